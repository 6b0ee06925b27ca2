/*
 * Base class for the app's screens. onCreate registers the activity with AppManager and loads the
 * stored login and device values from preferences. Each setContentView overload then binds views,
 * builds the loading dialog, sets up the toolbar and calls the subclass hooks init, initListener
 * and initData in that order, so a subclass must call setContentView for its hooks to run. The
 * class also shares toolbar helpers, toasts, a loading dialog, a runtime-permission flow and
 * tagged network requests with subclasses. Tags collected in mRequestTagList are cancelled when
 * the loading dialog is cancelled or the activity is destroyed, while attachBaseContext and
 * getResources force the chosen locale and a font scale of 1.
 */
package com.lanlenex.cnamecard.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.utils.AppManager;
import com.lanlenex.cnamecard.utils.AppUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.LangContextWrapper;
import com.mf.MarketApplication;
import com.mf.baseUI.dialog.LoadingGoDialog;
import com.mf.bean.BaseResponse;
import com.mf.utils.CommonUtils;
import com.mf.utils.LanguageUtil;
import com.mf.utils.Logger;
import com.mf.utils.NetUtil;
import com.mf.utils.PreferenceUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zdc.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds the full name of the runtime class, so each subclass gets its own prefix;
     * setRequestTag and requestTag build request tags from it, and onDestoryRequestUrl cancels
     * only tags that start with it.
     */
    protected String TAG = getClass().getName();
    public static final int MAX_COUNT_PER_PAGE = 20;

    /**
     * These session values are assigned in onCreate from preferences; they default to an empty
     * string or 0 when nothing has been stored.
     */
    protected String pid;
    protected String pname;
    protected String pkey;
    protected String cookie;
    protected int pid_im;
    protected String pname_im;
    protected String pkey_im;
    protected String deviceBlockChainAddress;
    protected int deviceId;
    /**
     * Created anew by initLoadingDialog on each setContentView call; displayProgressBar and
     * hiddenProgressBar dereference it, so they need setContentView to have run first.
     */
    protected LoadingGoDialog loadDialog;

    /**
     * Every toolbar view is a Nullable binding, so layouts without it still bind. Helpers that
     * test for null then do nothing, but setToolBarBackground, setToolbarTitleColor,
     * setToolbarTitleImg, hideToolbarTitleImg, hideToolBarTitleTv, showToolBarTileTv and
     * setToolbarTitleSub dereference their view directly and need it in the layout.
     */
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Nullable
    @BindView(R.id.toolbar_backbtn_iv)
    protected ImageView toolbarBackbtnIv;
    @BindView(R.id.toolbar_title_tv)
    @Nullable
    protected TextView toolbarTitleTv;
    @BindView(R.id.toolbar_title_sub_img_iv)
    @Nullable
    protected ImageView toolbarTitleSubImgIv;
    @BindView(R.id.toolbar_backtxt_tv)
    @Nullable
    protected TextView toolbarBacktxtTv;
    @BindView(R.id.toolbar_title_img)
    @Nullable
    protected ImageView toolbarTitleImg;
    @BindView(R.id.toolbar_title_sub_tv)
    @Nullable
    protected TextView toolbarTitleSubTv;
    @BindView(R.id.toolbar_title_sub_img_two_iv)
    @Nullable
    ImageView toolbarTitleSubImgTwoIv;

    /**
     * Static, so its value is shared by all instances; requestPermission overwrites it with the
     * code it is given, and onRequestPermissionsResult only handles results carrying this code.
     */
    private static int REQUEST_CODE_PERMISSION = 100;
    /**
     * Request code for the system app-details screen; when a result with this code arrives,
     * onActivityResult re-runs checkPermission with the stored permissionList.
     */
    private static int REQUEST_CODE_APPSETTING=101;
    /**
     * The last array given to checkPermission, kept so that the same check can run again after the
     * user returns from the settings screen.
     */
    private String[] permissionList;

    /**
     * Subclass hooks, called in the order init, initListener, initData, after views are bound and
     * the toolbar is set up.
     */
    protected abstract void init();

    protected abstract void initListener();
    protected abstract void initData();

    /**
     * Tags of network requests started by this activity; setRequestTag and requestTag add to it,
     * and onDestoryRequestUrl cancels and clears all of them together.
     */
    private List<String> mRequestTagList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed again in onDestroy through AppManager.
        AppManager.getAppManager().addActivity(this);
        pid = PreferenceUtils.getPrefString(this, ConfigUtil.PASSPORTID, "");
        pname = PreferenceUtils.getPrefString(this, ConfigUtil.PASSPORTNAME, "");
        pkey = PreferenceUtils.getPrefString(this, ConfigUtil.POWERKEY, "");

        pid_im = PreferenceUtils.getPrefInt(this, ConfigUtil.PASSPORTID_CHAT, 0);
        pname_im = PreferenceUtils.getPrefString(this, ConfigUtil.PASSPORTNAME_CHAT, "");
        pkey_im = PreferenceUtils.getPrefString(this, ConfigUtil.POWERKEY_CHAT, "");
        deviceBlockChainAddress = PreferenceUtils.getPrefString(this, ConfigUtil.DEVICEBLOCKCHAIN, "");
        deviceId = PreferenceUtils.getPrefInt(this, ConfigUtil.DEVICEID, 0);
        // Read under a literal key rather than a ConfigUtil constant.
        cookie = PreferenceUtils.getPrefString(this, "cookielocal_market", "");
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding comes first because initToolbar reads the bound toolbar fields and the subclass
        // hooks may use their own bound views. Calling setContentView twice runs the hooks twice
        // and replaces loadDialog.
        ButterKnife.bind(this);
        initLoadingDialog();
        initToolbar();
        init();
        initListener();
        initData();
    }

    @Override
    public void setContentView(View view) {
        // Runs the same sequence as the layout-id overload, for views built in code.
        super.setContentView(view);
        ButterKnife.bind(this);
        initLoadingDialog();
        initToolbar();
        init();
        initListener();
        initData();
    }

    private void initLoadingDialog() {
        loadDialog = new LoadingGoDialog(this, "", false);
        // Cancelling the dialog, for instance with the back key while it is cancelable, cancels
        // every request tagged by this activity, so that no request keeps running after the user
        // dismisses the spinner.
        loadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onDestoryRequestUrl();
            }
        });
    }

    private void initToolbar() {
        // Setup happens only when the layout has a toolbar. The title is cleared before
        // setSupportActionBar so that the action bar shows no built-in title next to the custom
        // title views.
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            // By default both back views call finish(); setLeftBackOnClickListener and
            // setLeftTitleOnClickListener replace these listeners.
            if (toolbarBackbtnIv != null)
                toolbarBackbtnIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            if (toolbarBacktxtTv != null)
                toolbarBacktxtTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        }
    }

    protected void setToolBarBackground(int colorId) {
        // colorId is a colour resource id, resolved through getResources and therefore after the
        // font-scale reset in getResources.
        toolbar.setBackgroundColor(getResources().getColor(colorId));
    }

    protected void setToolbarTitleColor(int colorId) {
        toolbarTitleTv.setTextColor(getResources().getColor(colorId));
    }

    protected void setToolbarTitleImg(int imgId) {
        // The view is made visible before the image is set; hideToolbarTitleImg reverses only the
        // visibility.
        toolbarTitleImg.setVisibility(View.VISIBLE);
        toolbarTitleImg.setImageResource(imgId);
    }

    protected void setToolbarTitleImgOnClickListener(View.OnClickListener onClickListener) {
        if (toolbarTitleImg!=null) {
            toolbarTitleImg.setOnClickListener(onClickListener);
        }
    }

    protected void hideToolbarTitleImg() {
        toolbarTitleImg.setVisibility(View.GONE);
    }

    protected void hideToolBarTitleTv(){
        toolbarTitleTv.setVisibility(View.GONE);
    }

    protected void showToolBarTileTv(){
        toolbarTitleTv.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the text colour of the right-hand text view toolbarTitleSubTv from a colour resource
     * id.
     */
    protected void setToolbarTitleSub(int colorId) {
        toolbarTitleSubTv.setTextColor(getResources().getColor(colorId));
    }

    /**
     * Both title overloads take either text or a string resource id, and they do nothing when the
     * layout lacks the title view.
     */
    protected void setToolbarTitle(CharSequence title) {
        if (toolbarTitleTv != null) toolbarTitleTv.setText(title);
    }
    protected void setToolbarTitle(int titleId) {
        if (toolbarTitleTv != null){
            toolbarTitleTv.setText(titleId);
        }
    }

    protected void setLeftTxt(CharSequence title) {
        if (toolbarBacktxtTv != null) toolbarBacktxtTv.setText(title);
    }
    protected void setLeftTxt(int titleId) {
        if (toolbarBacktxtTv != null) toolbarBacktxtTv.setText(titleId);
    }

    /**
     * The right-hand text uses toolbarTitleSubTv, the same view that setToolbarTitleSub,
     * hideRightText, showRightText and showRightTxt act on.
     */
    protected void setRightTitle(CharSequence title) {
        if (toolbarTitleSubTv != null) toolbarTitleSubTv.setText(title);
    }
    protected void setRightTitle(int titleId) {
        if (toolbarTitleSubTv != null) toolbarTitleSubTv.setText(titleId);
    }

    protected void setRightTitleOnClickListener(View.OnClickListener onClickListener){
        if (toolbarTitleSubTv!=null){
            toolbarTitleSubTv.setOnClickListener(onClickListener);
        }
    }

    protected void setLeftTitleOnClickListener(View.OnClickListener onClickListener){
        if (toolbarBacktxtTv!=null){
            toolbarBacktxtTv.setOnClickListener(onClickListener);
        }
    }

    protected void setLeftBackOnClickListener(View.OnClickListener onClickListener){
        if (toolbarBackbtnIv!=null){
            toolbarBackbtnIv.setOnClickListener(onClickListener);
        }
    }

    /**
     * The right-side image views are optional; each setter, show and hide helper below does
     * nothing when its view is absent.
     */
    protected void setRightImgOnClickListener(View.OnClickListener onClickListener) {
        if (toolbarTitleSubImgIv != null) toolbarTitleSubImgIv.setOnClickListener(onClickListener);
    }

    protected void setRightImg(int imgID) {
        if(toolbarTitleSubImgIv!=null){
            toolbarTitleSubImgIv.setImageResource(imgID);
        }
    }

    protected void setRightImgTwoOnClickListener(View.OnClickListener onClickListener) {
        if (toolbarTitleSubImgTwoIv != null) toolbarTitleSubImgTwoIv.setOnClickListener(onClickListener);
    }
    public void hideRightImg2() {
    }
    public void showRightImg2() {
    }
    protected void setRightTwoImg(int imgID) {
        if(toolbarTitleSubImgTwoIv!=null){
            toolbarTitleSubImgTwoIv.setImageResource(imgID);
        }
    }

    protected void setLeftImg(int imgID) {
        if(toolbarBackbtnIv!=null){
            toolbarBackbtnIv.setImageResource(imgID);
        }
    }

    protected void hideBackButton() {
        if (toolbarBackbtnIv != null) toolbarBackbtnIv.setVisibility(View.GONE);
    }

    protected void hideBackText() {
        if (toolbarBacktxtTv != null) toolbarBacktxtTv.setVisibility(View.GONE);
    }

    protected void hideRightText() {
        if (toolbarTitleSubTv != null) toolbarTitleSubTv.setVisibility(View.GONE);
    }
    protected void showRightText() {
        if (toolbarTitleSubTv != null) toolbarTitleSubTv.setVisibility(View.VISIBLE);
    }

    protected void hideRightImg() {
        if(toolbarTitleSubImgIv!=null){
            toolbarTitleSubImgIv.setVisibility(View.GONE);
        }
    }
    protected void showRightImg() {
        if(toolbarTitleSubImgIv!=null){
            toolbarTitleSubImgIv.setVisibility(View.VISIBLE);
        }
    }

    protected void hideRightTwoImg() {
        if(toolbarTitleSubImgTwoIv!=null){
            toolbarTitleSubImgTwoIv.setVisibility(View.GONE);
        }
    }
    protected void showRightTwoImg() {
        if(toolbarTitleSubImgTwoIv!=null){
            toolbarTitleSubImgTwoIv.setVisibility(View.VISIBLE);
        }
    }

    protected void showBackButton() {
        if (toolbarBackbtnIv != null) toolbarBackbtnIv.setVisibility(View.VISIBLE);
    }

    protected void showBackText() {
        if (toolbarBacktxtTv != null)
            toolbarBacktxtTv.setVisibility(View.VISIBLE);
    }

    protected void pushActivity(Class<?> cls) {
        Intent i = new Intent(this, cls);
        startActivity(i);
    }

    protected void pushActivity(Intent i) {
        startActivity(i);
    }

    /**
     * The result comes back through onActivityResult.
     */
    protected void pushActivityForResult(Class<?> cls, int requestCode) {
        Intent i = new Intent(this, cls);
        startActivityForResult(i, requestCode);
    }

    protected void pushActivityForResult(Intent i, int requestCode) {
        startActivityForResult(i, requestCode);
    }

    /**
     * 检查权限
     *
     * @param requestCode
     */
    private void requestPermission(String[] permissions, int requestCode) {
        // Storing requestCode makes onRequestPermissionsResult accept only this code;
        // checkPermission passes the current static value, which stays 100 unless another code is
        // passed here.
        REQUEST_CODE_PERMISSION = requestCode;
        // The grant check is repeated here, so when everything is already granted,
        // permissionSuccess runs without a system prompt.
        if (checkPermissions(permissions)) {
            permissionSuccess();
        } else {
            // Only permissions that are not yet granted, or that the system flags for a rationale,
            // are passed to the system prompt.
            List<String> needPermissions = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    private boolean checkPermissions(String[] permissions) {
        // Below Android 6.0 (API 23), permissions are granted at install time, so every permission
        // counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Stops at the first permission that is not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param permissions
     * @return
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is added when it is not granted or when
            // shouldShowRequestPermissionRationale is true. For example, with CAMERA denied once
            // and STORAGE granted, the list is [CAMERA].
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results with other request codes go straight to super. If every permission is granted,
        // permissionSuccess runs; otherwise permissionFail runs first and the settings dialog
        // follows.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (verifyPermissions(grantResults)) {
                permissionSuccess();
            } else {
                permissionFail();
                showTipsDialog();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 确认所有的权限是否都已授权
     *
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array means the request was interrupted, so it counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        // A single denial fails the whole request; for example {GRANTED, DENIED} returns false.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示对话框
     */
    protected void showTipsDialog() {
        // The dialog cannot be cancelled, so the user must choose. Cancel finishes the activity;
        // confirm opens the app's system settings page, and returning from there reaches
        // onActivityResult with code 101, which runs checkPermission again.
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(getString(R.string.permissions_tips_title))
                .setMessage(getString(R.string.permissions_tips))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                })
                .show();
    }
    public void displayProgressBar() {
        // Each overload acts only when the dialog is not yet showing, so a second call while it is
        // visible changes neither the cancelable flag nor the message. The message is set after
        // show.
        if (!loadDialog.isShowing()) {
            loadDialog.setCancelable(true);
            loadDialog.show();
            loadDialog.setMessage("");
        }
    }

    /**
     * With cancelable false the back key cannot cancel the dialog, so the onCancel request
     * cancellation cannot be triggered by the user.
     */
    public void displayProgressBar(boolean cancelable) {
        if (!loadDialog.isShowing()) {
            loadDialog.setCancelable(cancelable);
            loadDialog.show();
            loadDialog.setMessage("");
        }
    }

    public void displayProgressBar(String msg) {
        if (!loadDialog.isShowing()) {
            loadDialog.setCancelable(true);
            loadDialog.show();
            loadDialog.setMessage(msg);
        }
    }

    /**
     * sId is a string resource id, resolved with getString.
     */
    public void displayProgressBar(int sId) {
        if (!loadDialog.isShowing()) {
            loadDialog.setCancelable(true);
            loadDialog.show();
            loadDialog.setMessage(getString(sId));
        }
    }

    public void hiddenProgressBar() {
        // dismiss does not invoke the OnCancelListener, so hiding the dialog here leaves tagged
        // requests running.
        if (loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }


    public void showLeftTxt() {
        if (toolbarBacktxtTv != null) toolbarBacktxtTv.setVisibility(View.VISIBLE);
    }

    public void hideLeftTxt() {
        if (toolbarBacktxtTv != null) toolbarBacktxtTv.setVisibility(View.GONE);
    }

    public void showRightTxt() {
        if (toolbarTitleSubTv != null) toolbarTitleSubTv.setVisibility(View.VISIBLE);
    }

    /**
     * 跳至应用设置页面
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI names this app, so the settings screen opens on this app's details
        // page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent,REQUEST_CODE_APPSETTING);
    }

    /**
     * Empty hooks for subclasses. permissionSuccess runs when everything is granted, including
     * every call below API 23; permissionFail runs before the tips dialog.
     */
    protected void permissionFail(){

    }

    protected void permissionSuccess(){

    }
    /**
     * Entry point for subclasses. It stores the array for the re-check after the settings screen,
     * and on API 23+ it prompts only when some permission is missing.
     */
    protected void checkPermission(String[] permissions){
        permissionList = permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermissions(permissions)){
               requestPermission(permissions, REQUEST_CODE_PERMISSION);
            }else{
                permissionSuccess();
            }
        }else{
            permissionSuccess();
        }
    }

    /**
     * 自动弹出键盘
     */
    protected void showKeyBoard() {
        // The toggle runs once, 200 ms later, on the Timer's background thread, and the timer is
        // then cancelled. toggleSoftInput flips the current state, so if the keyboard is already
        // up this call hides it.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }

        }, 200);
    }

    /**
     * Static so that it can be called with any attached view; it hides the keyboard for that
     * view's window token when the input method manager is active.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Subclasses that override this must call super, or returning from the settings screen with
     * code 101 will no longer re-check permissions.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_CODE_APPSETTING){
            checkPermission(permissionList);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity receives only touches that no view consumed. When a view has focus, lifting
        // the finger there hides the keyboard and returns the hide call's result instead of
        // passing the event on to super.
        if (getCurrentFocus() != null) {
            // 手指抬起时关闭输入法
            if (event.getAction() == MotionEvent.ACTION_UP) {
                InputMethodManager imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
                return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    public void toastError(Exception ex) {
        // An exception whose message is exactly "off_line" logs the user out through handleOffLine
        // instead of showing a toast.
        if (!TextUtils.isEmpty(ex.getMessage()) && "off_line".equals(ex.getMessage())) {
            handleOffLine(BaseActivity.this);
            return;
        }
        // Order matters because UnknownHostException, ConnectException and SocketTimeoutException
        // are all IOException subclasses; for example, a SocketTimeoutException shows
        // network_timeout rather than service_connection_error. Without a network connection,
        // every error shows network_error.
        if (NetUtil.isNetworkConnected()) {
            if (ex instanceof UnknownHostException) {
                toast(R.string.network_error);
            } else if (ex instanceof ConnectException) {
                toast(R.string.connection_error);
            } else if (ex instanceof SocketTimeoutException) {
                toast(R.string.network_timeout);
            } else if (ex instanceof IOException) {
                toast(R.string.service_connection_error);
            } else {
                toast(ex.getMessage());
            }
        } else {
            toast(R.string.network_error);
        }
    }

    public void checkRelogin(String code) {
        // A response code equal to AGAINLOGINCODE takes the same logout path as an "off_line"
        // exception.
        if (!TextUtils.isEmpty(code) && ConfigUtil.AGAINLOGINCODE.equals(code)) {
            handleOffLine(BaseActivity.this);
        }
    }

    private void handleOffLine(Activity activity) {
        MarketApplication.instance().onLogout(activity);
    }

    /**
     * 短暂显示Toast提示(id)
     **/
    public void toast(int resId) {
        CommonUtils.showToastShort(this, resId);
    }

    /**
     * 短暂显示Toast提示(字符串)
     **/
    public void toast(String text) {
        CommonUtils.showToastShort(this, text);
    }

    /**
     * 长时间显示Toast提示(id)
     **/
    public void toastLong(int resId) {
        CommonUtils.showToastLong(this, resId);
    }

    /**
     * 长时间显示Toast提示(字符串)
     **/
    public void toastLong(String text) {
        CommonUtils.showToastLong(this, text);
    }

    protected String setRequestTag(int type) {
        // The tag is fixed for each type: with TAG "com.x.MainActivity" and type 3 it is
        // "com.x.MainActivity_3". Repeated calls add the same string to the list again.
        String tag = TAG + "_" + type;
        mRequestTagList.add(tag);
        return tag;
    }

    protected String requestTag() {
        // The UUID with its hyphens removed gives 32 hex characters, so every call yields a new
        // tag unique to one request.
        String tag = TAG + "_" + UUID.randomUUID().toString().replace("-", "");
        mRequestTagList.add(tag);
        return tag;
    }

    private void onDestoryRequestUrl() {
        // Each entry comes from setRequestTag or requestTag, so the prefix check passes for each.
        // Clearing the list afterwards keeps a later call from cancelling the same tags again.
        for (int i = 0; i < mRequestTagList.size(); i++) {
            Log.d("requestUrl", "cancel:" + mRequestTagList.get(i));
            if (mRequestTagList.get(i).startsWith(TAG)) {
                OkHttpUtils.getInstance().cancelTag(mRequestTagList.get(i));
            }
        }
        mRequestTagList.clear();
    }


    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and the activity is removed from AppManager, matching the
        // registration in onCreate.
        super.onDestroy();
        onDestoryRequestUrl();
        AppManager.getAppManager().finishActivity(this);
    }

    protected void showResponseMessage(BaseResponse baseResponse) {
        // Toasts the server message only when it is non-empty.
        if (!TextUtils.isEmpty(baseResponse.getMessage())) {
            toast(baseResponse.getMessage());
        }
    }


    /**
     * Colours the status bar through ImmersionBar, with color as a colour resource id. The given
     * view gets that height, or for height <= 0 the stored "statusBarHeight" value (0 if never
     * saved). The cast requires the view to sit inside a LinearLayout.
     */
    protected void setSinkIntoHeigthColor(View view, int height, int color) {
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(color)
                .init();
        if (view != null) {
            height = height <= 0 ? PreferenceUtils.getPrefInt(this, "statusBarHeight", 0) : height;
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams(); //取控件当前的布局参数
            linearParams.height = height;
            view.setLayoutParams(linearParams);
            view.setBackgroundColor(getResources().getColor(color));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with the locale from LanguageUtil makes every resource of this
        // activity resolve in the chosen language.
        Context context = LangContextWrapper.wrap(newBase, LanguageUtil.getSetLocale(newBase));
        super.attachBaseContext(context);
    }
    /**
     * Sets a Material header and a translating classic footer; content stays touchable while
     * refreshing or loading.
     */
    protected void setRefreshHeaderFooter(SmartRefreshLayout mRefreshLayout) {
        MaterialHeader mMaterialHeader = new MaterialHeader(this);
        mMaterialHeader.setShowBezierWave(false);
        mMaterialHeader.sethScrollableWhenRefreshing(true);
        mRefreshLayout.setRefreshHeader(mMaterialHeader);
        ClassicsFooter mClassicsFooter = new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate);
        mRefreshLayout.setRefreshFooter(mClassicsFooter);
        mRefreshLayout.setPrimaryColors(ContextCompat.getColor(this,R.color.theme_background));
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The splash screen is recognised by its simple class name and skipped.
        if ("SplashActivity".equals(this.getClass().getSimpleName())) {
            return;
        }
        // The chat service is restarted only when it is not running and the "cookie_im" preference
        // is non-empty. The "offline_msg" broadcast is sent first; then the service is started by
        // its action, with setPackage making the intent explicit to this app as startService
        // requires.
        boolean chatServiceIsRunning = AppUtil.isServiceRunning(this, "com.lanlenex.cnamecard.service.ChatService");
        if (!chatServiceIsRunning && !TextUtils.isEmpty(PreferenceUtils.getPrefString(this, "cookie_im", ""))) {
            // 发送离线消息
            Intent messageIntent = new Intent("offline_msg");
            this.sendBroadcast(messageIntent);
            Logger.d(TAG, "离线消息(重启聊天服务)");
            // 重启聊天服务
            Logger.d("ChatService", "重启聊天服务");
            Intent service = new Intent();
            service.setAction("com.lanlenex.cnamecard.intent.chatservice");
            service.setPackage(this.getPackageName());
            this.startService(service);
        }
    }

    /**
     * Like setSinkIntoHeigthColor's bar setup, but with dark status-bar icons and no placeholder
     * view.
     */
    protected void setImmersionBar(int color){
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(color)
                .statusBarDarkFont(true)
                .init();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called here only for its side effect of resetting the font scale.
        if (newConfig.fontScale != 1.0F) {
            // 重置字体缩放
            getResources();
        }
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any non-default scale, for example 1.3 from a large system font, is replaced by a
        // default Configuration, whose fontScale is 1, so text sizes ignore the system font
        // setting.
        if (res.getConfiguration().fontScale != 1.0F) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
