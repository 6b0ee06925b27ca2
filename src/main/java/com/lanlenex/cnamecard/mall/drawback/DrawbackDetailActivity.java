/*
 * Shows a buyer's refund detail. initDatas reads the serialized order list item passed under
 * DRAWBACK_DATA. It sets the status text and which layouts are visible from the item's turn-back
 * status, inflates one product row per ordered product through fillCargoItem, and then asks the
 * server for the order detail. The server reply fills the serial number, amounts, item count, time
 * and reason. Tapping modify_application opens DrawbackApplicationActivity with request code 0x02,
 * and a RESULT_OK return runs the same detail request again so the screen shows the edited
 * application. orderId is set in initDatas and shared by the click handler and the reload.
 */
package com.lanlenex.cnamecard.mall.drawback;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderCenterListDetailResponseBean;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderCenterListResponseBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.PreferenceUtils;
import com.yanzhenjie.album.Album;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 退款详情
 *
 */
public class DrawbackDetailActivity extends BaseSuperActivity {
    @BindView(R.id.drawback_status)
    TextView drawbackStatus;
    @BindView(R.id.drawback_success_time)
    TextView drawbackSuccessTime;
    @BindView(R.id.money_total)
    TextView moneyTotal;
    @BindView(R.id.drawback_result_layout)
    LinearLayout drawbackResultLayout;
    @BindView(R.id.drawback_watting_layout)
    LinearLayout drawbackWattingLayout;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.cargos_layout)
    LinearLayout cargosLayout;
    @BindView(R.id.drawback_reason)
    TextView drawbackReason;
    @BindView(R.id.drawback_amount)
    TextView drawbackAmount;
    @BindView(R.id.drawback_count)
    TextView drawbackCount;
    @BindView(R.id.drawback_time)
    TextView drawbackTime;
    @BindView(R.id.drawback_sn)
    TextView drawbackSn;
    @BindView(R.id.detail_layout)
    LinearLayout detailLayout;
    @BindView(R.id.modify_application)
    TextView modifyApplication;

    /**
     * Order item received through the intent; its status and products drive the first rendering
     * before the network reply arrives.
     */
    OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean mCargos;
    /**
     * Intent extra key; the caller must put a Serializable order list item under it, otherwise
     * initDatas fills nothing and sends no request.
     */
    public static final String DRAWBACK_DATA = "drawbackData";
    private static final String KEY_ORDER_ID = "orderId";

    @Override
    protected void initViews() {
        setSinkIntoHeigthColor(Color.WHITE, ContextCompat.getColor(this, R.color.white));
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setToolbarTitle(getString(R.string.drawback_detail));
    }

    /**
     * Order id as a string, built by concatenating the item's id with an empty string, so an id of
     * 123 becomes "123".
     */
    String orderId;

    /**
     * Turn-back status copied from the item; 4 is the only value treated as finished, and
     * isWaittingStatus is true for every other value.
     */
    int drawbackStatusType;
    boolean isWaittingStatus;
    @Override
    protected void initDatas() {
        // Everything below depends on this extra; without it the views keep their layout defaults.
        if(getIntent().hasExtra(DRAWBACK_DATA)){
            mCargos = (OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean) getIntent().getSerializableExtra(DRAWBACK_DATA);
            orderId = "" + mCargos.getOrderID();
            drawbackStatusType = mCargos.getTurnBackStatus();
            // Status 4 selects the success text, shows the success time and result layout, and
            // hides the waiting layout and modify button; any other value, for example 2, does the
            // reverse.
            isWaittingStatus = drawbackStatusType != 4;
            drawbackStatus.setText(getString(isWaittingStatus ? R.string.please_wait_for_the_merchant_to_process : R.string.drawback_status_success));
            drawbackSuccessTime.setVisibility(drawbackStatusType == 4 ? View.VISIBLE : View.GONE);
            drawbackResultLayout.setVisibility(drawbackStatusType == 4 ? View.VISIBLE : View.GONE);
            drawbackWattingLayout.setVisibility(isWaittingStatus ? View.VISIBLE : View.GONE);
            modifyApplication.setVisibility(isWaittingStatus ? View.VISIBLE : View.GONE);

            if (mCargos != null && mCargos.getOrderProductMiniVoList() != null) {
                for (int index = 0; index < mCargos.getOrderProductMiniVoList().size(); index++) {
                    OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean.OrderProductMiniVoListBean cargo = mCargos.getOrderProductMiniVoList().get(index);
                    // With attachToRoot true, inflate appends the row and returns cargosLayout
                    // rather than the row, so the new row is fetched by position; index and child
                    // match only while cargosLayout starts with no children.
                    LayoutInflater.from(this).inflate(R.layout.public_cargo_item, cargosLayout, true);
                    fillCargoItem(cargo, (ViewGroup) cargosLayout.getChildAt(index));
                }
            }
            // The request runs even when the product list is null, so the summary fields still get
            // filled.
            getOrderDetail(orderId);
        }

    }

    /**
     * Fills one product row, finding its views by the child ids icon, name, describe, price and
     * count; it is static, so any layout with those ids can reuse it. The picture path goes
     * through ProtocolUtil.getFullServerUrlForMall before loading, and price and amount become
     * text by concatenation with an empty string, so amount 3 shows "3".
     */
    public static void fillCargoItem(OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean.OrderProductMiniVoListBean cargo,
                                    ViewGroup itemView) {
        ImageView icon;
        TextView name;
        TextView describe;
        TextView price;
        TextView count;

        //商品图
        icon = itemView.findViewById(R.id.icon);
        //商品名称
        name = itemView.findViewById(R.id.name);
        //规格
        describe = itemView.findViewById(R.id.describe);
        //价格
        price = itemView.findViewById(R.id.price);
        //数量
        count = itemView.findViewById(R.id.count);

        Album.getAlbumConfig().getAlbumLoader().load(icon, ProtocolUtil.getFullServerUrlForMall(cargo.getProductPic()));
        name.setText(cargo.getProductName());
        describe.setText(cargo.getProductAttr());
        price.setText(cargo.getPrice() + "");
        count.setText(cargo.getAmount() + "");
    }

    @Override
    protected void initEvents() {

    }

    @OnClick({R.id.cancel_application, R.id.modify_application})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_application:
                break;
            case R.id.modify_application:
                // Passes an empty string when orderId is null; the request code must match the
                // 0x02 checked in onActivityResult.
                DrawbackApplicationActivity.start(this, true, orderId == null ? "" : orderId, true, 0x02);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the modify screen reloads; a cancelled return leaves the
        // current values.
        if (requestCode == 0x02 && resultCode == RESULT_OK) {
            getOrderDetail(orderId);
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail(String orderId) {
        // Sends the shared base parameters plus orderID, with the stored mall cookie as a header;
        // the call is tagged with requestTag(), and the progress bar is shown before it and hidden
        // after it.
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("orderID", orderId);
        OkHttpUtils.get().url(ApiUrlUtil.getOrderCenterDetail())
                .addHeader("Set-Cookie", PreferenceUtils.getPrefString(this, ConfigUtil.MALL_COOKIE, ""))
                .params(params).tag(requestTag()).build().execute(new ResultCallback<OrderCenterListDetailResponseBean>() {
            @Override
            public void onPreExecute(Request request, int requestId) {
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int requestID) {
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                // A cancelled call produces no toast; other failures are reported through
                // toastError.
                if (!call.isCanceled())
                    toastError(e);
            }

            @Override
            public void onResponse(OrderCenterListDetailResponseBean response, int requestId) {
                if (response.isFlag()) {
                    OrderCenterListDetailResponseBean.DataBean data = response.getData();
                    if(data != null) {
                        OrderCenterListDetailResponseBean.DataBean.OrderBean order = data.getOrder();
                        ArrayList<OrderCenterListDetailResponseBean.DataBean.OrderProductListBean> orderProductList = data.getOrderProductList();
                        OrderCenterListDetailResponseBean.DataBean.OrderTurnback orderTurnback = data.getOrderTurnback();
                        int turnBackStatus = data.getTurnBackStatus();
                        // All four parts must be present; if any is null, the reply is ignored and
                        // the screen keeps what initDatas showed.
                        if (order != null && orderProductList != null && orderTurnback != null && data.getRefundTypeList() != null) {
                            // The success time is set only when the server reports status 4; other
                            // statuses leave its visibility as initDatas set it.
                            if (turnBackStatus == 4) {
                                drawbackSuccessTime.setText(orderTurnback.getOperateTime());
                                drawbackSuccessTime.setVisibility(View.VISIBLE);
                            }
                            drawbackSn.setText(order.getOrderNumber());
                            // Both amount fields show the order's total money with a ¥ prefix,
                            // formatted by StringUtils.formatDouble with 2 as its second argument.
                            drawbackAmount.setText("¥" + StringUtils.formatDouble(order.getTotalMoney(), 2));
                            moneyTotal.setText("¥" + StringUtils.formatDouble(order.getTotalMoney(), 2));
                            // Sums the amount of every product line; for example, lines with
                            // amounts 2 and 3 show "5".
                            int count = 0;
                            for (int i = 0; i < orderProductList.size(); i++) {
                                count += orderProductList.get(i).getAmount();
                            }
                            drawbackCount.setText("" + count);
                            drawbackTime.setText(orderTurnback.getOperateTime());
                            // Takes the first refund type whose autoID equals the turn-back's
                            // refundID and shows its prompt comment; with no match, the reason
                            // text stays unchanged.
                            for (OrderCenterListDetailResponseBean.DataBean.RefundTypeListBean refundTypeListBean : data.getRefundTypeList()) {
                                if (orderTurnback.getRefundID() == refundTypeListBean.getAutoID()) {
                                    drawbackReason.setText(refundTypeListBean.getPromptComment());
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // A reply whose flag is false shows its message instead and changes no fields.
                    toast(response.getMessage());
                }
            }

        });
    }

    @Override
    protected int setLayoutRes() {
        // Layout inflated for this screen.
        return R.layout.activity_drawback_detail;
    }
}
