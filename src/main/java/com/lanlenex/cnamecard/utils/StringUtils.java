/*
 * Static helpers for text: HTML entity cleanup, pulling image src values out of HTML, email
 * checks, time and number formatting, phone masking, adding query parameters to a URL, and reading
 * a per-language JSON file picked from a stored preference. No state is kept and no helper calls
 * another, so each works alone. Null handling differs by method: some return early on empty input
 * through TextUtils, while the HTML cleaners and ifInclude need non-null arguments.
 */
package com.lanlenex.cnamecard.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mf.utils.GetJsonDataUtil;
import com.mf.utils.PreferenceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {
    /**
     * Returns the argument unchanged, null included; no transformation is applied.
     */
    public static String setPrivacy(String oriPrivacy) {
        return oriPrivacy;
    }



    /**
     * Works like setPrivacy: the input comes back as is.
     */
    public static String setPrivacyArray(String oriPrivacy) {
        return oriPrivacy;
    }



    /**
     * html must not be null. Entities are replaced in this order, and "&amp;" is removed rather
     * than turned into "&".
     */
    public static String getHtmlCode(String html){
        // 过滤特殊的html标签
        return html.replaceAll("&amp;", "").replaceAll("&quot;","\"")
                .replaceAll("&lt;","<").replaceAll("&gt;",">")
        ;
    }



    /**
     * Each "&nbsp;" becomes two spaces and all newlines are removed, so the result is a single
     * line. html must not be null.
     */
    public static String getHtmlCodeForItem(String html){
        // 过滤特殊的html标签
        return html.replaceAll("&amp;", "").replaceAll("&quot;","\"")
                .replaceAll("&lt;","<").replaceAll("&gt;",">")
                .replaceAll("&nbsp;","  ")
                .replaceAll("\n","")
                .replaceAll("&nbsp; ","  ")
        ;
    }



    /**
     * filter images from html string
     * @param html
     * @return
     */
    public static List<String> filterImages(String html) {
        // The list is always returned, so callers get an empty list for null or empty html, for
        // html without "<img", or for tags that have no quoted src.
        List<String> images = new ArrayList<String>();

        if(!TextUtils.isEmpty(html)){
            if(html.contains("<img")){
                // 利用正则先过滤出所有的img标签
                String regEx_img = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
                // The outer pattern matches a whole img tag that has a quoted src; group() of each
                // match is then searched again with the src pattern, and group 1 of that match
                // holds the URL.
                Pattern p_img = Pattern.compile(regEx_img);
                Matcher m_img = p_img.matcher(html);
                // 过滤出每一个img里面的src
                String regEx_src = "src" + "\\s*=\\s*[\"|']([^\"|']+)[\"|']";
                Pattern p_src = Pattern.compile(regEx_src);
                while (m_img.find()) {
                    Matcher m_src = p_src.matcher(m_img.group());
                    if (m_src.find()){
                        String src = m_src.group(1);
                        String address = src.matches("(?s)[a-zA-Z][a-zA-Z0-9+.-]*://.*") ? src : "http://" + src;
                        System.out.println("poe "+address);
                        // Addresses are added in document order, and duplicates are kept.
                        images.add(address);
                    }
                }
            }
        }
        return images;
    }



    /**
     * Returns true as soon as one element contains s as a substring, without needing to equal it;
     * l and its elements must be non-null. Example: ["abc", "xyz"] with "bc" gives true.
     */
    public static boolean ifInclude(List<String> l,String s){
        for(int i=0;i<l.size();i++){
            if(l.get(i).indexOf(s) != -1){
                return true;
            }
        }
        return false;
    }



    /** 判断邮箱**/
    public static boolean isEmail(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        String regEx1 = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return Pattern.compile(regEx1).matcher(string).matches();
    }



    /**
     * 格式化播放音乐时间
     * 01:23
     * @param duration 音乐的毫秒数
     * @return 格式化后的音乐播放时间
     */
    public static String formatPlayMusicTime(int duration) {
        // Example: 83000 ms gives 83000/60/1000 = 1 minute and 83000 % 60000 / 1000 = 23 seconds,
        // shown as "01:23"; an hour or more stays in minutes, so 3600000 gives "60:00".
        int minute = duration / 60 / 1000;
        String minuteStr;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minute + "";
        }
        int second = duration % (60 * 1000) / 1000;
        String secondStr;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = second + "";
        }

        // The width 2 in each specifier pads only values shorter than two characters, and the zero
        // padding above already prevents those.
        return String.format("%1$2s:%2$2s", minuteStr, secondStr);
    }



    /**
     * 格式化浮点类型
     * 如：115.99、2.01
     * @param value 待转换的数字
     * @param digit 小数点位数
     * @return 格式化后的字符串
     */
    public static String formatDouble(double value, int digit) {
        // new BigDecimal(double) takes the exact binary value before rounding HALF_UP, so 2.675,
        // which is stored just below that value, gives "2.67" with digit 2.
        BigDecimal bigDecimal = new BigDecimal(value);

        return bigDecimal.setScale(digit, RoundingMode.HALF_UP).toString();
    }



    public static String formatPercent(double value, int digit){
        // The value is multiplied by 100 before rounding: 0.1234 with digit 1 gives 12.34 and then
        // "12.3%"; digit 0 gives no decimal point, as in "12%".
        BigDecimal bigDecimal = new BigDecimal(value * 100);
        bigDecimal = bigDecimal.setScale(digit, RoundingMode.HALF_UP);
        return bigDecimal.toString() + "%";
    }



    /**
     *
     * @param value 待转换的数字
     * @return
     */
    public static String formatDouble(double value){
        // The pattern "#" rounds to a whole number with DecimalFormat's default HALF_EVEN mode, so
        // 2.5 gives "2" and 3.5 gives "4".
        DecimalFormat df = new DecimalFormat("#");
        return df.format(value);
    }



    /**
     * 格式化浮点类型  保留小数点后最多四位
     * @param value 待转换的数字，取四位小数
     * @return
     */
    public static String formatDoubleDec(double value){
        // Keeps up to four decimals, drops trailing zeros and rounds HALF_EVEN: 1.23456 gives
        // "1.2346" and 3.0 gives "3". The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.####");
        return df.format(value);
    }



    public static String hidePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Only strings longer than eight characters are masked. replace() swaps every occurrence
        // of the characters at indexes 3 to 5, so "13812345678" becomes "138****45678".
        if (phone.length() > 8) {
            phone = phone.replace(phone.substring(3, 6), "****");
        }
        return phone;
    }



    public static String formatRecordTime(long duration) {
        // Example: 65000 ms gives 65 seconds, so mm is 1 and ss is 5.
        int seconds = (int) duration / 1000;
        int mm = seconds / 60;
        int ss = seconds % 60;

        String minuteStr;
        if (mm < 10) {
            minuteStr = "0" + mm;
        } else {
            minuteStr = mm + "";
        }
        String secondStr;
        if (ss < 10) {
            secondStr = "0" + ss;
        } else {
            secondStr = ss + "";
        }
        // The result has a space at each end, as in " 01:05 "; the widths of 1 never add padding.
        return String.format(" %1s:%2s ", minuteStr, secondStr);
    }



    public static String appendParams(String url, Map<String, Object> params) {
        // A null url, null params or an empty map returns url untouched.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        // Uri.Builder encodes each key and value. Parameters follow the map's iteration order, and
        // each value must be non-null because toString() is called on it.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key).toString());
        }
        return builder.build().toString();
    }



    public static String getCountryList(Context context) {
        // A missing preference reads as "-1" and is treated as language "1".
        String language = PreferenceUtils.getPrefString(context, "language", "-1");
        if (TextUtils.equals("-1", language)) {
            language = "1";
        }
        String fileName;
        // Codes "1" to "13" select lang/langN.json; any other value falls back to lang/lang1.json.
        switch (language) {
        case "1": {
            fileName = "lang/lang1.json";
            break;
        }
        case "2":{
            fileName = "lang/lang2.json";
            break;
        }
        case "3":{
            fileName = "lang/lang3.json";
            break;
        }
        case "4":{
            fileName = "lang/lang4.json";
            break;
        }
        case "5":{
            fileName = "lang/lang5.json";
            break;
        }
        case "6":{
            fileName = "lang/lang6.json";
            break;
        }
        case "7":{
            fileName = "lang/lang7.json";
            break;
        }
        case "8":{
            fileName = "lang/lang8.json";
            break;
        }
        case "9":{
            fileName = "lang/lang9.json";
            break;
        }
        case "10":{
            fileName = "lang/lang10.json";
            break;
        }
        case "11":{
            fileName = "lang/lang11.json";
            break;
        }
        case "12":{
            fileName = "lang/lang12.json";
            break;
        }
        case "13":{
            fileName = "lang/lang13.json";
            break;
        }
        default:
            fileName = "lang/lang1.json";
        }

        // Returns whatever GetJsonDataUtil.getJson reads for that asset path with this context.
        return new GetJsonDataUtil().getJson(context, fileName);
    }

}
