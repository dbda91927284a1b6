/*
 * Holds the shared state and helpers for a score practice screen. setPhraseInfos turns a
 * MusicPhraseInfo into JiePaiInfo records: logictick and logicEndTick are laid out section by
 * section, and stick is a running total in phrase-item order. initJPQ hands those records to
 * GmnUtils and then calls getTickPairs, which runs initFanFuTicks and getJumpBeats, fills the
 * tickPairs maps that link the two tick timelines, and ends with getYuejuEnds. The lookup,
 * phrase-index and shading methods all read this companion-object state, so their results only
 * make sense after those steps have run; clearPhraseInfos empties the records and tickPairs3 so
 * the next run rebuilds everything. One beat count is 30 ticks and a whole note is 1920 ticks, so
 * a 4/4 bar covers 64 beat counts.
 */
package com.evrirex.playsing.utils

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import android.widget.ZoomButtonsController

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.example.commonlib.R
import com.example.commonlib.utils.DialogUtils
import com.example.commonlib.utils.RetryWithDelay

import fr.grame.android.drawcommand.GmnUtils

import guidoengine.ELEMusiceScoreHelper1
import guidoengine.EResult
import guidoengine.JiePaiInfo
import guidoengine.SVGMidiKeyList
import guidoengine.guidorect

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutionException

import kotlin.math.min

import ysgq.yuehyf.com.communication.entry.SingDivideBean
import ysgq.yuehyf.com.communication.entry.phrase.MusicPhraseInfo

