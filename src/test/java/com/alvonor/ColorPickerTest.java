package com.alvonor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerTest {

    static get_color open(int which) {
        return Robolectric.buildActivity(get_color.class, new Intent().putExtra("name", which)).setup().get();
    }

    static void touch(get_color picker, int action, float x, float y) {
        picker.findViewById(R.id.get_color_img1).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void dragOffThePaletteKeepsThePick() {
        get_color picker = open(0);
        touch(picker, MotionEvent.ACTION_DOWN, 60, 30);
        int picked = picker.selectedColor;
        touch(picker, MotionEvent.ACTION_MOVE, 300, 30);
        touch(picker, MotionEvent.ACTION_MOVE, 60, -5);

        assertEquals(picked, picker.selectedColor);
        assertEquals(picked, picker.previewBitmap.getPixel(0, 0));
    }

    @Test
    public void okBeforeAnyPickStoresTheSwatchColour() {
        Settings.fontColor = Color.RED;
        get_color picker = open(0);
        picker.findViewById(R.id.get_color_btn1).performClick();

        assertEquals(picker.previewBitmap.getPixel(0, 0), Settings.fontColor);
    }
}
