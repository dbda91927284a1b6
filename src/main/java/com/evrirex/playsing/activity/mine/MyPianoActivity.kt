/*
 * Shows and changes the settings of a piano connected over BLE, and runs its firmware update and
 * sound-source check. Queries are sent through pianoUtilSet. Replies come back two ways: as 8-byte
 * MIDI frames through callBack, and as uppercase hex strings through onEventMainThread. Both fill
 * the same fields, such as local_mainVersionCode, lightleve and kai. The firmware update runs in
 * this order: getServerVersion, prepareUpload compares the server version with the version the
 * device reported, showTips asks the user, getfilefromCache reuses a file or downloads one, and
 * startupload runs UpDataThread. While isUploadMode is set, callBack hands incoming bytes to the
 * uploader instead of parsing them.
 */
package com.evrirex.playsing.activity.mine

import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.example.commonlib.pianoutils.GuJianUploadcallback
import com.example.commonlib.pianoutils.PianoUploadUtils
import com.example.commonlib.pianoutils.UpDataThread
import com.example.commonlib.utils.DialogUtils
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.R
import com.evrirex.playsing.activity.dialog.DownloadYinyuanDialogActivity
import com.evrirex.playsing.activity.web.dealZip
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.base.MyApplication
import com.evrirex.playsing.callback.RTCMidiSendCallBack
import com.evrirex.playsing.databinding.ActivityMyPianoBinding
import com.evrirex.playsing.eventbus.BusEvent
import com.evrirex.playsing.utils.DownLoadUtils
import com.evrirex.playsing.utils.MD5Util
import com.evrirex.playsing.utils.PianoUtilSet
import com.evrirex.playsing.utils.SystemTool
import com.evrirex.playsing.utils.ToastUtils

import download.DownloadHelper
import download.FileInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ysgq.yuehyf.com.communication.bean.GsonPianoVersionBean
import ysgq.yuehyf.com.communication.bean.SoundSourceBean
import ysgq.yuehyf.com.communication.utils.FileUtils
import ysgq.yuehyf.com.communication.utils.GlobalUtils
import ysgq.yuehyf.com.communication.utils.RetrofitUtils

/**
 * Holds view references, the versions reported by the device and by the server, and the upload
 * state. Incoming replies and the update chain both read and write these fields.
 */
class MyPianoActivity : BaseDataBindingActivity<ActivityMyPianoBinding>(R.layout.activity_my_piano) {
    var toolbarTitle: TextView? = null
    var bean: SoundSourceBean.ResultDataBean? = null
    var ivDownload: ImageView? = null
    var currentlevetip: TextView? = null
    var tvPianoid: TextView? = null
    var sbLightleve: SeekBar? = null
    var cbKai: CheckBox? = null
    var rgDengxiao: RadioGroup? = null
    /**
     * Set once the sf2 file exists or the zip's md5 matches the server's md5. While it is true,
     * tapping rlYinyuan no longer opens the download dialog.
     */
    var isOk = false
    /**
     * Starts at -1, so until the device reports its version, any server version with a main part
     * of 0 or more counts as newer in prepareUpload. For example, server 1.0 against local -1.0
     * offers an update.
     */
    var local_mainVersionCode = -1
    var local_secondVersionCode = 0

