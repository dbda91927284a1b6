/*
 * Two-option selector that chooses the rainbow play mode and sends the choice to the instrument.
 * The checkbox pair acts like radio buttons, and taps on the surrounding rows drive it. The choice
 * is kept in a static field, so a new instance starts from the last selection made in this
 * process.
 */
package com.evrirex.playsing.activity.mine;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrirex.playsing.R;
import com.evrirex.playsing.base.BaseActivity;
import com.evrirex.playsing.utils.PianoUtilSet;

/**
 * 练歌模式 0 简约    1 酷炫
 */
public class SettingAppRainRowActivity extends BaseActivity {

    /**
     * Same transport as the light screen: each command goes to writeNoVolConfigMsg on the
     * service's MIDI device.
     */
    PianoUtilSet pianoUtilSet = new PianoUtilSet() {

        @Override
        public void write(byte cmd, byte data1, byte data2, byte data3, boolean isHead) {
            SettingAppRainRowActivity.this.application.getService().getMyNetMidiDevice()
                    .writeNoVolConfigMsg(cmd, data1, data2, data3, isHead);
        }
    };

    TextView toolbarTitle;
    CheckBox cbJianyue;
    CheckBox cbKuxuan;

    /**
     * The default of 1 means the cool option starts checked until the user makes a choice.
     */
    public static int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_rowrainappsetting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        cbJianyue = findViewById(R.id.cb_jianyue);
        cbKuxuan = findViewById(R.id.cb_kuxuan);
        toolbarTitle.setText(R.string.rainbowappsetting);
        if (mode == 0) {
            cbJianyue.setChecked(true);
            cbKuxuan.setChecked(false);
        } else {
            cbJianyue.setChecked(false);
            cbKuxuan.setChecked(true);
        }

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_kuxuan).setOnClickListener(v -> onRlKuxuanClicked());
        findViewById(R.id.rl_jianyue).setOnClickListener(v -> onRlJianyueClicked());
    }


    /**
     * The stored mode is 1, and the byte sent to the device is also 1.
     */
    public void onRlKuxuanClicked() {
        cbKuxuan.setChecked(true);
        cbJianyue.setChecked(false);
        mode = 1;
        //发送数据
        pianoUtilSet.sendRainBowPlayMode((byte) 1);
    }

    /**
     * The stored mode is 0, but the byte sent to the device is 2, so the local value and the
     * device value differ.
     */
    public void onRlJianyueClicked() {
        cbKuxuan.setChecked(false);
        cbJianyue.setChecked(true);
        mode = 0;
        //发送数据
        pianoUtilSet.sendRainBowPlayMode((byte) 2);
    }


}
