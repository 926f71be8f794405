/*
 * Resumes the last book. It reads the file path and character offset that read_txt.onStop saved in
 * the "peizi" preferences, then opens that file in read_txt with fromBookmark set so that it jumps
 * to the offset. When no path was ever saved, it opens the file list instead.
 */
package com.alvonor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * 继续阅读按钮点击监听器
 */
final class ResumeReadListener implements View.OnClickListener
{
    private Moto mainActivity;

    ResumeReadListener(Moto mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public final void onClick(View v)
    {
        // 读取上次阅读的文件路径和位置
        SharedPreferences lastPrefs = mainActivity.getSharedPreferences("peizi", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing was saved yet.
        Settings.bookPosition = lastPrefs.getInt("aotoZi", 0);
        mainActivity.autoFile = lastPrefs.getString("aotoFile", null);

        if (mainActivity.autoFile == null)
        {
            // 没有阅读记录，跳转到文件列表
            Intent listIntent = new Intent(mainActivity, file_list.class);
            mainActivity.startActivity(listIntent);
        }
        else
        {
            // 直接打开上次阅读的文件
            Intent readIntent = new Intent(mainActivity, read_txt.class);
            readIntent.putExtra("url", mainActivity.autoFile);
            // Makes read_txt.onCreate call loadAt with the bookPosition read above.
            Settings.fromBookmark = true;
            mainActivity.startActivity(readIntent);
        }
    }
}
