/*
 * Builds and submits an exchange request from a chosen money type, a chosen API key entry, an
 * entered integral amount and an AES-encrypted password. initHttpData calls httpApiInfo, whose
 * response fills mDataBean and preselects the first entry of each list. The two text views open
 * showOptionPicker, which writes the chosen row into moneyPosition or apikeyPosition. The button
 * calls httpApiSure, which reads both indices back from mDataBean. A successful submission closes
 * the screen.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.bean.ApiExchangeInfoBean;
import com.lanlenex.cnamecard.utils.AesTools;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.bean.BaseResponse;
import com.mf.upload.StringTools;
import com.mf.utils.LogUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Request;

/**
 *  接口兑换
 */
public class ApiExchangeActivity extends BaseSuperActivity {
    @BindView(R.id.tv_view_133)
    TextView tvView133;
    @BindView(R.id.tv_view_134)
    TextView tvView134;
    @BindView(R.id.et_view_27)
    EditText etView27;
    @BindView(R.id.et_view_28)
    EditText etView28;
    @BindView(R.id.bt_view_16)
    Button btView16;

    /**
     * Holds the labels shown by whichever picker is open. Both pickers share this list, and
     * showOptionPicker refills it before each show, so the row the picker reports lines up with
     * the money or API list the labels were copied from.
     */
    ArrayList<String> mStreetList = new ArrayList<>();
    /**
     * Holds the server data from httpApiInfo. It stays null until that request succeeds, and while
     * it is null the pickers do nothing.
     */
    ApiExchangeInfoBean.DataBean mDataBean;

