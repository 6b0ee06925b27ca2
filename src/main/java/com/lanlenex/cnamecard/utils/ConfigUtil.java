package com.lanlenex.cnamecard.utils;

import android.net.Uri;
import android.os.Environment;

import com.mf.BuildConfig;

/**
 * Hosts, preference keys, broadcast actions and folders shared by the app's screens. The hosts
 * come from com.mf.BuildConfig, the one place that holds them.
 */
public class ConfigUtil {
    // 域名地址
    public static final String HOSTURL = BuildConfig.SERVER_URL;
    public static final String HOSTURLSHOP = BuildConfig.SHOP_SERVER_URL;
    public static final String HOSTURLCHATE = BuildConfig.IM_SERVER_URL;

    /**
     * Response code of a session that was logged in elsewhere or has expired.
     */
    public static final String AGAINLOGINCODE = "-1";
    public static final String TESTACCOUNT = "13800000000";
    public static final String VALITE_INPUT = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@.-_+ ";

    // 偏好设置的键（与 MarketApplication、SharedH5Data 中的字面量一致）
    public static final String ISLOGIN = "is_login";
    public static final String ISLOGINSMS = "is_login_sms";
    public static final String ISVIP = "is_vip";
    public static final String PASSPORTID = "passportId";
    public static final String PASSPORTNAME = "passportname";
    public static final String POWERKEY = "powerkey";
    public static final String PASSPORTID_MALL = "passportId_mall";
    public static final String PASSPORTNAME_MALL = "passportname_mall";
    public static final String POWERKEY_MALL = "powerkey_mall";
    public static final String PASSPORTID_CHAT = "passportId_chat";
    public static final String PASSPORTNAME_CHAT = "passportname_chat";
    public static final String POWERKEY_CHAT = "powerkey_chat";
    public static final String MALL_COOKIE = "cookielocal_mall";
    public static final String DEVICEBLOCKCHAIN = "deviceBlockChainAddress";
    public static final String DEVICEID = "deviceId";
    public static final String DEVICEUUID = "deviceUuid";
    public static final String USER_NAME = "user_name";
    public static final String USERAVATAR = "user_avatar";
    public static final String USERSEX = "user_sex";
    public static final String FIRSTGUIDE = "first_guide";
    public static final String CARDID = "cardId";
    public static final String HOMEGB = "home_bg";
    public static final String VERSION = "h5_version";
    public static final String HAVE_COPIED_ASSET = "have_copied_asset";
    public static final String LOADBASICDATA = "load_basic_data";
    public static final String CLOSE_MSG_DETAIL = "close_msg_detail";
    public static final String SOFT_KEYBOARD_HIGHT = "soft_keyboard_height";

    // Intent extra and broadcast actions
    public static final String LOSTLOGIN = "lost_login";
    public static final String SWITCH_LANGUAGE = "com.lanlenex.cnamecard.switch_language";
    public static final String MUSIC_PLAYER_PLAY = "com.lanlenex.cnamecard.music_player_play";
    public static final String MUSIC_PLAYER_PAUSE = "com.lanlenex.cnamecard.music_player_pause";
    public static final String MUSIC_PLAYER_START = "com.lanlenex.cnamecard.music_player_start";
    public static final String MUSIC_PLAYER_PREPARED = "com.lanlenex.cnamecard.music_player_prepared";
    public static final String MUSIC_PLAYER_COMPLETION = "com.lanlenex.cnamecard.music_player_completion";
    public static final String MUSIC_PLAYER_ERROR = "com.lanlenex.cnamecard.music_player_error";

    // 本地文件目录
    private static final String NAMECARDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cnamecard/";
    public static final String NAMECARDIMGPATH = NAMECARDPATH + "image/";
    public static final String NAMECARDDOWNLOADPATH = NAMECARDPATH + "download/";
    public static final String NAMECARDRECORDAUDIOPATH = NAMECARDPATH + "audio/";

    // The app's own servers (BuildConfig's http hosts); the web screens' JS bridge serves only their pages and the local H5 files
    private static final String[] APP_URLS = {BuildConfig.SERVER_URL, BuildConfig.SHOP_SERVER_URL, BuildConfig.IM_SERVER_URL, BuildConfig.INVITE_FRIENDS_URL, BuildConfig.SHOP_H5_URL,
            BuildConfig.API_APP_URL, BuildConfig.SHOP_APP_URL, BuildConfig.MOBILE_APP_URL, BuildConfig.API_CARDAPP_URL, BuildConfig.SHOP_CARDAPP_URL, BuildConfig.MOBILE_CARDAPP_URL,
            BuildConfig.REG_CARDAPP_URL, BuildConfig.API_CARDMALL_URL, BuildConfig.SHOP_CARDMALL_URL, BuildConfig.MOBILE_CARDMALL_URL, BuildConfig.API_MALLAPP_URL,
            BuildConfig.SHOP_MALLAPP_URL, BuildConfig.IM_MALLAPP_URL, BuildConfig.API_NAMECARD_URL, BuildConfig.REG_NAMECARD_URL, BuildConfig.API_CARDSERVICE_URL,
            BuildConfig.API_VENDOR_URL, BuildConfig.API_SHOP_URL, BuildConfig.SHOP_EXAMPLE_URL, BuildConfig.REG_EXAMPLE_URL, BuildConfig.REG_INVITE_URL};

    /**
     * Whether a web view may open the URL with the JS bridge (messageHandlers) in place: a local H5 page
     * (file://) or a page on one of the app's own hosts. Other links open outside the app.
     */
    public static boolean isAppPage(String url) {
        Uri uri = Uri.parse(url);
        if ("file".equalsIgnoreCase(uri.getScheme())) return true;
        for (String appUrl : APP_URLS) {
            if (uri.getHost() != null && uri.getHost().equalsIgnoreCase(Uri.parse(appUrl).getHost())) return true;
        }
        return false;
    }

    public static String uploadAvaterFile() {
        return HOSTURL + "/api/v2/fileApi?cmd=default";
    }
}
