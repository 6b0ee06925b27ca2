/*
 * Keeps process-wide session state in one lazily created singleton: login flags, passport ids and
 * names, SSO urls, user beans and a persistent OkHttp cookie jar. When their in-memory field is
 * empty, getters for ids, names and SSO urls fall back to SharedPreferences, so values survive a
 * process restart. When forced, each of the three login setters (main, mall and IM) does one of
 * two things. On login it saves cookies into the jar, copies them into the WebView CookieManager
 * and stores a name=value string in preferences. On logout it clears keys, fields and the jar.
 * getNetInterface returns null until initNetwork has run.
 */
package com.mf.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.mf.MarketApplication;
import com.mf.bean.MallUserInfoBean;
import com.mf.bean.MallUserNameImgInfoBean;
import com.mf.bean.ScanQRcodeCardBean;
import com.mf.network.RetrofitClient;
import com.mf.protocol.NetInterface;
import com.mf.protocol.login.LoginData2;
import com.mf.protocol.main.MainPageData;
import com.mf.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedH5Data {
    private static final String TAG = "SharedH5Data";
    /**
     * Created by instance() on its first call and returned unchanged afterwards.
     */
    private static SharedH5Data instance = null;

    /**
     * In-memory login flag; the setLogin variants set it, and isLogin(true) reloads it from the
     * is_login preference.
     */
    private boolean isLogin = false;
    @Deprecated
    private String mH5Cookie = null;
    private String mLanguage = "-1";//默认无语言
    /**
     * Empty until setLoginParameter, loadUserData or setLogin fills them; getPid and getPname
     * refill pid and name from preferences when logged in.
     */
    private String mPid = "";
    private String mPname = "";
    private String mPkey = "";

    /**
     * Mall id and name fall back to preferences, and the getters prefer mMallUserInfoBean's data
     * whenever it is present.
     */
    private String mMallPid;

    private String mMallPName;

    private LoginData2 mUserData;

    private MainPageData mUserProfile;

    //市场用户数据
    private MallUserInfoBean mMallUserInfoBean;

    private MallUserNameImgInfoBean mMallUserNameImgInfoBean;

    private ScanQRcodeCardBean mScanQRcodeCardBean;

    /**
     * Cookies are cached in memory by SetCookieCache and persisted through SharedPreferences; all
     * three login flows share this jar, so any logout clears the cookies of every host.
     */
    private ClearableCookieJar mCookieJar;

    /**
     * Uses MarketApplication.instance() as the context on the first call.
     */
    public static SharedH5Data instance() {
        if (instance == null) {
            instance = new SharedH5Data(MarketApplication.instance());
        }
        return instance;
    }

    /**
     * The persistor restores saved cookies, so requests after a restart still carry the previous
     * session.
     */
    private SharedH5Data(Context context) {
        mCookieJar =
                new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
        // the chosen language outlives the process; "-1" only until one is chosen
        mLanguage = PreferenceUtils.getPrefString(context, "language", "-1");
    }

    public MallUserInfoBean getMallUserInfoBean() {
        return mMallUserInfoBean;
    }

    public void setMallUserInfoBean(MallUserInfoBean mallUserInfoBean) {
        mMallUserInfoBean = mallUserInfoBean;
    }

    public MallUserNameImgInfoBean getMallUserNameImgInfoBean() {
        return mMallUserNameImgInfoBean;
    }

    public void setMallUserNameImgInfoBean(MallUserNameImgInfoBean mallUserNameImgInfoBean) {
        mMallUserNameImgInfoBean = mallUserNameImgInfoBean;
    }

    /**
     * Returns the jar used by the login methods below; clearing it through this reference drops
     * every stored login cookie.
     */
    public ClearableCookieJar getCookieJar(){
        return mCookieJar;
    }

    private NetInterface mNetInterface = null;

    /**
     * Null until initNetwork has created the Retrofit service.
     */
    public NetInterface getNetInterface() {
        return mNetInterface;
    }

    public void setNetInterface(NetInterface netInterface) {
        mNetInterface = netInterface;
    }

    public MainPageData getUserProfile(){
        return mUserProfile;
    }

    public void setUserProfile(MainPageData userProfile){
        mUserProfile=userProfile;
    }

    @Deprecated
    public String getH5Cookie () {
        return mH5Cookie;
    }

    @Deprecated
    public void setH5Cookie (String cookie) {
        mH5Cookie = cookie;
    }

    public String getLanguage () {
        return mLanguage;
    }

    //市场登录的用户名字
    public String getMallPName() {
        // Prefers the bean's name. Otherwise an empty cached name is reloaded from
        // passportname_mall only while logged in; when logged out the cached value is returned as
        // is, which may be null.
        if(mMallUserInfoBean!=null && mMallUserInfoBean.getData()!=null){
            return mMallUserInfoBean.getData().getPassportName();
        }
        if (isLogin && TextUtils.isEmpty(mMallPName)) {
            mMallPName = PreferenceUtils.getPrefString(MarketApplication.instance(), "passportname_mall", "");
        }
        return mMallPName;
    }
    //市场登录的用户Id
    public String getMallPid() {
        if(mMallUserInfoBean!=null && mMallUserInfoBean.getData()!=null){
            // Appending "" yields the String form of the bean's id.
            return mMallUserInfoBean.getData().getPassportID()+"";
        }
        if (isLogin && TextUtils.isEmpty(mMallPid)) {
            mMallPid = PreferenceUtils.getPrefString(MarketApplication.instance(), "passportId_mall", "");
        }
        return mMallPid;
    }

    public String getPid () {
        // Logged out, this returns "" even if mPid holds a value; logged in, an empty mPid is
        // refilled from the passportId preference and cached.
        if (isLogin) {

            if (TextUtils.isEmpty(mPid)) {
                mPid = PreferenceUtils.getPrefString(MarketApplication.instance(), "passportId", "");
            }

            return mPid;
        }
        return "";
    }

    /**
     * Unlike getPid, there is no login check or preference fallback; only setLoginParameter sets
     * this value.
     */
    public String getPkey () {
        return mPkey;
    }

    public String getPname () {
        if (isLogin) {

            if (TextUtils.isEmpty(mPname)) {
                mPname = PreferenceUtils.getPrefString(MarketApplication.instance(), "passportname", "");
            }

            return mPname;
        }
        return "";
    }

    /**
     * Updates memory only, so after a restart getPid and getPname read the stored keys and the
     * pkey is empty again.
     */
    public void setLoginParameter (String pid, String pkey, String pName) {
        mPid = pid;
        mPkey = pkey;
        mPname = pName;
    }

    /**
     * Memory only; the constructor reads the language preference again in the next process.
     */
    public void setLanguage (String language) {
        mLanguage = language;
    }

    public LoginData2 getUserData () {
        return mUserData;
    }

    /**
     * 设置用户信息
     **/
    public void setUserData (LoginData2 userData) {
        mUserData = userData;
    }

    /**
     * Synchronized and null-checked so that concurrent callers build the service once; the context
     * is ignored on later calls.
     */
    synchronized public void initNetwork (Context context) {
        if (mNetInterface == null) {
            mNetInterface = RetrofitClient.getClient(context).create(NetInterface.class);
        }
    }


    /**
     * With enforce false, returns the cached flag; with true, it first overwrites the flag from
     * the is_login preference, which defaults to false when absent.
     */
    public  boolean isLogin(boolean enforce) {
        if (enforce) {
            isLogin=  PreferenceUtils.getPrefBoolean(MarketApplication.instance(), "is_login", false);
        }
        return isLogin;
    }

    public void loadUserData (LoginData2 userData) {
        // A null userData falls back to the stored passportId, or "" if there is none.
        if (userData == null) {
            mPid = PreferenceUtils.getPrefString(MarketApplication.instance(), "passportId", "");
        } else {
            mPid = userData.getPassportID();
        }
    }

    //设置登录状态
    public void setLogin (boolean login, boolean forceRate, String pid, List<Cookie> cookies) {
        if (forceRate) {
            MarketApplication application = MarketApplication.instance();
            if (login) {
                mPid = pid;
                PreferenceUtils.setPrefString(application, "passportId", pid);
                // 清除旧的Cookie

                HttpUrl url = HttpUrl.parse(com.mf.BuildConfig.API_MALLAPP_URL + "/signin");

                List<Cookie> oldCookies =  mCookieJar.loadForRequest(url);

                List<Cookie> copyCookies;
                // Cookies passed in take precedence; without them, the previous session cookies
                // are made persistent and a pid cookie is added.
                if( cookies != null){
                    copyCookies = cookies;
                }else {
                    copyCookies = rebuildCookies(oldCookies);
                }

                // This wipes every host, mall and IM cookies included, before the new set is saved
                // for the API url.
                mCookieJar.clear();

                mCookieJar.saveFromResponse(HttpUrl.parse(com.mf.BuildConfig.API_MALLAPP_URL),copyCookies);
                // Copies the same cookies into the WebView store, so pages loaded in a WebView
                // send them too.
                syncCookie(application, com.mf.BuildConfig.API_MALLAPP_URL, copyCookies);
                // 本地存一份
                List<String> localcookie=new ArrayList<String>();
                // Pairs are stored as name=value joined by ';', e.g. cookies a=1 and b=2 become
                // "a=1;b=2".
                for (int i=0;i<copyCookies.size();i++) {
                    localcookie.add(copyCookies.get(i).name()+"="+copyCookies.get(i).value());
                }
                PreferenceUtils.setPrefString(application,"cookielocal_market",TextUtils.join(";",localcookie));
            } else {
                // Mall and IM preference keys stay; mImSsoUrl is nulled, but getImSSOUrl reloads
                // it from the kept imSsoUrl preference.
                PreferenceUtils.removePrefKey(application, "passportId");
                PreferenceUtils.removePrefKey(application, "passportname");
                PreferenceUtils.removePrefKey(application, "powerkey");
                PreferenceUtils.removePrefKey(application, "is_login");
                PreferenceUtils.removePrefKey(application, "cookielocal_market");
                PreferenceUtils.removePrefKey(application, "storeSsoUrl");
                PreferenceUtils.removePrefKey(application, "is_vip");

                mCookieJar.clear();
                mPname = "";
                mPid = "";
                mStoreSsoUrl = null;
                mImSsoUrl = null;
                setUserProfile(null);
            }
        }
        // Set in every case, so the flag follows login even without forceRate.
        isLogin = login;
    }



    /**
     * Unlike setLogin, login keeps the existing jar cookies and adds cookies only for the shop
     * url; cookies must be non-null because they are iterated directly.
     */
    public void setMallLogin (boolean login, boolean forceRate, String pid, List<Cookie> cookies) {
        if (forceRate) {
            MarketApplication application= MarketApplication.instance();
            if (login) {
                PreferenceUtils.setPrefString(application, "passportId_mall", pid);

                mCookieJar.saveFromResponse(HttpUrl.parse(com.mf.BuildConfig.SHOP_MALLAPP_URL),cookies);
                syncCookie(application, com.mf.BuildConfig.SHOP_MALLAPP_URL, cookies);
                mMallPid = pid;
                List<String> localcookie=new ArrayList<String>();
                for (int i=0;i<cookies.size();i++) {
                    localcookie.add(cookies.get(i).name()+"="+cookies.get(i).value());
                }
                PreferenceUtils.setPrefString(application,"cookielocal_mall",TextUtils.join(";",localcookie));

            } else {
                // Logout clears the whole jar and the profile, which takes the main session's
                // cookies with it.
                mStoreSsoUrl = null;
                mImSsoUrl = null;

                PreferenceUtils.removePrefKey(application,"cookielocal_mall");
                PreferenceUtils.removePrefKey(application, "is_login");
                PreferenceUtils.removePrefKey(application, "storeSsoUrl");
                PreferenceUtils.removePrefKey(application, "passportId_mall");
                PreferenceUtils.removePrefKey(application, "passportname_mall");
                setMallUserInfoBean(null);
                mMallPid = "";

                mMallPName = "";
                mCookieJar.clear();
                setUserProfile(null);

            }
        }
        isLogin = login;
    }

    /**
     * Follows setMallLogin for the IM url; Integer.parseInt throws NumberFormatException on a
     * non-numeric pid before any cookie is saved.
     */
    public void setIMLogin (boolean login, boolean forceRate, String pid, List<Cookie> cookies) {
        if (forceRate) {
            MarketApplication application= MarketApplication.instance();
            if (login) {
                // an int, as LoginActivity stores it and every reader reads it
                PreferenceUtils.setPrefInt(application, "passportId_chat", Integer.parseInt(pid));

                mCookieJar.saveFromResponse(HttpUrl.parse(com.mf.BuildConfig.IM_MALLAPP_URL),cookies);
                syncCookie(application, com.mf.BuildConfig.IM_MALLAPP_URL, cookies);
                mIMPid = pid;
                List<String> localcookie=new ArrayList<String>();
                for (int i=0;i<cookies.size();i++) {
                    localcookie.add(cookies.get(i).name()+"="+cookies.get(i).value());
                }
                PreferenceUtils.setPrefString(application,"cookie_im",TextUtils.join(";",localcookie));
            } else {
                mStoreSsoUrl = null;
                mImSsoUrl = null;
                PreferenceUtils.removePrefKey(application, "is_login");
                PreferenceUtils.removePrefKey(application, "imSsoUrl");
                PreferenceUtils.removePrefKey(application, "passportId_chat");
                PreferenceUtils.removePrefKey(application, "passportname_chat");
                setMallUserInfoBean(null);
                mIMPid = "";
                mIMPName = "";
                mCookieJar.clear();
                setUserProfile(null);
            }
        }
        isLogin = login;
    }

    private String mIMPid;

    private String mIMPName;

    private String mImSsoUrl;
    /**
     * Writes the url to the imSsoUrl preference as well as to memory.
     */
    public void setImSSOUrl (String url) {
        PreferenceUtils.setPrefString(MarketApplication.instance(), "imSsoUrl", url);
        mImSsoUrl = url;
    }

    public String getImSSOUrl () {
        // An empty cached url is re-read from preferences on each call, so after logout's null it
        // returns the stored value or "".
        if (TextUtils.isEmpty(mImSsoUrl)){
            mImSsoUrl = PreferenceUtils.getPrefString(MarketApplication.instance(), "imSsoUrl", "");
        }

        return mImSsoUrl;
    }

    private String mStoreSsoUrl;
    public void setStoreSSOUrl (String url) {
        PreferenceUtils.setPrefString(MarketApplication.instance(), "storeSsoUrl", url);
        mStoreSsoUrl = url;
    }

    public String getStoreSSOUrl () {
        // Same fallback as getImSSOUrl, using the storeSsoUrl preference.
        if (TextUtils.isEmpty(mStoreSsoUrl)) {
            mStoreSsoUrl = PreferenceUtils.getPrefString(MarketApplication.instance(), "storeSsoUrl", "");
        }

        return mStoreSsoUrl;
    }

    // 将会话cookie改为持久cookie（沿用持久cookie的过期时间），并按需追加pid cookie
    private List<Cookie> rebuildCookies(List<Cookie> oldCookies){
        int nonPersistentIndex = -1;
        long maxAge = -1;
        for (int i = 0 ; i < oldCookies.size(); i ++){
            Log.d(TAG,oldCookies.get(i).name());
            if (!oldCookies.get(i).persistent()){
                nonPersistentIndex = i ;
            }
            if (oldCookies.get(i).persistent()){
                maxAge = oldCookies.get(i).expiresAt();
            }
        }

        Log.d(TAG,"cookies: " + oldCookies.size());

        if ( nonPersistentIndex >= 0){

            Cookie tempCookie = oldCookies.get(nonPersistentIndex);

            Cookie.Builder builder = new Cookie.Builder();
            builder.value(tempCookie.value()).name(tempCookie.name()).domain(tempCookie.domain()).path(tempCookie.path());
            // With no persistent cookie, maxAge stays -1, no expiry is set and the rebuilt cookie
            // remains a session cookie.
            if (maxAge >= 0) {
                builder.expiresAt(maxAge);
            }
            if (tempCookie.secure()){
                builder.secure();
            }

            if (tempCookie.httpOnly()){
                builder.httpOnly();
            }

            // hostOnlyDomain replaces the domain set above and keeps the original's host-only
            // flag.
            if (tempCookie.hostOnly()){
                builder.hostOnlyDomain(tempCookie.domain());
            }

            Cookie newCookie = builder.build();

            // The int index removes by position; appending then moves the rebuilt cookie to the
            // end of the list.
            oldCookies.remove(nonPersistentIndex);
            oldCookies.add(newCookie);


            // The same builder is reused, so expiry, secure and httpOnly carry over. Only name,
            // value, domain and path are replaced, giving a pid cookie with mPid, which setLogin
            // has already set to the new pid.
            if (!TextUtils.isEmpty(mPid)){
                builder.name("pid").value(mPid).domain(newCookie.domain()).path(newCookie.path());
                if (maxAge >= 0) {
                    builder.expiresAt(maxAge);
                }
                if (newCookie.secure()){
                    builder.secure();
                }

                if (newCookie.httpOnly()){
                    builder.httpOnly();
                }

                if (newCookie.hostOnly()){
                    builder.hostOnlyDomain(newCookie.domain());
                }
                oldCookies.add(builder.build());
            }
        }

        // Returns the list it was given, changed in place.
        return oldCookies;
    }


    private void syncCookie(Context context,String url, List<Cookie> cookies){
        android.webkit.CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (int i=0; i < cookies.size(); i++){
            // Cookie.toString gives a Set-Cookie style string, which CookieManager.setCookie
            // accepts for the url.
            String cookieValue = cookies.get(i).toString();
            cookieManager.setCookie(url,cookieValue);
        }

        // Above LOLLIPOP, flush writes the cookies to storage; older levels use
        // CookieSyncManager.sync instead.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        }else{
            CookieSyncManager.getInstance().sync();
        }

        // The cookies are read back only to log whether any cookie is now set for the url.
        String newCookie = cookieManager.getCookie(url);
        Log.i(TAG,"cookie synced: " + !TextUtils.isEmpty(newCookie));
    }

    public ScanQRcodeCardBean getScanQRcodeCardBean() {
        return mScanQRcodeCardBean;
    }

    public void setScanQRcodeCardBean(ScanQRcodeCardBean mScanQRcodeCardBean) {
        this.mScanQRcodeCardBean = mScanQRcodeCardBean;
    }
}
