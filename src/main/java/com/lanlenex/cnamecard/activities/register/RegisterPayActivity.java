/*
 * Shows the purchasable products passed in from the previous screen, lets the user pick one, then
 * submits the whole registration with the chosen payment channel and hands the returned order to
 * WeChat Pay or Alipay. init reads the intent extras and fills the list. The item listener writes
 * the chosen product's AutoID into the shared registration bean. The pay button opens a bottom
 * menu that sets mPayChannel and calls saveRegister, which reads both that bean and mPayChannel,
 * so ProductID is only the tapped product if a row was tapped before paying.
 */
package com.lanlenex.cnamecard.activities.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.lanlenex.cnamecard.activities.pictrues.ImagesInGroupActivity;
import com.lanlenex.cnamecard.activities.register.adapter.RegisterPayAdapter;
import com.lanlenex.cnamecard.bean.RegisterInfoMainBean;
import com.lanlenex.cnamecard.bean.request.RegisterRequetBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.BottomMenuDialog;
import com.lanlenex.cnamecard.wallet.payment.alipay.AliPay;
import com.lanlenex.cnamecard.wallet.payment.wechat.WechatPay;
import com.mf.col.model.SaveRegisterResp;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class RegisterPayActivity extends BaseActivity {
    @BindView(R.id.pay_type_listview)
    RecyclerView payTypeListview;
    /**
     * Registration data collected on earlier screens, received as a serializable extra; this
     * screen only adds ProductID to it, and saveRegister does nothing while it is null.
     */
    private RegisterRequetBean registerRequetBean;
    /**
     * Products shown in the list; the adapter is built from this list, and a tapped position is
     * looked up through the adapter's getData.
     */
    private ArrayList<RegisterInfoMainBean.DataBean.ShopProductsBean> shopProductList;
    private RegisterPayAdapter registerPayAdapter;
    /**
     * Payment channel sent as PayType: 1 starts WeChat Pay and 2 starts Alipay in saveRegister's
     * response branches; it stays 1 until the menu sets it.
     */
    private int mPayChannel = 1;
    /**
     * Created on the first successful Alipay response and reused on later attempts, so its success
     * action and progress runnables are built once per activity.
     */
    AliPay.AlipayResultHandler mAlipayHandler = null;
    /**
     * These two runnables are handed to the Alipay handler so it can show and hide this screen's
     * progress bar.
     */
    Runnable mShowReportIndicator = null;
    Runnable mStopReportIndicator = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_register_pay);

    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.purchase_vip);
        // Both extras are cast without checks and come back null if the starting intent lacked
        // them.
        shopProductList= (ArrayList<RegisterInfoMainBean.DataBean.ShopProductsBean>) getIntent().getSerializableExtra("shopProductList");
        registerRequetBean= (RegisterRequetBean) getIntent().getSerializableExtra("registerRequetBean");

        payTypeListview.setLayoutManager(new LinearLayoutManager(this));
        registerPayAdapter=new RegisterPayAdapter(this,shopProductList);
        payTypeListview.setAdapter(registerPayAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        registerPayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Taps are ignored without a registration bean, since there is nowhere to store
                // the product; otherwise the adapter marks the row selected and its AutoID becomes
                // the ProductID sent later.
                if (registerRequetBean!=null) {
                    registerPayAdapter.selectItem(position);
                    registerRequetBean.setProductID(registerPayAdapter.getData().get(position).getAutoID());
                }
            }
        });

    }
    /**
     * Sends every registration field plus PayType in one POST request. On success the response
     * carries the order data for the chosen channel.
     */
    private void saveRegister(){
        if (registerRequetBean==null){
            return;
        }
        // The server's key names differ from some getter names; for example, AgainPassword is
        // filled from getPasswordAgin.
        Map<String,Object> params= RequestParam.getBaseParam();
        params.put("Country",registerRequetBean.getCountry());
        params.put("Mobile",registerRequetBean.getMobile());
        params.put("RealName",registerRequetBean.getRealName());
        params.put("Password",registerRequetBean.getPassword());
        params.put("AgainPassword",registerRequetBean.getPasswordAgin());
        params.put("ProductID",registerRequetBean.getProductID());
        params.put("SmsVerifyCode",registerRequetBean.getSmsVerifyCode());
        params.put("IndustryID",registerRequetBean.getIndustryID());
        params.put("Address",registerRequetBean.getAddress());
        params.put("FromUserName",registerRequetBean.getFromUserName());
        // PayType carries the channel chosen in the menu, so the server builds the order for that
        // channel.
        params.put("PayType",mPayChannel);

        // onPreExecute shows the progress bar and onPostExecute hides it, around a POST tagged
        // through setRequestTag(2).
        OkHttpUtils.post()
                .url(ApiUrlUtil.saveRegister())
                .params(params)
                .tag(setRequestTag(2))
                .build()
                .execute(new ResultCallback<SaveRegisterResp>(){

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
                        // A cancelled call shows nothing; any other failure is toasted.
                        if (!call.isCanceled())
                            toastError(e);
                    }

                    @Override
                    public void onResponse(SaveRegisterResp saveRegisterResp, int id) {
                        // isFlag marks server-side success; on failure the server's message is
                        // shown and no payment starts.
                        if (saveRegisterResp.isFlag()){
                            if(mPayChannel==1) {
                                new WechatPay(RegisterPayActivity.this, saveRegisterResp.getData().getWxDataMap(), 1,saveRegisterResp.getData().getOrderID(), "RegisterPayActivity");
                            } else if(mPayChannel==2){
                                    // The success action toasts and opens LoginActivity with
                                    // CLEAR_TOP and SINGLE_TOP, which removes the screens above an
                                    // existing login screen in the task instead of stacking a new
                                    // one.
                                    if(mAlipayHandler == null){
                                    mShowReportIndicator = new Runnable() {
                                        public void run() {
                                            RegisterPayActivity.this.displayProgressBar();
                                        }
                                    };
                                    mStopReportIndicator = new Runnable() {
                                        public void run() {
                                            RegisterPayActivity.this.hiddenProgressBar();
                                        }
                                    };
                                    String cookie = ImagesInGroupActivity.Companion.getCookie();
                                    mAlipayHandler = new AliPay.AlipayResultHandler(RegisterPayActivity.this, new Runnable() {
                                        @Override
                                        public void run() {
                                            toast(R.string.pay_success);
                                            Intent intent = new Intent(RegisterPayActivity.this, LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        }
                                    }, cookie, mShowReportIndicator, mStopReportIndicator, 1, "RegisterPayActivity");

                                }
                                // Runs on every successful Alipay response, passing the response's
                                // payment order string and the shared handler.
                                AliPay.checkAppAndPay(RegisterPayActivity.this, saveRegisterResp.getData().getPayOrderInfo(), mAlipayHandler);
                            }
                        } else{
                            toast(saveRegisterResp.getMessage());
                        }
                    }
                });
    }
/**
 * Menu position 0 is Alipay and maps to channel 2; position 1 is WeChat and maps to channel 1.
 * Either choice submits the registration at once, so the channel is set before saveRegister reads
 * it.
 */
private void showPayListDialog(){
        List<String> menulist=new ArrayList<>();
        menulist.add(getString(R.string.alipay));
        menulist.add(getString(R.string.wechat));

        BottomMenuDialog bottomMenuDialog=new BottomMenuDialog(this,menulist);
        bottomMenuDialog.setOnItemClickListener(new BottomMenuDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String value) {
                switch (position){
                    case 0:
                        toast(R.string.not_yet_open);
                        mPayChannel = 2;
                        saveRegister();
                        break;
                    case 1:
                        mPayChannel = 1;
                        saveRegister();
                        toast(R.string.not_yet_open);
                        break;

                    default:
                        break;

                }
            }
        });
        bottomMenuDialog.show();
}

    /**
     * The pay button only opens the channel menu; the request goes out after a channel is chosen.
     */
    @OnClick(R.id.pay_btn)
    public void onViewClicked() {
        showPayListDialog();
    }
}
