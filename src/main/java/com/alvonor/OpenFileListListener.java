/*
 * Starts the file_list activity from the Moto screen on a click, using a plain intent with no
 * extras; Moto is not finished, so Back returns to it.
 */
package com.alvonor;

import android.content.Intent;
import android.view.View;

/**
 * 打开文件列表按钮点击监听器
 */
final class OpenFileListListener implements View.OnClickListener
{
    private Moto mainActivity;

    OpenFileListListener(Moto mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public final void onClick(View v)
    {
        // 跳转到文件列表 Activity
        Intent listIntent = new Intent(mainActivity, file_list.class);
        mainActivity.startActivity(listIntent);
    }
}
