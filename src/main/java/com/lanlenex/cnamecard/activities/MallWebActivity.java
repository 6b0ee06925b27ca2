package com.lanlenex.cnamecard.activities;

import android.Manifest;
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
import android.os.Bundle;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.pictrues.ImagesInGroupActivity;
import com.lanlenex.cnamecard.amap.LocationMapActivity;
import com.lanlenex.cnamecard.base.BaseApp;
import com.lanlenex.cnamecard.bean.CallNativeMessage;
import com.lanlenex.cnamecard.bean.DownloadMessage;
import com.lanlenex.cnamecard.bean.H5UploadFileMessage;
import com.lanlenex.cnamecard.bean.H5UploadVideoMessage;
import com.lanlenex.cnamecard.bean.HyperMediaMessage;
import com.lanlenex.cnamecard.bean.LanguageMessage;
import com.lanlenex.cnamecard.bean.LocationCallBackMessage;
import com.lanlenex.cnamecard.bean.LocationMessage;
import com.lanlenex.cnamecard.bean.NameCardItem;
import com.lanlenex.cnamecard.bean.PayAliResultMessage;
import com.lanlenex.cnamecard.bean.PayResultMessage;
import com.lanlenex.cnamecard.bean.RecordVideoCallbckMessage;
import com.lanlenex.cnamecard.bean.VideoPlayMessage;
import com.lanlenex.cnamecard.bean.shoppingcart.H5EditionProductDescPageMessage;
import com.lanlenex.cnamecard.hypermedia.HypermediaDetail;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.lanlenex.cnamecard.wallet.msg.WxAliMsg;
import com.lanlenex.cnamecard.wallet.payment.alipay.AliPay;
import com.lanlenex.cnamecard.wallet.payment.alipay.AlipayMessage;
import com.lanlenex.cnamecard.wallet.payment.paypal.PayPalHelper;
import com.lanlenex.cnamecard.wallet.payment.wechat.WechatPay;
import com.mf.MarketApplication;
import com.mf.baseUI.MyToast;
import com.mf.baseUI.dialog.MyFileUploadIF;
import com.mf.col.model.PayOrderInfo;
import com.mf.data.SharedH5Data;
import com.mf.protocol.Namecard;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.mynamecard.AutobiographyData;
import com.mf.upload.ZProgressHUD;
import com.mf.upload.photopicker.LocalImageHelper;
import com.mf.utils.AppUtils;
import com.mf.utils.BitmapUtil;
import com.mf.utils.DownUtil;
import com.mf.utils.FileUtil;
import com.mf.utils.LanguageUtil;
import com.mf.utils.LogUtils;
import com.mf.utils.Logger;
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
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AMapLocationListener so that the single location request started by initLocation is
 * delivered to onLocationChanged on this activity.
 */
public class MallWebActivity extends BaseActivity implements AMapLocationListener {

    public static final String KEY_IS_START_LOGIN_PAGE = "isStartLoginPage";
    /**
     * Extra key for a start address that onCreate copies into mStoreSsoUrl; the first finished
     * page receives it through _getSSOPathUrl, and checkStartJsPage uses it as a base URL when no
     * local H5 copy exists.
     */
    public static final String KEY_START_ADDRESS = "storeAddress";

    public static final String TAG = "MallWebActivity";

    /**
     * Values of the pageType extra. getPageTypePath maps 1 to 11 and 14 to 19 to routes when
     * moduleType is 2, and maps 12 and 13 when moduleType is 1; any other combination gets that
     * module's default route.
     */
    public static final int PAGE_ENTRY_ACTIVE_NC = 1;
    public static final int PAGE_ENTRY_AGENT_BEFORE = 2;
    public static final int PAGE_ENTRY_AGENT = 3;
    public static final int PAGE_ENTRY_CITY_SERVICE = 4;
    public static final int PAGE_ENTRY_ENVIROMENTAL_AMBASSDOR = 5;
    public static final int PAGE_ENTRY_TRANSFER = 6;
    public static final int PAGE_ENTRY_BILL = 7;
    public static final int PAGE_ENTRY_API_CENTER = 8;
    public static final int PAGE_ENTRY_EDIT_DAIRY = 9;
    public static final int PAGE_ENTRY_MY_FRIENDS_GROUP = 10;
    public static final int PAGE_ENTRY_INVITE_FRIEND = 11;
    public static final int PAGE_ENTRY_SHOP_ORDER_LIST = 12;
    public static final int PAGE_ENTRY_SHOP_LOGIN = 13;
    public static final int PAGE_ENTRY_CITY_SERVICE_BEFORE = 14;
    public static final int PAGE_CHANGE_PHONE = 15;
    public static final int PAGE_INVITATION_RECORD = 16;
    public static final int PAGE_BASE_CARD = 17;
    public static final int PAGE_FEEDBACK = 18;
    public static final int PAGE_FEEDBACK_CHAT = 19;

    /**
     * Folder for downscaled or cropped copies of images; each copy is written as smallPath plus a
     * millisecond timestamp plus ".jpg" before it is uploaded.
     */
    public static String smallPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smallPicture/";
    public static final String CACHE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/1008/";
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 10;

    /**
     * Request codes that onActivityResult dispatches on. callPhotoAlbumAction starts
     * REQUEST_CODE_SYSTEM_PHOTO for a single avatar or background pick.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 2;
    public static final int REQUEST_CODE_SYSTEM_PHOTO = 3;
    public static final int REQUEST_CODE_SYSTEM_PHOTO_SUCCESS = 4;
    /**
     * Results with this code carry the scanned text in rawResult, which is passed to the page's
     * _getScanCodeCallBackJs.
     */
    private static final int QRCODEFORRESOULT = 272;
    /**
     * Used by callTakePhotoAction; the result handler uploads the file at path, which the camera
     * was told to write to.
     */
    private static final int TAKE_PHOTO = 6;

    /**
     * Content types for intercepted responses. shouldInterceptRequest refers to MIME_JSON and
     * MIME_JAVASCRIPT by name and writes the image and CSS types as literals in its own table.
     */
    public static final String MIME_PNG = "image/png";
    public static final String MIME_JPEG = "image/jpeg";
    public static final String MIME_SVG = "image/svg+xml";
    public static final String MIME_GIF = "image/gif";
    public static final String MIME_CSS = "text/css";
    public static final String MIME_JAVASCRIPT = "application/x-javascript";
    public static final String MIME_JSON = "application/json";

    /**
     * Created lazily by initLocation and destroyed in onDestroy; a non-null client means a
     * location request has already been started.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Last successful location. getSingleLocation answers from it at once; while it is null, the
     * page's callback is held until onLocationChanged fills it.
     */
    private LocationCallBackMessage mLocation = null;

    private static final int REQUESTCODE_FROM_FACE = 1002;

    /**
     * Written in onStop from isRunningForeground and read in onStart, only for logging when the
     * app returns to the foreground.
     */
    private boolean isCurrentRunningForeground = false;

    /**
     * Built during construction on the main thread, so runnables posted here run on the UI thread;
     * the copy thread and sendDataDelay rely on this to reach the WebView.
     */
    private Handler mHandler = new Handler();

    /**
     * Local paths waiting for uploadIn. Each pick flow creates or clears the list, and a
     * successful upload clears it.
     */
    private List<String> fileStringList;
    private List<String> serverPath;
    /**
     * Credentials that loadStartUrl reads from preferences and callTakePhotoAction overwrites from
     * the page; uploadIn appends them to the query only for avatar and leaveMsg uploads.
     */
    private String PassportID;
    private String PassportName;
    private String PowerKey;
    private String PassWord;
    /**
     * Shared upload context: method is the page callback that sendData(String) targets, Avatar "1"
     * selects the avatar upload query, type "leaveMsg" selects the credentialed query, and the
     * remaining fields configure the album picker.
     */
    private String method, Avatar, maxSelectCount, type, backGroundDrawable;
    /**
     * Custom upload base; when it is empty, uploadIn falls back to ConfigUtil.uploadAvaterFile().
     */
    private String url;
    private String takePhoneName, path;
    private ClipboardManager clip;
    private ZProgressHUD mZProgressHUD;
    private MyToast myToast;
    private String dirPath;
    private String cachePath;
    private String localParentPath;

    private WebSettings settings;
    private WebView mWebView;
    private RelativeLayout mainLayot;
    private RelativeLayout ll_view_19;
    /**
     * Status bar height in pixels, read from preferences in initView; onPageFinished converts it
     * to dp and sends it to the page after every load.
     */
    private int statusBarHeight = -1;
    private int loadCorrectTimes = 0;
    private RelativeLayout error_rl;
    private View popwView = null;
    private PopupWindow popupWindow = null;
    private boolean isUpdatedApk = false;

    /**
     * Set by title checks, onReceivedError and the offline check; onPageFinished shows the error
     * popup while it is true, and the popup's retry tap clears it.
     */
    private boolean loadError = false;
    private ImageView img_loding, webview_image_state;
    private long oldtime = 0;
    private DownUtil.DownloadReceiver downloadReceiver;

    private static final int REQUEST_CODE = 110;

    /**
     * True when the module's index.html already existed in app storage at onCreate; it decides
     * whether intercepted requests read files or assets.
     */
    private boolean isExistsH5;
    private String localFile;
    /**
     * Default bundled page; onCreate replaces it with getLocalAsset(moduleType).
     */
    private String localAsset = "file:///android_asset/web/shop/index.html";
    /**
     * Becomes true when the background copy finishes, or is read from the HAVE_COPIED_ASSET
     * preference; until then getFirstUrl keeps using the asset page.
     */
    private boolean copiedAllAsset = false;
    /**
     * Makes the SSO URL go to the page only once per loadStartUrl, which resets it.
     */
    private boolean isLoadedFirstPage = false;

    private String status;
    /**
     * Makes the two-second delayed checkIntent in onPageFinished run only after the first finished
     * page of this activity.
     */
    private boolean isFirst;

    // 手机屏幕中，除虚拟功能键部分，可操作的区域高度
    private int mScreenHeight;
    /**
     * Screen density, used to turn the keyboard height from pixels into CSS pixels for the page;
     * at density 3, 820 px becomes 273.33.
     */
    private float mDensity;
    private boolean mIsSoftKeyboardShowing = false;

