/*
 * Shows the state of the user's city service provider application and lets them pay the
 * application fee. The state arrives in the intent, and a throttled button click opens a payment
 * dialog. The chosen pay type goes to httpPaidOrder. For pay types 1 and 2, the created order is
 * handed to AliHttpUtils, and the result comes back as an EventBus WxAliMsg tagged with this
 * class's name. For other types, the state is reloaded at once. messageEvent reloads the state
 * through httpisCityService after success types 0 and 1, and upCityStateUi redraws the button and
 * text. EventBus registration in initDatas is paired with unregistration in onDestroy.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.bean.CityStateBean;
import com.lanlenex.cnamecard.imthree.dialog.BaseSuperDialog;
import com.lanlenex.cnamecard.imthree.dialog.InventoryOrderDialog;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.wallet.AliHttpUtils;
import com.lanlenex.cnamecard.wallet.msg.WxAliMsg;
import com.mf.col.model.SaveRegisterResp;
import com.mf.utils.LogUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 城市运营商
 */
public class CityServiceProviderActivity extends BaseSuperActivity {
    /**
     * 城市运营商状态 实体类
     */
    CityStateBean.DataBean mDataBean;

    @BindView(R.id.tv_view_99)
    TextView tvView99;
    @BindView(R.id.bt_view_10)
    Button btView10;

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
        setToolbarTitle(R.string.city_service_provider);
    }

    @Override
    protected void initDatas() {
        EventBus.getDefault().register(this);
        // If the extra is missing, mDataBean stays null. upCityStateUi then returns early, and
        // clicks do nothing.
        mDataBean = (CityStateBean.DataBean) getIntent().getSerializableExtra("CityStateBean_DataBean");
        upCityStateUi();
    }

    @Override
    protected void initEvents() {
        // throttleFirst lets the first click through and drops further clicks for 200 ms, so a
        // quick double tap opens one dialog.
        RxView.clicks(btView10)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        if (mDataBean != null) {
                            if (mDataBean == null) return;
                            // Only states 0 and 2 open the dialog; upCityStateUi labels these
                            // "apply" and "re-apply". State 1 hides the button. An apply amount of
                            // 0 or less makes the click do nothing.
                            if (mDataBean.getCityStateValue() == 0 || mDataBean.getCityStateValue() == 2) {
                                if (mDataBean.getApplyMoney() > 0d) {
                                    InventoryOrderDialog.Companion.newDialog(CityServiceProviderActivity.this)
                                            .setListener(new BaseSuperDialog.DialogOnClickListener() {
                                        @Override
                                        public boolean onSubmitClick(int vid, List<String> listString) {
                                            // For vid 3, the first string from the dialog must be
                                            // non-empty. An empty one shows a password prompt and
                                            // returns false; a non-empty one only shows "not
                                            // supported", and no order is created. Every other vid
                                            // is sent to httpPaidOrder as the pay type.
                                            if(vid == 3) {
                                                if (listString.size() > 0 && !TextUtils.isEmpty(listString.get(0))) {
                                                    toast(getString(R.string.not_currently_supported));
                                                } else {
                                                    toast(getString(R.string.transaction_password_pls));
                                                    return false;
                                                }
                                            } else
                                                httpPaidOrder(vid);
                                            return true;
                                        }

                                        @Override
                                        public boolean onCancelClick() {
                                            return true;
                                        }
                                    }).showDialog()
                                            .setPayList(mDataBean.getPayTypes())
                                            .setPayAmount(""+mDataBean.getApplyMoney())
                                    ;
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void upCityStateUi() {

        if (mDataBean == null) return;

        // State values other than 0, 1 and 2 leave the button text unchanged. The status text
        // below is set in every case.
        switch (mDataBean.getCityStateValue()) {
            case 0:
                btView10.setText(R.string.go_to_apply);
                break;
            case 1:
                btView10.setVisibility(View.GONE);
                break;
            case 2:
                btView10.setText(R.string.re_apply);
                break;
        }

        tvView99.setText(mDataBean.getCityStateText());
    }

    /**
     * 请求城市运营商状态接口
     */
    private void httpisCityService() {
        OkHttpUtils.getInstance().cancelAllTag();
        Map<String, Object> map = RequestParam.getBaseParam();
        OkHttpUtils.get()
                .url(ConfigUtil.HOSTURL + "/api/v2/cityServiceApi?cmd=getMain")
                .params(map)
                .tag(this)
                .build()
                .execute(new ResultCallback<CityStateBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(CityStateBean bean, int id) {
                        // On success with data, the new state replaces mDataBean, so the next
                        // click checks the refreshed state value and amount.
                        if (bean.isFlag()) {
                            if (bean.getData() == null) {
                                toast(bean.getMessage());
                                return;
                            } else {
                                mDataBean = bean.getData();
                                upCityStateUi();
                            }
                        } else
                            toast(bean.getMessage());
                    }
                });
    }

    /**
     * 请求缴定城市运营费用
     *
     * @param payType 支付类型
     */
    private void httpPaidOrder(int payType) {
        Map<String, Object> map = RequestParam.getBaseParam();
        // payType is the vid chosen in the dialog, sent along with the base parameters.
        map.put("payType", payType);
        OkHttpUtils.get()
                .url(ConfigUtil.HOSTURL + "/api/v2/cityServiceApi?cmd=createCityServiceOrder")
                .params(map)
                .tag(this)
                .build()
                .execute(new ResultCallback<SaveRegisterResp>() {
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
                    public void onResponse(SaveRegisterResp bean, int id) {
                        if (bean.isFlag()) {

                            // Pay types 1 and 2 map to payMode 1 and 0: payType 1 gives payMode 1,
                            // and payType 2 gives payMode 0. The class-name string passed along is
                            // the tag messageEvent filters on, so the two must match.
                            switch (payType) {
                                case 1:
                                case 2:
                                    int payMode = 0;
                                    if (payType == 1) {
                                        payMode = 1;
                                    }
                                    AliHttpUtils.INSTANCE.payAliWechat(CityServiceProviderActivity.this, "CityServiceProviderActivity", payMode, bean);
                                    break;
                                default:
                                    // Any other successful pay type needs no external payment
                                    // step, so the state is reloaded at once.
                                    httpisCityService();
                                    break;
                            }
                        } else {
                            toast(bean.getMessage());
                        }
                    }
                });
    }


    /**
     * Payment results come in on the main thread. Only messages tagged with the tag this screen
     * pays under are handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(WxAliMsg msg) {
        // Payment results posted for other screens carry a different tag and are ignored here.
        if (!TextUtils.equals("CityServiceProviderActivity", msg.getTag())) return;

        // A negative type marks an error. The error text is shown if present; otherwise a generic
        // connection error is shown.
        if (msg.getType() < 0) {
            if (TextUtils.isEmpty(msg.getErrer())) {
                toast(getString(R.string.connection_error));
                LogUtils.e("支付失败");
            } else {
                toast(msg.getErrer());
                LogUtils.e("支付失败");
            }
        } else {
            // Only successful types 0 and 1 reload the state from the server. Types 2 and 3 just
            // log.
            if (msg.isSuccess()) {
                if (msg.getType() == 0) {
                    LogUtils.e("微信支付成功");
                    httpisCityService();
                } else if (msg.getType() == 1) {
                    LogUtils.e("支付宝支付成功");
                    httpisCityService();
                } else if (msg.getType() == 2) {
                    LogUtils.e("零钱支付成功");
                } else if (msg.getType() == 3) {
                    LogUtils.e("积分支付成功");
                }
            } else {
                // A failed type 0 or 1 shows a toast. Types 2 and 3 log only, and no toast is
                // shown.
                if (msg.getType() == 0) {
                    toast(R.string.pay_failed);
                } else if (msg.getType() == 1) {
                    toast(R.string.pay_failed);
                } else if (msg.getType() == 2) {
                    LogUtils.e("零钱支付成功");
                } else if (msg.getType() == 3) {
                    LogUtils.e("积分支付成功");
                }
            }
        }


    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in initDatas, so EventBus keeps no
        // reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.city_service_provider;
    }
}