class PracticeUtil {
    companion object {
        /**
         * Assigned and started by showTimer; cancelled by dissMissDialog.
         */
        var timer1: Timer? = null
        /**
         * Only cancelled, in dissMissDialog.
         */
        var timer2: Timer? = null
        /**
         * Filled by getTickPairs: maps a position in the sorted stick-beat list to the logic beat
         * chosen for it. getSumBeatCount reads its entry at key size-1 as the last mapped logic
         * beat.
         */
        var tickPairs1: HashMap<Int, Int> = HashMap()
        /**
         * Maps a position to the stick beat at that position (beatLists2[i]);
         * getMusicScoreBeatCount reads the entry at key size-1 as the last stick beat.
         */
        var tickPairs2: HashMap<Int, Int> = HashMap()
        /**
         * Maps a stick beat to a logic beat. It is also the cache flag for getTickPairs: while it
         * is non-empty the maps are not rebuilt.
         */
        var tickPairs3: HashMap<Int, Int> = HashMap()

        /**
         * Maps a logic beat to the first stick beat that getTickPairs assigned to it;
         * getSumBeatCount reads it.
         */
        var tickPairs4: HashMap<Int, Int> = HashMap()
        /**
         * Maps a logic beat to the second stick beat assigned to it, for logic beats that are
         * reached twice; read by getSumMaxBeatCount and getYuejuEnds.
         */
        var tickPairs5: HashMap<Int, Int> = HashMap()
        /**
         * Maps a logic beat to a third or later stick beat; later assignments overwrite earlier
         * ones, so only the last one is kept.
         */
        var tickPairs6: HashMap<Int, Int> = HashMap()
        /**
         * Created by getJumpBeats inside getTickPairs; reading it earlier throws
         * UninitializedPropertyAccessException. Each entry is the tick where a bar gap starts
         * (previous record's logictick plus one bar).
         */
        lateinit var jumpLogicticks: MutableList<Int?>
        /**
         * Paired by index with jumpLogicticks; holds the logictick of the record that follows each
         * gap.
         */
        lateinit var jumpSticks: MutableList<Int?>
        /**
         * Bar length in ticks for the last gap found by getJumpBeats; getYuejuEnds subtracts it
         * when it places a phrase boundary.
         */
        var singleBarTick1 = 0
        /**
         * Maps an audio code to a file path; read only by getAudioFileVoiceTime.
         */
        @JvmField
        var voince: Map<Int, String?>? = null
        /**
         * Assigned by setPhraseInfos, initJPQ and friends; getYuejuEnds, getYuejuStartBeats and
         * setBothHands throw if it is read before any of these runs.
         */
        lateinit var musicPhraseInfo: MusicPhraseInfo
        /**
         * Set to the downloaded file when downloadMusicXml succeeds.
         */
        var musicXmlFile: File? = null

        /**
         * Set by initGmn to the File built from the derived path; the file is not checked for
         * existence.
         */
        var musicGmnFile: File? = null

        /**
         * stopAnim acts only when this is non-null.
         */
        var animDrawable: AnimationDrawable? = null

        /**
         * Small boxes, each 20 by 20 px, around the start points that setUnSkilledRegionShade has
         * shaded. A start point that falls inside an existing box is shaded without its text
         * label.
         */
        var bushulianrect: MutableList<Rect> = ArrayList()

        /**
         * Returns the playback length in milliseconds of the file mapped to code, or 0 when it
         * cannot be read.
         */
        @JvmStatic
        fun getAudioFileVoiceTime(code: Int): Long {
            var duration = 0L

            // Only an empty map returns here. A null map, a missing code or a null path fail at
            // the !! inside the try; the exception is swallowed and the result is still 0.
            if (voince != null && voince!!.isEmpty()) {
                return duration
            }
            var player: MediaPlayer? = null
            try {
                val audioPath = voince!![code]!!
                if (audioPath.isNotEmpty()) {
                    // prepare() is synchronous, so the caller's thread blocks while the file is
                    // opened and parsed.
                    player = MediaPlayer()
                    player.setDataSource(audioPath)
                    player.prepare()
                    duration = player.duration.toLong()
                }
            } catch (e: Exception) {
            }
            // Runs whether or not the try succeeded, so a player created before a failure is still
            // released.
            if (player != null) {
                player.stop()
                player.reset()
                player.release()
            }
            return duration
        }

        /**
         * Stops the shared animation, moves it back to frame 0 and clears the view's drawable, so
         * the next start begins from the first frame.
         */
        fun stopAnim(kaka: ImageView) {
            if (animDrawable != null) {
                animDrawable?.stop()
                animDrawable?.selectDrawable(0)
                kaka.setImageDrawable(null)
            }
        }

        /**
         * Looks up the staff rect at currentIndex, converts its beat count from the stick timeline
         * to the logic timeline with getMusicScoreBeatCount, and returns the progress rect for
         * that converted beat.
         */
        @JvmStatic
        fun getStaffVoiceRect(currentIndex: Int, currentStaff: Int): SVGMidiKeyList {
            val staffRect = GmnUtils.getInstance().svgStaffRect(currentStaff, currentIndex)
            val voiceBeat = getMusicScoreBeatCount(staffRect.beatCount)
            val list: SVGMidiKeyList = GmnUtils.getInstance().svgStaffProgressRect(
                currentStaff,
                voiceBeat
            )
            // The progress rect is looked up by the converted beat, so lianYin is copied over from
            // the staff rect of the original index.
            list.lianYin = staffRect.lianYin
            // index is -1 only when the conversion yields -1; otherwise it is the caller's index.
            list.index = if (voiceBeat == -1) -1 else currentIndex
            return list
        }

        /**
         * Downloads path through Glide's download cache on a new thread and stores the result in
         * musicXmlFile on the main thread. It goes on to initGmn unless svgPath contains "cn"; a
         * missing file or an error disposes the subscription.
         */
        @JvmStatic
        fun downloadMusicXml(
            path: String?,
            svgPath: String?,
            gmnPath: String?,
            context: Context?,
            dianziqupuHelper: ELEMusiceScoreHelper1?
        ): Disposable? {
            Observable.just(path)
                .subscribeOn(Schedulers.newThread())
                .map<File> { path1 ->
                    var originalFile: File? = null
                    try {
                        // get() blocks the worker thread until Glide finishes. SIZE_ORIGINAL asks
                        // for the resource as-is; the result is the cached File.
                        originalFile = Glide.with(context!!).downloadOnly().load(path1).submit(
                            Target.SIZE_ORIGINAL,
                            Target.SIZE_ORIGINAL
                        ).get()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    }
                    // If get() threw, this is null. RxJava 2 treats a null map result as an error,
                    // which then goes to retryWhen like any other failure.
                    originalFile
                }
                .retryWhen(
                    RetryWithDelay(
                        3,
                        2000
                    )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { file: File ->
                        if (file.exists()) {
                            musicXmlFile = file
                            // svgPath must be non-null here. Any path containing "cn" stops after
                            // storing musicXmlFile, with no GMN step.
                            if (svgPath!!.contains("cn")) {
                                disposableObserver!!.dispose()
                            } else {
                                // The "exverovenn" argument is passed as elePath.
                                initGmn(
                                    dianziqupuHelper!!,
                                    "exverovenn",
                                    svgPath,
                                    gmnPath!!
                                )
                            }
                        } else {
                            disposableObserver!!.dispose()
                        }
                    }, //下载成功回调
                    { throwable: Throwable? -> disposableObserver!!.dispose() },
                    {},
                    { disposable1: Disposable? ->
                        disposableObserver = disposable1
                    })
            // The onSubscribe lambda stores the subscription while subscribe runs, so this returns
            // the disposable for this download.
            return disposableObserver
        }

        /**
         * Shared by downloadMusicXml and initGmn; each new subscription overwrites it.
         */
        var disposableObserver: Disposable? = null
        /**
         * Builds the GMN File from svgPath, or from gmnPath when svgPath is null, then on the main
         * thread stores it, passes svgPath to the helper and builds the tick maps.
         */
        fun initGmn(
            dianziqupuHelper: ELEMusiceScoreHelper1,
            elePath: String,
            svgPath: String?,
            gmnPath: String
        ) {
            var gmnPath1: String? = null
            if (svgPath != null) {
                // replace changes every "html" occurrence, e.g. "a/score.html" becomes
                // "a/score.gmn".
                gmnPath1 = svgPath.replace("html", "gmn")
            }
            // Nothing is read or downloaded here; the map only builds a File object, so the step
            // cannot fail on a missing file.
            Observable.just(gmnPath)
                .subscribeOn(Schedulers.newThread())
                .map<File> { _ -> File(gmnPath1 ?: gmnPath) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { file: File? ->
                        try {
                            Log.d("peace", "rootgmn: $file")
                            musicGmnFile = file
                            // When svgPath is null this throws; the catch below logs it and
                            // getTickPairs is skipped.
                            dianziqupuHelper.getElePath(svgPath!!)
                            // A constructed File is never null, so this check always passes once
                            // the line above succeeds.
                            if (musicGmnFile != null) {
                                // Builds the tick maps now that the score file is known; returns
                                // the cached map if tickPairs3 is already filled.
                                getTickPairs()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, //下载成功回调
                    { throwable: Throwable? -> },
                    {},
                    { disposable1: Disposable? ->
                        disposableObserver = disposable1
                    })
        }

        /**
         * Shows str as a long toast in the center of the screen.
         */
        fun showLongToast(context: Context, str: String) {
            val toast = Toast.makeText(context, str, Toast.LENGTH_LONG)
            toast.setText(str)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }

        /**
         * Builds the dialog_dianzi_remark dialog through DialogUtils; needshowdetail false hides
         * the nine detail views. Any exception is printed and swallowed, leaving whatever was
         * built so far.
         */
        @JvmStatic
        fun showDialog2(mContext: Context?, needshowdetail: Boolean) {
            try {
                val dialogUtils = DialogUtils(mContext)
                val dialog = dialogUtils.initDialog(R.layout.dialog_dianzi_remark)
                if (!needshowdetail) {
                    dialogUtils.getView<View>(R.id.iv_tanzao).visibility = View.GONE
                    dialogUtils.getView<View>(R.id.iv_tanwan).visibility = View.GONE
                    dialogUtils.getView<View>(R.id.iv_unskill).visibility = View.GONE
                    dialogUtils.getView<View>(R.id.tv_tanzao_1).visibility = View.GONE
                    dialogUtils.getView<View>(R.id.tv_tanzao_2).visibility = View.GONE
                    dialogUtils.getView<View>(R.id.tv_tanwan_1).visibility = View.GONE
                    dialogUtils.getView<View>(R.id.tv_tanwan_2).visibility = View.GONE
                    dialogUtils.getView<View>(R.id.tv_unskill_1).visibility = View.GONE
                    dialogUtils.getView<View>(R.id.tv_unskill_2).visibility = View.GONE
                }
                // The only dismissal wired here is the iknow button.
                dialogUtils.getView<View>(R.id.iknow).setOnClickListener { v: View? -> dialog.dismiss() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Packs the EResult bounds into [left, top, right, bottom, flag]. flag is 1 only when both
         * left and right are above 1, e.g. left 0.5 gives 0.
         */
        @JvmStatic
        fun getRect(eResult: EResult): FloatArray {
            val rectF = FloatArray(5)
            rectF[0] = eResult.left
            rectF[1] = eResult.top
            rectF[2] = eResult.right
            rectF[3] = eResult.bottom
            if (rectF[0] > 1 && rectF[2] > 1) {
                rectF[4] = 1f
            } else {
                rectF[4] = 0f
            }
            return rectF
        }

        /**
         * Uses reflection to replace WebView's private mZoomButtonsController with one whose zoom
         * controls are GONE. Every reflection failure is swallowed, so where the field does not
         * exist nothing changes.
         */
        @SuppressLint("all")
        @JvmStatic
        fun setZoomControlGone(view: View?) {
            val Controller: Class<*>
            val field: Field
            try {
                Controller = WebView::class.java
                field = Controller.getDeclaredField("mZoomButtonsController")
                field.isAccessible = true
                // The controller is built on the given view, so its zoom controls belong to that
                // view.
                val mZoomButtonsController = ZoomButtonsController(view)
                mZoomButtonsController.zoomControls.visibility = View.GONE
                try {
                    field[view] = mZoomButtonsController
                } catch (e: IllegalArgumentException) {
                } catch (e: IllegalAccessException) {
                }
            } catch (e: SecurityException) {
            } catch (e: NoSuchFieldException) {
            }
        }

        /**
         * Sets up a WebView for score pages: JavaScript on, file and content access allowed, page
         * fitted to a wide viewport, zoom controls hidden, no vertical scrollbar.
         */
        @JvmStatic
        fun initWebView(webView: WebView) {
            val settings = webView.settings

            settings.loadWithOverviewMode = true

            settings.javaScriptEnabled = true

            settings.useWideViewPort = true

            settings.allowFileAccess = true // 设置webview可以读取文件
            settings.allowContentAccess = true //支持读取内容
            //禁止缩放
            setZoomControlGone(webView)
            //去掉滚动条
            webView.isVerticalScrollBarEnabled = false
            // The scale is a percentage, so pages open at 75 percent.
            webView.setInitialScale(75)
            // Color 0 is fully transparent, so the views behind show through.
            webView.setBackgroundColor(0)
            // Returning true consumes every long press, so the default selection or context action
            // never starts.
            webView.setOnLongClickListener { true }
        }

        /**
         * Clears the label boxes; setUnSkilledRegionShade posts it one second after each call.
         */
        var cleanrect: (() -> Unit) = { bushulianrect.clear() }

        /**
         * Shades the span from startIndex to endIndex by calling page JavaScript: unskilledRegion
         * when the span fits on one line, otherwise setUnSkilledRegionShade once per line.
         * Positions always come from staff 0 rects; staff only chooses between the upper and lower
         * rect.
         */
        @JvmStatic
        fun setUnSkilledRegionShade(
            startIndex: Int, endIndex: Int,
            staff: Int, endStaff: Int, webView: WebView?, leftPos: Int, rightPos: Int
        ) {
            webView?.removeCallbacks(cleanrect)
            webView?.postDelayed(cleanrect, 1000)

            Log.d("jumper", "startIndex:$startIndex endIndex:$endIndex")
            // Both ends are looked up by raw index on staff 0, with no timeline conversion.
            val startrect = GmnUtils.getInstance().svgStaffProgressRect(0, startIndex)
            val endrect = GmnUtils.getInstance().svgStaffProgressRect(0, endIndex)
            val shade_nums = endrect.line - startrect.line + 1 //跨行数量
            // Nothing is drawn when either end has no notes on either staff, or when the span
            // exceeds 1000 lines. An end line above the start gives zero or fewer rows, and
            // neither branch below runs.
            if (shade_nums > 1000 || startrect.listCountHigh == 0 && startrect.listCountLow == 0 || endrect.listCountHigh == 0 && endrect.listCountLow == 0) {
                return
            }

            // Stays "" unless the label is shown, so the JavaScript receives an empty text
            // argument.
            var content: String? = ""

            if (shade_nums == 1) {
                val top: Int = startrect.rectStaffHight.top
                // Uses the upper rect when staff is 1 and the upper staff has notes, or when the
                // upper rect starts further left; otherwise the lower rect. The same choice is
                // repeated for every rect below.
                val rectStaffHight =
                    if (startrect.listCountHigh > 0 && staff == 1 || startrect.rectStaffHight.left < startrect.rectStaffLow.left) startrect.rectStaffHight else startrect.rectStaffLow
                val rectStaffHight4 =
                    if (endrect.listCountHigh > 0 && staff == 1 || endrect.rectStaffHight.left < endrect.rectStaffLow.left) endrect.rectStaffHight else endrect.rectStaffLow
                var toShow = true
                // Rect.contains includes left and top but excludes right and bottom. A start at
                // (205, 85) inside the box Rect(190, 70, 210, 90) suppresses the label.
                if (bushulianrect.size > 0) {
                    for (i in bushulianrect) {
                        if (i.contains(rectStaffHight.left, top)) {
                            toShow = false
                            break
                        }
                    }
                }
                if (toShow) {
                    content = webView?.context?.getString(R.string.unskilled)
                }

                // Records a 20 px box around this start point even when the label was suppressed,
                // so later calls within the cleanup window find it.
                bushulianrect.add(
                    Rect(
                        rectStaffHight.left - 10,
                        top - 10,
                        rectStaffHight.left + 10,
                        top + 10
                    )
                )
                // Arguments are x, y, width (end left minus start left plus 10), height, page and
                // label. Height is twice the chosen rect's height, e.g. top 100 and bottom 140
                // give 80.
                webView?.evaluateJavascript(
                    "javascript:unskilledRegion('" + (rectStaffHight.left) + "','" + top + "','" + (rectStaffHight4.left - rectStaffHight.left + 10) + "','" + 2 * (rectStaffHight.bottom - rectStaffHight.top) + "','" + startrect.page + "','" + content + "')",
                    null
                )
            } else if (shade_nums >= 2) {
                //第一行
                val top: Int = startrect.rectStaffHight.top
                // First row: the start point and the label rule are handled as in the single-line
                // case.
                val rectStaffHight =
                    if (startrect.listCountHigh > 0 && staff == 1 || startrect.rectStaffHight.left < startrect.rectStaffLow.left) startrect.rectStaffHight else startrect.rectStaffLow
                var toShow = true
                if (bushulianrect.size > 0) {
                    for (i in bushulianrect) {
                        if (i.contains(rectStaffHight.left, top)) {
                            toShow = false
                            break
                        }
                    }
                }
                if (toShow) {
                    content = webView?.context?.getString(R.string.unskilled)
                }
                bushulianrect.add(
                    Rect(
                        rectStaffHight.left - 10,
                        top - 10,
                        rectStaffHight.left + 10,
                        top + 10
                    )
                )
                // The first row starts 10 px left of the start note and reaches rightPos; the
                // sixth argument is the row number, 0.
                webView?.evaluateJavascript(
                    "javascript:setUnSkilledRegionShade('" + (rectStaffHight.left - 10) + "','" + (top) + "','" + (rightPos - rectStaffHight.left + 10) + "','" + 2 * (rectStaffHight.bottom - rectStaffHight.top) + "','" + (startrect.page) + "','0','" + content + "')",
                    null
                )

                //最后一行
                val top2: Int = endrect.rectStaffHight.top
                // The last row uses the end rect for its top, height and right edge.
                val rectStaffHight2 =
                    if (endrect.listCountHigh > 0 && staff == 1 || endrect.rectStaffHight.left < endrect.rectStaffLow.left) endrect.rectStaffHight else endrect.rectStaffLow

                // Runs from leftPos to 10 px past the end note's right edge, with row number
                // shade_nums - 1 and no label.
                webView?.evaluateJavascript(
                    "javascript:setUnSkilledRegionShade('" + (leftPos) + "','" + (top2) + "','" + (rectStaffHight2.right - leftPos + 10) + "','" + 2 * (rectStaffHight2.bottom - rectStaffHight2.top) + "','" + endrect.page + "','" + (shade_nums - 1) + "','')",
                    null
                )
                //中间行
                if (shade_nums >= 3) {
                    // Middle rows 1 through shade_nums - 2. Each row's first beat comes from
                    // getStartBeatCount(line), and each row spans rightPos - leftPos.
                    for (i in 1..<shade_nums - 1) {
                        val middleStartIndex =
                            GmnUtils.getInstance().getStartBeatCount(startrect.line + i)
                        val startrect1 =
                            GmnUtils.getInstance().svgStaffProgressRect(0, middleStartIndex)
                        val top1: Int = startrect1.rectStaffHight.top
                        val rectStaffHight1 =
                            if (startrect1.listCountHigh > 0 && staff == 1 || startrect1.rectStaffHight.left < startrect1.rectStaffLow.left) startrect1.rectStaffHight else startrect1.rectStaffLow
                        webView?.evaluateJavascript(
                            "javascript:setUnSkilledRegionShade('" + (leftPos) + "','" + (top1) + "','" + (rightPos - leftPos) + "','" + 2 * (rectStaffHight1.bottom - rectStaffHight1.top) + "','" + (startrect1.page) + "','" + i + "','')",
                            null
                        )
                    }
                }
            }
        }

        /**
         * Numerator of a "num/den" time signature, e.g. "3/4" gives 3. Empty text or text without
         * "/" gives 0; a non-numeric part throws NumberFormatException.
         */
        @JvmStatic
        fun getNum(paizi: String): Int {
            val paiziNumArray =
                if (TextUtils.isEmpty(paizi)) null else paizi.split("/").toTypedArray()

            return if (paiziNumArray == null || paiziNumArray.size < 2) 0 else paiziNumArray[0].toInt()
        }

        /**
         * Denominator of the same format, e.g. "3/4" gives 4. It returns 0 in the same cases as
         * getNum, and setPhraseInfos later divides by that value.
         */
        @JvmStatic
        fun getDeNum(paizi: String): Int {
            val paiziNumArray =
                if (TextUtils.isEmpty(paizi)) null else paizi.split("/").toTypedArray()

            return if (paiziNumArray == null || paiziNumArray.size < 2) 0 else paiziNumArray[1].toInt()
        }

        /**
         * First field of an underscore-separated beat string, e.g. "12_1_20" gives 12. It needs at
         * least two fields, otherwise 0.
         */
        @JvmStatic
        fun getBeatCount(s: String?): Int {
            val array =
                if (TextUtils.isEmpty(s)) null else s!!.split("_").toTypedArray()

            return if (array == null || array.size < 2) 0 else array[0].toInt()
        }

        /**
         * Third field, e.g. "12_1_20" gives 20. Fewer than three fields give 0, so "0_0" gives 0.
         */
        @JvmStatic
        fun getEndBeatCount(s: String?): Int {
            val array =
                if (TextUtils.isEmpty(s)) null else s!!.split("_").toTypedArray()

            return if (array == null || array.size < 3) 0 else array[2].toInt()
        }

        /**
         * Returns num of the first record whose logictick / 30 equals the given beat, e.g.
         * logictick 1920 matches 64; -1 when none matches.
         */
        @JvmStatic
        fun getBianPaiCode(abStartBeatCount: Int): Int {
            for (i in uploadJiePaiInfos) {
                if (i.logictick / 30 == abStartBeatCount) {
                    return i.num
                }
            }
            return -1
        }

        /**
         * Converts a stick-timeline beat that starts a record into that record's logic beat; -1
         * when no record starts there.
         */
        @JvmStatic
        fun getmeasureStartBeatcount(beatCount: Int): Int {
            for (i in uploadJiePaiInfos) {
                if (i.stick / 30 == beatCount) {
                    return i.logictick / 30
                }
            }
            return -1
        }

        /**
         * Set by getTickPairs: position in the stick-beat list where firstFanfuLogictick / 30
         * appears.
         */
        var firstFanfuIndex = 0

        /**
         * Set by getTickPairs: position just before the one whose previous stick beat maps to
         * secondFanfuLogictick / 30.
         */
        var secondFanfuIndex = 0

        /**
         * Number of positions between firstFanfuIndex and the position of firstFanfuStick / 30;
         * getTickPairs subtracts it to map later stick beats back onto earlier logic beats.
         */
        var firstFanfudiff = 0

        /**
         * Same as firstFanfudiff, for the second marker.
         */
        var secondFanfudiff = 0

        /**
         * Converts beatCount with getSumBeatCount and returns the index of the first record whose
         * logicEndTick / 30 is greater; 0 if none is. Example: ends at 64 and 128 with b = 70 give
         * 1.
         */
        @JvmStatic
        fun getPhraseStartIndex(beatCount: Int): Int {
            val b = getSumBeatCount(beatCount)

            for (i in uploadJiePaiInfos.indices) {
                if (uploadJiePaiInfos[i].logicEndTick / 30 - b > 0) {
                    return i
                }
            }
            return 0
        }

        /**
         * Returns the index of the last item whose startBeat is at most b, i.e. one before the
         * first item that starts after b; -1 when even the first item starts after b.
         */
        @JvmStatic
        fun getPhraseStartIndex(
            beatCount: Int,
            singDivideBean: List<SingDivideBean>
        ): Int {
            val b = getSumBeatCount(beatCount)

            for (i in singDivideBean.indices) {
                if (singDivideBean[i].startBeat - b > 0) {
                    return i - 1
                }
            }
            // Reached when no item starts after b. The last index is returned only while b is
            // before that item's endBeat. Example: starts 0, 64, 128 and last end 192 — b = 150
            // gives 2, b = 200 gives 0. An empty list throws IndexOutOfBoundsException here.
            if (b >= singDivideBean[singDivideBean.size - 1].startBeat && b < singDivideBean[singDivideBean.size - 1].endBeat) {
                return singDivideBean.size - 1
            } else {
                return 0
            }

        }

        /**
         * Uses the boundary list from getYuejuEnds. Example: [0, 40, 96, 160] with b = 50 gives 1;
         * b past every boundary gives 0; a negative b gives -1.
         */
        @JvmStatic
        fun getYueJuStartIndex(beatCount: Int): Int {
            val b = getSumBeatCount(beatCount)

            for (i in yuejuendSbeat.indices) {
                if (yuejuendSbeat[i] - b > 0) {
                    return i - 1
                }
            }
            return 0
        }

        /**
         * Start beat of phrase currentYuejuIndex, taken from the boundary list.
         */
        @JvmStatic
        fun getYuejuStartBeats(currentYuejuIndex: Int): Int {
            var result = 0
            // An index above the phrase count gives 0. An index equal to the count passes here and
            // then depends on the list size.
            if (currentYuejuIndex > musicPhraseInfo.phraseList.size) {
                return result
            }
            // Index 0 always starts at 0. An index outside the boundary list also gives 0.
            if (currentYuejuIndex != 0 && currentYuejuIndex < yuejuendSbeat.size) {
                result = yuejuendSbeat[currentYuejuIndex]
            }
            return result
        }

        /**
         * Phrase boundaries on the combined beat scale: entry k is where phrase k starts, and the
         * final entry is the total beat count, so phrase k ends at entry k + 1.
         */
        lateinit var yuejuendSbeat: ArrayList<Int>
        /**
         * Rebuilds the boundary list from the first item of each phrase. If any step throws, the
         * list built so far is returned.
         */
        fun getYuejuEnds(): ArrayList<Int> {
            yuejuendSbeat = ArrayList()
            try {
                var lastStart = 0
                var flag = 0
                for (index in musicPhraseInfo.phraseList.indices) {
                    val item = musicPhraseInfo.phraseList[index]
                    // First field of the phrase's first item start, e.g. "64_1" gives 64.
                    val start = getBeatCount(item.itemList[0].startBeat)
                    if (index == 0) {
                        yuejuendSbeat.add(0)
                    } else {
                        // Once a phrase starts before the previous one, flag stays 1 for every
                        // later phrase.
                        if (lastStart > start) flag = 1
                        // A start equal to the previous nonzero start, when a second marker
                        // exists, is moved forward by (secondFanfuStick - fanfuEndStick -
                        // singleBarTick1) / 30 beats from its first mapped position.
                        if (lastStart != 0 && lastStart == start && secondFanfuStick != 0) {
                            yuejuendSbeat.add(
                                PracticeUtil.getSumBeatCount(start) + (secondFanfuStick - fanfuEndStick - singleBarTick1) / 30
                            )
                        } else if ((lastStart != 0 && flag != 0) || start == 0) {
                            // After a backward step, or for a start at 0, the second stick beat
                            // mapped to this logic beat is used; without one, the first.
                            yuejuendSbeat.add(tickPairs5[start] ?: PracticeUtil.getSumBeatCount(start))
                        } else {
                            // Normal case: the first stick beat that maps to this start. Example
                            // starts 0, 64, 128, 64 — the fourth start is below 128, so it uses
                            // tickPairs5[64] when present.
                            yuejuendSbeat.add(PracticeUtil.getSumBeatCount(start))
                        }
                    }
                    lastStart = start
                }
                // Closing boundary, so getYuejuEndBeats can read index + 1 for the last phrase.
                yuejuendSbeat.add(GmnUtils.getInstance().allMeterTotalTick() / 30)
                Log.d("jumper", "getYuejuEnds yuejuendSbeat:$yuejuendSbeat")
                return yuejuendSbeat
            } catch (e: Exception) {
                return yuejuendSbeat
            }
        }

        @JvmStatic
        @JvmOverloads
        fun yueJuStartBeatLists(
            currentYuejuIndex: Int,
            staff: Int,
            dianziqupuHelper: ELEMusiceScoreHelper1,
            hasXiuzhi: Boolean,
            markBlack: Boolean = true
        ): List<SVGMidiKeyList> {
            val jiexuanrect: MutableList<SVGMidiKeyList> = ArrayList()
            val startBeat = getYuejuStartBeats(currentYuejuIndex)
            val endBeat = getYuejuEndBeats(currentYuejuIndex)
            // End is exclusive: it is the next phrase's start.
            for (i in startBeat..<endBeat) {
                // An unmapped beat becomes -1, so svgStaffProgressRect is queried with -1.
                val list = GmnUtils.getInstance().svgStaffProgressRect(
                    staff,
                    getMusicScoreBeatCount1(i)
                )
                // A rect qualifies when a staff has entries and either hasXiuzhi is true or that
                // staff has a midi key (1 upper, 2 lower).
                if ((list.listCountHigh > 0 && (hasXiuzhi || list.hasMidikey(1))
                            || (list.listCountLow > 0 && (hasXiuzhi || list.hasMidikey(2))))
                ) {
                    // markBlack passes each kept rect to getFuGanRect with the last argument 0.
                    if (markBlack) {
                        dianziqupuHelper.getFuGanRect(list, staff, 0)
                    }
                    jiexuanrect.add(list)
                }
            }
            return jiexuanrect
        }

        @JvmStatic
        fun getXiaojieList(staff: Int): List<String> {
            val prs: MutableList<String> = ArrayList()
            val totalBeatCount = GmnUtils.getInstance().totalBeatCount
            for (i in 0..<totalBeatCount) {
                GmnUtils.getInstance().svgStaffProgressRect(
                    staff,
                    getMusicScoreBeatCount1(i)
                )
            }
            return prs
        }

        /**
         * Collects the note rects from startBeat up to an end derived from the records, passes
         * each to getFuGanRect, and removes the page shadow for each note through clearShadow.
         * webView must be non-null once a matching note is found, because of the !! below.
         */
        @JvmStatic
        fun getFanfuBeatLists(
            startBeat: Int, endBeat: Int,
            staff: Int,
            dianziqupuHelper: ELEMusiceScoreHelper1,
            webView: WebView?
        ): List<SVGMidiKeyList> {
            var beat = startBeat

            val jiexuanrect: MutableList<SVGMidiKeyList> = ArrayList()
            var endbeat = endBeat
            // An end that cannot be mapped becomes -1; no record ends at or below that, so endBeat
            // is then kept unchanged.
            val musicScoreBeatCount1 =
                getMusicScoreBeatCount1(endbeat)
            // Searches from the last record backwards, so the latest record ending at or before
            // the mapped end wins.
            for (i in uploadJiePaiInfos.indices.reversed()) {
                if (uploadJiePaiInfos[i].logicEndTick / 30 <= musicScoreBeatCount1) {
                    // Moves the end to that record's stick-side end. Example: logictick 1920,
                    // logicEndTick 3840, stick 5760 give (5760 + 1920) / 30 = 256.
                    endbeat =
                        (uploadJiePaiInfos[i].stick + (uploadJiePaiInfos[i].logicEndTick - uploadJiePaiInfos[i].logictick)) / 30
                    break
                }
            }
            while (beat < endbeat) {
                val list = GmnUtils.getInstance().svgStaffProgressRect(
                    staff,
                    getMusicScoreBeatCount1(beat)
                )
                // Only rects with entries and a midi key on at least one staff are kept.
                if ((list.listCountHigh > 0 && list.hasMidikey(1)) || list.listCountLow > 0 && list.hasMidikey(
                        2
                    )
                ) {
                    dianziqupuHelper.getFuGanRect(list, staff, 0)
                    jiexuanrect.add(list)
                    // Staff 0 clears the notes of both staves; staff 1 clears only the upper
                    // (track 1) notes and staff 2 only the lower (track 2) ones; other staff
                    // values clear nothing.
                    when (staff) {
                        0 -> {
                            if (list.hasMidikey(1)) {
                                for (i in list.endBeatCountHigh.indices) {
                                    // The key is "beat_track_end_voice_midi", e.g. beat 12, end
                                    // 16, voice 1, midi 60 give "12_1_16_1_60".
                                    val formatBeat =
                                        (list.beatCount.toString() + "_1_" + list.endBeatCountHigh[i] + "_" + list.voiceNumHigh[i] + "_" + list.midiKeyHigh[i])
                                    webView!!.evaluateJavascript("javascript:clearShadow('$formatBeat')", null)
                                    Log.d("jumper", "clearTextShadow:$formatBeat")
                                }
                            }
                            if (list.hasMidikey(2)) {
                                for (i in list.endBeatCountLow.indices) {
                                    val formatBeat =
                                        (list.beatCount.toString() + "_2_" + list.endBeatCountLow[i] + "_" + list.voiceNumLow[i] + "_" + list.midiKeyLow[i])
                                    webView!!.evaluateJavascript("javascript:clearShadow('$formatBeat')", null)
                                    Log.d("jumper", "clearTextShadow:$formatBeat")
                                }
                            }
                        }

                        1 -> {
                            for (i in list.endBeatCountHigh.indices) {
                                val formatBeat =
                                    (list.beatCount.toString() + "_1_" + list.endBeatCountHigh[i] + "_" + list.voiceNumHigh[i] + "_" + list.midiKeyHigh[i])
                                webView!!.evaluateJavascript("javascript:clearShadow('$formatBeat')", null)
                                Log.d("jumper", "clearTextShadow:$formatBeat")
                            }
                        }

                        2 -> {
                            for (i in list.endBeatCountLow.indices) {
                                val formatBeat =
                                    (list.beatCount.toString() + "_2_" + list.endBeatCountLow[i] + "_" + list.voiceNumLow[i] + "_" + list.midiKeyLow[i])
                                webView!!.evaluateJavascript("javascript:clearShadow('$formatBeat')", null)
                                Log.d("jumper", "clearTextShadow:$formatBeat")
                            }
                        }
                    }
                }
                beat += 1
            }
            return jiexuanrect
        }

        /**
         * Returns the first element with the largest beatCount; ties keep the earlier one. An
         * empty list throws NullPointerException at the !!.
         */
        fun getMaxFanfuBeat(fanfuList: List<SVGMidiKeyList>): SVGMidiKeyList {
            var temp: SVGMidiKeyList? = null
            for (i in fanfuList.indices) {
                if (temp == null || temp.beatCount < fanfuList[i].beatCount) {
                    temp = fanfuList[i]
                }
            }
            return temp!!
        }

        /**
         * Returns the first element with the smallest beatCount; an empty list throws as in
         * getMaxFanfuBeat.
         */
        fun getMinFanfuBeat(fanfuList: List<SVGMidiKeyList>): SVGMidiKeyList {
            var temp: SVGMidiKeyList? = null
            for (i in fanfuList.indices) {
                if (temp == null || temp.beatCount > fanfuList[i].beatCount) {
                    temp = fanfuList[i]
                }
            }
            return temp!!
        }

        /**
         * Passes the note rects from firstFanfuLogictick / 30 up to, but not including,
         * firstFanfuStick / 30 to getFuGanRect. The beats are used without conversion, and the
         * range is empty when the stick is not past the logic tick.
         */
        fun clearFanfuList(staff: Int, dianziqupuHelper: ELEMusiceScoreHelper1) {
            // until excludes the end, e.g. 64 until 192 covers beats 64 to 191.
            for (i in firstFanfuLogictick / 30 until firstFanfuStick / 30) {
                val list = GmnUtils.getInstance().svgStaffProgressRect(staff, i)
                if ((list.listCountHigh > 0 && list.hasMidikey(1)) || list.listCountLow > 0 && list.hasMidikey(
                        2
                    )
                ) {
                    dianziqupuHelper.getFuGanRect(list, staff, 0)
                }
            }
        }

        /**
         * Builds the maps that link stick beats to logic beats and returns tickPairs3. It lists
         * the note beats on both timelines in order, then pairs them position by position,
         * shifting the logic index back at the markers and forward at gaps.
         */
        @JvmStatic
        fun getTickPairs(): HashMap<Int, Int> {
            // Already built: the maps are returned as they are. clearPhraseInfos empties
            // tickPairs3 to force a rebuild.
            if (tickPairs3.size != 0) {
                return tickPairs3
            }
            // Both calls read uploadJiePaiInfos, so the records must be set before this runs.
            initFanFuTicks()
            getJumpBeats()
            // Reset here because the loop below only assigns these when their beats are found.
            firstFanfuIndex = 0
            secondFanfuIndex = 0
            firstFanfudiff = 0
            secondFanfudiff = 0
            tickPairs1.clear()
            tickPairs2.clear()
            tickPairs3.clear()
            tickPairs4.clear()
            tickPairs5.clear()
            tickPairs6.clear()
            Log.e("LTZ", "Get totalBeatCount!!!!!!!!!!!")
            val totalBeatCount = GmnUtils.getInstance().totalBeatCount
            // Caps how many positions are paired.
            val midiCount = GmnUtils.getInstance().midiCount(0)

            val beatLists1: MutableList<Int> = ArrayList()
            val beatLists2: MutableList<Int> = ArrayList()

            var index1 = 0
            var index2 = 0
            var jumpDiff = 0
            var jumpDiff2 = 0
            // beatLists1: logic beats on staff 0 that have notes with midi keys, in increasing
            // order.
            for (i in 0..<totalBeatCount) {
                val list = GmnUtils.getInstance().svgStaffProgressRect(
                    0,
                    i
                )
                if ((list.listCountHigh > 0 && list.hasMidikey(1)) || list.listCountLow > 0 && list.hasMidikey(
                        2
                    )
                ) {
                    beatLists1.add(i)
                }
            }
            // beatLists2: beats on the stick timeline, over the whole length given by
            // allMeterTotalTick(), where tickStaffBeatCount finds an entry.
            val count = GmnUtils.getInstance().allMeterTotalTick() / 30
            for (i in 0..<count) {
                val list = GmnUtils.getInstance().tickStaffBeatCount(0, i)
                if (list.index != -1) {
                    beatLists2.add(i)
                }
            }
            Log.d("jumper", "getTickPairs beatLists1:$beatLists1")
            Log.d("jumper", "getTickPairs beatLists2:$beatLists2")
            // Example: beatLists1 = [0, 2, 4, 6], beatLists2 = [0, 2, 4, 6, 8],
            // firstFanfuLogictick / 30 = 2 and firstFanfuStick / 30 = 6. Then firstFanfuIndex = 1
            // and firstFanfudiff = 3 - 1 = 2, so stick 6 pairs with beatLists1[1] = 2 and stick 8
            // with beatLists1[2] = 4.
            for (i in 0..<min(beatLists2.size, midiCount)) {
                if (beatLists2[i] == firstFanfuLogictick / 30) {
                    firstFanfuIndex = i
                    Log.d("jumper", "getTickPairs firstFanfuIndex:$firstFanfuIndex")
                }
                // Reads the mapping written in the previous iteration, so it depends on this
                // loop's order. Only the first match is kept.
                if (i >= 1 && secondFanfuIndex == 0 && tickPairs3[beatLists2[i - 1]] == secondFanfuLogictick / 30) {
                    secondFanfuIndex = i - 1
                    Log.d("jumper", "getTickPairs secondFanfuIndex:$secondFanfuIndex")
                }
                // This is set in the same iteration where the branch below first subtracts it,
                // since both test against firstFanfuStick / 30.
                if (beatLists2[i] == firstFanfuStick / 30) {
                    firstFanfudiff = i - firstFanfuIndex
                    Log.d("jumper", "getTickPairs firstFanfudiff:$firstFanfudiff")
                }
                if (beatLists2[i] == secondFanfuStick / 30) {
                    secondFanfudiff = i - secondFanfuIndex
                    Log.d("jumper", "getTickPairs secondFanfudiff:$secondFanfudiff")
                }
                // index1 and index2 are the positions in beatLists1 of the first and second gap
                // starts.
                if (i < beatLists1.size && !jumpLogicticks.isEmpty() && beatLists1[i] == jumpLogicticks[0]!! / 30) {
                    Log.d("jumper", "getTickPairs index1:$i")
                    index1 = i
                }
                if (i < beatLists1.size && !jumpLogicticks.isEmpty() && jumpSticks.size > 1 && beatLists1[i] == jumpLogicticks[1]!! / 30) {
                    Log.d("jumper", "getTickPairs index2:$i")
                    index2 = i
                }
                //第一次跳奏跨度计算
                if (i < beatLists1.size && !jumpSticks.isEmpty() && beatLists1[i] == jumpSticks[0]!! / 30 && jumpDiff == 0) {
                    jumpDiff = i - index1
                    Log.d("jumper", "getTickPairs jumpDiff:$jumpDiff")
                }
                //第二次跳奏跨度计算
                if (i < beatLists1.size && !jumpSticks.isEmpty() && jumpSticks.size > 1 && beatLists1[i] == jumpSticks[1]!! / 30 && jumpDiff2 == 0) {
                    jumpDiff2 = i - index2
                    Log.d("jumper", "getTickPairs jumpDiff2:$jumpDiff2")
                }
                try {
                    // Before firstFanfuStick the positions pair one to one. Between that marker
                    // and fanfuEndStick they shift back by firstFanfudiff. After it, jumpDiff is
                    // added, and past the second marker secondFanfudiff (and past its end,
                    // jumpDiff2) are applied as well.
                    val logickTick =
                        if (beatLists2[i] >= firstFanfuStick / 30) {
                            if (beatLists2[i] >= fanfuEndStick / 30) {
                                if (secondFanfuStick == 0) {
                                    beatLists1[i - firstFanfudiff + jumpDiff]
                                } else if (beatLists2[i] >= secondFanfuStick / 30) {
                                    if (beatLists2[i] >= secondfanfuEndStick / 30) {
                                        beatLists1[i - secondFanfudiff - firstFanfudiff + jumpDiff + jumpDiff2]
                                    } else {
                                        beatLists1[i - secondFanfudiff - firstFanfudiff + jumpDiff]
                                    }
                                } else {
                                    beatLists1[i - firstFanfudiff + jumpDiff]
                                }
                            } else {
                                // Inside the first section only the backward shift applies.
                                beatLists1[i - firstFanfudiff]
                            }
                        } else beatLists1[i]
                    // An index outside beatLists1 throws and is caught, so that position gets no
                    // logic mapping. tickPairs2 below is still filled for it.
                    tickPairs1[i] = logickTick
                    tickPairs3[beatLists2[i]] = logickTick
                    // Example: logic 2 reached from stick 2 and then stick 6 gives tickPairs4[2] =
                    // 2 and tickPairs5[2] = 6.
                    if (!tickPairs4.containsKey(logickTick)) {
                        tickPairs4[logickTick] = beatLists2[i]
                    } else if (!tickPairs5.containsKey(logickTick)) {
                        tickPairs5[logickTick] = beatLists2[i]
                    } else tickPairs6[logickTick] = beatLists2[i]
                } catch (e: Exception) {
                }
                // Written outside the try, so every paired position is recorded even when its
                // logic mapping failed.
                tickPairs2[i] = beatLists2[i]
            }
            Log.d("jumper", "getTickPairs tickPairs2:$tickPairs2")
            Log.d("jumper", "getTickPairs tickPairs3:$tickPairs3")
            Log.d("jumper", "getTickPairs tickPairs4:$tickPairs4")
            Log.d("jumper", "getTickPairs tickPairs5:$tickPairs5")
            Log.d("jumper", "getTickPairs tickPairs6:$tickPairs6")
            // getYuejuEnds converts through getSumBeatCount, which needs the maps just built, so
            // it has to run last.
            getYuejuEnds()
            return tickPairs3
        }

        /**
         * End beat of phrase currentYuejuIndex, taken from entry index + 1 of the boundary list.
         * Example: [0, 40, 96, 160] gives 40 for index 0 and 160 for index 2.
         */
        @JvmStatic
        fun getYuejuEndBeats(currentYuejuIndex: Int): Int {
            var result = 0
            if (currentYuejuIndex > musicPhraseInfo.phraseList.size) {
                return result
            }
            try {
                // For an index above 1 whose next boundary is 0, the total beat count is used
                // instead.
                if (currentYuejuIndex > 1 && yuejuendSbeat[currentYuejuIndex + 1] == 0) {
                    return GmnUtils.getInstance().totalBeatCount
                }
                result = yuejuendSbeat[currentYuejuIndex + 1]
            } catch (e: Exception) {
                // An index past the list, or a list that is not yet initialized, also yields the
                // total beat count.
                result = GmnUtils.getInstance().totalBeatCount
            }
            return result

        }

        /**
         * Fades the view in or out over 800 ms through alpha.
         */
        @JvmStatic
        fun showVisableAnim(isShow: Boolean, kaka: ImageView?) {
            if (isShow) {
                val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
                valueAnimator.duration = 800
                valueAnimator.addUpdateListener { value: ValueAnimator ->
                    val alpha = value.animatedValue as Float
                    // Visibility is set on every frame, so a view that was GONE shows as soon as
                    // the fade-in starts.
                    kaka?.visibility = View.VISIBLE
                    kaka?.alpha = alpha
                }
                valueAnimator.start()
            } else {
                val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
                valueAnimator.duration = 800
                valueAnimator.addUpdateListener { value: ValueAnimator ->
                    val alpha = value.animatedValue as Float
                    kaka?.alpha = alpha
                    // The last frame of an animation from 1f to 0f delivers exactly 0f, so the
                    // view becomes GONE only when the fade-out finishes.
                    if (alpha == 0f) {
                        kaka?.visibility = View.GONE
                    }
                }
                valueAnimator.start()
            }
        }

        /**
         * Text for staff 0, 1 or 2; any other value gets the staff 1 text.
         */
        @JvmStatic
        fun getStrFromStaff(context: Context, currentStaff: Int): String {
            val text: String
            when (currentStaff) {
                0 -> text = context.getString(R.string.staff0)
                1 -> text = context.getString(R.string.staff1)
                2 -> text = context.getString(R.string.staff2)
                else -> text = context.getString(R.string.staff1)
            }
            return text
        }

        /**
         * 根据轨道得到提词文案左右手
         */
        @JvmStatic
        fun getStrFromStaff2(context: Context, currentStaff: Int): String {
            val text: String
            when (currentStaff) {
                0 -> text = context.getString(R.string.sing_staff0)
                1 -> text = context.getString(R.string.sing_staff1)
                2 -> text = context.getString(R.string.sing_staff2)
                else -> text = context.getString(R.string.sing_staff1)
            }
            return text
        }


        /**
         * Staff 0 maps to the back text; values other than 0 and 2 get the left_practice text.
         */
        @JvmStatic
        fun getStrFromStaff1(context: Context, currentStaff: Int): String {
            val text: String
            when (currentStaff) {
                0 -> text = context.getString(R.string.back)
                1 -> text = context.getString(R.string.left_practice)
                2 -> text = context.getString(R.string.staff0_practice)
                else -> text = context.getString(R.string.left_practice)
            }
            return text
        }


        /**
         * 根据轨道得到提词文案研唱轨
         */
        @JvmStatic
        fun getStrFromStaff3(context: Context, currentStaff: Int): String {
            // Staff 0 maps to the back text; staff 2 and any unknown value share sing1_staff1.
            val text: String
            when (currentStaff) {
                0 -> text = context.getString(R.string.back)
                1 -> text = context.getString(R.string.sing1_staff0)
                2 -> text = context.getString(R.string.sing1_staff1)
                else -> text = context.getString(R.string.sing1_staff1)
            }
            return text
        }

        /**
         * Staff 0 maps to the back text; staff 1 gets sing1_staff2, and the rest get sing1_staff1.
         */
        @JvmStatic
        fun getStrFromStaff4(context: Context, currentStaff: Int): String {
            val text: String
            when (currentStaff) {
                0 -> text = context.getString(R.string.back)
                1 -> text = context.getString(R.string.sing1_staff2)
                2 -> text = context.getString(R.string.sing1_staff1)
                else -> text = context.getString(R.string.sing1_staff1)
            }
            return text
        }

        /**
         * Returns a new array holding bt1 followed by bt2, e.g. [1, 2] and [3] give [1, 2, 3]; the
         * inputs are not changed.
         */
        @JvmStatic
        fun byteMerger(bt1: ByteArray?, bt2: ByteArray?): ByteArray {
            val merged: ByteArray
            if (bt1 != null && bt2 != null && bt1.isNotEmpty() && bt2.isNotEmpty()) {
                merged = ByteArray(bt1.size + bt2.size)
                System.arraycopy(bt1, 0, merged, 0, bt1.size)
                System.arraycopy(bt2, 0, merged, bt1.size, bt2.size)
            } else {
                // 任一输入为空时返回固定的默认数据
                merged = byteArrayOf(-80, 120, 0, 0, 0, 0, 0)
            }
            return merged
        }

        /**
         * Set by initFanFuTicks to the stick of the record whose logictick equals firstFanfuStick;
         * 0 when there is no such record.
         */
        var fanfuEndStick = 0
        /**
         * Set by initFanFuTicks to the stick of the record whose logictick equals secondFanfuStick
         * minus the logictick of the record before the first marker.
         */
        var secondfanfuEndStick = 0

        /**
         * The four getters give Java callers read access to the markers; the values are current
         * only after initFanFuTicks has run.
         */
        @JvmStatic
        fun getFirstFanfuLogicTick(): Int {
            return firstFanfuLogictick
        }

        @JvmStatic
        fun getFirstFanfuSTick(): Int {
            return firstFanfuStick
        }

        @JvmStatic
        fun getSecondFanfuLogicTick(): Int {
            return secondFanfuLogictick
        }

        @JvmStatic
        fun getSecondFanfuSTick(): Int {
            return secondFanfuStick
        }

        /**
         * Stick and logictick of the first record, after index 0, whose two ticks differ.
         */
        var firstFanfuStick = 0
        /**
         * Stick and logictick of the last later record whose logictick drops below the previous
         * record's while its stick is past the first marker.
         */
        var secondFanfuStick = 0
        var firstFanfuLogictick = 0
        var secondFanfuLogictick = 0

        /**
         * Rewritten on every loop pass, so it ends up true only when the last record (index above
         * 0) has logictick 0.
         */
        var isSpecialFanfu = false
        /**
         * Finds the markers from uploadJiePaiInfos. Example records (logictick, stick): (0, 0),
         * (1920, 1920), (3840, 3840), (1920, 5760), (3840, 7680), (5760, 9600). At index 3 the
         * ticks first differ, giving firstFanfuLogictick 1920, firstFanfuStick 5760 and
         * lastlogictick 3840. The record with logictick 5760 sets fanfuEndStick to 9600.
         */
        fun initFanFuTicks() {
            firstFanfuStick = 0
            secondFanfuStick = 0
            firstFanfuLogictick = 0
            secondFanfuLogictick = 0

            isSpecialFanfu = false
            fanfuEndStick = 0
            secondfanfuEndStick = 0

            var lastlogictick = 0
            var flag = true
            for (i in uploadJiePaiInfos.indices) {
                isSpecialFanfu = i != 0 && uploadJiePaiInfos[i].logictick == 0
                // flag makes sure only the first differing record becomes the first marker.
                if (i != 0 && flag && uploadJiePaiInfos[i].logictick != uploadJiePaiInfos[i].stick) {
                    lastlogictick = uploadJiePaiInfos[i - 1].logictick
                    firstFanfuLogictick = uploadJiePaiInfos[i].logictick
                    firstFanfuStick = uploadJiePaiInfos[i].stick
                    flag = false
                }
                // At the index that just set the first marker, its stick equals firstFanfuStick,
                // so that record cannot also be the second marker.
                if (uploadJiePaiInfos[i].stick > firstFanfuStick && uploadJiePaiInfos[i].logictick < uploadJiePaiInfos[i - 1].logictick) {
                    secondFanfuStick = uploadJiePaiInfos[i].stick
                    secondFanfuLogictick = uploadJiePaiInfos[i].logictick
                }
            }
            // The end markers are found in a second pass, because they depend on marker values the
            // first pass only finishes at the end.
            fanfuEndStick = 0
            for (i in uploadJiePaiInfos.indices) {
                if (uploadJiePaiInfos[i].logictick == firstFanfuStick) {
                    fanfuEndStick = uploadJiePaiInfos[i].stick
                }
                // lastlogictick is the logictick of the record just before the first marker.
                if (secondFanfuStick != 0 && uploadJiePaiInfos[i].logictick == secondFanfuStick - lastlogictick) {
                    secondfanfuEndStick = uploadJiePaiInfos[i].stick
                }
            }

            Log.d("jumper", "initFanFuTicks firstFanfuLogictick:$firstFanfuLogictick")
            Log.d("jumper", "initFanFuTicks firstFanfuStick:$firstFanfuStick")
            Log.d("jumper", "initFanFuTicks secondFanfuStick:$secondFanfuStick")
            Log.d("jumper", "initFanFuTicks secondFanfuLogictick:$secondFanfuLogictick")
            Log.d("jumper", "initFanFuTicks fanfuEndStick:$fanfuEndStick")
            Log.d("jumper", "initFanFuTicks secondfanfuEndStick:$secondfanfuEndStick")
        }

        //翻奏结尾的全局tick
        @JvmStatic
        val fanfuEndSTick: Int
            get() = fanfuEndStick

        /**
         * Records a gap wherever a record's logictick lies more than one bar past the previous
         * record's. The bar length comes from the previous record's time signature.
         */
        private fun getJumpBeats() {
            jumpLogicticks = ArrayList()
            jumpSticks = ArrayList()
            for (i in 1..<uploadJiePaiInfos.size) {
                // Example: 3/4 gives 3 * 1920 / 4 = 1440 ticks.
                val barTick = (uploadJiePaiInfos[i - 1].num * 1920) / uploadJiePaiInfos[i - 1].denum
                if (uploadJiePaiInfos[i].logictick - uploadJiePaiInfos[i - 1].logictick > barTick) {
                    singleBarTick1 = barTick
                    //构成跳奏
                    jumpLogicticks.add(uploadJiePaiInfos[i - 1].logictick + barTick)
                    // Example: previous logictick 0 in 3/4 and next logictick 2880 give a gap from
                    // 1440 to 2880.
                    jumpSticks.add(uploadJiePaiInfos[i].logictick)
                }
            }
        }

        /**
         * Set by setPhraseInfos to the total logic length in beats; mapping returns it for stick
         * beats past the last paired one.
         */
        var maxLogicBeat = 0

        /**
         * Converts a stick beat to a logic beat. Beats before firstFanfuStick, or all beats when
         * that marker is 0, pass through unchanged; an unmapped beat stays as it is. With the
         * getTickPairs example, stick 6 becomes 2.
         */
        @JvmStatic
        fun getMusicScoreBeatCount(beatCount: Int): Int {
            var mScoreBeat = beatCount
            if (mScoreBeat * 30 >= firstFanfuStick && firstFanfuStick != 0) {
                // Beats past the last paired stick beat map to maxLogicBeat. An empty tickPairs2
                // makes the !! throw.
                if (mScoreBeat > tickPairs2[tickPairs2.size - 1]!!) {
                    mScoreBeat = maxLogicBeat
                } else {
                    if (tickPairs3[mScoreBeat] != null) {
                        mScoreBeat = tickPairs3[mScoreBeat]!!
                    }
                }
            }
            return mScoreBeat
        }

        /**
         * Same mapping as getMusicScoreBeatCount, except that an unmapped beat past the marker
         * becomes -1 instead of staying unchanged.
         */
        @JvmStatic
        fun getMusicScoreBeatCount1(beatCount: Int): Int {
            var mScoreBeat = beatCount
            if (mScoreBeat * 30 >= firstFanfuStick && firstFanfuStick != 0) {
                if (mScoreBeat > tickPairs2[tickPairs2.size - 1]!!) {
                    mScoreBeat = maxLogicBeat
                } else {
                    if (tickPairs3[mScoreBeat] == null) {
                        mScoreBeat = -1
                    } else {
                        mScoreBeat = tickPairs3[mScoreBeat]!!
                    }
                }
            }
            return mScoreBeat
        }

        /**
         * Converts a logic beat to the first stick beat paired with it. Beats past the last paired
         * logic beat give the total beat count; unpaired beats come back unchanged.
         */
        @JvmStatic
        fun getSumBeatCount(beatCount: Int): Int {
            var mScoreBeat: Int
            // Entry size - 1 of tickPairs1 is the logic beat of the last paired position; when it
            // is missing, the total beat count is used.
            val last = (tickPairs1[tickPairs1.size - 1] ?: (GmnUtils.getInstance().allMeterTotalTick() / 30))

            if (beatCount > last) {
                mScoreBeat = GmnUtils.getInstance().allMeterTotalTick() / 30
            } else {
                mScoreBeat = tickPairs4[beatCount] ?: beatCount
            }
            Log.d("jumper", "$beatCount SumBeatCount:$mScoreBeat")
            return mScoreBeat
        }

        /**
         * Same as getSumBeatCount but reads the second stick beat from tickPairs5. Without one the
         * input beat itself is returned, not the first stick beat.
         */
        @JvmStatic
        fun getSumMaxBeatCount(beatCount: Int): Int {
            var mScoreBeat: Int
            val last = (tickPairs1[tickPairs1.size - 1] ?: (GmnUtils.getInstance().allMeterTotalTick() / 30))

            if (beatCount > last) {
                mScoreBeat = GmnUtils.getInstance().allMeterTotalTick() / 30
            } else {
                mScoreBeat = tickPairs5[beatCount] ?: beatCount
            }
            Log.d("jumper", "$beatCount SumBeatCount:$mScoreBeat")
            return mScoreBeat
        }

        /**
         * Empties the records and tickPairs3, so the next initJPQ rebuilds the records and the
         * next getTickPairs rebuilds the maps.
         */
        @JvmStatic
        fun clearPhraseInfos() {
            uploadJiePaiInfos = ArrayList()
            tickPairs3.clear()
        }

        /**
         * Returns the current record list; it is empty before setPhraseInfos runs.
         */
        @JvmStatic
        fun getPhraseInfos(): List<JiePaiInfo> {
            return uploadJiePaiInfos
        }

        /**
         * Start beat of each section on the logic timeline, plus a closing entry for the end of
         * the last section.
         */
        private var startBeatCount: MutableList<Int> = ArrayList()
        /**
         * Entry 0 is true only when every phrase is both-handed; entries 1 onward follow the
         * phrases in order.
         */
        private var bothHands: MutableList<Boolean> = ArrayList()

        /**
         * Replaced rather than mutated: each + builds a new list.
         */
        private var uploadJiePaiInfos: List<JiePaiInfo> = ArrayList()

        /**
         * 更新乐句划分信息
         */
        @JvmStatic
        fun setPhraseInfos(
            musicPhraseInfo: MusicPhraseInfo,
            speed: Int
        ): List<JiePaiInfo> {
            // Builds the records in two passes. The first pass lays sections end to end on the
            // logic timeline, working out each bar's length from its time signature and pickup
            // rules. The second clones a section's record for every phrase item that covers it and
            // gives each clone a running stick. Any exception, such as division by a 0 denominator
            // from an unparseable signature, returns whatever was built so far.
            this.musicPhraseInfo = musicPhraseInfo
            // The early return comes before the records are reset, so the previous records remain.
            if (musicPhraseInfo.phraseList == null || musicPhraseInfo.phraseList.size == 0) {
                return emptyList()
            }
            try {
                uploadJiePaiInfos = ArrayList()
                val sectionNum = musicPhraseInfo.sectionNum
                if (sectionNum == 0) {
                    return emptyList()
                }
                val paiziChanged: MutableList<Int> = ArrayList()
                startBeatCount = ArrayList()

                val infos: MutableList<JiePaiInfo> = ArrayList()
                val yuejuSections = musicPhraseInfo.phraseList
                val segmentSections = musicPhraseInfo.sectionList
                val changes = musicPhraseInfo.beatList
                val speedList = musicPhraseInfo.speedList
                val needChangePaiziFlag = musicPhraseInfo.isChangeBeat
                val needChangeSpeedFlag = musicPhraseInfo.isSpeed
                val weakStart = musicPhraseInfo.isWeakStart

                var timeStamp = 0
                var startBeat: String? = null
                var endBeat: String? = null
                // Each section starts from the piece's main signature; the change list below can
                // override it.
                for (i in 0..<sectionNum) {
                    var paiziNum = getNum(musicPhraseInfo.startBeat)
                    var paiziDeNum = getDeNum(musicPhraseInfo.startBeat)
                    val phrase = JiePaiInfo()
                    // Section 0 of a piece with a pickup uses "0_0" to the pickup's end beat,
                    // unless sectionList lists section 1.
                    if (weakStart && i == 0) {
                        startBeat = "0_0"
                        endBeat = musicPhraseInfo.weakStartBeat
                    }

                    var isWeakSection = false
                    var notContainWeakSection = false
                    // Section numbers in sectionList start at 1. The last matching entry sets the
                    // beat range and marks the section as pickup or plain.
                    for (k in segmentSections.indices) {
                        if (segmentSections[k].section == i + 1) {
                            if (segmentSections[k].isWeakSection) isWeakSection =
                                true
                            else notContainWeakSection = true
                            startBeat = segmentSections[k].startBeat
                            endBeat = segmentSections[k].endBeat
                        }
                    }
                    //如果曲子中途改变了拍子
                    if (needChangePaiziFlag) {
                        // Section ranges are 1-based and inclusive; a later overlapping change
                        // wins.
                        for (l in changes.indices) {
                            if (i >= changes[l].startSection - 1 && i <= changes[l].endSection - 1) {
                                paiziNum = getNum(changes[l].beat)
                                paiziDeNum = getDeNum(changes[l].beat)
                                paiziChanged.add(i)
                            }
                        }
                    }
                    // Full bar length in ticks, e.g. 3/4 gives 1440 and 6/8 gives 1440.
                    var barTick = paiziNum * 1920 / paiziDeNum
                    // Section length in 1/64-whole-note units, taken as endBeat's third field
                    // minus startBeat's first field.
                    val beatCounts = getEndBeatCount(endBeat) - getBeatCount(startBeat)
                    val renum: Int
                    val rsnum: Int
                    val rsdenum: Int
                    val redenum: Int
                    if (i == 0) {
                        // An ordinary first bar: full length, starting at tick 0.
                        if (!weakStart && !isWeakSection) {
                            renum = paiziNum
                            timeStamp = 0
                            rsnum = 0
                            rsdenum = paiziDeNum
                            redenum = rsdenum
                        } else if (paiziDeNum == 4 && beatCounts % 16 != 0) {
                            //适配除以16余1，其他的16分音符向前补位
                            val doubleNum = paiziNum * 2
                            // Counts in eighths when a quarter-based pickup is not a whole number
                            // of quarters. Example: 4/4 with beatCounts 24 gives rsnum 8 - 3 = 5
                            // and barTick 3 * 480 / 2 = 720, which is 24 * 30. Integer division
                            // drops partial eighths, so 20 becomes 16.
                            rsnum = doubleNum - beatCounts * 8 / 64
                            timeStamp = 0
                            rsdenum = 8
                            barTick = ((doubleNum - rsnum) * 480 / 2.0f).toInt()
                            redenum = paiziDeNum
                            renum = paiziNum
                        } else if (paiziDeNum != 2 || beatCounts % 32 == 0) {
                            // Whole-beat pickup, e.g. 3/4 with beatCounts 16 gives rsnum 3 - 1 = 2
                            // and barTick 1 * 480 / 1 = 480.
                            rsnum = paiziNum - beatCounts * paiziDeNum / 64
                            barTick = ((paiziNum - rsnum) * 480 / (paiziDeNum / 4.0f)).toInt()
                            timeStamp = 0
                            renum = paiziNum
                            rsdenum = paiziDeNum
                            redenum = rsdenum
                        } else {
                            //适配除以32余1，其他的32分音符向前补位
                            val doubleNum = paiziNum * 2
                            // A half-note signature whose pickup is not a whole number of halves
                            // counts in quarters. Example: 2/2 with beatCounts 16 gives rsnum 4 -
                            // 1 = 3 and barTick 480.
                            rsnum = doubleNum - beatCounts * 4 / 64
                            barTick = ((doubleNum - rsnum) * 480 / 1.0f).toInt()
                            timeStamp = 0
                            rsdenum = 4
                            redenum = paiziDeNum
                            renum = paiziNum
                        }
                    } else if (isWeakSection) {
                        // A later pickup section uses the same formulas as the first, without
                        // resetting timeStamp; an empty endBeat gives a full bar.
                        if (!TextUtils.isEmpty(endBeat)) {
                            if (paiziDeNum == 4 && beatCounts % 16 != 0) {
                                //适配除以16余1，其他的16分音符向前补位
                                val doubleNum = paiziNum * 2
                                rsnum = doubleNum - beatCounts * 8 / 64
                                barTick = ((doubleNum - rsnum) * 480 / 2.0f).toInt()
                                rsdenum = 8
                                renum = paiziNum
                                redenum = paiziDeNum
                            } else {
                                rsnum = paiziNum - beatCounts * paiziDeNum / 64
                                barTick = ((paiziNum - rsnum) * 480 / (paiziDeNum / 4.0f)).toInt()
                                renum = paiziNum
                                rsdenum = paiziDeNum
                                redenum = rsdenum
                            }
                        } else {
                            renum = paiziNum
                            rsnum = 0
                            rsdenum = paiziDeNum
                            redenum = rsdenum
                        }
                    } else if (notContainWeakSection) {
                        if (paiziDeNum == 4 && beatCounts % 16 != 0) {
                            //适配除以16余1，其他的16分音符向前补位
                            renum = beatCounts * 8 / 64
                            // Example: 4/4 with length 40 gives renum 5 eighths and barTick 5 *
                            // 480 / 2 = 1200, which is 40 * 30.
                            barTick = (renum * 480 / 2.0f).toInt()
                            rsnum = 0
                            redenum = 8
                            rsdenum = paiziDeNum
                        } else if (paiziDeNum == 2 && beatCounts % 32 != 0) {
                            //适配除以32余1，其他的32分音符向前补位
                            renum = beatCounts * 4 / 64
                            // A half-note signature with an uneven length counts in quarters:
                            // renum is the length in quarters and barTick is 480 per quarter.
                            rsdenum = 4
                            redenum = 4
                            barTick = (renum * 480 / 1.0f).toInt()
                            rsnum = 0
                        } else {
                            // Example: 3/4 with length 32 gives renum 2 and barTick 2 * 480 / 1 =
                            // 960.
                            renum = beatCounts * paiziDeNum / 64
                            barTick = (renum * 480 / (paiziDeNum / 4.0f)).toInt()
                            rsnum = 0
                            rsdenum = paiziDeNum
                            redenum = rsdenum
                        }
                    } else {
                        // A section missing from sectionList gets a full bar.
                        renum = paiziNum
                        rsnum = 0
                        rsdenum = paiziDeNum
                        redenum = rsdenum
                    }
                    // Records the section's start in beats before timeStamp moves past it.
                    startBeatCount.add(timeStamp / 30)
                    var changSpeedNum = speed
                    //添加变速信息
                    if (needChangeSpeedFlag) {
                        // Scales the caller's speed by this section's ratio to the piece speed,
                        // e.g. 60 over 120 with speed 100 gives 50. A failed conversion or a 0
                        // piece speed is logged, and the unscaled speed is kept.
                        for (l in speedList.indices) {
                            if (i >= speedList[l].startSection - 1 && i <= speedList[l].endSection - 1) {
                                try {
                                    changSpeedNum =
                                        speedList[l].speed.toInt() * speed / musicPhraseInfo.speed.toInt()
                                } catch (e: Exception) {
                                    Log.d("jumper", "乐句划分速度转换异常")
                                }
                            }
                        }
                    }
                    phrase.num = paiziNum
                    phrase.denum = paiziDeNum
                    phrase.speed = changSpeedNum
                    phrase.logictick = timeStamp
                    phrase.rsdenum = rsdenum
                    phrase.rsnum = rsnum
                    phrase.redenum = redenum
                    phrase.renum = renum
                    // Sections lie end to end: each one's logicEndTick is the next one's
                    // logictick.
                    timeStamp += barTick
                    phrase.logicEndTick = timeStamp

                    infos.add(phrase)
                }
                // Closing entry, so the overlap test below can read m + 1 for the last section.
                startBeatCount.add(timeStamp / 30)

                // Running stick in ticks, across every phrase item in order.
                var start_subscript = 0
                for (l in yuejuSections.indices) {
                    for (item in yuejuSections[l].itemList) {
                        val startBeatCount_subscript = getBeatCount(item.startBeat)
                        val endBeatCount_subscript = getEndBeatCount(item.endBeat)
                        // A section can match several items, so the same section can appear more
                        // than once with different sticks.
                        for (m in 0..<startBeatCount.size - 1) {
                            try {
                                // 乐句完整覆盖该小节段，或乐句在该小节段中间结束
                                if ((startBeatCount_subscript <= startBeatCount[m] && endBeatCount_subscript >= startBeatCount[m + 1])
                                    || (startBeatCount[m] < endBeatCount_subscript && startBeatCount[m + 1] > endBeatCount_subscript)
                                ) {
                                    // A failed clone leaves null; the !! then throws, the inner
                                    // catch skips this section, and the loop continues.
                                    val temp: JiePaiInfo? = try {
                                        infos[m].clone() as JiePaiInfo
                                    } catch (e: CloneNotSupportedException) {
                                        e.printStackTrace()
                                        null
                                    }
                                    temp!!.stick = start_subscript
                                    // Stick advance is the section's played length, e.g. a full
                                    // 4/4 bar gives 4 * 1920 / 4 - 0 = 1920. A 4/4 pickup with
                                    // rsnum 5 and rsdenum 8 gives 1920 - 1200 = 720.
                                    start_subscript += temp.renum * 1920 / temp.redenum - temp.rsnum * 1920 / temp.rsdenum
                                    uploadJiePaiInfos = uploadJiePaiInfos + temp
                                    Log.d("jumper", "uploadJiePaiInfos：$temp")
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                Log.d("jumper", "startBeatCount：$startBeatCount")

                // Total logic length in beats; the mapping functions use it for stick beats past
                // the last paired one.
                maxLogicBeat = startBeatCount[startBeatCount.size - 1]

                return uploadJiePaiInfos
            } catch (e: Exception) {
                return uploadJiePaiInfos
            }
        }

        /**
         * Sets up the practice session: hands the records to GmnUtils (reusing existing ones when
         * present), builds the tick maps, fills the hand flags, and passes the practice step and
         * records to the helper.
         */
        @JvmStatic
        fun initJPQ(
            musicPhraseInfo: MusicPhraseInfo,
            speed: Int,
            dianziqupuHelper: ELEMusiceScoreHelper1?,
            step: Int
        ) {
            this.musicPhraseInfo = musicPhraseInfo
            // Records are rebuilt only when the list is empty, so a changed musicPhraseInfo needs
            // clearPhraseInfos first.
            GmnUtils.getInstance().initJPQ(if (uploadJiePaiInfos.isEmpty()) setPhraseInfos(musicPhraseInfo, speed) else uploadJiePaiInfos)
            // getTickPairs reads beat and tick data back from GmnUtils, so it runs after
            // GmnUtils.initJPQ. It returns the cached map while tickPairs3 is non-empty.
            dianziqupuHelper?.setTickPairs(getTickPairs())
            setBothHands()
            dianziqupuHelper?.setPracticeType(step, uploadJiePaiInfos)
        }

        /**
         * One flag per phrase, with an all-phrases flag put in front. Example: [true, false, true]
         * gives [false, true, false, true]; no phrases give [true].
         */
        @JvmStatic
        fun setBothHands() {
            var startSingFlag = true
            bothHands.clear()
            for (i in musicPhraseInfo.phraseList.indices) {
                val startBeat = musicPhraseInfo.phraseList[i].isBothHand
                bothHands.add(startBeat)
                // Once a phrase is not both-handed the flag stays false, because staying true
                // needs it to already be true.
                if (startBeat && startSingFlag) startSingFlag = true
                else startSingFlag = false
            }
            bothHands.add(0, startSingFlag)
        }

        @JvmStatic
        fun getBothHands(): List<Boolean> {
            return bothHands
        }

        /**
         * Passes the release on to GmnUtils.
         */
        @JvmStatic
        fun releaseJPQ() {
            GmnUtils.getInstance().releaseJPQ()
        }

        /**
         * Shades the span between two points on the page through setABShade calls, one per line.
         * The start and end x come from guidorectStart and guidorectEnd, and inner line edges come
         * from leftPos and rightPos.
         */
        @JvmStatic
        fun setABShade(
            startIndex: Int, endIndex: Int,
            staff: Int,
            webView: WebView?,
            leftPos: Int, rightPos: Int,
            guidorectStart: guidorect,
            guidorectEnd: guidorect,
        ) {
            val startrect = GmnUtils.getInstance().svgStaffProgressRect(staff, startIndex)
            var endrect = GmnUtils.getInstance().svgStaffProgressRect(staff, endIndex)

            // An end index at or past the total is replaced by staff 0's last beat, so the final
            // line can still be drawn.
            val isLastBeat =
                endIndex >= GmnUtils.getInstance().totalBeatCount
            if (isLastBeat) {
                endrect = GmnUtils.getInstance().svgStaffProgressRect(0, GmnUtils.getInstance().lastBeatCount)
            }
            val shade_nums = endrect.line - startrect.line + 1 //跨行数量
            // Skipped under the same empty-rect, span and negative-row conditions as
            // setUnSkilledRegionShade.
            if (shade_nums > 1000 || startrect.listCountHigh == 0 && startrect.listCountLow == 0 || endrect.listCountHigh == 0 && endrect.listCountLow == 0) {
                return
            }

            if (shade_nums == 1) {
                // For the lower rect, top moves up by one rect height. Example: top 200 and bottom
                // 240 give 160, and the height below is 80, so the shade covers 160 to 240.
                val top: Int =
                    if (startrect.listCountHigh > 0 && staff == 1 || startrect.rectStaffHight.left < startrect.rectStaffLow.left) startrect.rectStaffHight.top else startrect.rectStaffLow.top * 2 - startrect.rectStaffLow.bottom
                val rectStaffHight =
                    if (startrect.listCountHigh > 0 && staff == 1 || startrect.rectStaffHight.left < startrect.rectStaffLow.left) startrect.rectStaffHight else startrect.rectStaffLow
                // The width runs from the start rect's left to the end rect's left, on row 0.
                webView?.evaluateJavascript(
                    "javascript:setABShade('" + guidorectStart.left + "','" + top + "','" + (guidorectEnd.left - guidorectStart.left) + "','" + (rectStaffHight.bottom - rectStaffHight.top) * 2 + "','" + startrect.page + "','0')",
                    null
                )
            } else if (shade_nums >= 2) {
                //开始行
                val top: Int =
                    if (startrect.listCountHigh > 0 && staff == 1 || startrect.rectStaffHight.left < startrect.rectStaffLow.left) startrect.rectStaffHight.top else startrect.rectStaffLow.top * 2 - startrect.rectStaffLow.bottom
                val rectStaffHight =
                    if (startrect.listCountHigh > 0 && staff == 1 || startrect.rectStaffHight.left < startrect.rectStaffLow.left) startrect.rectStaffHight else startrect.rectStaffLow

                // The first row runs from the start to rightPos.
                webView?.evaluateJavascript(
                    "javascript:setABShade('" + guidorectStart.left + "','" + top + "','" + (rightPos - guidorectStart.left) + "','" + (rectStaffHight.bottom - rectStaffHight.top) * 2 + "','" + startrect.page + "','0')",
                    null
                )

                //最后一行
                val top2: Int =
                    if (endrect.listCountHigh > 0 && staff == 1 || endrect.rectStaffHight.left < endrect.rectStaffLow.left) endrect.rectStaffHight.top else endrect.rectStaffLow.top * 2 - endrect.rectStaffLow.bottom
                val rectStaffHight2 =
                    if (endrect.listCountHigh > 0 && staff == 1 || endrect.rectStaffHight.left < endrect.rectStaffLow.left) endrect.rectStaffHight else endrect.rectStaffLow

                // The last row runs from leftPos to the end rect's right edge.
                webView?.evaluateJavascript(
                    "javascript:setABShade('" + leftPos + "','" + (top2) + "','" + (guidorectEnd.right - leftPos) + "','" + 2 * (rectStaffHight2.bottom - rectStaffHight2.top) + "','" + endrect.page + "','" + (shade_nums - 1) + "')",
                    null
                )
                //中间行
                if (shade_nums >= 3) {
                    // Middle rows run full width and start at getStartBeatCount for each line, on
                    // staff 0.
                    for (i in 1..<shade_nums - 1) {
                        val middleStartIndex =
                            GmnUtils.getInstance().getStartBeatCount(startrect.line + i)
                        val startrect1 =
                            GmnUtils.getInstance().svgStaffProgressRect(0, middleStartIndex)

                        val top1: Int =
                            if (startrect1.listCountHigh > 0 && staff == 1 || startrect1.rectStaffHight.left < startrect1.rectStaffLow.left) startrect1.rectStaffHight.top else startrect1.rectStaffLow.top * 2 - startrect1.rectStaffLow.bottom
                        val rectStaffHight1 =
                            if (startrect1.listCountHigh > 0 && staff == 1 || startrect1.rectStaffHight.left < startrect1.rectStaffLow.left) startrect1.rectStaffHight else startrect1.rectStaffLow
                        webView?.evaluateJavascript(
                            "javascript:setABShade('" + leftPos + "','" + (top1) + "','" + (rightPos - leftPos) + "','" + 2 * (rectStaffHight1.bottom - rectStaffHight1.top) + "','" + startrect1.page + "','" + i + "')",
                            null
                        )
                    }
                }
            }
        }

        /**
         * Adds 1 to mprogress every 250 ms on the timer thread and copies it to the bar, so 4
         * steps are added per second.
         */
        @JvmStatic
        fun showTimer(progressBar: ProgressBar) {
            timer1 = Timer()
            timer1?.schedule(object : TimerTask() {
                override fun run() {
                    mprogress++
                    progressBar.progress = mprogress
                }
            }, 0, 250)
        }

        /**
         * Cancels both timers, resets the counter, jumps the bar to 94 and then adds 1 every 200
         * ms until it reaches max. With max 100 this takes six steps, about 1.2 seconds.
         */
        @JvmStatic
        fun dissMissDialog(progressBar: ProgressBar) {
            timer1?.cancel()
            timer2?.cancel()
            mprogress = 0
            progressBar.progress = 94
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // The local timer stops itself once the bar is full.
                    if (progressBar.progress >= progressBar.max) {
                        timer.cancel()
                    } else {
                        progressBar.progress = progressBar.progress + 1
                    }
                }
            }, 0, 200)
        }

        /**
         * Shared counter behind showTimer; reset to 0 by dissMissDialog.
         */
        var mprogress = 0

        /**
         * Returns the index of the first section start greater than beatCount, e.g. starts [0, 64,
         * 128] with beat 70 give 2 and beat 10 gives 1. A beat past every start gives 1.
         */
        @JvmStatic
        fun getXiaojieIndex(beatCount: Int): Int {
            val sectionStartBeatCounts =
                GmnUtils.getInstance().sectionStartBeatCounts
            for (i in sectionStartBeatCounts.indices) {
                if (beatCount < sectionStartBeatCounts[i]) {
                    return i
                }
            }
            return 1
        }

        /**
         * Staff 0 gives 3, staff 2 gives 2, anything else gives 1.
         */
        @JvmStatic
        fun staff2hand(currentStaff: Int): Int {
            var hand: Int
            when (currentStaff) {
                0 -> hand = 3
                2 -> hand = 2
                else -> hand = 1
            }
            return hand
        }

        /**
         * Staff 1 gives 0, staff 2 gives 1, anything else gives 2.
         */
        @JvmStatic
        fun staff2hand1(currentStaff: Int): Int {
            var hand: Int
            when (currentStaff) {
                1 -> hand = 0
                2 -> hand = 1
                else -> hand = 2
            }
            return hand
        }

        /**
         * Staff 0 gives 2, staff 2 gives 0, anything else gives 1.
         */
        @JvmStatic
        fun staff2handforTask(currentStaff: Int): Int {
            var hand: Int
            when (currentStaff) {
                0 -> hand = 2
                2 -> hand = 0
                else -> hand = 1
            }
            return hand
        }
    }
}
