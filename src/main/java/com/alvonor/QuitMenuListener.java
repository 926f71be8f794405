/*
 * Stores action code 4 and closes the menu; read_txt.onResume then finishes the reader as well and
 * resets the code to 0.
 */
package com.alvonor;

import android.view.View;

/**
 * 阅读菜单 - 退出按钮点击监听器
 */
final class QuitMenuListener implements View.OnClickListener
{
    private read_menu menuActivity;

    QuitMenuListener(read_menu menuActivity)
    {
        this.menuActivity = menuActivity;
    }

    public final void onClick(View v)
    {
        // 标记为退出阅读操作
        Settings.menuAction = 4;
        menuActivity.finish();
    }
}
