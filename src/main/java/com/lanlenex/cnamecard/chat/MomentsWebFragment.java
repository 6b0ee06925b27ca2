/*
 * Hosts a WebView that runs a bundled or remote H5 app, here forced to the moments list, and
 * connects that page to native features. init picks the module and page, copies the bundled web
 * assets into app storage on a background thread, configures the WebView and loads the start URL.
 * shouldInterceptRequest then serves static files from the local copy or from assets. Pages call
 * native code through AndroidInteractiveJs, registered as "messageHandlers"; native code answers
 * with javascript: URLs built by sendData/sendDataDelay, usually naming the callback kept in the
 * shared field method. Picker and camera results reach onActivityResult, fill fileStringList, and
 * uploadIn posts them; fileListener sends the server paths back to that callback.
 */
package com.lanlenex.cnamecard.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.rongcloud.rtc.core.ContextUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment;
import com.lanlenex.cnamecard.activities.MallWebActivity;
import com.lanlenex.cnamecard.activities.NamecardDetailActivity;
import com.lanlenex.cnamecard.activities.OnlineVideoPlayer;
import com.lanlenex.cnamecard.amap.LocationMapActivity;
import com.lanlenex.cnamecard.bean.CallNativeMessage;
import com.lanlenex.cnamecard.bean.DownloadMessage;
import com.lanlenex.cnamecard.bean.H5UploadFileMessage;
import com.lanlenex.cnamecard.bean.H5UploadVideoMessage;
import com.lanlenex.cnamecard.bean.HyperMediaMessage;
import com.lanlenex.cnamecard.bean.NameCardItem;
import com.lanlenex.cnamecard.bean.PayResultMessage;
import com.lanlenex.cnamecard.bean.VideoPlayMessage;
import com.lanlenex.cnamecard.bean.shoppingcart.H5EditionProductDescPageMessage;
import com.lanlenex.cnamecard.hypermedia.HypermediaDetail;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.wallet.msg.WxAliMsg;
import com.lanlenex.cnamecard.wallet.payment.alipay.AliPay;
import com.lanlenex.cnamecard.wallet.payment.wechat.ServerWeChatOrderInfo;
import com.lanlenex.cnamecard.wallet.payment.wechat.WXWeChatOrderInfo;
import com.lanlenex.cnamecard.wallet.payment.wechat.WechatPay;
import com.mf.MarketApplication;
import com.mf.baseUI.MyToast;
import com.mf.baseUI.dialog.MyFileUploadIF;
import com.mf.bean.ShareContentModel;
import com.mf.data.SharedH5Data;
import com.mf.upload.ZProgressHUD;
import com.mf.upload.photopicker.LocalImageHelper;
import com.mf.utils.AppUtils;
import com.mf.utils.BitmapUtil;
import com.mf.utils.DownUtil;
import com.mf.utils.FileUtil;
import com.mf.utils.LogUtils;
import com.mf.utils.NetUtil;
import com.mf.utils.PictureUtil;
import com.mf.utils.PreferenceUtils;
import com.mf.utils.RealPathUtils;
import com.mf.utils.SdCardUrl;
import com.mf.utils.StatusBarUtil;
import com.mf.view.helper.WebViewForKeyBoard;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5交互主bridge
 */
public class MomentsWebFragment extends BaseFragment{
    /**
     * Folder where resized photos are written before upload as smallPath + millis + ".jpg"; the
     * trailing slash is needed because file names are appended directly.
     */
    public static String smallPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/smallPicture/";
    public static final String CACHE = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/1008/";
    /**
     * Both are private app directories created in init: dirPath becomes the WebView geolocation
     * database path and cachePath the AppCache path, which clearWebViewCache deletes.
     */
    private String dirPath;
    private String cachePath;

    /**
     * Set by callPhotoAlbumAction; a value of "1" together with Avatar or backGroundDrawable "1"
     * sends the user to the system gallery, otherwise it is parsed as the album selection limit.
     */
    private String maxSelectCount;
    private String backGroundDrawable;
    /**
     * File name for the next photo to save, rebuilt from System.currentTimeMillis() for each image
     * so successive saves don't reuse a name.
     */
    private String takePhoneName;
    private MyToast myToast;
    private ClipboardManager clip;
    /**
     * Read from preferences in loadStartUrl, or overwritten with page values by
     * callTakePhotoAction; uploadIn appends them as pkey, pid and pname on the avatar and leaveMsg
     * upload URLs.
     */
    private String PassportID, PassportName, PowerKey;
    /**
     * Starts false; the first onPageFinished flips it and schedules one delayed checkIntent, so
     * later page loads don't repeat it.
     */
    private boolean isFirst;
    private boolean isExistsH5;
    private String localParentPath;
    private String localFile;
    /**
     * True only when assets/web lists a "shop" entry; when false, pages come from the remote base
     * URL and shouldInterceptRequest serves nothing locally.
     */
    private boolean USE_INTERNAL_H5;

    /**
     * Request codes for the crop picker, the system gallery pick and a returned bitmap, each
     * handled by its own case in onActivityResult.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 2;
    public static final int REQUEST_CODE_SYSTEM_PHOTO = 3;
    public static final int REQUEST_CODE_SYSTEM_PHOTO_SUCCESS = 4;

    /**
     * Bound by Butter Knife from activity_im_moments; init, every bridge method and every loader
     * use it, so it must be bound before init runs.
     */
    @BindView(R.id.webview_im)
    WebView mWebView;

    /**
     * Root layout; hideStatusBar sets the fullscreen flag on it.
     */
    @BindView(R.id.activity_main)
    RelativeLayout mainLayot;

    /**
     * Hidden by onPageFinished after any page finishes without a load error.
     */
    @BindView(R.id.webview_image_state)
    ImageView webview_image_state;

    private WebSettings settings;
    /**
     * Recorded in onStop from isRunningForeground; onStart logs the return to the foreground only
     * when this is false.
     */
    private boolean isCurrentRunningForeground = false;

    /**
     * Local paths queued for the next upload; each picker result rebuilds it and a parsed upload
     * response clears it. serverPath holds the returned server paths with "/" escaped.
     */
    private List<String> fileStringList;
    private List<String> serverPath;
    /**
     * Request codes switched on in onActivityResult; they must stay distinct from each other and
     * from the public codes 2-4 (0x110 is 272 and 0x111 is 273).
     */
    private static final int REQUEST_CODE = 110;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 10;
    private static final int TAKE_PHOTO = 6;
    private static final int QRCODEFORRESOULT = 0x110;
    private static final int REQUESTCODE_FROM_FACE = 1002;
    private static final int REQUESTCODE_RECORD_VIDEO = 1003;
    private static final int SELECT_VIDEO = 1004;
    private static final int SELECT_LOCATION = 0x111;
    private static final int SELECT_FILE = 1005;
    private String PassWord;

    // 是否已经升级到新版APK
    private boolean isUpdatedApk = false;
    /**
     * Set by the title checks, by onReceivedError and by a missing network in onPageFinished;
     * while set, every finished page shows the error popup. Only a tap on that popup clears it.
     */
    private boolean loadError = false;
    /**
     * Makes callPhotoAlbumAction run LocalImageHelper.init only once per view; onDestroyView
     * clears it.
     */
    private boolean isOpenPhoto = false;
    private long oldtime = 0L;

    /**
     * Filled from PackageManager in initView; versionName is sent to the page as versionNumber in
     * _getAppInfoCallJs.
     */
    private String versionName;
    private int versionCode;

    /**
     * JS function name that checkAlipayResult calls, with an empty argument, when an intent
     * carrying a data URI arrives and the name is non-empty. mStoreSsoUrl comes from the
     * KEY_START_ADDRESS extra; it is sent once to the page and used as a base by checkStartJsPage.
     */
    String mAlipayCreditCallback;
    String mStoreSsoUrl;
    boolean isStartLoginPage = false;
    /**
     * moduleType 1 is "shop", 2 is "look", anything else "edit"; it selects the asset folder, the
     * base URL and the route suffix in getFirstUrl. pageType chooses the route only for module 2.
     */
    int moduleType = 1;
    int pageType;
    /**
     * Passed unquoted-as-list to _setEditContent after each page finish when moduleType is 3.
     */
    String editContent = "";
    /**
     * 当前运行模式
     */
    public static final int PAGE_ENTRY_ACTIVE_NC = 1;
    /**
     * Entry values that getPageTypePath maps to hash routes, for example 10 becomes
     * "#/momentsList?isMe=false".
     */
    public static final int PAGE_ENTRY_AGENT_BEFORE = 2;
    public static final int PAGE_ENTRY_AGENT = 3;
    public static final int PAGE_ENTRY_CITY_SERVICE = 4;
    public static final int PAGE_ENTRY_ENVIROMENTAL_AMBASSDOR = 5;
    public static final int PAGE_ENTRY_TRANSFER = 6;
    public static final int PAGE_ENTRY_BILL = 7;
    public static final int PAGE_ENTRY_API_CENTER = 8;
    public static final int PAGE_ENTRY_EDIT_DAIRY = 9;
    // 通讯圈
    public static final int PAGE_ENTRY_MY_FRIENDS_GROUP = 10;


    /**
     * Intent extra keys read in init: the SSO start address and whether to open the login route.
     */
    public static final String KEY_START_ADDRESS = "storeAddress";
    public static final String KEY_IS_START_LOGIN_PAGE = "isStartLoginPage";

