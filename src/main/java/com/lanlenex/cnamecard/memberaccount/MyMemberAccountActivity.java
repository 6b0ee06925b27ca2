/*
 * Shows the user's membership account: avatar, name, referrer and expiry date. Each onStart asks
 * the network engine for the VIP info unless a request is already pending. mVipInfoCall both marks
 * the request in flight and identifies its callbacks. A successful response stores mVipInfo and
 * fills the views. The renewal button opens PurchaseVIP with the products from the last loaded
 * info. Records and the toolbar's right button open the purchase history, and the live-buy button
 * opens StartLiveActivity.
 */
package com.lanlenex.cnamecard.memberaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.live.StartLiveActivity;
import com.lanlenex.cnamecard.imthree.assist.GlideApp;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.main.VipInfoData;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 会员账号
 */
public class MyMemberAccountActivity extends BaseActivity {

    @BindView(R.id.avatar_img)
    ImageView avatarImg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.referrer)
    TextView referrer;
    @BindView(R.id.deadline)
    TextView deadline;
    @BindView(R.id.records)
    TextView records;
    @BindView(R.id.renewal_fee_btn)
    TextView renewalFeeBtn;
    VipInfoData mVipInfo;
    /**
     * Non-null only while a request is pending; it is compared by identity in the callbacks.
     */
    Call<ResponseBase<VipInfoData>> mVipInfoCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_my_member_account);
        ButterKnife.bind(this);

        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.my_member_account)
                .setNavigationIcon(R.mipmap.classify_back_icon);

    }

    @Override
    public void onRightButton() {
        super.onRightButton();
        Intent intent = new Intent(this, MyPurchaseHistory.class);
        startActivity(intent);
    }

    @OnClick({R.id.live_buy_btn, R.id.records, R.id.renewal_fee_btn})
    @Override
    public void onClick(View v) {
        // The base class's handling runs first, and this screen's own branches run after it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.records: {
                Intent intent = new Intent(this, MyPurchaseHistory.class);
                startActivity(intent);
                break;
            }
            case R.id.renewal_fee_btn: {
                // Until a response that includes shop products has arrived, the renewal tap is
                // silently ignored.
                if (mVipInfo == null || mVipInfo.getShopProducts() == null) {
                    return;
                }
                PurchaseVIP.start(this, mVipInfo.getShopProducts(), "MyMemberAccountActivity");

            }
            // This break sits outside the braces but still ends the renewal case.
            break;
            case R.id.live_buy_btn:
                pushActivity(StartLiveActivity.class);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart refreshes the data each time the screen becomes visible again, for
        // example after returning from PurchaseVIP.
        requestVipInfo();
    }

    void requestVipInfo() {
        // Skipping when a call is pending prevents duplicate requests when onStart fires again
        // before the response arrives.
        if (mVipInfoCall == null) {
            mVipInfoCall = getNetEngine().getMyVipInfo();
            enqueueNetRequest(mVipInfoCall);
        }
    }

    @Override
    public void responseRequestSuccess(Call call, Response response) {
        // Only the response to the pending VIP call is handled; callbacks for any other call are
        // ignored.
        if (mVipInfoCall == call) {
            // The call is cleared before the body is checked, so an empty response still allows
            // the next onStart to retry.
            mVipInfoCall = null;
            // The cast matches the declared type of mVipInfoCall, which is the only call that
            // reaches this point.
            ResponseBase<VipInfoData> responseBase = (ResponseBase<VipInfoData>) response.body();
            if (responseBase != null && responseBase.data != null) {
                mVipInfo = responseBase.data;
                setUpUIData(mVipInfo);
            }
        }
    }

    @Override
    public void responseRequestFail(Call call, int errorCode, String errorMsg) {
        if (mVipInfoCall == call) {
            // On failure, only the pending marker is cleared, and the views keep whatever mVipInfo
            // last set.
            mVipInfoCall = null;
        }
    }

    void setUpUIData(VipInfoData vipInfo) {
        // ProtocolUtil expands the head image path into a full server URL before it is handed to
        // the image loader.
        GlideApp.Companion.with(this).load(3,
                ProtocolUtil.getFullServerUrl(vipInfo.getHeadImgUrl()), avatarImg,
                R.mipmap.im_personal_header, R.mipmap.im_personal_header, R.color.white, 2 );
        name.setText(vipInfo.getRealName());
        // The referer_person format string has the commend name inserted into it.
        referrer.setText(String.format(getString(R.string.referer_person), vipInfo
                .getCommendName()));

        // split never returns null, so ss[0] is the text before the first space, or the whole end
        // time if it contains no space. Only that first part is passed to VipInfoData.getDate.
        String[] ss = vipInfo.getEndTime().split(" ");
        if (ss != null && ss.length > 0) {
            deadline.setText(VipInfoData.getDate(ss[0]) + " " + getString(R.string
                    .deadline_text_1));
        }
    }
}
