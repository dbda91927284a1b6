/*
 * Formats and parses times for display. Most string inputs are Unix seconds, turned into
 * milliseconds by appending "000" and then formatted in the device's default time zone;
 * parseServerTime instead reads text as GMT+8. Other helpers format durations, pad numbers and
 * shift an HH:mm time between two zones.
 */
package com.evrirex.playsing.utils;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * Null, empty or the literal text "null" give ""; a null or empty format falls back to the
     * year-month-day pattern. Example: "60" becomes 60000 ms. Non-digit text makes Long.valueOf
     * throw NumberFormatException.
     */
    public static String timeStamp2Date(String timestamp, String format){

        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return "";
        }

        if (format == null || format.isEmpty()) {
            format = "yyyy年MM月dd号";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String date = sdf.format(new Date(Long.valueOf(timestamp+"000")));
        return date;
    }

    /**
     * Same input checks as timeStamp2Date, with yyyy/MM/dd HH:mm as the default pattern.
     */
    public static String time2Date(String timestamp, String format){

        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return "";
        }

        if (format == null || format.isEmpty()) {
            format = "yyyy/MM/dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String date = sdf.format(new Date(Long.valueOf(timestamp+"000")));
        return date;
    }


    /**
     * This method, formatTime and formatExerciseTime have no empty check: null or "" make
     * Long.valueOf throw, so callers must pass digits.
     */
    public static String time2Date(String timestamp){
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        String date = sdf.format(new Date(Long.valueOf(timestamp+"000")));
        return date;
    }

    public static String formatTime(String timestamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        String date = sdf.format(new Date(Long.valueOf(timestamp+"000")));
        return date;
    }

    /**
     * 把分钟转换为小时
     * @param minutes 分钟数
     * @return
     */
    public static String formatM2H(int minutes){
        float netfloat = minutes;
        // Only values over 60 get the h suffix, so 60 returns "60". 120 gives "2h"; 90 gives 1.5,
        // so "1.5h"; 100 gives 1.666…, rounded to one decimal as "1.7h".
        if (minutes>60){
            if (minutes%60 == 0){
                return minutes/60+"h";
            }else{
                DecimalFormat df = new DecimalFormat("0.0");
                return df.format(netfloat/60)+"h";
            }
        }else{
            return  ""+minutes;
        }
    }

    /**
     * Locale.CHINA only affects localized names; the time zone stays the device default.
     */
    public static String timeFormat(long data, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(data));
    }

    public static String timeFormat(Date data, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(data);
    }

    /**
     * 相册上传文件格式
     *
     * @param data
     * @return
     */
    public static String formatPhotoDate(long data) {
        return timeFormat(data, "yyyy-MM-dd");
    }

    /**
     * 相册上传文件格式
     *
     * @param data
     * @return
     */
    public static String formatPhotoDate(Date data) {
        return timeFormat(data, "yyyy-MM-dd");
    }

    public static String formatMessageDate(long data) {
        return timeFormat(data, "MM-dd");
    }

    public static String formatMessageTime(long data) {
        return timeFormat(data, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * 用于通知名称
     *
     * @param data
     * @return
     */
    public static String formatNotificationDate(long data) {
        // SSSS pads milliseconds to four digits, e.g. 5 ms prints as 0005, so the whole result is
        // 18 digits.
        return timeFormat(data, "yyyyMMddHHmmssSSSS");
    }

    public static String formatNotificationDate2(long data) {
        return timeFormat(data, "yyyyMMddHHmmssSSSS");
    }

    public static String formatWorkDate(long data) {
        return timeFormat(data, "MM月dd HH:mm");
    }

    public static String formatCreateDate(long data) {
        return timeFormat(data, "MM-dd HH:mm");
    }

    /**
     * A missing file gives the fixed text 1970-01-01 rather than a formatted zero time.
     */
    public static String formatPhotoDate(String path) {
        File file = new File(path);
        if (file.exists()) {
            return formatPhotoDate(file.lastModified());
        }
        return "1970-01-01";
    }

    public static String timeStamp(){
        // Integer division truncates to whole seconds.
        Long time = System.currentTimeMillis() / 1000;
        String ts = String.valueOf(time);
        return ts;
    }

    public static String formatExerciseTime(String timestamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = sdf.format(new Date(Long.valueOf(timestamp+"000")));
        return date;
    }

    /**
     * Returns GMT+8 whatever the device's zone is.
     */
    public static String getTimeZone() {
        TimeZone tz = TimeZone.getTimeZone("GMT");
        Math.abs(tz.getRawOffset());
        //固定返回东八区
        return "GMT+8";
    }

    /**
     * 将一个时间在两个时区间转换
     * @param dateStr 时间
     * @param tz1 时间所在的时区
     * @param tz2 需要转换的时区
     * @return 返回tz2时区的时间
     */
    public static String dateTransformBetweenTimeZone(String dateStr, TimeZone tz1, TimeZone tz2) {
        // Parses HH:mm onto the epoch day in the default zone, then shifts by raw offsets, which
        // ignore daylight saving. Example: 08:00 from GMT+8 to GMT moves back 8 hours to 00:00;
        // only HH:mm is printed, so 02:00 wraps to 18:00. Unparseable input returns "".
        DateFormat dailPlanFormat = new SimpleDateFormat("HH:mm");
        Date date;
        try {
            //将字符串按原时区转换成Date对象
            date = dailPlanFormat.parse(dateStr);
            //先转成时间戳，加上时区差计算差值，再生成新的date
            Long newTimeLong = date.getTime() - tz1.getRawOffset() + tz2.getRawOffset();
            Date date1 = new Date(newTimeLong);
            //将Date输出成字符串
            return getTime(date1, dailPlanFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getTime(Date date,DateFormat dailPlanFormat) {
        return dailPlanFormat.format(date);
    }


    public static String getActiveTime(long activeTime) {
        // Splits milliseconds into days, hours within the day, minutes within the hour and
        // seconds. Example: 90061000 ms is 90061 s, giving 1, 1, 1, 1 and "01天01小时01分钟01秒";
        // leading zero units are dropped, so 61000 ms prints "01分钟01秒".
        long totalSeconds = activeTime/1000;
        long days = totalSeconds / (3600 * 24);
        long hours = totalSeconds % (3600 * 24) / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (days > 0) {
           return String.format("%02d天%02d小时%02d分钟%02d秒", days, hours, minutes, seconds);
        } else if (hours > 0) {
            return  String.format("%02d小时%02d分钟%02d秒", hours, minutes, seconds);
        } else if (minutes > 0) {
            return String.format( "%02d分钟%02d秒", minutes, seconds);
        } else {
            return String.format("%02d秒", seconds);
        }
    }

    /**
     * @return Date
     * @Description 按东八区解析服务器的时间格式，解析失败返回null
     */
    public static Date parseServerTime(String strServerTime) {
        // The server text is read as GMT+8; any failure, including null input, leaves newDate
        // null.
        SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        mFormatter.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date newDate = null;
        try {
            newDate = mFormatter.parse(strServerTime);
        } catch (Exception e) {

        }
        return newDate;
    }

    public static String format00(int i){
        // Pads to at least two digits: 7 gives 07, while 123 stays 123.
        DecimalFormat format = new DecimalFormat("00");
        return format.format(i);
    }

    public static String getNowTime(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA).format(new Date());
    }
}