    /**
     * Content types returned by shouldInterceptRequest: the first six pair with its suffix table
     * by index, and MIME_JAVASCRIPT is used for any ".js" file.
     */
    public static final String MIME_PNG = "image/png";
    public static final String MIME_JPEG = "image/jpeg";
    public static final String MIME_GIF = "image/gif";
    public static final String MIME_SVG = "image/svg+xml";
    public static final String MIME_CSS = "text/css";
    public static final String MIME_JSON = "application/json";
    public static final String MIME_JAVASCRIPT = "application/x-javascript";
    /**
     * Set by a bridge call before each upload and read by uploadIn: Avatar "1" picks the avatar
     * endpoint, type "leaveMsg" the attachment endpoint, and otherwise url itself is the endpoint.
     */
    private String url;
    private String type;
    private String Avatar;

    /**
     * Also serves as the payment tag: callWeChatPayAction hands TAG to WechatPay, and messageEvent
     * ignores any WxAliMsg whose tag differs.
     */
    public static final String TAG = "MallWebActivity";
    private ZProgressHUD mZProgressHUD;

    // 定义一个显示软键盘弹出状态的标志
    private boolean mIsSoftKeyboardShowing;
    // 定义一个全局的监听对象，以便可以删除，不需要每次都new个新的
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    // 定义一个集合，用于存储监听键盘状态的类
    private ArrayList<MallWebActivity.OnSoftKeyboardStateChangedListener> mKeyboardStateListeners;

    /**
     * Full display height in pixels, captured once in init; the keyboard listener subtracts the
     * visible frame bottom from it. mDensity converts the pixel height to dp for the page.
     */
    private int mScreenHeight;
    private float mDensity;
    private String status;

    /**
     * Photo file path; callTakePhotoAction sets it before launching the camera and the TAKE_PHOTO
     * result adds it to the upload list. The crop branch also overwrites it.
     */
    private String path;

    @Override
    protected int layoutResource() {
        return R.layout.activity_im_moments;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Bound to the looper of the thread that constructs the fragment; every posted javascript:
     * call and delayed checkIntent runs there, off the JS bridge thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Read from the "statusBarHeight" preference in initView, converted to dp and sent to the page
     * on each page finish.
     */
    private int statusBarHeight = -1;

    /**
     * Callback shape for keyboard visibility changes: isShowing is the new state and
     * keyboardHeight is in pixels.
     */
    public interface OnSoftKeyboardStateChangedListener {
        void OnSoftKeyboardStateChanged(boolean isShowing, int keyboardHeight);
    }

    /**
     * onPageFinished calls this only on the first error-free load when isFirstTimeStartApp is set;
     * the JSON is formatted with %d from the literal 0 and sendData wraps it in single quotes, so
     * the page receives the string {"language":"0"}.
     */
    private void sendOSLanguage2H5IfSupport() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String jsParams = String.format("{ \"language\":\"%1$d\"}", 0);
        sendData("setOSLanguageCallJs", jsParams);
    }

    /**
     * Attaches one global layout listener to the activity's decor view; each layout pass measures
     * the keyboard and reports it to the page and to the registered listeners.
     */
    private void setKeyboardListener() {
        // 初始化变量参数
        mIsSoftKeyboardShowing = false;
        mKeyboardStateListeners = new ArrayList<MallWebActivity.OnSoftKeyboardStateChangedListener>();

        // 获取键盘弹出与隐藏的监听
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Example: screen 1920 px, visible bottom 1100 px gives a difference of 820 > 640 (a
            // third of 1920), so the keyboard counts as shown and with density 3 the page receives
            // '273.33334'.
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // 获取当前界面可视部分
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // 此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = mScreenHeight - r.bottom;
                // A third of the screen height is the threshold, so smaller gaps such as a
                // navigation bar are treated as keyboard hidden.
                int StandardValue = mScreenHeight / 3;
                // 判断该值和规定的键盘的高度的大小
                boolean isSoftKeyboardShowing = heightDifference > StandardValue;
                // The height is pushed to the page on every layout pass, not only when the state
                // flips, so the page tracks size changes while the keyboard stays open.
                if(isSoftKeyboardShowing){
                    mWebView.loadUrl("javascript:_setBottomInputHeightCallJs('" + (heightDifference/mDensity) + "')");
                }else{
                    mWebView.loadUrl("javascript:_setBottomInputHeightCallJs('0')");
                }
                // 如果软件盘弹出与隐藏时 状态变更的话
                if ((mIsSoftKeyboardShowing && !isSoftKeyboardShowing) || (!mIsSoftKeyboardShowing && isSoftKeyboardShowing)) {
                    // Listeners run only on a transition, with the stored state updated first so a
                    // listener reading it sees the new value.
                    mIsSoftKeyboardShowing = isSoftKeyboardShowing;
                    for (int i = 0; i < mKeyboardStateListeners.size(); i++) {
                        MallWebActivity.OnSoftKeyboardStateChangedListener listener = mKeyboardStateListeners.get(i);
                        listener.OnSoftKeyboardStateChanged(mIsSoftKeyboardShowing, heightDifference);
                    }
                }
            }
        };
        // The same instance is kept in mLayoutChangeListener so onDestroyView can remove it from
        // the activity window.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }

    /**
     * @return 标识是否已经升级过APP
     */
    private boolean updatedApk() {
        // True only when a version was stored before (non-zero) and the installed code is higher,
        // so a fresh install reports false; init must call this before updateVersionClearCache
        // stores the new code.
        int preVersion = PreferenceUtils.getPrefInt(getContext(), ConfigUtil.VERSION, 0);
        int currentVersion = AppUtils.GetVersionCode(getContext());
        return (preVersion != 0) && (currentVersion > preVersion);
    }

    /**
     * When the installed code exceeds the stored one (including the stored default 0 on first
     * run), stores the new code and clears the WebView cache without reloading.
     */
    private void updateVersionClearCache(){
        // 检查一下缓存，处理升级问题。
        int preVersion= PreferenceUtils.getPrefInt(getContext(),  ConfigUtil.VERSION,0);
        int currentVersion =  AppUtils.GetVersionCode(getContext());
        if(currentVersion > preVersion){
            PreferenceUtils.setPrefInt(getContext(),  ConfigUtil.VERSION, currentVersion);
            // 清理缓存。
            this.clearWebViewCache(false);
        }
    }

    private boolean copiedAllAsset = false;
    private String  launchUrlPage;
    private String  localAsset = "file:///android_asset/web/shop/index.html";
    private boolean isLoadedFirstPage = false;
    boolean isFirstTimeStartApp = false;
    String getFirstUrl(boolean isStartFromLoginPage, boolean USE_INTERNAL_H5) {
        String url = "";
        if(USE_INTERNAL_H5) {
            url = isExistsH5 && copiedAllAsset ? localFile : localAsset;
        }else{
            url = getH5Url(this.moduleType);
        }

        if (this.moduleType == 3) {
            return url;
        }else if (this.moduleType == 1) {
            return url + (isStartFromLoginPage ? "#/login" : "#/shop-index");
        }else if(this.moduleType== 2){
            url = url + getPageTypePath(this.pageType);
        }
        return url;
    }

