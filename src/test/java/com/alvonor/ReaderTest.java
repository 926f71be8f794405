/*
 * Robolectric tests for read_txt, the text reader, and for TextFileReader, read_menu, suqian and
 * Moto as the reader uses them. Files are written as raw bytes, either GBK or UTF-8 and UTF-16
 * with a byte-order mark, and opened through the Intent's "url" extra. They are then paged with
 * volume keys, taps, drags, the accelerometer and the menu activity. Most checks call draw() after
 * each action, because the offsets they compare are set while the window is drawn. The Settings
 * statics are shared across activities and tests, so defaults() resets them first.
 */
package com.alvonor;

import static java.nio.charset.StandardCharsets.UTF_16BE;
import static java.nio.charset.StandardCharsets.UTF_16LE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {

    /**
     * These are the standard byte-order marks for UTF-8, UTF-16BE and UTF-16LE.
     */
    static final byte[] UTF8_MARK = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
    static final byte[] BE_MARK = {(byte) 0xFE, (byte) 0xFF};
    static final byte[] LE_MARK = {(byte) 0xFF, (byte) 0xFE};

    /**
     * Kept in a field so that menu() can pause and resume the same reader that a test opened.
     */
    ActivityController<read_txt> controller;

    @Before
    public void defaults() {
        // Chunks are 25600 bytes. book() is 4600 * 17 = 78200 bytes, which is three full chunks
        // (76800) plus 1400.
        Settings.chunkSize = 1024 * 25;
        Settings.fontSize = 20;
        Settings.speed = 5;
        Settings.fromBookmark = false;
        Settings.menuAction = 0;
    }

    static File write(byte[]... parts) throws IOException {
        File file = File.createTempFile("book", ".txt");
        try (OutputStream out = new FileOutputStream(file)) {
            for (byte[] part : parts) {
                out.write(part);
            }
        }
        return file;
    }

    /** 4600 GBK lines of 17 bytes each, "00000 一二三四五" on: a little over three chunks. */
    static File book() throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4600; i++) {
            // Each line is 5 digits, a space, 5 characters at 2 bytes each in GBK and a newline:
            // 17 bytes. Line n therefore starts at byte 17*n.
            text.append(String.format("%05d 一二三四五\n", i));
        }
        return write(text.toString().getBytes(Charset.forName("GBK")));
    }

    read_txt open(File file) {
        // No trailing slash is added here. bookmarkIsStored adds one, as file_list does.
        return open(new Intent().putExtra("url", file.getPath()));
    }

    read_txt open(Intent intent) {
        // setup runs create, start and resume, so the reader has loaded its first chunk before
        // draw.
        controller = Robolectric.buildActivity(read_txt.class, intent).setup();
        draw(controller.get());
        return controller.get();
    }

    static void key(android.app.Activity screen, int code) {
        // Only the down event is sent, and that is enough for the reader to act.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    static void tap(read_txt reader, float y) {
        // Only ACTION_UP is sent. Its y picks the action in these tests: 400 pages forward, 50
        // pages back, and 235 opens the menu.
        reader.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, y, 0));
    }

    /** A finger put down and moved on the text, as a scroll starts: the progress is updated. */
    static void drag(read_txt reader) {
        reader.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        reader.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_MOVE, 100, 200, 0));
    }

    /** Runs what is queued, lets smooth scrolls end, and draws the window, which sets the offsets. */
    static void draw(read_txt reader) {
        // One second of looper time runs posted work and lets smooth scrolls reach their end.
        // Drawing afterwards sees the final position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = reader.getWindow().getDecorView();
        // The bitmap matches the window size. Native graphics mode makes the draw measure and lay
        // out real text.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static int scrollY() {
        // scrollView is static, so this always reads the most recently created reader.
        return read_txt.scrollView.getScrollY();
    }

    static String progress(read_txt reader) {
        return ((TextView) reader.findViewById(R.id.read_jdt_text)).getText().toString();
    }

    /** Opens the file, pages at the bottom so the next chunk loads, and joins the laid-out lines. */
    String readAll(File file) {
        read_txt reader = open(file);
        // Scrolling to the bottom first makes the volume key load the next chunk rather than just
        // page. For the one- and two-chunk files used here, the joined lines then hold the whole
        // file.
        read_txt.scrollView.scrollTo(0, reader.textView.getHeight());
        key(reader, KeyEvent.KEYCODE_VOLUME_DOWN);
        return String.join("", reader.textView.lines);
    }

    /** All the text of a file, chunk after chunk, as the reader gets it. */
    static String chunks(File file) {
        TextFileReader reader = new TextFileReader(file.getPath());
        String text = reader.text;
        // The loop stops on lastChunk. The first chunk's text is already read by the constructor.
        while (!reader.lastChunk) {
            reader.readNextChunk();
            text += reader.text;
        }
        return text;
    }

    /** Opens the reading menu with the Menu key, presses one of its views and comes back. */
    void menu(int id) {
        read_txt reader = controller.get();
        key(reader, KeyEvent.KEYCODE_MENU);
        // The menu activity is built from the intent the reader started. The click sets
        // Settings.menuAction, and pause-resume lets the reader act on it.
        read_menu menu = Robolectric.buildActivity(read_menu.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        menu.findViewById(id).performClick();
        controller.pause().resume();
        assertEquals("read_txt.onResume consumes the menu's code", 0, Settings.menuAction);
    }

    @Test
    public void readsAGbkFileInLinesThatFitTheScreen() throws IOException {
        // 40 characters are 80 GBK bytes, well inside one chunk.
        String text = "中".repeat(40);
        read_txt reader = open(write(text.getBytes(Charset.forName("GBK"))));
        myTextView view = reader.textView;

        assertEquals(text, String.join("", view.lines));
        int perLine = ((String) view.lines.get(0)).length();
        for (Object line : view.lines) {
            // Every line fits within viewWidth - 3, and the next check shows one more character
            // would not. Lines are filled as full as the width allows.
            assertTrue(view.getPaint().measureText((String) line) <= view.viewWidth - 3);
        }
        assertTrue(view.getPaint().measureText("中".repeat(perLine + 1)) > view.viewWidth - 3);
        // Each offset is where a line ends in the file, two bytes a character, the last at its end.
        assertEquals(java.util.Arrays.asList(2 * perLine, 4 * perLine, 80), view.lineOffsets);

        // The whole file is on screen: a scroll gesture shows the progress at 100.
        drag(reader);
        assertEquals("100.0", progress(reader));
        assertEquals(100, ((ProgressBar) reader.findViewById(R.id.read_jdt)).getProgress());
    }

    @Test
    public void gbkLittleEndianAndEmptyFilesDecodeChunkByChunk() throws IOException {
        // UTF-8 and UTF-16BE: utf8AndBigEndianFilesReadWhole. GBK has no mark; "a" in front makes
        // the first chunk end on half a character.
        String gbk = "a" + "中".repeat(13000);
        // 1 + 2*12799 = 25599, so byte 25600 is the first byte of character 12800. Equal text
        // shows the split character is not lost or doubled.
        assertEquals(gbk, chunks(write(gbk.getBytes(Charset.forName("GBK")))));
        String body = "中文".repeat(7000);
        assertEquals("\uFEFF" + body, chunks(write(LE_MARK, body.getBytes(UTF_16LE))));
        TextFileReader empty = new TextFileReader(write().getPath());
        // An empty file still yields a single space as text, flagged both as last chunk and as
        // empty.
        assertEquals(" ", empty.text);
        assertTrue(empty.lastChunk && empty.emptyFile);
    }

    @Test
    public void utf8AndBigEndianFilesReadWhole() throws IOException {
        assertEquals("\uFEFFhello world", readAll(write(UTF8_MARK, "hello world".getBytes(UTF_8))));
        // 13000 characters take two chunks in both charsets; UTF-8 cuts one at the first chunk's end.
        String body = "中".repeat(13000);
        // 3 + 39000 bytes. (25600 - 3) = 3*8532 + 1, so the first chunk ends one byte into a
        // character.
        assertEquals("\uFEFF" + body, readAll(write(UTF8_MARK, body.getBytes(UTF_8))));
        // 2 + 26000 bytes. 25600 is even, so this chunk boundary falls between characters.
        assertEquals("\uFEFF" + body, readAll(write(BE_MARK, body.getBytes(UTF_16BE))));
    }

    @Test
    public void volumeKeysAndTapsPageForwardAndBack() throws IOException {
        File file = book();
        read_txt reader = open(file);
        key(reader, KeyEvent.KEYCODE_VOLUME_DOWN);
        draw(reader);
        // One volume-down page from the top. Later pages are compared with this distance.
        int page = scrollY();
        assertTrue(page > 0);
        tap(reader, 400);
        draw(reader);
        // A tap low on the screen pages forward by exactly one more page.
        assertEquals(2 * page, scrollY());

        // The percentage is the file offset just past the drawn lines, to two decimals.
        drag(reader);
        float shown = Float.parseFloat(progress(reader));
        // A tolerance of 0.005 allows for the two-decimal rounding of the shown value.
        assertEquals(100f * reader.textView.lastOffset / file.length(), shown, 0.005);
        assertTrue(shown > 0 && shown < 10);

        tap(reader, 50);
        draw(reader);
        // A tap near the top pages back by one page, and volume up by one more, ending at 0.
        assertEquals(page, scrollY());
        key(reader, KeyEvent.KEYCODE_VOLUME_UP);
        draw(reader);
        assertEquals(0, scrollY());
    }

    @Test
    public void volumeUpAtTheTopOfALaterChunkReloadsTheEarlierText() throws IOException {
        Settings.fromBookmark = true;
        Settings.bookPosition = 30000;
        read_txt reader = open(new Intent().putExtra("url", book().getPath()));
        assertTrue(reader.textView.currentOffset >= 30000 && reader.textView.currentOffset < 30017);
        read_txt.scrollView.scrollTo(0, 0);
        draw(reader);
        key(reader, KeyEvent.KEYCODE_VOLUME_UP);

        assertEquals("00000 一二三四五", reader.textView.lines.get(0));
    }

    @Test
    public void menuKeyOrMiddleTapOpensTheMenuAndMenuKeyOrOutsideTouchClosesIt() throws IOException {
        read_txt reader = open(book());
        key(reader, KeyEvent.KEYCODE_MENU);
        // The menu key and the middle tap each start a read_menu, and the loop takes their intents
        // in that order.
        tap(reader, 235);
        for (int i = 0; i < 2; i++) {
            Intent started = shadowOf(reader).getNextStartedActivity();
            assertEquals(read_menu.class.getName(), started.getComponent().getClassName());
            read_menu menu = Robolectric.buildActivity(read_menu.class, started).setup().get();
            if (i == 0) {
                key(menu, KeyEvent.KEYCODE_MENU);
            } else {
                // An ACTION_UP at (10, 10) is the outside touch that closes the menu.
                menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            }
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void jumpMovesTheReaderToThePercentageGiven() throws IOException {
        File file = book();
        read_txt reader = open(file);
        menu(R.id.read_menu_goto_btn);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The field opens with the current progress as a float string.
        assertEquals("0.0", reader.gotoEditText.getText().toString());
        reader.gotoSeekBar.setProgress(50);
        // GotoProgressListener rewrites the field on every progress change, including this one
        // from code.
        assertEquals("50", reader.gotoEditText.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        draw(reader);

        int half = (int) (file.length() / 2);
        assertTrue(reader.textView.currentOffset >= half && reader.textView.currentOffset < half + 17);

        // A file of two whole chunks ends at a chunk's start, and an empty file has no chunk: 100
        // shows the end. An empty field jumps nowhere.
        byte[][] files = {"a\n".repeat(25600).getBytes(), {}};
        for (byte[] content : files) {
            reader = open(write(content));
            // Each jump goes through the menu again, because the dialog is built from the menu
            // action.
            for (String percent : new String[] {"50", "100", ""}) {
                menu(R.id.read_menu_goto_btn);
                reader.gotoEditText.setText(percent);
                ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                draw(reader);
            }
            java.util.List offsets = reader.textView.lineOffsets;
            // After the last jump, lastOffset equals the end of the last laid-out line. Neither
            // the end-of-file jump nor the empty field leaves them out of step.
            assertEquals(offsets.get(offsets.size() - 1), reader.textView.lastOffset);
        }
    }

    @Test
    public void bookmarkIsStoredAndListedWithItsFileNameAndOffset() throws IOException {
        File file = book();
        // The trailing "/" is stored in the record as given.
        read_txt reader = open(new Intent().putExtra("url", file.getPath() + "/"));
        // 2400 px down gives a nonzero offset to store.
        read_txt.scrollView.scrollTo(0, 2400);
        draw(reader);
        menu(R.id.read_menu_suqian_btn);
        assertEquals("书签存储成功!", ShadowToast.getTextOfLatestToast());

        // Splitting on "&&" yields path, time, offset and then the record's closing newline as a
        // fourth field.
        String[] record = BookmarkListTest.store().getString("suqian", "").split("&&");
        assertEquals(file.getPath() + "/", record[0]);
        // The time has a four-digit year, two-digit month and day, and 24-hour hours, minutes and
        // seconds.
        assertTrue(record[1].matches("\\d{4}年\\d\\d月\\d\\d日 \\d\\d:\\d\\d:\\d\\d"));
        // The stored offset is the reader's current offset when the menu is used.
        assertEquals(reader.textView.currentOffset + "", record[2]);
        assertEquals("\n", record[3]);

        suqian list = Robolectric.buildActivity(suqian.class).setup().get();
        // The list keeps only the file name, and the offset as the stored string.
        assertEquals(file.getName(), list.names.get(0));
        assertEquals(record[2], list.positions.get(0));
    }

    @Test
    public void autoScrollRunsUntilATouch() throws IOException, InterruptedException {
        read_txt reader = open(book());
        // Real-time sleeps, not looper time alone, let the auto scroll move before draw runs the
        // queued work.
        menu(R.id.read_menu_gundon_btn);
        Thread.sleep(300);
        draw(reader);
        int scrolled = scrollY();
        assertTrue(scrolled > 0);

        // A finger down stops the auto scroll. The first wait and draw let work already queued
        // finish before the reference position is taken.
        reader.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        Thread.sleep(100);
        draw(reader);
        scrolled = scrollY();
        Thread.sleep(200);
        draw(reader);
        assertEquals(scrolled, scrollY());
    }

    @Test
    public void quitClosesTheReader() throws IOException {
        read_txt reader = open(book());
        menu(R.id.read_menu_quit_btn);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void sensorPagingPagesOnARiseAndWakesTheScreen() throws IOException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer must exist before the reader opens, so the checkbox can register with
        // it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        read_txt reader = open(book());
        // The checkbox turns on sensor paging, and that is what the wake lock check relies on.
        menu(R.id.read_menu_checkbox);

        // The old sensor API hands the reader the accelerometer's values negated.
        float[] ys = {-0.3f, 0.6f, 0.05f};
        int[] scrolled = new int[ys.length];
        for (int i = 0; i < ys.length; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                    sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {0, ys[i], 0}).build());
            draw(reader);
            scrolled[i] = scrollY();
        }
        // A rise of 0.3 is ignored, a drop of 0.6 only moves the baseline, and from there a rise of
        // 0.55 pages.
        assertEquals(0, scrolled[1]);
        assertTrue(scrolled[2] > 0);
        // Paging by sensor acquires a wake lock, seen through the shadow PowerManager.
        assertNotNull(ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void continueReadingReopensTheSavedFileAtItsOffset() throws IOException {
        read_txt reader = open(book());
        // 4800 px down moves the current offset off zero.
        read_txt.scrollView.scrollTo(0, 4800);
        draw(reader);
        int offset = reader.textView.currentOffset;
        // Stopping the reader saves the file and offset that Moto's first button reopens.
        controller.pause().stop();

        Moto moto = Robolectric.buildActivity(Moto.class).setup().get();
        moto.findViewById(R.id.loto_btn1).performClick();
        reader = open(shadowOf(moto).getNextStartedActivity());
        assertEquals(offset, reader.textView.currentOffset);

        // A file that starts with a blank line is saved at offset 0, and reopens there.
        File blank = write("\n".getBytes(), java.nio.file.Files.readAllBytes(book().toPath()));
        // Cleared so that this open starts at the top rather than at a stored offset.
        Settings.fromBookmark = false;
        open(blank);
        controller.pause().stop();
        moto.findViewById(R.id.loto_btn1).performClick();
        reader = open(shadowOf(moto).getNextStartedActivity());
        // The saved offset is 0, not the 1 where the first text line begins.
        assertEquals(0, reader.textView.currentOffset);

        // A saved file that is gone: the reader says so and closes.
        controller.pause().stop();
        blank.delete();
        moto.findViewById(R.id.loto_btn1).performClick();
        // Built without open(), which would draw. The reader only has to run setup to show its
        // toast and finish.
        controller = Robolectric.buildActivity(read_txt.class, shadowOf(moto).getNextStartedActivity()).setup();
        assertEquals("文件无法打开!", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        // Destroying ends the finished activity so it does not linger after the test.
        controller.destroy();
    }
}
