package com.alvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MotoTest {

    @Test
    public void launcherShowsItsTextAndButtonsStartTheirScreens() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.alvonor");
        Moto moto = Robolectric.buildActivity(Moto.class, launch).setup().get();

        assertTrue(((TextView) moto.findViewById(R.id.logo_text)).getText().toString().startsWith("版本:  5.0"));
        int[] buttons = {R.id.loto_btn2, R.id.loto_btn3, R.id.loto_btn4};
        Class<?>[] screens = {file_list.class, suqian.class, peizi.class};
        for (int i = 0; i < buttons.length; i++) {
            ((Button) moto.findViewById(buttons[i])).performClick();
            assertEquals(screens[i].getName(), shadowOf(moto).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