    String getLocalAsset(int moduleType){
        return "file:///android_asset/web/"+getModuleDir(moduleType)+"/index.html";
    }
    /**
     * Sets up module state, storage paths, local H5 copy, screen metrics and views, then
     * configures the WebView; the steps that read or write the version and copy flags depend on
     * their order here.
     */
    @Override
    protected void init() {
        // 只初始化需要用的
        moduleType = 2;
        // This fragment always runs module 2 on the moments list route; localAsset is recomputed
        // from it because the field's default points at the shop folder.
        pageType= PAGE_ENTRY_MY_FRIENDS_GROUP;
        localAsset = getLocalAsset(moduleType);
        if(moduleType != 3) {
            StatusBarUtil.immersive(getActivity());
            com.onegravity.contactpicker.core.StatusBarUtil.setLightMode(getActivity());
        }
        // An IOException while listing assets leaves USE_INTERNAL_H5 false, so pages then load
        // remotely.
        try {
            String[] files = getResources().getAssets().list("web");
            List<String> list = Arrays.asList(files);
            USE_INTERNAL_H5 = list.contains("shop");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "USE_INTERNAL_H5:" + USE_INTERNAL_H5);
        dirPath = getActivity().getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        cachePath = getActivity().getApplicationContext().getDir("cache",
                Context.MODE_PRIVATE).getPath();

        // copy assets 到本地路径。。
        copyAssetToSDIfNotExit(false);
        // The asset copy started just above runs on its own thread while init continues, so
        // copiedAllAsset may still be false when the first URL is built.
        localParentPath = getActivity().getFilesDir().toString()+"/h5/ROOT/"+getModuleDir(moduleType)+"/";
        // 本地文件的index.html主路径。
        localFile = localParentPath + "index.html";
        isExistsH5 = (new File(localFile)).exists();
        localFile = "file://" + localFile;
        int flag;
        // From API 23, adds the light status bar flag to the existing flags so dark icons show on
        // the light page.
        if (Build.VERSION.SDK_INT >= 23) {
            flag = getActivity().getWindow().getDecorView().getSystemUiVisibility();

            getActivity().getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Screen height and density are captured once; a rotation does not update them.
        clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        mDensity = getResources().getDisplayMetrics().density;
        myToast = new MyToast();

        // initView must run before initWebview: it prepares the error popup that onPageFinished
        // may show and the version name sent to the page.
        initView();
        // Must be read before updateVersionClearCache stores the new version code, otherwise it
        // would always be false.
        isUpdatedApk = updatedApk();
        // 升级后重新拷贝本地H5，拷贝完成后再加载首页
        boolean needLoadUrl = true;
        // After an upgrade with an existing local copy, the copy is deleted and copied again, and
        // the first load waits: the copy thread posts loadStartUrl when it ends, so stale files
        // are never served.
        if (this.isExistsH5 && this.isUpdatedApk) {
            int deletedFileCount = SdCardUrl.deleteFile(new File(this.localParentPath));
            Log.d(TAG, " create deletedFileCount:" + deletedFileCount);
            copyAssetToSDIfNotExit(true);
            needLoadUrl = false;
        }
        if (needLoadUrl) {
            // Without that recopy, the flag comes from the preference a previous completed copy
            // saved.
            copiedAllAsset = PreferenceUtils.getPrefBoolean(getContext(), ConfigUtil.HAVE_COPIED_ASSET, false);
        }
        updateVersionClearCache();
        Intent intent = getActivity().getIntent();
        mStoreSsoUrl = getActivity().getIntent().getStringExtra(KEY_START_ADDRESS);
        isStartLoginPage = intent.getBooleanExtra(KEY_IS_START_LOGIN_PAGE, false);
        // isFirstTimeStartApp is passed as held in the field; onPageFinished reads the field
        // itself for the language step.
        initWebview(needLoadUrl, isFirstTimeStartApp);
        setKeyboardListener();

        mZProgressHUD = ZProgressHUD.getInstance(getContext());
    }

    /**
     * Copies assets/web into filesDir/h5/ROOT on a background thread, skipping files that already
     * exist, then records success in the field and preference. With loadStartUrl true, the first
     * load is posted to mHandler because WebView calls must run on its thread. Any exception is
     * logged and leaves the flags unchanged.
     */
    private void copyAssetToSDIfNotExit(boolean loadStartUrl) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    Log.d(TAG, "startCopy:" + startTime);
                    // android asset 目录下的资源文件夹，本地的存储路径。
                    int copyCount = FileUtil.copyAssetsToDstIfNotExist(getContext(), "web", getContext().getFilesDir().toString()+"/h5/ROOT");
                    copiedAllAsset = true;
                    PreferenceUtils.setPrefBoolean(getContext(), ConfigUtil.HAVE_COPIED_ASSET, true);
                    Log.d(TAG, "EndCopy:" + (System.currentTimeMillis() - startTime) + " copyCount:" + copyCount + " loadStartUrl:" + loadStartUrl);
                    if (loadStartUrl) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadStartUrl();
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Copy error." + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    /**
     * Removes the keyboard layout listener registered on the activity window, then tears down the
     * WebView and lets the next view run LocalImageHelper.init again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeOnGlobalLayoutListener exists from API 16; older versions use the earlier method
        // name for the same listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        }else {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        isOpenPhoto = false;
    }


    /**
     * Example: decor height 1920, visible frame top 72 and bottom 1100 gives visible height 1028
     * and a result of 892 px.
     */
    private int getKeyboardHeight() {
        View decorView = getActivity().getWindow().getDecorView();
        Rect rect = new Rect();
        //获取当前界面可视部分
        decorView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        return decorView.getHeight() - visibleHeight;
    }


    private View popwView = null;
    private PopupWindow popupWindow = null;

    /**
     * Prepares the full-screen error popup once, resets the passport fields, and reads the version
     * from PackageManager for later page calls.
     */
    private void initView(){
        statusBarHeight = PreferenceUtils.getPrefInt(getContext(),"statusBarHeight",0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent so the popup owns the view; showPopw later finds the loading
        // image and error area inside it.
        popwView = inflater.inflate(R.layout.activity_error__actvity, null);
        error_rl = popwView.findViewById(R.id.error_rl);
        popupWindow = new PopupWindow(popwView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        PassportID = "";
        PassportName = "";

        PackageManager pm = getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = info.versionName;
        versionCode = info.versionCode;

        // The instance is not kept, so anything it does to the WebView happens inside its
        // constructor.
        new WebViewForKeyBoard(mWebView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets cookies and settings, installs the chrome and page clients and the JS bridge, then
     * loads the start page only when needLoadUrl is true; otherwise the copy thread loads it
     * later.
     */
    private void initWebview(boolean needLoadUrl, boolean isFirstTimeStartApp) {
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21 third-party cookies must be allowed per WebView; older versions only have
        // the global accept switch.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }

        mWebView.setBackgroundColor(Color.TRANSPARENT);  // 设置背景色
        settings = mWebView.getSettings();
        // Fixing text zoom at 100 keeps page layout independent of the system font scale.
        settings.setTextZoom(100);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Asks for coarse and fine location when coarse is not granted (0 is PERMISSION_GRANTED),
        // since page geolocation needs them from API 23.
        if (Build.VERSION.SDK_INT >= 23) {   //  6. 0以上动态获取定位权限
            if (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") !=0) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"}, 1);
            }
        }

        // JavaScript must stay enabled for the messageHandlers bridge and the javascript: calls to
        // work; DOM storage, database and AppCache hold page data between runs.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);

        settings.setAppCachePath(cachePath);
        settings.setGeolocationDatabasePath(dirPath);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowUniversalAccessFromFileURLs(true);
        // From API 21, HTTP resources are allowed inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Returning true consumes the long press, so only text fields get the default long-press
        // behaviour.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();

                // 只有输入框允许长按
                return hitTestResult.getType() != WebView.HitTestResult.EDIT_TEXT_TYPE;
            }
        });

