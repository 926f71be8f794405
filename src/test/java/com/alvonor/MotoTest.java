/*
 * Robolectric tests for Moto, the launcher activity. During setup it loads the "peizi" preferences
 * into the Settings statics, and when stopped it writes them back. Its four buttons start
 * file_list, file_list, suqian and peizi. With an "aotoFile" path saved, the first button reads
 * "继续".
 */
package com.alvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MotoTest {

    static SharedPreferences peizi() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("peizi", 0);
    }

    static ActivityController<Moto> launch() {
        // The intent mirrors a launcher start: ACTION_MAIN, the LAUNCHER category and this
        // package.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.alvonor");
        return Robolectric.buildActivity(Moto.class, launch).setup();
    }

    @Test
    public void launcherShowsItsTextAndButtonsStartTheirScreens() {
        Moto moto = launch().get();

        assertTrue(((TextView) moto.findViewById(R.id.logo_text)).getText().toString().startsWith("版本:  5.0"));
        // With no file saved, the first button opens the file browser.
        int[] buttons = {R.id.loto_btn1, R.id.loto_btn2, R.id.loto_btn3, R.id.loto_btn4};
        // The classes pair with the buttons by index. getNextStartedActivity removes the intent it
        // returns, so each click must start exactly one activity for the pairing to hold.
        Class<?>[] screens = {file_list.class, file_list.class, suqian.class, peizi.class};
        for (int i = 0; i < buttons.length; i++) {
            ((Button) moto.findViewById(buttons[i])).performClick();
            assertEquals(screens[i].getName(), shadowOf(moto).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void launchLoadsTheSavedSettingsAndStopWritesThemBack() {
        // The keys are those Moto reads: fontsize, fontcolor, yuedu_beijin, gunpin_sudu and
        // aotoFile.
        peizi().edit().putInt("fontsize", 30).putInt("fontcolor", Color.BLUE).putInt("yuedu_beijin", Color.YELLOW)
                .putInt("gunpin_sudu", 4).putString("aotoFile", "/books/a.txt/").commit();
        ActivityController<Moto> moto = launch();

        assertEquals(30, Settings.fontSize);
        assertEquals(Color.BLUE, Settings.fontColor);
        assertEquals(Color.YELLOW, Settings.background);
        assertEquals(4, Settings.speed);
        assertEquals("继续", ((Button) moto.get().findViewById(R.id.loto_btn1)).getText().toString());

        // Only font size and speed change before stopping. The colours check that unchanged values
        // are written back as loaded.
        Settings.fontSize = 25;
        Settings.speed = 2;
        // pause comes first because an activity stops only after pausing.
        moto.pause().stop();
        assertEquals(25, peizi().getInt("fontsize", 0));
        assertEquals(Color.BLUE, peizi().getInt("fontcolor", 0));
        assertEquals(Color.YELLOW, peizi().getInt("yuedu_beijin", 0));
        assertEquals(2, peizi().getInt("gunpin_sudu", 0));
    }
}