    //被选中的选项
    int moneyPosition = -1;
    /**
     * Both indices start at -1, meaning nothing is chosen, and httpApiSure rejects the submission
     * while either is negative. Each is set to 0 when its server list is non-empty and to the
     * picker row on each selection.
     */
    int apikeyPosition = -1;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_api_exchange;
    }

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.exchange);
    }

    @Override
    protected void initHttpData() {
        super.initHttpData();
        // Loads the lists when the screen starts, so the defaults are in place before the user
        // opens a picker or submits.
        httpApiInfo();
    }

    /**
     * Each of the three click streams keeps only its first click per 200 ms window. Both text
     * views call the same picker routine, with true selecting the money list and false the API
     * list; the button starts the submission.
     */
    @Override
    protected void initEvents() {
        //请选择消费积分
        RxView.clicks(tvView133).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                showOptionPicker(true);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        //请选择接口
        RxView.clicks(tvView134).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                showOptionPicker(false);

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        //确认兑换
        RxView.clicks(btView16).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                //申请兑换
                httpApiSure();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(etView27.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etView28.getWindowToken(), 0);
    }

    /**
     *  条件选择
     * @param isMoney
     */
    private void showOptionPicker(final boolean isMoney) {

        // No picker opens until the info request has filled mDataBean, and none opens for a list
        // that is null or empty, so a picker never appears without entries.
        if (mDataBean == null) return;
        if (isMoney) {
            //消费积分
            if (mDataBean.getMoneyList() == null || mDataBean.getMoneyList().size() <= 0) return;
        } else {
            //接口
            if (mDataBean.getApikeyList() == null || mDataBean.getApikeyList().size() <= 0) return;
        }

        // Closes any keyboard opened from either input field before the picker appears.
        hideSoftKeyboard();

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the row picked in the single-column picker. It indexes mStreetList,
                // whose labels are in the same order as the source list; for example, picking the
                // second row stores 1 and shows that entry's label.
                String showString = mStreetList.get(options1);

                if (isMoney) {
                    //积分消耗
                    moneyPosition = options1;
                    tvView133.setText(showString);
                } else {
                    //接口
                    apikeyPosition = options1;
                    tvView134.setText(showString);
                }

            }
        })
                .setCancelText(getString(R.string.cancle))//取消按钮文字
                .setSubmitText(getString(R.string.sure))//确认按钮文字
                .setSubCalSize(14)//确定和取消文字大小
                .setSubmitColor(ContextCompat.getColor(this,R.color.blue))//确定按钮文字颜色
                .setDividerColor(0xff000000)
                .setTextColorCenter(0xff000000)//设置选中项文字颜色
                .setContentTextSize(14)
                .build();

        // The listener above reads mStreetList only when a row is confirmed, so refilling the list
        // after building the picker still gives it the right labels. Money entries contribute
        // getMoneyName and API entries contribute getRemark.
        mStreetList.clear();
        if (isMoney) {
            for (int i = 0; i < mDataBean.getMoneyList().size(); i++) {
                mStreetList.add(mDataBean.getMoneyList().get(i).getMoneyName());
            }
        } else {
            for (int i = 0; i < mDataBean.getApikeyList().size(); i++) {
                mStreetList.add(mDataBean.getApikeyList().get(i).getRemark());
            }
        }
        pvOptions.setPicker(mStreetList);
        pvOptions.show();
    }

    /**
     * 获取接口信息
     */
    private void httpApiInfo() {
        Map<String, Object> params = RequestParam.getBaseParam();

        // The request carries only the base parameters. The progress bar is shown for its
        // duration, and a network failure shows the connection error toast.
        OkHttpUtils.get()
                .url(ApiUrlUtil.FUNDSEXCHANGEAPI)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultCallback<ApiExchangeInfoBean>() {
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
                    public void onResponse(ApiExchangeInfoBean response, int id) {
                        // A response with the flag unset is reported through its message and
                        // leaves mDataBean and both indices as they were.
                        if (response.isFlag()) {
                            //拿数据
                            mDataBean = response.getData();

                            if (mDataBean != null) {
                                if (mDataBean.getMoneyList() != null && mDataBean.getMoneyList().size() > 0) {
                                    // Preselects the first entry so the user can submit without
                                    // opening the picker. For example, a two-item money list sets
                                    // moneyPosition to 0 and shows item 0's name.
                                    moneyPosition = 0;
                                    tvView133.setText(StringTools.getStringRemoveNull(mDataBean.getMoneyList().get(0).getMoneyName(), ""));
                                }

                                if (mDataBean.getApikeyList() != null && mDataBean.getApikeyList().size() > 0) {
                                    apikeyPosition = 0;
                                    tvView134.setText(StringTools.getStringRemoveNull(mDataBean.getApikeyList().get(0).getRemark(), ""));
                                }
                            }


                        } else {
                            toast(response.getMessage());
                        }
                    }


                });
    }

    /**
     * 申请兑换
     */
    private void httpApiSure() {
        // Checks run in a fixed order: money type, API, amount, then password. The first missing
        // one shows its prompt and returns without sending anything.
        Map<String, Object> params = RequestParam.getBaseParam();

        //积分消耗方式
        if (moneyPosition < 0) {
            toast(getString(R.string.please_select_consumption_points));
            return;
        } else {
            // A position is non-negative only after mDataBean has held a non-empty list of that
            // kind, so this lookup reads an entry that was present when it was chosen.
            params.put("MoneyType",mDataBean.getMoneyList().get(moneyPosition).getMoneyType());
        }

        //接口
        if (apikeyPosition < 0) {
            toast(getString(R.string.please_select_an_api));
            return;
        } else {
            params.put("ApikeyID",mDataBean.getApikeyList().get(apikeyPosition).getAutoID());
        }

        //兑换积分
        String exchangeNum = etView27.getText().toString();
        if (TextUtils.isEmpty(exchangeNum)) {
            toast(getString(R.string.enter_the_amount_pls));
            return;
        } else {
            // The amount is sent as the raw field text; only emptiness is checked here.
            params.put("Integral",exchangeNum);
        }


        String payPwd = etView28.getText().toString();
        if (TextUtils.isEmpty(payPwd)) {
            toast(getString(R.string.please_enter_secure_password));
            return;
        } else {
            try {
                // The password is sent AES-encrypted with the key from AesTools. If encryption
                // throws, the failure is only logged and the request is abandoned with no message
                // to the user.
                String secureWalletPwd = AesTools.encrypt(payPwd, AesTools.getAesKey());
                params.put("AdvancedPassword",secureWalletPwd);
            } catch (Exception e) {
                LogUtils.e("加密失败");
                return;
            }
        }

        //时间戳和随机数
        params.put("Timestamp",AesTools.TIMES_TAMP);
        // Timestamp and RAN are read as they stand from AesTools fields and sent alongside the
        // encrypted password.
        params.put("RAN",AesTools.RNA);
        //验证码
        params.put("SmsVerifyCode","");

        // The progress bar wraps the request through onPreExecute and onPostExecute. The server's
        // message is toasted whether or not the request succeeded, and only success finishes the
        // activity.
        OkHttpUtils.get()
                .url(ApiUrlUtil.FUNDSEXCHANGEAPI_APPLICATION)
                .params(params)
                .tag(this)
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
                        toast(getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            //成功则关闭
                            finish();
                        }
                    }


                });
    }
}
