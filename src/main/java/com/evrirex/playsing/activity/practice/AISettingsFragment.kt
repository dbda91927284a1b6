/*
 * Drives a practice settings panel whose controls change playback speed, key, difficulty, harmony,
 * drum, rainbow light and delay. User actions mostly leave as string-tagged BusEvents on the
 * default EventBus: ChangeBpm, notifyNum, nandu, and the cbHexian and cbGuji on/off messages. The
 * rainbow flag and the delay value are instead stored in Hawk, and the rainbow change also goes to
 * the host callback. Incoming BusEvents fill the style, drum and rhythm lists, set the bpm range,
 * set the key text and show or hide sections. Key state is shared through LyricWebActivity's
 * diaoIndex, mOptionsItems and musicRecord, which both the buttons here and the host read.
 */
package com.evrirex.playsing.activity.practice

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.commonlib.utils.PopUtils
import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.R
import com.evrirex.playsing.activity.adapter.SpeedAdapter
import com.evrirex.playsing.activity.adapter.TagAdapter
import com.evrirex.playsing.activity.adapter.TagAdapter1
import com.evrirex.playsing.activity.adapter.TagAdapter2
import com.evrirex.playsing.base.BaseFragment
import com.evrirex.playsing.base.MyApplication
import com.evrirex.playsing.databinding.FragmentAiSettingsBinding
import com.evrirex.playsing.eventbus.BusEvent
import com.evrirex.playsing.utils.PianoUtilSet
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ysgq.yuehyf.com.communication.bean.GsonStyleBean
import ysgq.yuehyf.com.communication.bean.drum
import ysgq.yuehyf.com.communication.bean.rhythmicPattern
import ysgq.yuehyf.com.communication.bean.style

class AISettingsFragment : BaseFragment() {
    private lateinit var binding: FragmentAiSettingsBinding
    /**
     * Each list adapter is rebuilt from scratch whenever its list arrives as an event, not updated
     * in place.
     */
    var adapter: TagAdapter? = null
    var adapter1: TagAdapter1? = null
    var adapter2: TagAdapter2? = null
    /**
     * Only newInstance sets this, so a fragment built any other way stores rainbow changes without
     * telling a host.
     */
    private var callback: OnSwitchSettingCallBack? = null
    /**
     * Mirrors the Hawk key "delayTime"; it is loaded in onClick and rewritten when a delay is
     * picked from the popup.
     */
    private var delayTime = 0
    private var delayTime2 = 0

    var keySignature: String? = null
    /**
     * Stays 0 until the speed is set by dragging or by the reset title; once it is nonzero, later
     * setBpm events change the range but no longer move the seek bar.
     */
    var resetProgress = 0

    private var speedPopUtils: PopUtils? = null
    /**
     * Used as-is only when no arguments are present; newInstance stores the enum ordinal, so
     * PLAYSING gives 0.
     */
    private var modetype = 1

    interface OnSwitchSettingCallBack {
        fun onSettingChange(item: SettingItem)
    }

    companion object {
        val ARG_MODETYPE = "modetype"

        fun newInstance(
            type: ModelType, callback: OnSwitchSettingCallBack
        ): AISettingsFragment {
            val fragment = AISettingsFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_MODETYPE, type.ordinal)
            fragment.arguments = bundle
            fragment.callback = callback
            return fragment
        }

        /**
         * Keys combine mode and item, e.g. mode 0 and GENDENG reads "0_GENDENG" with default
         * false, while RAINBOW uses the bare key "RAINBOW" shared by all modes and defaults to
         * true.
         */
        fun getSetting(modetype: Int, item: SettingItem): Boolean {
            return if (item == SettingItem.GENDENG) { //todo 跟灯另外算
                Hawk.get("${modetype}_${item.name}", false)
            } else if (item == SettingItem.RAINBOW) { // 彩虹灯默认开，不区分模式
                Hawk.get(item.name, true)
            } else {
                Hawk.get("${modetype}_${item.name}", true)
            }
        }

        enum class ModelType {
            PLAYSING,
        }

