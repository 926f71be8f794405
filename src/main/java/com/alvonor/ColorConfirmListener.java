package com.alvonor;

import android.view.View;

/**
 * 颜色选择器 - 确定按钮点击监听器
 */
final class ColorConfirmListener implements View.OnClickListener
{
    private get_color colorActivity;

    ColorConfirmListener(get_color colorActivity)
    {
        this.colorActivity = colorActivity;
    }

    /**
     * colorTarget 0 saves the font colour and 1 saves the background. Any other value closes
     * without saving.
     */
    public final void onClick(View v)
    {
        // 保存选中的颜色
        if (colorActivity.colorTarget == 0)
        {
            Settings.fontColor = colorActivity.selectedColor;
        }
        else if (colorActivity.colorTarget == 1)
        {
            Settings.background = colorActivity.selectedColor;
        }
        colorActivity.finish();
    }
}
