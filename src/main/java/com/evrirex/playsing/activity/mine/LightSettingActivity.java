/*
 * Keyboard-light settings screen that sends each change to the connected instrument and mirrors
 * the state the instrument reports back. Widget listeners call PianoUtilSet setters, and its write
 * override passes the command bytes to the service's MIDI device. onCreate registers the activity
 * as the service's MIDI send callback and then requests the light switch state. SendAMidi
 * reassembles incoming bytes into 8-byte frames and updates the checkboxes and seek bars on the UI
 * thread. setChecked fires the same listeners, so state applied from a reply also sends commands
 * and can change related widgets.
 */
package com.evrirex.playsing.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.evrirex.playsing.R;
import com.evrirex.playsing.base.BaseDataBindingActivity;
import com.evrirex.playsing.base.MyApplication;
import com.evrirex.playsing.callback.RTCMidiSendCallBack;
import com.evrirex.playsing.databinding.ActivityLightSetttingBinding;
import com.evrirex.playsing.utils.PianoUtilSet;

import ysgq.yuehyf.com.communication.utils.GlobalUtils;

public class LightSettingActivity extends BaseDataBindingActivity<ActivityLightSetttingBinding> implements RTCMidiSendCallBack {
    /**
     * This gives PianoUtilSet its transport: write forwards the four bytes and the head flag to
     * writeNoVolConfigMsg on the service's MIDI device.
     */
    PianoUtilSet pianoUtilSet = new PianoUtilSet() {

        @Override
        public void write(byte cmd, byte data1, byte data2, byte data3, boolean isHead) {
            LightSettingActivity.this.application.getService().getMyNetMidiDevice()
                    .writeNoVolConfigMsg(cmd, data1, data2, data3, isHead);
        }
    };


