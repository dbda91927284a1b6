// Stand-in for ijkplayer (com.dou361), which no registry serves: its byte helper.
package com.dou361.ijkplayer.utils;

public class ByteToInputStream {
    /** Lower-case hex of the bytes, two digits each, no separators. */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
