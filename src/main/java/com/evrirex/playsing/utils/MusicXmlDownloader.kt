/*
 * Downloads a MusicXML file synchronously into the app's musicxml folder and caches it there under
 * the URL's last path segment. Only a path ending in "xml" (in any case) is handled, and anything
 * else returns null. PracticeUtil.musicXmlFile points at the target before any request, so it
 * holds that path even on failure. An existing file skips the request. Otherwise the body is
 * streamed to disk with progress logging and the file is returned, or null on a non-200 status or
 * an I/O error. The String argument is unused.
 */
package com.evrirex.playsing.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import okhttp3.ResponseBody
import ysgq.yuehyf.com.communication.utils.FileUtils
import ysgq.yuehyf.com.communication.utils.RetrofitUtils

internal class MusicXmlDownloader(
    private val path: String?,
    private val context: Context?
) : Function1<String, File?> {
    override fun invoke(ignored: String): File? {
        if (!TextUtils.isEmpty(path) && path?.lowercase(Locale.getDefault())
                ?.endsWith("xml") == true
        ) {
            // The last segment after '/' names the local file, so "a/b/song.xml" becomes
            // "<musicxml dir>/song.xml". Two URLs with the same final segment share one cached
            // file.
            val parts = path?.split("/")?.toTypedArray()
            val fileOverPath =
                FileUtils.getFile(context, "musicxml") + "/" + parts!![parts.size - 1]
            Log.d("DownLoadUtils", "path $path fileOverPath = $fileOverPath")

            PracticeUtil.musicXmlFile = File(fileOverPath)
            // An existing file is treated as a finished download, and the delete in the catch
            // keeps partial files from passing this check.
            if (PracticeUtil.musicXmlFile!!.exists()) {
                return PracticeUtil.musicXmlFile
            }
            try {
                val response =
                    RetrofitUtils.getInstance().downloadFileWithDynamicUrlSync(path).execute()

                if (response.code() == 200) {
                    //拿到输入流
                    val body: ResponseBody = response.body()!!

                    var inputStream: InputStream? = null
                    var out: OutputStream? = null
                    var file: File? = null
                    try {
                        val buff = ByteArray(4 * 1024)
                        var downloaded: Long = 0
                        // OkHttp reports -1 when the length is unknown, and the log then reads "of
                        // -1".
                        val target: Long = body.contentLength()

                        inputStream = body.byteStream()
                        out = FileOutputStream(PracticeUtil.musicXmlFile)
                        while (true) {
                            val readed = inputStream.read(buff)
                            if (readed == -1) {
                                break
                            }
                            //进行本地文件写入
                            out.write(buff, 0, readed)
                            // The running total feeds only the per-chunk log and does not affect
                            // the result.
                            downloaded += readed.toLong()
                            Log.d("DownLoadUtils", "file download: $downloaded of $target")
                        }
                        // Set only once the loop completes, so file is null unless every byte was
                        // written.
                        file = PracticeUtil.musicXmlFile
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A partial file would be taken as complete by the next call.
                        PracticeUtil.musicXmlFile!!.delete()
                        return null
                    } finally {
                        // Each stream is closed in its own block, so a failed input close does not
                        // skip closing the output.
                        inputStream?.let {
                            try {
                                inputStream.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        out?.let {
                            out.flush()
                            try {
                                out.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    return file
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }
        return null
    }

}
