/*
 * Robolectric tests for file_list, the storage browser. Each test marks shadow external storage as
 * mounted, creates files of set sizes, launches the activity and inspects the adapter's row maps
 * (keys "file", "info" and "img") along with the pathText field. Tapping a row enters a folder or
 * starts read_txt for a text file. The back button (file_list_btn_fh) goes up one level, or
 * finishes the activity at the top. file_list_btn_sk saves the shown folder as the start folder
 * for later launches.
 */
package com.alvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileListTest {

    File root;

    @Before
    public void mountStorage() {
        // This runs before any activity is built, so every launch in the test finds storage
        // mounted. root is then the shadow's external directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
    }

    file_list browse() {
        return Robolectric.buildActivity(file_list.class).setup().get();
    }

    void make(String path, long size) throws IOException {
        // Parent folders are created on demand, so nested paths such as "中文/子目录/b.txt" work in one
        // call.
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file an exact size without writing any content. Only the size
            // matters to the "info" column.
            out.setLength(size);
        }
    }

    static Map<?, ?> row(file_list browser, int i) {
        // Adapter items are maps keyed by column name, so the test reads what a row shows without
        // inflating it.
        return (Map<?, ?>) browser.fileListView.getItemAtPosition(i);
    }

    /** Taps the row that shows the given name. */
    static void tap(file_list browser, String name) {
        for (int i = 0; i < browser.fileListView.getCount(); i++) {
            if (name.equals(row(browser, i).get("file"))) {
                // The view is null, so this only works while the click listener relies on the
                // position alone.
                browser.fileListView.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static String path(file_list browser) {
        return browser.pathText.getText().toString();
    }

    @Test
    public void foldersComeFirstInChineseOrderWithCountsThenFilesWithSizes() throws IOException {
        make("中文/a.txt", 1);
        make("中文/子目录/b.txt", 1);
        new File(root, "阿Q").mkdirs();
        // Sizes as rows show them: 512 bytes gives "   512.0 byte", 1536 = 1.5*1024 gives "   1.50
        // KB", and 3*1024*1024/2 = 1572864 gives "   1.50 MB". The upper-case ".TXT" still gets
        // the text icon.
        make("书.TXT", 512);
        make("b.txt", 1536);
        make("c.jpg", 3 * 1024 * 1024 / 2);
        file_list browser = browse();

        // Pinyin order: 阿 (a) before 中 (zhong), though its character code is higher.
        Object[][] rows = {
            {"阿Q", "0个文件", R.drawable.folder},
            {"中文", "2个文件", R.drawable.folder},
            {"b.txt", "   1.50 KB", R.drawable.text_file},
            {"c.jpg", "   1.50 MB", R.drawable.ot_file},
            {"书.TXT", "   512.0 byte", R.drawable.text_file},
        };
        // Five rows, with no entry for going up. "中文" counts 2 because both the file and the
        // subfolder are counted.
        assertEquals(rows.length, browser.fileListView.getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], row(browser, i).get("file"));
            assertEquals(rows[i][1], row(browser, i).get("info"));
            assertEquals(rows[i][2], row(browser, i).get("img"));
        }
    }

    @Test
    public void tapsEnterFoldersAndOpenTextFilesAndUpGoesBack() throws IOException {
        make("shelf/book.txt", 10);
        make("shelf/cover.jpg", 10);
        file_list browser = browse();
        // Shown paths always end in "/", at the top level as well.
        String top = root.getPath() + "/";
        assertEquals(top, path(browser));

        tap(browser, "shelf");
        assertEquals(top + "shelf/", path(browser));
        tap(browser, "cover.jpg");
        // Tapping a non-text file starts nothing.
        assertNull(shadowOf(browser).getNextStartedActivity());
        tap(browser, "book.txt");
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(read_txt.class.getName(), started.getComponent().getClassName());
        // The url handed to the reader is the file path with "/" appended.
        assertEquals(top + "shelf/book.txt/", started.getStringExtra("url"));

        browser.findViewById(R.id.file_list_btn_fh).performClick();
        assertEquals(top, path(browser));
        // Going back rebuilds the listing of the parent folder.
        assertEquals("shelf", row(browser, 0).get("file"));
        browser.findViewById(R.id.file_list_btn_fh).performClick();
        // At the starting folder, back finishes the activity instead of going further up.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void savedLibraryFolderIsWhereTheBrowserStartsWhileItExists() throws IOException {
        make("shelf/book.txt", 10);
        file_list browser = browse();
        tap(browser, "shelf");
        browser.findViewById(R.id.file_list_btn_sk).performClick();
        assertEquals("书库设置成功!", ShadowToast.getTextOfLatestToast());
        // A second, fresh browser opens at the saved folder.
        assertEquals(root.getPath() + "/shelf/", path(browse()));

        new File(root, "shelf/book.txt").delete();
        new File(root, "shelf").delete();
        // Once the saved folder is gone, the browser starts at "/" rather than at the storage
        // root.
        assertEquals("/", path(browse()));
    }

    @Test
    public void folderThatCannotBeListedOpensEmpty() {
        // Tests run as root, who reads every folder: a folder removed while shown stands in.
        new File(root, "shelf/inner").mkdirs();
        file_list browser = browse();
        tap(browser, "shelf");
        tap(browser, "inner");
        new File(root, "shelf/inner").delete();
        new File(root, "shelf").delete();
        browser.findViewById(R.id.file_list_btn_fh).performClick();

        // Back from the removed inner folder still moves the path up one level, even though that
        // folder is also gone. Its listing simply has no rows.
        assertEquals(root.getPath() + "/shelf/", path(browser));
        assertEquals(0, browser.fileListView.getCount());
    }
}
