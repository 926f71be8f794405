package com.alvonor;

import android.view.MotionEvent;
import android.view.View;

/**
 * 颜色选择器 - 触摸取色监听器
 */
final class ColorPickTouchListener implements View.OnTouchListener
{
    private get_color colorActivity;

    ColorPickTouchListener(get_color colorActivity)
    {
        this.colorActivity = colorActivity;
    }

    public final boolean onTouch(View v, MotionEvent event)
    {
        // 获取触摸位置
        float fx = event.getX();
        float fy = event.getY();
        // Touch coordinates are used directly as paletteBitmap pixels; a touch outside the
        // bitmap, e.g. when dragging past its edge, leaves the pick as it was.
        int clickX = (int) fx;
        int clickY = (int) fy;
        if (clickX < 0 || clickY < 0 || clickX >= colorActivity.paletteBitmap.getWidth() || clickY >= colorActivity.paletteBitmap.getHeight())
        {
            return false;
        }

        // 获取触摸点颜色
        int pixelColor = colorActivity.paletteBitmap.getPixel(clickX, clickY);

        // 在预览图上绘制选中的颜色
        colorActivity.drawColorSwatch(pixelColor);
        colorActivity.previewImage.setImageBitmap(colorActivity.previewBitmap);

        // 记录当前选中的颜色值
        colorActivity.selectedColor = pixelColor;
        // Returns false, so the view's own touch handling still runs.
        return false;
    }
}
