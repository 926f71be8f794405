/*
 * Settings screen for the reader: spinners for font size and scroll speed, font and background
 * colour swatches that open the get_color picker, a text sample showing the current look, and back
 * and reset buttons. The values live in static Settings fields. The spinner and picker listeners
 * write those fields, and applyPreview repaints the sample and the swatches from them. onResume
 * calls applyPreview again so that a colour confirmed in get_color shows when this screen comes
 * back.
 */
package com.alvonor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class peizi extends Activity
{
    Spinner fontSizeSpinner = null;
    private ImageView textColorView = null; // 字体颜色预览
    private ImageView backgroundView = null; // 背景预览
    private Button backButton = null; // 返回

    private Button defaultButton = null;

    Spinner scrollSpeedSpinner = null; // 滚屏速度
    private LinearLayout previewLayout = null; // 排版示例整体布局
    TextView previewText = null; // 排版示例

    /**
     * Built once with the activity and attached to the font-colour swatch in onCreate.
     */
    private View.OnClickListener textColorListener = new OpenColorPickerListener(this); // 打开字体颜色选择器

    private View.OnClickListener backgroundListener = new OpenBackgroundColorListener(this); // 打开背景颜色选择器

    /**
     * Make a bitmap of 150x50 with the specified color.
     */
    private static Bitmap makeColorBitmap(int color)
    {
        // Each call makes a new bitmap, filled entirely with the one colour.
        Bitmap bitmap = Bitmap.createBitmap(150, 50, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0, 0, 150, 50, paint);
        return bitmap;
    }

    /**
     * Populate the scroll speed spinner with values 1-5 and restore current value.
     */
    private void fillScrollSpeeds()
    {
        ArrayAdapter speedAdapter = new ArrayAdapter(this, R.layout.peizi_list_txt);
        for (int i = 1; i < 6; i++)
        {
            speedAdapter.add(i);
        }
        scrollSpeedSpinner.setAdapter(speedAdapter);
        // Speeds 1 to 5 sit at positions 0 to 4, so speed 3 selects item 2.
        scrollSpeedSpinner.setSelection(Settings.speed - 1);
    }

    /**
     * Refresh the text sample and background preview with current Settings values.
     */
    final void applyPreview()
    {
        // Background preview
        if (Settings.background < 0)
        {
            // A negative background value is used as an ARGB colour (any colour with alpha 0x80 or
            // more is negative as an int); otherwise it is treated as a drawable resource id.
            previewLayout.setBackgroundColor(Settings.background);
            backgroundView.setImageBitmap(makeColorBitmap(Settings.background));
        }
        else
        {
            // Non-negative values are used as resource ids for both the sample layout and the
            // swatch.
            previewLayout.setBackgroundResource(Settings.background);
            backgroundView.setImageResource(Settings.background);
        }
        // Text colour preview
        previewText.setTextColor(Settings.fontColor);
        // Font colour is always used as a colour, never as a resource.
        textColorView.setImageBitmap(makeColorBitmap(Settings.fontColor));
    }

    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.peizi);
        previewLayout = (LinearLayout) this.findViewById(R.id.peizi_tem_lay);
        previewText = (TextView) this.findViewById(R.id.peizi_tem_txt);

        // Font size spinner
        fontSizeSpinner = (Spinner) this.findViewById(R.id.peizi_ziti);
        fontSizeSpinner.setPrompt("字体大小");
        ArrayAdapter sizeAdapter = new ArrayAdapter(this, R.layout.peizi_list_txt);
        // Sizes 15 to 40 fill positions 0 to 25.
        for (int sz = 15; sz < 41; sz++)
        {
            sizeAdapter.add(sz);
        }
        fontSizeSpinner.setAdapter(sizeAdapter);
        // Position is size minus 15, e.g. fontSize 20 selects item 5; Settings.fontSize is
        // expected to lie between 15 and 40.
        fontSizeSpinner.setSelection(Settings.fontSize - 15);
        fontSizeSpinner.setOnItemSelectedListener(new FontSizeSelectedListener(this));

        // Text colour picker
        textColorView = (ImageView) this.findViewById(R.id.peizi_ziti_yanse);
        textColorView.setOnClickListener(textColorListener);

        // Background colour picker
        backgroundView = (ImageView) this.findViewById(R.id.peizi_yuedu_beijin);
        backgroundView.setOnClickListener(backgroundListener);

        // applyPreview uses previewLayout, previewText and both swatch views, so it must run after
        // all of them are found.
        applyPreview();

        // Scroll speed spinner
        scrollSpeedSpinner = (Spinner) this.findViewById(R.id.peizi_gunpin);
        scrollSpeedSpinner.setPrompt("滚屏速度");
        // fillScrollSpeeds uses scrollSpeedSpinner, so the spinner must be found first.
        fillScrollSpeeds();
        scrollSpeedSpinner.setOnItemSelectedListener(new SpeedSelectedListener(this));

        // Back button
        backButton = (Button) this.findViewById(R.id.peizi_fanhui);
        backButton.setOnClickListener(new FinishClickListener(this));

        // Reset defaults button
        defaultButton = (Button) this.findViewById(R.id.peizi_moren);
        defaultButton.setOnClickListener(new PeiziResetListener(this));
    }

    /**
     * Also runs on first display, so applyPreview runs twice at startup; later it picks up a
     * colour saved by ColorConfirmListener while get_color was on top.
     */
    protected void onResume()
    {
        // 界面恢复，重新更新设置值
        applyPreview();
        super.onResume();
    }
}
