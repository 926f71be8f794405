/*
 * Starts the peizi settings activity from the Moto screen on a click, using a plain intent with no
 * extras; Moto is not finished, so Back returns to it.
 */
package com.alvonor;

import android.content.Intent;
import android.view.View;

/**
 * 打开设置界面按钮点击监听器
 */
final class OpenSettingsListener implements View.OnClickListener
{
    private Moto mainActivity;

    OpenSettingsListener(Moto mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public final void onClick(View v)
    {
        // 跳转到设置界面 Activity
        Intent settingsIntent = new Intent(mainActivity, peizi.class);
        mainActivity.startActivity(settingsIntent);
    }
}
