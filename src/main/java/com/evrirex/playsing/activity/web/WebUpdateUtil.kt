/*
 * Keeps the H5 bundle on disk up to date: it fetches a zip through DownloadHelper, checks its MD5,
 * and replaces the contents of h5LocalPathDir with the unpacked archive, recording the applied
 * version in Hawk under h5Name. download stores the expected md5 and version in shared fields. It
 * then either applies a file that already exists at once, or submits a task and registers a
 * receiver for the WebUpdateUtil action. The receiver applies the zip when a matching FileInfo
 * arrives and posts H5APPLYSUCCESSFULLY on EventBus, and releaseBroadcast undoes the registration.
 * dealZipfromDefault unpacks a bundled stream without any check.
 */
package com.evrirex.playsing.activity.web

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.util.Log
import com.example.commonlib.base.BaseApplication
import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.base.MyApplication
import com.evrirex.playsing.utils.DownLoadUtils
import download.DownloadHelper
import download.FileInfo
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.Collections
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import ysgq.yuehyf.com.communication.utils.FileUtils

object WebUpdateUtil {
    /**
     * Guards releaseBroadcast, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private var isReceiverRegistered: Boolean = false
    /**
     * md5 and h5version hold the values from the latest download call; dealZip compares against
     * md5 and stores h5version, so a later call replaces what an earlier download is checked
     * against.
     */
    var md5: String = ""
    var h5version: Int = 1
    var h5Name = "H5LocalZipFile"

    /**
     * The path is appended directly after the package name, so it needs a leading separator; for
     * example, /h5 gives …/Android/data/<package>/h5. Returns null when external storage is not
     * mounted.
     */
    fun getFile(path: String): String? {
        // 创建下载目录
        var downloadPath: String? = null
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)
        ) {
            downloadPath =
                Environment.getExternalStorageDirectory().toString() + "/Android/data/" + BaseApplication.mApplication.packageName + path
            val file = File(downloadPath)
            if (!file.exists()) file.mkdirs()
        } else {
            Log.e("error", "sdk null")
        }
        return downloadPath
    }


//删除文件
    fun deleteFile(file: File) {
        // Children are deleted first because File.delete removes only empty directories.
        if (file.isDirectory) {
            val files = file.listFiles()
            for (temp in files) {
                deleteFile(temp)
            }
            file.delete()
        } else {
            if (file.exists()) {
                file.delete()
            }
        }
    }


//获取文件夹内的所有文件
    /**
     * 获取目录下所有文件(按时间排序)
     */
    fun getDirAllFile(file: File): MutableList<File> {
        // Returns an empty list when file is not a directory or cannot be listed, because
        // listFiles then returns null.
        var resultList = mutableListOf<File>()
        val files = file.listFiles() ?: return resultList
        for (oneFile in files) {
            resultList.add(oneFile)
        }
        fileSortByTime(resultList)
        return resultList
    }

    /**
     * Sorts in place from oldest to newest lastModified, so the list must be mutable at runtime;
     * the MutableList from getDirAllFile is.
     */
    fun fileSortByTime(fileList: List<File>) {
        Collections.sort(fileList, Comparator<File> { file1, file2 ->
            if (file1.lastModified() < file2.lastModified()) {
                return@Comparator -1
            }
            if (file1.lastModified() > file2.lastModified()) 1 else 0
        })
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val info: FileInfo? = intent?.getSerializableExtra("yaoxiaowen_download_extra") as FileInfo?
            if (info == null || info.getDownloadStatus() != 46) return
            Log.d("jumper", "$info")
            dealZip(info.filePath)
            EventBus.getDefault().post("H5APPLYSUCCESSFULLY")

        }
    }

    @JvmStatic
    fun download(ctx: Context, fileUrl: String, filePath: String, md5: String, h5version: Int) {
        this.md5 = md5
        this.h5version = h5version
        val downloadHelper = DownloadHelper.getInstance()
        var intentFilter = IntentFilter()

        val targetFile = File(filePath)
        // A file already at filePath counts as downloaded and is applied at once, with no receiver
        // registered.
        if (targetFile.exists()) {
            dealZip(filePath)
            return
        } else {
            // The task tag matches the action added to the filter, so the receiver gets this
            // helper's broadcasts.
            downloadHelper.addTask(fileUrl, targetFile, "WebUpdateUtil")
            intentFilter.addAction("WebUpdateUtil")
            downloadHelper.submit(ctx)
            isReceiverRegistered = true
            ctx.registerReceiver(receiver, intentFilter)
        }

    }

    fun dealZip(zipPath: String) {
        // On an MD5 mismatch nothing changes: the old H5 directory stays and the zip is not
        // deleted.
        if (md5 == DownLoadUtils.getMd5ByFile(zipPath)) {
            val h5LocalPathDir = MyApplication.getContext().h5LocalPathDir
            // The whole directory is wiped first so files missing from the new bundle do not
            // linger. The zip is deleted after unpacking, so a later download call does not find
            // it and apply it again.
            FileUtils.deleteFile(File(h5LocalPathDir))
            val inputStream = FileInputStream(zipPath)
            unZip(inputStream, MyApplication.getContext().h5LocalPathDir, true)
            Hawk.put(h5Name, h5version)
            FileUtils.deleteFile(zipPath)
        }
    }

    fun dealZipfromDefault(name: String, zipInputStream: InputStream) {
        unZip(
            zipInputStream,
            MyApplication.getContext().h5LocalPathDir + "/" + name,
            true
        )
        // Always records version 1, whatever version was stored before.
        Hawk.put(h5Name, 1)
    }

    fun releaseBroadcast(ctx: Context) {
        if (isReceiverRegistered)
            ctx.unregisterReceiver(receiver)
        isReceiverRegistered = false
    }
}
