/*
 * Launch screen that settles the display language, gets privacy consent on first run and
 * permissions, then routes the user onward. onCreate derives a language code from the device
 * locale when the stored one is "-1", then applies it. init shows a consent dialog while the
 * FIRSTGUIDE preference is still true, otherwise it goes straight to checkPermission. The
 * permissionSuccess hook reads any deep-link parameter and posts a delayed runnable. That runnable
 * picks the welcome, main web, purchase or login screen from the FIRSTGUIDE, ISLOGIN and ISVIP
 * preferences. onDestroy removes that runnable so it cannot fire after the screen is gone.
 */
package com.lanlenex.cnamecard.splash;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.lanlenex.cnamecard.activities.MainWebActivity;
import com.lanlenex.cnamecard.memberaccount.PurchaseVIP;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.baseUI.dialog.AppDialog;
import com.mf.data.SharedH5Data;
import com.mf.utils.LanguageUtil;
import com.mf.utils.LogUtils;
import com.mf.utils.Logger;
import com.mf.utils.PreferenceUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Locale;
import java.util.regex.Pattern;

public class SplashActivity extends BaseActivity {
    private boolean firstGuide;
    private String mCookie;
    private final Handler mHandler = new Handler();
    private Runnable mRouteRunnable;
    /**
     * Runtime permissions passed to checkPermission from both init and the consent dialog's
     * confirm button.
     */
    private String[] permissionList = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_splash);
        // These are two separate tests rather than an if/else: the second re-reads the language
        // after setDefaultLangList may have just written a code in place of "-1".
        if (TextUtils.equals("-1", SharedH5Data.instance().getLanguage())){
            setDefaultLangList();
        }
        if (!TextUtils.equals("-1", SharedH5Data.instance().getLanguage())){
            LanguageUtil.applyLanguage(SplashActivity.this);
        }
    }

    @Override
    protected void init() {
        getStatusBarHeight();

        // The preference defaults to true, so a fresh install with nothing stored shows the
        // consent dialog before any permission request.
        if (PreferenceUtils.getPrefBoolean(this, ConfigUtil.FIRSTGUIDE, true)) {
            showPrivicyPolicyDialog();
        } else {
            checkPermission(permissionList);
        }
    }

    /**
     * 第三方应用回调参数处理
     */
    private void getThirdPartyAppData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getData is null for a normal launcher start, so the stored CARDID is only touched
            // when the app is opened through a URI.
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    // Uri.getQueryParameter throws UnsupportedOperationException for a
                    // non-hierarchical URI, which the catch below absorbs.
                    String openUrl = uri.getQueryParameter("openURL");
                    PreferenceUtils.setPrefString(SplashActivity.this, ConfigUtil.CARDID,openUrl);
                    Logger.d("fdebh", "fedbf:" + openUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void permissionSuccess() {
        getThirdPartyAppData();
        getHuaweiToken();

        // Holds the splash for 1500 ms before routing. The runnable is posted to the main looper
        // and removed in onDestroy.
        mRouteRunnable = new Runnable() {
            @Override
            public void run() {
                boolean isLogin = PreferenceUtils.getPrefBoolean(SplashActivity.this, ConfigUtil.ISLOGIN, false);
                boolean isVip = PreferenceUtils.getPrefBoolean(SplashActivity.this, ConfigUtil.ISVIP, false);
                // This is the same FIRSTGUIDE test as init, so a user who is still in first-run
                // state is sent to the welcome pager rather than to login.
                if (PreferenceUtils.getPrefBoolean(SplashActivity.this, ConfigUtil.FIRSTGUIDE, true)) {
                    pushActivity(WelcomeActivity.class);
                    finish();
                }else {
                    if (isLogin) {
                        if (isVip) {
                            loginRongYun();
                            LogUtils.d(TAG, "splashActivity:isVip");
                            SharedH5Data.instance().setLogin(true, false, null, null);
                            // The moduleType and pageType extras are passed through unchanged for
                            // MainWebActivity to read.
                            startActivity(new Intent(SplashActivity.this, MainWebActivity.class).putExtra("moduleType", 2).putExtra("pageType", 17));
                            SplashActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        } else {
                            LogUtils.d(TAG, "splashActivity:isnotVip");
                            SharedH5Data.instance().setLogin(true, false, null, null);
                            pushActivity(PurchaseVIP.class);
                            finish();
                        }
                    } else {
                        //清除历史登录Cookie
                        PreferenceUtils.removePrefKey(SplashActivity.this, "cookie_im");
                        // A logged-out start clears the stored IM cookie and the SMS-login flag,
                        // then stops the chat service.
                        PreferenceUtils.removePrefKey(SplashActivity.this,ConfigUtil.ISLOGINSMS);
                        Intent intent = new Intent();
                        intent.setAction("com.lanlenex.cnamecard.intent.chatservice");
                        // The explicit package is needed because Android 5.0 and later reject
                        // implicit service intents, which would make stopService throw.
                        intent.setPackage(SplashActivity.this.getPackageName());
                        SplashActivity.this.stopService(intent);
                        pushActivity(LoginActivity.class);
                        finish();
                    }
                }
            }
        };
        // The 1500 ms delay is the splash display time, and every branch of the runnable finishes
        // this activity after starting the next one.
        mHandler.postDelayed(mRouteRunnable, 1500);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave during the delay or the consent prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 通过反射读取系统状态栏高度并缓存
    private void getStatusBarHeight() {
        int height = 0;
        // A stored value of 0 means nothing is cached yet. When the lookup fails, nothing is
        // written, so the next launch tries again.
        if (PreferenceUtils.getPrefInt(this, "statusBarHeight", 0) == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                // The field holds a resource id, which is turned into pixels for this device's
                // density on the next line.
                int id = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
                height = getResources().getDimensionPixelSize(id);
                PreferenceUtils.setPrefInt(this, "statusBarHeight", height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendRegTokenToServer(String token) {
        Log.i("huawei_test", "sending token to server. token:" + token);
    }

    private void getHuaweiToken()
    {
    }

    private void regPushService()
    {
    }

    /**
     * 融云登录
     */
    public void loginRongYun() {
        String rongToken = PreferenceUtils.getPrefString(this, "rongyun_token", "");
        // With no saved token the connect call is skipped. Every callback only logs, so a failed
        // connection does not stop routing.
        if (!TextUtils.isEmpty(rongToken)) {
            RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    Log.e("rongyun", "——userId—-" + userId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("rongyun", "——onError—-" + errorCode);
                }

                @Override
                public void onTokenIncorrect() {
                    Log.e("rongyun", "—Connect Token 失效的状态处理，需要重新获取 Token");
                }
            });
        }
    }



    /**
     * 提示用户是否同意隐私政策弹窗
     */
    private void showPrivicyPolicyDialog() {
        // Confirm starts the permission flow and cancel closes the app. Because the dialog is not
        // cancelable, the user must press one of the two buttons.
        final AppDialog myDialog = new AppDialog(this);
        myDialog.createrDaialoWarmPrompt(this, new AppDialog.IDialogCallBack() {
            @Override
            public void onConfirm() {
                checkPermission(permissionList);
                myDialog.dismiss();
            }

            @Override
            public void onCancel() {
                myDialog.dismiss();
                SplashActivity.this.finish();
            }
        });
        myDialog.setCancelable(false);
        myDialog.setContentStr("");
        myDialog.getRootView().setBackground(getDrawable(R.drawable.round_white_background));
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancel = myDialog.getTvDialogCancle();
        TextView sure = myDialog.getTvDialogSure();
        cancel.setText(getString(R.string.not_used));
        cancel.setTextColor(getResources().getColor(R.color.common_text_color));
        sure.setText(getString(R.string.continue_to_use));
        sure.setTextColor(getResources().getColor(R.color.common_text_color_blue));

        TextView contentMsg = myDialog.getContentTextView();
        String tipContentFormat = "<a href='%s'>";
        String tipContentHit = String.format(tipContentFormat, "myapp://web/private");
        tipContentHit += getString(R.string.security_policy_label) + "</a>";
        String content = "<body>" + getString(R.string.security_policy_hit_part1)
                + tipContentHit + getString(R.string.security_policy_hit_part2) + "</body>";

        contentMsg.setLinkTextColor(getResources().getColor(R.color.common_text_color_blue));
        contentMsg.setText(Html.fromHtml(content));

        // The label text itself is compiled as the regex, so Linkify links each occurrence of the
        // label by prefixing the matched text with the given scheme.
        Pattern pattern = Pattern.compile(getString(R.string.security_policy_label));
        Linkify.addLinks(contentMsg, pattern, "https://");
        Linkify.addLinks(contentMsg, pattern, "http://");

        // The cast requires the content view's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentMsg.getLayoutParams();
        layoutParams.topMargin = 0;
        contentMsg.setLayoutParams(layoutParams);
        myDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending route stops it from starting another activity after this one is
        // destroyed, for example when the user cancels the consent dialog.
        if (mRouteRunnable != null) {
            mHandler.removeCallbacks(mRouteRunnable);
        }
        hiddenProgressBar();
        super.onDestroy();
    }

    /**
     * 跟随系统语言设置默认语言
     */
    private void setDefaultLangList() {
        // Any locale language not listed below, and English, keeps "3". For example, a Japanese
        // device gets "4" and a Chinese one gets "1".
        String language = "3";  // 默认 3为英文
        Locale locale;
        // API 24 replaced the single locale field with a list; the first entry is the user's top
        // preference.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        String country = locale.getCountry();
        String localeLang = locale.getLanguage();
        if (TextUtils.equals("zh", localeLang)) {
            language = "1";
        } else if (TextUtils.equals("en", localeLang)) {
        } else if (TextUtils.equals("ja", localeLang)) {
            language = "4";
        } else if (TextUtils.equals("ko", localeLang)) {
            language = "5";
        } else if (TextUtils.equals("fr", localeLang)) {
            language = "6";
        } else if (TextUtils.equals("es", localeLang)) {
            language = "7";
        } else if (TextUtils.equals("th", localeLang)) {
            language = "8";
        } else if (TextUtils.equals("ar", localeLang)) {
            language = "9";
        } else if (TextUtils.equals("ru", localeLang)) {
            language = "10";
        } else if (TextUtils.equals("pt", localeLang)) {
            language = "11";
        } else if (TextUtils.equals("de", localeLang)) {
            language = "12";
        } else if (TextUtils.equals("it", localeLang)) {
            language = "13";
        }
        // The code is written both to the shared H5 data and to the "language" preference, so the
        // two stores agree.
        SharedH5Data.instance().setLanguage(language);
        PreferenceUtils.setPrefString(SplashActivity.this, "language", language);
    }
}
