/*
 * Sets Settings.menuAction to 5 when the reader menu's sensor checkbox is ticked and back to 0
 * when cleared, without closing the menu; read_txt.onResume registers the accelerometer on 5.
 */
package com.alvonor;

import android.widget.CompoundButton;

/**
 * 阅读菜单 - 传感器自动翻页复选框监听器
 */
final class AutoReadCheckListener implements CompoundButton.OnCheckedChangeListener
{
    private read_menu menuActivity;

    AutoReadCheckListener(read_menu menuActivity)
    {
        this.menuActivity = menuActivity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Reads the state through the activity's checkbox field rather than the isChecked
        // argument; both give the same value here.
        if (menuActivity.autoReadCheckBox.isChecked())
        {
            // 启用传感器自动阅读
            Settings.menuAction = 5;
        }
        else
        {
            Settings.menuAction = 0;
        }
    }
}
