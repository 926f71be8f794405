/*
 * Stores action code 3 and closes the reader menu; read_txt.onResume then starts an
 * AutoScrollThread and resets the code to 0.
 */
package com.alvonor;

import android.view.View;

/**
 * 阅读菜单 - 自动滚屏按钮点击监听器
 */
final class AutoScrollMenuListener implements View.OnClickListener
{
    private read_menu menuActivity;

    AutoScrollMenuListener(read_menu menuActivity)
    {
        this.menuActivity = menuActivity;
    }

    public final void onClick(View v)
    {
        // 标记为自动滚屏操作
        Settings.menuAction = 3;
        menuActivity.finish();
    }
}