    /**
     * 1003; SELECT_VIDEO and SELECT_FILE follow it as 1004 and 1005, so all three stay distinct
     * from the other request codes.
     */
    private static final int REQUESTCODE_RECORD_VIDEO = 1003;
    private static final int SELECT_VIDEO = REQUESTCODE_RECORD_VIDEO + 1;
    private static final int SELECT_FILE = SELECT_VIDEO + 1;

    /**
     * Started by callSelectLocationAction; the result carries the callBack name back so the chosen
     * place reaches the right page function.
     */
    private static final int SELECT_LOCATION = 273;

    private int versionCode;
    private String versionName;
    /**
     * Created empty in setKeyboardListener; listeners are told only when the keyboard switches
     * between shown and hidden, not on every layout pass.
     */
    private ArrayList<OnSoftKeyboardStateChangedListener> mKeyboardStateListeners;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    /**
     * The payPage extra. When it equals "PersonalCenterMainActivity", messageEvent finishes this
     * activity after a successful payment.
     */
    private String mPayPage;


    /**
     * pageType defaults to 0 and moduleType to 1; queryData may be null, and getPageTypePath then
     * treats it as empty.
     */
    int pageType;
    int moduleType = 1;
    String queryData = "";
    /**
     * HTML for the editor module (moduleType 3), injected through _setEditContent after each page
     * load.
     */
    String editContent = "";

    /**
     * Posted by callBackNativeAction so that onBackPressed runs on the UI thread instead of the
     * JavaScript bridge thread.
     */
    Runnable backRunnable = new Runnable() {
        @Override
        public void run() {
            onBackPressed();
        }
    };

    @Override
    protected void init() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Builds the start URL. The local copy is used only when it exists, the asset copy has
     * finished and useInternalH5 is true; otherwise the asset page is used, and a false
     * useInternalH5 switches to the remote base. Example: moduleType 1, pageType 12, local copy
     * ready gives localFile + "#/shop/order-center". Module 3 (and any unknown module) gets no
     * route.
     */
    String getFirstUrl(boolean useInternalH5) {
        String url = isExistsH5 && copiedAllAsset && useInternalH5 ? localFile : localAsset;
        if (!useInternalH5) {
            url = getH5Url(moduleType);
        }
        if (moduleType == 3) {
            return url;
        } else if (moduleType == 1) {
            return url + getPageTypePath(moduleType, pageType, queryData);
        } else if (moduleType == 2) {
            return url + getPageTypePath(moduleType, pageType, queryData);
        } else {
            return url;
        }
    }

    /**
     * Maps a module and page entry to a hash route; any pair it does not list yields "" for module
     * 2 and other modules, or "#/shop-index" for module 1. Because isExitApp calls this on every
     * Back press, the side effect in the diary case runs again there as well.
     */
    String getPageTypePath(int moduleType, int pageType, String queryData) {
        if (moduleType == 2) {
            switch (pageType) {
                case PAGE_ENTRY_ACTIVE_NC:
                    return "#/activeUser";
                case PAGE_ENTRY_AGENT_BEFORE:
                    return "#/myAgentBefore";
                case PAGE_ENTRY_AGENT:
                    return "#/myAgent";
                case PAGE_ENTRY_CITY_SERVICE:
                    return "#/service";
                case PAGE_ENTRY_ENVIROMENTAL_AMBASSDOR:
                    return "#/environmentalProtetioner";
                case PAGE_ENTRY_TRANSFER:
                    return "#/transfer";
                case PAGE_ENTRY_BILL:
                    return "#/billList";
                case PAGE_ENTRY_API_CENTER:
                    return "#/api";
                case PAGE_ENTRY_EDIT_DAIRY:
                    // Starts the one-time location request so that a position is likely to be
                    // ready when the post page calls getSingleLocation; initLocation returns at
                    // once if a client already exists.
                    initLocation();
                    if (TextUtils.isEmpty(queryData)) {
                        return "#/sendTopic?isMoments=true&isNative=true";
                    } else {
                        // queryData is appended unchanged as more query parameters; for example
                        // "id=5" gives "#/sendTopic?isMoments=true&isNative=true&id=5".
                        return "#/sendTopic?isMoments=true&isNative=true&" + queryData;
                    }
                case PAGE_ENTRY_MY_FRIENDS_GROUP:
                    return "#/momentsList?isMe=true";
                case PAGE_ENTRY_INVITE_FRIEND:
                    // Only the passport name is URI-encoded here; the id is inserted as it is.
                    return "#/pages/reg/reg?passportID=" + pid + "&passportName=" + Uri.encode(pname);
                case PAGE_ENTRY_CITY_SERVICE_BEFORE:
                    return "#/serviceBefore";
                case PAGE_CHANGE_PHONE:
                    return "#/changePhone";
                case PAGE_INVITATION_RECORD:
                    return "#/invitationRecord";
                case PAGE_BASE_CARD:
                    return "#/base/card";
                case PAGE_FEEDBACK:
                    return "#/feedback";
                case PAGE_FEEDBACK_CHAT:
                    return "#/feedback?type=1";
                default:
                    return "";
            }

        } else if (moduleType == 1) {
            switch (pageType) {
                case PAGE_ENTRY_SHOP_LOGIN:
                    return "#/login";
                case PAGE_ENTRY_SHOP_ORDER_LIST:
                    return "#/shop/order-center";
                default:
                    // Module 1 falls back to the shop home, which is where the default pageType 0
                    // lands.
                    return "#/shop-index";
            }
        } else {
            return "";
        }
    }

