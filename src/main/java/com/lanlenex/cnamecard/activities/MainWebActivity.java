/*
 * Runs the app's main hybrid screen: a WebView that shows H5 modules from a copied file tree, from
 * packaged assets or from the server, plus a JavaScript bridge named "messageHandlers" through
 * which pages open native screens, upload files, pay, locate, share and scan. onCreate reads
 * moduleType, pageType and queryData from the intent, decides where the H5 comes from, and
 * initWebview installs the clients and loads the start URL built by getFirstUrl and
 * getPageTypePath. Native results go back to the page through sendData and sendDataDelay, which
 * post a "javascript:callback(arg)" load on the main handler. Bridge calls leave the pending
 * callback in the field method and upload settings in Avatar, type, url and fileStringList, which
 * onActivityResult, uploadIn and fileListener read later, so one operation's fields are
 * overwritten when another starts. EventBus events, broadcasts and the shake sensor drive payment
 * results, progress, music playback and the shake dialog.
 */
package com.lanlenex.cnamecard.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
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
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.diary.VoideDiaryPlayerActivity;
import com.lanlenex.cnamecard.activities.main.MusicLibActivity;
import com.lanlenex.cnamecard.activities.main.QrScanActivity;
import com.lanlenex.cnamecard.activities.messages.MessageActivity;
import com.lanlenex.cnamecard.activities.msg.MainWebEvent;
import com.lanlenex.cnamecard.activities.personalcenter.PersonalCenterMainActivity;
import com.lanlenex.cnamecard.activities.pictrues.ImageGroupsActivity;
import com.lanlenex.cnamecard.activities.pictrues.ImagesInGroupActivity;
import com.lanlenex.cnamecard.activities.vcardscan.VCardScanCameraActivity;
import com.lanlenex.cnamecard.amap.LocationMapActivity;
import com.lanlenex.cnamecard.base.BaseApp;
import com.lanlenex.cnamecard.bean.CallNativeMessage;
import com.lanlenex.cnamecard.bean.CardPageParams;
import com.lanlenex.cnamecard.bean.DownloadMessage;
import com.lanlenex.cnamecard.bean.GroupDetailBean;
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
import com.lanlenex.cnamecard.bean.ShakeBean;
import com.lanlenex.cnamecard.bean.VideoPlayMessage;
import com.lanlenex.cnamecard.bean.shoppingcart.H5EditionProductDescPageMessage;
import com.lanlenex.cnamecard.cardholder.CardHolderActivity;
import com.lanlenex.cnamecard.cardholder.ClassifiedDetailActivity;
import com.lanlenex.cnamecard.cardholder.ClassifiedListActivity;
import com.lanlenex.cnamecard.chat.ChatMainActivity;
import com.lanlenex.cnamecard.chat.InitImBasicInfo;
import com.lanlenex.cnamecard.chat.MainPresenterImp;
import com.lanlenex.cnamecard.chat.ShareCardToFriendActivity;
import com.lanlenex.cnamecard.createcarte.CarteActivity;
import com.lanlenex.cnamecard.dialog.DialNumberDialog;
import com.lanlenex.cnamecard.dialog.ScanCardDiaolg;
import com.lanlenex.cnamecard.dialog.ShakeViewDialog;
import com.lanlenex.cnamecard.hypermedia.HypermediaDetail;
import com.lanlenex.cnamecard.imthree.activity.AlipayBankListActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.AppManager;
import com.lanlenex.cnamecard.utils.BitmapUtils;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.DisplayUtils;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.ShakeTools;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.lanlenex.cnamecard.view.UpdateDialog;
import com.lanlenex.cnamecard.wallet.BankListActivity;
import com.lanlenex.cnamecard.wallet.ChangeActivity;
import com.lanlenex.cnamecard.wallet.WithdrawActivity;
import com.lanlenex.cnamecard.wallet.msg.WxAliMsg;
import com.lanlenex.cnamecard.wallet.payment.alipay.AliPay;
import com.lanlenex.cnamecard.wallet.payment.alipay.AlipayMessage;
import com.lanlenex.cnamecard.wallet.payment.paypal.PayPalHelper;
import com.lanlenex.cnamecard.wallet.payment.wechat.WechatPay;
import com.mf.MarketApplication;
import com.mf.baseUI.MyToast;
import com.mf.baseUI.dialog.MyFileUploadIF;
import com.mf.bean.CheckupdateBean;
import com.mf.bean.ScanQRcodeCardBean;
import com.mf.bean.ShareContentModel;
import com.mf.col.model.PayOrderInfo;
import com.mf.data.SharedH5Data;
import com.mf.protocol.Namecard;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.main.MainPageData;
import com.mf.protocol.main.MusicItem;
import com.mf.protocol.mynamecard.AutobiographyData;
import com.mf.upload.ZProgressHUD;
import com.mf.upload.photopicker.LocalImageHelper;
import com.mf.utils.AppUtils;
import com.mf.utils.BitmapUtil;
import com.mf.utils.DensityUtils;
import com.mf.utils.DownUtil;
import com.mf.utils.FileUtil;
import com.mf.utils.LanguageUtil;
import com.mf.utils.LogUtils;
import com.mf.utils.Logger;
import com.mf.utils.NetUtil;
import com.mf.utils.PictureUtil;
import com.mf.utils.PreferenceUtils;
import com.mf.utils.QRCodeUtil;
import com.mf.utils.RealPathUtils;
import com.mf.utils.SdCardUrl;
import com.mf.utils.StatusBarUtil;
import com.mf.view.helper.WebViewForKeyBoard;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;
import com.zdc.http.okhttp.callback.StringCallback;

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
 * Implements AMapLocationListener so that initLocation can register the activity itself;
 * onLocationChanged then caches each fix in mLocation for getSingleLocation and for any pending
 * page callback.
 */
public class MainWebActivity extends BaseActivity implements AMapLocationListener {
    public static final String TAG = "MainWebActivity";

    private WebView mWebView;
    private WebSettings settings;
    private MyToast myToast;
    private String launchUrlPage;
    /**
     * Local file path of the photo being captured; callTakePhotoAction sets it before starting the
     * camera and the TAKE_PHOTO result adds it to the upload list.
     */
    private String path;
    /**
     * method holds the JS callback name for the pending operation, and sendData(String) replies to
     * whatever it holds at that moment; type picks the branch in uploadIn ("leaveMsg" or anything
     * else). Both are set by bridge calls, not by the activity result that follows.
     */
    private String method, type, maxSelectCount, backGroundDrawable;
    /**
     * Upload endpoint given by the page; when null or empty uploadIn falls back to
     * ConfigUtil.uploadAvaterFile().
     */
    private String url;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each one
     * must stay distinct from the others listed here.
     */
    private static final int REQUEST_CODE = 110, TAKE_PHOTO = 6;
    private static final int SELECT_FILE = 1005;
    private static final int SELECT_VIDEO = 1004;
    private static final int QRCODEFORRESOULT = 272; //二维码
    private static final int REQUEST_CONTACT = 8;
    private static final int SELECT_LOCATION = 273;
    private static final int REQUESTCODE_FROM_FACE = 1002;//人脸识别
    private static final int REQUESTCODE_RECORD_VIDEO = 1003;//录制短视频
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 2;
    public static final int REQUEST_CODE_SYSTEM_PHOTO = 3;
    public static final int REQUEST_CODE_SYSTEM_PHOTO_SUCCESS = 4;
    /**
     * Directory where compressed or cropped photos are saved before upload; the trailing slash
     * lets callers append a timestamp file name directly, e.g. smallPath + "123456789.jpg".
     */
    public static String smallPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smallPicture/";
    public static final String CACHE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/1008/";
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_WORK_MOBILE = 17;

    /**
     * Values of the "pageType" intent extra. getPageTypePath turns them into hash routes for
     * module 2, and for module 1 only 12 and 13 get their own route.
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

    /**
     * Extra key under which a Namecard object is handed to CardHolderActivity.
     */
    private static final String NAME_CARD = "nameCard";

    /**
     * dirPath and cachePath are private app directories from getDir, used as the WebView
     * geolocation database path and app cache path; clearWebViewCache deletes the files under
     * cachePath. takePhoneName is a millisecond-timestamp file name such as "123456789.jpg".
     */
    private String dirPath, cachePath, takePhoneName;
    /**
     * fileStringList is the list of local paths the next uploadIn sends; each caller replaces or
     * clears it first. serverPath receives the URLs returned by the server, with slashes escaped.
     */
    private List<String> serverPath, fileStringList;
    private RelativeLayout mainLayot;
    /**
     * "1" selects the avatar upload URL in uploadIn and "0" makes fileListener show the server's
     * success message; every caller of uploadIn must set it first because uploadIn calls
     * Avatar.equals.
     */
    private String Avatar;
    private ClipboardManager clip;
    /**
     * Credentials appended to avatar and leaveMsg upload URLs; loadStartUrl reloads them from
     * preferences and callTakePhotoAction overwrites them from the page.
     */
    private String PassportID, PassportName, PowerKey;
    private ImageView img_loding;

    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 10;
    /**
     * Holds the result of isRunningForeground() from the last onStop; onStart compares it so the
     * page's timers are restarted only after the whole app was in the background. It starts false,
     * so the first onStart also sends the restart call.
     */
    private boolean isCurrentRunningForeground = false;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    private Handler mHandler = new Handler();

    /**
     * Cached once in onCreate; the keyboard listener compares the visible frame against this
     * height.
     */
    private int mScreenHeight;
    private float mDensity;
    private boolean mIsSoftKeyboardShowing;

    /**
     * Status bar height in pixels, -1 until initView reads the stored value (defaulting to 0);
     * onPageFinished converts it to dp for the page.
     */
    private int statusBarHeight = -1;

    /**
     * Counts page loads that finished without loadError being set.
     */
    private int loadCorrectTimes = 0;

    private View popwView = null;
    private PopupWindow popupWindow = null;
    private RelativeLayout error_rl, loading_rl;
    private RelativeLayout ll_view_19;
    private ImageView webview_image_state;
    private int versionCode;
    private String versionName;
    /**
     * isUpdatedApk is set when the installed version code is higher than the one stored in
     * preferences. loadError is set by the title, error and network checks and cleared only by
     * tapping the retry view in showPopw. isOpenPhoto makes callPhotoAlbumAction initialise
     * LocalImageHelper only once per activity.
     */
    private boolean isUpdatedApk = false, loadError = false, isOpenPhoto = false;
    private long oldtime = 0L;
    private DialNumberDialog mDialDialog;
    private ZProgressHUD mZProgressHUD;

    /**
     * Receives keyboard transitions from the global layout listener: whether the keyboard is shown
     * and the height difference in pixels.
     */
    public interface OnSoftKeyboardStateChangedListener {

        void OnSoftKeyboardStateChanged(boolean keyboardShown, int keyboardSize);
    }

    /**
     * Created in setKeyboardListener; each entry is called only when the keyboard state flips.
     */
    private ArrayList<OnSoftKeyboardStateChangedListener> mKeyboardStateListeners;

    /**
     * JS callback that checkAlipayResult calls with an empty argument when an intent carrying a
     * data URI arrives.
     */
    String mAlipayCreditCallback;
    /**
     * The bridge object also stores mVideoLength and mLocationH5Callback, which fileListener,
     * resetUploadVideo and onLocationChanged read, so it must exist (initWebview creates it)
     * before any of those run.
     */
    AndroidInteractiveJs mInterfaceJs;

    /**
     * Content types that shouldInterceptRequest attaches to files it serves from local storage or
     * assets.
     */
    public static final String MIME_JSON = "application/json";
    public static final String MIME_PNG = "image/png";
    public static final String MIME_JPEG = "image/jpeg";
    public static final String MIME_GIF = "image/gif";
    public static final String MIME_SVG = "image/svg+xml";
    public static final String MIME_CSS = "text/css";
    public static final String MIME_JAVASCRIPT = "application/x-javascript";


    /**
     * Replaced in onCreate by getLocalAsset(moduleType); this initial value is the module 1 path.
     */
    private String localAsset = "file:///android_asset/web/shop/index.html";

    private String localParentPath;
    private String localFile;

    public static final String KEY_IS_START_LOGIN_PAGE = "isStartLoginPage";
    //启动商城
    public static final String KEY_START_ADDRESS = "storeAddress";
    /**
     * True when the packaged "web" asset folder contains a "shop" entry; it decides whether the
     * start URL is local and whether shouldInterceptRequest serves files locally. Stays false if
     * listing the assets fails.
     */
    private boolean USE_INTERNAL_H5;

    /**
     * Read from the ISLOGIN preference in init; when true it also sets isFirstTimePassH5.
     */
    boolean isLoginedAgain = false;
    /**
     * Bridge methods run on the WebView's JavaBridge thread, so callBackNativeAction posts this
     * runnable to the view to run onBackPressed on the UI thread.
     */
    Runnable backRunnable = new Runnable() {
        @Override
        public void run() {
            onBackPressed();
        }
    };

