/*
 * Runs the first registration step: the user picks a country code, enters a phone number and an
 * optional invitation code, and requests an SMS code. A button tap checks the number, verifies the
 * invitation through checkFromUser when one is given, then getRegisterInfoMain fetches the gifted
 * shop products. It then either shows the slider captcha or sends the SMS directly, and captcha
 * success also leads to sendRegisterSms. The isRequested flag lets only one SMS request through
 * until a failure or onStart clears it. On success the phone, invitation, country and products go
 * to RegisterVerifyCodeActivity.
 */
package com.lanlenex.cnamecard.activities.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.CountryCodeActivity;
import com.lanlenex.cnamecard.bean.CountrysResponse;
import com.lanlenex.cnamecard.bean.RegisterInfoMainBean;
import com.lanlenex.cnamecard.bean.request.RegisterRequetBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CaptchaHelper;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.ClearEditText;
import com.mf.bean.BaseResponse;
import com.mf.upload.StringTools;
import com.mf.utils.VerificationUtil;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.login_account_tv)
    ClearEditText loginAccountTv;
    @BindView(R.id.invitation_code_et)
    ClearEditText invitationCodeEt;
    @BindView(R.id.get_verify_code_btn)
    Button getVerifyCodeBtn;

    boolean isRequested=false;
    private CaptchaHelper captchaHelper=null;

    /**
     * Request code for the country picker; onActivityResult handles only results carrying this
     * code.
     */
    private static int REQUEST_CODE_COUNTRYCODE = 1;

    @BindView(R.id.areaCodeTv)
    TextView areaCodeTv;

    /**
     * Filled by getRegisterInfoMain and forwarded to the verify-code screen; it stays null until
     * that request succeeds.
     */
    private ArrayList<RegisterInfoMainBean.DataBean.ShopProductsBean> shopProductList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        setContentView(R.layout.activity_register);
    }

    @Override
    protected void init() {
        setToolbarTitle("");

        captchaHelper=new CaptchaHelper();
        captchaHelper.init(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        captchaHelper.setOnSliderVerificationListener(new CaptchaHelper.OnSliderVerificationListener() {
            @Override
            public void onSuccess() {
                // Posts to the UI thread because sendRegisterSms reads the input views and drives
                // the progress bar.
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendRegisterSms();
                    }
                });
            }

            @Override
            public void onFailure() {
                toast(R.string.register_cool_verifi_failure);
            }

            @Override
            public void onError(int e, String error) {
                toast(R.string.register_cool_verifi_error);
            }
        });
    }

    @Override
    protected void onStart() {
        // A successful send never clears isRequested, so coming back to this screen is what allows
        // a new SMS request.
        isRequested=false;
        super.onStart();
    }

    private boolean isValide() {
        final String account = StringTools.getStringRemoveNull(loginAccountTv.getText().toString(), "");
        // The area-code tag holds the country code set in onActivityResult, and
        // getTag().toString() throws if no tag was set; the phone check uses that code together
        // with the account text.
        if (!VerificationUtil.isPhone(this, StringTools.getStringRemoveNull(areaCodeTv.getTag().toString(), ""), account)) {
            return false;
        }

        return true;
    }

    /**
     * mark注册里面取出赠送的商品
     * */
    private void getRegisterInfoMain() {
        Map<String, Object> params = RequestParam.getBaseParam();
        OkHttpUtils.get().url(ApiUrlUtil.getRegisterInfoMain()).params(params).tag(setRequestTag(2))
                .build().execute(new ResultCallback<RegisterInfoMainBean>() {
            @Override
            public void onPreExecute(Request request, int id) {
                displayProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hiddenProgressBar();
                if (!call.isCanceled())
                    toastError(e);
            }

            @Override
            public void onResponse(RegisterInfoMainBean response, int id) {
                if (response.isFlag()) {
                    shopProductList = response.getData().getShopProducts();
                    if (response.getData().isEnableAfs()) {//是否开启滑动验证
                        hiddenProgressBar();
                        // Captcha success later reaches sendRegisterSms through the listener set
                        // in initListener.
                        captchaHelper.show();
                    } else {
                        // The progress bar shown in onPreExecute stays up here; sendRegisterSms's
                        // onPostExecute hides it after the SMS request.
                        sendRegisterSms();
                    }
                } else {
                    hiddenProgressBar();
                    toast(response.getMessage());
                }
            }
        });
    }

    /**
     * 验证邀请
     * */
    private void checkFromUser() {
        Map<String, Object> params = RequestParam.getBaseParam();
        // Sent trimmed; an empty code never reaches this point because onViewClicked routes it
        // straight to getRegisterInfoMain.
        params.put("FromUserName", invitationCodeEt.getText().toString().trim());
        OkHttpUtils.get().url(ApiUrlUtil.checkFromUser()).params(params).tag(setRequestTag(1))
                .build().execute(new ResultCallback<BaseResponse>() {
            @Override
            public void onPreExecute(Request request, int id) {
                displayProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hiddenProgressBar();
                if (!call.isCanceled())
                    toastError(e);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isFlag()) {
                    // The progress bar is left showing while the chain continues into
                    // getRegisterInfoMain.
                    getRegisterInfoMain();
                } else {
                    hiddenProgressBar();
                    toast(response.getMessage());
                }
            }
        });
    }

    /**
     * mark发送sms验证码
     * */
    private void sendRegisterSms() {
        // Drops repeat calls while a send is in flight or has already succeeded, for example a
        // second tap before the response arrives.
        if(isRequested){
            return;
        }

        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("Mobile", loginAccountTv.getText().toString().trim());
        params.put("Country", areaCodeTv.getTag().toString());
        OkHttpUtils.get().url(ApiUrlUtil.sendRegisterSms()).params(params).tag(setRequestTag(3))
                .build().execute(new ResultCallback<BaseResponse>() {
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
                // A cancelled call leaves isRequested set, so no new send is let through until
                // onStart.
                if (!call.isCanceled()){
                    toastError(e);
                    isRequested=false;
                }
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                // The server message is shown on both success and failure.
                toastLong(response.getMessage());
                if (response.isFlag()) {
                    RegisterRequetBean bean = new RegisterRequetBean();
                    bean.setMobile(loginAccountTv.getText().toString().trim());
                    bean.setFromUserName(invitationCodeEt.getText().toString().trim());
                    bean.setCountry(areaCodeTv.getTag().toString());
                    // Passes the trimmed phone, the invitation and the country tag as the request
                    // bean, plus any gifted products.
                    pushActivity(new Intent(RegisterActivity.this, RegisterVerifyCodeActivity.class)
                            .putExtra("registerRequetBean", bean).putExtra("shopProductList", shopProductList));
                }else{
                    isRequested=false;
                }
            }
        });
        // Set once the request is queued; the callbacks above reset it on a failed or rejected
        // send.
        isRequested=true;
    }

    @OnClick({R.id.areaCodeTv, R.id.get_verify_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.areaCodeTv:
                pushActivityForResult(CountryCodeActivity.class, REQUEST_CODE_COUNTRYCODE);
                break;
            case R.id.get_verify_code_btn:
                if (isValide()) {
                    // An empty invitation skips the invitation check and goes straight to the
                    // product lookup.
                    if (invitationCodeEt.getText().toString().trim().isEmpty()) getRegisterInfoMain();
                    else checkFromUser();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_COUNTRYCODE && data != null) {
            CountrysResponse.CountryListBean countryCode = (CountrysResponse.CountryListBean) data.getSerializableExtra("country_code");
            if (countryCode != null) {
                // For example, a value of 86 shows "+ 86" while the tag keeps "86", which isValide
                // and sendRegisterSms read as the country.
                areaCodeTv.setText("+ " + countryCode.getValue());
                areaCodeTv.setTag(countryCode.getValue());
            }
        }
    }
}
