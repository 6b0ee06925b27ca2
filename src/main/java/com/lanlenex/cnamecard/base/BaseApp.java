package com.lanlenex.cnamecard.base;

import android.app.Activity;
import android.content.Intent;

import com.lanlenex.cnamecard.utils.AppManager;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.mf.MarketApplication;
import com.mf.data.SharedH5Data;
import com.mf.utils.PreferenceUtils;

/**
 * The application: the com.mf base set-up of MarketApplication, plus the app's own logout.
 */
public class BaseApp extends MarketApplication {
    private static BaseApp instance;
    private Object tempObj;

    public static BaseApp instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public void setTempObj(Object tempObj) {
        this.tempObj = tempObj;
    }

    /**
     * A session the server ended: the stored login data is cleared, every screen closes and the
     * login screen opens with the re-login notice.
     */
    @Override
    public void onLogout(Activity activity) {
        String[] keys = {ConfigUtil.PASSPORTID, ConfigUtil.PASSPORTNAME, ConfigUtil.POWERKEY,
                ConfigUtil.PASSPORTID_MALL, ConfigUtil.PASSPORTNAME_MALL, ConfigUtil.POWERKEY_MALL,
                ConfigUtil.PASSPORTID_CHAT, ConfigUtil.PASSPORTNAME_CHAT, ConfigUtil.POWERKEY_CHAT,
                ConfigUtil.ISLOGIN, ConfigUtil.ISLOGINSMS, ConfigUtil.ISVIP, "cookie_im", ConfigUtil.HOMEGB};
        for (String key : keys) {
            PreferenceUtils.removePrefKey(this, key);
        }
        stopService(new Intent("com.lanlenex.cnamecard.intent.chatservice").setPackage(getPackageName()));
        SharedH5Data.instance().setLogin(false, true, "", null);
        SharedH5Data.instance().setMallLogin(false, true, "", null);
        SharedH5Data.instance().setIMLogin(false, true, "", null);
        AppManager.getAppManager().finishAllActivity();
        // action.login is LoginActivity's action.
        activity.startActivity(new Intent("action.login").setPackage(getPackageName())
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(ConfigUtil.LOSTLOGIN, true));
    }
}
