/*
 * The buttons map to codes 1 (jump to a position), 2 (bookmark), 3 (auto scroll) and 4 (quit),
 * while the checkbox writes 5 or 0 and leaves the menu open. Pressing Menu again, or lifting a
 * touch that no child view consumed, also closes the menu and leaves menuAction as last set.
 */
package com.alvonor;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;

/**
 * Menu shown over the reader. Buttons store a code in Settings.menuAction and finish, and
 * read_txt.onResume then acts on that code.
 */
public class read_menu extends Activity
{
    // 阅读菜单 Activity - 提供阅读过程中的快捷功能

    private Button gotoButton = null; // 进度跳转
    private Button bookmarkButton = null; // 保存书签
    private Button autoScrollButton = null; // 自动滚屏
    private Button quitButton = null; // 退出
    /**
     * Package-visible so that AutoReadCheckListener can read its checked state.
     */
    CheckBox autoReadCheckBox = null; // 传感器自动翻页

    protected void onCreate(Bundle savedInstanceState)
    {
        // 创建时调用

        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_menu);

        // 进度跳转按钮
        gotoButton = (Button) findViewById(R.id.read_menu_goto_btn);
        gotoButton.setOnClickListener(new GotoMenuListener(this));

        // 保存书签按钮
        bookmarkButton = (Button) findViewById(R.id.read_menu_suqian_btn);
        bookmarkButton.setOnClickListener(new BookmarkMenuListener(this));

        // 自动滚屏按钮
        autoScrollButton = (Button) findViewById(R.id.read_menu_gundon_btn);
        autoScrollButton.setOnClickListener(new AutoScrollMenuListener(this));

        // 退出按钮
        quitButton = (Button) findViewById(R.id.read_menu_quit_btn);
        quitButton.setOnClickListener(new QuitMenuListener(this));

        // 传感器自动翻页复选框
        autoReadCheckBox = (CheckBox) findViewById(R.id.read_menu_checkbox);
        autoReadCheckBox.setOnCheckedChangeListener(new AutoReadCheckListener(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The Menu key both opens this screen from read_txt and closes it here.
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            read_menu.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // onTouchEvent only sees touches that no button or checkbox consumed, so a tap on empty
        // space returns to the reader.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            this.finish();
            // 返回阅读界面
        }
        return super.onTouchEvent(event);
    }

}
