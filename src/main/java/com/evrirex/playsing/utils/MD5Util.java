/*
 * Static helpers for hex text, hashing and byte packing. byteArrayToHexString turns each byte into
 * two lowercase hex characters through byteToHexString, and MD5Encode uses it to render an MD5
 * digest as 32 characters. The other methods stand alone: decoding hex pairs into characters, a
 * password-rule regex, big-endian conversion between a long and 8 bytes, and a regex search.
 */
package com.evrirex.playsing.utils;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MD5Util {
    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 字节数组转十六进制字符串
     *
     * @param b
     * @return
     */
    public static String byteArrayToHexString(byte b[]) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            resultSb.append(byteToHexString(b[i]));
        return resultSb.toString();
    }

    /**
     * Adding 256 maps a negative byte into 0–255 before it is split into high and low nibble, e.g.
     * (byte) 0xAF = -81 → 175 → d1 10, d2 15 → "af".
     */
    public static String byteToHexString(byte b) {
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String MD5Encode(String origin, String charsetname) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name falls back to the platform default encoding; an unknown
            // name throws inside the try, and the empty catch then returns the unhashed copy of
            // origin.
            if (charsetname == null || "".equals(charsetname))
                resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
            else
                resultString = byteArrayToHexString(md.digest(resultString
                        .getBytes(charsetname)));
        } catch (Exception exception) {
        }
        return resultString;
    }

    /**
     * ASCII转字符串
     */
    public static String asciiToString(String value) {
        StringBuffer sbu = new StringBuffer();
        // Each pair of hex digits becomes one char, so "4142" gives "AB"; the pair "2C" yields ':'
        // instead, and a trailing odd character is ignored.
        for(int i=0;i<(value.length()/2);i++){
            String hex = value.substring(2*i, 2*i + 2);
            if("2C".equals(hex)){
                sbu.append(":");
            }else{
                sbu.append((char)Integer.parseInt(hex, 16));
            }
        }
        return sbu.toString() ;

    }

    //密码强度校验，长度不小于6，不大于20，数字、字母、字符至少占两种,不能有中文，不能有空格
    public static boolean isStrongPwd(String str){
        String regx="(?!^\\d+$)(?!^[A-Za-z]+$)(?!^[^A-Za-z0-9]+$)(?!^.*[\\u4E00-\\u9FA5].*$)^\\S{6,20}$";
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * long轉8個字節數組
     *
     * @param num Long
     * @return byte[]
     */
    public static byte[] long2byte(long num){
        byte[] b = new byte[8];
        for (int i = 0; i < b.length; ++i) {
            // Big-endian: byte i takes the bits at shift 56 - 8i, since '-' binds tighter than
            // '>>', so 0x0102L gives six zero bytes then 0x01, 0x02.
            b[i] = (byte) (num >> 64 - (i + 1) * 8 & 0xff);
        }
        return b;
    }

    /**
     *
     * 8個字節數組轉Long
     * @param b
     * @return
     */
    public static long byteArrayToLong(byte[] b) {
        long t = 0;
        for (int i = 0; i < 8; i++) {
            t <<= 8;
            // Masking with 0xff stops a negative byte from sign-extending over the bits already
            // shifted in; only the first 8 bytes are read.
            t |= (0xff & b[i]);
        }
        return t;
    }

    /**
     * 正则表达式校验
     * @param oriStr
     * @param regex
     * @return
     */
    public static boolean startsWithRegex(String oriStr,String regex){
        boolean ret = false;
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(oriStr);
        // find() succeeds on a match anywhere in oriStr, so only a ^ in regex limits it to the
        // start.
        ret = matcher.find();
        return ret;
    }




}
