/*
 * Stores action code 1 and closes the menu; read_txt.onResume then shows the progress-jump dialog
 * and resets the code to 0.
 */
package com.alvonor;

import android.view.View;

/**
 * 阅读菜单 - 进度跳转按钮点击监听器
 */
final class GotoMenuListener implements View.OnClickListener
{
    private read_menu menuActivity;

    GotoMenuListener(read_menu menuActivity)
    {
        this.menuActivity = menuActivity;
    }

    public final void onClick(View v)
    {
        // 标记为进度跳转操作
        Settings.menuAction = 1;
        menuActivity.finish();
    }
}