    /**
     * Callback for FileUtil.uploadMultiFile. A success body is expected as JSON with "flag",
     * optional "message" and a "data" array of server paths; the result is sent to the page
     * callback in method, either as a video message or as {"message":[paths]}.
     */
    MyFileUploadIF fileListener = new MyFileUploadIF() {
        @Override
        public void OnSuccess(String msg) {//上传成功
            String message = getString(R.string.upload_success);

            Log.d("test000", msg);
            try {
                fileStringList.clear();

                serverPath = new ArrayList<>();
                JSONObject json = new JSONObject(msg);
                // getString returns "true" for both a JSON boolean true and the string "true", so
                // either form passes.
                if (json.getString("flag").equals("true")) {
                    if (json.has("message")) {
                        message = json.getString("message");
                    }
                    JSONArray jsonArray = json.getJSONArray("data");
                    // Throws when "data" is empty; the JSONException is caught below, no page
                    // callback is sent, and the progress HUD is still dismissed after the finally
                    // block.
                    jsonArray.getString(0);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each slash becomes backslash-slash so the path can sit inside a JS
                        // string, e.g. "img/a.png" becomes "img\/a.png".
                        String path = jsonArray.getString(i).replaceAll("/", "\\\\/");
                        serverPath.add(path);
                    }

                    // A non-zero mVideoLength means the upload was started from SELECT_VIDEO with
                    // [video, first frame], so the reply pairs the mp4 path with the png path; if
                    // several paths match, the last one wins.
                    if (mInterfaceJs.mVideoLength > 0) {
                        String imgStr = "";
                        String videoStr = "";
                        for (String uploadedPath : serverPath) {
                            if (uploadedPath.contains("mp4")) {
                                videoStr = uploadedPath;
                            } else if (uploadedPath.contains("png")) {
                                imgStr = uploadedPath;
                            }
                        }

                        RecordVideoCallbckMessage callbckMessage = new RecordVideoCallbckMessage(videoStr, imgStr, mInterfaceJs.mVideoLength);
                        Gson gson = new Gson();
                        String videoCallbckJson = gson.toJson(callbckMessage, RecordVideoCallbckMessage.class);
                        sendData(videoCallbckJson);
                    } else {
                        // serverPath has at least one entry here because the getString(0) call
                        // above would otherwise have thrown; the trailing comma is cut before
                        // closing, so two paths give {"message":["p1","p2"]}.
                        String paths = "{\"message\":[";
                        if (serverPath.size() > 0) {
                            for (String serverPath : serverPath) {
                                paths += "\"" + serverPath + "\",";
                            }
                            paths = paths.substring(0, paths.length() - 1) + "]}";
                        }
                        // Goes to the callback name currently in method.
                        sendData(paths);
                    }

                } else {
                    // Server reported failure: the HUD shows the server's message or the generic
                    // failure text; the return still runs the finally block, so the video flag is
                    // reset.
                    final String error_str = getString(R.string.upload_fail);
                    final String errorMessage = json.has("message") ? json.getString("message") : error_str;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mZProgressHUD != null) {
                                    mZProgressHUD.dismissWithFailure(errorMessage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path out of the try, including the failure return, so the next
                // upload does not inherit video mode.
                resetUploadVideo();
            }
            // Copied into a final local so the UI runnable can capture it.
            final String showToast = message;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mZProgressHUD != null)
                        mZProgressHUD.dismissDialog();

                    // Only an Avatar of "0" shows the success text; other values just close the
                    // HUD.
                    if ("0".equals(Avatar)) {
                        if (mZProgressHUD != null) {
                            mZProgressHUD.dismissWithSuccess(showToast);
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
        public void OnFailed(final String error) {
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
     * Store SSO URL from the launch intent; sent once per loadStartUrl by onPageFinished.
     */
    String mStoreSsoUrl;
    /**
     * Reset by loadStartUrl and set by the first onPageFinished, so _getSSOPathUrl is sent once
     * per start URL.
     */
    private boolean isLoadedFirstPage = false;
    boolean isFirstTimePassH5 = false;
    /**
     * True while the last finished page is a "#/base/card" route; shake detection runs only in
     * that state (onPageFinished, onResume).
     */
    private boolean isBaseCard = true;
    /**
     * The first base-card URL seen; MainWebEvent type 4 reloads it when another page is showing.
     */
    String mainWebUrl = "";

    /**
     * Picks the start URL. Internal H5 uses the copied file only when it exists and all assets
     * were copied, else the packaged asset page; otherwise the server base. Module 3 gets the base
     * alone, modules 1 and 2 get the route appended. Example: remote, moduleType 2, pageType 7
     * gives MOBILE_CARDAPP_URL + "#/billList".
     */
    String getFirstUrl(boolean useInternalH5) {
        String baseUrl;
        if (useInternalH5) {
            if (isExistsH5 && copiedAllAsset) {
                baseUrl = localFile;
            } else {
                baseUrl = localAsset;
            }
        } else {
            baseUrl = getH5Url(moduleType);
        }
        if (moduleType == 3) {
            return baseUrl;
        }

        if (moduleType == 1) {
            return baseUrl + getPageTypePath(moduleType, pageType, queryData);
        }

        return moduleType == 2 ? baseUrl + getPageTypePath(moduleType, pageType, queryData) : baseUrl;
    }

    /**
     * Modules 1 and 2 share one server base URL; shouldInterceptRequest uses the same value as the
     * prefix it rewrites to local paths.
     */
    String getH5Url(int moduleType) {
        if (moduleType == 1) {
            return com.mf.BuildConfig.MOBILE_CARDAPP_URL;
        } else if (moduleType == 2) {
            return com.mf.BuildConfig.MOBILE_CARDAPP_URL;
        } else
            return "edit";
    }

    String getLocalAsset(int moduleType) {

        return "file:///android_asset/web/" + getModuleDir(moduleType) + "/index.html";
    }

    /**
     * Maps 1 to "shop", 2 to "look" and every other value to "edit"; also names the copied
     * directory under h5/ROOT.
     */
    String getModuleDir(int moduleType) {
        if (moduleType == 1) {
            return "shop";
        } else if (moduleType == 2) {
            return "look";
        } else
            return "edit";
    }


    /**
     * Read from the intent in onCreate with default 1; selects the asset folder, layout, start
     * route and cookie URL.
     */
    int moduleType = 1;
    int pageType;
    /**
     * May become null when the intent has no "queryData"; getPageTypePath checks it with
     * TextUtils.isEmpty.
     */
    String queryData = "";
    boolean isFirstTimeStartApp = false;
    String editContent = "";

    /**
     * Returns the hash route for a module and page type, or "" when none applies. Module 1: 13
     * gives "#/login", 12 gives "#/shop/order-center", anything else "#/shop-index". isExitApp
     * also calls this, so the side effect in the edit-diary case runs there as well.
     */
    String getPageTypePath(int moduleType, int type, String urlQueryParams) {
        if (moduleType == 1) {
            if (type != PAGE_ENTRY_SHOP_LOGIN && type != PAGE_ENTRY_SHOP_ORDER_LIST) {
                return "#/shop-index";
            }
            if (type == PAGE_ENTRY_SHOP_LOGIN) {
                return "#/login";
            } else {
                return "#/shop/order-center";
            }
        } else if (moduleType == 2) {
            /**
             * PAGE_ENTRY_ACTIVE_NC 激活名片页
             * PAGE_ENTRY_AGENT_BEFORE 成为推广者（代理）之前
             * PAGE_ENTRY_AGENT 我是代理页
             * PAGE_ENTRY_CITY_SERVICE 市政服务Home
             * PAGE_ENTRY_ENVIROMENTAL_AMBASSDOR 环保大使
             * PAGE_ENTRY_TRANSFER 转账
             * PAGE_ENTRY_BILL 账单明细
             * PAGE_ENTRY_EDIT_DAIRY 编辑动态
             */
            switch (type) {
                case PAGE_BASE_CARD:
                    return "#/base/card";
                case PAGE_ENTRY_ACTIVE_NC:
                    return "#/activeUser";
                case PAGE_ENTRY_AGENT_BEFORE:
                    return "#/myAgentBefore";
                case PAGE_ENTRY_AGENT:
                    return "#/myAgent";
                case PAGE_ENTRY_CITY_SERVICE:
                    return "#/service";
                case PAGE_ENTRY_CITY_SERVICE_BEFORE:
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
                    // Starts a one-shot location fix so the page can later ask for it through
                    // getSingleLocation; initLocation returns at once if a client already exists.
                    initLocation();
                    if (TextUtils.isEmpty(urlQueryParams)) {
                        return "#/sendTopic?isMoments=true&isNative=true";
                    } else {
                        // Example: queryData "topicId=5" gives
                        // "#/sendTopic?isMoments=true&isNative=true&topicId=5".
                        return "#/sendTopic?isMoments=true&isNative=true&" + urlQueryParams;
                    }
                case PAGE_ENTRY_MY_FRIENDS_GROUP:
                    return "#/momentsList?isMe=true";
                case PAGE_ENTRY_INVITE_FRIEND:
                    // pname is URI-encoded so spaces or "&" in it cannot split the query; pid is
                    // inserted unchanged.
                    return "#/pages/reg/reg?passportID=" + pid + "&passportName=" + Uri.encode(pname);
                case PAGE_CHANGE_PHONE:
                    return "#/changePhone";
                case PAGE_INVITATION_RECORD:
                    return "#/invitationRecord";
                default:
                    break;
            }
        }

        return "";
    }

    /**
     * Order matters: the version check and USE_INTERNAL_H5 are settled before the local paths,
     * initView must run before anything touches mWebView, and initWebview installs the bridge
     * before the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launching with PersonalCenterMainActivity=true pushes that screen on top immediately.
        if (getIntent().hasExtra("PersonalCenterMainActivity") && getIntent().getBooleanExtra("PersonalCenterMainActivity", false)) {
            pushActivity(PersonalCenterMainActivity.class);
        }
        moduleType = getIntent().getIntExtra("moduleType", 1);
        pageType = getIntent().getIntExtra("pageType", 0);
        queryData = getIntent().getStringExtra("queryData");
        isLoginPage = getIntent().getBooleanExtra("isLoginPage", false);
        localAsset = getLocalAsset(moduleType);
        // Stores the new version code at once, so later in this onCreate updateVersionClearCache
        // sees equal versions and relies on isUpdatedApk instead.
        int lastVersion = PreferenceUtils.getPrefInt(this, ConfigUtil.VERSION, 0);
        int appVer = AppUtils.GetVersionCode(this);
        if (appVer > lastVersion) {
            isUpdatedApk = true;
            PreferenceUtils.setPrefInt(this, ConfigUtil.VERSION, appVer);
        }

        // The edit module (3) uses its own toolbar and ImmersionBar setup in initView instead of
        // the immersive status bar.
        if (moduleType != 3) {
            StatusBarUtil.immersive(this);
            com.onegravity.contactpicker.core.StatusBarUtil.setLightMode(this);
        }
        try {
            String[] assets = getResources().getAssets().list("web");
            List<String> assetList = Arrays.asList(assets);
            USE_INTERNAL_H5 = assetList.contains("shop");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "USE_INTERNAL_H5:" + USE_INTERNAL_H5);

        setContentView(moduleType == 3 ? R.layout.activity_webview_edit : R.layout.activity_webview);
        PayPalHelper.getInstance().startPayPalService(this);
        initMobPush();

        dirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        cachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        // Starts a background copy of the packaged "web" assets into filesDir/h5/ROOT without
        // loading anything afterwards.
        copyAssetToSDIfNotExit(false);
        localParentPath = getFilesDir().toString() + "/h5/ROOT/" + getModuleDir(moduleType) + "/";
        localFile = localParentPath + "index.html";
        File file = new File(localFile);
        isExistsH5 = file.exists();
        localFile = "file://" + localFile;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int systemUIConfig = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(systemUIConfig
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }

        clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        mDensity = getResources().getDisplayMetrics().density;
        myToast = new MyToast();
        // For module 3 the "content" extra is converted by StringUtils.getHtmlCodeForItem and
        // later sent to the page by onPageFinished.
        if (getIntent() != null) {
            isFirstTimeStartApp = getIntent().getBooleanExtra("firstTimeStartApp", false);
            if (moduleType == 3) {
                if (getIntent().hasExtra("content")) {
                    editContent = StringUtils.getHtmlCodeForItem(getIntent().getStringExtra("content"));
                } else {
                    editContent = "";
                }
            }
        }
        initView();
        boolean loadStartUrl = true;

        // After an upgrade the old copied tree for this module is deleted and copied again; the
        // start URL is then loaded by the copy thread once it finishes, not here.
        if (isExistsH5 && isUpdatedApk) {

            int deletedFileCount = SdCardUrl.deleteFile(new File(localParentPath));
            Log.d(TAG, " create deletedFileCount:" + deletedFileCount);
            copyAssetToSDIfNotExit(true);
            loadStartUrl = false;
        }
        if (loadStartUrl) {
            // When the start URL loads now, whether the copy ever completed comes from the saved
            // preference, since the thread started above may still be running.
            copiedAllAsset = PreferenceUtils.getPrefBoolean(this, ConfigUtil.HAVE_COPIED_ASSET, false);
        }
        // Must come after initView because clearWebViewCache reads mWebView.
        updateVersionClearCache();

        getIntent();
        mStoreSsoUrl = getIntent().getStringExtra(KEY_START_ADDRESS);

        // Loads the start URL now only when no recopy is pending.
        initWebview(loadStartUrl, isFirstTimeStartApp);
        setKeyboardListener();
        mZProgressHUD = ZProgressHUD.getInstance(this);

        // Paired with the unregister in onDestroy; both @Subscribe handlers receive events on the
        // main thread.
        EventBus.getDefault().register(this);
    }


    /**
     * The language preference defaults to "-1" when never set. The shake listener calls
     * httpsShakeData with an empty card ID, which sends the request without a cardID parameter.
     */
    @Override
    protected void init() {
        AppManager.getAppManager().addActivity(this);
        SharedH5Data.instance().setLanguage(PreferenceUtils.getPrefString(this, "language", "-1"));
        this.initImBasicInfo = new InitImBasicInfo(this);
        initImBasicInfo.loadBasicData();
        mainPresenterImp = new MainPresenterImp(null, this);
        mainPresenterImp.getOutLineMessage();
        isLoginedAgain = PreferenceUtils.getPrefBoolean(this, ConfigUtil.ISLOGIN, false);
        if (isLoginedAgain) {
            isFirstTimePassH5 = true;
        }
        startChatService();
        checkUpdate();
        ShakeTools.Companion.getInstance().initActivity(this).registeredMonitor(new ShakeTools.OnSensorChangedListener() {
            @Override
            public void onSensorChanged() {
                httpsShakeData("");
            }
        });
    }

    @Override
    protected void initData() {

    }

    InitImBasicInfo initImBasicInfo;
    MainPresenterImp mainPresenterImp;

    /**
     * The receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void initListener() {
        regBroadcastReceiver();
    }

    void notImplementationAction() {

    }

    /**
     * Sends the supported language ID for the device locale, quoted as a string, e.g.
     * javascript:cb('2'); a negative ID means unsupported and the page gets no reply.
     */
    private void sendOSLanguage2H5IfSupport(String callBack) {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        int languageId = LanguageUtil.toSupportedLanguageId(language, country);
        if (languageId >= 0 && !TextUtils.isEmpty(language)) {
            sendData(callBack, "" + languageId);
        }
    }

    /**
     * A custom push whose JSON has typeValue 1 triggers a shake request for the pushed cardID; a
     * missing key or invalid JSON is only logged.
     */
    private void initMobPush() {
        MobPush.addPushReceiver(new MobPushReceiver() {
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage customMessage) {

                if (!TextUtils.isEmpty(customMessage.getContent())) {
                    try {
                        JSONObject jb = new JSONObject(customMessage.getContent());
                        int typeValue = jb.getInt("typeValue");
                        if (typeValue == 1) {//被摇，接受接口请求

                            httpsShakeData(jb.getString("cardID"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
                Logger.d("myPush", "onNotifyMessageReceive");
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
                Logger.d("myPush", "onNotifyMessageOpenedReceive");
            }

            @Override
            public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
                Logger.d("myPush", "onTagsCallback");
            }

            @Override
            public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
                Logger.d("myPush", "onAliasCallback");
            }
        });
    }

    /**
     * heightDiff is the screen height minus the bottom of the visible frame; more than a third
     * counts as a keyboard. Example: 1920 px screen, visible bottom 1100 gives 820 > 640, so
     * shown.
     */
    private void setKeyboardListener() {
        mIsSoftKeyboardShowing = false;
        mKeyboardStateListeners = new ArrayList<>();
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                final Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int heightDiff = mScreenHeight - r.bottom;
                boolean isKeyboardShowing = false;
                if (heightDiff > mScreenHeight / 3) {
                    // more than a third of the screen, probably a keyboard
                    isKeyboardShowing = true;
                }

                // Listeners hear only transitions, not every layout pass.
                if ((mIsSoftKeyboardShowing && !isKeyboardShowing)
                        || (!mIsSoftKeyboardShowing && isKeyboardShowing)) {
                    mIsSoftKeyboardShowing = isKeyboardShowing;
                    for (int i = 0; i < mKeyboardStateListeners.size(); i++) {
                        mKeyboardStateListeners.get(i).OnSoftKeyboardStateChanged(mIsSoftKeyboardShowing, heightDiff);
                    }
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private LocationCallBackMessage mLocation = null;

    /**
     * Only fixes with error code 0 are used; mLocation is created once and updated in place, then
     * sent as JSON to the callback that getSingleLocation left pending, if any.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                if (mLocation == null)
                    mLocation = new LocationCallBackMessage();

                mLocation.setCountry(aMapLocation.getCountry());
                mLocation.setProvince(aMapLocation.getProvince());
                mLocation.setCity(aMapLocation.getCity());
                mLocation.setDistrict(aMapLocation.getDistrict());
                mLocation.setLatitude(Double.toString(aMapLocation.getLatitude()));
                mLocation.setLongitude(Double.toString(aMapLocation.getLongitude()));
                Gson gson = new Gson();
                String locationJson = gson.toJson(mLocation);

                if (mInterfaceJs != null && !TextUtils.isEmpty(mInterfaceJs.mLocationH5Callback)) {
                    sendData(mInterfaceJs.mLocationH5Callback, locationJson);
                }
            }
        }
    }

    /**
     * True only when a version was stored before (non-zero) and the installed version is higher,
     * so a first install gives false.
     */
    private boolean updatedApk() {
        int lastVersion = PreferenceUtils.getPrefInt(this, ConfigUtil.VERSION, 0);
        int appVer = AppUtils.GetVersionCode(this);
        if (lastVersion != 0 && appVer > lastVersion) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the app cache directory and WebView cache without reloading when the app was
     * upgraded.
     */
    private void updateVersionClearCache() {
        int lastVersion = PreferenceUtils.getPrefInt(this, ConfigUtil.VERSION, 0);
        int appVer = AppUtils.GetVersionCode(this);
        if (isUpdatedApk || appVer > lastVersion) {
            PreferenceUtils.setPrefInt(this, ConfigUtil.VERSION, appVer);
            clearWebViewCache(false);
        }
    }

    /**
     * Written by the copy thread and read on the UI thread by getFirstUrl; the preference
     * HAVE_COPIED_ASSET keeps it across launches.
     */
    private boolean copiedAllAsset = false;

    /**
     * Copies only files that do not already exist, on a separate thread at maximum priority. With
     * loadStartUrl true the start URL is loaded afterwards through mHandler, because the WebView
     * must be used on the UI thread; an exception is only logged, and then nothing is loaded.
     */
    private void copyAssetToSDIfNotExit(final boolean loadStartUrl) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long startCopy = System.currentTimeMillis();
                    Log.d(TAG, "startCopy:" + startCopy);
                    int copyCount = FileUtil.copyAssetsToDstIfNotExist(MainWebActivity.this, "web", (getFilesDir().toString() + "/h5/ROOT"));
                    copiedAllAsset = true;
                    PreferenceUtils.setPrefBoolean(MainWebActivity.this, ConfigUtil.HAVE_COPIED_ASSET, true);
                    long endCopy = System.currentTimeMillis();
                    Log.d(TAG, "EndCopy:" + (endCopy - startCopy) + " copyCount:" + copyCount + " loadStartUrl:" + loadStartUrl);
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
     * Whether this module's index.html existed in the copied tree when onCreate checked; decides
     * both the start URL and how requests are rewritten.
     */
    private boolean isExistsH5;

    /**
     * At most one download receiver is kept: callDownLoadAction unregisters the previous one
     * before starting a new download.
     */
    private DownUtil.DownloadReceiver downloadReceiver;

    private void unregisterDownload() {
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Releases what onCreate and initListener set up: PayPal service, the music receiver, the HUD,
     * the layout listener (the method name differs below API 16), the download receiver, EventBus
     * and any location client; the WebView is destroyed last.
     */
    @Override
    protected void onDestroy() {
        PayPalHelper.getInstance().stopPayPalService(this);
        unregisterReceiver(broadcastReceiver);

        if (mZProgressHUD != null) {
            mZProgressHUD.blanking();
            mZProgressHUD = null;
        }

        if (Build.VERSION.SDK_INT >= 16) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }

        unregisterDownload();
        EventBus.getDefault().unregister(this);
        if (null != locationClient) {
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
     * Root view height minus visible frame height; e.g. a 1920 px root with a 1100 px visible
     * frame gives 820.
     */
    private int getKeyboardHeight() {
        View rootView = getWindow().getDecorView();
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = (r.bottom - r.top);
        int screenHeight = rootView.getHeight();
        return screenHeight - heightDiff;
    }

    /**
     * The login-page flag decides which placeholder shows until the first successful page load
     * hides both.
     */
    private void initView() {

        statusBarHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        LayoutInflater inflater = LayoutInflater.from(this);
        popwView = inflater.inflate(R.layout.activity_error__actvity, null);

        error_rl = popwView.findViewById(R.id.error_rl);

        // Full-screen error popup shown by showPopw when a load fails.
        popupWindow = new PopupWindow(popwView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PassportID = "";
        PassportName = "";

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = info.versionName;
        versionCode = info.versionCode;
        mainLayot = findViewById(R.id.activity_main);
        webview_image_state = findViewById(R.id.webview_image_state);
        ll_view_19 = findViewById(R.id.ll_view_19);
        loading_rl = findViewById(R.id.loading_rl);

        if (isLoginPage) {
            ll_view_19.setVisibility(View.VISIBLE);
            loading_rl.setVisibility(View.GONE);
        } else {
            ll_view_19.setVisibility(View.GONE);
            loading_rl.setVisibility(View.VISIBLE);
        }
        mWebView = findViewById(R.id.webview_im);

        WebViewForKeyBoard helper = new WebViewForKeyBoard(mWebView);

        // The edit module gets a toolbar with a back button that simply finishes the activity.
        if (moduleType == 3) {
            setSinkIntoHeigthColor(findViewById(R.id.sink_into), 1, R.color.theme_background);
            ((TextView) findViewById(R.id.toolbar_title_tv)).setText(getString(R.string.product_description));
            findViewById(R.id.toolbar_backbtn_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ImmersionBar.with(MainWebActivity.this).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        }

        // Animated loading image shown in loading_rl until onPageFinished hides it.
        Glide.with(this).load("file:///android_asset/loading_web.gif").diskCacheStrategy(DiskCacheStrategy.ALL).into(webview_image_state);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Configures cookies, settings, clients and the bridge on mWebView, then loads the start URL
     * when loadStartUrl is true; otherwise the copy thread loads it later.
     */
    private void initWebview(boolean loadStartUrl, final boolean firstTimeStartApp) {

        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        mWebView.setBackgroundColor(Color.TRANSPARENT);

        settings = mWebView.getSettings();
        settings.setTextZoom(100);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for location permission with request code 1 when coarse location is not
            // granted.
            if (ContextCompat.checkSelfPermission(MainWebActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(MainWebActivity.this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION}, 1);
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
        settings.setAppCachePath(cachePath);
        settings.setGeolocationDatabasePath(dirPath);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowUniversalAccessFromFileURLs(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Returning true consumes the long press, so the default selection menu appears only on
        // editable fields.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // 仅输入框允许长按
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                return result.getType() != WebView.HitTestResult.EDIT_TEXT_TYPE;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            // A title containing "error" in any case marks the load as failed; below API 23 titles
            // with 404, 500, 502 or "Error" also count, since the request-based onReceivedError
            // below is an API 23 callback.
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);

                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    loadError = true;
                }

                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("502")) {
                        loadError = true;
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }

            // Shows the requesting origin; the answer is passed with retain=false, so the choice
            // is not remembered.
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                new AlertDialog.Builder(MainWebActivity.this)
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

            // Page console output is logged under "myWeb" and consumed.
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d("myWeb", "MainWEB:" + cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId() + " level:" + cm.messageLevel());
                return true;
            }

            // An empty full-size layout shown while video loads.
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(MainWebActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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

            // Errors for URLs that do not contain the host string checked here are ignored;
            // connect and timeout errors mark the load as failed so onPageFinished shows the error
            // popup.
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                if (!request.getUrl().toString().contains("webhost.example")) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (error.getErrorCode() == 404 || error.getErrorCode() == 500) {
                        loadError = true;
                    }

                    if (error.getErrorCode() == ERROR_CONNECT || error.getErrorCode() == ERROR_TIMEOUT) {

                        loadError = true;
                    }
                }

            }

            // URLs that ConfigUtil.isAppPage rejects are opened by another app through
            // ACTION_VIEW, outside the bridge; if nothing can handle them the exception is
            // swallowed. App pages are loaded in this WebView after a cookie flush.
            @SuppressLint("LongLogTag")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                Log.e(TAG, s);
                if (!ConfigUtil.isAppPage(s)) {
                    // not one of the app's pages: it opens outside the app, away from the JS bridge
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    return true;
                }
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.getCookie(s);
                cookieManager.flush();
                view.loadUrl(s);
                return true;
            }

            // With internal H5 enabled, requests for known file types are served from the copied
            // tree or packaged assets by rewriting the server base URL; anything not handled falls
            // back to the normal network request.
            @SuppressLint("NewApi")
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String srcUrl = request.getUrl().toString();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.getCookie(srcUrl);
                cookieManager.flush();
                if (USE_INTERNAL_H5) {

                    String replacedUrl;
                    Log.e("debug", "before URL:" + srcUrl);
                    if (isExistsH5) {
                        String baseURL = getH5Url(moduleType);
                        replacedUrl = srcUrl.replace(baseURL + "/", localParentPath);
                    } else {
                        String baseURL = getH5Url(moduleType);
                        // Assets only: "BASE/static/a.png" becomes "web/static/a.png", relative to
                        // the asset root. A URL without the base stays unchanged, fails to open,
                        // and reaches super through the catch.
                        replacedUrl = srcUrl.replace(baseURL, "web");
                    }

                    Log.e("debug", "after URL:" + replacedUrl);
                    try {
                        String[] imageSupportType = {".png", ".jpg", ".gif", ".svg", ".css", ".json"};

                        String[] imageMIMEType = {
                                MIME_PNG, MIME_JPEG, MIME_GIF, MIME_SVG, MIME_CSS, MIME_JSON
                        };
                        String findMIMEType = null;

                        // Matches on the URL suffix, so a query string such as "a.png?x=1" matches
                        // no type and skips this branch.
                        for (int i = 0; i < imageSupportType.length; i++) {
                            if (srcUrl.endsWith(imageSupportType[i])) {
                                findMIMEType = imageMIMEType[i];
                            }
                        }
                        if (isExistsH5) {
                            if (replacedUrl.startsWith("file://")) {
                                replacedUrl = replacedUrl.replace("file://", "");
                            }
                        }
                        if (findMIMEType != null) {
                            InputStream inputStream;
                            if (isExistsH5) {
                                File file = new File(replacedUrl);
                                if (file.exists()) {
                                    inputStream = new FileInputStream(file);
                                } else {
                                    // A missing local file falls back to the network request
                                    // rather than failing.
                                    return super.shouldInterceptRequest(view, request);
                                }
                            } else {
                                AssetManager assetManager = getAssets();
                                inputStream = assetManager.open(replacedUrl);
                            }
                            return new WebResourceResponse(findMIMEType, "UTF-8", inputStream);
                        } else if (srcUrl.substring(srcUrl.lastIndexOf("/") + 1).contains(".js")) {
                            InputStream inputStream = null;
                            if (isExistsH5) {
                                // Drops a "?v=" version suffix before opening, e.g. "app.js?v=3"
                                // becomes "app.js".
                                String onlyfileName = replacedUrl.split("\\?v=")[0];
                                File file = new File(onlyfileName);
                                if (file.exists()) {
                                    inputStream = new FileInputStream(file);
                                } else {
                                    return super.shouldInterceptRequest(view, request);
                                }
                            } else {

                                AssetManager assetManager = getAssets();
                                inputStream = assetManager.open(replacedUrl.split("\\?v=")[0]);
                            }
                            return new WebResourceResponse(MIME_JAVASCRIPT, "UTF-8", inputStream);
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

            // Runs after every page finishes: passes the status bar height, tracks whether the
            // base card route is showing, decides between the error popup and app info, and
            // triggers the one-time SSO, edit-content and intent steps.
            @Override
            public void onPageFinished(WebView view, final String url) {
                // Example: a 72 px status bar at density 3 gives {"message":"24"}.
                String statusBarJsonStr = "{\"message\":\"" + StatusBarUtil.px2dip(MainWebActivity.this, statusBarHeight) + "\"}";
                mWebView.loadUrl("javascript:_getAppStatusHeightCallJs(" + "'" + statusBarJsonStr + "'" + ")");
                // Pages containing "chart-all" keep the shake state and orientation unchanged; any
                // other landscape page is forced back to portrait.
                if (!url.contains("chart-all")) {
                    if (url.contains("#/base/card")) {
                        isBaseCard = true;
                        if (TextUtils.isEmpty(mainWebUrl))
                            mainWebUrl = url;
                        ShakeTools.Companion.getInstance().startShake();
                    } else {
                        isBaseCard = false;
                        ShakeTools.Companion.getInstance().stopShake();
                    }

                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }

                CookieSyncManager.createInstance(MainWebActivity.this);
                CookieSyncManager.getInstance().sync();
                CookieManager cm = CookieManager.getInstance();
                // The cookie is only read to log whether one is set.
                String cookieStr = getCookie(moduleType == 2);
                if (TextUtils.isEmpty(cookieStr)) {
                    LogUtils.e("--------------------------------------------------------------------------------------------------------------->null");
                } else {
                    LogUtils.e("--------------------------------------------------------------------------------------------------------------->cookie set");
                }
                LogUtils.e("url--------------------------------------------------------------------------------------------------------------->" + url);
                cm.flush();
                // No network counts as a failed load even when the page itself finished.
                if (!NetUtil.isNetworkConnected()) {
                    myToast.initToast(MainWebActivity.this, R.string.check_network);
                    loadError = true;
                }

                if (loadError == false) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    if (loadCorrectTimes == 0) {
                        if (isFirstTimeStartApp) {
                        }
                    }
                    loadCorrectTimes++;

                    // Posted so the app name and {"versionNumber":...,"udid":...} reach the page
                    // after the current callback returns.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl("javascript:_printAppNameCallJs(" + "'" + "Android" + "'" + ")");
                            String jsonStr = "{\"versionNumber\":" + "\"" + versionName + "\"" + "," + "\"udid\":" + "\"" + PreferenceUtils.getPrefString(MarketApplication.instance(), ConfigUtil.DEVICEUUID, "") + "\"" + "}";
                            mWebView.loadUrl("javascript:_getAppInfoCallJs(" + "'" + jsonStr + "'" + ")");
                        }
                    });
                    ll_view_19.setVisibility(View.GONE);
                    loading_rl.setVisibility(View.GONE);
                } else {
                    showPopw("");
                }

                super.onPageFinished(view, url);
                // Sends the store SSO URL on the first finished page after loadStartUrl only.
                if (!TextUtils.isEmpty(mStoreSsoUrl) && !isLoadedFirstPage) {
                    isLoadedFirstPage = true;
                    sendData("_getSSOPathUrl", "{\"url\":\"" + mStoreSsoUrl + "\"}");
                }

                if (moduleType == 3) {
                    // Not wrapped in extra quotes: the argument already holds two quoted JS
                    // strings, the edit content and SHOP_CARDAPP_URL, giving
                    // _setEditContent('...','...').
                    sendDataDelay("_setEditContent", "'" + editContent + "'" + ",'" + com.mf.BuildConfig.SHOP_CARDAPP_URL + "'", 0, false, false);
                }

                // Only the first finished page schedules this check, two seconds later;
                // loadStartUrl schedules its own as well.
                if (!isFirst) {
                    isFirst = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkIntent(getIntent(), true);
                        }
                    }, 2000);
                }

                // Refreshes the shared user profile after every finished page.
                getMainRequest();
                if (isBaseCard) {
                    mWebView.loadUrl("javascript:getLanguageValueBack('" + SharedH5Data.instance().getLanguage() + "')");
                }
            }

            // Every certificate error cancels the request, so such pages are not shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        // Registered before the first load so that page already has window.messageHandlers.
        mInterfaceJs = new AndroidInteractiveJs();
        mWebView.addJavascriptInterface(mInterfaceJs, "messageHandlers");

        if (loadStartUrl) {
            loadStartUrl();
        }
    }

    /**
     * Reloads the stored credentials, computes the start URL, resets the SSO flag so the URL is
     * re-sent, and runs checkIntent two seconds after starting the load.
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

    private boolean isFirst;

    /**
     * setIntent is not called, so the delayed checks elsewhere keep reading the original launch
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkIntent(intent, true);
    }


    private void checkIntent(Intent intent, boolean isStartupPage) {
        if (null == intent) return;
        checkAlipayResult(intent);
        checkIntentNotificationLink(intent, isStartupPage);
    }

    /**
     * startJsPage 1 calls the page's map function; any other value loads "#/index" from the local
     * copy, or from the SSO URL when no copy exists. Returns true for any non-null intent.
     */
    private boolean checkStartJsPage(Intent intent) {
        if (null != intent) {
            int startJsPage = intent.getIntExtra("startJsPage", -1);
            if (startJsPage == 1) { // map page
                mWebView.loadUrl("javascript:startHotMapPageCallJs()");
                return true;
            }
            String url = (isExistsH5 ? localFile : mStoreSsoUrl) + "#/index";
            mWebView.loadUrl(url);
            return true;
        }
        return false;
    }

    /**
     * Any intent carrying a data URI triggers the stored Alipay callback with an empty argument.
     */
    private void checkAlipayResult(Intent intent) {
        if (null != intent) {
            Uri uri = intent.getData();
            if (null != uri) {
                Log.d(TAG, "checkAlipayResult: " + uri);
                if (!TextUtils.isEmpty(mAlipayCreditCallback)) {
                    sendData(mAlipayCreditCallback, "");
                }
            }
        }
    }

    private void checkIntentNotificationLink(Intent intent, boolean isStartupPage) {

        notImplementationAction();
    }

    /**
     * Deletes the files under cachePath and clears the WebView cache. With needReload,
     * "?h5version=new" is inserted before the hash, e.g. "index.html#/home" becomes
     * "index.html?h5version=new#/home"; a URL without "#", or with "#" first, reloads unchanged.
     */
    public void clearWebViewCache(boolean needReload) {
        if (!TextUtils.isEmpty(cachePath)) {

            String currentUrl = mWebView.getUrl();
            int deletedFileCount = SdCardUrl.deleteFile(new File(cachePath));
            Log.d(TAG, "deletedFileCount:" + deletedFileCount + " mWebView:" + currentUrl);
            mWebView.clearCache(true);
            if (currentUrl != null && needReload) {
                String newUrl = currentUrl;
                int index = currentUrl.indexOf('#');
                if (index > 0) {
                    newUrl = currentUrl.substring(0, index) + "?h5version=new" + currentUrl.substring(index);
                }
                // History is cleared so back does not return to a page rendered from the old
                // cache.
                mWebView.clearHistory();
                mWebView.loadUrl(newUrl);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Checks up to 30 running services for an exact class name match.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean result = false;

        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(30);

        if (runningServiceInfos.size() <= 0) {
            return false;
        }

        for (int i = 0; i < runningServiceInfos.size(); i++) {
            if (runningServiceInfos.get(i).service.getClassName().equals(className) == true) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Asks the user to install the newer build and, on confirm, opens the download page in a
     * browser.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.hint);
        builder.setMessage(R.string.install_hint);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Uri content_url = Uri.parse("https://www.pgyer.com/APP_ID");
                Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                startActivity(intent);
            }
        });
        builder.show();

    }

    /**
     * Plays the default notification sound once.
     */
    private void system_hint() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone rt = RingtoneManager.getRingtone(getApplicationContext(), uri);
        rt.play();

    }

    /**
     * On pages that isExitApp treats as top level, or when no URL is loaded, back goes to the
     * activity's default handling; elsewhere it steps back through WebView history while history
     * exists.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExitApp(mWebView.getUrl()))
                return super.onKeyDown(keyCode, event);
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Compares the text after the last "/" of the URL with the listed routes and with the route
     * this activity opened. Examples: "...#/cart?id=1" gives "cart?id=1", which starts with
     * "cart?", so true; pageType 7 makes "billList" an exit page too.
     */
    private boolean isExitApp(String url) {
        if (TextUtils.isEmpty(url))
            return true;
        String[] exitApps = {"index", "login", "shop-mine", "cart", "sort", "shop-index", "lookCity"};
        String hash = getPageTypePath(moduleType, pageType, queryData);
        String disPlayUrl = hash.substring(hash.lastIndexOf("/") + 1, hash.length());
        String urlHash = url.substring(url.lastIndexOf("/") + 1, url.length());
        boolean find = false;

        for (String exitApp : exitApps) {
            if (urlHash.equals(exitApp) || urlHash.startsWith(exitApp + "?")) {
                find = true;
            }
        }

        if (!find && urlHash.equals(disPlayUrl)) {
            find = true;
        }
        return find;
    }


    /**
     * Replies to the callback currently stored in method.
     */
    public void sendData(String arg) {
        sendData(method, arg);
    }


    /**
     * Wraps arg in single quotes, e.g. sendData("cb", "{\"a\":1}") runs javascript:cb('{"a":1}');
     * JSON with double quotes fits, a single quote in arg would need escaping by the caller.
     */
    public void sendData(@NonNull String method, String arg) {

        sendDataDelay(method, arg, 0, true, false);
    }

    /**
     * An empty function name is logged and dropped. The call is posted to the main handler, so it
     * may be made from the bridge thread or network callbacks; delaySeconds is in seconds and
     * multiplied by 1000.
     */
    public void sendDataDelay(final String method, final String arg, final int delaySeconds, final boolean surroundWithSingleQuate, final boolean isSendObject) {

        if (TextUtils.isEmpty(method)) {
            Log.e(TAG, "sendData error, empty function name for data: " + arg);
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String text = surroundWithSingleQuate ? ("'" + arg + "'") : arg;
                final String call = "javascript:" + method + "(" + text + ")";
                Log.d(TAG, "call:" + call);
                mWebView.loadUrl(call);
            }
        }, delaySeconds * 1000);

    }

    /**
     * Calls a page function with no arguments on the main thread.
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
     * False when the result is not RESULT_OK, when data is null, or when there is no network (with
     * a toast); true otherwise.
     */
    private boolean checkData(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (!NetUtil.isNetworkConnected()) {
                myToast.initToast(this, R.string.no_network_retry);
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Each case reads the fields that the matching bridge call set before launching; any exception
     * is caught, and it also clears LocalImageHelper's selection. PayPal confirmation then runs
     * for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {

                case REQUEST_CODE_SYSTEM_PHOTO:
                    if (resultCode == Activity.RESULT_OK) {
                        startPhotoZoom(data.getData());
                    }
                    break;
                // No resultCode check here: a cancelled crop has null data and throws, which the
                // outer catch absorbs. The cropped bitmap from the "data" extra is saved under
                // smallPath and uploaded.
                case REQUEST_CODE_SYSTEM_PHOTO_SUCCESS: {

                    fileStringList = new ArrayList<>();
                    takePhoneName = System.currentTimeMillis() + ".jpg";

                    Bundle bundle = data.getExtras();
                    Bitmap bitmap = bundle.getParcelable("data");
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                    PictureUtil.save(MainWebActivity.this, smallPath + takePhoneName, bitmap);
                    fileStringList.add(smallPath + takePhoneName);
                    if (!NetUtil.isNetworkConnected()) {
                        myToast.initToast(this, R.string.no_network_retry);
                        return;
                    }
                    uploadIn();
                    break;
                }
                case REQUEST_CODE:
                    notImplementationAction();
                    break;
                case SELECT_LOCATION:
                    // the place picked on the map goes to the page's callBack
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // The callback name travelled through LocationMapActivity and comes back
                        // in the result extras.
                        sendData(data.getStringExtra("callBack"), LocationMapActivity.placeMessage(data));
                    }
                    break;
                case QRCODEFORRESOULT://返回的二维码
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        String rawResult = data.getStringExtra("rawResult");
                        String callback = data.getStringExtra("callback");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", rawResult);
                        // The raw scan text is placed inside single quotes in the JS call.
                        mWebView.loadUrl("javascript:_getScanCodeCallBackJs ('" + rawResult.toString() + "')");
                    }
                    break;
                case REQUEST_CODE_GETIMAGE_BYCROP:
                    /**
                     * 处理缩略图
                     */
                    fileStringList = new ArrayList<>();

                    // Each checked image is compressed by PictureUtil.getimage, saved under
                    // smallPath with a timestamp name, and recycled; the selection is cleared
                    // afterwards whether or not it was used.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        //获取选中的图片
                        List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                        for (int k = 0; k < files.size(); ++k) {
                            //这里对文件进行压缩文件的上传
                            takePhoneName = System.currentTimeMillis() + ".jpg";
                            Uri sourceUri = Uri.parse(files.get(k).getOriginalUri());
                            path = PictureUtil.getImagePath(MainWebActivity.this, sourceUri);

                            Bitmap photo = PictureUtil.getimage(path);
                            PictureUtil.save(MainWebActivity.this, smallPath + takePhoneName, photo);
                            if (photo != null && !photo.isRecycled()) {
                                photo.recycle();
                                System.gc();
                            }

                            fileStringList.add(smallPath + takePhoneName);
                        }
                    }
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    if (fileStringList.size() > 0) {
                        if (!NetUtil.isNetworkConnected()) {
                            myToast.initToast(this, R.string.no_network_retry);
                            return;
                        }
                        uploadIn();
                    }
                    break;
                case TAKE_PHOTO://拍照
                    if (resultCode == Activity.RESULT_OK) {
                        // path was set by callTakePhotoAction, which also created a fresh
                        // fileStringList.
                        fileStringList.add(path);
                        if (!NetUtil.isNetworkConnected()) {
                            myToast.initToast(this, R.string.no_network_retry);
                            return;
                        }
                        uploadIn();
                    }

                    break;
                case SELECT_FILE:
                    if (!checkData(requestCode, resultCode, data)) return;
                    if (null != fileStringList) {
                        fileStringList.clear();
                    } else {
                        fileStringList = new ArrayList<>();
                    }
                    // The URI of selected file
                    Uri uri = data.getData();
                    String filePath = RealPathUtils.getPath(this, uri);
                    Log.d(TAG, "uri:" + filePath);
                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        // 10485760 bytes is 10 × 1024 × 1024, so files over 10 MiB are rejected;
                        // method is cleared so a later sendData(arg) has no target and is dropped.
                        if (file.exists() && file.length() > 10485760L) {
                            toast(R.string.please_select_small_file);
                            method = "";
                            return;
                        }
                        fileStringList.add(filePath);
                        uploadIn();
                    } else {
                        method = "";
                    }
                    break;
                case SELECT_VIDEO:
                    if (!checkData(requestCode, resultCode, data)) return;
                    // The video's first frame is written to capimage.png in the external cache and
                    // uploaded with it; mVideoLength = 1 makes fileListener reply in the video
                    // format.
                    String path = FileUtil.getRealPathFromURI_API19(this, data.getData());
                    String outPath = getExternalCacheDir().getAbsolutePath() + "/capimage.png";
                    FileUtil.getVideoFirstFrame(this, path, outPath);
                    LogUtils.e("path============" + path + "<------------->outPath=======" + outPath);
                    mInterfaceJs.mVideoLength = 1;
                    fileStringList = new ArrayList<>();
                    fileStringList.add(path);
                    fileStringList.add(outPath);
                    uploadIn();
                    break;
                // The picked contact is used to send the SMS from the dial dialog.
                case REQUEST_CONTACT:
                    if (resultCode == RESULT_OK) {
                        getContacts(data);
                    }

                    break;
                case REQUESTCODE_FROM_FACE:
                    if (resultCode == RESULT_OK) {
                        // The face screen returns its result in "tokens", which is passed quoted
                        // to _humanFaceLoginCallJs.
                        String exception = data.getStringExtra("tokens");
                        mWebView.loadUrl("javascript:_humanFaceLoginCallJs('" + exception + "')");
                    }
                    break;
            }

        } catch (Exception e) {
            if (LocalImageHelper.getInstance() != null) {
                if (LocalImageHelper.getInstance().getCheckedItems() != null) {
                    if (!LocalImageHelper.getInstance().getCheckedItems().isEmpty()) {
                        LocalImageHelper.getInstance().getCheckedItems().clear();
                    }
                }
            }
            e.printStackTrace();
        }
        PayPalHelper.getInstance().confirmPayResult(requestCode, resultCode, data, new PayPalHelper.PayPalResult() {
            @Override
            public void success(String orderID) {
                String orderId = orderID;
                Logger.d("paypal", "orderID:" + orderId);
                String payResultStr_02 = MainWebActivity.this.getString(R.string.pay_success);
                // PayPal success reaches the callback that callOtherpalPayAction stored in method.
                sendData(method, "{\"isPaypalSuccess\":\"6\", \"message\":\"" + payResultStr_02 + "\"}");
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

    public void startPhotoZoom(Uri uri) {

        notImplementationAction();

    }

    /**
     * Shows the uploading HUD on the UI thread and uploads fileStringList on a new thread. Avatar
     * "1" and type "leaveMsg" use an endpoint with credentials; any other value uses the generic
     * one. Example for the generic branch with url empty: uploadAvaterFile() +
     * "&FileTotal=2&CategoryName=im&...".
     */
    private void uploadIn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mZProgressHUD)
                    mZProgressHUD.show(R.string.uploading_text);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new LinkedHashMap<String, String>();
                param.put("InputName", "uploadFile_");
                String cookieStr = getCookie(moduleType == 2);
                // Requires Avatar non-null; when it is not "1", type must also be non-null.
                if (Avatar.equals("1")) {//上传头像
                    String baseUrlRequest;
                    if (TextUtils.isEmpty(url)) {
                        baseUrlRequest = ConfigUtil.uploadAvaterFile();
                    } else {
                        baseUrlRequest = url + "?cmd=default&";
                    }
                    FileUtil.uploadMultiFile(fileListener, baseUrlRequest +
                            "&FileTotal=" + fileStringList.size() + "&AppName=Android&CategoryName=im&Avatar=1&MsgType=2&LangID=1&_isAjax=true" +
                            "&pkey=" + PowerKey + "&pid=" + PassportID + "&pname=" + PassportName, fileStringList, cookieStr, param);

                } else if (type.equals("leaveMsg")) {

                    String baseUrlRequest;
                    if (TextUtils.isEmpty(url)) {
                        baseUrlRequest = ConfigUtil.uploadAvaterFile();
                    } else {
                        baseUrlRequest = url + "?cmd=default&";
                    }
                    FileUtil.uploadMultiFile(fileListener, baseUrlRequest +
                            "&FileTotal=" + fileStringList.size() + "&AppName=Android&CategoryName=im&Avatar=0&MsgType=2&LangID=1&_isAjax=true" +
                            "&pkey=" + PowerKey + "&pid=" + PassportID + "&pname=" + PassportName, fileStringList, cookieStr, param);
                } else {
                    FileUtil.uploadMultiFile(fileListener, (TextUtils.isEmpty(url) ? ConfigUtil.uploadAvaterFile() + "&" : url + "?cmd=default&") + "FileTotal=" + fileStringList.size() + "&CategoryName=im&AppName=Android&MsgType=2&LangID=1&_isAjax=true", fileStringList, cookieStr, param);
                }

            }
        }).start();

    }

    /**
     * Tells the page to restart timers ('1') when returning from the background, then refreshes
     * the main page data on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!isCurrentRunningForeground) {
            Log.e(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
            mWebView.loadUrl("javascript:_closeAllIntervalCallJs('1')");
        }
        requestPageData();

    }

    /**
     * Clears the video flag so the next upload replies in the image format.
     */
    void resetUploadVideo() {
        mInterfaceJs.mVideoLength = 0;
    }

    /**
     * Stops page timers ('0') only when no foreground process of this app remains, not when
     * another of its screens covers this one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            Log.e(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
            mWebView.loadUrl("javascript:_closeAllIntervalCallJs('0')");
        }
    }

    /**
     * True when a process with this app's process name has IMPORTANCE_FOREGROUND.
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(getApplicationInfo().processName)) {
                    Log.d(TAG, "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        Log.d(TAG, "EntryActivity isRunningBackGround");
        return false;
    }


    /**
     * Builds the WeChat or Alipay result JSON with "1" for success and "0" for failure and sends
     * it to the callback in method.
     */
    private void processResult(boolean isWeChatPay, boolean isSuccess, String msg) {

        String payJson = "";
        if (isWeChatPay) {
            payJson = new Gson().toJson(new PayResultMessage(isSuccess ? "1" : "0", msg), PayResultMessage.class);
        } else {
            payJson = new Gson().toJson(new PayAliResultMessage(isSuccess ? "1" : "0", msg), PayAliResultMessage.class);
        }
        sendData(payJson);
    }

    /**
     * Only payment events tagged "MainWebActivity" (the tag the payment helpers here are given)
     * are handled. A negative type is a failure reported in the Alipay format, since type == 0 is
     * false; type 0 is WeChat and 1 is Alipay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(WxAliMsg msg) {
        if (!TextUtils.equals(TAG, msg.getTag())) {
            return;
        }
        ((BaseApp) getApplication()).setTempObj(null);
        String errorMsg = getString(R.string.pay_failed);
        if (msg.getType() < 0) {
            String processMsg = TextUtils.isEmpty(msg.getErrer()) ? errorMsg : msg.getErrer();
            processResult(msg.getType() == 0, false, processMsg);
            if (TextUtils.isEmpty(msg.getErrer())) {
                toast(getString(R.string.connection_error));
                LogUtils.e("支付失败");
            } else {
                toast(msg.getErrer());
                LogUtils.e("支付失败");
            }
        } else if (msg.isSuccess()) {
            String okMsg = getString(R.string.pay_success);
            processResult(msg.getType() == 0, true, okMsg);
            if (msg.getType() == 0) {

                LogUtils.e("微信宝支付成功");
            } else if (msg.getType() == 1) {

                LogUtils.e("支付宝支付成功");
            }
        } else {
            String processMsg = TextUtils.isEmpty(msg.getErrer()) ? errorMsg : msg.getErrer();
            processResult(msg.getType() == 0, false, processMsg);
            if (msg.getType() == 0) {

                toast(R.string.pay_failed);
            } else if (msg.getType() == 1) {

                toast(R.string.pay_failed);
            }
        }
    }

    class AndroidInteractiveJs {

        /**
         * Callback left by getSingleLocation when no fix was cached yet; onLocationChanged sends
         * the next fix to it.
         */
        String mLocationH5Callback;
        /**
         * Created on the first callAlipayAction together with the two HUD runnables, then reused
         * for later payments.
         */
        AliPay.AlipayResultHandler mAlipayHandler = null;

        Runnable mShowReportIndicator = null;
        Runnable mStopReportIndicator = null;
        /**
         * Set to 1 for a video upload and back to 0 by resetUploadVideo after each upload result.
         */
        int mVideoLength = 0;


        /**
         * Expects JSON with a page name and optional params string; the name picks a native
         * screen, and unknown names restart the cover shake.
         */
        @JavascriptInterface
        public void callNativePage(String params) {
            Log.d(TAG, "parameters" + params);
            final Gson gson = new Gson();
            final CallNativeMessage nativeMessage = gson.fromJson(params, CallNativeMessage.class);
            // 摇一摇进行中时，只放行以下页面
            if (!TextUtils.equals(nativeMessage.getName(), "scanCardsPage")
                    && !TextUtils.equals(nativeMessage.getName(), "intelligentgroup")
                    && !TextUtils.equals(nativeMessage.getName(), "cardsPage")
                    && !TextUtils.equals(nativeMessage.getName(), "BCardDetail")
                    && !TextUtils.equals(nativeMessage.getName(), "SuperMedia")
                    && !TextUtils.equals(nativeMessage.getName(), "bankPage")
                    && !TextUtils.equals(nativeMessage.getName(), "smallMoneyPage")
                    && !TextUtils.equals(nativeMessage.getName(), "bankAlipay")
                    && ShakeTools.Companion.getInstance().isShake()
                    && !TextUtils.equals(nativeMessage.getName(), "callNativePlayVideo")) {
                // Reached while a shake is running and the name is not one of the listed pages, so
                // the request is ignored and the shake continues.
                return;
            }
            // Every request that passes the gate stops the shake first.
            ShakeTools.Companion.getInstance().stopShake();
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (nativeMessage == null || nativeMessage.getName() == null) return;
                    String name = nativeMessage.getName();
                    if (name.equals("BCardDetail") && !TextUtils.isEmpty(nativeMessage.getParams())) {
                        NameCardItem item = gson.fromJson(nativeMessage.getParams(), NameCardItem.class);
                        check2NamecardDetailOrHyperMideaActivity("" + item.getAutoID(), item.getPassportID(), true);
                    } else if (name.equals("SuperMedia") && !TextUtils.isEmpty(nativeMessage.getParams())) {
                        HyperMediaMessage hyperMediaMessage = gson.fromJson(nativeMessage.getParams(), HyperMediaMessage.class);
                        check2NamecardDetailOrHyperMideaActivity(hyperMediaMessage.getCardID(), "", false);
                    } else if ("callNativePlayVideo".equals(name)) {
                        VideoPlayMessage videoPlayMessage = gson.fromJson(nativeMessage.getParams(), VideoPlayMessage.class);
                        if (!TextUtils.isEmpty(videoPlayMessage.getUrl())) {
                            Intent intent = new Intent(MainWebActivity.this, VoideDiaryPlayerActivity.class);
                            intent.putExtra("title", "");
                            intent.putExtra("vedioUrl", ProtocolUtil.getFullServerUrl(videoPlayMessage.getUrl()));
                            intent.putExtra("imgUrl", "");
                            startActivity(intent);
                        }
                    } else if (name.equals("cardListPage")) {
                        Intent intent = new Intent(MainWebActivity.this, CardHolderActivity.class);
                        intent.putExtra(NAME_CARD, new Namecard("nameA", "positionA", "companyA"));
                        startActivity(intent);
                    } else if (name.equals("photoPage")) {
                        startActivity(new Intent(MainWebActivity.this, ImageGroupsActivity.class));
                    } else if (name.equals("musicPage")) {
                        startActivity(new Intent(MainWebActivity.this, MusicLibActivity.class));
                    } else if (name.equals("creatCardPage")) {
                        startActivity(new Intent(MainWebActivity.this, CarteActivity.class));
                    } else if (name.equals("qrcodePage") && !TextUtils.isEmpty(nativeMessage.getParams())) {
                        CardPageParams cardPageParams = gson.fromJson(nativeMessage.getParams(), CardPageParams.class);
                        Namecard namecard = new Namecard();
                        namecard.setRealName(cardPageParams.getRealName());
                        namecard.setAutoID(cardPageParams.getAutoID());
                        namecard.setCompanyName(cardPageParams.getCompanyName());
                        namecard.setHeadImageUrl(cardPageParams.getHeadImageUrl());
                        namecard.setPosition(cardPageParams.getPosition());
                        namecard.setDetailUrl(cardPageParams.getDetailUrl());
                        namecard.setPassportID(cardPageParams.getPassportID());
                        showDimensionDialog(namecard);
                    } else if (name.equals("rechargePage")) {
                        startActivity(new Intent(MainWebActivity.this, ChangeActivity.class));
                    } else if (name.equals("transferPage")) {
                        // pageType 7 is PAGE_ENTRY_BILL, which getPageTypePath maps to
                        // "#/billList" in module 2.
                        startActivity(new Intent(MainWebActivity.this, MallWebActivity.class)
                                .putExtra("moduleType", 2).putExtra("pageType", 7));
                    } else if (name.equals("withdrawPage")) {
                        startActivity(new Intent(MainWebActivity.this, WithdrawActivity.class));
                    } else if (name.equals("bankPage")) {
                        startActivity(new Intent(MainWebActivity.this, BankListActivity.class));
                    } else if (name.equals("cardPage") && !TextUtils.isEmpty(nativeMessage.getParams())) {
                        CardPageParams cardPageParams = gson.fromJson(nativeMessage.getParams(), CardPageParams.class);
                        NamecardDetailActivity.startActivity(MainWebActivity.this, "" + cardPageParams.getAutoID(), true);
                    } else if (name.equals("chatPage")) {
                        startActivity(new Intent(MainWebActivity.this, ChatMainActivity.class)
                                .putExtra("isChatPage", false));
                    } else if (name.equals("my")) {
                        pushActivity(PersonalCenterMainActivity.class);
                    } else if (name.equals("intelligentgroup") && !TextUtils.isEmpty(nativeMessage.getParams())) {
                        // Type 1, 2 or 3 selects the city, industry or job label; any other value
                        // opens the list without a "type" extra.
                        int groupType = new JsonParser().parse(nativeMessage.getParams()).getAsJsonObject().get("type").getAsInt();
                        Intent intent = new Intent();
                        if (groupType == 1) {
                            intent.putExtra("type", getString(R.string.classified_by_city));
                        } else if (groupType == 2) {
                            intent.putExtra("type", getString(R.string.classified_by_industry));
                        } else if (groupType == 3) {
                            intent.putExtra("type", getString(R.string.classified_by_job));
                        }
                        intent.setClass(MainWebActivity.this, ClassifiedListActivity.class);
                        startActivity(intent);
                    } else if (name.equals("scanCardsPage")) {
                        pushActivity(MyScanCardActivity.class);
                    } else if (name.equals("smallMoneyPage")) {
                        pushActivity(ChangeActivity.class);
                    } else if (name.equals("cardsPage") && !TextUtils.isEmpty(nativeMessage.getParams())) {
                        GroupDetailBean bean = gson.fromJson(nativeMessage.getParams(), GroupDetailBean.class);
                        Intent intent = new Intent(MainWebActivity.this, ClassifiedDetailActivity.class);
                        intent.putExtra("type", "group_detail");
                        intent.putExtra("grouplistname", new ArrayList());
                        intent.putExtra("autoId", bean.getAutoID());
                        intent.putExtra("autoIdList", new ArrayList());
                        intent.putExtra("groupName", bean.getGroupName());
                        startActivity(intent);
                    } else if (name.equals("indexBgPage")) {
                        startActivity(new Intent(MainWebActivity.this, HomeSkinActivity.class));
                    } else if (name.equals("chatsPage")) {
                        pushActivity(MessageActivity.class);
                    } else if ("bankAlipay".equals(name)) {
                        pushActivity(AlipayBankListActivity.class);
                    } else {
                        // Names not handled here restart the cover shake.
                        ShakeTools.Companion.getInstance().startCoverShake();
                    }
                }
            });
        }

        /**
         * Replies at once with the cached fix; otherwise stores the callback for the next fix,
         * which only arrives while a client registered to this activity runs (initLocation starts
         * one).
         */
        @JavascriptInterface
        public void getSingleLocation(String message) {
            try {
                LocationMessage locationMessage = new Gson().fromJson(message, LocationMessage.class);
                if (TextUtils.isEmpty(locationMessage.getCallBack())) return;
                if (mLocation != null) {
                    Gson gson = new Gson();
                    String locationJson = gson.toJson(mLocation);
                    sendData(locationMessage.getCallBack(), locationJson);
                } else {
                    mLocationH5Callback = locationMessage.getCallBack();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void callChangeLanguageAction(String message) {
            notImplementationAction();
        }

        /**
         * Clears the shared login state and opens the "action.login" screen with CLEAR_TOP, then
         * finishes this activity.
         */
        @JavascriptInterface
        public void callNativeLogin() {
            SharedH5Data.instance().setLogin(false, true, "", null);
            Intent intent = new Intent("action.login");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        /**
         * The sender's passport ID and name come from the activity's pid_im and pname, not from
         * the page JSON.
         */
        @JavascriptInterface
        public void callFriendPage(String params) {
            Log.d(TAG, "JSON:" + params);

            Gson gson = new Gson();
            CardPageParams cardPageParams = gson.fromJson(params, CardPageParams.class);
            Namecard shareB = new Namecard();
            shareB.setAutoID(cardPageParams.getAutoID());
            shareB.setHeadImageUrl(cardPageParams.getHeadImageUrl());
            shareB.setPassportID((long) pid_im);
            shareB.setPassportName(pname);
            shareB.setPosition(cardPageParams.getPosition());
            shareB.setRealName(cardPageParams.getRealName());
            shareB.setDetailUrl(cardPageParams.getDetailUrl());
            Intent intentCard = new Intent(MainWebActivity.this, ShareCardToFriendActivity.class);
            intentCard.putExtra("card_info", shareB);
            pushActivity(intentCard);
        }

        /**
         * 跳转商城首页
         */
        @JavascriptInterface
        public void callOpenShop() {
            // Both overloads open the shop module in MallWebActivity with the stored SSO URL.
            callOpenShop("");
        }

        /**
         * 跳转商城首页
         */
        @JavascriptInterface
        public void callOpenShop(String param) {

            Intent intentMall = new Intent(MainWebActivity.this, MallWebActivity.class);
            intentMall.putExtra(KEY_START_ADDRESS, SharedH5Data.instance().getStoreSSOUrl());
            intentMall.putExtra("moduleType", 1);
            startActivity(intentMall);
            isFirstTimePassH5 = false;

        }


        /**
         * Joins country code and number with a leading "+", e.g. Mobile "5551234" and Country "1"
         * give "+15551234"; a missing key is only logged.
         */
        @JavascriptInterface
        public void callPhoneAction(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String phoneNumber = jsonObject.getString("Mobile");
                String country = jsonObject.getString("Country");
                phoneNumber = "+" + country + phoneNumber;
                AppUtils.callPhone(MainWebActivity.this, phoneNumber, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * The page's JSON carries the callback that receives the supported locale ID.
         */
        @JavascriptInterface
        public void callGetLanguageValue(String message) {

            Log.d(TAG, "json:" + message);
            LanguageMessage msg = new Gson().fromJson(message, LanguageMessage.class);

            if (!TextUtils.isEmpty(msg.getCallBack())) {
                sendOSLanguage2H5IfSupport(msg.getCallBack());
            }

        }

        @JavascriptInterface
        public void callDownLoadAction(String json) {
            try {
                DownloadMessage result = new Gson().fromJson(json, DownloadMessage.class);

                unregisterDownload();
                downloadReceiver = DownUtil.downladFile(MainWebActivity.this, result.getFileUrl(), true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The cache is cleared first, then the page's "callBack" function is called with no
         * arguments; if the JSON lacks it, the cache is still cleared.
         */
        @JavascriptInterface
        public void clearWebviewCacheAction(final String json) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        clearWebViewCache(false);
                        JSONObject jsonObject = new JSONObject(json);
                        String cmd = jsonObject.getString("callBack");
                        mWebView.loadUrl("javascript:" + cmd + "()");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @JavascriptInterface
        public void sendAliasAction(String param) {
            notImplementationAction();
        }

        /**
         * Both overloads post backRunnable, so the activity's back handling runs on the UI thread.
         */
        @JavascriptInterface
        public void callBackNativeAction(String callback) {
            callBackNativeAction();
        }

        @JavascriptInterface
        public void callBackNativeAction() {

            mWebView.post(backRunnable);
        }

        @JavascriptInterface
        public void callSendDefaultCard(String param) {
            Log.d(TAG, "JSON:" + param);

        }

        /**
         * Opens the dial pad for sending the card by SMS.
         */
        @JavascriptInterface
        public void callSendSms(String params) {
            Log.d(TAG, "JSON:" + params);
            showDialDialog(params);
        }

        /**
         * Shares the card's name, position, company and photo to WeChat (mType 2) through
         * shareAppAction.
         */
        @JavascriptInterface
        public void callShareChat(String params) {
            Log.d(TAG, "JSON:" + params);
            ShakeTools.Companion.getInstance().stopShake();
            Gson gson = new Gson();
            CardPageParams cardPageParams = gson.fromJson(params, CardPageParams.class);
            String position = getString(R.string.share_position, cardPageParams.getPosition()) + "\n";
            String company = getString(R.string.share_company, cardPageParams.getCompanyName());
            String detail = position + company;
            ShareContentModel shareContentModel = new ShareContentModel();
            shareContentModel.setImage(ProtocolUtil.getFullServerUrl(cardPageParams.getHeadImageUrl()));
            shareContentModel.setContent(detail);
            shareContentModel.setShareUrl(cardPageParams.getDetailUrl());
            shareContentModel.setTitle(cardPageParams.getRealName());
            shareAppAction(shareContentModel, 2);
        }


        /**
         * Prepares a video upload: callback from the page, empty Avatar, type "leaveMsg" and no
         * custom URL, so uploadIn takes the leaveMsg branch with the default endpoint. A negative
         * duration is only logged.
         */
        @JavascriptInterface
        public void callTimeLineAlbumAction(String message) {
            H5UploadVideoMessage msg = null;
            try {
                msg = new Gson().fromJson(message, H5UploadVideoMessage.class);
                if (msg.getDuration() < 0) {
                    Log.e(TAG, "error: video duration " + msg.getDuration());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (null == msg) return;
            method = msg.getCallBack();
            Avatar = "";
            type = "leaveMsg";
            url = null;
            showVideoChooser();
        }

        /**
         * 返回编辑内容并关闭页面
         */
        @JavascriptInterface
        public void callEditContent(String message) {
            Log.d(TAG, "json");
            final H5EditionProductDescPageMessage content = new Gson().fromJson(message, H5EditionProductDescPageMessage.class);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("content", content.getContent());
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            };
            mWebView.post(runnable);
        }

        @JavascriptInterface
        public void callShareAppAction(String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    toast(R.string.not_yet_open);

                }
            });

        }


        /**
         * Requires method, PassportID, PassportName, PowerKey and Avatar; a missing key throws and
         * the camera is not opened. Below API 24 the camera gets a file Uri; from API 24 a
         * MediaStore row with the same DATA path supplies a content Uri, since file Uris passed to
         * other apps are refused there.
         */
        @JavascriptInterface
        public void callTakePhotoAction(String param) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                method = jsonObject.getString("method");
                PassportID = jsonObject.getString("PassportID");
                PassportName = jsonObject.getString("PassportName");
                PowerKey = jsonObject.getString("PowerKey");
                Avatar = jsonObject.getString("Avatar");
                fileStringList = new ArrayList<>();
                takePhoneName = System.currentTimeMillis() + ".jpg";
                path = PictureUtil.getPath(takePhoneName, MainWebActivity.this);
                Uri imageUri = Uri.fromFile(new File(path));
                type = "type";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android自带的照相机
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, TAKE_PHOTO);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, path);
                    imageUri = MainWebActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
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
         * A missing "callBack" leaves it empty, and sendDataDelay later drops a reply with no
         * function name.
         */
        @JavascriptInterface
        public void callSelectLocationAction(String message) {
            String callBack = "";
            try {
                JSONObject jsonObject = new JSONObject(message);
                callBack = jsonObject.getString("callBack");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(MainWebActivity.this, LocationMapActivity.class);
            intent.putExtra("callBack", callBack);
            startActivityForResult(intent, SELECT_LOCATION);

        }

        /**
         * Prepares a file upload the same way as the video path; the chosen file arrives in
         * SELECT_FILE.
         */
        @JavascriptInterface
        public void callAppOpenFiles(String params) {

            H5UploadFileMessage msg = null;
            try {
                msg = new Gson().fromJson(params, H5UploadFileMessage.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (null == msg) return;
            method = msg.getCallBack();
            Avatar = "";
            type = "leaveMsg";
            url = null;
            showFileChooser();
        }


        @JavascriptInterface
        public void callQrcodeScanAction(String json) {
            notImplementationAction();
        }

        /**
         * Removes <img...> tags and decodes &lt; and &gt; before copying, e.g. "a<img src=x>b
         * &lt;c&gt;" becomes "ab <c>".
         */
        @JavascriptInterface
        public void callPasteBoardAction(String text) {
            String pattern = "<img.*?>";
            text = Pattern.compile(pattern).matcher(text).replaceAll("");
            text = text.replaceAll("&lt;", "<");
            text = text.replaceAll("&gt;", ">");
            clip.setText(text);//将js传过来的复制数据给clip

            Toast.makeText(MainWebActivity.this, R.string.copy_success, Toast.LENGTH_SHORT).show();
        }

        /**
         * Returned synchronously to JS; an empty clipboard gives "".
         */
        @JavascriptInterface
        public String getPasteBoardContext() {
            String data = "";
            if (clip.getText() == null || clip.getText().equals("")) {

            } else {
                data = clip.getText().toString();
            }
            return data;
        }

        @Deprecated
        @JavascriptInterface
        public void callWechatPayAction(String message) {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callPlaySystemSound() {
            system_hint();
        }

        /**
         * Replaces any existing client, including one started by initLocation, with a repeating
         * high-accuracy client at 2000 ms. The first fix with error code 0 is sent as
         * {"message":{"Latitude":...,"Longitude":...}}, and the client is then stopped and
         * released; failing fixes keep it polling.
         */
        @JavascriptInterface
        public void callGetLocationFromNative(String json) {
            Log.d(TAG, "callGetLocationFromNative：" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                final String callBack = jsonObject.getString("callBack");

                if (null != locationClient) {
                    locationClient.onDestroy();
                }
                locationClient = new AMapLocationClient(getApplicationContext());
                locationOption = new AMapLocationClientOption();
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationOption.setNeedAddress(false);
                locationOption.setOnceLocation(false);
                locationOption.setMockEnable(false);
                locationOption.setInterval(2000);
                locationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        final JSONObject jsonObj = new JSONObject();
                        if (aMapLocation != null) {
                            if (aMapLocation.getErrorCode() == 0) {
                                Log.d(TAG, "callGetLocationFromNative：" + aMapLocation.getLatitude() + "    " + aMapLocation.getLongitude());
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("Latitude", aMapLocation.getLatitude());
                                    jsonObject.put("Longitude", aMapLocation.getLongitude());

                                    jsonObj.put("message", jsonObject);


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebView.loadUrl("javascript:" + callBack + "('" + jsonObj.toString() + "')");
                                        }
                                    });


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                locationClient.stopLocation();
                                locationClient.onDestroy();
                                locationClient = null;

                            }
                        }
                    }
                });
                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @JavascriptInterface
        public void callGetHtmlVersion(String params) {
        }

        /**
         * Requires method, Avatar, maxSelectCount, backGroundDrawable, type and url. A single
         * avatar or background pick uses the system gallery (REQUEST_CODE_SYSTEM_PHOTO); otherwise
         * the album picker allows maxSelectCount images and uploads them at once. A non-numeric
         * count throws and is only logged.
         */
        @JavascriptInterface
        public void callPhotoAlbumAction(String param) {
            if (!isOpenPhoto) {
                LocalImageHelper.init(MarketApplication.instance());
            }
            isOpenPhoto = true;
            try {
                JSONObject jsonObject = new JSONObject(param);
                method = jsonObject.getString("method");
                Avatar = jsonObject.getString("Avatar");
                maxSelectCount = jsonObject.getString("maxSelectCount");
                backGroundDrawable = jsonObject.getString("backGroundDrawable");
                type = jsonObject.getString("type");
                url = jsonObject.getString("url");
                if (maxSelectCount.equals("1") && (Avatar.equals("1") || backGroundDrawable.equals("1"))) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 调用系统图库
                    startActivityForResult(intent, REQUEST_CODE_SYSTEM_PHOTO);

                } else {
                    //通知系统相册扫描更新相册
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
                    if (TextUtils.isEmpty(maxSelectCount)) {
                        maxSelectCount = "1";
                    }
                    Album.image(MainWebActivity.this)
                            .multipleChoice()
                            .camera(false)
                            .columnCount(2)
                            .selectCount(Integer.parseInt(maxSelectCount))
                            .widget(Widget.newDarkBuilder(MainWebActivity.this).title(R.string.select_image).build())
                            .onResult(new Action<ArrayList<AlbumFile>>() {
                                @Override
                                public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                    fileStringList = new ArrayList<>();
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
         * Requires order info; the result handler is told 7 for module 2 and 99 otherwise, and
         * reports success to the page as {"isAlipaySuccess":"0",...}.
         */
        @JavascriptInterface
        public void callAlipayAction(final String message) {
            Log.d(TAG, "callAlipayAction: " + message);
            final AlipayMessage result = new Gson().fromJson(message, AlipayMessage.class);
            if (result == null || TextUtils.isEmpty(result.getPayOrderInfo())) {
                Toast.makeText(MainWebActivity.this, "Error message for alipay", Toast.LENGTH_LONG).show();
                return;
            }

            if (null == mAlipayHandler) {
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

                String cookie = ImagesInGroupActivity.Companion.getCookie();
                mAlipayHandler = new AliPay.AlipayResultHandler(MainWebActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        String payResultStr = getString(R.string.pay_success);
                        sendData(result.getCallBack(), "{\"isAlipaySuccess\":\"0\", \"message\":\"" + payResultStr + "\"}");
                        Log.d(TAG, "end sendData:" + result.getCallBack());
                    }
                }, cookie, mShowReportIndicator, mStopReportIndicator, moduleType == 2 ? 7 : 99, "MainWebActivity");
            }
            AliPay.checkAppAndPay(MainWebActivity.this, result.getPayOrderInfo(), mAlipayHandler);
        }

        /**
         * Stores the callback so onActivityResult can report PayPal success to it.
         */
        @JavascriptInterface
        public void callOtherpalPayAction(String message) {
            Logger.d("payPal", message);
            try {
                PayOrderInfo orderInfo = new Gson().fromJson(message, PayOrderInfo.class);
                method = orderInfo.getCallBack();
                PayPalHelper.getInstance().doPayPalPay(MainWebActivity.this, orderInfo.getWxDataMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Without WeChat order data the page is told at once that the server returned nothing;
         * otherwise payment starts, and the callback kept in method later receives the result
         * through messageEvent(WxAliMsg).
         */
        @JavascriptInterface
        public void callWeChatPayAction(String message) {
            try {
                PayOrderInfo orderInfo = new Gson().fromJson(message, PayOrderInfo.class);
                if (orderInfo == null) {
                    Toast.makeText(MainWebActivity.this, "Error message for wechat pay", Toast.LENGTH_LONG).show();
                    return;
                }
                if (orderInfo.getWxDataMap() != null) {
                    new WechatPay(MainWebActivity.this, orderInfo.getWxDataMap(), 99, orderInfo.getOrderID(), "MainWebActivity");
                    method = orderInfo.getCallBack();
                } else {
                    String payResultStr = getString(R.string.server_resp_data_null);
                    sendData(orderInfo.getCallBack(), "{\"isWeChatPaySuccess\":\"0\", \"message\":\"" + payResultStr + "\"}");
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        /**
         * Hides the status bar through the root layout's system UI flags.
         */
        @JavascriptInterface
        public void hideStatusBar() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainLayot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            });
        }


        @JavascriptInterface
        public void callShowRedPacketDialogAction(String html) {

            notImplementationAction();
        }

        @JavascriptInterface
        public void callRecordVideoAction(String message) {

            notImplementationAction();
        }

        @JavascriptInterface
        public void callSetServerStepCountAction(String message) {

            notImplementationAction();
        }

        @JavascriptInterface
        public void callOneKeyLoginAction(String messge) {

            notImplementationAction();
        }

        @JavascriptInterface
        public void callAlertAction() {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callTodayStepPageAction() {

            notImplementationAction();
        }

        /**
         * Captures the WebView's current drawing and saves it to the gallery.
         */
        @JavascriptInterface
        public void callSnapshotScreen(String id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BitmapUtil.saveImageToGallery(MainWebActivity.this, BitmapUtil.loadBitmapFromView(mWebView));
                }
            });
        }

        @JavascriptInterface
        public void callNativePlayVideo(String json) {
            Log.d(TAG, "JSON:" + json);
        }

        /**
         * Opens the URL in "message" with whatever app handles ACTION_VIEW.
         */
        @JavascriptInterface
        public void openNativeBrowser(String message) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String url = jsonObject.getString("message");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * barStyle "1" (also used when empty) sets dark mode, "0" light mode, and other values
         * change nothing.
         */
        @JavascriptInterface
        public void callStatusBar(String json) {
            try {
                Log.d("mainOK", "状态栏:" + json);
                JSONObject data = new JSONObject(json);
                String barStyle = data.getString("barStyle");
                if (TextUtils.isEmpty(barStyle)) {
                    barStyle = "1";
                }
                if ("1".equals(barStyle)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            com.lanlenex.cnamecard.utils.StatusBarUtil.setDarkMode(MainWebActivity.this);
                        }
                    });
                }
                if ("0".equals(barStyle)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            com.lanlenex.cnamecard.utils.StatusBarUtil.setLightMode(MainWebActivity.this);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void callFaceTrueNameAuthentication(String callBack) {
            notImplementationAction();
        }

        @JavascriptInterface
        public void faceAuthLoginAction() {

            notImplementationAction();
        }

        @JavascriptInterface
        public void faceLoginSwitchAction(String params) {
            notImplementationAction();
        }

        @JavascriptInterface
        public void callARScanThing() {
            notImplementationAction();
        }

        @JavascriptInterface
        public void changeScreenOrientation() {
            notImplementationAction();
        }

        /**
         * Status 1, 2 and 3 are rebroadcast as prepared, error and completion for the native music
         * screens.
         */
        @JavascriptInterface
        public void callNativeMusicStatus(String message) {
            Log.d(TAG, "JSON:" + message);
            JsonObject obj = new JsonParser().parse(message).getAsJsonObject();
            if (obj.has("status")) {
                int status = obj.get("status").getAsInt();
                if (status == 1) {//开始播放
                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PREPARED));
                } else if (status == 2) {

                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_ERROR));
                } else if (status == 3) {
                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_COMPLETION));
                }
            }
        }

        @JavascriptInterface
        public void callLogoutAction() {
            notImplementationAction();
        }

        /**
         * Type 1 opens the card camera, 0 opens the QR scanner with type 1, other values restart
         * the cover shake; without "type" the shake stays stopped.
         */
        @JavascriptInterface
        public void callScanCard(String message) {
            LogUtils.e("callScanCard", message);
            ShakeTools.Companion.getInstance().stopShake();
            JsonObject obj = new JsonParser().parse(message).getAsJsonObject();
            if (obj.has("type")) {
                int type = obj.get("type").getAsInt();
                if (type == 1) {
                    pushActivity(VCardScanCameraActivity.class);
                } else if (type == 0) {//  扫设备
                    pushActivity(new Intent(MainWebActivity.this, QrScanActivity.class).putExtra("type", 1));
                } else {
                    ShakeTools.Companion.getInstance().startCoverShake();
                }
            }
        }

        @JavascriptInterface
        public void callSaveCookieString(String cookie) {
            notImplementationAction();
        }

    }

    /**
     * Stores the user profile in SharedH5Data when the response has flag true and data; errors are
     * shown unless the call was cancelled.
     */
    private void getMainRequest() {
        Map<String, Object> map = RequestParam.getBaseParam();
        OkHttpUtils
                .get()//
                .url(ApiUrlUtil.GET_INDEX_MAIN)
                .params(map)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<String>() {

                    @Override
                    public void onPreExecute(Request request, int id) {

                    }

                    @Override
                    public void onPostExecute(int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled())
                            toastError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonObject data = new JsonParser().parse(response).getAsJsonObject();
                        if (data.get("flag").getAsBoolean() && data.has("data")) {
                            Gson gson = new Gson();
                            MainPageData pageData = gson.fromJson(data.get("data").getAsJsonObject(), MainPageData.class);
                            SharedH5Data.instance().setUserProfile(pageData);
                        }
                    }
                });
    }

    /**
     * Starts the chat service by action, limited to this package.
     */
    public void startChatService() {
        Intent intent = new Intent();
        intent.setAction("com.lanlenex.cnamecard.intent.chatservice");
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * Reports app type 2 and the installed version; the update dialog appears only when the first
     * entry's version is higher. Errors are ignored.
     */
    private void checkUpdate() {
        Map<String, Object> map = RequestParam.getBaseParam();
        map.put("AppType", 2);
        map.put("AppVersion", AppUtils.GetVersionCode(this));
        map.put("H5Version", "0");
        OkHttpUtils.get()//
                .url(ApiUrlUtil.getAppUpdateInfo())
                .params(map)
                .tag("check_update")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CheckupdateBean updateBean = new Gson().fromJson(response, CheckupdateBean.class);
                            if (updateBean.isFlag()) {
                                if (updateBean.getData() != null && updateBean.getData().size() > 0) {
                                    if (updateBean.getData().get(0).getVersion() > AppUtils.GetVersionCode(MainWebActivity.this)) {
                                        updateDialog(updateBean.getData().get(0).getAppPath(), updateBean.getData().get(0).getChangeLog(), updateBean.getData().get(0).getVersionText(), updateBean.getData().get(0).getForced());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * forced == 1 makes the dialog forced; updating opens the download URL and, when forced,
     * finishes all activities. The content is filled in after show().
     */
    private void updateDialog(final String downLoadUrl, String changeLog, String versionText, int forced) {
        UpdateDialog dialog = new UpdateDialog(this);
        dialog.setButtonClickListener(new UpdateDialog.DialogOnClickListener() {
            @Override
            public void onDismissClick(View view, Dialog messageDialog) {
                messageDialog.dismiss();
            }

            @Override
            public void onUpdateClick(View view, Dialog messageDialog, boolean isForce) {
                messageDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(downLoadUrl));
                startActivity(intent);
                if (isForce)
                    AppManager.getAppManager().finishAllActivity();
            }
        });
        dialog.show();
        dialog.setUpdateContent(changeLog);
        dialog.setUpdateVersion(versionText);
        dialog.setDownLoadUrl(downLoadUrl);
        dialog.setForced(forced == 1 ? true : false);
    }

    private boolean isLoginPage;

    /**
     * Handles music pause, play and start from the native player; unregistered in onDestroy.
     */
    private void regBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConfigUtil.MUSIC_PLAYER_PAUSE);
        intentFilter.addAction(ConfigUtil.MUSIC_PLAYER_PLAY);
        intentFilter.addAction(ConfigUtil.MUSIC_PLAYER_START);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Consumes the card stored by a QR scan (cleared so it shows once) and shows it in
     * ScanCardDiaolg under key 0; dismissing the dialog restarts the cover shake.
     */
    private void showCardDetailDialog() {
        if (SharedH5Data.instance().getScanQRcodeCardBean() == null) {
            return;
        }
        ShakeTools.Companion.getInstance().stopCover();
        ScanQRcodeCardBean.DataBean.BusinessCardBean cardBean = SharedH5Data.instance().getScanQRcodeCardBean().getData().getBusinessCard();
        SharedH5Data.instance().setScanQRcodeCardBean(null);
        SparseArray<ScanQRcodeCardBean.DataBean.BusinessCardBean> business = new SparseArray<>();
        business.put(0, cardBean.clone());
        Bundle bundle = new Bundle();
        bundle.putSparseParcelableArray("business", business);

        ScanCardDiaolg cardDiaolg = ScanCardDiaolg.newObject(bundle);
        cardDiaolg.setOnDismissDialogListener(new ScanCardDiaolg.OnDismissDialogListener() {
            @Override
            public void onDismiss() {
                ShakeTools.Companion.getInstance().startCoverShake();
            }
        }).show(getSupportFragmentManager(), "ScanCardDiaolg");
    }

    /**
     * Pause calls the page's pause function; play needs a music item with a file URL; start plays
     * without a check. Play and start both announce that playback is prepared.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConfigUtil.MUSIC_PLAYER_PAUSE.equals(intent.getAction())) {//暂停
                mWebView.loadUrl("javascript:_pauseMusicCallJs()");
            } else if (ConfigUtil.MUSIC_PLAYER_PLAY.equals(intent.getAction())) {
                MusicItem item = (MusicItem) intent.getSerializableExtra("music_info");
                if (item != null && !TextUtils.isEmpty(item.getFileUrl())) {
                    mWebView.loadUrl("javascript:_playMusic()");
                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PREPARED));
                }

            } else if (ConfigUtil.MUSIC_PLAYER_START.equals(intent.getAction())) {//开始播放
                mWebView.loadUrl("javascript:_playMusic()");
                sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PREPARED));
            }
        }
    };


    /**
     * A card ID left in preferences opens its detail screen once, because it is cleared first. The
     * page is told to reload index data and the language, the scanned card dialog is shown, shake
     * follows isBaseCard, and AppManager closes other activities.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String cardid = PreferenceUtils.getPrefString(this, ConfigUtil.CARDID, "");
        if (!TextUtils.isEmpty(cardid)) {
            PreferenceUtils.setPrefString(this, ConfigUtil.CARDID, "");
            NamecardDetailActivity.startActivity(MainWebActivity.this, cardid, false);
        }
        mWebView.loadUrl("javascript:_loadIndexDataCallJs()");
        showCardDetailDialog();
        if (isBaseCard) {
            ShakeTools.Companion.getInstance().startShake();
        } else {
            ShakeTools.Companion.getInstance().stopShake();
        }
        mWebView.loadUrl("javascript:getLanguageValueBack('" + SharedH5Data.instance().getLanguage() + "')");
        AppManager.getAppManager().finishNotMainWebAllActivity();
    }

    /**
     * Shake is stopped before the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        ShakeTools.Companion.getInstance().stopShake();
        super.onPause();

    }

    /**
     * Shows the full-screen error popup; a tap clears loadError and reloads, and the next
     * successful onPageFinished dismisses the popup.
     */
    public void showPopw(String image) {
        img_loding = popwView.findViewById(R.id.img_loding);
        Glide.with(this).load(R.drawable.img_loading).into(img_loding);
        popupWindow.showAtLocation(popwView, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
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
     * Index 0 is getCallingMethod itself and 1 its caller; a stack shorter than i+1 gives
     * "[Unavailable]".
     */
    public static String getCallingMethod(int i) {
        StackTraceElement[] traces = new Throwable().getStackTrace();

        StackTraceElement caller = null;
        if (traces.length > i) {
            caller = traces[i];
        }

        String name = "[Unavailable]";
        if (caller != null) {
            name = caller.getMethodName();
        }
        return name;
    }

    /**
     * Any openable file type can be chosen; the result comes back as SELECT_FILE.
     */
    private void showFileChooser() {
        final String[] mimeTypes = {"application/msword"};
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.please_select_file_2_upload)),
                    SELECT_FILE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, R.string.video_broswer, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Lets the user pick an mp4 video; the result comes back as SELECT_VIDEO.
     */
    private void showVideoChooser() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/mp4");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.video_upload_hint)), SELECT_VIDEO);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, R.string.video_broswer, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * true reads cookies for API_CARDAPP_URL, false for SHOP_CARDAPP_URL; callers pass moduleType
     * == 2.
     */
    String getCookie(boolean shop) {
        CookieManager cookieManager = CookieManager.getInstance();
        String url = shop ? com.mf.BuildConfig.API_CARDAPP_URL : com.mf.BuildConfig.SHOP_CARDAPP_URL;
        return cookieManager.getCookie(url);
    }

    /**
     * Loads the card detail first: blacklist status 2 or privacy status 1 shows a toast and stops,
     * the user's own card does nothing, otherwise the card detail or hypermedia screen opens. A
     * missing card in the response still opens the screen.
     */
    void check2NamecardDetailOrHyperMideaActivity(final String autoID, String pid, final boolean isNamecardBCardDetail) {
        Map<String, Object> cardMap = RequestParam.getBaseParam();
        cardMap.put("cmd", "cardDetail");
        cardMap.put("type", "1");
        cardMap.put("CardID", autoID);
        OkHttpUtils
                .get()//
                .url(com.mf.BuildConfig.API_CARDAPP_URL + "/api/v2/businessCardApi")
                .params(cardMap)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<String>() {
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
                            ResponseBase<AutobiographyData> bean = gson.fromJson(response, new TypeToken<ResponseBase<AutobiographyData>>() {
                            }.getType());

                            if (bean.getFlag()) {
                                Namecard businessCardBean = bean.data.getBusinessCard();
                                if (businessCardBean != null) {
                                    if (businessCardBean.getBlackStatus() != null && businessCardBean.getBlackStatus().longValue() == 2) {//对方已拉黑
                                        toast(R.string.you_are_temporarily_inaccessible_to_the_other_party_blacklist);
                                        return;
                                    }
                                    if (businessCardBean.getPrivacyStatus() != null && businessCardBean.getPrivacyStatus().longValue() == 1) {// 自己拉黑了对方
                                        toast(R.string.the_other_party_is_temporarily_unavailable_on_your_blacklist);
                                        return;
                                    }
                                    if (SharedH5Data.instance().getPid().equals(businessCardBean.getPassportID().toString())) {
                                        return;
                                    }
                                }
                                if (isNamecardBCardDetail) {
                                    NamecardDetailActivity.startActivity(MainWebActivity.this, autoID, false);
                                } else {
                                    startActivity(new Intent(MainWebActivity.this, HypermediaDetail.class).putExtra("namecard", autoID).putExtra("isMyNameCard", false));
                                }
                            } else {
                                toast(bean.getMessage());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * One fix with address at high accuracy, reported to onLocationChanged; does nothing when any
     * client already exists.
     */
    private void initLocation() {
        if (null != locationClient) return;
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // Hight_Accuracy 高精度
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setMockEnable(false);
        locationOption.setInterval(2000);
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * mType 2 targets WeChat and 3 WeChat Moments; any other value sets no platform. Empty content
     * falls back to the app name. Every outcome restarts the shake.
     */
    public void shareAppAction(ShareContentModel shareData, int mType) {

        final String image = shareData.getImage();
        final String shareUrl = shareData.getShareUrl();
        String app_name = getString(R.string.app_name);
        final String content = TextUtils.isEmpty(shareData.getContent()) ? app_name : shareData.getContent();

        OnekeyShare oks = new OnekeyShare();

        oks.setTitle(shareData.getTitle());
        oks.setSite(shareData.getTitle());
        oks.setUrl(shareUrl);
        oks.setTitleUrl(shareUrl); // 连接地址

        if (mType == 2) {
            oks.setText(content);
        } else {
            oks.setText(content);
        }

        oks.setSiteUrl(image);
        oks.setImageUrl(image);

        if (mType == 2) {
            oks.setPlatform(Wechat.NAME);
        } else if (mType == 3) {
            oks.setPlatform(WechatMoments.NAME);
        }

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainWebActivity.this, getString(R.string.share_success), Toast.LENGTH_SHORT).show();
                        ShakeTools.Companion.getInstance().startShake();
                    }
                });
            }

            @Override
            public void onError(Platform plar, int action, Throwable t) {
                Log.d(TAG, "onError: " + action + " ");
                t.printStackTrace();
                ShakeTools.Companion.getInstance().startShake();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.d(TAG, "onCancel: " + action);
                ShakeTools.Companion.getInstance().startShake();
            }
        });
        oks.show(this);
    }

    /**
     * Closes the dial pad and opens the SMS app with a message linking to the sender's card, e.g.
     * autoId "42" gives "...my-card?pid=<stored pid>&isH5=1&autoID=42".
     */
    @SuppressLint("StringFormatMatches")
    public void sendMessage(String name, String number, String autoId) {
        if (null != mDialDialog && mDialDialog.isShowing()) {
            mDialDialog.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + number));
        String autoIdUrl = com.mf.BuildConfig.REG_CARDAPP_URL + "/#/pages/mine/my-card?pid=" + PreferenceUtils.getPrefString(MarketApplication.instance(), ConfigUtil.PASSPORTID, "") + "&isH5=1&autoID=";
        String detailUrl = autoIdUrl + autoId;
        intent.putExtra("sms_body", String.format(getString(R.string.msm_content_format), name, detailUrl));
        startActivity(intent);
    }

    /**
     * Dial pad for the SMS number. The keys array index equals the digit, so R.id.seven at index 7
     * appends "7"; delete removes the last character, confirm removes spaces and sends, and the
     * contact button starts REQUEST_CONTACT.
     */
    public void showDialDialog(final String param) {
        ShakeTools.Companion.getInstance().stopCover();
        Gson gson = new Gson();
        final CardPageParams cardPageParams = gson.fromJson(param, CardPageParams.class);
        if (mDialDialog != null && mDialDialog.isShowing()) {
            mDialDialog.dismiss();
        }
        mDialDialog = new DialNumberDialog(this, cardPageParams.getRealName(), "" + cardPageParams.getAutoID());
        mDialDialog.showDialog().setOnClickListner(new View.OnClickListener() {
            int[] keys = new int[]{R.id.zero, R.id.one, R.id.two,
                    R.id.three, R.id.four, R.id.five, R.id.six,
                    R.id.seven, R.id.eight, R.id.nine};

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.cancel) {
                    ShakeTools.Companion.getInstance().startCoverShake();
                    mDialDialog.dismiss();
                } else if (id == R.id.confirm) {
                    String content = mDialDialog.getEditView().getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        String phoneNumber = content.replace(" ", "");
                        sendMessage(cardPageParams.getRealName(), phoneNumber, "" + cardPageParams.getAutoID());
                    }
                } else if (id == R.id.open_contact) {// 手机通讯录

                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CONTACT);
                } else if (id == R.id.delete) {//删除编辑框的最后一位字符
                    EditText editText = mDialDialog.getEditView();
                    if (editText == null) return;
                    String origin = editText.getText().toString();
                    if (!TextUtils.isEmpty(origin)) {
                        editText.setText(origin.substring(0, origin.length() - 1));
                        editText.setSelection(editText.length());
                    }
                } else {
                    EditText editText = mDialDialog.getEditView();
                    if (editText == null) return;
                    for (int k = 0; k < keys.length; k++) {
                        if (id == keys[k]) {
                            editText.setText(editText.getText().toString() + k);
                            editText.setSelection(editText.length());
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the card with a 128 dp QR code of its autoID at the bottom of the screen; closing
     * restarts the cover shake.
     */
    private void showDimensionDialog(Namecard businessCardBean) {
        View view = getLayoutInflater().inflate(R.layout.namecard_dimension_dialog, null);
        final LinearLayout myCardLl = view.findViewById(R.id.my_card_ll);
        TextView nameCardTv = view.findViewById(R.id.name);
        TextView nameCardCompany = view.findViewById(R.id.jobTitle);
        TextView nameCardCompanyName = view.findViewById(R.id.company);
        ImageView headBoxIconImg = view.findViewById(R.id.head_box_icon);
        ImageView nameCardDemensionImg = view.findViewById(R.id.name_card_dim);
        final Button saveQrBtn = view.findViewById(R.id.save_qr_btn);
        nameCardTv.setText(businessCardBean.getRealName());
        nameCardCompany.setText(businessCardBean.getPosition());
        nameCardCompanyName.setText(businessCardBean.getCompanyName());
        Album.getAlbumConfig().getAlbumLoader().load(headBoxIconImg, ProtocolUtil.getFullServerUrl(businessCardBean.getHeadImageUrl()));
        float windowWidth = DisplayUtils.getScreenProperty(this, true);

        int dimensionWidth = DensityUtils.dip2px(this, 128);
        nameCardDemensionImg.setImageBitmap(
                QRCodeUtil.createQRCodeBitmap(businessCardBean.getAutoID().toString(),
                        dimensionWidth,
                        dimensionWidth));
        int dialogWidth = DensityUtils.dip2px(this, windowWidth - 96);

        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(null).setView(view).create();// 创建对话框

        int dialogHeight = DensityUtils.dip2px(this, 390);
        view.findViewById(R.id.close_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShakeTools.Companion.getInstance().startCoverShake();
                dialog.dismiss();
            }
        });
        saveQrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button is hidden while the layout is captured, so it does not appear in
                // the saved image.
                saveQrBtn.setVisibility(View.GONE);
                BitmapUtils.saveImageToGallery(MainWebActivity.this, BitmapUtils.loadBitmapFromView(myCardLl));
                saveQrBtn.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(getDrawable(R.color.transparent));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        view.requestLayout();
    }

    /**
     * Reads the contact's display name and, when HAS_PHONE_NUMBER is "1", walks all its numbers,
     * so the last one wins. With both present, sends the SMS using the dial dialog's name and card
     * ID, then drops the dialog.
     */
    private void getContacts(Intent data) {
        if (data == null) {
            return;
        }
        if (data.getData() == null) {
            return;
        }
        String phoneNumber = "";
        String name = "";
        Uri uri = data.getData();

        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);

        // 取得电话本中开始一项的光标
        if (cursor.moveToFirst()) {
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            name = cursor.getString(nameFieldColumnIndex);
            // 取得联系人号码
            int hasPhoneNumber = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
            String phoneId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Boolean bool = Boolean.parseBoolean(cursor.getString(hasPhoneNumber).equalsIgnoreCase("1") ? "true" : "false");
            if (bool) {
                Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + phoneId, null, null);
                while (phones.moveToNext()) {
                    int phoneFieldColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    phoneNumber = phones.getString(phoneFieldColumnIndex);
                }
                phones.close();
            }
        }
        cursor.close();
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(mDialDialog.getNamecardId()) && null != mDialDialog) {
            if (mDialDialog.isShowing()) {
                mDialDialog.dismiss();
            }
            sendMessage(mDialDialog.getName(), phoneNumber, mDialDialog.getNamecardId());
            mDialDialog = null;
        }
    }

    /**
     * Runs on every onStart; besides the shared profile it caches the avatar URL in preferences.
     */
    private void requestPageData() {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("cmd", "getMain");
        OkHttpUtils
                .get()//
                .url(com.mf.BuildConfig.API_CARDAPP_URL + "/api/v2/indexApi")
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<String>() {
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
                        JsonObject data = new JsonParser().parse(response).getAsJsonObject();
                        if (data.has("flag") && data.get("flag").getAsBoolean() && data.has("data") && data.get("data").getAsJsonObject() != null) {
                            Gson gson = new Gson();
                            MainPageData pageData = gson.fromJson(data.get("data").getAsJsonObject(), MainPageData.class);
                            SharedH5Data.instance().setUserProfile(pageData);
                            PreferenceUtils.setPrefString(getApplicationContext(), ConfigUtil.USERAVATAR, pageData.getHeadImgUrl());
                        }
                    }
                });
    }

    /**
     * Only events tagged "MainWebActivity" are handled: 1 sets the page background, 2 and 3 show
     * and hide progress around a shake request, 4 reloads the saved base card URL when another
     * page is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MainWebEvent event) {
        if (!TextUtils.equals(TAG, event.getTag())) {
            return;
        }
        switch (event.getType()) {
            case 1:
                if (!TextUtils.isEmpty(event.getImgUrl())) {
                    mWebView.loadUrl("javascript:_setIndexBgCallJs('" + event.getImgUrl() + "')");
                }
                break;
            case 2://摇一摇请求开始
                displayProgressBar();
                break;
            case 3://摇一摇请求结束
                hiddenProgressBar();
                break;
            case 4:
                if (!isBaseCard) {
                    mWebView.loadUrl(mainWebUrl);
                }
            default:
                break;
        }
    }

    /**
     * The card ID is sent only when non-empty. Progress is driven by MainWebEvent types 2 and 3
     * through EventBus; a network error, missing data or an empty list restarts the cover shake.
     */
    public void httpsShakeData(final String cardID) {
        ShakeTools.Companion.getInstance().stopCover();
        Map<String, Object> params = RequestParam.getBaseParam();
        if (!TextUtils.isEmpty(cardID)) {
            params.put("cardID", cardID);
        }
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.getShakeUrl())
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultCallback<ShakeBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        MainWebEvent mainWebEvent = new MainWebEvent();
                        mainWebEvent.setType(2);
                        EventBus.getDefault().post(mainWebEvent);
                    }

                    @Override
                    public void onPostExecute(int id) {
                        MainWebEvent mainWebEvent = new MainWebEvent();
                        mainWebEvent.setType(3);
                        EventBus.getDefault().post(mainWebEvent);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShakeTools.Companion.getInstance().startCoverShake();
                    }

                    @Override
                    public void onResponse(ShakeBean response, int id) {
                        if (!response.isFlag()) {
                            LogUtils.e("请求数据：${response.message}---isFlag${response.isFlag}");
                            if (response.getData() == null) {
                                ShakeTools.Companion.getInstance().startCoverShake();
                            } else if (response.getData().size() <= 0) {
                                ShakeTools.Companion.getInstance().startCoverShake();
                            } else {
                                // Results are copied into a SparseArray keyed 0 to n-1 so
                                // ShakeViewDialog can read them from the bundle; dismissing the
                                // dialog restarts the cover shake.
                                Bundle bundle = new Bundle();
                                SparseArray<ShakeBean.DataBean> array = new SparseArray<>();
                                int position = 0;
                                for (ShakeBean.DataBean dataBean : response.getData()) {
                                    array.put(position, dataBean);
                                    position++;
                                }
                                bundle.putSparseParcelableArray("LIST", array);

                                ShakeViewDialog shakeViewDialog = ShakeViewDialog.newObject(bundle);
                                shakeViewDialog.setOnDismissDialogListener(new ShakeViewDialog.OnDismissDialogListener() {
                                    @Override
                                    public void onDismiss() {
                                        ShakeTools.Companion.getInstance().startCoverShake();
                                    }
                                }).show(getSupportFragmentManager(), "ShakeViewDialog");
                            }
                        }
                    }
                });
    }

}
