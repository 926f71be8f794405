package com.alvonor;

import static java.nio.charset.StandardCharsets.UTF_16BE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {

    static final byte[] UTF8_MARK = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
    static final byte[] BE_MARK = {(byte) 0xFE, (byte) 0xFF};

    @Before
    public void defaults() {
        Settings.chunkSize = 1024 * 25;
        Settings.fontSize = 20;
        Settings.fromBookmark = false;
        Settings.chapterIndex = 0;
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

    static read_txt open(File file) {
        return Robolectric.buildActivity(read_txt.class, new Intent().putExtra("url", file.getPath())).setup().get();
    }

    static void key(read_txt reader, int code) {
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /** Opens the file, pages at the bottom so the next chunk loads, and joins the laid-out lines. */
    static String readAll(File file) {
        read_txt reader = open(file);
        read_txt.scrollView.scrollTo(0, reader.textView.getHeight());
        key(reader, KeyEvent.KEYCODE_VOLUME_DOWN);
        return String.join("", reader.textView.lines);
    }

    @Test
    public void utf8AndBigEndianFilesReadWhole() throws IOException {
        assertEquals("\uFEFFhello world", readAll(write(UTF8_MARK, "hello world".getBytes(UTF_8))));
        // 13000 characters take two chunks in both charsets; UTF-8 cuts one at the first chunk's end.
        String body = "中".repeat(13000);
        assertEquals("\uFEFF" + body, readAll(write(UTF8_MARK, body.getBytes(UTF_8))));
        assertEquals("\uFEFF" + body, readAll(write(BE_MARK, body.getBytes(UTF_16BE))));
    }
}
