package com.evrirex.playsing.activity.practice

import android.content.BroadcastReceiver
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import com.example.commonlib.utils.PopUtils
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.bean.YiDiaoBean
import com.evrirex.playsing.callback.RTCMidiSendCallBack
import com.evrirex.playsing.databinding.ActivityLyricWeb1Binding
import com.evrirex.playsing.service.MyPianoService
import com.evrirex.playsing.utils.MediaPlayerHelp
import com.evrirex.playsing.utils.PianoUtilSet
import com.ysgq.fluidsynth.FluidsynthNative
import download.DownloadHelper
import download.FileInfo
import download.db.DbHolder
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import ysgq.yuehyf.com.communication.bean.GsonLyricMusicBean
import ysgq.yuehyf.com.communication.bean.lyricInfo
import ysgq.yuehyf.com.communication.entry.MusicMp3ListBean

class LyricWebActivity : BaseDataBindingActivity<ActivityLyricWeb1Binding>(), RTCMidiSendCallBack {
    private var popUtils: PopUtils? = null //弹窗
    private var musicId: String? = null //      		文件Id
    private var ids: MutableList<String>? = null //列表中其它音乐Id
    private var urlMidi: String? = null //      midi地址
    private var originUrlMidi: String? = null //      midi地址
    private var originMidipath: String? = null //      midi本地路径(临时）

    private var index1 = 0
    private var isPrepared = false
    private var isListenLyric = false //是否是聆听模式
    private var isListenAndSing = false
    private var fluidTimer: CountDownTimer?=null//弹琴悬浮窗延时器
    private var fluidTimer2: CountDownTimer?=null//弹琴悬浮窗延时器

    private var musicName: String? = null//歌名，传录音用的
    private var rhythmicId: String? = null//节奏文件id ，传录音用的
    private var yidiao = 0
    private var drumId: String? = null//鼓文件id
    private var beat: String? = null //节拍
    private var speed = 90
    private var isLike:Int =  0 // 是否是喜欢的音乐
    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException, so every
     * use must follow its setup.
     */
    private lateinit var fluid: FluidsynthNative

    private var isStart = true //标志位：是否开启线程

    private var isThreadLoop = true //标志位：是否开启线程

    private var hasmidi = false

    /**
     * AtomicBoolean so a flip made on one thread is seen by the others without a lock; it starts
     * true.
     */
    private var needUpdataTime = AtomicBoolean(true) //是否切换到上一指令
    /**
     * Unbounded and non-blocking: poll returns null when the queue is empty, and null elements are
     * rejected, so each entry must be a real array.
     */
    private var minput = ConcurrentLinkedQueue<ByteArray>()  //消息队列
    /**
     * Built when the activity object is constructed, before onCreate, so it exists even if setup
     * later fails.
     */
    private var mResloverMidi: ResloverMidi = ResloverMidi()//解析输入指令的线程
    /**
     * lateinit like fluid; any access before it is allocated throws instead of returning null.
     */
    private lateinit var buffer: ByteBuffer
    private var jiepaiCode = 0
    private var jiepaiName = 0
    private var isNullMp3 = false
    private var midiVolvalue = 0
    private var drumVolvalue = 0
    private var bassVolvalue = 0
    private var saveId = 0L
    private var drumGain:Int = 0 //鼓音轨增益
    private var bassGain:Int = 0 //贝斯音轨增益
    private var midiGain:Int = 0 //midi音轨增益
    private var tempUpBytes: ByteArray? = null
    private var tempDownBytes: ByteArray? = null
    private var pianoUtilSet: PianoUtilSet? = null
    private var isDialogFinish = false //如果是修改音乐信息弹窗，当关闭受到广播后需要关闭弹窗
    private var mHandler: Handler? = null

    private var playerHelp: MediaPlayerHelp? = null
    private var midipath:String? = null
    private var midiPrePared = false
    private var ispad = false

    private var isXuanlvOpened = false
    private var isDaoChanOpened = false //跳转界面前是否打开导唱
    private var isDaoChanOpenedLast = false // 跳转界面前是否打开导唱

    private var isFirstDownload = false // 节奏和音轨Id列表是否是第一次下载

    private var receiver: BroadcastReceiver? = null //跳转AccessibilityActivity广播

    private var startdowntime:Long =0//开始倒计时的时间
    private var currentTick = 0 //当前进度

    private var playBeat = 0
    private var mDownloadHelper: DownloadHelper?=null

    private var playRightTime:Long = 0 //开始快进的时候记录真实进度
    private var delayByUser: Long = 0
    /**
     * lateinit; must be filled before any comparison against it runs.
     */
    private lateinit var comparekeys: ArrayList<Int> //多个八度的12个音符编码

    private var isTiqian = false //是否是提前创建的StoneMinigongSoundNative
    private var lastKeySignature: String? = null // 上一个接收的消息，如果是相等，就不再处理，否则会设置很多次，很卡

    private var runnableCompare: Runnable? = null //延迟设置之前的音轨
    private var runnableState1: Runnable? = null //延迟设置之前的音轨为状态1

    private var isXuanlvOpen :Boolean = false //是否打开炫律设置
    private var isGujiOpen :Boolean = false

    private var fileInfo: FileInfo?=null

    private var audioAccompanyFileList: List<MusicMp3ListBean>?=null

    private var isRegister :Boolean=false //是否注册事件总线
    private var isDaiChang :Boolean=false
    private var currentPlayBeans: MusicMp3ListBean?=null//当前播放的人声
    private var Renmp3File: File?=null//当前播放的人声
    private var nextdelaytick = 0//播放上一个人声后短于3s就播放下一个伴奏

    private var tickList =  mutableListOf<lyricInfo>()

    private var lastIndex = 0

    /**
     * lateinit; reading before it is filled throws.
     */
    private lateinit var keys :ArrayList<Int>   //7个基本音编码


    private var realSpeed = 0//实际速度（用于显示在音乐信息）

    private var singlePhraseTick = 0//单句循环上一遍
        
    private var urlMidiYidiao: String? = null //      midi音调地址
    private var perticktime:Double = 0.0 //      一个tick的时间间隔（毫秒）
    private var lastUrlMidi: String? = null   //上一次设置的urlmidi地址
    private var drawable1:Drawable ?= null
    private var drawable2:Drawable ?= null
    private var drawable3:Drawable ?= null
    private var drawable4:Drawable ?= null
    private var drawable5:Drawable ?= null
    private var drawable6:Drawable ?= null
    private var drawable7:Drawable ?= null
    private var drawable8:Drawable ?= null
    private var drawable9:Drawable ?= null
    private var drawableRainbow:Drawable ?= null

    private var nandu:Int = 0 //难度
    private var isLight:Int = 0 //是否开启灵光模式
    private var styleName:String?=null //曲风

    private var formula:String?=null //垦词公式

    /**
     * lateinit and public, so outside code can also assign it; reading before assignment throws.
     */
    lateinit var dbHolder: DbHolder

    /**
     * These fields are shared by every instance, so a value left by one activity is still there
     * for the next one in the same process.
     */
    companion object{
        var musicRecord:  GsonLyricMusicBean.MusicSettingRecord?=null
        @JvmField
        var mOptionsItems: MutableList<YiDiaoBean?> = ArrayList()
        var diaoIndex = 6
    }

    private var myPianoService: MyPianoService?=null

}
