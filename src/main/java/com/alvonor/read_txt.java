/*
 * Reading screen for a text file that is loaded chunk by chunk. TextFileReader reads chunkSize
 * pieces from the file, and myTextView lays them out, recording in lineOffsets the position where
 * each line starts. Volume keys, taps in the top or bottom third of the screen, and the
 * accelerometer all page through handleKey, which scrolls one page and loads the next chunk near
 * the bottom. Menu choices arrive through Settings.menuAction when read_menu closes and onResume
 * runs. Any key or touch stops auto scrolling and sensor paging. onStop saves the current offset
 * and path for resuming.
 */
package com.alvonor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class read_txt extends Activity implements SensorListener
{
    // 阅读界面 Activity - 支持分块加载大文件

    public static ScrollView scrollView = null; // 滚动窗口
    private TextFileReader textFile = null; // 文本文件读取
    myTextView textView = null; // 自定义文本显示控件
    private int screenWidth = 0; // 屏幕宽度
    private int screenHeight = 0; // 屏幕高度
    /**
     * Set in onCreate as (screen height - 12) / line height, e.g. (1280 - 12) / 40 = 31 lines.
     */
    private int linesPerPage = 0; // 每页行数
    private ProgressBar progressBar = null; // 滚动进度条
    private TextView progressText = null; // 滚动进度显示
    EditText gotoEditText = null; // 进度跳转输入框
    SeekBar gotoSeekBar = null; // 进度跳转滑动条
    /**
     * Target character position of the last loadAt, taken from an offset or from a percentage.
     */
    private int currentPosition = 0; // 当前字符位置

    /**
     * Index into textView.lineOffsets of the line that ScrollPositionRunnable brings to the top
     * after loadAt.
     */
    int pageLineIndex = 0; // 当前页首行索引
    private String filePath = null; // 文件路径
    /**
     * Set true by the auto-scroll menu action and cleared by every key or touch dispatch.
     */
    boolean autoScrolling = false; // 自动滚屏标志
    private SensorManager sensorManager = null;
    /**
     * Reference y reading from the accelerometer that sensor page turns are measured against.
     */
    private float lastSensorValue = 0;

    private LinearLayout rootLayout = null;

    Handler progressHandler = new ReaderRefreshHandler(this);

    /**
     * 滚屏消息处理
     */
    public Handler scrollHandler = new ReaderScrollHandler(this);

    public Handler wakeHandler = new ReaderWakeHandler(this);

    /**
     * 根据按键调用滚屏
     */
    private void handleKey(int key)
    {
        if (key == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            // Scrolls one page forward, linesPerPage times the line height, e.g. 31 × 40 = 1240
            // pixels, then may load the next chunk.
            scrollView.smoothScrollBy(0, linesPerPage * textView.getLineHeight());
            checkLoadMore();
        }
        else if (key == KeyEvent.KEYCODE_VOLUME_UP)
        {
            // At the top of the view, once the view's current offset is past the first chunk minus
            // 100 characters, going back reloads earlier text instead of scrolling.
            if (scrollView.getScrollY() <= 0 && textView.currentOffset > Settings.chunkSize - 100)
            {
                // e.g. a first line at offset 5000 reloads from 4900, so loadAt seeks the chunk
                // holding 4900 and puts the first line at or after 4900 on top.
                int backTo = textView.lineOffsets.get(0) - 100;
                // The view's pending text and width are reset so that none is carried into the
                // reload.
                textView.pendingText=new StringBuffer();
                textView.pendingWidth=0;
                loadAt(backTo);
            }
            else
            {
                scrollView.smoothScrollBy(0, -(linesPerPage * textView.getLineHeight()));
            }
        }
        else
        {
            // Other keys do nothing and skip the progress update.
            return;
        }
        // Progress comes from textView.lastOffset, not from the scroll position.
        updateProgress();
    }

    /**
     * 如果滚动位置接近底部，加载下一区块
     */
    public final void checkLoadMore()
    {
        // Loads more once less than three screen heights of text remain below the scroll position,
        // e.g. screenHeight 1280 and scrollY 2000 in a 5800-pixel view (2000 + 3840 ≥ 5800);
        // nothing happens after the last chunk.
        if (scrollView.getScrollY() + screenHeight * 3 >= textView.getHeight() && !textFile.lastChunk)
        {
            textFile.readNextChunk();
            textView.setContent(textFile.text, textFile.lastChunk);
        }
    }

    /**
     * 从指定偏移量开始阅读，或从进度跳转枚举计算位置跳转
     */
    public final void loadAt(int pos)
    {
        int i = 0;
        if (pos < 0)
        {
            // A negative pos means take a percentage from gotoEditText, e.g. 25 of a 400000-long
            // file gives 100000.
            try
            {
                currentPosition = (int) (Float.parseFloat(gotoEditText.getText().toString()) / 100.0F * Settings.fileLength);
            }
            catch (NumberFormatException e)
            {
                // An empty field, or a bare ".", jumps nowhere.
                return;
            }
        }
        else
        {
            currentPosition = pos;
        }
        // Seeks to the start of the chunk holding the target, e.g. chunkSize 1000 and position
        // 2500 seek to 2000. A target at or past the end takes the chunk holding the last byte.
        int newChunk = Math.min(currentPosition, Settings.fileLength - 1) / Settings.chunkSize;
        try
        {
            // A seek failure is only printed; reading then continues from wherever the file stood.
            textFile.file.seek(newChunk * Settings.chunkSize);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // lastChunk is cleared so readNextChunk reads again, and the view's lists are replaced so
        // layout starts from scratch. An empty file keeps its one-space text.
        if (!textFile.emptyFile)
        {
            textFile.lastChunk = false;
            textFile.readNextChunk();
        }
        textView.lineOffsets = new java.util.ArrayList<>();
        textView.displayText = new StringBuffer();
        textView.lines = new java.util.ArrayList<>();
        textView.setContent(textFile.text, textFile.lastChunk);
        int lineCount = textView.lineOffsets.size();
        // Picks the first line starting at or after the target. If none does, the last line.
        pageLineIndex = lineCount - 1;
        // e.g. lineOffsets [2000, 2030, 2061] with target 2040 gives index 2.
        while (i < lineCount)
        {
            if (textView.lineOffsets.get(i) >= currentPosition)
            {
                pageLineIndex = i;
                break;
            }
            i++;
        }
        // Posted, so the scroll runs after this call returns and the view has taken the new
        // content.
        scrollView.post(new ScrollPositionRunnable(this));
    }

    /**
     * 更新进度条
     */
    public final void updateProgress()
    {
        try
        {
            // Fraction of the file covered up to textView.lastOffset, capped at 1, e.g. 150000 of
            // 600000 gives 0.25.
            float progress = (float) textView.lastOffset / (float) textFile.file.length();
            if (progress > 1)
                progress = 1;
            // The bar scales to its own maximum, e.g. 0.25 of 100 is 25.
            progressBar.setProgress((int) (progress * progressBar.getMax()));
            // Keeps two decimals for the label: 0.123456 gives round(1234.56) = 1235, then / 100 =
            // 12.35.
            float displayProgress = (float) (Math.round(progress * 10000)) / 100;
            progressText.setText(String.valueOf(displayProgress));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 调亮屏幕
     */
    final void wakeScreen()
    {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps it on for a while
        // after the immediate release, so each sensor page turn leaves the screen lit.
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "liang");
        mWakeLock.acquire();
        mWakeLock.release();
    }

    public boolean dispatchKeyEvent(KeyEvent key)
    {
        // Every key event, even one passed on, stops auto scrolling and sensor paging.
        autoScrolling = false;
        sensorManager.unregisterListener(this);
        if (key.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (key.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || key.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
            {
                handleKey(key.getKeyCode());
                // Volume keys are consumed on both down and up, so the system volume does not
                // change while reading.
                return true;
            }
            else if (key.getKeyCode() == KeyEvent.KEYCODE_MENU)
            {
                // Menu opens read_menu; its choice comes back through onResume.
                Intent intent = new Intent(read_txt.this, read_menu.class);
                startActivity(intent);
                return true;
            }
        }
        else if (key.getAction() == KeyEvent.ACTION_UP)
        {
            if (key.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || key.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
            {
                return true;
            }
        }
        // All other keys get the default handling.
        return super.dispatchKeyEvent(key);
    }

    public boolean dispatchTouchEvent(MotionEvent event)
    {
        autoScrolling = false;
        sensorManager.unregisterListener(this);
        // Child views get the event first, so the scroll view still scrolls; their result is
        // ignored and true is always returned.
        super.dispatchTouchEvent(event);
        // Only a quick tap, lifted within 200 ms of going down, pages or opens the menu.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - event.getDownTime() < 200)
        {
            // The height is cut into thirds, e.g. 1200 gives 400-pixel bands: y 150 is zone 0
            // (back), 500 is zone 1 (menu) and 900 is zone 2 (forward); with 1280, the bands are
            // 426 pixels and y from 1278 gives zone 3, which matches no case.
            int zone=(int)(event.getY()/(screenHeight/3));
            switch (zone)
            {
                case 0:
                    handleKey(KeyEvent.KEYCODE_VOLUME_UP);
                    break;
                case 2:
                    handleKey(KeyEvent.KEYCODE_VOLUME_DOWN);
                    break;
                case 1:
                    Intent intent = new Intent(read_txt.this, read_menu.class);
                    startActivity(intent);
                    break;
            }
        }
        return true;
    }

    public void onAccuracyChanged(int sensor, int accuracy)
    {
    }

    protected void onCreate(Bundle icicle)
    {
        // 创建时调用

        super.onCreate(icicle);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        screenWidth = display.widthPixels;
        screenHeight = display.heightPixels;
        // The screen height is also shared through Settings.
        Settings.screenHeight = screenHeight;

        filePath = getIntent().getStringExtra("url"); // 文件路径
        textFile = new TextFileReader(filePath);
        if (textFile.file == null)
        {
            // A missing or unreadable file closes the reader again.
            Toast.makeText(read_txt.this, "文件无法打开!", Toast.LENGTH_SHORT).show();
            finish();
            // Returning skips setContentView and all of the view setup below.
            return;
        }

        setContentView(R.layout.read_txt);
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.read_txt_bjlayout);
        // Same background rule as the settings screen: a negative value is a colour, otherwise it
        // is a resource id.
        if (Settings.background < 0)
        {
            layout.setBackgroundColor(Settings.background);
        }
        else
        {
            layout.setBackgroundResource(Settings.background);
        }

        scrollView = (ScrollView) this.findViewById(R.id.read_scrollView);
        textView = (myTextView) this.findViewById(R.id.read_textView);

        progressBar = (ProgressBar) this.findViewById(R.id.read_jdt);
        progressText = (TextView) this.findViewById(R.id.read_jdt_text);


        textView.setTextSize(Settings.fontSize);
        textView.setTextColor(Settings.fontColor);
        // The view is given the screen height and the width before its first content arrives
        // below.
        textView.screenHeight = screenHeight;
        textView.viewWidth = screenWidth;

        // Opening from a bookmark or a resume jumps to the stored offset; otherwise the view shows
        // the text that TextFileReader holds after construction.
        if (Settings.fromBookmark)
        {
            loadAt(Settings.bookPosition);
        }
        else
        {
            textView.setContent(textFile.text, textFile.lastChunk);
            updateProgress();
        }

        scrollView.setSmoothScrollingEnabled(true);

        // Uses the line height that follows from the font size set above, so it must come after
        // setTextSize.
        linesPerPage = (screenHeight - 12) / textView.getLineHeight();

        scrollView.setOnTouchListener(new ReaderTouchListener(this));
    }

    /**
     * 界面销毁时关闭文件
     */
    protected void onDestroy()
    {
        try
        {
            // Closes the underlying file, if it opened. textFile is then dropped, so nothing may
            // read it after this.
            if (textFile.file != null)
                textFile.file.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        textFile = null;
        super.onDestroy();
    }

    protected void onPause()
    {
        // Sensor paging stops whenever the reader leaves the foreground, including when read_menu
        // opens; code 5 registers it again in onResume.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    protected void onResume()
    {
        // 处理阅读菜单中选择的操作

        View myView = null;
        // Codes come from read_menu's listeners, and each one handled is reset to 0 so that its
        // action runs only once.
        switch (Settings.menuAction)
        {
            case 1:

                LayoutInflater inflater = getLayoutInflater();
                myView = inflater.inflate(R.layout.goto_txt, (ViewGroup) findViewById(R.id.goto_txt));
                new AlertDialog.Builder(read_txt.this).setTitle("进度跳转").setView(myView).setPositiveButton("确定",new ReaderDialogListener(this)).setNegativeButton("取消", null).show();
                // loadAt reads this field when it is called with a negative position.
                gotoEditText = (EditText) myView.findViewById(R.id.goto_txt_editText);
                gotoSeekBar = (SeekBar) myView.findViewById(R.id.goto_txt_seekBar);
                gotoSeekBar.setOnSeekBarChangeListener(new GotoProgressListener(this));
                // The current percentage, e.g. "12.35", sets the seek bar to 12 and fills the
                // field, with the cursor placed at its end.
                float progress=Float.parseFloat(progressText.getText().toString());
                gotoSeekBar.setProgress((int)progress);
                gotoEditText.setText(progressText.getText().toString());
                gotoEditText.setSelection(gotoEditText.getText().toString().length());
                Settings.menuAction = 0;
                break;

            case 2:
                SharedPreferences myPrefs = getSharedPreferences("suqian", MODE_PRIVATE);
                SharedPreferences.Editor myeditor = myPrefs.edit();
                String pathc = myPrefs.getString("suqian", "");
                // Each bookmark is one line of path, formatted time and currentOffset, each
                // followed by "&&", then a newline; suqian.loadBookmarks splits it back on those
                // marks.
                pathc+=filePath+"&&"+new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()))+"&&"+textView.currentOffset+"&&"+"\n";
                myeditor.putString("suqian", pathc);
                myeditor.commit();
                Toast.makeText(read_txt.this, "书签存储成功!", Toast.LENGTH_SHORT).show();
                Settings.menuAction = 0;
                break;

            case 3:
                autoScrolling = true;
                // autoScrolling is set before the thread starts; any later key or touch clears it.
                new AutoScrollThread(this).start();
                Settings.menuAction = 0;
                break;

            case 4:
                // Choosing quit in the menu closes the reader as well.
                finish();
                Settings.menuAction = 0;
                break;

            case 5:
                // Registers the accelerometer again; onPause and every key or touch remove it.
                sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_UI);
                Settings.menuAction = 0;
                break;

            default:
        }
        super.onResume();
    }

    public void onSensorChanged(int sensor, float[] values)
    {
        // Only a rise in the y reading of 0.5 or more over the reference turns a page and wakes
        // the screen; a fall of 0.5 or more just moves the reference down, and smaller changes
        // leave it. e.g. with reference 2.0, a reading of 2.6 turns a page and the reference
        // becomes 2.6.
        if (values[1] - lastSensorValue <= -0.5)
        {
            lastSensorValue = values[1];
        }
        else if (values[1] - lastSensorValue >= 0.5)
        {
            handleKey(KeyEvent.KEYCODE_VOLUME_DOWN);
            wakeScreen();
            lastSensorValue = values[1];
        }
    }

    /**
     * 界面隐藏时储存当前位置
     */
    protected void onStop()
    {
        super.onStop();
        // Saved under the same "peizi" keys that ResumeReadListener reads; an empty file saves
        // nothing.
        if (!textFile.emptyFile)
        {
            SharedPreferences settingsPref = getSharedPreferences("peizi", MODE_PRIVATE);
            SharedPreferences.Editor settingsEditor = settingsPref.edit();
            settingsEditor.putInt("aotoZi", textView.currentOffset);
            settingsEditor.putString("aotoFile", filePath);
            settingsEditor.commit();
        }
    }
}
