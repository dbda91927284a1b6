package com.example.commonlib.pianoutils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * YMODEM-style frames for the firmware upload: header (SOH 00 FF, file name and size in 128
 * bytes), 1024-byte data frames (STX n ~n), the end (EOT) and the closing empty header. The CRC
 * (CRC-16/XMODEM) is appended by UpDataThread.sendMSG.
 */
public class Ymode {
    public static final byte SOH = 0x01, STX = 0x02, EOT = 0x04;

    /** SOH 00 FF, then "name\0size\0" padded with zeros to 128 bytes. */
    public byte[] PrepareHeader(String fileName) {
        File file = new File(fileName);
        byte[] frame = new byte[3 + 128];
        frame[0] = SOH;
        frame[2] = (byte) 0xFF;
        byte[] info = (file.getName() + "\0" + file.length()).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(info, 0, frame, 3, Math.min(info.length, 127));
        return frame;
    }

    /**
     * Fills data (3 + 1024 bytes) with frame number sendNum and the file's bytes from readSize,
     * padding the rest with 0x1A; returns how many file bytes it took.
     */
    public int PrepareDate(String fileName, byte[] data, int fileSize, int readSize, int sendNum) {
        data[0] = STX;
        data[1] = (byte) sendNum;
        data[2] = (byte) ~sendNum;
        int len = Math.min(data.length - 3, fileSize - readSize);
        try (RandomAccessFile in = new RandomAccessFile(fileName, "r")) {
            in.seek(readSize);
            in.readFully(data, 3, len);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 3 + len; i < data.length; i++) data[i] = 0x1A;
        return len;
    }

    /** The end of the file: EOT alone (the tag is not part of the frame). */
    public byte[] PrepareEND(String tag) {
        return new byte[]{EOT};
    }

    /** The empty header that closes the session. */
    public byte[] PrepareLast() {
        byte[] frame = new byte[3 + 128];
        frame[0] = SOH;
        frame[2] = (byte) 0xFF;
        return frame;
    }

    /** CRC-16/XMODEM (polynomial 0x1021, start 0) of len bytes from offset. */
    public int GetCRC(byte[] data, int offset, int len) {
        int crc = 0;
        for (int i = offset; i < offset + len; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
