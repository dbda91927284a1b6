/*
 * Shows four equalizer seek bars (eqdy, eqzdy, eqzgy, eqgy), sends their values to the device
 * through a PianoUtilSet whose writes go to MyNetMidiDevice, and saves each value in Hawk under
 * the bar's id name. While a bar is dragged, its label updates at once and a 900 ms delayed
 * handler message per bar sends and saves the value; releasing the bar also sends and saves it. A
 * reset button writes fixed defaults. Incoming "Ble" bus events whose data matches a prefix move
 * the eqdy and eqgy bars.
 */
package com.evrirex.playsing.activity.mine

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.SeekBar
import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.R
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.base.MyApplication
import com.evrirex.playsing.databinding.ActivityJunhengBinding
import com.evrirex.playsing.eventbus.BusEvent
import com.evrirex.playsing.utils.MD5Util
import com.evrirex.playsing.utils.MyNetMidiDevice
import com.evrirex.playsing.utils.PianoUtilSet
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class JunHengActivity : BaseDataBindingActivity<ActivityJunhengBinding>(R.layout.activity_junheng) {
    private lateinit var myNetMidiDevice: MyNetMidiDevice
    private lateinit var pianoUtilSet: PianoUtilSet
    private lateinit var sharedPreference: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initService must run before initView, because the listeners and reset button created
        // there call pianoUtilSet.
        initService()
        initView()
        // Runs last, once the bars and their listeners exist.
        pianoUtilSet.getJunHengMsg()
    }

    private fun initService() {
        myNetMidiDevice = MyApplication.getContext().service.myNetMidiDevice
        // Each byte that PianoUtilSet builds is forwarded unchanged to writeNoVolConfigMsg,
        // together with the isRead flag.
        pianoUtilSet = object : PianoUtilSet() {
            override fun write(data1: Byte, data2: Byte, data3: Byte, data4: Byte, isRead: Boolean) {
                myNetMidiDevice.writeNoVolConfigMsg(data1, data2, data3, data4, isRead)
            }
        }
    }

    private fun initView() {
        binding.toolbar.toolbarTitle.text = "均衡器"
        binding.toolbar.tvRight.text = "恢复默认值"
        binding.toolbar.ivBack.setOnClickListener { finish() }
        binding.toolbar.tvRight.setOnClickListener {
            // Reset defaults: eqdy and eqgy go to 100, eqzdy and eqzgy go to 127. setProgress also
            // fires onProgressChanged, so each bar queues a second send of the same value 900 ms
            // later.
            pianoUtilSet.choceEQLow(100.toByte())
            Hawk.put("eqdy", 100)
            binding.eqdy.setProgress(100)
            binding.teqdy.text = "100"
            try {
                // Puts 20 ms between consecutive EQ writes. The sleep blocks the click thread.
                Thread.sleep(20)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            pianoUtilSet.choceEQMiddleLow(127.toByte())
            Hawk.put("eqzdy", 127)
            binding.eqzdy.setProgress(127)
            binding.teqzdy.text = "127"
            try {
                Thread.sleep(20)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            pianoUtilSet.choceEQMiddleHight(127.toByte())
            Hawk.put("eqzgy", 127)
            binding.eqzgy.setProgress(127)
            binding.teqzgy.text = "127"
            try {
                Thread.sleep(20)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            pianoUtilSet.choceEQHight(100.toByte())
            Hawk.put("eqgy", 100)
            binding.eqgy.setProgress(100)
            binding.teqgy.text = "100"
            // The reverb and chorus powers are reset to 127 and saved, with no sleep between these
            // two writes.
            pianoUtilSet.setReverberationEffectPower(127.toByte())
            Hawk.put("hunxiangpower", 127)
            pianoUtilSet.setHechangEffectPower(127.toByte())
            Hawk.put("hecheng", 127)
            // Posts a bare String rather than a BusEvent, so onEventMainThread here does not
            // receive it.
            EventBus.getDefault().post("huifu")
        }

        sharedPreference = mContext.getSharedPreferences("settings_novoice", Activity.MODE_PRIVATE)
        // A saved value is restored only when it is above 0, so a saved 0 or a missing key leaves
        // the layout's progress. This runs before the listeners are attached, so restoring does
        // not trigger sends.
        if (Hawk.get("eqdy", 0) > 0) {
            binding.eqdy.setProgress(Hawk.get("eqdy", 64))
            binding.teqdy.text = Hawk.get("eqdy", 64).toString()
        }
        if (Hawk.get("eqzdy", 0) > 0) {
            binding.eqzdy.setProgress(Hawk.get("eqzdy", 64))
            binding.teqzdy.text = Hawk.get("eqzdy", 64).toString()
        }
        if (Hawk.get("eqzgy", 0) > 0) {
            binding.eqzgy.setProgress(Hawk.get("eqzgy", 64))
            binding.teqzgy.text = Hawk.get("eqzgy", 64).toString()
        }
        if (Hawk.get("eqgy", 0) > 0) {
            binding.eqgy.setProgress(Hawk.get("eqgy", 64))
            binding.teqgy.text = Hawk.get("eqgy", 64).toString()
        }
        binding.eqdy.setOnSeekBarChangeListener(onSeekBarChangeListener)
        binding.eqzdy.setOnSeekBarChangeListener(onSeekBarChangeListener)
        binding.eqzgy.setOnSeekBarChangeListener(onSeekBarChangeListener)
        binding.eqgy.setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    /**
     * Shared by all four bars. The branch is chosen by view id.
     */
    private val onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (seekBar.id == R.id.eqdy) {
                // Debounce: any pending message for this bar is dropped before a new one is
                // queued. For example, moves at 0, 300 and 600 ms send only the last value, at
                // 1500 ms. Message codes 1 to 4 map to eqdy, eqzdy, eqzgy and eqgy.
                handler.removeMessages(1)
                binding.teqdy.text = progress.toString()
                val msg = Message()
                msg.what = 1
                val bundle = Bundle()
                bundle.putInt("value", progress)
                msg.data = bundle
                handler.sendMessageDelayed(msg, 900)
            } else if (seekBar.id == R.id.eqzdy) {
                handler.removeMessages(2)
                binding.teqzdy.text = "" + progress
                val msg = Message()
                msg.what = 2
                val bundle = Bundle()
                bundle.putInt("value", progress)
                msg.data = bundle
                handler.sendMessageDelayed(msg, 900)
            } else if (seekBar.id == R.id.eqzgy) {
                handler.removeMessages(3)
                val msg = Message()
                msg.what = 3
                val bundle = Bundle()
                bundle.putInt("value", progress)
                msg.data = bundle
                handler.sendMessageDelayed(msg, 900)
                binding.teqzgy.text = progress.toString()
            } else if (seekBar.id == R.id.eqgy) {
                handler.removeMessages(4)
                val msg = Message()
                msg.what = 4
                val bundle = Bundle()
                bundle.putInt("value", progress) // 数据
                msg.data = bundle
                handler.sendMessageDelayed(msg, 900)
                binding.teqgy.text = progress.toString()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        // Sends immediately on release. A delayed message queued by the last move is not removed,
        // so it sends the same value again.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (seekBar.id == R.id.eqdy) {
                pianoUtilSet.choceEQLow(seekBar.progress.toByte())
                // The value goes through toByte before saving, so it matches progress only within
                // 0..127. For example, 200 would be saved as -56.
                Hawk.put("eqdy", seekBar.progress.toByte().toInt())
            } else if (seekBar.id == R.id.eqzdy) {
                pianoUtilSet.choceEQMiddleLow(seekBar.progress.toByte())
                Hawk.put("eqzdy", seekBar.progress.toByte().toInt())
            } else if (seekBar.id == R.id.eqzgy) {
                pianoUtilSet.choceEQMiddleHight(seekBar.progress.toByte())
                Hawk.put("eqzgy", seekBar.progress.toByte().toInt())
            } else if (seekBar.id == R.id.eqgy) {
                pianoUtilSet.choceEQHight(seekBar.progress.toByte())
                Hawk.put("eqgy", seekBar.progress.toByte().toInt())
            }
        }
    }

    @Subscribe
    fun onEventMainThread(event: BusEvent) {
        if ("Ble" == event.msg) {
            // Only events tagged "Ble" whose data, uppercased, matches 01F300, any two hex digits,
            // then 0C, are handled.
            val data = (event.data as String).uppercase(Locale.getDefault())
            if (MD5Util.startsWithRegex(
                    data, "01F300[0-9A-Fa-f]{2}0C"
                )
            ) {
                // Element [1] is the text after the first prefix match, up to any later match.
                setView(data.split(Regex("01F300[0-9A-Fa-f]{2}0C"))[1])
                Log.d("Vltz", data)
            }
        }
    }

    private fun setView(data: String) {
        // Needs at least 16 characters after the prefix, or substring throws. Characters 12..13
        // hold eqdy and 14..15 hold eqgy, each as two hex digits.
        val dy = data.substring(12, 14)
        val gy = data.substring(14, 16)
        // Parsed as hex, so "64" becomes 100 and "7F" becomes 127. setProgress then queues the
        // usual 900 ms send and save for each bar.
        val dy2 = dy.toInt(16)
        binding.eqdy.setProgress(dy2)
        binding.teqdy.text = dy2.toString()
        val gy2 = gy.toInt(16)
        binding.eqgy.setProgress(gy2)
        binding.teqgy.text = gy2.toString()
    }

    // Sends an EQ value once its seek bar has stayed unchanged for 900 ms
    private val handler: Handler = object : Handler() {
        // Runs 900 ms after the last move of a bar. It reads "value" from the bundle, and msg.what
        // selects which EQ command to send and which Hawk key to save.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val bundle = msg.data
            val value = bundle.getInt("value")
            when (msg.what) {
                1 -> {
                    pianoUtilSet.choceEQLow(value.toByte())
                    // Saved through toByte, the same as in onStopTrackingTouch, so both paths
                    // store identical numbers.
                    Hawk.put("eqdy", value.toByte().toInt())
                }

                2 -> {
                    pianoUtilSet.choceEQMiddleLow(value.toByte())
                    Hawk.put("eqzdy", value.toByte().toInt())
                }

                3 -> {
                    pianoUtilSet.choceEQMiddleHight(value.toByte())
                    Hawk.put("eqzgy", value.toByte().toInt())
                }

                4 -> {
                    pianoUtilSet.choceEQHight(value.toByte())
                    Hawk.put("eqgy", value.toByte().toInt())
                }
            }
        }
    }
}