    String getLocalAsset(int moduleType) {
        return "file:///android_asset/web/" + getModuleDir(moduleType) + "/index.html";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras decide which module, route, extra query and payment return behaviour
        // this instance uses; all later URL building reads these fields.
        moduleType = getIntent().getIntExtra("moduleType", 1);
        pageType = getIntent().getIntExtra("pageType", 0);
        queryData = getIntent().getStringExtra("queryData");
        mPayPage = getIntent().getStringExtra("payPage");
        localAsset = getLocalAsset(moduleType);
        // A stored version of 0 on a first launch counts as an update too. The new version is
        // saved immediately, so updateVersionClearCache relies on isUpdatedApk rather than on
        // comparing versions again.
        int oldVersion = PreferenceUtils.getPrefInt(this, ConfigUtil.VERSION, 0);
        int version = AppUtils.GetVersionCode(this);
        if (version > oldVersion) {
            isUpdatedApk = true;
            PreferenceUtils.setPrefInt(this, ConfigUtil.VERSION, version);
        }
        // The editor module (3) skips this because initView styles its status bar through
        // ImmersionBar.
        if (moduleType != 3) {
            StatusBarUtil.immersive(this);
            com.onegravity.contactpicker.core.StatusBarUtil.setLightMode(this);
        }
        // Interception of H5 resources is turned on only when assets/web contains a "shop" entry;
        // an IOException leaves it false.
        try {
            String[] assetFileList = getResources().getAssets().list("web");
            USE_INTERNAL_H5 = Arrays.asList(assetFileList).contains("shop");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "USE_INTERNAL_H5:" + USE_INTERNAL_H5);
        setContentView(moduleType == 3 ? R.layout.activity_webview_edit : R.layout.activity_webview);
        // Started here and stopped in onDestroy, so PayPal results can reach onActivityResult
        // while the activity lives.
        PayPalHelper.getInstance().startPayPalService(this);
        // Private folders: dirPath holds the geolocation database and cachePath the WebView app
        // cache, which clearWebViewCache deletes.
        dirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        cachePath = getApplicationContext().getDir("cache", MODE_PRIVATE).getPath();
        // Copies in parallel and does not load afterwards; the existence check below may run
        // before this copy finishes.
        copyAssetToSDIfNotExit(false);
        localParentPath = getFilesDir().toString() + "/h5/ROOT/" + getModuleDir(moduleType) + "/";
        localFile = localParentPath + "index.html";
        isExistsH5 = new File(localFile).exists();
        localFile = "file://" + localFile;
        if (Build.VERSION.SDK_INT >= 23) {
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }
        clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        mDensity = getResources().getDisplayMetrics().density;
        myToast = new MyToast();
        boolean shouldLoadWeb = true;

        if (getIntent() != null) {
            isFirstTimeStartApp = getIntent().getBooleanExtra("firstTimeStartApp", false);
            if (moduleType == 3) {
                if (getIntent().hasExtra("content")) {
                    // Present only for the editor module; the content extra goes through
                    // StringUtils.getHtmlCodeForItem before it is injected into the page.
                    editContent = StringUtils.getHtmlCodeForItem(getIntent().getStringExtra("content"));
                } else {
                    editContent = "";
                }
            }
        }
        // Must come before initWebview and updateVersionClearCache, because it finds mWebView and
        // both of them use it.
        initView();


        // After an update, the module's old local copy is deleted and copied again, and the page
        // loads only when the copy thread posts loadStartUrl. isExistsH5 stays true, so while
        // copying runs, shouldInterceptRequest falls back to default loading for any file that is
        // missing.
        if (isExistsH5 && isUpdatedApk) {
            Log.d(TAG, " create deletedFileCount:" + SdCardUrl.deleteFile(new File(localParentPath)));
            shouldLoadWeb = !isExistsH5;
            copyAssetToSDIfNotExit(true);
        }

        // Reads the copy flag only when loading now; otherwise it stays false until the new copy
        // sets it.
        if (shouldLoadWeb) {
            copiedAllAsset = PreferenceUtils.getPrefBoolean(this, ConfigUtil.HAVE_COPIED_ASSET, false);
        }
        // Clears the WebView cache without reloading when this launch followed an update.
        updateVersionClearCache();
        getIntent();
        mStoreSsoUrl = getIntent().getStringExtra(KEY_START_ADDRESS);
        // Passes false when the reload is left to the copy thread, so that only one start URL load
        // happens.
        initWebview(shouldLoadWeb, isFirstTimeStartApp);
        setKeyboardListener();
        mZProgressHUD = ZProgressHUD.getInstance(this);
        // Registered for payment results (messageEvent); onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Sends the language id as a quoted string, for example callback('2'). If LanguageUtil returns
     * a negative id or the language is empty, nothing is sent and the page's callback is never
     * called.
     */
    private void sendOSLanguage2H5IfSupport(String callback) {
        Configuration config = getResources().getConfiguration();
        String language = config.locale.getLanguage();
        int langId = LanguageUtil.toSupportedLanguageId(language, config.locale.getCountry());
        if (langId < 0 || TextUtils.isEmpty(language)) {
            return;
        }
        sendData(callback, langId + "");
    }

    /**
     * Watches global layout to find the keyboard height. The page gets a height after every layout
     * pass, while the registered listeners are called only when the shown or hidden state changes.
     */
    private void setKeyboardListener() {
        mIsSoftKeyboardShowing = false;
        mKeyboardStateListeners = new ArrayList<OnSoftKeyboardStateChangedListener>();
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                MallWebActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // Example: a 1920 px screen whose visible frame ends at 1100 gives 820, which is
                // more than 640 (a third of the screen), so the keyboard counts as shown and 820 /
                // 3.0 = 273.33 goes to the page.
                int heightDiff = MallWebActivity.this.mScreenHeight - r.bottom;
                boolean isShowing = heightDiff > (MallWebActivity.this.mScreenHeight / 3);
                float edittextHeight = heightDiff / mDensity;
                if (isShowing) {
                    mWebView.loadUrl("javascript:_setBottomInputHeightCallJs('" + edittextHeight + "')");
                } else {
                    // Sends zero when hidden so that the page can lower its bottom input bar.
                    mWebView.loadUrl("javascript:_setBottomInputHeightCallJs('0')");
                }

                if ((MallWebActivity.this.mIsSoftKeyboardShowing && !isShowing)
                        || (!MallWebActivity.this.mIsSoftKeyboardShowing && isShowing)) {
                    MallWebActivity.this.mIsSoftKeyboardShowing = isShowing;
                    for (int i = 0; i < MallWebActivity.this.mKeyboardStateListeners.size(); i++) {
                        OnSoftKeyboardStateChangedListener listener = MallWebActivity.this.mKeyboardStateListeners.get(i);
                        listener.OnSoftKeyboardStateChanged(MallWebActivity.this.mIsSoftKeyboardShowing, heightDiff);
                    }
                }
            }
        };
        this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means success; other results are dropped without reaching the page.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            if (mLocation == null) {
                mLocation = new LocationCallBackMessage();
            }
            mLocation.setCountry(amapLocation.getCountry());
            mLocation.setProvince(amapLocation.getProvince());
            mLocation.setCity(amapLocation.getCity());
            mLocation.setDistrict(amapLocation.getDistrict());
            mLocation.setLatitude(Double.toString(amapLocation.getLatitude()));
            mLocation.setLongitude(Double.toString(amapLocation.getLongitude()));
            String jsonString = new Gson().toJson(mLocation);
            // Answers a callback that getSingleLocation left waiting because no position was known
            // yet; the field is not cleared after sending.
            if (mInterfaceJs != null && !TextUtils.isEmpty(mInterfaceJs.mLocationH5Callback)) {
                sendData(mInterfaceJs.mLocationH5Callback, jsonString);
            }
        }
    }

    /**
     * Reports an update only when a previous version was recorded; on a fresh install the stored 0
     * makes it false.
     */
    private boolean updatedApk() {
        int oldVersion = PreferenceUtils.getPrefInt(this, ConfigUtil.VERSION, 0);
        int version = AppUtils.GetVersionCode(this);
        return oldVersion != 0 && version > oldVersion ? true : false;
    }

    /**
     * onCreate has already stored the new version, so the comparison here is usually false and
     * isUpdatedApk decides whether the cache is cleared.
     */
    private void updateVersionClearCache() {
        int oldVersion = PreferenceUtils.getPrefInt(this, ConfigUtil.VERSION, 0);
        int version = AppUtils.GetVersionCode(this);
        if (isUpdatedApk || version > oldVersion) {
            PreferenceUtils.setPrefInt(this, ConfigUtil.VERSION, version);
            clearWebViewCache(false);
        }
    }

    /**
     * Copies assets/web into filesDir/h5/ROOT on a background thread at maximum priority. The flag
     * and the preference are set only if the copy returns without an exception, and the start URL
     * load is posted to mHandler because the WebView may only be used on the UI thread.
     */
    private void copyAssetToSDIfNotExit(final boolean loadStartUrl) {
        final Thread copyThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long startCopy = System.currentTimeMillis();
                    Log.d(TAG, "startCopy:" + startCopy);
                    int copyCount = FileUtil.copyAssetsToDstIfNotExist(MallWebActivity.this, "web", MallWebActivity.this.getFilesDir().toString() + "/h5/ROOT");
                    copiedAllAsset = true;
                    PreferenceUtils.setPrefBoolean(MallWebActivity.this, ConfigUtil.HAVE_COPIED_ASSET, true);
                    Log.d(TAG, "EndCopy:" + (System.currentTimeMillis() - startCopy) + " copyCount:" + copyCount + " loadStartUrl:" + loadStartUrl);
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
        copyThread.setPriority(Thread.MAX_PRIORITY);
        copyThread.start();
    }

    /**
     * Setting the field to null makes a second call do nothing; it runs before each new download
     * and in onDestroy.
     */
    private void unregisterDownload() {
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        PayPalHelper.getInstance().stopPayPalService(MallWebActivity.this);
        if (mZProgressHUD != null) {
            mZProgressHUD.blanking();
            mZProgressHUD = null;
        }
        // API 16 added removeOnGlobalLayoutListener; older releases only have the deprecated name.
        if (Build.VERSION.SDK_INT >= 16/*Build.VERSION_CODES.JELLY_BEAN*/) {
            this.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            this.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
        unregisterDownload();
        EventBus.getDefault().unregister(this);
        // stop the location service.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        super.onDestroy();
        mWebView.removeAllViews();
        mWebView.destroy();
        isOpenPhoto = false;
    }

    /**
     * Decor height minus visible height. Example: a 1920 px decor with a visible frame from 60 to
     * 1100 gives 1920 - 1040 = 880.
     */
    private int getKeyboardHeight() {
        View contentView = getWindow().getDecorView();
        Rect r = new Rect();
        //return the visible screen rect size.
        contentView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        return contentView.getHeight() - visibleHeight;
    }

    /**
     * Prepares the full-screen error popup used by showPopw, reads the version name that later
     * goes to _getAppInfoCallJs, and finds the views the WebView code uses.
     */
    private void initView() {
        statusBarHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        LayoutInflater inflater = LayoutInflater.from(this);
        popwView = inflater.inflate(R.layout.activity_error__actvity, null);
        error_rl = popwView.findViewById(R.id.error_rl);
        popupWindow = new PopupWindow(popwView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PassportID = "";
        PassportName = "";
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.versionName = packageInfo.versionName;
        versionCode = packageInfo.versionCode;
        mainLayot = findViewById(R.id.activity_main);
        webview_image_state = findViewById(R.id.webview_image_state);
        ll_view_19 = findViewById(R.id.ll_view_19);


        mWebView = findViewById(R.id.webview_im);
        new WebViewForKeyBoard(mWebView);


        // The editor layout has its own toolbar: the title is fixed and the back button finishes
        // without a result.
        if (moduleType == 3) {
            View sinkInto = findViewById(R.id.sink_into);
            setSinkIntoHeigthColor(sinkInto, 1, R.color.theme_background);
            ((TextView) findViewById(R.id.toolbar_title_tv)).setText(getString(R.string.product_description));
            findViewById(R.id.toolbar_backbtn_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MallWebActivity.this.finish();
                }
            });
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        }

        // Shows the bundled loading GIF in the state image while the first page loads.
        Glide.with(this).load("file:///android_asset/loading_web.gif").diskCacheStrategy(DiskCacheStrategy.ALL).into(webview_image_state);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    String mStoreSsoUrl;

    boolean isFirstTimeStartApp = false;

    /**
     * Configures cookies, settings, both clients and the JavaScript bridge. The bridge must be
     * added before loadStartUrl so that the first page can already call messageHandlers.
     */
    private void initWebview(boolean loadStartUrl, boolean isFirstTimeStartApp) {
        if (Build.VERSION.SDK_INT >= 21) {
            // Third-party cookie acceptance is set per WebView from API 21; older releases only
            // have the global switch.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        mWebView.setBackgroundColor(Color.TRANSPARENT);
        settings = mWebView.getSettings();
        // Fixes text zoom at 100 so that page layout does not follow the system font scale.
        settings.setTextZoom(100);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= 23) {
            // Asks for coarse and fine location when coarse is missing; the request is not
            // awaited, so geolocation may be denied for the first load.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }

        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(this.cachePath);
        settings.setGeolocationDatabasePath(this.dirPath);

        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowUniversalAccessFromFileURLs(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets HTTPS pages load some HTTP sub-resources instead of blocking
            // all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // 输入框之外的长按事件都拦截
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult type = ((WebView) v).getHitTestResult();
                // Returning true consumes the long press, which suppresses the WebView's text
                // selection and context menu; only editable fields return false and keep the
                // default handling.
                if (type.getType() == WebView.HitTestResult.EDIT_TEXT_TYPE) return false;
                return true;
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {
            /**
             * 通过js页面加载得到的图片，赋值给地址栏作为图标
             */
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            /**
             * 获取当前页面title
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Marks an error page by its title. Below API 23 it also looks for 404, 500, 502
                // or "Error", because the WebResourceError overload of onReceivedError is
                // delivered only from API 23.
                super.onReceivedTitle(view, title);

                if (!TextUtils.isEmpty(title)) {
                    if (title.toLowerCase().contains("error")) {
                        loadError = true;
                    }
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("502")) {
                        loadError = true;
                    }
                }

            }

            /**
             * 获取当前页面的整体加载进度
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Shows the requesting origin; retain is false in both answers, so the page is
                // asked again on its next request.
                new AlertDialog.Builder(MallWebActivity.this)
                        .setTitle(R.string.hint)
                        .setMessage(origin)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.e("myWeb", "MallWEB:"
                        + cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId() + " level:" + cm.messageLevel());
                return true;
            }

            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(MallWebActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                notImplementationAction();
            }

            @Override
            public void onHideCustomView() {
                notImplementationAction();
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("onPageStarted", url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String urlText = request.getUrl().toString();
                if (!urlText.contains("webhost.example")) {
                    return;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (error.getErrorCode() == 404 || error.getErrorCode() == 500) {
                            loadError = true;
                        }
                        if (error.getErrorCode() == ERROR_CONNECT ||
                                error.getErrorCode() == ERROR_TIMEOUT) {
                            loadError = true;
                        }
                    }
                }
            }

            @Override
            @SuppressLint("LongLogTag")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, url);
                if (!ConfigUtil.isAppPage(url)) {
                    // not one of the app's pages: it opens outside the app, away from the JS bridge
                    try {
                        // Other URLs, such as other schemes or hosts, go to the system; if no app
                        // can handle them, the exception is logged and navigation is still
                        // cancelled.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    return true;
                }
                // App pages load in this same WebView. Reading the cookie and calling flush writes
                // the cookie store to disk before navigating, and returning true keeps the WebView
                // from also loading the URL itself.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.getCookie(url);
                cookieManager.flush();
                view.loadUrl(url);
                return true;
            }

            @Override
            @SuppressLint("NewApi")
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.getCookie(url);
                cookieManager.flush();
                if (USE_INTERNAL_H5) {
                    Log.e("debug", "before URL:" + url);
                    String localUrl = isExistsH5 ? url.replace(getH5Url(moduleType) + "/", localParentPath) : url.replace(getH5Url(moduleType), "web");
                    Log.e("debug", "after URL:" + localUrl);
                    try {
                        // The suffix is matched against the full URL, and the last match wins. A
                        // query string prevents a match: "a.png?v=1" gets no type and is also not
                        // treated as script below, so it loads normally.
                        String suffixs[] = {".png", ".jpg", ".gif", ".svg", ".css", ".json"};
                        String mimeTypes[] = {"image/png", "image/jpeg", "image/gif", "image/svg+xml", "text/css", MIME_JSON};
                        String mime = null;
                        for (int i = 0; i < suffixs.length; i++) {
                            String suffix = suffixs[i];
                            if (url.endsWith(suffix)) {
                                mime = mimeTypes[i];
                            }
                        }
                        if (isExistsH5 && localUrl.startsWith("file://")) {
                            localUrl = localUrl.replace("file://", "");
                        }
                        if (mime != null) {
                            InputStream inputStream;
                            if (isExistsH5) {
                                File file = new File(localUrl);
                                // A missing local file falls back to default loading instead of an
                                // empty response.
                                if (!file.exists()) {
                                    return super.shouldInterceptRequest(view, request);
                                }
                                inputStream = new FileInputStream(file);
                            } else {
                                inputStream = getAssets().open(localUrl);
                            }
                            return new WebResourceResponse(mime, "UTF-8", inputStream);
                        } else {
                            // Only the last path segment is checked for ".js", while the file path
                            // drops a "?v=" version query. For example, BASE/js/app.js?v=12 is
                            // read from localParentPath + "js/app.js".
                            String replacedUrl = url.substring(url.lastIndexOf("/") + 1);
                            if (replacedUrl.contains(".js")) {
                                InputStream inputStream;
                                if (isExistsH5) {
                                    File file = new File(localUrl.split("\\?v=")[0]);
                                    if (!file.exists()) {
                                        return super.shouldInterceptRequest(view, request);
                                    }
                                    inputStream = new FileInputStream(file);
                                } else {
                                    inputStream = getAssets().open(localUrl.split("\\?v=")[0]);
                                }
                                return new WebResourceResponse(MIME_JAVASCRIPT, "UTF-8", inputStream);
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, request);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, request);
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: a statusBarHeight of 72 px at density 3 sends {"message":"24"} inside
                // single quotes; an unset preference sends 0.
                String inputJson = "{\"message\":\"" + StatusBarUtil.px2dip(MallWebActivity.this, statusBarHeight) + "\"}";
                mWebView.loadUrl("javascript:_getAppStatusHeightCallJs('" + inputJson + "')");
                // Every page except ones whose URL contains "chart-all" forces portrait again, so
                // only those pages stay in landscape.
                if (!url.contains("chart-all")) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                // The sync manager covers older releases; the cookie is fetched only to log
                // whether one exists for the module's host.
                CookieSyncManager.createInstance(MallWebActivity.this);
                CookieSyncManager.getInstance().sync();
                CookieManager cookieManager = CookieManager.getInstance();
                String cookie = getCookie(moduleType == 2);
                if (TextUtils.isEmpty(cookie)) {
                    LogUtils.e("--------------------------------------------------------------------------------------------------------------->null");
                } else {
                    LogUtils.e("--------------------------------------------------------------------------------------------------------------->present");
                }
                cookieManager.flush();
                // An offline device turns any finished load into an error, even when the page came
                // from local files.
                if (!NetUtil.isNetworkConnected()) {
                    myToast.initToast(MallWebActivity.this, R.string.check_network);
                    //显示网络错误的界面
                    loadError = true;
                }

                // On success the error popup closes, and the app name, version name and device
                // UUID are posted to the page; ll_view_19 is hidden after the first good load.
                if (!loadError) {
                    if (popupWindow != null && popupWindow.isShowing())
                        popupWindow.dismiss();
                    loadCorrectTimes++;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MallWebActivity.this.mWebView.loadUrl("javascript:_printAppNameCallJs('Android')");
                            String inputJson = "{\"versionNumber\":\"" + versionName + "\",\"udid\":\"" + PreferenceUtils.getPrefString(MarketApplication.instance(), ConfigUtil.DEVICEUUID, "") + "\"}";
                            MallWebActivity.this.mWebView.loadUrl("javascript:_getAppInfoCallJs('" + inputJson + "')");
                        }
                    });
                    ll_view_19.setVisibility(View.GONE);
                } else {
                    showPopw("");
                }


                super.onPageFinished(view, url);

                // Runs once per loadStartUrl; isLoadedFirstPage is reset there, not on later
                // navigations.
                if (!TextUtils.isEmpty(mStoreSsoUrl) && !isLoadedFirstPage) {
                    isLoadedFirstPage = true;
                    sendData("_getSSOPathUrl", "{\"url\":\"" + mStoreSsoUrl + "\"}");
                }

                if (moduleType == 3) {
                    // encloseWithApostrophe is false because the argument already holds two quoted
                    // values: the content and the shop base URL.
                    sendDataDelay("_setEditContent", "'" + editContent + "','" + com.mf.BuildConfig.SHOP_CARDMALL_URL + "'", 0, false, false);
                }
                // Once per activity, the intent is checked two seconds after the first page
                // finishes, giving the page time to set up its handlers; loadStartUrl schedules
                // its own check as well.
                if (!isFirst) {
                    isFirst = true;
                    //两秒钟之后去检查通知链接
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkIntent(getIntent(), true);
                        }
                    }, 2000);
                }
                // Pushes the stored app language after every load, because each new page starts
                // without it.
                mWebView.loadUrl("javascript:getLanguageValueBack('" + SharedH5Data.instance().getLanguage() + "')");

            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                // Cancels every certificate error, so such pages fail to load; there is no prompt
                // and no exception list.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }

        });

        mInterfaceJs = new AndroidInteractiveJs();
        // Page scripts reach the bridge as window.messageHandlers; its methods run on a WebView
        // thread, which is why the methods that touch views post to the UI thread.
        mWebView.addJavascriptInterface(mInterfaceJs, "messageHandlers");
        if (loadStartUrl) {
            loadStartUrl();
        }
    }

    /**
     * Reloads credentials from preferences, because callTakePhotoAction may have overwritten them,
     * then loads the start URL and schedules an intent check two seconds later.
     */
    private void loadStartUrl() {
        PassportID = PreferenceUtils.getPrefString(this, ConfigUtil.PASSPORTID, "");
        PassportName = PreferenceUtils.getPrefString(this, ConfigUtil.PASSPORTNAME, "");
        PowerKey = PreferenceUtils.getPrefString(this, ConfigUtil.POWERKEY, "");
        launchUrlPage = getFirstUrl(USE_INTERNAL_H5);
        isLoadedFirstPage = false;
        Log.d(TAG, "launchUrlPage:" + launchUrlPage);
        mWebView.loadUrl(launchUrlPage);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkIntent(getIntent(), true);
            }
        }, 2000);
    }

    /**
     * Start URL of the most recent loadStartUrl call, kept for logging.
     */
    private String launchUrlPage;
    /**
     * When it is set, checkAlipayResult calls this page function with an empty argument each time
     * an intent with a data URI arrives.
     */
    String mAlipayCreditCallback;
    /**
     * Makes LocalImageHelper.init run only on the first album request; onDestroy resets it.
     */
    private boolean isOpenPhoto = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkIntent(intent, true);
    }

    private void checkIntent(Intent intent, boolean startedByOthers) {
        if (intent != null) {
            checkAlipayResult(intent);
            checkIntentNotificationLink(intent, startedByOthers);
        }
    }

    /**
     * Returns true for any non-null intent: startJsPage 1 calls startHotMapPageCallJs, and
     * anything else loads the local index (or the SSO base when no local copy exists) with
     * "#/index".
     */
    private boolean checkStartJsPage(Intent intent) {
        if (intent != null) {
            if (intent.getIntExtra("startJsPage", -1) == 1) {
                mWebView.loadUrl("javascript:startHotMapPageCallJs()");
                return true;
            } else {
                String url = isExistsH5 ? (localFile) : (mStoreSsoUrl);
                url += "#/index";
                mWebView.loadUrl(url);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Any intent that carries a data URI counts as the return from an external payment and
     * triggers the stored callback; the URI itself is only logged.
     */
    private void checkAlipayResult(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                Log.d(TAG, "checkAlipayResult: " + data);
                if (!TextUtils.isEmpty(mAlipayCreditCallback)) {
                    sendData(mAlipayCreditCallback, "");
                }
            }
        }
    }

    private void checkIntentNotificationLink(Intent intent, boolean startedByOthers) {
        notImplementationAction();
    }

    /**
     * Deletes the cachePath folder and the WebView disk cache. With loadUrl true it also clears
     * history and reloads with a marker before the hash. Example: ".../index.html#/shop-index"
     * becomes ".../index.html?h5version=new#/shop-index". A URL without a hash, or one starting
     * with '#', reloads unchanged.
     */
    public void clearWebViewCache(boolean loadUrl) {
        if (!TextUtils.isEmpty(cachePath)) {
            String currentUrl = mWebView.getUrl();

            File file = new File(cachePath);
            int deletedFileCount = SdCardUrl.deleteFile(file);

            Log.d(TAG, "deletedFileCount:" + deletedFileCount + " mWebView:" + currentUrl);
            mWebView.clearCache(true);
            if (currentUrl != null && loadUrl) {
                if (currentUrl.indexOf('#') > 0) {
                    currentUrl = currentUrl.substring(0, currentUrl.indexOf('#')) + "?h5version=new" + currentUrl.substring(currentUrl.indexOf('#'));
                }
                mWebView.clearHistory();
                mWebView.loadUrl(currentUrl);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 判断服务是否运行
     *
     * @param className
     * @return
     */
    public static boolean isServiceRunning(Context mContext, String className) {

        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);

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

    /**
     * 弹出提示框
     */
    private void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.hint);
        dialog.setMessage(R.string.install_hint);
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Uri uri = Uri.parse("https://www.pgyer.com/APP_SHORT_CODE");
                Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(webIntent);
            }
        });
        dialog.show();
    }

    /**
     * Plays the default notification sound once; callPlaySystemSound uses it.
     */
    private void system_hint() {// 调用系统自带的声音
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
        r.play();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String url = mWebView.getUrl();
            if (isExitApp(url)) {
                return super.onKeyDown(keyCode, event);
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Compares the text after the last "/" of the current URL. Example: "...#/login?from=x" gives
     * "login?from=x", which starts with "login?", so Back exits. With pageType 12, the route
     * "#/shop/order-center" gives "order-center", so that page also exits. An empty URL always
     * exits.
     */
    private boolean isExitApp(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String[] exitUrls = {"index", "login", "shop-mine", "cart", "sort", "shop-index", "lookCity", "expandPersonnel"};
        String urlTmp = getPageTypePath(moduleType, pageType, queryData);
        String mDefPath = urlTmp.substring(urlTmp.lastIndexOf("/") + 1, urlTmp.length());
        String current = url.substring(url.lastIndexOf("/") + 1, url.length());
        boolean found = false;
        for (String exit : exitUrls) {
            if (current.equals(exit) || current.startsWith(exit + "?")) {
                found = true;
            }
        }
        // For a module whose default route is "", this matches only a URL ending in "/", whose
        // last segment is also "".
        found = found || current.equals(mDefPath);
        return found;
    }

    /**
     * Sends to the callback most recently stored in method by a bridge call.
     */
    public void sendData(String tmpJson) {
        sendData(method, tmpJson);
    }

    public void sendData(String methodAction, String tmpJson) {
        sendDataDelay(methodAction, tmpJson, 0, true, false);
    }

    /**
     * Posts a call such as javascript:cb('{"a":1}') after delaySecond seconds, so callers on the
     * bridge or upload threads reach the WebView only through the main thread. An empty function
     * name is logged and the data dropped.
     */
    public void sendDataDelay(final String methodAction, final String tmpJson, int delaySecond, boolean encloseWithApostrophe, boolean formatJson) {
        if (TextUtils.isEmpty(methodAction)) {
            Log.e(TAG, "sendData error, empty function name for data: " + tmpJson);
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final String data = encloseWithApostrophe ? ("'" + tmpJson + "'") : tmpJson;
                final String jsUrl = "javascript:" + methodAction + "(" + data + ")";
                Log.d(TAG, "call:" + jsUrl);
                mWebView.loadUrl(jsUrl);
            }
        }, delaySecond * 1000);
    }

    /**
     * Posts a call with no arguments, for example javascript:refresh().
     */
    public void callH5JS(final String funName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String tempJs = "javascript:" + funName + "()";
                Log.d(TAG, "run: " + tempJs);
                mWebView.loadUrl(tempJs);
            }
        });
    }

    /**
     * True only for RESULT_OK with an intent while online; when offline it shows a retry toast and
     * returns false.
     */
    private boolean checkData(int requestCode, int resultCode, Intent intent) {
        boolean flag = false;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (!NetUtil.isNetworkConnected()) {
                myToast.initToast(MallWebActivity.this, R.string.no_network_retry);
                return flag;
            }
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            switch (requestCode) {
                case REQUEST_CODE_SYSTEM_PHOTO:
                    if (resultCode == Activity.RESULT_OK) {
                        startPhotoZoom(intent.getData());
                    }
                    break;
                case SELECT_LOCATION:
                    // the place picked on the map goes to the page's callBack
                    if (resultCode == Activity.RESULT_OK && intent != null) {
                        // The callBack name was put on the request intent by
                        // callSelectLocationAction and is read back from the result intent.
                        sendData(intent.getStringExtra("callBack"), LocationMapActivity.placeMessage(intent));
                    }
                    break;
                case QRCODEFORRESOULT:
                    // 获取扫描二维码返回的结果
                    if (resultCode == Activity.RESULT_OK && intent != null) {
                        String reuslt = intent.getStringExtra("rawResult");
                        String callback = intent.getStringExtra("callback");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", reuslt);
                        // The scanned text is sent as a quoted string to a fixed page function,
                        // not to a stored callback.
                        mWebView.loadUrl("javascript:_getScanCodeCallBackJs ('" + reuslt.toString() + "')");
                    }
                    break;
                case TAKE_PHOTO:
                    if (resultCode == Activity.RESULT_OK) {
                        // path points at the file that callTakePhotoAction told the camera to
                        // write. When offline, the path stays in the list and the page gets no
                        // reply.
                        fileStringList.add(path);
                        if (!NetUtil.isNetworkConnected()) {
                            myToast.initToast(this, R.string.no_network_retry);
                            return;
                        }
                        uploadIn();
                    }
                    break;
                case REQUEST_CODE_SYSTEM_PHOTO_SUCCESS:
                    fileStringList = new ArrayList<String>();
                    takePhoneName = System.currentTimeMillis() + ".jpg";
                    // Reads the returned bitmap from the data extra and saves it under smallPath;
                    // a null intent throws here and ends in the catch below.
                    Bitmap takePhoneBmp = intent.getExtras().getParcelable("data");
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    takePhoneBmp.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                    PictureUtil.save(this, smallPath + takePhoneName, takePhoneBmp);
                    fileStringList.add(smallPath + takePhoneName);
                    if (!NetUtil.isNetworkConnected()) {
                        myToast.initToast(this, R.string.no_network_retry);
                        return;
                    }
                    uploadIn();
                    break;
                case REQUEST_CODE_GETIMAGE_BYCROP:
                    fileStringList = new ArrayList<String>();
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        // 获取选中的图片
                        List<LocalImageHelper.LocalFile> list = LocalImageHelper.getInstance()
                                .getCheckedItems();
                        // Each checked image is resolved to a path, downscaled by
                        // PictureUtil.getimage, saved under smallPath and then recycled, so only
                        // the small copies are uploaded.
                        for (int i = 0; i < list.size(); i++) {
                            takePhoneName = System.currentTimeMillis() + ".jpg";
                            LocalImageHelper.LocalFile file = list.get(i);
                            // 通过图片的原始uri获得图片path
                            path = PictureUtil.getImagePath(MallWebActivity.this, Uri.parse(file.getOriginalUri()));
                            Bitmap bmp = PictureUtil.getimage(path);
                            PictureUtil.save(this, smallPath + takePhoneName, bmp);
                            if (bmp != null && !bmp.isRecycled()) {
                                if (bmp != null) {
                                    bmp.recycle();
                                    System.gc();
                                    bmp = null;

                                }
                            }
                            fileStringList.add(smallPath + takePhoneName);
                        }
                    }
                    // Runs whether or not the picker returned OK, so the next album session starts
                    // with nothing checked.
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    if (fileStringList.size() > 0) {
                        if (!NetUtil.isNetworkConnected()) {
                            myToast.initToast(this, R.string.no_network_retry);
                            return;
                        }
                        uploadIn();
                    }
                    break;
                case SELECT_VIDEO:
                    if (checkData(requestCode, resultCode, intent)) {
                        // Extracts the first frame to capimage.png in the external cache and
                        // uploads video and image together; mVideoLength 1 makes fileListener
                        // answer with a RecordVideoCallbckMessage.
                        String videoPatch = FileUtil.getRealPathFromURI_API19(MallWebActivity.this, intent.getData());
                        String outPath = getExternalCacheDir().getAbsolutePath() + "/capimage.png";
                        FileUtil.getVideoFirstFrame(MallWebActivity.this, videoPatch, outPath);
                        LogUtils.e("path============" + videoPatch + "<------------->outPath=======" + outPath);
                        mInterfaceJs.mVideoLength = 1;
                        fileStringList = new ArrayList<String>();
                        fileStringList.add(videoPatch);
                        fileStringList.add(outPath);
                        uploadIn();
                    }
                    break;
                case REQUESTCODE_FROM_FACE:
                    if (resultCode == Activity.RESULT_OK) {
                        String tokens = intent.getStringExtra("tokens");
                        // The tokens extra is passed as a quoted string to _humanFaceLoginCallJs.
                        mWebView.loadUrl("javascript:_humanFaceLoginCallJs('" + tokens + "')");
                    }
                    break;
                case REQUEST_CODE:
                    notImplementationAction();
                    break;
                case SELECT_FILE:
                    if (checkData(requestCode, resultCode, intent)) {

                        // Reuses the list if one exists so that an earlier pick cannot leak into
                        // this upload.
                        if (fileStringList != null) {
                            fileStringList.clear();
                        } else {
                            fileStringList = new ArrayList<String>();
                        }
                        String fileUri = RealPathUtils.getPath(MallWebActivity.this, intent.getData());
                        Log.d(TAG, "uri:" + fileUri);
                        if (!TextUtils.isEmpty(fileUri)) {

                            File file = new File(fileUri);
                            if (file.exists()) {
                                // 上传文件限制大小
                                if (file.length() > 1048576 * 10) {
                                    toast(R.string.please_select_small_file);
                                    method = "";
                                    return;
                                }
                            }
                            fileStringList.add(fileUri);
                            uploadIn();
                        } else {
                            // A URI that cannot be resolved to a path clears the callback and
                            // uploads nothing.
                            method = "";
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            if (LocalImageHelper.getInstance() != null && LocalImageHelper.getInstance().getCheckedItems() != null &&
                    !LocalImageHelper.getInstance().getCheckedItems().isEmpty()) {
                LocalImageHelper.getInstance().getCheckedItems().clear();
            }
            e.printStackTrace();
        }
        PayPalHelper.getInstance().confirmPayResult(requestCode, resultCode, intent, new PayPalHelper.PayPalResult() {
            @Override
            public void success(String orderID) {
                Logger.d("paypal", "orderID:" + orderID);
                String successReponse = getString(R.string.pay_success);
                // Sends the success payload to method and then posts a type 2 WxAliMsg tagged with
                // this activity's TAG. messageEvent sends processResult's message to the same
                // callback, so the page is called twice.
                sendData(method, "{\"isPaypalSuccess\":\"" + (6) + "\", \"message\":\"" + successReponse + "\"}");
                final WxAliMsg msg = new WxAliMsg();
                msg.setTag(TAG);
                msg.setType(2);
                msg.setSuccess(true);
                EventBus.getDefault().post(msg);
            }

            @Override
            public void error() {
                Logger.d("paypal", "error");
            }

            @Override
            public void canceled() {
                Logger.d("paypal", "canceled");
            }

            @Override
            public void invalidPaymentConfiguration() {
                Logger.d("paypal", "invalidPaymentConfiguration");
            }
        });
    }

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        notImplementationAction();
    }

    /**
     * Shows the progress HUD on the UI thread, then uploads on a new thread. Avatar must be set,
     * and type as well unless Avatar is "1"; the bridge calls that start these flows set both.
     * Avatar "1" or type "leaveMsg" add Avatar=1 or Avatar=0 and the credentials; any other type
     * sends only file count and app fields.
     */
    private void uploadIn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mZProgressHUD != null) {
                    mZProgressHUD.show(R.string.uploading_text);
                }
            }
        });

        new Thread(new Runnable() {

            @Override
            public void run() {
                Map<String, String> params = new LinkedHashMap<String, String>();
                params.put("InputName", "uploadFile_");
                // The cookie is fetched on the upload thread and sent with the multipart request;
                // module 2 uses the API host's cookie and the others use the shop host's.
                String cookie = getCookie(moduleType == 2);
                if (Avatar.equals("1")) {
                    String uplaodUrl = "";
                    if (TextUtils.isEmpty(url)) {
                        uplaodUrl = ConfigUtil.uploadAvaterFile();
                    } else {
                        uplaodUrl = url + "?cmd=default&";
                    }

                    FileUtil.uploadMultiFile(fileListener, uplaodUrl + "&FileTotal=" + fileStringList.size() + "&AppName=Android&CategoryName=im&Avatar=1&MsgType=2&LangID=1&_isAjax=true&pkey="
                            + PowerKey + "&pid=" + PassportID + "&pname=" + PassportName, fileStringList, cookie, params);
                } else {
                    if (type.equals("leaveMsg")) {
                        String uplaodUrl = "";
                        if (TextUtils.isEmpty(url)) {
                            uplaodUrl = ConfigUtil.uploadAvaterFile();
                        } else {
                            uplaodUrl = url + "?cmd=default&";
                        }
                        FileUtil.uploadMultiFile(fileListener, uplaodUrl + "&FileTotal=" + fileStringList.size()
                                + "&AppName=Android&CategoryName=im&Avatar=0&MsgType=2&LangID=1&_isAjax=true&pkey="
                                + PowerKey + "&pid=" + PassportID + "&pname=" + PassportName, fileStringList, cookie, params);
                    } else {
                        // Example with url empty and two files: ConfigUtil.uploadAvaterFile() +
                        // "&FileTotal=2&CategoryName=im&AppName=Android&MsgType=2&LangID=1&_isAjax=true".
                        FileUtil.uploadMultiFile(fileListener, (TextUtils.isEmpty(url) ? ConfigUtil.uploadAvaterFile() + "&" : url + "?cmd=default&") + "FileTotal=" +
                                fileStringList.size() + "&CategoryName=im&AppName=Android&MsgType=2&LangID=1&_isAjax=true", fileStringList, cookie, params);
                    }
                }

            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs only on a start that follows an onStop which found the app in the background.
        if (!isCurrentRunningForeground) {
            Log.e(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    /**
     * Turns the upload response into a page callback. Each "/" in a returned path becomes "\/" so
     * the path survives inside the quoted JSON string. A flag other than "true" shows the server's
     * message, or upload_fail, on the HUD and calls the page nothing.
     */
    MyFileUploadIF fileListener = new MyFileUploadIF() {
        @Override
        public void OnSuccess(String json) {
            String message = getString(R.string.upload_success);
            String showToast = message;


            Log.d("test000", json);
            try {
                fileStringList.clear();
                serverPath = new ArrayList<String>();
                JSONObject jsonObject = new JSONObject(json);
                String flag = jsonObject.getString("flag");
                if (flag.equals("true")) {
                    if (jsonObject.has("message")) {
                        message = jsonObject.getString("message");
                        showToast = message;
                    }
                    JSONArray array = jsonObject.getJSONArray("data");
                    String headPath = array.getString(0);
                    for (int i = 0; i < array.length(); i++) {
                        String string = array.getString(i);
                        string = string.replaceAll("/", "\\\\/");
                        serverPath.add(string);
                    }
                    // A video upload reports the last path containing "mp4" as the video and the
                    // last containing "png" as the cover.
                    if (mInterfaceJs.mVideoLength > 0) {
                        String video = "";
                        String pic = "";
                        for (String str : serverPath) {
                            if (str.contains("mp4")) {
                                video = str;
                            } else if (str.contains("png")) {
                                pic = str;
                            }
                        }
                        RecordVideoCallbckMessage recodeMessage =
                                new RecordVideoCallbckMessage(video, pic, mInterfaceJs.mVideoLength);
                        String data = new Gson().toJson(recodeMessage, RecordVideoCallbckMessage.class);
                        sendData(data);
                    } else {
                        // Example: two paths give {"message":["a\/1.jpg","a\/2.jpg"]}; the
                        // trailing comma is cut off before the bracket is closed.
                        String data = "{\"message\":[";
                        if (serverPath.size() > 0) {
                            for (String str : serverPath) {
                                data += "\"" + str + "\",";
                            }
                            data = data.substring(0, data.length() - 1);
                            data += "]}";
                        }
                        sendData(data);
                    }
                } else {
                    String errorMsg = getString(R.string.upload_fail);
                    if (jsonObject.has("message")) {
                        errorMsg = jsonObject.getString("message");
                    }
                    final String error_str = errorMsg;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (mZProgressHUD != null) {
                                    mZProgressHUD.dismissWithFailure(error_str);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return;
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            } finally {
                // Runs on every path, including the early return on failure, so the next upload
                // starts in image mode.
                resetUploadVideo();
            }
            final String finalShowToast = showToast;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mZProgressHUD != null) {
                        mZProgressHUD.dismissDialog();
                    }
                    // Only Avatar "0" shows the success text; an avatar upload or the "" used by
                    // file and video picks just closes the HUD.
                    if ("0".equals(Avatar)) {
                        if (mZProgressHUD != null) {
                            mZProgressHUD.dismissWithSuccess(finalShowToast);
                        }
                    } else {
                        if (mZProgressHUD != null) {
                            mZProgressHUD.dismissDialog();
                        }
                    }
                }

            });


        }

        @Override
        public void OnFailed() {
            resetUploadVideo();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mZProgressHUD != null) {
                        mZProgressHUD.dismissWithFailure();
                    }
                }
            });
        }

        @Override
        public void OnFailed(String error) {
            resetUploadVideo();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mZProgressHUD != null) {
                        mZProgressHUD.dismissWithFailure(error);
                    }
                }
            });
        }

    };

    /**
     * Puts fileListener back into the image-list reply format.
     */
    void resetUploadVideo() {
        mInterfaceJs.mVideoLength = 0;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Checks whether any process of the app is still in the foreground, so that leaving for
        // another screen of the same app is not logged as going to the background.
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            Log.e(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appInfo : appProcesses) {
            if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appInfo.processName.equals(getApplicationInfo().processName)) {
                    Log.d(TAG, "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        Log.d(TAG, "EntryActivity isRunningBackGround");
        return false;
    }


    /**
     * 处理支付结果
     */
    private void processResult(boolean isWXPay, boolean isSuccess, String message) {
        //把支付结果回传给H5
        String data = "";
        // isWXPay selects PayResultMessage and otherwise PayAliResultMessage; the status is "1" or
        // "0" and the reply goes to the callback in method.
        if (isWXPay) {
            PayResultMessage resultMessage = new PayResultMessage(isSuccess ? "1" : "0", message);
            data = new Gson().toJson(resultMessage, PayResultMessage.class);
        } else {
            PayAliResultMessage alipayResultMessage = new PayAliResultMessage(isSuccess ? "1" : "0", message);
            data = new Gson().toJson(alipayResultMessage, PayAliResultMessage.class);
        }
        sendData(data);
    }

    /**
     * 支付返回结果
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(WxAliMsg msg) {
        if (!TextUtils.equals(TAG, msg.getTag())) {
            return;
        }
        ((BaseApp) getApplication()).setTempObj(null);
        String defaultMsg = getString(R.string.pay_failed);
        if (msg.getType() < 0) {
            String errorResponse = defaultMsg;
            if (!TextUtils.isEmpty(msg.getErrer())) {
                errorResponse = msg.getErrer();
            }
            processResult(msg.getType() == 0, false, errorResponse);
            if (TextUtils.isEmpty(msg.getErrer())) {
                toast(getString(R.string.connection_error));
                LogUtils.e("支付失败");
            } else {
                toast(msg.getErrer());
                LogUtils.e("支付失败");
            }
        } else {
            if (msg.isSuccess()) {//支付成功
                processResult(msg.getType() == 0, true, getString(R.string.pay_success));
                // With payPage "PersonalCenterMainActivity", type 0 finishes 250 ms later without
                // a transition animation, while types 1 and 2 finish at once.
                if (msg.getType() == 0) {
                    if ("PersonalCenterMainActivity".equals(mPayPage)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        }, 250);
                    }
                } else if (msg.getType() == 1) {
                    LogUtils.e("支付宝支付成功");
                    if ("PersonalCenterMainActivity".equals(mPayPage)) {
                        finish();
                    }
                } else if (msg.getType() == 2) {
                    if ("PersonalCenterMainActivity".equals(mPayPage)) {
                        finish();
                    }
                }
            } else {
                String errorResponse = defaultMsg;
                if (!TextUtils.isEmpty(msg.getErrer())) {
                    errorResponse = msg.getErrer();
                }
                processResult(msg.getType() == 0, false, errorResponse);
                // Types other than 0 and 1 get the failure callback without a toast.
                if (msg.getType() == 0) {
                    toast(R.string.pay_failed);
                } else if (msg.getType() == 1) {
                    toast(R.string.pay_failed);
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the page reloads its index data and language after a picker,
        // payment or other activity returns.
        mWebView.loadUrl("javascript:_loadIndexDataCallJs()");
        mWebView.loadUrl("javascript:getLanguageValueBack('" + SharedH5Data.instance().getLanguage() + "')");


    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows the white full-screen error popup. A tap on error_rl clears loadError, reloads and
     * dismisses, and the next onPageFinished decides again whether to show it.
     */
    public void showPopw(String message) {
        img_loding = popwView.findViewById(R.id.img_loding);
        Glide.with(this).load(R.drawable.img_loading).into(img_loding);
        popupWindow.showAtLocation(popwView, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        error_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View bt_back) {
                if (popupWindow.isShowing()) {
                    loadError = false;
                    mWebView.reload();
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Index 0 is this method and 1 its caller; for example atLevel 2 names the caller's caller. An
     * index past the stack depth returns "[Unavailable]".
     */
    public static String getCallingMethod(int atLevel) {
        StackTraceElement[] stElements;
        StackTraceElement stElement = null;

        stElements = new Throwable().getStackTrace();
        if (stElements.length > atLevel)
            stElement = stElements[atLevel];

        return stElement == null ? "[Unavailable]" : stElement.getMethodName();
    }

    /**
     * Lets the user pick any openable file; the result arrives as SELECT_FILE, and a device with
     * no picker shows a toast.
     */
    private void showFileChooser() {
        String getFile = "*/*";
        String[] type = {"application/msword"};

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(getFile);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.please_select_file_2_upload)), SELECT_FILE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MallWebActivity.this, R.string.video_broswer, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restricts the picker to video/mp4; the result arrives as SELECT_VIDEO.
     */
    private void showVideoChooser() {
        String getVideo = "video/mp4";

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(getVideo);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.video_upload_hint)), SELECT_VIDEO);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MallWebActivity.this, R.string.video_broswer, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Modules 1 and 2 share one remote base. Other modules get "edit", which
     * shouldInterceptRequest also uses when rewriting request URLs.
     */
    String getH5Url(int moduleType) {
        if (moduleType == 1)
            return com.mf.BuildConfig.MOBILE_CARDMALL_URL;
        else if (moduleType == 2)
            return com.mf.BuildConfig.MOBILE_CARDMALL_URL;
        else
            return "edit";
    }


    /**
     * Returns the cookie stored for the API host when isTDT is true and for the shop host
     * otherwise.
     */
    String getCookie(boolean isTDT) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(isTDT ? com.mf.BuildConfig.API_CARDMALL_URL : com.mf.BuildConfig.SHOP_CARDMALL_URL);
    }

    /**
     * 查询名片详情后跳转到名片详情或超媒体页面
     */
    void check2NamecardDetailOrHyperMideaActivity(final String namecardId, String passportId, final boolean isNamecardDetailActivity) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("cmd", "cardDetail");
        params.put("type", "1");
        params.put("CardID", namecardId);
        OkHttpUtils.get().url(com.mf.BuildConfig.API_CARDMALL_URL + "/api/v2/businessCardApi").params(params)
                .tag(requestTag()).build().execute(new ResultCallback<String>() {
            @Override
            public void onPreExecute(Request request, int id) {
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int id) {
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("Error===${e.message}");
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                try {
                    ResponseBase<AutobiographyData> responseBase = gson.fromJson(response,
                            new TypeToken<ResponseBase<AutobiographyData>>() {
                            }.getType());
                    if (!responseBase.getFlag()) {
                        toast(responseBase.getMessage());
                        return;
                    }
                    Namecard businessCard = responseBase.data.getBusinessCard();
                    if (businessCard != null) {
                        if (businessCard.getBlackStatus() != null && businessCard.getBlackStatus().longValue() == 2L) {
                            toast(R.string.you_are_temporarily_inaccessible_to_the_other_party_blacklist);
                            return;
                        }
                        if (businessCard.getPrivacyStatus() != null && businessCard.getPrivacyStatus().longValue() == 1L) {
                            toast(R.string.the_other_party_is_temporarily_unavailable_on_your_blacklist);
                            return;
                        }
                        // 自己的名片不跳转
                        if (SharedH5Data.instance().getPid().equals(businessCard.getPassportID().toString())) {
                            return;
                        }
                    }
                    if (isNamecardDetailActivity) {
                        NamecardDetailActivity.startActivity(MallWebActivity.this, namecardId, false);
                    } else {
                        startActivity(new Intent(MallWebActivity.this, HypermediaDetail.class)
                                .putExtra("namecard", namecardId).putExtra("isMyNameCard", false));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void notImplementationAction() {

    }

    /**
     * The same folder name is used under assets/web and under the local copy root, so both trees
     * must use these names.
     */
    String getModuleDir(int moduleType) {
        if (moduleType == 1)
            return "shop";
        else if (moduleType == 2)
            return "look";
        else
            return "edit";
    }


    /**
     * Starts a single high-accuracy request with address lookup and mock locations refused. It
     * runs at most once per activity, because the client stays until onDestroy; the result arrives
     * in onLocationChanged.
     */
    private void initLocation() {
        if (null != locationClient) {
            return;
        }

        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        //设置为单次定位
        locationOption.setOnceLocation(true);
        //设置是否允许模拟位置
        locationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Set in onCreate from the asset listing; it turns resource interception on and selects the
     * local start URL in getFirstUrl.
     */
    private boolean USE_INTERNAL_H5;

    /**
     * Created in initWebview; onLocationChanged and fileListener read its callback and video
     * fields.
     */
    AndroidInteractiveJs mInterfaceJs;

    /**
     * Methods the page calls through messageHandlers. They run on a WebView thread, so calls that
     * touch views are posted with mWebView.post or runOnUiThread.
     */
    class AndroidInteractiveJs {
        /**
         * Callback saved by getSingleLocation while no position is known; onLocationChanged
         * answers it.
         */
        String mLocationH5Callback;
        /**
         * Created on the first callAlipayAction and reused, so its success Runnable keeps the
         * callback name from that first message.
         */
        AliPay.AlipayResultHandler mAlipayHandler = null;
        Runnable mShowReportIndicator = null;
        Runnable mStopReportIndicator = null;
        /**
         * 1 while a video and its cover are uploading, 0 otherwise; fileListener uses it to pick
         * the reply format.
         */
        int mVideoLength = 0;
        @JavascriptInterface
        public void callNativePage(String content) {
            Log.d(TAG, "parameters" + content);

            final Gson gs = new Gson();
            final CallNativeMessage message = gs.fromJson(content, CallNativeMessage.class);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (message != null && message.getName() != null) {
                        String fun = message.getName();
                        if (fun.equals("BCardDetail")) {
                            //跳转到名片详情
                            if (!TextUtils.isEmpty(message.getParams())) {
                                NameCardItem nameCardItem = gs.fromJson(message.getParams(), NameCardItem.class);
                                check2NamecardDetailOrHyperMideaActivity(nameCardItem.getAutoID() + "", nameCardItem.getPassportID(), true);
                            }
                        } else if (fun.equals("SuperMedia")) {
                            if (!TextUtils.isEmpty(message.getParams())) {
                                HyperMediaMessage mediaMessage = gs.fromJson(message.getParams(), HyperMediaMessage.class);
                                check2NamecardDetailOrHyperMideaActivity(mediaMessage.getCardID(), "", false);
                            }
                        } else if ("callNativePlayVideo".equals(fun)) {
                            VideoPlayMessage playMessage = gs.fromJson(message.getParams(), VideoPlayMessage.class);
                            if (!TextUtils.isEmpty(playMessage.getUrl())) {
                                startActivity(new Intent(MallWebActivity.this, OnlineVideoPlayer.class).putExtra("url", playMessage.getUrl()));
                            }

                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void callNativePlayVideo(String content) {
            String msg = "JSON:" + content;
            Log.d(TAG, msg);

        }
        @JavascriptInterface
        public void callTimeLineAlbumAction(String json) {
            H5UploadVideoMessage mVideoMessage = null;
            try {
                mVideoMessage = new Gson().fromJson(json, H5UploadVideoMessage.class);
                int duration = mVideoMessage.getDuration();
                if (duration < 0) {
                    Log.e("MallWebActivity", "error: video duration " + duration);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (mVideoMessage != null) {
                method = mVideoMessage.getCallBack();
                Avatar = "";
                type = "leaveMsg";
                url = null;
                showVideoChooser();
            }
        }

        @JavascriptInterface
        public void callEditContent(String json) {
            Log.d(TAG, "json");
            Gson gson = new com.google.gson.Gson();
            final H5EditionProductDescPageMessage content = gson.fromJson(json, H5EditionProductDescPageMessage.class);
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("content", content.getContent());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            };

            mWebView.post(run);

        }
        @JavascriptInterface
        public void callARScanThing() {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callFaceTrueNameAuthentication(String json) {
            notImplementationAction();
        }
        @JavascriptInterface
        public void callRecordVideoAction(String json) {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callSetServerStepCountAction(String json) {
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
        public void faceLoginSwitchAction(String param) {

            notImplementationAction();
        }

        @JavascriptInterface
        public void callBackNativeAction(String param) {
            callBackNativeAction();
        }

        @JavascriptInterface
        public void callBackNativeAction() {
            mWebView.post(backRunnable);

        }

        @JavascriptInterface
        public void callChangeLanguageAction(String json) {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callNativeLogin() {
            SharedH5Data.instance().setLogin(false, true, "", null);
            Intent intent = new Intent("action.login");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void getSingleLocation(String json) {
            try {
                LocationMessage locationMessage = new Gson().fromJson(json, LocationMessage.class);
                if (TextUtils.isEmpty(locationMessage.getCallBack())) {
                    return;
                }
                if (mLocation != null) {
                    String jsonString = new Gson().toJson(mLocation);
                    sendData(locationMessage.getCallBack(), jsonString);
                } else {
                    mLocationH5Callback = locationMessage.getCallBack();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void callShowRedPacketDialogAction(String json) {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callAlertAction() {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callGetLanguageValue(String json) {
            Log.d(TAG, "json:" + json);
            LanguageMessage message = new Gson().fromJson(json, LanguageMessage.class);
            if (TextUtils.isEmpty(message.getCallBack())) {
                return;
            }
            sendOSLanguage2H5IfSupport(message.getCallBack());
        }

        @JavascriptInterface
        public void callDownLoadAction(String json) {
            try {
                DownloadMessage message = new Gson().fromJson(json, DownloadMessage.class);
                unregisterDownload();
                downloadReceiver = DownUtil.downladFile(MallWebActivity.this, message.getFileUrl(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 清除webview的缓存
         *
         * @param json
         */
        @JavascriptInterface
        public void clearWebviewCacheAction(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MallWebActivity.this.clearWebViewCache(false);
                        JSONObject jsonObject = new JSONObject(json);
                        String callBackFun = jsonObject.getString("callBack");
                        mWebView.loadUrl("javascript:" + callBackFun + "()");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void sendAliasAction(String json) {
            notImplementationAction();
        }

        /**
         * 点击复制
         *
         * @param htmlString
         */
        @JavascriptInterface
        public void callPasteBoardAction(final String htmlString) {
            // pattern to get the "img" tag.
            Pattern p = Pattern.compile("<img.*?>");
            String pureString = p.matcher(htmlString).replaceAll("");
            pureString = pureString.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
            clip.setText(pureString);
            Toast.makeText(MallWebActivity.this, R.string.copy_success, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public String getPasteBoardContext() {

            CharSequence text = clip.getText();
            if (text != null && !text.equals("")) {
                return text.toString();
            } else {
                return "";
            }
        }

        @Deprecated
        @JavascriptInterface
        public void callWechatPayAction(String json) {

            notImplementationAction();
        }

        @JavascriptInterface
        public void callOneKeyLoginAction(String json) {
            notImplementationAction();
        }

        /**
         * 打开图库，选择图片，多选
         *
         * @param json
         */
        @JavascriptInterface
        public void callPhotoAlbumAction(String json) {
            if (!isOpenPhoto) {
                LocalImageHelper.init(MarketApplication.instance());
            }
            isOpenPhoto = true;
            try {
                JSONObject jsonObject = new JSONObject(json);
                method = jsonObject.getString("method");
                Avatar = jsonObject.getString("Avatar");
                maxSelectCount = jsonObject.getString("maxSelectCount");
                backGroundDrawable = jsonObject.getString("backGroundDrawable");
                type = jsonObject.getString("type");
                url = jsonObject.getString("url");
                if (maxSelectCount.equals("1")) {
                    if (Avatar.equals("1") || backGroundDrawable.equals("1")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CODE_SYSTEM_PHOTO);
                        return;
                    }
                }
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
                if (TextUtils.isEmpty(maxSelectCount)) {
                    maxSelectCount = "1";
                }

                Album.image(MallWebActivity.this) // Image selection.
                        .multipleChoice()
                        .camera(false)
                        .columnCount(2)
                        .selectCount(Integer.parseInt(maxSelectCount))
                        .widget(Widget.newDarkBuilder(MallWebActivity.this)
                                .title(R.string.select_image)
                                .build())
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
                            @Override
                            public void onAction(@NonNull String result) {
                            }
                        })
                        .start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void callLaunchModuleAction(String json) {
            notImplementationAction();
        }


        /**
         * 阿里支付
         *
         * @param json 调用支付宝时需要把响应里面的payOrderInfo字段里面的内容原样传过去,不要做任何修改
         */
        @JavascriptInterface
        public void callAlipayAction(String json) {
            // Builds the result handler with HUD show and hide runnables and the cookie token,
            // then starts payment with payOrderInfo passed on unchanged. A missing order shows an
            // error toast.
            Log.d(TAG, "callAlipayAction: " + json);
            final AlipayMessage message = new Gson().fromJson(json, AlipayMessage.class);
            if (message != null && !TextUtils.isEmpty(message.getPayOrderInfo())) {
                if (mAlipayHandler == null) {
                    mShowReportIndicator = new Runnable() {
                        @Override
                        public void run() {
                            if (mZProgressHUD != null) {
                                mZProgressHUD.show(R.string.wait_for_processing);
                            }
                        }
                    };
                    mStopReportIndicator = new Runnable() {
                        @Override
                        public void run() {
                            if (mZProgressHUD != null) {
                                mZProgressHUD.dismissDialog();
                            }
                        }
                    };

                    String token = ImagesInGroupActivity.Companion.getCookie();
                    mAlipayHandler = new AliPay.AlipayResultHandler(MallWebActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            String successResponse = getString(R.string.pay_success);
                            sendData(message.getCallBack(), "{\"isAlipaySuccess\":\"" + (0) + "\", \"message\":\"" + successResponse + "\"}");
                            Log.d(TAG, "end sendData:" + message.getCallBack());
                        }
                    }, token, mShowReportIndicator, mStopReportIndicator, (moduleType == 2 ? (7) : (99)), TAG);

                }
                AliPay.checkAppAndPay(MallWebActivity.this, message.getPayOrderInfo(), mAlipayHandler);
            } else {
                Toast.makeText(MallWebActivity.this, "Error message for alipay", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * 拍照选择后上传
         *
         * @param json
         */
        @JavascriptInterface
        public void callTakePhotoAction(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                method = jsonObject.getString("method");
                PassportID = jsonObject.getString("PassportID");
                PassportName = jsonObject.getString("PassportName");
                PowerKey = jsonObject.getString("PowerKey");
                Avatar = jsonObject.getString("Avatar");
                fileStringList = new ArrayList<String>();
                takePhoneName = System.currentTimeMillis() + ".jpg";

                path = PictureUtil.getPath(takePhoneName, MallWebActivity.this);
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                type = "type";
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT < 24) {
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(openCameraIntent, TAKE_PHOTO);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, path);
                    Uri uri_ = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri_);
                    startActivityForResult(openCameraIntent, TAKE_PHOTO);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void callCanLocation() {
            com.lanlenex.cnamecard.activities.MallWebActivity.this.notImplementationAction();
        }

        @JavascriptInterface
        public void callSelectLocationAction(String json) {
            String callBack = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                callBack = jsonObject.getString("callBack");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(MallWebActivity.this, LocationMapActivity.class);
            intent.putExtra("callBack", callBack);
            startActivityForResult(intent, SELECT_LOCATION);
        }

        /**
         * 上传文件
         */
        @JavascriptInterface
        public void callAppOpenFiles(String json) {
            H5UploadFileMessage mFileMessage = null;
            try {
                mFileMessage = new Gson().fromJson(json, H5UploadFileMessage.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (mFileMessage != null) {
                method = mFileMessage.getCallBack();
                Avatar = "";
                type = "leaveMsg";
                url = null;
                showFileChooser();
            }
        }

        /**
         * 扫描二维码
         *
         * @param json
         */
        @JavascriptInterface
        public void callQrcodeScanAction(String json) {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callPlaySystemSound() {
            system_hint();
        }

        /*
         *  保存cookie
         */
        @JavascriptInterface
        public void callSaveCookieString(String json) {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callLogoutAction() {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callShareAppAction(String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MallWebActivity.this.toast(R.string.not_yet_open);
                }
            });

        }

        /**
         * 调用应用显示状态
         *
         * @param state 0: 状态字设为白色
         */
        @JavascriptInterface
        public void callStatusBar(String state) {
            // barStyle "1" or empty applies dark mode, "0" applies light mode, and any other value
            // changes nothing; a missing key is caught and ignored.
            try {
                JSONObject jsonObject = new JSONObject(state);
                String tagState = jsonObject.getString("barStyle");
                if (TextUtils.isEmpty(tagState)) {
                    tagState = "1";
                }
                if ("1".equals(tagState)) {//设置状态栏样式:白底深色字
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            StatusBarUtil.immersive(MallWebActivity.this);
                            com.onegravity.contactpicker.core.StatusBarUtil.setDarkMode(MallWebActivity.this);
                        }
                    });
                }
                if ("0".equals(tagState)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            StatusBarUtil.immersive(MallWebActivity.this);
                            com.onegravity.contactpicker.core.StatusBarUtil.setLightMode(MallWebActivity.this);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // add javascript interface to open native browser.
        @JavascriptInterface
        public void openNativeBrowser(String message) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String urlString = jsonObject.getString("message");
                Uri uri = Uri.parse(urlString);
                Intent webBrowser = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(webBrowser);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 截图
         *
         * @param json
         */
        @JavascriptInterface
        public void callSnapshotScreen(String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapUtil.loadBitmapFromView(mWebView);
                    BitmapUtil.saveImageToGallery(MallWebActivity.this, bitmap);
                }
            });
        }

        /**
         * JS 获取原生的经纬度
         */
        @JavascriptInterface
        public void callGetLocationFromNative(String json) {
            notImplementationAction();
        }

        @JavascriptInterface
        public void hideStatusBar() {
            com.lanlenex.cnamecard.activities.MallWebActivity.this.runOnUiThread(new Runnable() {
                @SuppressLint("InlinedApi")
                @Override
                public void run() {
                    mainLayot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            });
        }


        @JavascriptInterface
        public void callWeChatPayAction(String json) {
            try {
                Gson gson = new Gson();
                PayOrderInfo payOrderInfo = gson.fromJson(json, PayOrderInfo.class);
                if (payOrderInfo != null) {
                    if (payOrderInfo.getWxDataMap() != null) {
                        new WechatPay(MallWebActivity.this, payOrderInfo.getWxDataMap(), 99, payOrderInfo.getOrderID(), TAG);
                        method = payOrderInfo.getCallBack();
                    } else {
                        String defaultMsg = getString(R.string.server_resp_data_null);
                        sendData(payOrderInfo.getCallBack(), "{\"isWeChatPaySuccess\":\"" + (0) + "\", \"message\":\"" + defaultMsg + "\"}");
                    }
                } else {
                    Toast.makeText(MallWebActivity.this, "Error message for wechat pay", Toast.LENGTH_LONG).show();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void callOtherpalPayAction(String json) {
            Logger.d("payPal", json);
            try {
                Gson gson = new Gson();
                PayOrderInfo payOrderInfo = gson.fromJson(json, PayOrderInfo.class);
                method = payOrderInfo.getCallBack();
                PayPalHelper.getInstance().doPayPalPay(com.lanlenex.cnamecard.activities.MallWebActivity.this, payOrderInfo.getWxDataMap());
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * JS 跳转外部应用拨打电话
         */
        @JavascriptInterface
        public void callPhoneAction(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String phoneNumber = jsonObject.getString("Mobile");
                String formatPhoneNUmber = "+" + jsonObject.getString("Country") + phoneNumber;
                // 调起拨号键
                AppUtils.callPhone(MallWebActivity.this, formatPhoneNUmber, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void callGetHtmlVersion(String json) {
        }
    }


    /**
     * Receives the shown or hidden state and the pixel height difference measured in
     * setKeyboardListener, only when that state changes.
     */
    public interface OnSoftKeyboardStateChangedListener {
        public void OnSoftKeyboardStateChanged(boolean isOpen, int keyboardHeight);
    }
}
