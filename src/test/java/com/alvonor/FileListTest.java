package com.alvonor;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileListTest {

    File root;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
    }

    /** Taps the row that shows the given name. */
    static void tap(file_list browser, String name) {
        for (int i = 0; i < browser.fileListView.getCount(); i++) {
            if (name.equals(((Map<?, ?>) browser.fileListView.getItemAtPosition(i)).get("file"))) {
                browser.fileListView.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void folderThatCannotBeListedOpensEmpty() {
        // Tests run as root, who reads every folder: a folder removed while shown stands in.
        new File(root, "shelf/inner").mkdirs();
        file_list browser = Robolectric.buildActivity(file_list.class).setup().get();
        tap(browser, "shelf");
        tap(browser, "inner");
        new File(root, "shelf/inner").delete();
        new File(root, "shelf").delete();
        browser.findViewById(R.id.file_list_btn_fh).performClick();

        assertEquals(root.getPath() + "/shelf/", browser.pathText.getText().toString());
        assertEquals(0, browser.fileListView.getCount());
    }
}