    /**
     * Light level as a percent from 20 to 100. The sbLightleve progress is this value minus 20.
     */
    var lightleve = 100
    /**
     * Trailing bytes shorter than one 8-byte frame. They are kept here and put in front of the
     * next SendAMidi message.
     */
    var buffBytes: ByteArray? = null
    /**
     * Cleared on every firmware-row tap and set when the user confirms the update dialog. While it
     * is true, showTips goes straight to getfilefromCache.
     */
    var hasUserConfirm = false
    /**
     * Set by callBack when any byte arrives in upload mode. It stops the retry loop that
     * startupload starts.
     */
    var hascallback: Boolean = false
    var currentprogress = 0
    /**
     * Main and second parts of the server's "a.b" versionNum. They are compared in prepareUpload
     * and sent in the upload command.
     */
    var mainVersion: Int = 0
    var otherVersion: Int = 0
    /**
     * Server firmware record. Null until getServerVersion succeeds. The update steps and
     * isExpectedFirmware read it.
     */
    var pianoVersion: GsonPianoVersionBean.PianoVersion? = null
    /**
     * Download helper for firmware files. It is set in download; the registered receiver reports
     * the download's progress and result.
     */
    var mDownloadHelper: DownloadHelper? = null
    /**
     * Uploader created anew in inituploadEnv. onFinish, the dialog's dismiss listener and
     * onDestroy close it.
     */
    var upDataThread: UpDataThread? = null
    /**
     * Views of the progress dialog. It must be set before startupload or any progress callback
     * runs, because those code paths dereference it with !!.
     */
    var viewHolder: ViewHolder? = null
    /**
     * Firmware progress dialog. showUpPianoDialog keeps it so a second call does not open a second
     * dialog.
     */
    var mAlertDialog: AlertDialog? = null
    /**
     * Last reported on/off value. 1 means the checkbox is checked.
     */
    var kai = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        toolbarTitle = findViewById(R.id.toolbar_title)
        tvPianoid = findViewById(R.id.tv_pianoid)
        // When no BLE id is known, the id row is hidden instead of showing an empty value.
        if ("" != GlobalUtils.BLEID) {
            tvPianoid!!.text = GlobalUtils.BLEID
        } else {
            binding.rlQuietSet1.visibility = View.GONE
        }
        currentlevetip = findViewById(R.id.currentlevetip)
        sbLightleve = findViewById(R.id.lightleve)
        // This listener also fires on the setChecked call in onEventMainThread, so a state
        // reported by the device is written back to it.
        cbKai = findViewById<CheckBox?>(R.id.cb_kai).apply {
            this!!.setOnCheckedChangeListener { buttonView, isChecked ->
                pianoUtilSet.setLightKai(isChecked)
            }
        }
        rgDengxiao = findViewById(R.id.rg_skin)
        // Maps rb1 to rb8 onto light effects 1 to 8. Checking a button from a reply in
        // onEventMainThread also runs this listener and sends the effect again.
        rgDengxiao!!.setOnCheckedChangeListener({ group, checkedId ->
            if (checkedId == R.id.rb1) {
                Log.d(TAG, "onCreate: rbDengxiao1")
                pianoUtilSet.setLightEff(0x01)
            } else if (checkedId == R.id.rb2) {
                Log.d(TAG, "onCreate: rbDengxiao2")
                pianoUtilSet.setLightEff(0x02)
            } else if (checkedId == R.id.rb3) {
                Log.d(TAG, "onCreate: rbDengxiao3")
                pianoUtilSet.setLightEff(0x03)
            } else if (checkedId == R.id.rb4) {
                Log.d(TAG, "onCreate: rbDengxiao4")
                pianoUtilSet.setLightEff(0x04)
            } else if (checkedId == R.id.rb5) {
                Log.d(TAG, "onCreate: rbDengxiao5")
                pianoUtilSet.setLightEff(0x05)
            } else if (checkedId == R.id.rb6) {
                Log.d(TAG, "onCreate: rbDengxiao6")
                pianoUtilSet.setLightEff(0x06)
            } else if (checkedId == R.id.rb7) {
                Log.d(TAG, "onCreate: rbDengxiao7")
                pianoUtilSet.setLightEff(0x07)
            } else if (checkedId == R.id.rb8) {
                Log.d(TAG, "onCreate: rbDengxiao8")
                pianoUtilSet.setLightEff(0x08)
            }
        })
        toolbarTitle!!.setText(R.string.my_piano)
        // Copies the shown BLE id to the clipboard.
        findViewById<TextView>(R.id.tv_copy).setOnClickListener { v: View? ->
            val manager: ClipboardManager? =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
            manager!!.setText(tvPianoid!!.getText().toString())
            Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show()
        }
        val tvSize = findViewById<TextView>(R.id.yinyuan_size)
        ivDownload = findViewById(R.id.iv_download)

        // Makes device replies reach callBack. onResume registers it again after other screens
        // replace it.
        MyApplication.getContext().service.setmMidiSenderCallback(callBack)
        // Queries light on/off, light effect and firmware version. The replies fill the views
        // through callBack or onEventMainThread.
        checkVersion()


