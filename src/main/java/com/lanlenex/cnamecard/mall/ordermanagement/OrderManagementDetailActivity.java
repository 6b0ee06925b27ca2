/*
 * Shows one order's details and offers the actions its current status allows. initData fetches the
 * order by the id from the intent. The response caches the order and return statuses, and setData
 * fills the views and labels up to three action buttons. onViewClicked maps a button press back to
 * an action through those cached statuses, usually via a confirm dialog that then sends a request.
 * Each successful action, and each OK result from a launched screen, sets RESULT_OK for the caller
 * and calls initData again, so the page is redrawn for the new status.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.dialog.CacheDialog;
import com.lanlenex.cnamecard.mall.GoodsDeliveryActivity;
import com.lanlenex.cnamecard.mall.drawback.SellerDrawbackDetailActivity;
import com.lanlenex.cnamecard.mall.ordermanagement.adapter.OrderManagementGoodsDetailAdapter;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderManagementListDetailResponseBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.lanlenex.cnamecard.view.NoScrollListView;
import com.mf.bean.BaseResponse;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class OrderManagementDetailActivity extends BaseActivity {
    @BindView(R.id.buyer_name_tv)
    TextView buyerNameTv;
    @BindView(R.id.buyer_address_tv)
    TextView buyerAddressTv;
    @BindView(R.id.buyer_phone_tv)
    TextView buyerPhoneTv;
    @BindView(R.id.buyer_payment_tv)
    TextView buyerPaymentTv;
    @BindView(R.id.merchant_ship_tv)
    TextView merchantShipTv;
    @BindView(R.id.confirm_receipt_tv)
    TextView confirmReceiptTv;
    @BindView(R.id.goods_logo_iv)
    ImageView goodsLogoIv;
    @BindView(R.id.goods_name_tv)
    TextView goodsNameTv;
    @BindView(R.id.goods_quantity_tv)
    TextView goodsQuantityTv;
    @BindView(R.id.goods_amount_tv)
    TextView goodsAmountTv;
    @BindView(R.id.store_logo_iv)
    ImageView storeLogoIv;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.order_status_title_tv)
    TextView orderStatusTitleTv;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.fare_tv)
    TextView fareTv;
    @BindView(R.id.current_income_label_tv)
    TextView currentIncomeLabelTv;
    @BindView(R.id.current_income_tv)
    TextView currentIncomeTv;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.copy_tv)
    TextView copyTv;
    @BindView(R.id.order_account_tv)
    TextView orderAccountTv;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.pay_time_tv)
    TextView payTimeTv;
    @BindView(R.id.submit_order_tv)
    TextView submitOrderTv;
    @BindView(R.id.goods_lv)
    NoScrollListView goodsLv;
    @BindView(R.id.operate_menu_layout)
    LinearLayout operateMenuLayout;
    @BindView(R.id.operate_menu_one_btn)
    Button operateMenuOneBtn;
    @BindView(R.id.operate_menu_two_btn)
    Button operateMenuTwoBtn;
    @BindView(R.id.operate_menu_three_btn)
    Button operateMenuThreeBtn;
    @BindView(R.id.reason_return_layout)
    LinearLayout reasonReturnLayout;
    @BindView(R.id.reason_return_tv)
    TextView reasonReturnTv;

    /**
     * Order id taken from the intent. -1 means none was passed, and then nothing is loaded.
     */
    private int orderID;
    /**
     * Request code used both when starting the delivery and return-detail screens and when
     * checking their result in onActivityResult.
     */
    private static int REQUEST_CODE_REFRESH = 1;
    /**
     * These values come from the last successful detail response. onViewClicked reads them to
     * decide what each button does, so they must stay in step with what setData drew.
     */
    private int orderStatus;//订单状态
    private int turnBackStatus;//退货状态
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.order_detail);
        // The default of -1 is the sentinel that initData checks.
        orderID = getIntent().getIntExtra("order_id",-1);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Also the reload entry point after every successful action. With no valid id nothing is
        // requested and the views stay empty.
        if(orderID != -1){
            getMerchantOrderDetails();
        }
    }
    //关闭订单弹窗提示
    private void closeOrderDialog(int orderID) {
        // Cancelling does nothing; only submit sends the close request.
        CacheDialog dialog = new CacheDialog(this);
        dialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onCancelClick(View view, Dialog dialog1) {
            }

            @Override
            public void onSubmitClick(View view, Dialog dialog) {
                closeOrder(orderID);
            }
        });
        dialog.show();
        dialog.setDialogDescri(R.string.close_order_title_tips);
    }
    //订单退货处理弹窗提示
    private void orderTurnbackDialog(int orderID,boolean isPass) {
        // isPass picks the prompt text and is also passed on to choose the approve or reject
        // endpoint.
        CacheDialog dialog = new CacheDialog(this);
        dialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onCancelClick(View view, Dialog dialog1) {
            }

            @Override
            public void onSubmitClick(View view, Dialog dialog) {
                passOrNoPassCheck(orderID,isPass);
            }
        });
        dialog.show();
        if(isPass){
            dialog.setDialogDescri(R.string.pass_order_title_tips);
        }else{
            dialog.setDialogDescri(R.string.no_pass_order_title_tips);
        }
    }
    //确认退货已完成
    private void returnBackCompleteDialog(int orderID) {
        // Confirm prompt shown before confirmSignReceive runs. Cancel leaves the order untouched.
        CacheDialog dialog = new CacheDialog(this);
        dialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onCancelClick(View view, Dialog dialog1) {
            }

            @Override
            public void onSubmitClick(View view, Dialog dialog) {
                confirmSignReceive(orderID);
            }
        });
        dialog.show();
        dialog.setDialogDescri(R.string.confirm_return_back_complete_tips);
    }
    //关闭订单
    private void closeOrder(int orderID) {
        // Base mall parameters plus the order id under "orderID". Each request in this class uses
        // its own key spelling for the id.
        Map<String,Object> paramsMap = RequestParam.getBaseParamMall();
        paramsMap.put("orderID",orderID);
        OkHttpUtils.get().url(ApiUrlUtil.closeOrder()).params(paramsMap).tag(requestTag()).build().execute(new ResultCallback<BaseResponse>(){

            @Override
            public void onPreExecute(Request request, int id) {
                // The progress bar wraps the request: it is shown before the request starts and
                // hidden in onPostExecute.
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int id) {
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled call shows no toast, so cancelling by tag stays silent.
                if(!call.isCanceled()){
                    toastError(e);
                }
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                // The server's message is shown whether or not the action succeeded. On success,
                // RESULT_OK tells the launching screen to refresh, and initData reloads this order
                // so the buttons follow the new status.
                toast(response.getMessage());
                if(response.isFlag()){
                    setResult(Activity.RESULT_OK);
                    initData();
                }
            }
        });
    }
    //确认退货已完成
    private void confirmSignReceive(int orderID) {
        Map<String,Object> paramsMap = RequestParam.getBaseParamMall();
        // Same request pattern as closeOrder, with the id sent under "OrderID".
        paramsMap.put("OrderID",orderID);
        OkHttpUtils.get().url(ApiUrlUtil.confirmSignReceive()).params(paramsMap).tag(requestTag()).build().execute(new ResultCallback<BaseResponse>(){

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
                if(!call.isCanceled()){
                    toastError(e);
                }
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                toast(response.getMessage());
                if(response.isFlag()){
                    setResult(Activity.RESULT_OK);
                    initData();
                }
            }
        });
    }


    //订单审核
    private void passOrNoPassCheck(int listIdLists,boolean isPassCheck) {
        // One method serves both review outcomes. true calls the pass endpoint and false the
        // not-pass endpoint, and the single order id is sent as "list_idlists".
        String url = isPassCheck ? ApiUrlUtil.passCheck() : ApiUrlUtil.notPassCheck();
        Map<String,Object> paramsMap = RequestParam.getBaseParamMall();
        paramsMap.put("list_idlists",listIdLists);
        OkHttpUtils.get().url(url).params(paramsMap).tag(requestTag()).build().execute(new ResultCallback<BaseResponse>() {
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
                if(!call.isCanceled()){
                    toastError(e);
                }
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                toast(response.getMessage());
                if(response.isFlag()){
                    setResult(Activity.RESULT_OK);
                    initData();
                }
            }
        });

    }

    /**
     * Loads the order by orderID with base mall parameters and the same progress and error
     * handling as the action requests.
     */
    private void getMerchantOrderDetails() {
        Map<String,Object> paramsMap = RequestParam.getBaseParamMall();
        paramsMap.put("orderID",orderID);
        OkHttpUtils.get().url(ApiUrlUtil.getMerchantOrderDetails()).params(paramsMap).tag(requestTag()).build().execute(new ResultCallback<OrderManagementListDetailResponseBean>() {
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
                if(!call.isCanceled()){
                    toastError(e);
                }
            }

            @Override
            public void onResponse(OrderManagementListDetailResponseBean response, int id) {
                // Statuses are cached before setData runs. On failure only the message is shown,
                // and the previous views and statuses stay as they were.
                if(response.isFlag()){
                    orderStatus = response.getData().getOrderStateValue();
                    turnBackStatus = response.getData().getTurnBackStatus();
                    setData(response.getData());
                }else{
                    toast(response.getMessage());
                }
            }
        });
    }

    private void setData(OrderManagementListDetailResponseBean.DataBean data) {
        // Vertical scrolling is turned off so the product list does not scroll on its own inside
        // the page. A new layout manager and a new adapter are set on every reload.
        goodsLv.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodsLv.setAdapter(new OrderManagementGoodsDetailAdapter(this,data.getOrderProductList()));
        // The passport name fills both the store name field and the order account field.
        storeNameTv.setText(data.getOrder().getPassportName());
        orderStatusTitleTv.setText(data.getOrderState());
        orderStatusTv.setText(data.getOrderState());
        // Shipping fee and total both get a ¥ prefix and go through StringUtils.formatDouble with
        // 2 as its second argument.
        fareTv.setText("¥"+ StringUtils.formatDouble(data.getOrder().getDeliveryMoney(),2));
        currentIncomeTv.setText("¥"+StringUtils.formatDouble(data.getOrder().getTotalMoney(),2));
        buyerNameTv.setText(data.getOrder().getRealname());
        buyerAddressTv.setText(data.getOrder().getAddress());
        buyerPhoneTv.setText(data.getOrder().getMobile());
        orderNumTv.setText(data.getOrder().getOrderNumber());
        orderAccountTv.setText(data.getOrder().getPassportName());
        orderTimeTv.setText(data.getOrder().getAddTime());
        payTimeTv.setText(data.getOrder().getPayTime());
        // The action bar and the return-reason row are hidden first. Only the statuses listed
        // below show them again or change the progress colours. Button labels set here must agree
        // with the dispatch in onViewClicked.
        operateMenuLayout.setVisibility(View.GONE);
        reasonReturnLayout.setVisibility(View.GONE);
        // Values not listed, such as 4 or 6, leave the action bar and the reason row hidden and
        // recolour no step text.
        switch (data.getOrderStateValue()){
            case 1:
                //待支付
                buyerPaymentTv.setTextColor(ContextCompat.getColor(this,R.color.mall_shop_cart_goods_price_text_color));
                operateMenuLayout.setVisibility(View.VISIBLE);
                operateMenuOneBtn.setVisibility(View.VISIBLE);
                operateMenuTwoBtn.setVisibility(View.GONE);
                operateMenuThreeBtn.setVisibility(View.GONE);
                operateMenuOneBtn.setText(R.string.order_management_close_order);
                break;
            case 2:
                //待发货
                merchantShipTv.setTextColor(ContextCompat.getColor(this,R.color.mall_shop_cart_goods_price_text_color));
                operateMenuLayout.setVisibility(View.VISIBLE);
                operateMenuOneBtn.setVisibility(View.VISIBLE);
                operateMenuTwoBtn.setVisibility(View.GONE);
                operateMenuThreeBtn.setVisibility(View.GONE);
                operateMenuOneBtn.setText(R.string.ship);
                break;
            case 3:
                //待收货
                merchantShipTv.setTextColor(ContextCompat.getColor(this,R.color.mall_shop_cart_goods_price_text_color));
                break;
            case 5:
                //待评价
                confirmReceiptTv.setTextColor(ContextCompat.getColor(this,R.color.mall_shop_cart_goods_price_text_color));
                break;
            case 8:
                //退货申请
                operateMenuLayout.setVisibility(View.VISIBLE);
                // turnBackStatus 1 gives three buttons: view reason, refuse and agree. Any other
                // value, for example 2, gives view reason and confirm return completed, with the
                // third button hidden.
                if(data.getTurnBackStatus() == 1){
                    operateMenuOneBtn.setVisibility(View.VISIBLE);
                    operateMenuTwoBtn.setVisibility(View.VISIBLE);
                    operateMenuThreeBtn.setVisibility(View.VISIBLE);
                    operateMenuOneBtn.setText(R.string.reason_return_tips);
                    operateMenuTwoBtn.setText(R.string.refusal_return_apply);
                    operateMenuThreeBtn.setText(R.string.agree_return_apply);
                }else{
                    operateMenuOneBtn.setVisibility(View.VISIBLE);
                    operateMenuTwoBtn.setVisibility(View.VISIBLE);
                    operateMenuThreeBtn.setVisibility(View.GONE);
                    operateMenuOneBtn.setText(R.string.reason_return_tips);
                    operateMenuTwoBtn.setText(R.string.return_back_complete_tips);
                }
                break;
            case 9:
                //不通过（驳回申请）
                operateMenuLayout.setVisibility(View.VISIBLE);
                operateMenuOneBtn.setVisibility(View.VISIBLE);
                operateMenuTwoBtn.setVisibility(View.GONE);
                operateMenuThreeBtn.setVisibility(View.GONE);
                operateMenuOneBtn.setText(R.string.reason_return_tips);
                break;
            case 11:
                //同意/拒绝退货
                operateMenuLayout.setVisibility(View.VISIBLE);
                operateMenuOneBtn.setVisibility(View.VISIBLE);
                operateMenuTwoBtn.setVisibility(View.VISIBLE);
                operateMenuOneBtn.setText(R.string.refusal_return_apply);
                operateMenuTwoBtn.setText(R.string.agree_return_apply);
                reasonReturnLayout.setVisibility(View.VISIBLE);
                reasonReturnTv.setText("");//TODO 拒绝原因
                break;
        }
    }

    @OnClick({R.id.copy_tv,R.id.operate_menu_one_btn
    ,R.id.operate_menu_two_btn,R.id.operate_menu_three_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_tv:
                // Copies the order number as currently displayed, so the copied text is empty
                // until the details have loaded.
                CommonUtils.copyTextToClipBoard(this,orderNumTv.getText().toString());
                break;
            case R.id.operate_menu_one_btn:
                //跳转根据当前状态处理
                switch (orderStatus){
                    case 1:
                        //关闭订单
                        closeOrderDialog(orderID);
                        break;
                    case 2:
                        //发货操作
                        GoodsDeliveryActivity.Companion.start(this,orderID+"",true,REQUEST_CODE_REFRESH);
                        break;
                    // Statuses 8 and 9 both open the return detail screen with the same refresh
                    // request code.
                    case 8:
                    case 9:
                        //跳转退货理由详情
                        SellerDrawbackDetailActivity.start(this,orderID+"",true,REQUEST_CODE_REFRESH);
                        break;
                    // Under status 11, button one refuses the return, through the confirm dialog
                    // with isPass set to false.
                    case 11:
                        //不同意退货处理
                        orderTurnbackDialog(orderID,false);
                        break;
                }
                break;
            case R.id.operate_menu_two_btn:
                // Example: with status 8 and turnBackStatus 1 this button refuses the return. With
                // status 8 and turnBackStatus 2 it confirms the return completed. With status 11
                // it agrees.
                if(orderStatus == 8){
                    if(turnBackStatus == 1){
                        //不同意退货处理
                        orderTurnbackDialog(orderID,false);
                    }else{
                        //退货处理已完成
                        returnBackCompleteDialog(orderID);
                    }
                }else if(orderStatus == 11){
                    //同意退货申请
                    orderTurnbackDialog(orderID,true);
                }
                break;
            case R.id.operate_menu_three_btn:
                // Only status 8 with turnBackStatus 1 shows this button, and only that case acts,
                // agreeing to the return.
                if(orderStatus == 8){
                    if(turnBackStatus == 1){
                        //同意退货申请
                        orderTurnbackDialog(orderID,true);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for REQUEST_CODE_REFRESH from a child screen is passed on to this
        // activity's caller and the detail is reloaded. Other results are ignored.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_CODE_REFRESH){
                setResult(Activity.RESULT_OK);
                initData();
            }
        }
    }
}