    public LightSettingActivity() {
        super(R.layout.activity_light_settting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.toolbar.toolbarTitle.setText(R.string.rainbowliangdu1);
        binding.cbSaoguang.setOnCheckedChangeListener((buttonView, isChecked) -> {
            pianoUtilSet.setLightSaoguang(isChecked);
        });
        binding.toolbar.ivBack.setOnClickListener(v -> finish());

        binding.cbAbove.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                binding.flRowrainLiangdu.setVisibility(View.GONE);
                binding.tvRuo.setVisibility(View.GONE);
                binding.tvQiang.setVisibility(View.GONE);
            } else {
                binding.flRowrainLiangdu.setVisibility(View.VISIBLE);
                binding.tvRuo.setVisibility(View.VISIBLE);
                binding.tvQiang.setVisibility(View.VISIBLE);
            }
            // The first argument tells the two switches apart: false here for cbAbove, true in
            // cbDown's listener.
            pianoUtilSet.setLightKaiGuan(false, isChecked);
        });
        binding.cbDown.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                binding.flRowrainLiangdu1.setVisibility(View.GONE);
                binding.tvRuo2.setVisibility(View.GONE);
                binding.tvQiang2.setVisibility(View.GONE);
                binding.rlRowrainLiangdu.setVisibility(View.GONE);
                binding.rlRowrainSaoguang.setVisibility(View.GONE);
                // setChecked(false) fires the listeners of cbLong and cbSaoguang if they were
                // checked, so turning cbDown off also sends their off commands.
                binding.cbLong.setChecked(false);
                binding.cbSaoguang.setChecked(false);
            } else {
                binding.rlRowrainLiangdu.setVisibility(View.VISIBLE);
                binding.flRowrainLiangdu1.setVisibility(View.VISIBLE);
                binding.tvRuo2.setVisibility(View.VISIBLE);
                binding.tvQiang2.setVisibility(View.VISIBLE);
                // When cbDown is turned back on, the sweep row reappears only if cbLong is still
                // checked.
                int saoguang = binding.cbLong.isChecked()?View.VISIBLE:View.GONE;
                binding.rlRowrainSaoguang.setVisibility(saoguang);
            }
            pianoUtilSet.setLightKaiGuan(true, isChecked);
        });

        binding.cbLong.setOnCheckedChangeListener((buttonView, isChecked) -> {
            pianoUtilSet.setLightFwMode(isChecked);
            int saoguang = binding.cbLong.isChecked()?View.VISIBLE:View.GONE;
            binding.rlRowrainSaoguang.setVisibility(saoguang);
            // Every toggle of cbLong unchecks cbSaoguang; if it was checked, its listener sends
            // setLightSaoguang(false).
            binding.cbSaoguang.setChecked(false);

        });

        // The maximum of 100 matches the range that resetProgress snaps. A value is sent only when
        // the touch ends, not while dragging.
        binding.lightleve.setMax(100);
        binding.lightleve.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                progress = resetProgress(seekBar, progress);
                pianoUtilSet.setLight((byte) progress);
            }
        });

        binding.lightleve2.setMax(100);
        binding.lightleve2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                progress = resetProgress(seekBar, progress);
                pianoUtilSet.setLightFenwei((byte) progress);
            }
        });

        // The activity registers as the receiver before requesting the switch state, so the reply
        // reaches SendAMidi.
        MyApplication.getContext().getService().setmMidiSenderCallback(this);
        //获取灯光开关状态
        pianoUtilSet.getLightOpen();
    }

    /**
     * 将进度对齐到最近的档位，返回要发送的亮度值
     */
    private int resetProgress(SeekBar seekBar, int progress) {
        // Starting at 1 means progress 0 to 5 snaps the bar to 0 but sends 1. For example, 13
        // snaps to 10 and sends 10, and 96 sends 100. Anything outside 0 to 100 leaves the bar
        // unchanged and returns 1.
        int result = 1;
        if (progress <= 5) {
            seekBar.setProgress(0);
        } else if (progress > 5 && progress <= 15) {
            result = 10;

            seekBar.setProgress(10);
        } else if (progress > 15 && progress <= 25) {
            result = 20;
            seekBar.setProgress(20);
        } else if (progress > 25 && progress <= 35) {
            result = 30;
            seekBar.setProgress(30);
        } else if (progress > 35 && progress <= 45) {
            result = 40;
            seekBar.setProgress(40);
        } else if (progress > 45 && progress <= 55) {
            result = 50;
            seekBar.setProgress(50);
        } else if (progress > 55 && progress <= 65) {
            result = 60;
            seekBar.setProgress(60);
        } else if (progress > 65 && progress <= 75) {
            result = 70;
            seekBar.setProgress(70);
        } else if (progress > 75 && progress <= 85) {
            result = 80;
            seekBar.setProgress(80);
        } else if (progress > 85 && progress <= 95) {
            result = 90;
            seekBar.setProgress(90);
        } else if (progress > 95 && progress <= 100) {
            result = 100;
            seekBar.setProgress(100);
        }
        return result;
    }


    /**
     * Holds the trailing bytes (fewer than 8) left over from the previous call; they are prepended
     * next time so that a frame split across calls is rejoined.
     */
    byte[] buffBytes = null;

    @Override
    public void SendAMidi(byte[] bytes) {
        if (buffBytes != null) {
            byte[] mBytes = bytes;
            // For example, 3 leftover bytes plus 13 new bytes make 16 bytes, which is two full
            // frames.
            bytes = new byte[buffBytes.length + mBytes.length];
            System.arraycopy(buffBytes, 0, bytes, 0, buffBytes.length);
            System.arraycopy(mBytes, 0, bytes, buffBytes.length, mBytes.length);
        }
        int i = 0;
        // The index always advances by 8, whether or not a frame matched, so parsing stays on
        // 8-byte boundaries counted from the start of the combined array. A status frame is 0xF0
        // or 0xF1, then 0x0F, then a kind byte: 1 carries switch states in bytes 3 to 6, 6 sets
        // lightleve, and 2 sets lightleve2.
        while (i + 8 <= bytes.length) {
            //读取灯光状态数据
            if (((bytes[i] & 0xFF) == 0xF0 || (bytes[i] & 0xFF) == 0xF1)) {
                if (bytes[i + 1] == 0x0F) {
                    // The lambda runs later on the UI thread, so it captures the array and the
                    // offset in effectively final locals.
                    byte[] finalBytes = bytes;
                    int finalI = i;
                    runOnUiThread(() -> {
                        byte data3 = finalBytes[finalI + 2];
                        if (data3 == (byte) 1) {
                            // Applying a reported switch also fires that checkbox's listener and
                            // sends the same state back. When both switches are on, getLight is
                            // requested twice.
                            binding.cbAbove.setChecked(finalBytes[finalI + 3] == (byte) 1);
                            if(binding.cbAbove.isChecked()){
                                pianoUtilSet.getLight();
                            }
                            binding.cbDown.setChecked(finalBytes[finalI + 4] == (byte) 1);
                            if(binding.cbDown.isChecked()){
                                pianoUtilSet.getLight();
                            }
                            binding.cbLong.setChecked(finalBytes[finalI + 5] == (byte) 1);
                            // The sweep state in byte 6 is applied only when byte 5 reports cbLong
                            // on. A change to cbLong has just cleared cbSaoguang, and byte 6
                            // restores it.
                            if (finalBytes[finalI + 5] == (byte) 1) {
                                if (finalBytes[finalI + 6] == (byte) 1) {
                                    binding.cbSaoguang.setChecked(true);
                                }
                                if (finalBytes[finalI + 6] == (byte) 0) {
                                    binding.cbSaoguang.setChecked(false);
                                }
                            }
                        } else if (data3 == (byte) 6) {
                            binding.lightleve.setProgress(finalBytes[finalI + 3]);
                        } else if (data3 == (byte) 2) {
                            binding.lightleve2.setProgress(finalBytes[finalI + 3]);
                        }


                    });
                }
            }
            i += 8;
        }
        // The remainder shorter than a frame is kept for the next call; input that ends exactly on
        // a frame boundary clears the buffer.
        if (i < bytes.length) {
            buffBytes = new byte[bytes.length - i];
            System.arraycopy(bytes, i, buffBytes, 0, bytes.length - i);
        } else {
            buffBytes = null;
        }

    }

    @Override
    public void OnMainEvent(String event) {
        super.OnMainEvent(event);
        // The screen closes on a connection-change event when the BLE flag shows no connection.
        if ("CONNECTED_CHANGE" == event&&!GlobalUtils.isConnetBle) {
            finish();
        }
    }
}
