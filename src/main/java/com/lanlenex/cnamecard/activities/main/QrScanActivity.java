/*
 * Runs a camera QR scanner screen that accepts only QR_CODE barcodes and turns the decoded text
 * into one of two actions. Text that contains ConfigUtil.HOSTURLCHATE is parsed as a URL query,
 * and a state of joinGroup fetches the group's members to open either the group chat or the join
 * screen. Any other text has its double quotes removed and, if it parses as a long, is sent as
 * CardID to the card detail API. A successful card lookup is stored in SharedH5Data, and the
 * activity then finishes with RESULT_OK and the id. The camera runs only between onResume and
 * onPause, and images picked from the gallery are decoded and fed into the same paths.
 */
package com.lanlenex.cnamecard.activities.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Preconditions;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bertsir.zbar.utils.QRUtils;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.MyCardQrActivity;
import com.lanlenex.cnamecard.activities.vcardscan.VCardScanCameraActivity;
import com.lanlenex.cnamecard.chat.GroupJoinActivity;
import com.lanlenex.cnamecard.chat.conversation.ChatActivity;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.scan.ZXingScannerViewNew;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.FileUtils;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.baseUI.MyToast;
import com.mf.bean.ScanQRcodeCardBean;
import com.mf.data.SharedH5Data;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.utils.FileUtil;
import com.mf.utils.PreferenceUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;
import com.zdc.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class QrScanActivity extends BaseActivity implements ZXingScannerViewNew.ResultHandler, ZXingScannerViewNew.QrSize,
        View.OnClickListener {
    private static final String TAG = "QrScanActivity";
    /**
     * Request code matched by the first branch of onActivityResult, which decodes the picked image
     * with QRUtils and passes the text straight to reportResult.
     */
    private static final int SELECT_IMAGE_REQUEST = 100;
    ZXingScannerViewNew scanView;
    /**
     * Read from the PARAMETER_TYPE extra in onCreate with a default of 0; onCreate rejects any
     * value other than SCAN_NAME_CARD_ID, and handleResult reports plain scans only when it
     * matches.
     */
    int taskType = 0;
    public static final String PARAMETER_TYPE = "type";
    public static final int SCAN_NAME_CARD_ID = 1;
    /**
     * Extra key under which the scanned card id string is returned to the caller together with
     * RESULT_OK.
     */
    public static final String CALL_BACK_PARAMETER_NAMECARD_ID = "namecardId";
    private RelativeLayout top_bgn_ll;
    private ImageView back;
    private TextView scan_card_tv;
    private ImageView flash_btn;
    private TextView myCardQrTv;
    private MyToast mMyToast;
    /**
     * Read from preferences under "statusBarHeight" with a default of 0 and used as the height of
     * status_bar_view, so the layout clears the translucent status bar.
     */
    private int statusBarHeight;
    /**
     * The value 1 serves both as the camera permission request code and as the gallery pick
     * request code; doNext and onActivityResult tell the two apart only by which callback receives
     * it.
     */
    private static final int CODE_GALLERY_REQUEST = 1;
    /**
     * Set to true when the gallery picker is launched from onClick and reset to false in the
     * SELECT_IMAGE_REQUEST branch of onActivityResult.
     */
    boolean isScanImage = false;

    private View status_bar_view;

    @Override
    protected void init() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Builds the scan view, gives it the layout and then makes it the content view, which makes
     * findViewById in initUI and getDetectRect resolve inside the scanner's layout.
     * setQrSize(this) registers this activity to supply getDetectRect. setupFormats must run after
     * scanView exists, because it does nothing while scanView is null. The permission request is
     * asynchronous, and its answer arrives in onRequestPermissionsResult.
     */
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setDarkMode(this);
        scanView = new ZXingScannerViewNew(this);
        scanView.setContentView(R.layout.activity_scan_qr);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CODE_GALLERY_REQUEST);
        }
        scanView.setQrSize(this);
        setContentView(scanView);
        setupFormats();

        initUI();

        mMyToast = new MyToast();

        Intent intent = getIntent();
        taskType = intent.getIntExtra(PARAMETER_TYPE, 0);
        // Throws IllegalArgumentException when the type is not 1, including when the caller omits
        // the extra and the default 0 is read, so callers must pass PARAMETER_TYPE with
        // SCAN_NAME_CARD_ID.
        Preconditions.checkArgument(taskType == SCAN_NAME_CARD_ID, "Not support type information, please send right type:" + taskType);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Reacts only to request code 1. A denied camera permission shows a toast asking the user to
     * enable it in app settings and closes the screen, while an empty grantResults array from an
     * interrupted request leaves the screen open.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == CODE_GALLERY_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this.getApplicationContext(), "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_LONG).show();
                this.finish();
            }
        }
    }

    private void initUI() {
        status_bar_view = findViewById(R.id.status_bar_view);
        scan_card_tv = findViewById(R.id.scan_card_tv);
        flash_btn = findViewById(R.id.confirm);
        myCardQrTv = findViewById(R.id.tv_view_178);
        top_bgn_ll = findViewById(R.id.top_bgn_ll);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        flash_btn.setOnClickListener(this);
        scan_card_tv.setOnClickListener(this);
        findViewById(R.id.scanImage).setOnClickListener(this);

        statusBarHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        // With the default of 0 the status bar spacer collapses and the top bar starts at the very
        // top of the window.
        status_bar_view.getLayoutParams().height = statusBarHeight;

        // The flash button is hidden here, although its click branch in onClick still toggles the
        // flash.
        flash_btn.setVisibility(View.GONE);
        myCardQrTv.setOnClickListener(this);
    }

    /**
     * Every resume turns the flash off and re-attaches this activity as the result handler before
     * starting the camera, and onPause stops the camera, so the camera is held only while the
     * screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        scanView.setFlash(false);
        scanView.setAutoFocus(true);
        scanView.setResultHandler(this);
        scanView.startCamera(-1);
    }

    @Override
    protected void onPause() {
        scanView.stopCamera();
        super.onPause();
    }

    /**
     * Holds two independent branches keyed by request code. The first needs RESULT_OK, resolves
     * the Uri to a file through FileUtil.from and decodes it with QRUtils. Empty text produces a
     * no_text_detected toast, and any other text goes to reportResult, which skips the group link
     * check in handleResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_IMAGE_REQUEST) {
            isScanImage = false;
            if (resultCode != RESULT_OK) {
                return;
            }
            final Uri image = data.getData();
            mMyToast = new MyToast();
            try {
                String filePath = FileUtil.from(this, image).getAbsolutePath();
                //Init the qr tool
                QRUtils utils = QRUtils.getInstance();
                //Decode the qr
                String message = utils.decodeQRcode(filePath);

                if (TextUtils.isEmpty(message)) {
                    Toast.makeText(this, R.string.no_text_detected, Toast.LENGTH_SHORT).show();
                } else {
                    reportResult(message);
                }
            } catch (IOException e) {
                MyToast.initToast(this, "Unable to open image");
                e.printStackTrace();
            } catch (Exception e) {
                MyToast.initToast(this, "Unable to recognize image");
                e.printStackTrace();
            }
        }

        // The projection array only provides the column name, because the query itself passes a
        // null projection and so returns all columns. A missing row or a missing DATA column
        // leaves path as null, and that ends in the same no_text_detected toast as an image with
        // no QR code.
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(FileUtils.getFileUri(this, uri), null, null, null, null);
            String path = null;
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    if (columnIndex >= 0) {
                        path = cursor.getString(columnIndex);
                    }
                }
            } finally {
                cursor.close();
            }
            String qrText = path == null ? null : QRCodeDecoder.syncDecodeQRCode(path);
            if (qrText == null) {
                Toast.makeText(this, getString(R.string.no_text_detected), Toast.LENGTH_SHORT).show();
            } else {
                // Wraps the decoded text in a ZXing Result with no raw bytes, points or format, so
                // gallery images follow exactly the same routes as camera scans.
                handleResult(new Result(qrText, null, null, null));
            }
        }
    }

    /**
     * Result.toString yields the decoded text. For a link ending in "?state=joinGroup&message=42",
     * getUrlParams returns {state=joinGroup, message=42} and the group lookup runs for id 42. A
     * link with any other state, or with no state at all, is dropped without feedback.
     */
    @Override
    public void handleResult(Result rawResult) {
        if (rawResult.toString().contains(ConfigUtil.HOSTURLCHATE)) {

            HashMap<String, String> message = getUrlParams(rawResult.toString());

            if (message == null || !message.containsKey("state")) {
                return;
            }
            switch (message.get("state")) {
                case "joinGroup":
                    searchGroupPeople(message);
                    break;
            }

        } else {
            if (taskType == SCAN_NAME_CARD_ID) {
                // Strips all double quotes, so a scan of "\"10086\"" becomes "10086" before the
                // numeric check in reportResult.
                String rawRes = rawResult.toString().replaceAll("\"", "");
                Log.d(TAG, "1 rawResult:" + rawRes);
                reportResult(rawRes);
            }
        }
    }

    /**
     * Loads the card details if the scanned text is a numeric card id.
     *
     * @param rawRes scanned text
     */
    private void reportResult(String rawRes) {
        // Long.parseLong serves only as validation; its value is discarded and the original string
        // is passed on. For example, "12345" proceeds, while "abc", an empty string or a number
        // above Long.MAX_VALUE throws and is silently ignored apart from the stack trace.
        try {
            Long.parseLong(rawRes);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        enterCardDetail(rawRes);
    }

    /**
     * Limits the decoder to QR codes, so other barcode symbologies in view are not reported.
     */
    public void setupFormats() {
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(BarcodeFormat.QR_CODE);
        if (scanView != null) {
            scanView.setFormats(formats);
        }
    }

    /**
     * The top edge adds the parent's top because the frame's getTop is measured relative to its
     * parent, whereas left uses only the frame's own offset. For example, a parent top of 200, a
     * frame top of 50, a left of 80 and a size of 400x400 give Rect(80, 250, 480, 650). Before
     * layout the width or height is 0, so this returns null and the caller must handle that.
     */
    @Override
    public Rect getDetectRect() {
        Rect rect = null;
        View frameView = findViewById(R.id.scan_window);
        int top = frameView.getTop() + ((View) frameView.getParent()).getTop();
        int left = frameView.getLeft();
        int width = frameView.getWidth();
        int height = frameView.getHeight();
        if (width != 0 && height != 0) {
            rect = new Rect(left, top, left + width, top + height);
            addLineAnim(rect);
        }
        return rect;
    }

    /**
     * A new animation is created only when the line has none attached, so repeated calls from
     * getDetectRect do not restart it. The line moves from 0 down to rect.height() pixels over
     * 1500 ms and repeats indefinitely.
     */
    private void addLineAnim(Rect rect) {
        final ImageView lineView = findViewById(R.id.scanner_line);
        lineView.setVisibility(View.VISIBLE);
        Animation anim = lineView.getAnimation();
        if (anim == null) {
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, rect.height());
            animation.setDuration(1500);
            animation.setRepeatCount(Animation.INFINITE);
            lineView.startAnimation(animation);
        }
    }

    /**
     * The scan_card_tv branch switches to the card camera screen with no transition animation and
     * finishes this one. The tv_view_178 branch opens the user's own card QR only when the user
     * profile and its business card are both present, and otherwise does nothing.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.confirm == i) {
            if (scanView.getFlash()) {
                scanView.setFlash(false);
            } else {
                scanView.setFlash(true);
            }
        } else if (i == R.id.back) {
            finish();
        } else if (i == R.id.scanImage) {
            isScanImage = true;
            Intent mPlacePickerIntent = new Intent();
            mPlacePickerIntent.setType("image/*");
            mPlacePickerIntent.setAction(Intent.ACTION_PICK);
            startActivityForResult(mPlacePickerIntent, CODE_GALLERY_REQUEST);
        } else if (i == R.id.scan_card_tv) {
            pushActivity(VCardScanCameraActivity.class);
            overridePendingTransition(0, 0);
            finish();
        } else if (i == R.id.tv_view_178) {
            if (SharedH5Data.instance().getUserProfile() != null &&
                    SharedH5Data.instance().getUserProfile().getBusinessCard() != null) {
                startActivity(new Intent(this, MyCardQrActivity.class));
            }
        }
    }

    /**
     * Uses AlbumHelp's single selection and assumes the result holds at least one file, because it
     * reads index 0. The decoded text goes to reportResult with the same toasts as the
     * SELECT_IMAGE_REQUEST branch, and the second callback does nothing.
     */
    public void startSelectImageFromGallery() {
        AlbumHelp.albumSelectSingle(this, new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                // After user select image.
                String filePath = result.get(0).getPath();
                mMyToast = new MyToast();
                try {
                    //Init the qr tool
                    QRUtils utils = QRUtils.getInstance();
                    //Decode the qr
                    String message = utils.decodeQRcode(filePath);
                    if (TextUtils.isEmpty(message)) {
                        Toast.makeText(QrScanActivity.this, R.string.no_text_detected, Toast.LENGTH_SHORT).show();
                    } else {
                        reportResult(message);
                    }
                } catch (IOException e) {
                    MyToast.initToast(QrScanActivity.this, "Unable to open image");
                    e.printStackTrace();
                } catch (Exception e) {
                    MyToast.initToast(QrScanActivity.this, "Unable to recognize image");
                    e.printStackTrace();
                }
            }
        }, new Action<String>() {
            @Override
            public void onAction(@NonNull String result) {
            }
        });
    }

    /**
     * Takes everything after the first '?'; when there is no '?', indexOf returns -1, so the whole
     * string is parsed from index 0. A key without '=' maps to "", only the piece after the first
     * '=' is kept ("a=b=c" gives a=b), and a repeated key keeps its last value.
     */
    private HashMap<String, String> getUrlParams(String url) {
        String param = url.substring(url.indexOf("?") + 1);
        String[] params = param.split("&");
        HashMap<String, String> hashMap = new HashMap<>();
        for (String s : params) {
            String[] pair = s.split("=");
            hashMap.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        return hashMap;
    }

    private void searchGroupPeople(HashMap<String, String> urlParams) {
        getGroupUserList(urlParams);
    }

    /**
     * The group id comes from the link's "message" parameter. The request is tagged with this
     * activity, and failures are toasted only when the call was not cancelled.
     */
    private void getGroupUserList(HashMap<String, String> urlParams) {
        String groupId = urlParams.get("message");
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("GroupID", groupId);
        params.put("Amount", -1);
        OkHttpUtils.get().url(ApiUrlUtil.getGroupUsers()).params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "onResponse: " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The group id is parsed before the flag is checked, so a non-numeric id is
                    // caught together with JSON errors and only printed.
                    long mGroupID = Long.parseLong(groupId);
                    if (jsonObject.getBoolean("flag")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        GroupPeopleModel groupPeopleModel;
                        boolean flag = false;
                        for (int i = 0; i < data.length(); i++) {
                            groupPeopleModel = new GroupPeopleModel();
                            JSONObject object = data.getJSONObject(i);
                            groupPeopleModel.setNickName(object.getString("nickName"));
                            groupPeopleModel.setHeaderUrl(object.getString("headerURL"));
                            groupPeopleModel.setPassportID(object.getInt("passportID"));
                            groupPeopleModel.setPassportName(object.getString("passportName"));
                            // The loop stops at the first member whose passportID and passportName
                            // equal pid and pname, and flag then marks that the current user
                            // already belongs to the group.
                            if (pid.equals(object.getInt("passportID")) && pname.equals(object.getString("passportName"))) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            //判断自己是否有没有在该群
                            try {
                                // The local group row is looked up by group id together with the
                                // stored device blockchain preference and device id. When no row
                                // exists, the user stays on the scanner with no message.
                                GroupsModel groupsModel = DbUtils.findGroupByGroupID(mGroupID, PreferenceUtils.getPrefString(QrScanActivity.this, ConfigUtil.DEVICEBLOCKCHAIN, ""), PreferenceUtils.getPrefInt(QrScanActivity.this, ConfigUtil.DEVICEID, 0));
                                if (groupsModel != null) {
                                    Intent intent = new Intent(QrScanActivity.this, ChatActivity.class)
                                            .putExtra("groupId", mGroupID)
                                            .putExtra("chartType", "1")
                                            .putExtra("pname", groupsModel.getGroupName());
                                    startActivity(intent);
                                    finish();
                                }

                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //删除本地数据库群保存
                            try {
                                // When the user is not a member, any local GroupsModel row whose
                                // autoID equals the group id is deleted first, and then the join
                                // screen opens with the passportName taken from the link.
                                XUtilsDBManager.getInstance().getDbManager().delete(GroupsModel.class, WhereBuilder.b("autoID", "=", mGroupID));
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(QrScanActivity.this, GroupJoinActivity.class)
                                    .putExtra("groupId", mGroupID)
                                    .putExtra("pname", urlParams.get("passportName"));
                            startActivity(intent);
                            finish();

                        }

                    } else {
                        // A false server flag means the group was not found, and the screen stays
                        // open after the toast.
                        toast(R.string.search_group_empty);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends CardID and type 1 as a GET request tagged with requestTag(), and shows the progress
     * bar before the request and hides it after. A true flag with no data or no business card
     * still counts as a failure and shows the server message. On success the bean is stored in the
     * SharedH5Data singleton, and the id string goes back to the caller under
     * CALL_BACK_PARAMETER_NAMECARD_ID.
     */
    private void enterCardDetail(String autoID) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("CardID", autoID);
        params.put("type", 1);
        OkHttpUtils.get().params(params).url(ApiUrlUtil.getCartDetail()).tag(requestTag()).build().execute(new ResultCallback<ScanQRcodeCardBean>() {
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
                toast(getString(R.string.connection_error));
            }

            @Override
            public void onResponse(ScanQRcodeCardBean response, int id) {
                if (response.isFlag()) {
                    if (response.getData() == null || response.getData().getBusinessCard() == null) {
                        toast(response.getMessage());
                        return;
                    }
                    SharedH5Data.instance().setScanQRcodeCardBean(response);
                    setResult(RESULT_OK, new Intent().putExtra(CALL_BACK_PARAMETER_NAMECARD_ID, autoID));
                    finish();
                } else {
                    toast(response.getMessage());
                }
            }
        });
    }
}
