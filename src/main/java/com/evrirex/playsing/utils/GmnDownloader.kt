/*
 * Fetches a .gmn score file synchronously and caches it at a fixed local path. Only a gmnPath
 * ending in "gmn" (in any case) is handled, and anything else returns null.
 * PracticeUtil.musicGmnFile is set to the target before any request, so it holds that path even
 * when the download fails. An existing file is returned without a request. Otherwise the body is
 * streamed into the file and the file is returned, with null on a non-200 status or an I/O error.
 * The String argument is unused.
 */
package com.evrirex.playsing.utils

import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import okhttp3.ResponseBody
import ysgq.yuehyf.com.communication.utils.RetrofitUtils

internal class GmnDownloader(
    private val gmnPath: String?,
    private val gmnFilePath: String?
) : Function1<String, File?> {
    override fun invoke(ignored: String): File? {
        if (!TextUtils.isEmpty(gmnPath) && gmnPath?.lowercase(Locale.getDefault())
                ?.endsWith("gmn") == true
        ) {
            // gmnFilePath must be non-null whenever gmnPath ends in gmn, or this throws.
            PracticeUtil.musicGmnFile = File(gmnFilePath!!)
            // An existing file counts as a finished download, and the delete in the catch below
            // keeps partial files from passing this check.
            if (PracticeUtil.musicGmnFile!!.exists()) {
                return PracticeUtil.musicGmnFile
            }

            try {
                // execute() blocks the calling thread until the response arrives, so this must not
                // run on the Android main thread.
                val response =
                    RetrofitUtils.getInstance().downloadFileWithDynamicUrlSync(gmnPath).execute()
                // Any other status falls through to return null and writes no file.
                if (response.code() == 200) {
                    //拿到输入流
                    val body: ResponseBody = response.body()!!

                    var inputStream: InputStream? = null
                    var out: OutputStream? = null
                    var file: File? = null
                    try {
                        // Copies in 4 KiB chunks until read returns -1 at the end of the stream.
                        val buff = ByteArray(4 * 1024)
                        inputStream = body.byteStream()
                        out = FileOutputStream(PracticeUtil.musicGmnFile)
                        while (true) {
                            val readed = inputStream.read(buff)
                            if (readed == -1) {
                                break
                            }
                            //进行本地文件写入
                            out.write(buff, 0, readed)
                        }
                        // Assigned only after the loop ends, so file stays null unless the whole
                        // body was written.
                        file = PracticeUtil.musicGmnFile
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A partial file would be taken as complete by the next call.
                        PracticeUtil.musicGmnFile!!.delete()
                        return null
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        if (out != null) {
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
