/*
 * Produces and parses date strings with SimpleDateFormat, creating a new formatter on each call,
 * in the device's default time zone and locale. Some helpers stamp the current time, some convert
 * between epoch milliseconds and fixed patterns, and one re-patterns an arbitrary string. The
 * three relative formatters compare a millisecond timestamp with the start of the current day,
 * worked out from System.currentTimeMillis(). They fall back to an absolute date once the
 * timestamp is older than the day before yesterday. Their labels come from string resources, so
 * they need a Context.
 */
package com.lanlenex.cnamecard.utils;

import android.content.Context;

import com.lanlenex.cnamecard.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 获取当前时间
     * 格式YYYY-MM-DD HH:MM:SS
     * @return
     */

    public static String getTime(){
        Date time = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }

    /**
     * Parses a "yyyy-MM" string into epoch milliseconds at midnight local time on the first of
     * that month. If parsing fails, date keeps its initial value, so the current time is returned
     * instead of an error.
     */
    public static long getTimeStamp(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = new Date();
        try {
            date= sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    /**
     * 获取当前年份
     *
     * @return
     */
    public static String getYear() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(date);
    }



    /**
     * 格式YYYYMMDDHHMMSS
     * @return
     */

    public static String getTimeForFile(){
        // Digits only with no separators, so the result can sit inside a file name; two calls
        // within the same second return the same string.
        Date time = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(time);
    }


    /**
     * 将时间戳格式化
     * 格式YYYY-MM-DD HH:MM
     * @return
     */

    public static String getTime(long times){
        Date time = new Date(times);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(time);
    }



    /**
     * 获取当前时间
     * 格式YYYY-MM-DD HH:MM:SS
     *
     * @return
     */
    public static String getConversationTime() {
        Date time = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }

    //将字符串转为时间戳
    public static long dateToStamp(String s) {
        // Stays 0 when s does not match yyyy-MM-dd HH:mm:ss, so callers receive the epoch start
        // rather than an exception.
        long ts = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(s);
            ts = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    //将时间戳转为字符串
    public static String stampToDate(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // s must hold decimal milliseconds; otherwise the Long constructor throws
        // NumberFormatException, which is not caught here.
        long lt = new Long(s);
        Date date = new Date(lt);
        return sdf.format(date);
    }

    /**
     * 将时间的格式转换为自己需要的
     *
     * @param srcTime   原始数据时间
     * @param srcFormat 源时间格式
     * @param format    要转换的格式
     * @return
     */
    public static String getFormatConversionTime(String srcTime, String srcFormat, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(srcFormat);
        Date date = null;
        try {
            date = sdf.parse(srcTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the input is returned unchanged, so callers may get text still in
            // srcFormat.
            return srcTime;
        }
        return new SimpleDateFormat(format).format(date);
    }


    /**
     * 将时间戳转换为日期时分秒
     *
     * @param time
     * @return
     */
    public static String format(Context context, long time) {

        long curTime = System.currentTimeMillis();

        Date now = new Date(curTime);

        // Subtracts today's elapsed hours, minutes and seconds from now to step back to the start
        // of the current day, keeping only the current sub-second remainder. The sum stays under
        // 86,400 seconds, so the int product stays in range.
        long todayStart = curTime - (now.getHours() * 60 * 60 + now.getMinutes() * 60 + now.getSeconds()) * 1000;

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

        // Anything from today on, including future times, shows only HH:mm.
        if (time >= todayStart) {
            return dateFormat.format(new Date(time));
        }

        // One day before todayStart bounds yesterday, and the next check reaches back two days for
        // the day before yesterday. Example: at 10:00 today, a time of 15:00 yesterday lies after
        // todayStart minus 24 h, so it returns the yesterday label followed by 15:00.
        if (time >= todayStart - 24 * 60 * 60 * 1000) {
            return context.getString(R.string.yesterday) + dateFormat.format(new Date(time));
        }
        if (time >= todayStart - 24 * 60 * 60 * 1000 * 2) {
            return context.getString(R.string.the_day_before_yesterday) + dateFormat.format(new Date(time));
        }


        // Older times get the full date with seconds.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return dateFormat.format(new Date(time));
    }


    /**
     * 将时间戳转换为日期时分
     *
     * @param time
     * @return
     */
    public static String format2(Context context, long time) {
        long curTime = System.currentTimeMillis();

        Date now = new Date(curTime);

        long todayStart = curTime - (now.getHours() * 60 * 60 + now.getMinutes() * 60 + now.getSeconds()) * 1000;

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

        // Same day buckets as format, but yesterday and the day before show only the label without
        // a time, and older entries show the date alone.
        if (time >= todayStart) {
            return dateFormat.format(new Date(time));
        }

        if (time >= todayStart - 24 * 60 * 60 * 1000) {
            return context.getString(R.string.yesterday);
        }
        if (time >= todayStart - 24 * 60 * 60 * 1000 * 2) {
            return context.getString(R.string.the_day_before_yesterday);
        }


        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        return dateFormat.format(new Date(time));

    }


    public static String formatMomentsTime(Context context, long time) {

        long curTime = System.currentTimeMillis();

        Date now = new Date(curTime);

        long todayStart = curTime - ((long) now.getHours() * 60 * 60 + (long) now.getMinutes() * 60 + now.getSeconds()) * 1000;
        // last is the age in milliseconds; a future time gives a negative age and lands in the
        // first bucket.
        long last = curTime - time;
        // Each check below is an exclusive upper bound in milliseconds: 1 min, 5 min, 10 min, 1 h,
        // 2 h, 5 h and 10 h. Example: 90 minutes ago gives last = 5,400,000, which fails the
        // 3,600,000 check and returns the two-hour label.
        if (last < 60000) {
            return context.getString(R.string.moments_one_min);
        }

        if (last < 300000) {
            return context.getString(R.string.moments_five_min);
        }

        if (last < 600000) {
            return context.getString(R.string.moments_ten_min);
        }

        if (last < 3600000) {
            return context.getString(R.string.moments_one_hour);
        }

        if (last < 7200000) {
            return context.getString(R.string.moments_two_hour);
        }

        if (last < 18000000) {
            return context.getString(R.string.moments_five_hour);
        }

        if (last < 36000000) {
            return context.getString(R.string.moments_ten_hour);
        }

        // Past ten hours the day buckets apply, so an entry from early today shows HH:mm and older
        // ones fall through to the labels or to yyyy-MM-dd.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

        if (time >= todayStart) {
            return dateFormat.format(new Date(time));
        }

        if (time >= todayStart - 24 * 60 * 60 * 1000) {
            return context.getString(R.string.yesterday);
        }
        if (time >= todayStart - 24 * 60 * 60 * 1000 * 2) {
            return context.getString(R.string.the_day_before_yesterday);
        }


        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        return dateFormat.format(new Date(time));
    }


}
