/*
 * Shows the signed-in user's card (avatar, name, position and praise count) plus rows that open
 * the moments and red-packet record screens. initData first fills the card from the locally cached
 * profile. It then requests fresh user data, which overwrites those views, and the praise count.
 * onResume requests the praise count again on each resume.
 */
package com.lanlenex.cnamecard.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.BaseFragment;
import com.lanlenex.cnamecard.bean.UserInfoResponse;
import com.lanlenex.cnamecard.chat.moments.MyMomentsActivity;
import com.lanlenex.cnamecard.chat.redpackget.RedPacketRecordActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.data.SharedH5Data;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.main.MainPageData;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;
import com.zdc.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {
    @BindView(R.id.header_iv)
    ImageView headerIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.like_count_tv)
    TextView likeCountTv;
    @BindView(R.id.right_panel)
    LinearLayout rightPanel;
    @BindView(R.id.view_status_bar)
    View statusBarView;
    @BindView(R.id.my_moments_rl)
    RelativeLayout myMomentsRl;
    @BindView(R.id.my_redpacket_rl)
    RelativeLayout myRedpacketRl;

    @Override
    protected int layoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        // The back button is hidden, yet it is still given a handler that finishes the host
        // activity.
        hideBackButton();
        //改变返回的监听事件
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // The spacer view takes the status-bar height stored in preferences. With no stored value
        // it collapses to 0.
        int statusBarHeight = PreferenceUtils.getPrefInt(getContext(), "statusBarHeight", 0);
        statusBarView.getLayoutParams().height = statusBarHeight;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        MainPageData mainPageData = SharedH5Data.instance().getUserProfile();
        // With no cached profile, the card keeps its layout defaults until getUserDataBase
        // responds.
        if (mainPageData != null) {
            // The stored head image path goes through getFullServerUrl before loading, and the
            // placeholder shows meanwhile.
            Glide.with(getContext())
                    .load(ProtocolUtil.getFullServerUrl(mainPageData.getHeadImgUrl()))
                    .placeholder(R.mipmap.im_personal_header).circleCrop().into(headerIv);
            nameTv.setText(mainPageData.getRealName());
            positionTv.setText(mainPageData.getPosition());
        }
        getUserDataBase();
        getMyPraiseCount();
    }

    @OnClick({R.id.my_moments_rl, R.id.my_redpacket_rl})
    public void onViewClicked(View view) {
        // Any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.my_moments_rl:
                pushActivity(MyMomentsActivity.class);
                break;
            case R.id.my_redpacket_rl:
                pushActivity(RedPacketRecordActivity.class);
                break;
        }
    }

    /**
     * 获取用户数据 更新个人名片
     */
    public void getUserDataBase() {
        Map<String, Object> params = RequestParam.getBaseParam();
        // Requests carry requestTag(), and cancelled calls show no error toast.
        OkHttpUtils.get().url(ApiUrlUtil.getUserDataBase()).params(params).tag(requestTag()).build().execute(new ResultCallback<UserInfoResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(UserInfoResponse response, int id) {
                if (response.isFlag()) {
                    setData(response.getData());
                } else {
                    //token失效后重新登录
                    ((BaseActivity) getActivity()).checkRelogin(response.getCode());
                }
            }
        });
    }

    public void getMyPraiseCount() {
        Map<String, Object> params = RequestParam.getBaseParam();
        OkHttpUtils.get().url(ApiUrlUtil.getMyPraiseCount()).params(params).tag(requestTag()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The null check skips the update when the view field has been cleared, such
                    // as when the response arrives after the views are unbound.
                    if (likeCountTv != null) {
                        JSONObject result = new JSONObject(response);
                        if (result.getBoolean("flag")) {
                            int praiseTotal = result.getJSONObject("data").getInt("praiseTotal");
                            // Appending "" turns the int into text. Passing the int directly would
                            // call setText(int), which treats it as a string resource id. For
                            // praiseTotal 12 the view shows "12".
                            likeCountTv.setText(praiseTotal + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the count each time the fragment resumes, so a count changed elsewhere shows
        // up on return.
        getMyPraiseCount();
    }

    /**
     * Overwrites the cached-profile values shown by initData with the server's name, position and
     * avatar.
     */
    private void setData(UserInfoResponse.DataBean data) {
        nameTv.setText(data.getRealName());
        positionTv.setText(data.getPosition());
        Glide.with(getContext()).load(ProtocolUtil.getFullServerUrl(data.getHeadImgUrl())).placeholder(R.mipmap.im_personal_header).circleCrop().into(headerIv);
    }
}
