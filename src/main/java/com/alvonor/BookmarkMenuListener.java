/*
 * Stores action code 2 and closes the menu, so read_txt.onResume appends a bookmark for the
 * current offset and resets the code.
 */
package com.alvonor;

import android.view.View;

/**
 * 阅读菜单 - 保存书签按钮点击监听器
 */
final class BookmarkMenuListener implements View.OnClickListener
{
    private read_menu menuActivity;

    BookmarkMenuListener(read_menu menuActivity)
    {
        this.menuActivity = menuActivity;
    }

    public final void onClick(View v)
    {
        // 标记为保存书签操作
        Settings.menuAction = 2;
        menuActivity.finish();
    }
}
