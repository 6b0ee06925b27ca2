/*
 * Lets a user reset a password by phone: the area code view opens CountryCodeActivity and stores
 * the picked value in areaCodeTv's tag, the verify-code view sends a GET for an SMS code, and the
 * submit button validates the four fields and POSTs the new password, closing the screen on
 * success. A successful SMS request starts a one-second Timer whose ticks are posted to the
 * main-thread handler. The handler shows the remaining seconds on the code view and re-enables it
 * at zero. The timer is shared state: startCountDown creates it only when null, and both the
 * handler and onDestroy cancel it and null it out.
 */
package com.lanlenex.cnamecard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.CountrysResponse;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.ClearEditText;
import com.mf.bean.BaseResponse;
import com.mf.upload.StringTools;
import com.mf.utils.PreferenceUtils;
import com.mf.utils.VerificationUtil;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

public class ForgetPwdActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(2131298614)
    View statusBarView;
    /**
     * Request code passed when launching CountryCodeActivity for a country pick.
     */
    private static final int REQUEST_CODE_COUNTRYCODE = 0x04;
    @BindView(R.id.phone_et)
    ClearEditText phoneEt;
    @BindView(R.id.verify_code_et)
    ClearEditText verifyCodeEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.new_pwd_et)
    ClearEditText newPwdEt;
    @BindView(R.id.new_pwd_eye_cb)
    CheckBox newPwdEyeCb;
    @BindView(R.id.again_new_pwd_et)
    ClearEditText againNewPwdEt;
    @BindView(R.id.again_new_pwd_eye_cb)
    CheckBox againNewPwdEyeCb;
    @BindView(2131298634)
    Button submitBtn;
    @BindView(2131296395)
    TextView areaCodeTv;
    /**
     * Seconds left in the countdown. Although declared above COUNTDOWNTIME, it starts at 59
     * because static fields are initialized before instance fields. The timer thread decrements it
     * and the handler resets it to COUNTDOWNTIME when the count reaches zero.
     */
    private int mCurrentCount = COUNTDOWNTIME;
    private Timer countdownTimer;
    private static int COUNTDOWNTIME = 59;
    /**
     * Created on the main thread, so handleMessage runs there; this lets the timer's background
     * thread update views by sending messages whose what field carries the seconds left.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what is 0 on the 60th tick (59 down to 0): stop the timer, restore the label,
            // re-enable the view and reset the count for the next request.
            if (msg.what == 0) {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                getVerifyCodeTv.setText(getString(R.string.get_verify_code));
                getVerifyCodeTv.setEnabled(true);
                mCurrentCount = COUNTDOWNTIME;
            } else {
                // Any other value is shown as the remaining seconds, and the view stays disabled
                // so no second code request can be clicked during the countdown.
                getVerifyCodeTv.setText(msg.what + " 秒");
                getVerifyCodeTv.setEnabled(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(ForgetPwdActivity.this);
        StatusBarUtil.setLightMode(ForgetPwdActivity.this);
        setContentView(R.layout.activity_forget_pwd);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.login_forget_pwd);
        // Sizes the placeholder view to the status bar height stored under "statusBarHeight", so
        // the content sits below the transparent status bar set in onCreate; if nothing was stored
        // the height is 0.
        int statusBarHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Both eye check boxes share onCheckedChanged, which tells them apart by view id.
        newPwdEyeCb.setOnCheckedChangeListener(this);
        againNewPwdEyeCb.setOnCheckedChangeListener(this);
    }

    /**
     * Checks, in order, that phone, verify code, new password and confirmation are non-blank after
     * trimming. The first blank field shows its hint as a toast and ends the check, so one message
     * appears per submit.
     */
    private boolean isValide() {
        if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
            toast(R.string.enter_phone);
            return false;
        }

        if (TextUtils.isEmpty(verifyCodeEt.getText().toString().trim())) {
            toast(R.string.enter_verify_code);
            return false;
        }

        if (TextUtils.isEmpty(newPwdEt.getText().toString().trim())) {
            toast(R.string.forget_pwd_new_pwd_hint);
            return false;
        }

        if (TextUtils.isEmpty(againNewPwdEt.getText().toString().trim())) {
            toast(R.string.forget_pwd_again_new_pwd_hint);
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.new_pwd_eye_cb:
                // Checked shows the password as plain text, unchecked masks it; the cursor is then
                // moved past the last character so typing continues at the end of the input.
                if (isChecked) {
                    newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwdEt.setSelection(newPwdEt.length());
                } else {
                    newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwdEt.setSelection(newPwdEt.length());
                }
                break;

            case R.id.again_new_pwd_eye_cb:
                if (isChecked) {
                    againNewPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    againNewPwdEt.setSelection(againNewPwdEt.length());
                } else {
                    againNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    againNewPwdEt.setSelection(againNewPwdEt.length());
                }
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void getLoginSmsCode() {
        // The area code comes from the tag that onActivityResult sets on areaCodeTv, not from the
        // displayed "+ " text.
        String phone = StringTools.getStringRemoveNull(phoneEt.getText().toString(), "");
        String areaCode = StringTools.getStringRemoveNull(areaCodeTv.getTag().toString(), "");
        // Stops before any request when VerificationUtil.isPhone rejects the number for this area
        // code.
        if (!VerificationUtil.isPhone(this, areaCode, phone)) {
            return;
        }
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("Mobile", phone);
        param.put("Country", areaCode);
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.getLoginSmsCode())
                .params(param)
                .tag(setRequestTag(2))
                .build()
                .execute(new ResultCallback<BaseResponse>() {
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
                        // Errors from cancelled calls are not toasted.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // The server message is toasted whether or not the request succeeded; only
                        // a true flag starts the countdown.
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            startCountDown();
                        }
                    }
                });
    }

    /**
     * 修改密码
     */
    private void modifyPwd() {
        // Sends all four trimmed field values; the submit click runs isValide first, so none is
        // blank.
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("Mobile", phoneEt.getText().toString().trim());
        param.put("VerifyCode", verifyCodeEt.getText().toString().trim());
        param.put("Password", newPwdEt.getText().toString().trim());
        param.put("ConfirmPsw", againNewPwdEt.getText().toString().trim());
        param.put("VerifyType", 1);
        OkHttpUtils
                .post()
                .url(ApiUrlUtil.modifyPwd())
                .params(param)
                .tag(setRequestTag(1))
                .build()
                .execute(new ResultCallback<BaseResponse>() {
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
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        toast(response.getMessage());
                        // On success the screen closes; on failure the user stays on it with the
                        // fields intact to retry.
                        if (response.isFlag()) {
                            finish();
                        }
                    }
                });
    }

    /**
     * Creates at most one timer at a time: with delay 0 and period 1000 ms the first tick posts 59
     * at once, then 58, 57 and so on each second, until the handler receives 0 and cancels it. The
     * null check leaves a running timer alone if another successful response arrives
     * mid-countdown.
     */
    private void startCountDown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    // Post-decrement sends the current value and then lowers it, so 59 is the
                    // first value shown.
                    message.what = mCurrentCount--;
                    handler.sendMessage(message);
                }
            }, 0, 1000);
        }
    }

    @OnClick({2131297098, 2131298634, 2131296395})
    public void onViewClicked(View view) {
        // Clicks from the area code, verify code and submit views arrive here through the
        // listeners set in ForgetPwdActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.get_verify_code_tv:
                getLoginSmsCode();
                break;
            case R.id.submit_btn:
                if (isValide()) {
                    modifyPwd();
                }
                break;
            case R.id.area_code_tv:
                pushActivityForResult(CountryCodeActivity.class, REQUEST_CODE_COUNTRYCODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a non-null country_code extra updates the area code; a
        // cancelled pick keeps the previous one.
        if (resultCode == RESULT_OK && data != null) {
            CountrysResponse.CountryListBean bean = (CountrysResponse.CountryListBean) data.getSerializableExtra("country_code");
            if (bean != null) {
                // The text shows the value with a "+ " prefix, while the tag keeps the bare value
                // that getLoginSmsCode sends as Country.
                areaCodeTv.setText("+ " + bean.getValue());
                areaCodeTv.setTag(bean.getValue());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no further ticks are posted to the handler after the
        // activity is torn down.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }
}
