/*
 * Screen for binding an Alipay account: a real name, an account that must be a phone number or
 * email, and an SMS code fetched from the server. Tapping the code link sends the SMS request and
 * starts a 60-second countdown. The countdown is kept in mVerifyTimerTick, driven by mTimer
 * reposting itself on the link view, and also blocks further code requests. Save validates the
 * three fields and sends them to the bind endpoint. On success it stops the countdown and closes
 * the screen.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.bean.BaseResponse;
import com.mf.upload.StringTools;
import com.mf.utils.VerificationUtil;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Request;

public class AddAlipayActivity extends BaseSuperActivity {

    @BindView(R.id.real_name)
    EditText realName;
    @BindView(R.id.select_bank)
    EditText selectBank;
    @BindView(R.id.verify_code)
    EditText verifyCode;
    @BindView(R.id.fetch_verify_code)
    TextView fetchVerifyCode;
    @BindView(R.id.save_btn)
    Button saveBtn;

    /**
     * Length of the resend countdown in seconds; each run of mTimer counts one second.
     */
    public static final int VERIFY_TIMER_SECONDS = 60;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_add_alipay;
    }

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.alipay_bind);
    }

    @Override
    protected void initEvents() {
        // throttleFirst drops taps within 200 ms of an accepted one, so a double tap sends a
        // single request.
        RxView.clicks(fetchVerifyCode)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit o) {
                        // While a countdown runs the tap is ignored. A tick of 0 or any negative
                        // value lets a new code be requested.
                        if (mVerifyTimerTick > 0) {
                            return;
                        }
                        httpVerifyCode();

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        RxView.clicks(saveBtn)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit o) {
                        httpBankAlipay();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void httpVerifyCode() {

        Map<String, Object> param = RequestParam.getBaseParam();

        OkHttpUtils
                .get()//
                .url(com.mf.BuildConfig.SERVER_URL + "/api/v2/smsOnlineApi?cmd=sendSmsCode")//
                .params(param)//
                .tag(this)//
                .build()

                .execute(new ResultCallback<BaseResponse>() {

                    @Override
                    public void onPreExecute(Request request, int id) {
                    }

                    @Override
                    public void onPostExecute(int id) {
                    }

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        toast(getString(R.string.connection_error));
                        // Zeroing the tick and removing the pending runnable stops the countdown.
                        // The label goes back to its get-code text so the user can retry at once.
                        mVerifyTimerTick = 0;
                        fetchVerifyCode.removeCallbacks(mTimer);
                        fetchVerifyCode.setText(R.string.verify_code_get);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // The server's message is shown whatever the outcome, and the countdown is
                        // left running.
                        toast(response.getMessage());
                    }
                });
        // The countdown starts as soon as the request is queued, not when a reply comes. A
        // request that fails stops it again.
        mVerifyTimerTick = VERIFY_TIMER_SECONDS;
        // Posting rather than running inline makes the first tick happen on the UI thread's next
        // pass. Starting from 60, that first run shows 59.
        fetchVerifyCode.post(mTimer);
    }

    /**
     * Seconds left before another code may be requested. Positive means counting; 0 or below means
     * idle to both the tap check and the runnable.
     */
    private int mVerifyTimerTick = 0;
    Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            // Trace from 60: each run decrements and relabels, and values 59 down to 1 repost
            // after 1000 ms. The run that reaches 0 restores the get-code text and stops
            // reposting. A run that finds the tick already at 0 or below does nothing.
            if (mVerifyTimerTick > 0) {
                mVerifyTimerTick--;
                if (mVerifyTimerTick == 0) {
                    fetchVerifyCode.setText(R.string.verify_code_get);
                } else {
                    fetchVerifyCode.setText(mVerifyTimerTick + " " + getString(R.string.second));
                    fetchVerifyCode.postDelayed(mTimer, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the queued tick keeps the runnable from touching the view after the activity is
        // destroyed.
        fetchVerifyCode.removeCallbacks(mTimer);
        super.onDestroy();
    }


    private void httpBankAlipay() {
        final Map<String, Object> param = RequestParam.getBaseParam();

        // Each field is checked before the next, so only the first problem is reported and no
        // request is sent until all three pass.
        String userName = StringTools.getStringRemoveNull(realName.getText().toString(), "");
        if (TextUtils.isEmpty(userName)) {
            toast(getString(R.string.please_input_real_name));
            return;
        }

        param.put("RealName", userName);

        String alipayAccount = StringTools.getStringRemoveNull(selectBank.getText().toString(), "");
        if (TextUtils.isEmpty(alipayAccount)) {
            toast(getString(R.string.please_enter_alipay_account));
            return;
        }

        // The account must pass either VerificationUtil's phone check or its email check; a value
        // matching neither is refused.
        if (!VerificationUtil.isPhone(alipayAccount) && !VerificationUtil.isEmail(alipayAccount)) {
            toast(getString(R.string.alipay_account_format_is_incorrect));
            return;
        }

        param.put("CardNumber", alipayAccount);

        String verifiCode = StringTools.getStringRemoveNull(verifyCode.getText().toString(), "");
        if (TextUtils.isEmpty(verifiCode)) {
            toast(getString(R.string.please_input_veries_code));
            return;
        }

        param.put("SmsVerifyCode", verifiCode);


        // The request is a GET carrying the real name as RealName, the account as CardNumber and
        // the code as SmsVerifyCode.
        OkHttpUtils
                .get()//
                .url(ApiUrlUtil.BINDALIPAY)//
                .params(param)//
                .tag(this)//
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
                    public void onError(Call request, Exception e, int id) {
                        toast(getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            // stop the verification code countdown
                            mVerifyTimerTick = -100;
                            fetchVerifyCode.removeCallbacks(mTimer);
                            finish();
                        }
                    }
                });
    }

}