        enum class SettingItem {
            RAINBOW, // 彩虹
            GENDENG, // 跟灯
        }
    }

    /**
     * Reference tempo that the speed reset returns to and that the seek bar range is derived from;
     * replaced by each setBpm event.
     */
    var currentBpm = 90
    private var delayOptions = mutableListOf<Int>()

    /**
     * Passes each four-byte message, with its read flag, straight to the app service's MIDI device
     * writeNoVolConfigMsg.
     */
    private var pianoUtilSet = object : PianoUtilSet() {
        override fun write(data1: Byte, data2: Byte, data3: Byte, data4: Byte, isRead: Boolean) {
            MyApplication.getContext().service.myNetMidiDevice
                .writeNoVolConfigMsg(data1, data2, data3, data4, isRead)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAiSettingsBinding.inflate(inflater)

        arguments?.apply {
            // A missing argument falls back to PLAYSING's ordinal; the value is cast to Int.
            modetype = (this.get(ARG_MODETYPE) ?: ModelType.PLAYSING.ordinal) as Int
        }
        // The box is checked before onClick attaches its listener, so loading the stored value
        // neither rewrites Hawk nor calls the callback.
        val isRainboOn = getSetting(modetype, SettingItem.RAINBOW)
        binding.cbAnimRainbow.isChecked = isRainboOn
        binding.sAnimRainbow.visibility = View.VISIBLE

        //延迟
        delayOptions.clear()
        var i = 0
        // Steps of 20 from 0 to 300 inclusive give 16 delay choices: 0, 20, …, 300.
        while (i <= 300) {
            delayOptions.add(i)
            i += 20
        }
        binding.tagRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@AISettingsFragment.context, LinearLayoutManager.HORIZONTAL, false)
        }
        binding.tagGuji.apply {
            layoutManager = LinearLayoutManager(this@AISettingsFragment.context, LinearLayoutManager.HORIZONTAL, false)
        }
        binding.tagJiezou.apply {
            layoutManager = LinearLayoutManager(this@AISettingsFragment.context, LinearLayoutManager.HORIZONTAL, false)
        }
        binding.sbSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvBpm.text = "$progress bpm"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // Only the final position is published, so a drag sends one ChangeBpm rather than one
            // per step; the nonzero value also stops setBpm from overriding it.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                resetProgress = seekBar.progress
                binding.tvBpm.text = "$resetProgress bpm"
                val msg = BusEvent()
                msg.msg = "ChangeBpm"
                msg.data = resetProgress
                EventBus.getDefault().post(msg)
            }
        })

        onClick()
        return binding.root
    }

    private fun onClick() {
        binding.tvYidiaoSubTitle?.setOnClickListener {
            // With no key options loaded there is nothing to index, so the click does nothing.
            if (LyricWebActivity.mOptionsItems.size == 0) return@setOnClickListener
            // 6 is the midpoint of the 0..12 range that the add and minus buttons clamp to.
            LyricWebActivity.diaoIndex = 6
            val msg = BusEvent()
            msg.msg = "notifyNum"
            EventBus.getDefault().post(msg)
            binding.num.text = LyricWebActivity.mOptionsItems[LyricWebActivity.diaoIndex].name
        }
        binding.tvTiaosuSubTitle?.setOnClickListener {
            // Resetting to currentBpm also sets resetProgress nonzero, so the reset value survives
            // later setBpm events.
            binding.sbSpeed.progress = currentBpm
            resetProgress = currentBpm
            binding.tvBpm.text = "$resetProgress bpm"
            val msg = BusEvent()
            msg.msg = "ChangeBpm"
            msg.data = resetProgress
            EventBus.getDefault().post(msg)
        }
        binding.rgNandu.setOnCheckedChangeListener { group, checkedId ->
            var level = 1
            if (checkedId == R.id.rb2) {
                level = 2
            } else
                if (checkedId == R.id.rb3) {
                    level = 3
                } else
                    if (checkedId == R.id.rb4) {
                        level = 4
                    }

            val msg = BusEvent()
            msg.msg = "nandu"
            msg.data = level
            EventBus.getDefault().post(msg)
        }
        binding.cbHexian.setOnCheckedChangeListener { buttonView, isChecked ->
            val msg = BusEvent()
            msg.msg = if (isChecked) "cbHexian_kai" else "cbHexian_guan"
            EventBus.getDefault().post(msg)
        }
        binding.cbGuji.setOnCheckedChangeListener { buttonView, isChecked ->
            val msg = BusEvent()
            msg.msg = if (isChecked) "cbGuji_kai" else "cbGuji_guan"

            EventBus.getDefault().post(msg)
        }

        binding.add.setOnClickListener {
            if (LyricWebActivity.mOptionsItems.size == 0) return@setOnClickListener

            // Add moves the index down; from 0 it stays at 0 and returns before posting, so no
            // notifyNum is sent.
            LyricWebActivity.diaoIndex--

            if (LyricWebActivity.diaoIndex < 0) {
                LyricWebActivity.diaoIndex = 0
                return@setOnClickListener
            }
            val msg = BusEvent()
            msg.msg = "notifyNum"
            EventBus.getDefault().post(msg)
            binding.num.text = LyricWebActivity.mOptionsItems[LyricWebActivity.diaoIndex].name
        }
        binding.minus.setOnClickListener {
            if (LyricWebActivity.mOptionsItems.size == 0) return@setOnClickListener

            // Minus moves the index up, capped at 12 the same way: a click at 12 changes nothing
            // and posts nothing.
            LyricWebActivity.diaoIndex++

            if (LyricWebActivity.diaoIndex > 12) {
                LyricWebActivity.diaoIndex = 12
                return@setOnClickListener
            }
            val msg = BusEvent()
            msg.msg = "notifyNum"
            EventBus.getDefault().post(msg)
            binding.num.text = LyricWebActivity.mOptionsItems[LyricWebActivity.diaoIndex].name
        }

        // Saving comes before the callback so the host reads the new value through getSetting.
        binding.cbAnimRainbow.setOnCheckedChangeListener { buttonView, isChecked ->
            storeSetting(SettingItem.RAINBOW, isChecked)
            callback?.apply {
                onSettingChange(SettingItem.RAINBOW)
            }
        }

        delayTime = Hawk.get("delayTime", 0)
        binding.txDelay.text = delayTime.toString()
        binding.sDelay.setOnClickListener {
            showPop()
        }
    }

    private fun showPop() {
        // A new popup is built on every open; tapping its root view closes it.
        speedPopUtils = PopUtils(context, R.layout.layout_speed)
        speedPopUtils?.rootView?.setOnClickListener {
            speedPopUtils?.dismiss()
        }

        val view = speedPopUtils?.getView(R.id.list) as RecyclerView?
        view?.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        val adapter = SpeedAdapter(context, delayOptions, R.layout.item_speed)
        adapter.setChoseBean(delayTime)

        // Scrolls so that the chosen delay sits about two items from the left edge, e.g. delay 100
        // is index 5 and scrolls to 3; index 2 scrolls to 1, and index 0 or 1 scrolls to itself.
        for (i in 0 until delayOptions.size) {
            if (delayOptions[i] == delayTime) {
                if (i - 2 > 0) {
                    view?.scrollToPosition(i - 2)
                } else if (i - 1 > 0) {
                    view?.scrollToPosition(i - 1)
                } else {
                    view?.scrollToPosition(i)
                }
            }
        }
        view?.adapter = adapter
        // A pick updates the field, Hawk, the highlight and the label, then closes the popup.
        adapter.setOnItemClickListener { position ->
            delayTime = delayOptions[position]
            Hawk.put("delayTime", delayTime)
            adapter.setChoseBean(delayTime)
            binding.txDelay.text = delayTime.toString()
            speedPopUtils?.dismiss()
        }
        speedPopUtils?.setOnDismissListener(PopUtils.OnDismissListener {

        })

        // Negative offsets shift the popup left and up relative to the delay label.
        speedPopUtils?.showAsDropDown(binding.txDelay, -context!!.resources.getDimensionPixelOffset(R.dimen.size170), -context!!.resources.getDimensionPixelOffset(R.dimen.size60))
    }

    /**
     * Writes under the same keys getSetting reads: bare name for RAINBOW, mode-prefixed otherwise.
     */
    private fun storeSetting(item: SettingItem, value: Boolean) {
        if (item == SettingItem.RAINBOW) {
            Hawk.put(item.name, value)
            return
        }
        Hawk.put("${modetype}_${item.name}", value)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun OnMainEvent(msg: String) {
        if ("CONNECTED_CHANGE" == msg) {
            // The context is cast to Activity, and the rainbow section is shown 1500 ms after a
            // connection change.
            if (!(context as Activity).isFinishing) {
                Handler().postDelayed({
                    // Checked again inside the delayed task because the activity can finish during
                    // the 1500 ms wait.
                    if (!(context as Activity).isFinishing) {
                        binding.sAnimRainbow.visibility = View.VISIBLE
                    }
                }, 1500)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BusEvent) {
        if (event.msg == "keySignature") {
            // Shows the key text as received, replacing whatever the add and minus buttons last
            // showed.
            keySignature = event.data.toString()
            binding.num.text = keySignature
        } else if (event.msg == "styleList") {
            val data = event.data as ArrayList<style>

            // A default entry is put at position 0 of the received list before it becomes the
            // adapter's data.
            data.add(0, style(0, "默认"))

            adapter = TagAdapter(context, data)

            // When a saved record exists, its styleName picks the highlighted position.
            if (LyricWebActivity.musicRecord != null && adapter != null) {
                adapter!!.notifyPos(LyricWebActivity.musicRecord?.styleName)
            }
            binding.tagRecyclerView.adapter = adapter
        } else if (event.msg == "getUserSingLyricStyle") {
            val bean = event.data as GsonStyleBean.ResultDataBean

            // The defaults are added only when both lists are empty; if just one is empty, its row
            // is hidden below instead.
            if (bean.drumList.size == 0 && bean.rhythmicPatternList.size == 0) {
                bean.drumList.add(0, drum("0", "默认"))
                bean.rhythmicPatternList.add(0, rhythmicPattern("0", "默认"))
            }

            // A saved record supplies the drum and rhythm ids to preselect; without one the
            // adapters get no preselected id.
            if (LyricWebActivity.musicRecord != null) {
                adapter1 = TagAdapter1(
                    context,
                    bean.drumList,
                    LyricWebActivity.musicRecord?.drumId.toString()
                )
                adapter2 = TagAdapter2(
                    context,
                    bean.rhythmicPatternList,
                    LyricWebActivity.musicRecord?.rhythmicId.toString()
                )
            } else {
                adapter1 = TagAdapter1(context, bean.drumList)
                adapter2 = TagAdapter2(context, bean.rhythmicPatternList)
            }
            binding.tagGuji.adapter = adapter1
            binding.tagJiezou.adapter = adapter2

            binding.tagGuji.visibility = if (bean.drumList.size == 0) View.GONE else View.VISIBLE
            binding.tagJiezou.visibility =
                if (bean.rhythmicPatternList.size == 0) View.GONE else View.VISIBLE
        } else if (event.msg == "setBpm") {
            // Data is "reference_current", e.g. "90_120" sets currentBpm 90, a range of 45 to 180,
            // and, until the user has set a speed, the seek bar and label to 120.
            val text = event.data.toString().split("_")

            currentBpm = text[0].toInt()
            val progress = text[1].toInt()
            binding.tvSpeedHigh.text = (currentBpm * 2).toString()
            binding.tvSpeedLow.text = (currentBpm / 2).toString()
            binding.sbSpeed.max = currentBpm * 2
            binding.sbSpeed.min = currentBpm / 2

            if(resetProgress == 0){
                binding.tvBpm.text = "$progress bpm"
                binding.sbSpeed.progress = progress
            }

        }else if (event.msg == "setVisable") {
            binding.sAnimTiaosu.visibility = View.VISIBLE
            binding.sAnimStyle.visibility = View.VISIBLE
            binding.sAnimYidiao.visibility = View.VISIBLE
            binding.sAnimRainbow.visibility = View.VISIBLE
            binding.sDelay.visibility = View.VISIBLE
            binding.sNandu.visibility = View.VISIBLE

        }else if (event.msg == "setGone") {
            binding.sAnimTiaosu.visibility = View.VISIBLE
            binding.sAnimStyle.visibility = View.VISIBLE
            binding.sAnimYidiao.visibility = View.VISIBLE
            binding.sAnimRainbow.visibility = View.VISIBLE
            binding.sDelay.visibility = View.GONE
            binding.sNandu.visibility = View.GONE

        }else if (event.msg == "setGone1") {
            binding.sAnimStyle.visibility = View.GONE
            binding.sAnimRainbow.visibility = View.GONE
            binding.sAnimTiaosu.visibility = View.GONE
            binding.sAnimYidiao.visibility = View.GONE
            binding.sDelay.visibility = View.GONE
            binding.sNandu.visibility = View.GONE

        }

    }

    /**
     * Each time the panel becomes visible it copies the saved record's difficulty, drum, harmony
     * and light choices into the controls.
     */
    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        if (isVisible) {
            if (LyricWebActivity.musicRecord != null) {
                try {
                    when (LyricWebActivity.musicRecord?.difficultyLevel) {
                        1 -> {
                            binding.rb1.isChecked = true
                        }
                        2 -> {
                            binding.rb2.isChecked = true
                        }
                        3 -> {
                            binding.rb3.isChecked = true
                        }
                        4 -> {
                            binding.rb4.isChecked = true
                        }
                    }
                    // Setting these states fires the listeners attached in onClick whenever a
                    // state changes, so the matching nandu, cbGuji or cbHexian events are posted
                    // and the rainbow value is saved and reported.
                    binding.cbGuji.isChecked = LyricWebActivity.musicRecord?.isDrum == 1
                    // Harmony counts as on only when formula equals "6m".
                    binding.cbHexian.isChecked = LyricWebActivity.musicRecord?.formula == "6m"
                    binding.cbAnimRainbow.isChecked = LyricWebActivity.musicRecord?.isLight == 1
                } catch (e: Exception) {
                }

            }
        }
    }
}