        // Progress from 0 to 80 stands for 20 to 100 percent. For example, progress 30 shows "50%"
        // and sends byte 50.
        sbLightleve!!.max = 80
        sbLightleve!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    currentlevetip!!.setText("${progress + 20}%")
                    pianoUtilSet.setLight((progress + 20).toByte())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        // An existing sf2 file marks the sound source as installed with no network call. Otherwise
        // the server list is fetched to learn its size and md5.
        var zipFile = File(FileUtils.getFile(this, "voince") + "yinyuan.zip")
        var sf2File = File(FileUtils.getFile(this, "voince") + "carodSoundSource.sf2")
        if (sf2File.exists()) {
            isOk = true
            ivDownload!!.setImageResource(R.drawable.ok)
        } else {
            RetrofitUtils.getInstance().soundSource
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ soundSourceBean ->
                    try {
                        // Picks entry 1 when getDeviceUsableMemory is above 1800, otherwise entry
                        // 2. If indexing throws, bean stays null and the callback returns early.
                        bean = soundSourceBean.resultData[if (SystemTool.getDeviceUsableMemory(this) > 1800) 1 else 2]
                    } catch (e: Exception) {
                    }
                    if (bean == null) {
                        return@subscribe
                    }
                    // Shows the size reported by the server, even when the file is already
                    // present.
                    tvSize.text = String.format(this.getString(R.string.check_yinyuansize), bean!!.size)

                    // 本地压缩包存在且与服务端校验一致，或者 sf2 文件存在
                    if ((zipFile.exists() && (bean!!.md5 == DownLoadUtils.getMd5ByFile(zipFile.absolutePath))) || sf2File.exists()) {
                        isOk = true
                        ivDownload!!.setImageResource(R.drawable.ok)
                    }
                },
                    { e ->
                        Log.d("jumper", "获取SoundSourceBean失败")
                    }
                )
        }

        findViewById<View>(R.id.rl_rowrain_app).setOnClickListener { v: View? ->
            onRowrainAppClicked()
        }
        findViewById<View>(R.id.rl_rowrain_start).setOnClickListener { v: View? ->
            onRowrainStartClicked()
        }
        findViewById<View>(R.id.rl_rowrain_light).setOnClickListener { v: View? ->
            onRowrainLigthClicked()
        }
        findViewById<View>(R.id.iv_back).setOnClickListener { v: View? -> finish() }
        // The sound-source row opens the download dialog while the source is not installed.
        binding.rlYinyuan.setOnClickListener {
            if (!isOk && bean != null) {
                // Passes size, url and md5 to the dialog. When the dialog closes, onResume hands
                // the same md5 to dealZip.
                startActivity(Intent(this, DownloadYinyuanDialogActivity::class.java)
                    .putExtra("size", bean!!.size).putExtra("url", bean!!.url).putExtra("md5", bean!!.md5))
            }
        }
        // Starts the firmware update chain only while BLE is connected.
        findViewById<View>(R.id.rl_gujian).setOnClickListener { v: View? -> onGujianClicked() }
        initseekbar()
        // Opens JunHengActivity.
        binding.rlJunheng.setOnClickListener({
            startActivity(Intent(this, JunHengActivity::class.java))
        })
        // Each reverb button sends mode 0 to 4 and stores it under "hunxiangmode". The next
        // onCreate checks that button before any device reply arrives.
        binding.off.setOnClickListener({
            pianoUtilSet.choceReverberationEffect(0)
            Hawk.put("hunxiangmode", 0)
        })
        binding.shinei.setOnClickListener({
            pianoUtilSet.choceReverberationEffect(1)
            Hawk.put("hunxiangmode", 1)
        })
        binding.dating1.setOnClickListener({
            pianoUtilSet.choceReverberationEffect(2)
            Hawk.put("hunxiangmode", 2)
        })
        binding.dating2.setOnClickListener({
            pianoUtilSet.choceReverberationEffect(3)
            Hawk.put("hunxiangmode", 3)
        })
        binding.wutai.setOnClickListener({
            pianoUtilSet.choceReverberationEffect(4)
            Hawk.put("hunxiangmode", 4)
        })
        // Restores the last brightness saved by the seek bar listener. The default is 0x40, which
        // is 64.
        binding.sbBright.setProgress(Hawk.get("bright", 0x40))
        binding.tvNumBright.setText("${Hawk.get("bright", 0x40)}")

        // Restores the stored reverb mode. Values outside 0 to 4 leave all five buttons unchecked.
        val hunxiangmode: Int? = Hawk.get("hunxiangmode", 0)
        if (hunxiangmode != null && hunxiangmode == 0) {
            binding.off.setChecked(true)
        } else if (hunxiangmode != null && hunxiangmode == 1) {
            binding.shinei.setChecked(true)
        } else if (hunxiangmode != null && hunxiangmode == 2) {
            binding.dating1.setChecked(true)
        } else if (hunxiangmode != null && hunxiangmode == 3) {
            binding.dating2.setChecked(true)
        } else if (hunxiangmode != null && hunxiangmode == 4) {
            binding.wutai.setChecked(true)
        }
        // Only stored values above zero are restored; zero leaves the layout's default progress.
        if (Hawk.get("hunxiangpower", 0) > 0) {
            binding.sbHunxiangPower.setProgress(Hawk.get("hunxiangpower", 0))
            binding.tvNumHunxiangPower.setText(Hawk.get("hunxiangpower", 0).toString())
        }
        if (Hawk.get("hecheng", 0) > 0) {
            binding.sbHechangPower.setProgress(Hawk.get("hecheng", 0))
            binding.tvNumHechangPower.setText(Hawk.get("hecheng", 0).toString())
        }

        // Requests the JunHeng settings after the same 100 ms delay as the first query in
        // checkVersion.
        Handler().postDelayed({ pianoUtilSet.getJunHengMsg() }, 100)
    }

    /**
     * Clearing hasUserConfirm makes the confirm dialog appear again on each tap.
     */
    fun onGujianClicked() {
        if (GlobalUtils.isConnetBle) {
            hasUserConfirm = false
            getServerVersion()
        }
    }

    /**
     * This row and the start row open the same SettingAppRainRowActivity.
     */
    fun onRowrainAppClicked() {
        startActivity(Intent(this, SettingAppRainRowActivity::class.java))
    }

    fun onRowrainStartClicked() {
        startActivity(Intent(this, SettingAppRainRowActivity::class.java))
    }

    /**
     * isLeave44 is true only when the main version is at least 4 and the second part is above 3.
     * For example, 4.4 gives true, while 4.3 and 5.2 give false.
     */
    fun onRowrainLigthClicked() {
        val intent = Intent(this, LightSettingActivity::class.java)
        intent.putExtra(
            "isLeave44", local_mainVersionCode >= 4 && local_secondVersionCode > 3
        )
        startActivity(intent)
    }


    /**
     * Fetches the firmware record for GlobalUtils.devType. A null resultData means there is
     * nothing to install: a toast is shown and the tip dialog of PianoUploadUtils is closed.
     * Otherwise prepareUpload runs. Errors are only logged.
     */
    fun getServerVersion() {
        if (GlobalUtils.isConnetBle) {
            RetrofitUtils.getInstance().getSysHardwareVersion(GlobalUtils.devType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean: GsonPianoVersionBean? ->
                    pianoVersion = bean!!.resultData
                    if (pianoVersion == null) {
                        runOnUiThread({
                            ToastUtils.showToast(this, getString(R.string.has_updated))
                            if (PianoUploadUtils.mAlertDialog != null && PianoUploadUtils.mAlertDialog.isShowing) {
                                PianoUploadUtils.mAlertDialog.dismiss()
                            }
                        })
                        return@subscribe
                    }
                    prepareUpload()
                }, { e: Throwable -> Log.e(TAG, "getServerVersion: " + e.message) })
        }
    }

    /**
     * Every command built by PianoUtilSet ends in write, which sends the four bytes and the isRead
     * flag through the service's myNetMidiDevice.
     */
    var pianoUtilSet: PianoUtilSet = object : PianoUtilSet() {
        override fun write(data1: Byte, data2: Byte, data3: Byte, data4: Byte, isRead: Boolean) {
            application
                .service.myNetMidiDevice.writeNoVolConfigMsg(data1, data2, data3, data4, isRead)
        }
    }


    /**
     * Receives progress, data and completion from UpDataThread.
     */
    var guJianUploadcallback: GuJianUploadcallback = object : GuJianUploadcallback() {
        // Updates go through runOnUiThread. Values above 100 are shown as 100, so the text never
        // passes "100%".
        override fun onProgress(progress: Int) {
            runOnUiThread(Runnable {
                if (progress > 100) {
                    if (viewHolder!!.tv_progress != null) viewHolder!!.tv_progress!!.setText(
                        resources.getString(R.string.uploadingtip) + "100" + "%"
                    )
                    if (viewHolder!!.progressBar != null) viewHolder!!.progressBar!!.setProgress(
                        100
                    )
                } else {
                    if (viewHolder!!.tv_progress != null) viewHolder!!.tv_progress!!.setText(
                        resources.getString(R.string.uploadingtip) + progress + "%"
                    )
                    if (viewHolder!!.progressBar != null) viewHolder!!.progressBar!!.setProgress(
                        progress
                    )
                }
            })
        }

        // Each chunk the uploader produces goes to the piano through sendDatatoPiano1.
        override fun onData(data: ByteArray) {
            MyApplication.getContext().service.sendDatatoPiano1(data)
        }

        // Waits one second, then stops the uploader, closes the dialog and disconnects BLE.
        // Because of the disconnect, the screen finishes here instead of staying on a device that
        // is restarting. Any exception is only printed.
        override fun onFinish() {
            findViewById<View>(R.id.gujian_vision).postDelayed({
                try {
                    upDataThread!!.clear()
                    upDataThread!!.close()
                    if (mAlertDialog != null) mAlertDialog!!.dismiss()
                    ToastUtils.showToast(mContext, "固件升级完成")
                    MyApplication.getContext().service.disconnectBle()
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 1000)
        }

        // Upload errors are ignored, so the dialog stays open until it is dismissed.
        override fun onError(errorCode: GuJianUploadcallback.ErrorCode) {}
    }

    /**
     * Builds the upload start command from mainVersion and otherVersion.
     */
    var pianoUploadUtils: PianoUploadUtils = PianoUploadUtils()

    /**
     * Handles raw MIDI replies. In upload mode the bytes feed the uploader; otherwise they are
     * parsed as 8-byte frames.
     */
    var callBack: RTCMidiSendCallBack = object : RTCMidiSendCallBack {
        override fun SendAMidi(midimsg: ByteArray) {
            var midimsg = midimsg
            // Only the first byte of each message is added to UpDataThread.upList. Setting
            // hascallback stops startupload's retries.
            if (isUploadMode) {
                hascallback = true
                UpDataThread.upList.add(midimsg[0])
            } else {
                // Prepends the leftover from the last call, so a frame split across two messages
                // is parsed whole.
                if (buffBytes != null) {
                    val bs = ByteArray(buffBytes!!.size + midimsg.size)
                    System.arraycopy(buffBytes, 0, bs, 0, buffBytes!!.size)
                    System.arraycopy(midimsg, 0, bs, buffBytes!!.size, midimsg.size)
                    midimsg = bs
                }
                // Scans whole frames. For example, 20 bytes give frames at 0 and 8, and i stops at
                // 16 with 4 bytes left.
                var i = 0
                while (i + 8 <= midimsg.size) {
                    // 每帧 8 字节，以 F0/F1 0F 开头：0x02 为固件版本，0x06 为灯光亮度
                    if (midimsg[i] == 0xF0.toByte() || (midimsg[i] == 0xF1.toByte())) {
                        if (midimsg[i + 1] == 0x0F.toByte()) {
                            val view = findViewById<TextView>(R.id.gujian_vision)
                            // Bytes 3 and 4 give the version that prepareUpload and
                            // onRowrainLigthClicked compare against.
                            if (midimsg[i + 2] == 0x02.toByte()) {
                                local_mainVersionCode = (midimsg[i + 3]).toInt()
                                local_secondVersionCode = (midimsg[i + 4]).toInt()
                                runOnUiThread({
                                    view.text = String.format(
                                        resources.getString(R.string.check_gujianvision),
                                        String.format(
                                            "%d.%d", local_mainVersionCode,
                                            local_secondVersionCode
                                        )
                                    )
                                })
                            } else if (midimsg[i + 2] == 0x06.toByte()) {
                                // The seek bar is set to the level minus 20. For example, 60 gives
                                // progress 40.
                                lightleve = (midimsg[i + 3]).toInt()
                                runOnUiThread({
                                    currentlevetip!!.setText("${lightleve}%")
                                    sbLightleve!!.progress = lightleve - 20
                                })
                            }
                        }
                    }
                    i += 8
                }
                // Keeps any tail shorter than 8 bytes for the next call, or clears the buffer when
                // every byte was used.
                if (i < midimsg.size) {
                    buffBytes = ByteArray(midimsg.size - i)
                    System.arraycopy(midimsg, i, buffBytes, 0, midimsg.size - i)
                } else {
                    buffBytes = null
                }
            }
        }
    }

    /**
     * Listens for the "pianoVersion" broadcasts that download registers. Status 44 updates
     * progress, 47 shows an error and finishes, and 46 checks the file and starts the upload.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            val fileInfo = intent.getSerializableExtra("yaoxiaowen_download_extra") as FileInfo?
            Log.d("jumper", fileInfo.toString())
            if (fileInfo!!.downloadStatus == 44) {
                // Progress is downloadLocation * 100 / size. For example, 512 of 2048 bytes gives
                // 25.
                val progress =
                    (fileInfo.downloadLocation * 100 / fileInfo.size).toInt()
                if (viewHolder!!.tv_progress != null) viewHolder!!.tv_progress!!.setText("$progress%")
                if (viewHolder!!.progressBar != null) viewHolder!!.progressBar!!.setProgress(
                    progress
                )
            } else if (fileInfo.downloadStatus == 47) {
                if (viewHolder!!.tv_msg != null) viewHolder!!.tv_msg!!.setText(R.string.download_error)
                finish()
            } else if (fileInfo.downloadStatus == 46) {
                // The upload starts only for the expected file with a matching md5. Any other
                // finished file shows the download error and closes the screen.
                if (isExpectedFirmware(fileInfo.filePath)) {
                    startupload(fileInfo.filePath)
                } else {
                    if (viewHolder!!.tv_msg != null) viewHolder!!.tv_msg!!.setText(R.string.download_error)
                    finish()
                }
            }
        }
    }

    /**
     * Returns false when there is no server record or no path, when the canonical path differs
     * from the expected firmware path, or when the md5 is missing or does not match. Comparing
     * canonical paths lets two spellings of the same file match.
     */
    private fun isExpectedFirmware(path: String?): Boolean {
        val version = pianoVersion ?: return false
        val expected = File(FileUtils.getFile(baseContext, "gujian") + version.yfileName)
        if (path == null || File(path).canonicalPath != expected.canonicalPath) {
            return false
        }
        return version.md5 != null && version.md5 == DownLoadUtils.getMd5ByFile(expected.absolutePath)
    }

    override fun onResume() {
        super.onResume()
        // Taken back from screens that set their own (LightSettingActivity), so replies reach here again.
        MyApplication.getContext().service.setmMidiSenderCallback(callBack)
        // Runs each time the screen comes back, for example after the sound-source dialog closes.
        if (bean != null) {
            dealZip(mContext, bean!!.md5, false)
        }
        // Leaves the screen once BLE is disconnected, because every setting here needs the device.
        if (!GlobalUtils.isConnetBle) {
            finish()
        }
    }

    private fun prepareUpload() {
        // Only a version with exactly two dot-separated parts updates mainVersion and
        // otherVersion. Any other form keeps the earlier values, which start at 0.
        if (!TextUtils.isEmpty(pianoVersion!!.versionNum)) {
            val ss: List<String?> =
                pianoVersion!!.versionNum!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray().toList()
            if (ss.size == 2) {
                mainVersion = ss[0]!!.toInt()
                otherVersion = ss[1]!!.toInt()
            }
        }
        // Offers an update only when the server version is newer. For example, 3.5 against a local
        // 3.4 shows the tips, while 3.4 against 3.4 shows the "already updated" toast.
        if (mainVersion > local_mainVersionCode
            || (mainVersion == local_mainVersionCode && otherVersion > local_secondVersionCode)
        ) {
            // Closes any tip dialog of PianoUploadUtils that is still open before the next step
            // opens its own.
            if (PianoUploadUtils.mAlertDialog != null && PianoUploadUtils.mAlertDialog.isShowing) {
                PianoUploadUtils.mAlertDialog.dismiss()
            }
            showTips()
        } else {
            ToastUtils.showToast(this, getString(R.string.has_updated))
            if (PianoUploadUtils.mAlertDialog != null && PianoUploadUtils.mAlertDialog.isShowing) {
                PianoUploadUtils.mAlertDialog.dismiss()
            }
        }
    }

    /**
     * The first call in a tap shows the notes, forced when isForceUpdate is 1, and continues only
     * after the user confirms. Later calls skip straight to the file step.
     */
    private fun showTips() {
        if (!hasUserConfirm) {
            PianoUploadUtils.showUpPianoUpdateTip(
                this, PianoUploadUtils.Callback {
                    hasUserConfirm = true
                    getfilefromCache()
                },
                pianoVersion!!.versionIntroduce, pianoVersion!!.isForceUpdate == 1
            )

        } else {
            getfilefromCache()
        }
    }

    /**
     * Reuses the cached firmware when its md5 matches the server's; otherwise downloads it. Both
     * paths open the progress dialog first.
     */
    private fun getfilefromCache() {
        val filePath = FileUtils.getFile(baseContext, "gujian") + pianoVersion!!.yfileName
        val file: File = File(filePath)
        if (file.exists() && pianoVersion!!.md5 != null && pianoVersion!!.md5 == DownLoadUtils.getMd5ByFile(
                file.absolutePath
            )
        ) {
            // Sets viewHolder before startupload, because startupload dereferences it.
            viewHolder = showUpPianoDialog(this)
            startupload(FileUtils.getFile(baseContext, "gujian") + pianoVersion!!.yfileName)
        } else {
            download(
                pianoVersion!!.versionAddress, file,
                showUpPianoDialog(this)
            )
        }
    }

    /**
     * Turning off upload mode makes callBack parse replies. The three queries are spaced 100 ms
     * apart.
     */
    private fun checkVersion() {
        isUploadMode = false
        val handler = Handler()
        handler.postDelayed({ pianoUtilSet.getLightKai() }, 100)
        handler.postDelayed({ pianoUtilSet.getLightEff() }, 200)
        handler.postDelayed({ pianoUtilSet.getGujianVersion() }, 300)
    }

    /**
     * Keeps the dialog holder for the receiver, queues the download under the tag "pianoVersion"
     * and registers for broadcasts with that same action.
     */
    private fun download(url: String, file: File, viewHolder: ViewHolder) {
        this.viewHolder = viewHolder
        mDownloadHelper = DownloadHelper.getInstance()
        mDownloadHelper!!.addTask(url, file, "pianoVersion")
        mDownloadHelper!!.submit(this)
        val filter = IntentFilter()
        filter.addAction("pianoVersion")
        registerReceiver(receiver, filter)
        viewHolder.tv_msg!!.setText(R.string.downloading)
        viewHolder.tv_progress!!.text = "${currentprogress}%"
        viewHolder.progressBar!!.progress = 0
    }

    /**
     * Reads the two hex digits pairs that follow "01F300030E" as main and second version. For
     * example, "...01F300030E0304..." gives 3.4. At least four characters must follow the marker.
     */
    private fun setPianoVersionView(data: String) {
        val ss: List<String?> = data.split("01F300030E".toRegex()).dropLastWhile { it.isEmpty() }
        val view = findViewById<TextView>(R.id.gujian_vision)
        if (ss.size > 1) {
            val s = ss[1]
            val s0: String? = s!!.substring(0, 2)
            val s1: String? = s.substring(2, 4)
            local_mainVersionCode = s0!!.toInt(16)
            local_secondVersionCode = s1!!.toInt(16)
            runOnUiThread({
                view.text = String.format(
                    resources.getString(R.string.check_gujianvision),
                    String.format("%d.%d", local_mainVersionCode, local_secondVersionCode)
                )
            })
        }
    }

    override fun onStop() {
        // Turning upload mode off makes callBack go back to parsing frames once the screen is no
        // longer visible.
        isUploadMode = false
        super.onStop()
    }

    /**
     * Starts the uploader, switches callBack to upload mode, then sends the upload command from a
     * background thread up to three times, one second apart. It stops early once any reply sets
     * hascallback; with no reply, commands go out at about 1, 2 and 3 seconds.
     */
    private fun startupload(localversionpath: String) {
        if (viewHolder!!.tv_msg != null) viewHolder!!.tv_msg!!.setText(R.string.download_finish)
        if (viewHolder!!.tv_progress != null) viewHolder!!.tv_progress!!.setText(
            resources.getString(R.string.uploadingtip) + "0%"
        )
        if (viewHolder!!.tv_msg != null) viewHolder!!.tv_msg!!.setText(R.string.maincontroluploadingtip)
        inituploadEnv(localversionpath)
        isUploadMode = true
        hascallback = false
        object : Thread() {
            override fun run() {
                var i = 0
                while (i < 3) {
                    try {
                        sleep(1000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    if (hascallback) {
                        break
                    }
                    MyApplication.getContext().service
                        .sendDatatoPiano(
                            pianoUploadUtils
                                .getUploadCommand(mainVersion, otherVersion)
                        )
                    i++
                }
            }
        }.start()
    }


    /**
     * Finishes on a connection change that leaves BLE disconnected.
     */
    override fun OnMainEvent(event: String?) {
        super.OnMainEvent(event)
        if ("CONNECTED_CHANGE" === event && !GlobalUtils.isConnetBle) {
            finish()
        }
    }

    /**
     * Each upload gets a new UpDataThread. It is cleared, opened on the file with
     * guJianUploadcallback, then started.
     */
    private fun inituploadEnv(localversionpath: String) {
        upDataThread = UpDataThread()
        upDataThread!!.clear()
        upDataThread!!.open(localversionpath, guJianUploadcallback)
        upDataThread!!.start()
    }

    /**
     * Reads fixed two-character hex fields, so at least 12 characters are needed. For example,
     * "0000021E0A50" gives mode 2 (dating1), reverb 30, chorus 10 and brightness 80. The radio
     * buttons use click listeners, so checking them here does not send anything back.
     */
    private fun setView(data: String?) {
        Log.d(TAG, "setViewb:0B01 ")
        val bright = data!!.substring(0, 2)
        val bright1 = data.substring(2, 4)
        val hunxiangmode = data.substring(4, 6)
        val hunxiangpower = data.substring(6, 8)
        val hecheng = data.substring(8, 10)
        val bright2 = data.substring(10, 12)
        var tmp = hunxiangmode.toInt(16)
        Log.d(TAG, "setView: hunxiangmode" + tmp + "_" + hunxiangmode)
        if (tmp == 0) {
            binding.off.setChecked(true)
        } else if (tmp == 1) {
            binding.shinei.setChecked(true)
        } else if (tmp == 2) {
            binding.dating1.setChecked(true)
        } else if (tmp == 3) {
            binding.dating2.setChecked(true)
        } else if (tmp == 4) {
            binding.wutai.setChecked(true)
        }

        tmp = hunxiangpower.toInt(16)
        Log.d(TAG, "setView: hunxiangpower" + tmp + "_" + hunxiangpower)
        binding.sbHunxiangPower.setProgress(tmp)
        binding.tvNumHunxiangPower.setText(tmp.toString())

        tmp = hecheng.toInt(16)
        Log.d(TAG, "setView: hecheng" + tmp + "_" + hecheng)
        binding.sbHechangPower.setProgress(tmp)
        binding.tvNumHechangPower.setText(tmp.toString())

        tmp = bright2.toInt(16)
        Log.d(TAG, "setView: bright" + tmp + "_" + bright2)
        binding.sbBright.setProgress(tmp)
        binding.tvNumBright.setText(tmp.toString())
    }

    /**
     * All three bars share one listener, which tells them apart by view id.
     */
    private fun initseekbar() {
        binding.sbBright.setOnSeekBarChangeListener(onSeekBarChangeListener)
        binding.sbHunxiangPower.setOnSeekBarChangeListener(onSeekBarChangeListener)
        binding.sbHechangPower.setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    /**
     * While the bar is dragged, only the number label changes. On release, the value is sent to
     * the device and stored in Hawk for the next onCreate.
     */
    private val onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    when (seekBar.id) {
                        R.id.sb_bright -> binding.tvNumBright.text =
                            progress.toString()

                        R.id.sb_hunxiang_power -> binding.tvNumHunxiangPower.text =
                            progress.toString()

                        R.id.sb_hechang_power -> binding.tvNumHechangPower.text =
                            progress.toString()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                when (seekBar.id) {
                    R.id.sb_bright -> {
                        pianoUtilSet.setPianoLiangdu(seekBar.progress.toByte())
                        Hawk.put("bright", seekBar.progress.toByte().toInt())
                    }

                    R.id.sb_hunxiang_power -> {
                        pianoUtilSet.setReverberationEffectPower(seekBar.progress.toByte())
                        Hawk.put("hunxiangpower", seekBar.progress.toByte().toInt())
                    }

                    R.id.sb_hechang_power -> {
                        pianoUtilSet.setHechangEffectPower(seekBar.progress.toByte())
                        Hawk.put("hecheng", seekBar.progress.toByte().toInt())
                    }
                }
            }
        }

    /**
     * Closes a running uploader so it does not outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
        if (upDataThread != null) upDataThread!!.close()
    }


    /**
     * Parses hex-string replies that have the "Ble" msg. Each block handles one reply kind, marked
     * by "01F300", two hex digits and a command code. The next two characters hold the value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BusEvent) {
        val data: String = (event.data as String).uppercase(Locale.getDefault())
        if ("Ble" == event.msg) {

            // The value after code 10 is stored in GlobalUtils.devType, which getServerVersion
            // uses to pick the firmware.
            if (MD5Util.startsWithRegex(data, "01F300[0-9A-Fa-f]{2}10")) {
                var ss = data.split("01F300[0-9A-Fa-f]{2}10".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                if (ss.size > 1) {
                    val s: String = ss[1].substring(0, 2)
                    // Read as hex like the other fields: "0A" gives 10.
                    GlobalUtils.devType = s.toInt(16)
                }
            }
            //0x07 相应LED亮灭 01开 00关
            if (MD5Util.startsWithRegex(data, "01F300[0-9A-Fa-f]{2}07")) {
                var ss = data.split("01F300[0-9A-Fa-f]{2}07".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                if (ss.size > 1) {
                    val s: String = ss[1].substring(0, 2)
                    kai = s.toInt(16)
                }
                // When nothing follows the marker, kai keeps its last value and the checkbox is
                // set from that.
                cbKai!!.setChecked(kai == 1)
            }

            // 灯效
            if (data.contains("01F3000209")) {
                val ss = data.split("01F3000209").dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                // Stays 0 when nothing follows the marker, and 0 or values above 8 leave the radio
                // selection as it is.
                var s = 0
                if (ss.size > 1) {
                    val ss1 = ss[1].substring(0, 2)
                    s = ss1.toInt(16)
                }
                Log.d(TAG, "dengxiao: $s")
                when (s) {
                    1 -> binding.rb1.isChecked = true
                    2 -> binding.rb2.isChecked = true
                    3 -> binding.rb3.isChecked = true
                    4 -> binding.rb4.isChecked = true
                    5 -> binding.rb5.isChecked = true
                    6 -> binding.rb6.isChecked = true
                    7 -> binding.rb7.isChecked = true
                    8 -> binding.rb8.isChecked = true
                    else -> {}
                }
            }

            // The firmware version also arrives as a string; setPianoVersionView parses it in the
            // same way as callBack does.
            if (data.contains("01F300030E")) {
                setPianoVersionView(data)
            }
            // 0x08 为灯光亮度
            if (MD5Util.startsWithRegex(data, "01F300[0-9A-Fa-f]{2}08")) {
                var ss = data.split("01F300[0-9A-Fa-f]{2}08".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                if (ss.size > 1) {
                    val s = ss[1].substring(0, 2)
                    lightleve = s.toInt(16)
                }
                // Shows the level and sets progress to level minus 20. For example, 100 gives
                // progress 80.
                runOnUiThread({
                    currentlevetip!!.text = "$lightleve%"
                    sbLightleve!!.progress = lightleve - 20
                })
            }
            if (MD5Util.startsWithRegex(data, "01F300[0-9A-Fa-f]{2}0C")) {
                val ss = data.split("01F300[0-9A-Fa-f]{2}0C".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                // Passes everything after the 0C marker to setView as its fixed-width fields.
                setView(ss[1])
                Log.d("Vltz", data)
            }
        }
    }

    /**
     * While a dialog is already showing, the method returns a new holder whose views stay null, so
     * the null-checked progress updates change nothing.
     */
    fun showUpPianoDialog(mContext: Context): ViewHolder {
        val viewHolder = ViewHolder()
        if (mAlertDialog != null) {
            if (mAlertDialog!!.isShowing) {
                return viewHolder
            }
        }
        try {
            val dialogUtils = DialogUtils(mContext)
            mAlertDialog = dialogUtils.initDialog(com.example.commonlib.R.layout.dialog_update_gjuploadprogress)
            // The dialog cannot be cancelled by the user. Dismissing it closes the uploader.
            mAlertDialog!!.setCancelable(false)
            mAlertDialog!!.setOnDismissListener { dialog: DialogInterface? ->
                run {
                    if (upDataThread != null) upDataThread!!.close()
                }
            }
            viewHolder.progressBar = dialogUtils.getView(com.example.commonlib.R.id.pg_update) as SeekBar
            viewHolder.tv_progress = dialogUtils.getView(com.example.commonlib.R.id.tv_progress) as TextView
            viewHolder.tv_msg = dialogUtils.getView(R.id.tv_msg) as TextView
            viewHolder.progressBar!!.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                }

                // Disables the bar on first touch, so the user cannot drag the upload progress.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    seekBar.isEnabled = false
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return viewHolder
    }

    /**
     * Holds the dialog's views. They are null until showUpPianoDialog fills them.
     */
    class ViewHolder {
        var progressBar: SeekBar? = null
        var tv_progress: TextView? = null
        var tv_msg: TextView? = null
    }

    companion object {
        /**
         * Shared by every instance. When true, callBack sends incoming bytes to
         * UpDataThread.upList instead of parsing them. startupload sets it; checkVersion and
         * onStop clear it.
         */
        var isUploadMode: Boolean = false
    }
}
