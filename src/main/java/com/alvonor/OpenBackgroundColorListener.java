package com.alvonor;

import android.content.Intent;
import android.view.View;

/**
 * 打开颜色选择器 - 点击背景颜色
 */
final class OpenBackgroundColorListener implements View.OnClickListener
{
    /**
     * Activity that launched the picker and is used as the Intent context.
     */
    private peizi settingsActivity;

    OpenBackgroundColorListener(peizi settingsActivity)
    {
        this.settingsActivity = settingsActivity;
    }

    public final void onClick(View v)
    {
        // 跳转到颜色选择Activity
        Intent colorIntent = new Intent(settingsActivity, get_color.class);
        // Passes 1 under "name"; ColorConfirmListener writes Settings.background only when its
        // colorTarget is 1.
        colorIntent.putExtra("name", 1);
        settingsActivity.startActivity(colorIntent);
    }
}