        // webview chrome
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
            }

            // A title containing "error" in any case marks the load as failed; below API 23 the
            // request-based onReceivedError is not delivered, so status codes in the title stand
            // in for it there.
            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);

                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    loadError = true;
                }

                if (Build.VERSION.SDK_INT < 23) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("502")) {
                        loadError = true;
                    }
                }
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Grants location to every origin for this session only (retain false), without asking
            // the user.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // All console output is logged at error level with source and line; returning true
            // suppresses the default console handling.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e(TAG, consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId()+" level:"+consoleMessage.messageLevel());
                return true;
            }

            // An empty full-screen frame is shown while a video loads.
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            // Both custom view callbacks go to the empty notImplementationAction, so full-screen
            // video is never entered.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                notImplementationAction();
            }

            @Override
            public void onHideCustomView() {
                notImplementationAction();
            }
        });

        // webviewClient
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("onPageStarted",url);
                super.onPageStarted(view, url, favicon);
            }

            // Only failures on URLs containing "web.example" count; from API 23 the listed error
            // codes set loadError, which onPageFinished turns into the error popup.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String failingUrl = request.getUrl().toString();
                if (!failingUrl.contains("web.example"))
                    return;

                if (Build.VERSION.SDK_INT >= 23) {
                    if (error.getErrorCode() == 404 || error.getErrorCode() == 500) {
                        loadError = true;
                    }
                    if (error.getErrorCode() == ERROR_CONNECT || error.getErrorCode() == ERROR_TIMEOUT) {
                        loadError = true;
                    }
                }
            }

            // Any URL that ConfigUtil.isAppPage rejects is handed to the system viewer; a missing
            // handler is only logged. App pages are loaded here again, so both paths return true.
            @Override
            @SuppressLint("LongLogTag")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("MallWebActivity",url);
                if (!ConfigUtil.isAppPage(url)) {
                    // not one of the app's pages: it opens outside the app, away from the JS bridge
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    return true;
                }

                // Cookies for the URL are read and flushed to storage before the page loads.
                CookieManager cookieManager = CookieManager.getInstance();
                String cookieValue = cookieManager.getCookie(url);
                cookieManager.flush();
                view.loadUrl(url);
                return true;
            }

            // Runs on a WebView worker thread. When USE_INTERNAL_H5 is set, requests under the H5
            // base URL with a known suffix or ".js" are answered from the local copy or assets;
            // anything else, or any missing file, falls through to the network.
            @SuppressLint("NewApi")
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                CookieManager cookieManager = CookieManager.getInstance();
                String cookieValue = cookieManager.getCookie(url);
                cookieManager.flush();

                if (USE_INTERNAL_H5) {
                    String localUrl;
                    Log.e("debug", "before URL:" + url);
                    // Example with base BASE: BASE/static/a.png becomes localParentPath +
                    // "static/a.png" with a local copy, or "web/static/a.png" as an asset path
                    // without one.
                    if (isExistsH5) {
                        localUrl = url.replace(getH5Url(moduleType)+"/", localParentPath);
                    } else {
                        localUrl = url.replace(getH5Url(moduleType), "web");
                    }

                    Log.e("debug", "after URL:" + localUrl);

                    try {
                        // 本地资源按后缀返回对应的 MIME 类型
                        InputStream input = null;
                        String mimeType = null;
                        // Suffixes pair by index with the types; endsWith is tested on the full
                        // URL, so a query string after the suffix prevents the match.
                        String[] suffix = {".png", ".jpg", ".gif", ".svg", ".css",".json"};
                        String[] mimetype = {MIME_PNG, MIME_JPEG, MIME_GIF, MIME_SVG, MIME_CSS,MIME_JSON};
                        for (int i = 0; i < suffix.length; i++) {
                            if (url.endsWith(suffix[i])) {
                                mimeType = mimetype[i];
                            }
                        }
                        if (isExistsH5 && localUrl.startsWith("file://")) {
                            localUrl = localUrl.replace("file://", "");
                        }
                        if (mimeType != null) {
                            if (isExistsH5) {
                                File file = new File(localUrl);
                                // A file missing from the local copy is fetched normally instead
                                // of failing.
                                if (!file.exists()) {
                                    return super.shouldInterceptRequest(view, request);
                                }
                                input = new FileInputStream(file);
                            } else {
                                input = getContext().getAssets().open(localUrl);
                            }
                            // The open stream is handed to the WebView, which reads it.
                            return new WebResourceResponse(mimeType, "UTF-8", input);

                        } else if (url.substring(url.lastIndexOf("/") + 1).contains(".js")) {

                            // Script URLs may carry a "?v=" version query; the part from it
                            // onwards is dropped before the file is opened.
                            if (isExistsH5) {
                                File file = new File(localUrl.split("\\?v=")[0]);
                                if (!file.exists()) {
                                    return super.shouldInterceptRequest(view, request);
                                }
                                input = new FileInputStream(file);
                            } else {
                                input = getContext().getAssets().open(localUrl.split("\\?v=")[0]);
                            }
                            return new WebResourceResponse(MIME_JAVASCRIPT, "UTF-8", input);

                        }
                    } catch (FileNotFoundException e) {
                        // An asset or file that cannot be opened falls back to the normal network
                        // request.
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, request);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, request);
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            // After each page: sends the status bar height, restores portrait, syncs cookies,
            // checks the network, then either sends app data or shows the error popup; it also
            // sends the SSO address once and schedules the first intent check.
            @Override
            public void onPageFinished(WebView view, String url) {
                String status = StatusBarUtil.px2dip(getContext(),statusBarHeight)+"";
                // The dp value from px2dip is wrapped as {"message":"<dp>"} and passed in single
                // quotes to _getAppStatusHeightCallJs.
                status = "{\"message\":\""+status+"\"}";
                mWebView.loadUrl("javascript:_getAppStatusHeightCallJs('" + status+"')");
                // 横屏时切回竖屏
                if ((!url.contains("chart-all")) && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Any landscape page other than one whose URL contains "chart-all" is forced
                    // back to portrait.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                }
                CookieSyncManager.createInstance(getContext());
                CookieSyncManager.getInstance().sync();
                CookieManager cookieManager = CookieManager.getInstance();

                // Reads cookies for the API domain when moduleType is 2, else for the shop domain;
                // the returned value is not used here.
                getCookie(moduleType == 2);
                cookieManager.flush();


                // A missing network always counts as a load error, even when the page itself came
                // from local files.
                if (!NetUtil.isNetworkConnected()) {
                    myToast.initToast(getContext(),  R.string.check_network);
                    loadError = true;
                }

                if (!loadError) {
                     if (popupWindow != null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                     // 第一次加载的时候， 不同Android 硬件会出现中英文问题。
                    final boolean needSetLanTemp = loadCorrectTimes == 0 && isFirstTimeStartApp;
                    // loadCorrectTimes counts error-free finishes, so only the very first one can
                    // trigger the language call.
                    loadCorrectTimes++;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl("javascript:_printAppNameCallJs('Android')");
                            String uuid = PreferenceUtils.getPrefString(MarketApplication.instance(), ConfigUtil.DEVICEUUID, "");
                            // Example: versionName "2.1" and uuid "abc" give
                            // {"versionNumber":"2.1","udid":"abc"}.
                            String deviceInfo = "{\"versionNumber\":\""+versionName+"\",\"udid\":\""+uuid+"\"}";
                            mWebView.loadUrl("javascript:_getAppInfoCallJs('" + deviceInfo +"')");
                            if(needSetLanTemp){
                               sendOSLanguage2H5IfSupport();
                            }
                        }
                    });
                    webview_image_state.setVisibility(View.GONE);

                } else {
                    // With loadError set, the popup stays until the user taps it; later finishes
                    // show it again.
                    showPopw("");
                }
                super.onPageFinished(view, url);

                // isLoadedFirstPage keeps the SSO address from being sent on every page;
                // loadStartUrl resets it.
                if(!TextUtils.isEmpty(mStoreSsoUrl) && !isLoadedFirstPage){
                    isLoadedFirstPage = true;
                    sendData("_getSSOPathUrl", "{\"url\":\"" + mStoreSsoUrl + "\"}");//SSO域名地址
                }
                if (moduleType == 3) {
                    // isString false inserts the data as raw arguments, giving
                    // _setEditContent('<content>','<shop url>').
                    sendDataDelay("_setEditContent", "'"+editContent+"','" + com.mf.BuildConfig.SHOP_APP_URL + "'", 0, false, false);
                }

                // checkIntent runs 2 s after the first finished page so the page has time to set
                // up its handlers.
                if (!isFirst) {
                    isFirst = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkIntent(getActivity().getIntent(), true);
                        }
                    }, 2000);
                }
            }

            // Any certificate error cancels the request, so such pages never load.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });

        // The instance is kept in mInterfaceJs; pages reach its @JavascriptInterface methods as
        // messageHandlers.<name>(...).
        mInterfaceJs = new AndroidInteractiveJs();
        mWebView.addJavascriptInterface(mInterfaceJs, "messageHandlers");
        // When false, the copy thread started in init calls loadStartUrl once the copy is done.
        if(needLoadUrl) {
            loadStartUrl();
        }
    }

    /**
     * Reloads the passport fields from preferences, builds the launch URL, resets the SSO flag,
     * loads the page and checks the intent 2 s later; together with the first onPageFinished,
     * checkIntent can run twice.
     */
    private void loadStartUrl(){
        PassportID = PreferenceUtils.getPrefString(getContext(), ConfigUtil.PASSPORTID, "");
        PassportName = PreferenceUtils.getPrefString(getContext(), ConfigUtil.PASSPORTNAME, "");
        PowerKey = PreferenceUtils.getPrefString(getContext(), ConfigUtil.POWERKEY, "");

        launchUrlPage = getFirstUrl(isStartLoginPage, USE_INTERNAL_H5);
        isLoadedFirstPage = false;
        Log.d(TAG, "launchUrlPage:" + launchUrlPage);
        mWebView.loadUrl(launchUrlPage);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkIntent(getActivity().getIntent(), true);
            }
        }, 2000);
    }
    /**
     * A null intent does nothing; onlyForUrl only reaches the empty notification handler.
     */
    private void checkIntent(Intent intent, boolean onlyForUrl) {
        if(intent != null) {
            checkAlipayResult(intent);

            checkIntentNotificationLink(intent, onlyForUrl);
        }

    }

    /**
     * startJsPage 1 asks the page to open its map route through JS; any other value, including the
     * -1 default for a missing extra, loads the index route. It returns true whenever the intent
     * is non-null.
     */
    private boolean checkStartJsPage(Intent intent) {
        if(intent != null) {
            int startJsPage = intent.getIntExtra("startJsPage", -1);
            if (startJsPage == 1) {
                mWebView.loadUrl("javascript:startHotMapPageCallJs()");  // 通知 使用push的路由
                return true;
            } else {
                // The base is the local copy when it exists, otherwise the SSO start address.
                String addr = (isExistsH5 ? localFile : mStoreSsoUrl) +  "#/index";  // 写死
                mWebView.loadUrl(addr);
                return true;
            }
        }
        return false;
    }

    /**
     * Any intent with a data URI triggers the stored callback; sendData quotes the empty data, so
     * the page receives callback('').
     */
    private void checkAlipayResult(Intent intent){
        if(intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                Log.d(TAG, "checkAlipayResult: " + data);
                if(!TextUtils.isEmpty(mAlipayCreditCallback)){
                    sendData(mAlipayCreditCallback, "");
                }
            }
        }
    }
    private void checkIntentNotificationLink(Intent intent, boolean onlyForUrl) {
        notImplementationAction();
    }

    /**
     * Deletes files under cachePath and clears the WebView cache including disk files; with reload
     * it clears history and reloads the current URL. An empty cachePath skips everything.
     */
    public void clearWebViewCache(boolean reload) {
        if (!TextUtils.isEmpty(cachePath)) {
            String url = mWebView.getUrl();
            int deletedFileCount = SdCardUrl.deleteFile(new File(cachePath));
            Log.d(TAG, "deletedFileCount:" + deletedFileCount + " mWebView:" + url);
            mWebView.clearCache(true);
            if (url != null && reload) {
                // 为了加入 h5version=new 参数
                if(url.indexOf('#') > 0) {
                    // Example: .../index.html#/momentsList becomes
                    // .../index.html?h5version=new#/momentsList; a URL with no '#' after position
                    // 0 reloads unchanged.
                    url = url.substring(0, url.indexOf('#')) + "?h5version=new" + url.substring(url.indexOf('#'));
                }

                // History is cleared so Back does not return to pages loaded before the cache was
                // cleared.
                mWebView.clearHistory();
                mWebView.loadUrl(url);
            }
        }
    }



    private ImageView img_loding;
    /**
     * Counts error-free onPageFinished calls; only the first may send the OS language.
     */
    private int loadCorrectTimes = 0;

    /*
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        // Checks at most 30 running services for an exact class name match and returns false when
        // the list is empty.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    private RelativeLayout error_rl;

    /**
     * Confirm opens a fixed download page in the browser; cancel only closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.hint);
        builder.setMessage(R.string.install_hint);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Uri uri = Uri.parse("https://www.pgyer.com/YOUR_APP_ID");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * Plays the default notification sound once through RingtoneManager with the application
     * context.
     */
    private void system_hint() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone rt = RingtoneManager.getRingtone(ContextUtils.getApplicationContext(), uri);
        rt.play();
    }


    /**
     * Takes the text after the last "/" and matches it exactly or followed by "?". Example:
     * "...#/shop-index?x=1" gives "shop-index?x=1", which matches; "...#/detail/5" gives "5",
     * which does not. An empty URL counts as an exit.
     */
    private boolean isExitApp(String url) {
        if (TextUtils.isEmpty(url)) return true;
        String[] strArr = {"index", "login", "shop-mine", "cart", "sort", "shop-index","lookCity","expandPersonnel"};
        String last = url.substring(url.lastIndexOf("/") + 1, url.length());
        boolean result = false;
        for (int i = 0; i < strArr.length; i++) {
            if (last.equals(strArr[i]) || last.startsWith(strArr[i] + "?")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Callback name for the current native request, set by bridge calls and read by
     * sendData(data). A newer request overwrites it, and it is cleared to "" after a failed pick,
     * which makes sendDataDelay drop the reply.
     */
    private String method;

    /**
     * Sends data to the stored callback, quoted as a JS string.
     */
    public void sendData(String data) {
        sendData(method, data);
    }

    /**
     * Sends immediately, wrapping data in single quotes.
     */
    public void sendData(final String function, final String data) {
        sendDataDelay(function, data, 0, true, false);
    }

    /**
     * An empty function name is logged and dropped. Otherwise the call is posted to mHandler after
     * delay seconds. Example: sendData("cb", "{\"a\":1}") runs javascript:cb('{"a":1}'). With
     * isString true the data must contain no unescaped single quote, since that would end the
     * literal.
     */
    public void sendDataDelay(final String function, final String data, int delay, boolean isString, boolean isLog) {
        if (TextUtils.isEmpty(function)) {
            Log.e(TAG, "sendData error, empty function name for data: " + data);
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String call = "javascript:" + function + "(" + (isString ? ("'" + data + "'") : data) + ")";
                Log.d(TAG, "call:" + call);
                mWebView.loadUrl(call);
            }
        }, delay * 1000);
    }

    /**
     * Posts a call with no arguments, such as javascript:refresh().
     */
    public void callH5JS(final String funName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final String call = "javascript:" + funName + "()";
                Log.d(TAG, "run: " + call);
                mWebView.loadUrl(call);
            }
        });
    }

    /**
     * Accepts a result only when it is RESULT_OK, has data, and the network is up; with no network
     * it also shows a retry toast.
     */
    private boolean checkData(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return false;
        } else if (data == null) {
            return false;
        }
        if (!NetUtil.isNetworkConnected()) {
            myToast.initToast(getContext(), R.string.no_network_retry);
            return false;
        }
        return true;
    }


    /**
     * Routes picker, camera, map and login results; each branch fills fileStringList and calls
     * uploadIn or sends data to the page. Any exception clears LocalImageHelper's checked items so
     * the next pick starts empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri uri;
        try {
            switch (requestCode) {
                case REQUEST_CODE:
                    // 无二次返回
                    notImplementationAction();
                    break;
                // The list is cleared rather than replaced, so the old instance is reused.
                case SELECT_FILE:
                    if (!checkData(requestCode, resultCode, intent)) {
                        break;
                    }
                    if (fileStringList != null)
                        fileStringList.clear();
                    else
                        fileStringList = new ArrayList<String>();
                    //获取返回文件路径
                    uri = intent.getData();
                    // An empty resolved path clears the callback and uploads nothing.
                    String realPath = RealPathUtils.getPath(getContext(), uri);
                    Log.d(TAG, "uri:" + realPath);
                    if (TextUtils.isEmpty(realPath)) {
                        method = "";
                    } else {
                        File file = new File(realPath);
                        // Files over 10 MiB (10,485,760 bytes) are rejected with a toast and the
                        // callback is cleared; the return also skips the rest of the method.
                        if (file.exists() && file.length() > 1024 * 1024 * 10) {
                            toast(R.string.please_select_small_file);
                            method = "";
                            return;
                        }
                        fileStringList.add(realPath);
                        uploadIn();
                    }
                    break;
                // Same flow as a file pick, without a size limit and with a fresh list.
                case SELECT_VIDEO:
                    if (!checkData(requestCode, resultCode, intent)) {
                        break;
                    }
                    fileStringList = new ArrayList<String>();
                    String videoPath = RealPathUtils.getPath(getContext(), intent.getData());
                    if (TextUtils.isEmpty(videoPath)) {
                        method = "";
                    } else {
                        fileStringList.add(videoPath);
                        uploadIn();
                    }
                    break;
                case SELECT_LOCATION:
                    // the place picked on the map goes to the page's callBack
                    if (resultCode == Activity.RESULT_OK && intent != null) {
                        sendData(intent.getStringExtra("callBack"), LocationMapActivity.placeMessage(intent));
                    }
                    break;
                // The raw scan text is sent in single quotes to _getScanCodeCallBackJs.
                case QRCODEFORRESOULT:  // scanCode
                    if (resultCode == Activity.RESULT_OK && intent != null) {
                        String result = intent.getStringExtra("rawResult");
                        String callback = intent.getStringExtra("callback");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", result);
                        mWebView.loadUrl("javascript:_getScanCodeCallBackJs " + "('" + result.toString() + "')");
                    }
                    break;
                // face login。
                case REQUESTCODE_FROM_FACE:
                    // The token from the "tokens" extra goes to _humanFaceLoginCallJs as a quoted
                    // string.
                    if (resultCode == Activity.RESULT_OK) {
                        String token = intent.getStringExtra("tokens");
                        mWebView.loadUrl("javascript:_humanFaceLoginCallJs" + "('" + token + "')");
                    }
                    break;
                // Uses the bitmap in the "data" extra, saves it under a new timestamp name in
                // smallPath and queues that path; the network check comes after saving, so the
                // file stays on disk either way.
                case REQUEST_CODE_SYSTEM_PHOTO_SUCCESS:
                    fileStringList = new ArrayList<String>();
                    takePhoneName = System.currentTimeMillis() + ".jpg";
                    Bitmap bp = intent.getExtras().getParcelable("data");
                    // 图片压缩
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    PictureUtil.save(getContext(), smallPath + takePhoneName, bp);
                    fileStringList.add(smallPath + takePhoneName);
                    if (!NetUtil.isNetworkConnected()) {
                        myToast.initToast(getContext(), R.string.no_network_retry);
                        break;
                    }
                    uploadIn();
                    break;
                // A successful gallery pick is passed on as a URI to startPhotoZoom.
                case REQUEST_CODE_SYSTEM_PHOTO:
                    if (resultCode == Activity.RESULT_OK) {
                        startPhotoZoom(intent.getData());
                    }
                    break;
                // Runs only when LocalImageHelper reports a completed selection; the flag is reset
                // at once so a repeated delivery is ignored.
                case REQUEST_CODE_GETIMAGE_BYCROP:
                    fileStringList = new ArrayList<String>();
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        //获取选中的图片
                        List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                        for (int i = 0; i < files.size(); i++) {
                            // Each image is resolved to a path, scaled by PictureUtil.getimage,
                            // saved under a new timestamp name and recycled so only the saved file
                            // remains.
                            takePhoneName = System.currentTimeMillis() + ".jpg";
                            String originalUri = files.get(i).getOriginalUri();
                            // 获取图片记录
                            uri = Uri.parse(originalUri);
                            path = PictureUtil.getImagePath(getContext(), uri);
                            Bitmap bt = PictureUtil.getimage(path);
                            PictureUtil.save(getContext(), smallPath + takePhoneName, bt);
                            if (bt != null && !bt.isRecycled()) {
                                bt.recycle(); //回收图片所占的内存
                                System.gc();
                            }
                            fileStringList.add(smallPath + takePhoneName);
                        }
                    }
                    // The checked items are cleared whether or not a selection was made.
                    LocalImageHelper.getInstance().getCheckedItems().clear();

                    if (fileStringList.size() > 0) {
                        if (!NetUtil.isNetworkConnected()) {
                            myToast.initToast(getContext(), R.string.no_network_retry);
                            break;
                        }
                        uploadIn();
                    }
                    break;
                // Adds the path chosen in callTakePhotoAction to the list created there; a
                // cancelled capture uploads nothing.
                case TAKE_PHOTO:
                    if (resultCode == Activity.RESULT_OK) {
                        fileStringList.add(path);
                        if (!NetUtil.isNetworkConnected()) {
                            myToast.initToast(getContext(),  R.string.no_network_retry);
                            break;
                        }
                        // 上传。
                        uploadIn();
                    }
                    break;
            }
        } catch (Exception e) {
            // Clears any leftover selection after a failure so the next picker does not resubmit
            // it.
            if (LocalImageHelper.getInstance() != null && LocalImageHelper.getInstance().getCheckedItems() != null
                    && !LocalImageHelper.getInstance().getCheckedItems().isEmpty()) {
                LocalImageHelper.getInstance().getCheckedItems().clear();
            }
            e.printStackTrace();
        }
    }

    // open system photo zoom
    public void startPhotoZoom(Uri uri) {

        notImplementationAction();
    }

    /**
     * Shows the progress HUD on the UI thread, then uploads fileStringList on a new thread with
     * the cookie for the current module; fileListener receives the result. Avatar, type and url
     * must be set before this runs.
     */
    private void uploadIn() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mZProgressHUD.show(R.string.uploading_text);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new LinkedHashMap<String, String>();
                params.put("InputName", "uploadFile_");
                // For moduleType 2 the cookie comes from the API domain, otherwise from the shop
                // domain.
                String cookie = getCookie(moduleType == 2);
                // Avatar must be non-null here, since equals is called on it; callers set it to
                // "1", "0" or "".
                if (Avatar.equals("1")) {
                    String uploadUrl1;
                    if(TextUtils.isEmpty(url)){
                        uploadUrl1 = ConfigUtil.uploadAvaterFile();
                    }else{
                        uploadUrl1 = url+"?cmd=default&";
                    }
                    FileUtil.uploadMultiFile(fileListener,
                            uploadUrl1 + "&FileTotal=" + fileStringList.size() + "&AppName=Android&CategoryName=im" + "&Avatar=1&MsgType=2" + "&LangID=1&_isAjax=true&pkey=" + PowerKey + "&pid=" + PassportID + "&pname=" + PassportName, fileStringList, cookie, params);

                } else if (type.equals("leaveMsg")) {
                    String urlAttachFile;
                    if(TextUtils.isEmpty(url)){
                        urlAttachFile =  ConfigUtil.uploadAvaterFile();
                    }else{
                        urlAttachFile = url+"?cmd=default&";
                    }
                    // Example: two files with url null give the avatar-endpoint URL followed by
                    // &FileTotal=2&AppName=Android&CategoryName=im&Avatar=0&MsgType=2&LangID=1&_isAjax=true&pkey=..&pid=..&pname=...
                    FileUtil.uploadMultiFile(fileListener, urlAttachFile + "&FileTotal=" + fileStringList.size() + "&AppName=Android&CategoryName=im" + "&Avatar=0&MsgType=2" + "&LangID=1&_isAjax=true&pkey=" + PowerKey + "&pid=" + PassportID + "&pname=" + PassportName, fileStringList, cookie, params);
                } else {
                    // Other types post straight to url with their own query, without the passport
                    // values.
                    FileUtil.uploadMultiFile(fileListener, url + "?cmd=default&FileTotal=" + fileStringList.size() + "&CategoryName=im&AppName=Android&MsgType=2&LangID=1&_isAjax=true", fileStringList, cookie, params);
                }

            }
        }).start();
    }

    /**
     * Turns the server's JSON reply into a page callback and closes the progress HUD.
     */
    MyFileUploadIF fileListener = new MyFileUploadIF() {
        @Override
        public void OnSuccess(String result) {
            String  message = getString(R.string.upload_success);
            Log.d("test000", result);
            try {
                // The queue is emptied as soon as a reply arrives, whatever the flag says.
                fileStringList.clear();
                serverPath = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(result);
                String flag = jsonObject.getString("flag");
                final String error_str;
                // Only the string "true" counts as success; "message" replaces the default success
                // text when present.
                if (flag.equals("true")) {
                    if (jsonObject.has("message")) message = jsonObject.getString("message");
                    JSONArray serverPathArr = jsonObject.getJSONArray("data");
                    serverPathArr.getString(0);
                    for (int i = 0; i < serverPathArr.length(); i++) {
                        // The replacement string yields a literal backslash before each slash, for
                        // example "a/b.jpg" becomes "a\/b.jpg". An empty data array makes
                        // getString(0) throw, so no callback is sent.
                        String str = serverPathArr.getString(i).replaceAll("/", "\\\\/");
                        serverPath.add(str);
                    }
                    // Example: paths "a\/1.jpg" and "b\/2.jpg" give
                    // {"message":["a\/1.jpg","b\/2.jpg"]}, sent in quotes to the stored callback.
                    String s = "{\"message\":[";
                    if (serverPath.size() > 0) {
                        for (String str : serverPath)
                            s += "\"" + str + "\",";
                        s = s.substring(0, s.length() - 1);
                        s += "]}";
                    }
                    sendData(s);
                } else {
                    // A failed upload shows the server message, or the default fail text, and
                    // returns before the success HUD; the finally block still runs.
                    error_str = jsonObject.has("message") ?  jsonObject.getString("message") :
                            getString(R.string.upload_fail);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mZProgressHUD.dismissWithFailure(error_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }finally {
                resetUploadVideo();
            }
            final String showToast = message;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mZProgressHUD.dismissDialog();
                    // Only Avatar "0" shows the success text; other uploads just close the dialog.
                    if ("0".equals(Avatar)) {
                        mZProgressHUD.dismissWithSuccess(showToast);
                    } else {
                        mZProgressHUD.dismissDialog();
                    }
                }
            });
        }

        // Both failure callbacks close the HUD on the UI thread, one with the default text and one
        // with the given message.
        @Override
        public void OnFailed() {
            resetUploadVideo();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mZProgressHUD.dismissWithFailure();
                }
            });
        }

        @Override
        public void OnFailed(final String msg) {
            resetUploadVideo();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mZProgressHUD.dismissWithFailure(msg);
                }
            });
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The log runs only when onStop last saw the app leave the foreground.
        if (isCurrentRunningForeground) {
        } else {
            Log.e(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }

    }

    void resetUploadVideo() {
    }
    @Override
    public void onStop() {
        super.onStop();
        // Saves whether this app's process is still in the foreground when the fragment stops.
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            Log.e(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }


    /**
     * True when some running process has foreground importance and the same process name as this
     * app.
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcInfoList = am.getRunningAppProcesses();     //getRunningTasks() is deprecated
        for (ActivityManager.RunningAppProcessInfo appProcInfo : appProcInfoList) {
            if (appProcInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcInfo.processName.equals(getContext().getApplicationInfo().processName)) {
                Log.d(TAG, "EntryActivity isRunningForeGround");
                return true;
            }
        }
        Log.d(TAG, "EntryActivity isRunningBackGround");
        return false;
    }

    /**
     * Starts the loading animation and shows the white full-screen error popup; tapping the error
     * area clears loadError, reloads the page and closes the popup.
     */
    public void showPopw(String s) {
        img_loding = popwView.findViewById(R.id.img_loding);
        Glide.with(getContext()).load(R.drawable.img_loading).into(img_loding);
        popupWindow.showAtLocation(popwView, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 点击错误页重新加载
        error_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    loadError = false;
                    mWebView.reload();
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Depth 0 is this method and 1 its caller; a depth beyond the stack returns "[Unavailable]".
     */
    public static String getCallingMethod(int depth) {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        StackTraceElement element = stackTrace.length > depth ? stackTrace[depth] : null;
        return element == null ? "[Unavailable]" : element.getMethodName();
    }


    class AndroidInteractiveJs {
        AliPay.AlipayResultHandler mAlipayHandler = null;
        Runnable mShowReportIndicator = null;
        Runnable mStopReportIndicator = null;

        /**
         * Clears the shared H5 login state, opens the "action.login" activity with CLEAR_TOP and
         * closes the current activity.
         */
        @JavascriptInterface
        public void callNativeLogin() {
            SharedH5Data.instance().setLogin(false, true, "", null);
            Intent intent = new Intent("action.login");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
        /**
         * A malformed message is logged and ignored; a valid one sets the callback and attachment
         * mode (Avatar "", type "leaveMsg", url null) before the video chooser opens.
         */
        @JavascriptInterface
        public void callTimeLineAlbumAction(String data) {
            H5UploadVideoMessage message = null;
            try {
                message = new Gson().fromJson(data, H5UploadVideoMessage.class);
                if (message.getDuration() < 0) {
                    Log.e(TAG, "error: video duration " + message.getDuration());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (message != null) {
                method = message.getCallBack();
                Avatar = "";
                type = "leaveMsg";
                url = null;
                showVideoChooser();
            }
        }


        /**
         * Returns the edited content to the calling activity as the "content" extra with
         * RESULT_OK, then finishes it, on the WebView's thread.
         */
        @JavascriptInterface
        public void callEditContent(String jsonString) {
            Log.d(TAG, "json");
            final H5EditionProductDescPageMessage content = new Gson().fromJson(jsonString, H5EditionProductDescPageMessage.class);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Intent resultData = new Intent();
                    resultData.putExtra("content", content.getContent());
                    getActivity().setResult(Activity.RESULT_OK, resultData);
                    getActivity().finish();
                }
            };
            mWebView.post(runnable);
        }

        /**
         * params holds a name plus a params JSON string that is parsed again per name; unknown
         * names and empty params are ignored.
         */
        @JavascriptInterface
        public void callNativePage(String params){
            Log.d(TAG, "parameters" + params);
            final Gson gs = new Gson();
            final CallNativeMessage content = gs.fromJson(params, CallNativeMessage.class);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (content != null && content.getName() != null) {
                        String tag = content.getName();
                        // The card's AutoID is converted to a string for NamecardDetailActivity.
                        if (tag.equals("BCardDetail") && !TextUtils.isEmpty(content.getParams())) {
                            NameCardItem nc = gs.fromJson(content.getParams(), NameCardItem.class);
                            NamecardDetailActivity.startActivity(getContext(), nc.getAutoID() + "", false);
                        } else if (tag.equals("SuperMedia") && !TextUtils.isEmpty(content.getParams())) {
                            // The hypermedia card id goes into the "namecard" extra.
                            HyperMediaMessage mediaMessage = gs.fromJson(content.getParams
                                    (), HyperMediaMessage.class);
                            Intent intent = new Intent(getContext(), HypermediaDetail.class).putExtra("namecard", mediaMessage.getCardID
                                    ());
                            startActivity(intent);
                        } else if ("callNativePlayVideo".equals(tag)) {
                            // The player opens only when the message has a non-empty URL.
                            VideoPlayMessage message = gs
                                    .fromJson(content.getParams(),
                                            VideoPlayMessage.class);
                            if (!TextUtils.isEmpty(message.getUrl())) {
                                Intent intent = new Intent(getContext(), OnlineVideoPlayer.class)
                                        .putExtra("url", message
                                                .getUrl());
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
        }


        /**
         * Only logs its argument.
         */
        @JavascriptInterface
        public void callNativePlayVideo(String jsonParams) {
            Log.d(TAG, "JSON:" + jsonParams);
        }

        @JavascriptInterface
        public void callARScanThing() {
            notImplementationAction();
        }


        @JavascriptInterface
        public void callFaceTrueNameAuthentication(String data) {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callRecordVideoAction(String message) {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callSetServerStepCountAction(String jsonParams) {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callTodayStepPageAction() {
            notImplementationAction();
        }

        @JavascriptInterface
        public void changeScreenOrientation() {
            notImplementationAction();
        }

        @JavascriptInterface
        public void faceAuthLoginAction() {
            notImplementationAction();
        }

        @JavascriptInterface
        public void faceLoginSwitchAction(String data) {
            notImplementationAction();
        }

        // 返回原生
        @JavascriptInterface
        public void callBackNativeAction(String message) {
            // The message is ignored; both variants share the same back logic.
            callBackNativeAction();
        }

        /**
         * Goes back in WebView history when possible, otherwise finishes the activity.
         */
        @JavascriptInterface
        public void callBackNativeAction() {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        getActivity().finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void callChangeLanguageAction(String language) {
            notImplementationAction();
        }


        @JavascriptInterface
        public void callShowRedPacketDialogAction(String jsonParams) {
            notImplementationAction();
        }


        @JavascriptInterface
        public void callAlertAction() {
            notImplementationAction();
        }

        /**
         * Any error, including bad JSON or a missing URL, is logged and nothing is downloaded.
         */
        @JavascriptInterface
        public void callDownLoadAction(String jsonValue) {
            try {
                Gson gson = new Gson();
                DownloadMessage message = gson.fromJson(jsonValue, DownloadMessage.class);
                DownUtil.downladFile(getContext(), message.getFileUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clears the cache without a reload, then calls the "callBack" function with no arguments;
         * a missing key throws after the cache is already cleared, so no callback runs.
         */
        @JavascriptInterface
        public void clearWebviewCacheAction(String jsonParams) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        clearWebViewCache(false);
                        String callName = new JSONObject(jsonParams).getString("callBack");
                        mWebView.loadUrl("javascript:" + callName + "()");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        @JavascriptInterface
        public void sendAliasAction(String alias) {
            notImplementationAction();
        }

        /**
         * Removes <img ...> tags up to the first ">", then turns &lt; and &gt; into angle
         * brackets. Example: "hi<img src=x>&lt;b&gt;" becomes "hi<b>". Because images are removed
         * first, escaped img tags survive as literal tags.
         */
        @JavascriptInterface
        public void callPasteBoardAction(String str) {
            Pattern p = Pattern.compile("<img.*?>");
            Matcher m = p.matcher(str);
            str = m.replaceAll("");
            str = str.replaceAll("&lt;", "<");
            str = str.replaceAll("&gt;", ">");

            clip.setText(str);
            Toast.makeText(getContext(), R.string.copy_success, Toast.LENGTH_SHORT).show();
        }

        /**
         * The text is returned synchronously to the calling script; an empty or missing clip gives
         * "".
         */
        @JavascriptInterface
        public String getPasteBoardContext() {
            String s = "";
            CharSequence text = clip.getText();
            if (text != null && !text.equals("")) {
                s = text.toString();
            }
            return s;
        }

        @Deprecated
        @JavascriptInterface
        public void callWechatPayAction(String payParams) {
            notImplementationAction();
        }


        @JavascriptInterface
        public void callOneKeyLoginAction(String params) {
            notImplementationAction();
        }

        /**
         * All six keys are required: a missing one makes getString throw, which is logged and
         * nothing opens. A single avatar or background pick uses the system gallery; everything
         * else uses the multi-select album, whose results are uploaded at once.
         */
        @JavascriptInterface
        public void callPhotoAlbumAction(String jsonParams) {
            if (!isOpenPhoto) {
                // 初始化选择图片
                LocalImageHelper.init(MarketApplication.instance());
            }
            isOpenPhoto = true;
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                method = jsonObject.getString("method");
                Avatar = jsonObject.getString("Avatar");
                maxSelectCount = jsonObject.getString("maxSelectCount");
                backGroundDrawable = jsonObject.getString("backGroundDrawable");
                type = jsonObject.getString("type");
                url = jsonObject.getString("url");
                if (maxSelectCount.equals("1") && (Avatar.equals("1") || backGroundDrawable.equals("1"))) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CODE_SYSTEM_PHOTO);
                } else {
                    // A media scan broadcast goes out before the album lists images, and an empty
                    // count falls back to 1.
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
                    if (TextUtils.isEmpty(maxSelectCount)) {
                        maxSelectCount = "1";
                    }

                    // A non-numeric count makes parseInt throw, which the outer catch logs.
                    Album.image(getContext())
                            .multipleChoice()
                            .camera(false)
                            .columnCount(2)
                            .selectCount(Integer.parseInt(maxSelectCount))
                            .widget(
                                    Widget.newDarkBuilder(getContext())
                                            .title(R.string.select_image)
                                            .build()
                            )
                            .onResult(new Action<ArrayList<AlbumFile>>() {
                                @Override
                                public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                    fileStringList = new ArrayList<String>();
                                    for (int i = 0; i < result.size(); i++) {
                                        fileStringList.add(result.get(i).getPath());
                                    }
                                    uploadIn();
                                }
                            })
                            .onCancel(new Action<String>() {
                                // Cancelling does nothing, so method and the upload mode keep
                                // their values.
                                @Override
                                public void onAction(@NonNull String result) {

                                }
                            })
                            .start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void callLaunchModuleAction(String param) {
            notImplementationAction();
        }


        /**
         * The page's passport values replace the stored ones for this upload; type "type" makes
         * uploadIn use the Avatar branch or post to url as left by the previous call.
         */
        @JavascriptInterface
        public void callTakePhotoAction(String jsonParams) {
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                method = jsonObject.getString("method");
                PassportID = jsonObject.getString("PassportID");
                PassportName = jsonObject.getString("PassportName");
                PowerKey = jsonObject.getString("PowerKey");
                Avatar = jsonObject.getString("Avatar");
                fileStringList = new ArrayList<String>();
                takePhoneName = System.currentTimeMillis() + ".jpg";
                path = PictureUtil.getPath(takePhoneName, getContext());
                Uri uri = Uri.fromFile(new File(path));
                type = "type";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //跳转到系统拍照页面
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, TAKE_PHOTO);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, path);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
                    startActivityForResult(intent, TAKE_PHOTO);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        @JavascriptInterface
        public void callCanLocation() {
            notImplementationAction();
        }

        /**
         * Bad JSON leaves the callback as "", so the map result is later dropped by sendDataDelay.
         */
        @JavascriptInterface
        public void callSelectLocationAction(String param) {
            String callback = "";
            try {
                JSONObject jsonObject = new JSONObject(param);
                callback = jsonObject.getString("callBack");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(getContext(), LocationMapActivity.class);
            intent.putExtra("callBack", callback);
            startActivityForResult(intent, SELECT_LOCATION);
        }


        /**
         * Same flow as the album video upload, but opens a PDF chooser.
         */
        @JavascriptInterface
        public void callAppOpenFiles(String jsonValue) {
            H5UploadFileMessage message = null;
            try {
                message = new Gson().fromJson(jsonValue, H5UploadFileMessage.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (message != null) {
                method = message.getCallBack();
                Avatar = "";
                type = "leaveMsg";
                url = null;
                showFileChooser();
            }
        }

        @JavascriptInterface
        public void callQrcodeScanAction(String param) {

            notImplementationAction();
        }

        @JavascriptInterface
        public void callPlaySystemSound() {
            system_hint();
        }


        @JavascriptInterface
        public void callSaveCookieString(String param) {
            notImplementationAction();
        }


        @JavascriptInterface
        public void callLogoutAction() {
            notImplementationAction();


        }

        /**
         * Empty or whitespace-only content is replaced by the app name. Only a completed share
         * calls the page callback, with no arguments, and shows a toast; errors and cancels are
         * only logged.
         */
        @JavascriptInterface
        public void callShareAppAction(String paramJson) {
            Gson gs = new Gson();
            ShareContentModel model = gs.fromJson(paramJson, ShareContentModel.class);
            String imgUrl = model.getImage();
            String h5Url = model.getShareUrl();
            final String cb = model.getCallBack();
            String sharedContent = TextUtils.isEmpty(model.getContent()) || TextUtils.isEmpty(model.getContent().trim()) ? getString(R.string.app_name) : model.getContent();

            final OnekeyShare oks = new OnekeyShare();
            oks.setTitle(model.getTitle());
            oks.setSite(model.getTitle());
            oks.setUrl(h5Url);
            oks.setTitleUrl(h5Url);
            oks.setText(sharedContent);
            oks.setSiteUrl(imgUrl);
            oks.setImageUrl(imgUrl);
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.d(TAG, "onComplete: " + i + " ");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl("javascript:" + cb + "()");
                            Toast.makeText(getContext(), R.string.share_success, Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.d(TAG, "onError: " + i + " ");

                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.d(TAG, "onCancel: " + i);
                }
            });
            // 启动分享GUI
            oks.show(getContext());

        }


        /**
         * barStyle "1" or an empty value selects dark status bar icons and "0" light ones; other
         * values do nothing, and a missing key is logged.
         */
        @JavascriptInterface
        public void callStatusBar(String paramJson) {


            try {
                String temp = new JSONObject(paramJson).getString("barStyle");

                if (TextUtils.isEmpty(temp)) {
                    temp = "1";
                }
                if ("1".equals(temp)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            StatusBarUtil.immersive(getActivity());
                            com.onegravity.contactpicker.core.StatusBarUtil.setDarkMode(getActivity());
                        }
                    });

                }
                if ("0".equals(temp)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            StatusBarUtil.immersive(getActivity());
                            com.onegravity.contactpicker.core.StatusBarUtil.setLightMode(getActivity());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        /**
         * The argument is JSON whose "message" holds the URL opened by the system viewer.
         */
        @JavascriptInterface
        public void openNativeBrowser(String url) {

            try {
                JSONObject jsonObject = new JSONObject(url);
                url = jsonObject.getString("message");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 截屏
         */
        @JavascriptInterface
        public void callSnapshotScreen(String url) {
            // The argument is ignored; the current WebView content is drawn to a bitmap and saved
            // to the gallery.
            Bitmap bitmap = BitmapUtil.loadBitmapFromView(mWebView);
            BitmapUtil.saveImageToGallery(getContext(), bitmap);
        }

        @JavascriptInterface
        public void callGetLocationFromNative(String url) {
            notImplementationAction();
        }

        /**
         * 隐藏状态栏
         */
        @JavascriptInterface
        public void hideStatusBar() {
            // Replaces all system UI flags on the root layout with fullscreen.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainLayot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            });
        }

        @JavascriptInterface
        public void callGetHtmlVersion(String jsonData){
        }

        /**
         * A non-empty aliOrderNo is itself a JSON string holding the WeChat order; the result
         * comes back through messageEvent because WechatPay gets TAG. An empty one fails at once
         * with {"isWeChatPaySuccess":"0"}.
         */
        @JavascriptInterface
        public void callWeChatPayAction(String jsonData) {
            try {
                Gson gson = new Gson();
                ServerWeChatOrderInfo orderInfo = gson.fromJson(jsonData, ServerWeChatOrderInfo
                        .class);
                if (orderInfo != null) {
                    if (!TextUtils.isEmpty(orderInfo.getAliOrderNo())) {
                        String type = orderInfo.getType();
                        // "recharge" orders use pay module 12; every other type uses 99.
                        int payModule = 99;
                        if (!TextUtils.isEmpty(type) && type.equals("recharge")) {
                            payModule = 12;
                        }
                        WXWeChatOrderInfo weChatOrderInfo = gson.fromJson(orderInfo
                                .getAliOrderNo(), WXWeChatOrderInfo.class);
                        // The object is not kept, so the payment starts from its constructor; the
                        // callback is stored in method so processResult can reach the page.
                        WechatPay mWechatPay = new WechatPay(getContext(),
                                weChatOrderInfo, payModule, weChatOrderInfo
                                .getOrderNo(), TAG);
                        method = orderInfo.getCallBack();
                    } else {
                        sendData(orderInfo.getCallBack(), "{\"isWeChatPaySuccess\":\"0\"}");
                    }
                } else {
                    Toast.makeText(getContext(), "Error message for wechat pay", Toast
                            .LENGTH_LONG).show();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }

        /**
         * 直接拨打电话
         */
        @JavascriptInterface
        public void callPhoneAction(String paramJson) {

            // Example: Country "1" and Mobile "5550100" dial "+15550100"; a missing key is logged
            // and nothing is dialled.
            try {
                JSONObject jsonObject = new JSONObject(paramJson);
                String phone = jsonObject.getString("Mobile");
                String countryCode = jsonObject.getString("Country");
                phone = "+" + countryCode + phone;
                AppUtils.callPhone(getActivity(), phone, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts openable PDF documents only; with no handler a toast is shown instead.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.setType("application/pdf");

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {

            startActivityForResult(Intent.createChooser(intent, getString(R.string.please_select_file_2_upload)), SELECT_FILE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), R.string.video_broswer, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts openable MP4 videos only; the result comes back as SELECT_VIDEO.
     */
    private void showVideoChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/mp4");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.video_upload_hint)), SELECT_VIDEO);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), R.string.video_broswer, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the cookie string for the API base URL when isApi is true, otherwise for the shop
     * base URL.
     */
    String getCookie(boolean isApi) {
        return CookieManager.getInstance().getCookie(isApi ? com.mf.BuildConfig.API_APP_URL : com.mf.BuildConfig.SHOP_APP_URL);
    }

    /**
     * Modules 1 and 2 share the mobile base URL; shouldInterceptRequest strips this prefix, so it
     * must match the start of the page's resource URLs.
     */
    String getH5Url(int moduleType) {
        if (moduleType == 1) {
            return com.mf.BuildConfig.MOBILE_APP_URL;
        }
        if (moduleType == 2) {
            return com.mf.BuildConfig.MOBILE_APP_URL;
        }
        return "edit";
    }

    /**
     * Folder name used both under assets/web and under the local copy at h5/ROOT.
     */
    String getModuleDir(int moduleType) {
        if (moduleType == 1) {
            return "shop";
        }
        if (moduleType == 2) {
            return "look";
        }
        return "edit";
    }

    /**
     * Unknown page types add no route, leaving the module's default page.
     */
    String getPageTypePath(int pageType) {
        switch (pageType) {
            case PAGE_ENTRY_ACTIVE_NC:
                return "#/activeUser";
            case PAGE_ENTRY_AGENT_BEFORE:
                return "#/myAgentBefore";
            case PAGE_ENTRY_AGENT:
                return "#/myAgent";
            case PAGE_ENTRY_CITY_SERVICE:
                return "#/serviceBefore";
            case PAGE_ENTRY_ENVIROMENTAL_AMBASSDOR:
                return "#/environmentalProtetioner";
            case PAGE_ENTRY_TRANSFER:
                return "#/transfer";
            case PAGE_ENTRY_BILL:
                return "#/billList";
            case PAGE_ENTRY_API_CENTER:
                return "#/api";
            case PAGE_ENTRY_EDIT_DAIRY:
                return "#/sendTopic?isMoments=true&isNative=true";
            case PAGE_ENTRY_MY_FRIENDS_GROUP:
                return "#/momentsList?isMe=false";
            default:
                return "";
        }
    }

    /**
     * Empty on purpose of the shown code: every bridge method or callback routed here does
     * nothing.
     */
    void notImplementationAction(){
    }
    AndroidInteractiveJs   mInterfaceJs;

    /**
     * Delivered on the main thread; messages with another tag are ignored. A negative type is an
     * order failure and shows a toast only; otherwise the result goes to processResult, and types
     * 0 and 1 only change the log or toast text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(WxAliMsg msg) {
        if (!TextUtils.equals(TAG, msg.getTag())) {
            return;
        }
        if (msg.getType() < 0) {  // 下单失败。
            if (TextUtils.isEmpty(msg.getErrer())) {
                toast(getString(R.string.connection_error));
                LogUtils.e("支付失败");
            } else {
                toast(msg.getErrer());
                LogUtils.e("支付失败");
            }

        } else if (msg.isSuccess()) {

            processResult(true);

            if (msg.getType() == 0) {
                LogUtils.e("微信宝支付成功");

            } else if (msg.getType() == 1) {
                LogUtils.e("支付宝支付成功");
            }

        } else {
            processResult(false);
            if (msg.getType() == 0) {
                toast(R.string.pay_failed);
            } else if (msg.getType() == 1) {
                toast(R.string.pay_failed);
            }

        }
    }


    /**
     * Serialises a PayResultMessage holding "1" or "0" and an empty second value, then sends it in
     * quotes to the stored callback.
     */
    private void processResult(boolean isSuccess) {
        PayResultMessage payResultMessage = new PayResultMessage(isSuccess ? "1" : "0", "");
        Gson gs = new Gson();
        String callSentbackMessage = gs.toJson(payResultMessage, PayResultMessage.class);
        sendData(callSentbackMessage);
    }
}
