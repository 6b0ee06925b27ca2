/*
 * Shows the user's mall profile page: name and avatar, product and shop follow counts, a
 * new-message marker and per-status order badges. It also sends taps to the matching screens. Data
 * loads in two chained requests: on each onStart and each pull-to-refresh the name/avatar request
 * runs first, and only a successful flag stores its bean in the SharedH5Data singleton and starts
 * the user-info request. That second bean is stored in the same singleton, drawn, and later read
 * again by the "my shop" tap. An EventBus message with this fragment's TAG and type 0 reruns only
 * the second request.
 */
package com.lanlenex.cnamecard.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperFragment;
import com.lanlenex.cnamecard.activities.mine.ShippingAddressActivity;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.mall.ContactusActivity;
import com.lanlenex.cnamecard.mall.MerchantCenterActivity;
import com.lanlenex.cnamecard.mall.MyFocusActivity;
import com.lanlenex.cnamecard.mall.NonMergerActivity;
import com.lanlenex.cnamecard.mall.ReviewNoActivity;
import com.lanlenex.cnamecard.mall.UnderReviewActivity;
import com.lanlenex.cnamecard.mall.drawback.DrawbackAfterSaleActivity;
import com.lanlenex.cnamecard.mall.mine.ChatContactListActivity;
import com.lanlenex.cnamecard.mall.ordermanagement.OrderCenterActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.view.CircleImageView;
import com.mf.bean.MallUserInfoBean;
import com.mf.bean.MallUserNameImgInfoBean;
import com.mf.data.SharedH5Data;
import com.mf.protocol.ProtocolUtil;
import com.mf.upload.StringTools;
import com.mf.utils.PreferenceUtils;
import com.yanzhenjie.album.Album;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMineFragment extends BaseSuperFragment {
    /**
     * Compared with BaseMsg.getTag() in messageEvent, so only messages posted with exactly this
     * string are acted on.
     */
    public static final String TAG = "HomeMineFragment";
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.user_up_srl)
    SwipeRefreshLayout user_up_srl;
    @BindView(R.id.user_image)
    CircleImageView user_image;
    @BindView(R.id.user_name_tv)
    TextView user_name_tv;
    @BindView(R.id.product_attention_tv)
    TextView product_attention_tv;
    @BindView(R.id.store_attention_tv)
    TextView store_attention_tv;
    @BindView(R.id.new_message_tv)
    TextView newMessageTv;
    @BindView(R.id.tv_view_79)
    TextView tv_view_79;
    @BindView(R.id.tv_view_80)
    TextView tv_view_80;
    @BindView(R.id.tv_view_81)
    TextView tv_view_81;
    @BindView(R.id.tv_view_82)
    TextView tv_view_82;
    @BindView(R.id.tv_view_83)
    TextView tv_view_83;

    /**
     * Shared by every tap branch that builds an Intent; it only ever holds the most recent one,
     * and nothing reads it after startActivity.
     */
    Intent intent;

    @Override
    protected int setLayoutResId() {
        // Every id looked up by the binding class must exist in this layout, since each lookup
        // there is a required one.
        return R.layout.fragment_mine_layout;
    }

    @Override
    public void initViews() {
        // Pull-to-refresh restarts the same two-step load as onStart; the spinner is turned off
        // later by whichever request callback ends the chain, not here.
        user_up_srl.setOnRefreshListener(() -> httpUserNameImgInfo());
    }

    @Override
    public void initDatas() {
        // Paired with unregister in onDestroyView, so messageEvent only receives messages while
        // this fragment's view exists.
        EventBus.getDefault().register(this);
        // Reads the height saved under "statusBarHeight"; if nothing was saved, the default 0
        // gives the spacer view zero height.
        int statusBarHeight = PreferenceUtils.getPrefInt(getContext(), "statusBarHeight", 0);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from any screen opened by onclick reloads the
        // name, the counts and the badges.
        httpUserNameImgInfo();
    }

    @OnClick({R.id.back, R.id.my_shop, R.id.message_icon, R.id.contact_us,R.id.shipping_address,R.id.store_attention,R.id.product_attention,R.id.order_center_tv,
            R.id.cl_view_1,R.id.cl_view_2,R.id.cl_view_3,R.id.cl_view_4,R.id.cl_view_5})
    public void onclick(View view) {
        // The four order-status tiles open OrderCenterActivity with tabIndex 1 to 4, while
        // order_center_tv opens it with no extra. MyFocusActivity gets type 1 from the shop row
        // and 0 from the product row.
        switch (view.getId()) {
            case R.id.back: //返回
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.my_shop: //商家
                // Makes no network call despite the name; it only reads user info cached by an
                // earlier successful httpUserInfo.
                httpUserStatus();
                break;
            case R.id.message_icon:
                pushActivity(ChatContactListActivity.class);
                break;
            case R.id.contact_us: //联系我们
                intent = new Intent(getContext(), ContactusActivity.class);
                startActivity(intent);
                break;
            case R.id.shipping_address://收货地址
                intent = new Intent(getContext(), ShippingAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.store_attention://商家关注
                intent = new Intent(getContext(), MyFocusActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.product_attention://商品收藏
                intent = new Intent(getContext(), MyFocusActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.order_center_tv://订单中心
                pushActivity(OrderCenterActivity.class);
                break;
            case R.id.cl_view_1://待付款
                intent = new Intent(getContext(), OrderCenterActivity.class);
                intent.putExtra("tabIndex",1);
                startActivity(intent);
                break;
            case R.id.cl_view_2://待发货
                intent = new Intent(getContext(), OrderCenterActivity.class);
                intent.putExtra("tabIndex",2);
                startActivity(intent);
                break;
            case R.id.cl_view_3://待收货
                intent = new Intent(getContext(), OrderCenterActivity.class);
                intent.putExtra("tabIndex",3);
                startActivity(intent);
                break;
            case R.id.cl_view_4://待评价
                intent = new Intent(getContext(), OrderCenterActivity.class);
                intent.putExtra("tabIndex",4);
                startActivity(intent);
                break;
            case R.id.cl_view_5://售后
                pushActivity(DrawbackAfterSaleActivity.class);
                break;
        }
    }

    /**
     * 用户名、头像信息
     */
    private void httpUserNameImgInfo() {
        Map<String, Object> params = RequestParam.getBaseParam();
        OkHttpUtils.post()
                .url(ApiUrlUtil.HOME_MINE_USER_INFO)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultCallback<MallUserNameImgInfoBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the spinner is stopped; nothing is retried, and the
                        // name, avatar and counts keep their previous values.
                        if (user_up_srl.isRefreshing()) {
                            user_up_srl.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(MallUserNameImgInfoBean response, int id) {
                        // When the flag is false nothing is stored, httpUserInfo is not started
                        // and the spinner is stopped by this callback.
                        if (response.isFlag()) {
                            // The order matters: the bean is stored before upUserImgNameUi reads
                            // it back from SharedH5Data, and the counts request starts only after
                            // this success, so the two loads never overlap.
                            SharedH5Data.instance().setMallUserNameImgInfoBean(response);
                            upUserImgNameUi();
                            httpUserInfo();
                        } else if (user_up_srl.isRefreshing()) {
                            user_up_srl.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onPreExecute(Request request, int id) {
                    }

                    @Override
                    public void onPostExecute(int id) {
                    }

                });
    }

    /**
     * 更新首页用户名，头像
     */
    private void upUserImgNameUi() {
        // Reads from the singleton rather than the response, so with no stored bean or no data the
        // name and avatar stay as they were.
        if (SharedH5Data.instance().getMallUserNameImgInfoBean() != null&&SharedH5Data.instance().getMallUserNameImgInfoBean().getData()!=null) {
            user_name_tv.setText(StringTools.getStringRemoveNull(SharedH5Data.instance().getMallUserNameImgInfoBean().getData().getRealName(), ""));
            // The stored avatar path goes through ProtocolUtil.getFullServerUrl before it is
            // handed to the Album loader for the circular image view.
            Album.getAlbumConfig().getAlbumLoader().load(user_image, ProtocolUtil.getFullServerUrl(SharedH5Data.instance().getMallUserNameImgInfoBean().getData().getHeadImgUrl()));
        }
    }

    /**
     * 用户信息
     */
    private void httpUserInfo() {
        Map<String, Object> params = RequestParam.getBaseParam();
        // Uses GET, unlike the POST of the name/avatar request; both send the same base parameters
        // from RequestParam.
        OkHttpUtils.get()
                .url(ApiUrlUtil.HOME_MINE)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultCallback<MallUserInfoBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (user_up_srl.isRefreshing()) {
                            user_up_srl.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(MallUserInfoBean response, int id) {
                        // A false flag stores nothing, and the counts on screen keep their old
                        // values.
                        if (response.isFlag()) {
                            SharedH5Data.instance().setMallUserInfoBean(response);
                            upFragmentUiData();
                        }
                        // Runs whatever the flag is, so on success this callback always ends the
                        // refresh that httpUserNameImgInfo began.
                        if (user_up_srl.isRefreshing()) {
                            user_up_srl.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onPreExecute(Request request, int id) {
                    }

                    @Override
                    public void onPostExecute(int id) {
                    }

                });
    }


    /**
     * 更新fragment页面中的数据
     */
    public void upFragmentUiData() {
        // Does nothing until a user-info bean with data has been stored, for example before the
        // first httpUserInfo succeeds.
        if (SharedH5Data.instance().getMallUserInfoBean() != null&&SharedH5Data.instance().getMallUserInfoBean().getData()!=null) {
            MallUserInfoBean.DataBean bean = SharedH5Data.instance().getMallUserInfoBean().getData();
            boolean existNew = bean.isExistNewMessage();
            product_attention_tv.setText(bean.getProductAttentionNum()+"");
            store_attention_tv.setText(bean.getMerchantAttentionNum()+"");
            // INVISIBLE rather than GONE keeps the marker's space, so the layout around it does
            // not shift when the flag changes.
            newMessageTv.setVisibility(existNew?View.VISIBLE:View.INVISIBLE);

            MallUserInfoBean.DataBean.OrderCountVoBean orderCountVoBean = bean.getOrderCountVo();
            // tv_view_79 to tv_view_83 show waitPay, waitShip, waitReceipt, witComment and
            // backProduct in that order. A count of zero or below hides its badge with GONE; for
            // example, getWaitShip() 2 shows "2" on tv_view_80, and 0 removes it. If orderCountVo
            // is null, every badge keeps its previous text and visibility.
            if (null != orderCountVoBean ) {
                tv_view_79.setText(String.valueOf(orderCountVoBean.getWaitPay()));
                if(orderCountVoBean.getWaitPay()<=0){
                    tv_view_79.setVisibility(View.GONE);
                }else {
                    tv_view_79.setVisibility(View.VISIBLE);
                }

                tv_view_80.setText(String.valueOf(orderCountVoBean.getWaitShip()));
                if(orderCountVoBean.getWaitShip()<=0){
                    tv_view_80.setVisibility(View.GONE);
                }else {
                    tv_view_80.setVisibility(View.VISIBLE);
                }

                tv_view_81.setText(String.valueOf(orderCountVoBean.getWaitReceipt()));
                if(orderCountVoBean.getWaitReceipt()<=0){
                    tv_view_81.setVisibility(View.GONE);
                }else {
                    tv_view_81.setVisibility(View.VISIBLE);
                }

                tv_view_82.setText(String.valueOf(orderCountVoBean.getWitComment()));
                if(orderCountVoBean.getWitComment()<=0){
                    tv_view_82.setVisibility(View.GONE);
                }else {
                    tv_view_82.setVisibility(View.VISIBLE);
                }

                tv_view_83.setText(String.valueOf(orderCountVoBean.getBackProduct()));
                if(orderCountVoBean.getBackProduct()<=0){
                    tv_view_83.setVisibility(View.GONE);
                }else {
                    tv_view_83.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    /**
     * 我的店铺点击后跳转
     *
     */
    private void httpUserStatus() {
        // The early returns make the tap do nothing while no user-info bean, or no data in it, is
        // cached.
        MallUserInfoBean bean = SharedH5Data.instance().getMallUserInfoBean();
        if(bean!=null){
            if(bean.getData()==null){
                return;
            }
        }else {
            return;
        }
        int mIndex = bean.getData().getPassStateValue();
        // passStateValue 0 opens NonMergerActivity, 1 UnderReviewActivity, -1 ReviewNoActivity
        // with the "AuditFailureDetails" extra, and 2 MerchantCenterActivity; any other value
        // opens nothing.
        switch (mIndex) {
            case 0:
                //没有商家
                intent = new Intent(getContext(), NonMergerActivity.class);
                startActivity(intent);
                break;
            case 1:
                //审核中
                intent = new Intent(getContext(), UnderReviewActivity.class);
                startActivity(intent);
                break;
            case -1:
                //未能通过申请
                intent = new Intent(getContext(), ReviewNoActivity.class);
                intent.putExtra("AuditFailureDetails",bean.getData().getAuditFailureDetails());
                startActivity(intent);
                break;
            case 2:
                //已经审核通过成商家
                intent = new Intent(getContext(), MerchantCenterActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Delivered on the main thread, so the handler can start a request whose callbacks then update
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(BaseMsg msg) {
        if (!TextUtils.equals(TAG, msg.getTag())) {
            return;
        }

        // Type 0 reloads only the counts and badges, not the name and avatar; messages with this
        // tag but any other type are ignored.
        if (msg.getType() == 0) {
            httpUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView, so no message can reach messageEvent after the
        // views are released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
