/*
 * Robolectric tests for the suqian bookmark list. Each test seeds the shared "suqian" preferences
 * string with one record per path, launches the activity and drives its list rows and two buttons.
 * Tapping a row picks the index that the open button (suqian_btn1) and the delete button
 * (suqian_btn2) act on. Opening starts read_txt with the record's path and fills Settings from the
 * record. Deleting rewrites the stored string and shrinks the adapter.
 */
package com.alvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkListTest {

    /**
     * Mode 0 is Context.MODE_PRIVATE. The file and key must match the ones the activity reads, or
     * the seeded records are never seen.
     */
    static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("suqian", 0);
    }

    /** Opens the bookmark list over records as read_txt writes them, one per path. */
    static suqian open(String... paths) {
        // Fields are path, timestamp and offset, each followed by "&&", and every record ends in a
        // newline. The i-th record gets offset 100*i, so with two paths the second is at 100.
        StringBuilder records = new StringBuilder();
        for (int i = 0; i < paths.length; i++) {
            records.append(paths[i]).append("&&2026年01月0").append(i + 1).append("日 10:00:00&&").append(100 * i).append("&&\n");
        }
        // commit rather than apply, so the records are on disk before the activity reads them
        // during setup.
        store().edit().putString("suqian", records.toString()).commit();
        return Robolectric.buildActivity(suqian.class).setup().get();
    }

    static ListView rows(suqian list) {
        return list.findViewById(R.id.suqian_listview);
    }

    @Test
    public void listShowsEachBookmarkAndOpenStartsTheReaderAtItsOffset() {
        suqian list = open("/books/a.txt/", "/books/长篇.txt/");
        ListView view = rows(list);
        // The name column drops the folders and the trailing slash of the stored path.
        assertEquals("长篇.txt", ((TextView) view.getChildAt(1).findViewById(R.id.suqian_list_name)).getText().toString());
        assertEquals("2026年01月02日 10:00:00", ((TextView) view.getChildAt(1).findViewById(R.id.suqian_list_time)).getText().toString());

        // Position 1 selects the second record, whose offset is 100 and whose path keeps its
        // trailing slash.
        view.performItemClick(view.getChildAt(1), 1, 1);
        list.findViewById(R.id.suqian_btn1).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(read_txt.class.getName(), started.getComponent().getClassName());
        assertEquals("/books/长篇.txt/", started.getStringExtra("url"));
        // bookPosition takes the record's offset field, parsed to an int.
        assertEquals(100, Settings.bookPosition);
        assertTrue(Settings.fromBookmark && list.isFinishing());
    }

    @Test
    public void tappedRowIsTheOneHighlighted() {
        ListView view = rows(open("/books/a.txt/", "/books/b.txt/", "/books/c.txt/"));
        view.performItemClick(view.getChildAt(0), 0, 0);

        // Only the chosen row gets the jbs drawable. The others keep a ColorDrawable of colour 0.
        assertEquals(R.drawable.jbs, shadowOf(view.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(0, ((ColorDrawable) view.getChildAt(2).getBackground()).getColor());
    }

    @Test
    public void deleteRemovesTheTappedBookmarkFromTheStore() {
        suqian list = open("/books/a.txt/", "/books/b.txt/");
        rows(list).performItemClick(rows(list).getChildAt(0), 0, 0);
        list.findViewById(R.id.suqian_btn2).performClick();
        // After deleting index 0, the remaining record is stored byte for byte as it was seeded.
        assertEquals("/books/b.txt/&&2026年01月02日 10:00:00&&100&&\n", store().getString("suqian", null));
        assertEquals(1, rows(list).getAdapter().getCount());

        // Deleting the last one leaves an empty list.
        list.findViewById(R.id.suqian_btn2).performClick();
        assertEquals(0, rows(list).getAdapter().getCount());
        // Deleting the last record leaves an empty string, not a missing key.
        assertEquals("", store().getString("suqian", null));
        // With no row left at the chosen index, delete and open do nothing.
        list.findViewById(R.id.suqian_btn2).performClick();
        list.findViewById(R.id.suqian_btn1).performClick();
        // Open did nothing, so the activity has not finished.
        assertTrue(!list.isFinishing());

        // An empty store read back from disk is another "" object than the literal.
        store().edit().putString("suqian", new String("")).commit();
        // A fresh activity is built so that the store is read again during setup.
        assertEquals(0, rows(Robolectric.buildActivity(suqian.class).setup().get()).getAdapter().getCount());
    }
}
