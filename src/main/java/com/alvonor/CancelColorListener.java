/*
 * Closes the colour picker without touching Settings, so the font and background colours keep the
 * values they had before.
 */
package com.alvonor;

import android.view.View;

/**
 * 颜色选择器 - 取消按钮点击监听器
 */
final class CancelColorListener implements View.OnClickListener
{
    private get_color colorActivity;

    CancelColorListener(get_color colorActivity)
    {
        this.colorActivity = colorActivity;
    }

    public final void onClick(View v)
    {
        colorActivity.finish();
    }
}
