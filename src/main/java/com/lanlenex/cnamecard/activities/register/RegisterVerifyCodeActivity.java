/*
 * Shows the number the code was sent to, runs a resend countdown, and checks the SMS code the user
 * enters before moving on to RegisterInfoActivity. init starts the countdown only when the
 * registration bean arrived. A Timer thread posts the remaining seconds to a main-thread Handler,
 * which updates the resend button and keeps it disabled until the count reaches zero. A successful
 * resend restarts the countdown, and a confirmed code is stored in the bean, which is forwarded
 * with the product list to the next screen.
 */
package com.lanlenex.cnamecard.activities.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.bean.RegisterInfoMainBean;
import com.lanlenex.cnamecard.bean.request.RegisterRequetBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.ClearEditText;
import com.mf.bean.BaseResponse;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

public class RegisterVerifyCodeActivity extends BaseActivity {
    /**
     * Starting value of the countdown. The first tick fires at once and then one per second, so
     * the button shows 59 down to 1 and is re-enabled when 0 arrives, about 59 seconds later.
     */
    private static int COUNTDOWNTIME = 59;

    @BindView(R.id.send_phone_num_tv)
    TextView sendPhoneNumTv;
    @BindView(R.id.verify_code_et)
    ClearEditText verifyCodeEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    private RegisterRequetBean registerRequetBean;
    private ArrayList<RegisterInfoMainBean.DataBean.ShopProductsBean> shopProductList;
    private Timer countdownTimer;
    /**
     * Shared between the timer thread, which reads and decrements it, and the handler, which
     * resets it to COUNTDOWNTIME when a countdown ends.
     */
    private int mCurrentCount = COUNTDOWNTIME;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_register_verify_code);

    }

    @Override
    protected void init() {
        setToolbarTitle("");
        shopProductList= (ArrayList<RegisterInfoMainBean.DataBean.ShopProductsBean>) getIntent().getSerializableExtra("shopProductList");
        registerRequetBean= (RegisterRequetBean) getIntent().getSerializableExtra("registerRequetBean");
        // Without the bean there is no number to show, so neither the text nor the countdown is
        // set up.
        if (registerRequetBean!=null){
            sendPhoneNumTv.setText(getText(R.string.register_send_code_tip)+registerRequetBean.getMobile());
            startCountDown();
        }
    }
    //倒计时
    private Handler handler = new Handler() {
        // msg.what carries the seconds left. Zero ends the countdown: the timer is cancelled and
        // nulled so startCountDown can create a fresh one, the button is re-enabled and the
        // counter is reset. Any other value is shown with the button kept disabled, so a new code
        // cannot be requested mid-countdown.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                getVerifyCodeTv.setText(getString(R.string.get_verify_code));
                getVerifyCodeTv.setEnabled(true);
                mCurrentCount = COUNTDOWNTIME;
            } else {
                getVerifyCodeTv.setText(getString(R.string.tip_get_verify_code_time, msg.what + ""));
                getVerifyCodeTv.setEnabled(false);
            }
        }
    };

    private void startCountDown() {
        // Does nothing while a countdown is running, so a second call cannot start a second timer.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    // The post-decrement sends the current value and then lowers it; for example,
                    // 59 goes out and 58 is left for the next tick.
                    message.what = mCurrentCount--;
                    // The timer runs off the main thread, so view updates are passed to the
                    // Handler, which was created on the main thread with the activity.
                    handler.sendMessage(message);
                }
            }, 0, 1000);
        }
    }
    @Override
    protected void initData() {



    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.get_verify_code_tv, R.id.check_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_verify_code_tv:
                sendRegisterSms();
                break;
            case R.id.check_sms:
                // An empty or all-space code is rejected locally without a network call.
                if (TextUtils.isEmpty(verifyCodeEt.getText().toString().trim())){
                    toast(R.string.enter_verify_code);
                    return;
                }
                checkSms();
                break;
        }
    }

    private void sendRegisterSms() {
        Map<String,Object> params= RequestParam.getBaseParam();
        // Expects registerRequetBean to be set, since the mobile number is read from it.
        params.put("Mobile",registerRequetBean.getMobile());
        params.put("Country","");
        OkHttpUtils.get()
                .url(ApiUrlUtil.sendRegisterSms())
                .params(params)
                .tag(setRequestTag(1))
                .build()
                .execute(new ResultCallback<BaseResponse>(){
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
                        if (!call.isCanceled())
                            toastError(e);
                    }

                    @Override
                    public void onResponse(BaseResponse baseResponse, int id) {
                            // The server message is shown whether or not sending succeeded; only
                            // success restarts the countdown.
                            toastLong(baseResponse.getMessage());
                        if (baseResponse.isFlag()) {
                            startCountDown();
                        }
                    }
                });
    }
    private void checkSms(){
        Map<String,Object> params= RequestParam.getBaseParam();
        params.put("Mobile",registerRequetBean.getMobile());
        // The trimmed input is sent, the same value that is later stored in the bean.
        params.put("SmsVerifyCode",verifyCodeEt.getText().toString().trim());
        OkHttpUtils.get()
                .url(ApiUrlUtil.checkSms())
                .params(params)
                .tag(setRequestTag(2))
                .build()
                .execute(new ResultCallback<BaseResponse>(){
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
                        if (!call.isCanceled())
                            toastError(e);
                    }

                    @Override
                    public void onResponse(BaseResponse baseResponse, int id) {

                        // Only after the server accepts the code is it copied into the bean, so
                        // the later registration request carries a checked code; the product list
                        // passes through this screen unchanged.
                        if (baseResponse.isFlag()){
                            if (registerRequetBean!=null){
                                registerRequetBean.setSmsVerifyCode(verifyCodeEt.getText().toString().trim());
                            }
                            pushActivity(new Intent(RegisterVerifyCodeActivity.this,

                                    RegisterInfoActivity.class).putExtra("registerRequetBean",registerRequetBean).putExtra("shopProductList",shopProductList));
                        }else{

                            toast(baseResponse.getMessage());


                        }

                    }
                });

    }
    @Override
    protected void onDestroy() {
        // Stops the timer so it no longer posts messages to the Handler after the screen is
        // destroyed.
        if (countdownTimer!=null){
            countdownTimer.cancel();
            countdownTimer=null;
        }
        super.onDestroy();
    }
}
