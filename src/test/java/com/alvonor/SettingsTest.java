/*
 * Robolectric tests for peizi, the reading settings screen, and get_color, its colour picker.
 * peizi shows the Settings statics in two spinners, a preview text and swatches, writes spinner
 * changes straight back, and restores defaults from its reset button. get_color is started with a
 * "name" extra: 0 for font colour, 1 for background. It picks a colour from its palette bitmap by
 * touch and stores it in Settings only when OK is pressed. Native graphics mode lets the tests
 * read real pixels from the bitmaps.
 */
package com.alvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    static get_color open(int which) {
        // The "name" extra chooses which Settings field OK writes: 0 for fontColor, 1 for
        // background.
        return Robolectric.buildActivity(get_color.class, new Intent().putExtra("name", which)).setup().get();
    }

    static void touch(get_color picker, int action, float x, float y) {
        // Coordinates are relative to the palette image view the event is sent to.
        picker.findViewById(R.id.get_color_img1).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static int shown(android.app.Activity screen, int imageId) {
        // Swatches are solid bitmaps, so pixel (0, 0) is the colour shown.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(imageId)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void settingsScreenShowsChangesAndResetsTheReaderSettings() {
        Settings.fontSize = 30;
        Settings.speed = 3;
        Settings.fontColor = Color.BLUE;
        Settings.background = Color.YELLOW;
        peizi screen = Robolectric.buildActivity(peizi.class).setup().get();

        // Position 0 holds size 15 and the selection follows Settings.fontSize, as the checks
        // below show.
        assertEquals(26, screen.fontSizeSpinner.getCount());
        assertEquals(30, screen.fontSizeSpinner.getSelectedItem());
        // Five speeds, with position 4 holding speed 5.
        assertEquals(5, screen.scrollSpeedSpinner.getCount());
        assertEquals(3, screen.scrollSpeedSpinner.getSelectedItem());
        assertEquals(Color.BLUE, screen.previewText.getCurrentTextColor());
        assertEquals(Color.BLUE, shown(screen, R.id.peizi_ziti_yanse));
        assertEquals(Color.YELLOW, ((ColorDrawable) screen.findViewById(R.id.peizi_tem_lay).getBackground()).getColor());

        screen.fontSizeSpinner.setSelection(0);
        screen.scrollSpeedSpinner.setSelection(4);
        // Idling runs the spinner selection callbacks, which write Settings and resize the
        // preview.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, Settings.fontSize);
        assertEquals(15f, screen.previewText.getTextSize(), 0.01);
        assertEquals(5, Settings.speed);

        screen.findViewById(R.id.peizi_ziti_yanse).performClick();
        // Each swatch starts get_color with the matching name value.
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("name", -1));
        screen.findViewById(R.id.peizi_yuedu_beijin).performClick();
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("name", -1));

        screen.findViewById(R.id.peizi_moren).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The defaults put a drawable resource id, logo_bj, into background, so that field holds
        // either a colour or a resource id.
        assertEquals(24, Settings.fontSize);
        assertEquals(Color.BLACK, Settings.fontColor);
        assertEquals(R.drawable.logo_bj, Settings.background);
        assertEquals(1, Settings.speed);
        // With the resource id stored, the preview layout's background is built from that drawable
        // rather than from a ColorDrawable.
        assertEquals(R.drawable.logo_bj, shadowOf(screen.findViewById(R.id.peizi_tem_lay).getBackground()).getCreatedFromResId());

        screen.findViewById(R.id.peizi_fanhui).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void touchPicksAPaletteColourThatOkStoresAndCancelDrops() {
        Settings.fontColor = Color.BLUE;
        Settings.background = R.drawable.logo_bj;
        get_color picker = open(1);
        touch(picker, MotionEvent.ACTION_DOWN, 50, 30);
        // The expected colour is read straight from the palette bitmap at the touch point.
        int colour = picker.paletteBitmap.getPixel(50, 30);
        assertEquals(colour, shown(picker, R.id.get_color_img2));
        picker.findViewById(R.id.get_color_btn1).performClick();
        // OK with name 1 writes only background. fontColor keeps its value.
        assertEquals(colour, Settings.background);
        assertEquals(Color.BLUE, Settings.fontColor);

        picker = open(0);
        touch(picker, MotionEvent.ACTION_DOWN, 200, 100);
        // Cancel finishes the picker without writing the picked colour.
        picker.findViewById(R.id.get_color_btn2).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Color.BLUE, Settings.fontColor);
        assertEquals(colour, Settings.background);
    }

    @Test
    public void dragOffThePaletteKeepsThePick() {
        get_color picker = open(0);
        touch(picker, MotionEvent.ACTION_DOWN, 60, 30);
        int picked = picker.selectedColor;
        // The moves to x 300 and to y -5 leave the earlier pick in both the field and the swatch.
        touch(picker, MotionEvent.ACTION_MOVE, 300, 30);
        touch(picker, MotionEvent.ACTION_MOVE, 60, -5);

        assertEquals(picked, picker.selectedColor);
        assertEquals(picked, shown(picker, R.id.get_color_img2));
    }

    @Test
    public void okBeforeAnyPickStoresTheSwatchColour() {
        Settings.fontColor = Color.RED;
        get_color picker = open(0);
        // With no touch made, OK stores whatever colour the swatch shows on opening.
        picker.findViewById(R.id.get_color_btn1).performClick();

        assertEquals(shown(picker, R.id.get_color_img2), Settings.fontColor);
    }
}
