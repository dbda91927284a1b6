/*
 * Runs one upload of a file as a worker loop driven by single reply bytes taken from the static
 * upList. open() must run before start(): it records the file and callback and sets isOpen from
 * the file's size, and run() exits at once while isOpen is false. Each byte moves a small state
 * machine: 0x43 sends the header or repeats the last block, 0x06 sends the next data block, then
 * an end frame, then a last frame, and 0x18 reports an error. Frames pass through sendMSG, which
 * appends a CRC and hands them to the callback.
 */
package com.example.commonlib.pianoutils;

import java.io.FileInputStream;
import java.nio.channels.FileChannel;
import java.util.LinkedList;

public class UpDataThread extends Thread {
    /**
     * This is static, so the last data block is shared by every instance; a repeated 0x43 resends
     * it.
     */
    public static byte[] olddata;
    public static LinkedList<Byte> upList = new LinkedList<>();

    private boolean isOpen = false;

    private String urlBin;

    private boolean isSendHeader;

    private boolean isShouldSend;

    private boolean isEOT;

    private boolean isLastData;

    private int fileSize = 0;

    private int sendNum;
    private int readSize = 0;

    private GuJianUploadcallback guJianUploadcallback;

    @Override
    public void run() {
        super.run();
        while (isOpen) {
            synchronized (upList) {
                while (upList.size() > 0) {
                    Byte result;
                    try {
                        result = upList.removeFirst();
                    } catch (Exception e) {
                        return;
                    }
                    switch (result & 0xff) {
                        case 0x06:
                            if (isShouldSend) {
                                sendNum++;
                                Ymode ymode = new Ymode();
                                if (readSize < fileSize) {

                                    // The buffer is 1027 bytes: 3 leading bytes plus 1024 (128 *
                                    // 8) bytes that sendMSG covers with the CRC.
                                    byte[] data = new byte[128 * 8 + 3];
                                    int len = ymode.PrepareDate(urlBin, data, fileSize, readSize, sendNum);
                                    // readSize advances by what PrepareDate reports, and only that
                                    // decides when the data branch ends.
                                    readSize += len;
                                    olddata = data;
                                    sendMSG(ymode, data);

                                    // This is an integer percent: readSize 2048 of fileSize 5000
                                    // gives 204800 / 5000 = 40.
                                    guJianUploadcallback.onProgress(readSize * 100 / fileSize);

                                } else {
                                    if (!isEOT) {
                                        isEOT = true;
                                        // The end frame goes straight to onData without a CRC.
                                        // Clearing olddata makes a later 0x43 send the header
                                        // again instead of a data block.
                                        guJianUploadcallback.onData(ymode.PrepareEND("end"));
                                        olddata = null;
                                    } else {
                                        if (!isLastData) {
                                            isLastData = true;
                                            sendMSG(ymode, ymode.PrepareLast());
                                            guJianUploadcallback.onFinish();
                                            // Returning ends the thread after the last frame; any
                                            // later bytes in upList stay unread.
                                            return;
                                        }
                                    }

                                }
                            }
                            break;
                        case 0x43:
                            if (!isSendHeader) {
                                isSendHeader = true;
                                Ymode ymode = new Ymode();
                                sendMSG(ymode, ymode.PrepareHeader(urlBin));
                                isShouldSend = true;
                                break;
                            }

                            if (olddata != null) {
                                sendMSG(new Ymode(), olddata);
                                break;
                            }

                            isSendHeader = true;
                            Ymode ymode = new Ymode();
                            sendMSG(ymode, ymode.PrepareHeader(urlBin));
                            isShouldSend = true;
                            break;
                        case 0x18:
                            // The loop keeps running after the error; only close() or the last
                            // frame stops it.
                            guJianUploadcallback.onError(GuJianUploadcallback.ErrorCode.UNKNOWN_ERROR);
                            break;
                    }
                }
            }
            if (upList.size() <= 0) {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void sendMSG(Ymode ymode, byte[] inpData) {

        // 计算第3字节之后数据的CRC校验字段
        int crc = ymode.GetCRC(inpData, 3, inpData.length - 3);

        byte[] tempData = new byte[inpData.length + 2];
        System.arraycopy(inpData, 0, tempData, 0, inpData.length);

        //crcH
        tempData[tempData.length - 2] = (byte) (crc >> 8);
        //crcL
        tempData[tempData.length - 1] = (byte) (crc & 0xFF);

        guJianUploadcallback.onData(tempData);
    }

    public void open(String fileName, GuJianUploadcallback guJianUploadcallback) {
        this.urlBin = fileName;
        this.guJianUploadcallback = guJianUploadcallback;

        fileSize = 0;
        try {
            FileInputStream fis = new FileInputStream(fileName);
            FileChannel fileChannel = fis.getChannel();
            // The size comes from the channel and is cast to int; a missing or unreadable file
            // leaves it 0, which open treats as a file error.
            fileSize = (int) fileChannel.size();
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fileSize > 0) {
            isOpen = true;
        } else {
            isOpen = false;
            guJianUploadcallback.onError(GuJianUploadcallback.ErrorCode.FILE_ERROR);
        }

    }

    public void close() {
        isOpen = false;
    }


    public void clear() {
        // This resets the counters and the shared static olddata and upList, but leaves isOpen and
        // urlBin unchanged; the callback is dropped, so open() must set it again before another
        // run.
        fileSize = 0;
        sendNum = 0;
        readSize = 0;
        olddata = null;
        upList.clear();

        if (guJianUploadcallback != null) {
            guJianUploadcallback = null;
        }
        if (isSendHeader) {
            isSendHeader = false;
        }
        if (isShouldSend) {
            isShouldSend = false;
        }
        if (isEOT) {
            isEOT = false;
        }
        if (isLastData) {
            isLastData = false;
        }

    }
}
