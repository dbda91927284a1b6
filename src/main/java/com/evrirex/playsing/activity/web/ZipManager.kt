/*
 * Extracts zip streams into directories and installs a sound-font archive. unZip walks a
 * ZipInputStream entry by entry, creating directories and copying file bodies through a 1 MB
 * buffer. It writes only entries whose resolved path stays inside the output directory, as
 * isInsideDirectory checks. The three-argument form passes isYinyuan as false; with true, every
 * entry is written under the single name carodSoundSource.sf2. dealZip looks for yinyuan.zip in
 * the voince folder and, on a background thread, checks its MD5 and unpacks it. It then stores
 * fluidIndex 1 and can restart FluidUtil, with a progress dialog and toast shown on the UI thread.
 */
package com.evrirex.playsing.activity.web

import android.os.Handler
import android.util.Log

import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.R
import com.evrirex.playsing.base.BaseActivity
import com.evrirex.playsing.utils.DownLoadUtils
import com.evrirex.playsing.utils.FluidUtil
import com.evrirex.playsing.utils.ToastUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipInputStream

import ysgq.yuehyf.com.communication.utils.FileUtils

fun unZip(assetInputStream: InputStream?, outputDirectory: String, isReWrite: Boolean) {
    Log.d("jumper", "unZip:$outputDirectory ")
    unZip(assetInputStream,outputDirectory,isReWrite,false)
}

/**
 * With isReWrite false, existing files and directories are left untouched. Any exception ends
 * extraction with nothing reported, and entries written so far stay on disk.
 */
fun unZip(assetInputStream: InputStream?, outputDirectory: String,
                               isReWrite: Boolean, isYinyuan: Boolean) {
    try {
        //创建解压目标目录
        val file = File(outputDirectory)
        //如果目标目录不存在，则创建
        if (!file.exists()) {
            file.mkdirs()
        }
        // 打开压缩文件
        val zipInputStream = ZipInputStream(assetInputStream)
        // 读取一个进入点
        var zipEntry = zipInputStream.nextEntry
        // 解压到文件目录
        val baseDir = File(outputDirectory + File.separator)
        // One 1 MB buffer is reused for every entry.
        val buffer = ByteArray(1024 * 1024)
        while (zipEntry != null) {
            if (zipEntry.isDirectory) {                               //如果zipEntry为目录
                val name = if (isYinyuan) "carodSoundSource.sf2" else zipEntry.name
                val entryFile = File(outputDirectory + File.separator + name)
                if ((isReWrite || !entryFile.exists()) && isInsideDirectory(baseDir, entryFile)) {
                    entryFile.mkdir()
                }
            } else {
                // With isYinyuan and isReWrite both true, every file entry targets the same path,
                // so the last file entry's contents remain.
                val name = if (isYinyuan) "carodSoundSource.sf2" else zipEntry.name
                //如果zipEntry为文件   // zipEntry.getName():获取的是zip包内的一个文件
                val entryFile = File(outputDirectory + File.separator + name)
                if ((isReWrite || !entryFile.exists()) && isInsideDirectory(baseDir, entryFile)) {
                    entryFile.createNewFile()
                    val fileOutputStream = FileOutputStream(entryFile)
                    var readLen = 0
                    // read returns bytes of the current entry only and -1 at its end, which ends
                    // this loop before nextEntry moves on.
                    while (zipInputStream.read(buffer).also { readLen = it } > 0) {
                        fileOutputStream.write(buffer, 0, readLen)
                    }
                    fileOutputStream.close()
                }
            }
            // 读取下一个进入点
            zipEntry = zipInputStream.nextEntry
        }
    } catch (ignored: Exception) {
    }
}

/**
 * Canonical paths resolve .. and symbolic links. For example, with base /data/h5, entry ../x
 * resolves to /data/x, which lacks the prefix /data/h5/ and is rejected. Appending the separator
 * stops /data/h5other from matching.
 */
private fun isInsideDirectory(base: File, target: File): Boolean {
    val basePath = base.canonicalPath
    val targetPath = target.canonicalPath
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    return targetPath == basePath || targetPath.startsWith(prefix)
}

/**
 * Defaults isInit to true, so FluidUtil is restarted after unpacking.
 */
fun dealZip(ctx: BaseActivity, md5: String){
    dealZip(ctx, md5, true)
}

fun dealZip(ctx: BaseActivity, md5: String, isInit: Boolean){

    // File names are appended directly to the folder path returned for voince.
    val zippath = FileUtils.getFile(ctx, "voince") + "yinyuan.zip"
    var file = File(FileUtils.getFile(ctx,"voince")+"carodSoundSource.sf2")
    // Runs only when the zip exists and the sound font has not been unpacked yet; otherwise
    // nothing happens.
    if(File(zippath).exists()&&!file.exists()){
        object :Thread(){
            override fun run() {
                super.run()
                // On an MD5 mismatch the thread ends without a dialog or extraction, leaving the
                // zip in place.
                if(md5.equals(DownLoadUtils.getMd5ByFile(zippath))){
                    ctx.runOnUiThread {
                        ctx.showProgressDialog(ctx, ctx.getString(R.string.unzip),false )
                    }

                    val targetdir = FileUtils.getFile(ctx,"voince")
                    val inputStream: InputStream
                    try {
                        inputStream = FileInputStream(zippath)
                        unZip(inputStream, targetdir,true, true)
                        Hawk.put("fluidIndex", 1)
                        // Release happens on the worker thread. Re-initialization is posted 200 ms
                        // later through a Handler created inside runOnUiThread, so it runs on the
                        // main looper.
                        if(isInit){
                            FluidUtil.getInstance().release()
                        }

                        ctx.runOnUiThread {
                            if(isInit){
                                Handler().postDelayed({
                                    FluidUtil.getInstance().initFluid(ctx)
                                },200)
                            }

                            ToastUtils.showToast(ctx,ctx.getString(R.string.downloadsuccess_try))
                            ctx.stopProgressDialog()
                        }

                    } catch (e: FileNotFoundException) {
                        // A zip that disappears between the existence check and the open is
                        // rethrown as a RuntimeException on this worker thread.
                        throw RuntimeException(e)
                    }
                }
            }
        }.start()


    }
}

/**
 * Empty class; the extraction logic lives in the top-level functions above.
 */
class ZipManager
