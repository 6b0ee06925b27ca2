/*
 * Shows a seller the buyer's return request for one order. start puts the order id and a result
 * flag into the intent and launches the screen either for result or normally. initDatas reads both
 * back and requests the turn-back detail, and the reply fills the status, reason, refund type,
 * time, note and up to three images. When launched for result, pressing back sets RESULT_CANCELED
 * before closing, so the caller's onActivityResult sees a cancellation.
 */
package com.lanlenex.cnamecard.mall.drawback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.SellerDrawbackDetailResp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.PreferenceUtils;
import com.yanzhenjie.album.Album;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 卖家查看买家退款详情
 *
 */
public class SellerDrawbackDetailActivity extends BaseSuperActivity {
    @BindView(R.id.drawback_status)
    TextView drawbackStatus;
    @BindView(R.id.drawback_reason)
    TextView drawbackReason;
    @BindView(R.id.drawback_amount)
    TextView drawbackAmount;
    @BindView(R.id.drawback_time)
    TextView drawbackTime;
    @BindView(R.id.drawback_note)
    TextView drawbackNote;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.drawback_action)
    TextView drawbackAction;
    /**
     * Extra keys shared by start and initDatas; both must use the same strings.
     */
    private static final String DRAWBACK_ORDERID = "orderId";
    private static final String IS_ASK_FOR_RESULT = "askForResult";

    String mOrderId;
    /**
     * Mirrors the askForResult argument of start, and stays false when the extra is missing.
     */
    boolean isAskForResult = false;

    /**
     * Launches for result only when askForResult is true; otherwise requestCode is not used.
     */
    public static void start(Activity activity, String orderId, boolean askForResult, int requestCode) {
        Intent intent = new Intent(activity, SellerDrawbackDetailActivity.class);
        intent.putExtra(DRAWBACK_ORDERID, orderId);
        intent.putExtra(IS_ASK_FOR_RESULT, askForResult);
        if(askForResult)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setSinkIntoHeigthColor(Color.WHITE, ContextCompat.getColor(this, R.color.white));
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setToolbarTitle(getString(R.string.drawback_detail));
    }

    @Override
    protected void initDatas() {
        // A missing extra yields a null id, which is still sent as the orderID parameter.
        mOrderId = getIntent().getStringExtra(DRAWBACK_ORDERID);
        isAskForResult = getIntent().getBooleanExtra(IS_ASK_FOR_RESULT, false);
        getTurnBackOrderDetail(mOrderId);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so that it is delivered when the activity finishes.
        if(isAskForResult){
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handler to this activity after super.onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvents() {

    }

    @OnClick(R.id.drawback_action)
    public void onClick(View view) {

    }

    /**
     * 获取退货订单详情
     */
    private void getTurnBackOrderDetail(String orderId) {

        // Calls the general order endpoint and selects the operation through the cmd parameter,
        // adding the shared base parameters and the order id. The stored mall cookie is sent as a
        // header, and the call is tagged with requestTag().
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("cmd", "getTurnBackOrderDetails");
        params.put("orderID", orderId);
        OkHttpUtils.get().url(ApiUrlUtil.ORDER_API_PATH)
                .addHeader("Set-Cookie", PreferenceUtils.getPrefString(this, ConfigUtil.MALL_COOKIE, ""))
                .params(params).tag(requestTag()).build().execute(new ResultCallback<SellerDrawbackDetailResp>() {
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
                // A cancelled call fails silently; other errors are shown through toastError.
                if (!call.isCanceled())
                    toastError(e);
            }

            @Override
            public void onResponse(SellerDrawbackDetailResp response, int requestId) {
                if (response.isFlag()) {
                    SellerDrawbackDetailResp.DataBean data = response.getData();
                    // drawbackAmount shows the reimburse type text from the reply, not a number.
                    drawbackStatus.setText(data.getTurnBackTypeText());
                    drawbackReason.setText(data.getTurnBackRemark());
                    drawbackAmount.setText(data.getReimburseType());
                    drawbackTime.setText(data.getOperateTime());
                    drawbackNote.setText(data.getOperateRemark());
                    // Each image is loaded and made visible only when its path is non-empty; an
                    // empty path leaves the view as the layout defines it. Paths go through
                    // ProtocolUtil.getFullServerUrl, not the mall variant used for product
                    // pictures.
                    if(!TextUtils.isEmpty(data.getRefundImg1())){
                        Album.getAlbumConfig().getAlbumLoader().load(image1, ProtocolUtil.getFullServerUrl(data.getRefundImg1()));
                        image1.setVisibility(View.VISIBLE);
                    }
                    if(!TextUtils.isEmpty(data.getRefundImg2())){
                        Album.getAlbumConfig().getAlbumLoader().load(image2, ProtocolUtil.getFullServerUrl(data.getRefundImg2()));
                        image2.setVisibility(View.VISIBLE);
                    }
                    if(!TextUtils.isEmpty(data.getRefundImg3())){
                        Album.getAlbumConfig().getAlbumLoader().load(image3, ProtocolUtil.getFullServerUrl(data.getRefundImg3()));
                        image3.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A reply whose flag is false shows the server message and leaves all fields
                    // unchanged.
                    toast(response.getMessage());
                }
            }
        });
    }

    @Override
    protected int setLayoutRes() {
        // Layout inflated for this screen.
        return R.layout.activity_seller_drawback_detail;
    }
}
