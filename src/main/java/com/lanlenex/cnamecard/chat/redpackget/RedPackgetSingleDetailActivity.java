/*
 * Shows the details of one red packet: the sender, the message, the amount and, once claimed, the
 * first claimer's entry. init pads a status bar spacer view with the stored height and picks a
 * layout from the isGainOver extra. It chooses either the waiting layout (llFirst) or the claimed
 * layout (tvTips and llSecond), then requests the packet by its qrid extra. The response handler
 * fills the views of both layouts from the same JSON, so the layout choice needs no second
 * request. The right title button opens the red packet record list.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

//抢单个红包

/**
 * 红包详情界面
 */
public class RedPackgetSingleDetailActivity extends BaseActivity {
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.iv_sdetail_single)
    ImageView ivSdetailSingle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_sdetail_from_user)
    TextView tvSdetailFromUser;
    @BindView(R.id.tv_sdetail_content)
    TextView tvSdetailContent;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.tv_sdetail_money_first)
    TextView tvSdetailMoneyFirst;
    @BindView(R.id.iv_sdetail_single_get)
    ImageView ivSdetailSingleGet;
    @BindView(R.id.tv_sdetail_single_getname)
    TextView tvSdetailSingleGetname;
    @BindView(R.id.tv_sdetail_single_gettime)
    TextView tvSdetailSingleGettime;
    @BindView(R.id.tv_sdetail_single_getall)
    TextView tvSdetailSingleGetall;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        setContentView(R.layout.activity_detail_redpackget_single);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void init() {

        // onCreate makes the status bar translucent, so this spacer view takes the stored status
        // bar height; with no stored value the height is 0 and the content starts at the top edge.
        int height = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        statusBarView.getLayoutParams().height = height;
        //汇报数据库是否以抢完，用于判断是是否显示红包汇总统计
        int isover = getIntent().getIntExtra("isGainOver",0);
        String getidString = getIntent().getStringExtra("qrid");
        // 0, which is also the default when the extra is missing, shows only the waiting amount;
        // any other value shows the summary and the claimer row.
        if(isover == 0){
            tvTips.setVisibility(View.GONE);
            llSecond.setVisibility(View.GONE);
            llFirst.setVisibility(View.VISIBLE);
        }else{
            tvTips.setVisibility(View.VISIBLE);
            llSecond.setVisibility(View.VISIBLE);
            llFirst.setVisibility(View.GONE);
        }
        checkIsOver(getidString);
    }

    @Override
    protected void initListener() {
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushActivity(RedPacketRecordActivity.class);
            }
        });
    }

    /**
     * Loads packet details by RedBagID. A missing required key throws inside onResponse and is
     * only logged, so the views set before that point keep their new text and the rest keep their
     * layout defaults.
     */
    private void checkIsOver(String getid){
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("RedBagID",getid);
        OkHttpUtils.get().url(ApiUrlUtil.checkIsOver()).params(params).tag(requestTag()).build().execute(new StringCallback() {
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
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("hongbao",response);
                    String moneytype = "";
                    String data = jsonObject.getString("data");
                    JSONObject jsonData = new JSONObject(data);
                    String imageurl = "";
                    // moneyTypeText is optional; without it, amounts are followed by a space and
                    // nothing else.
                    if(jsonData.has("moneyTypeText")){
                        moneytype = jsonData.getString("moneyTypeText");
                    }
                    imageurl = jsonData.getString("fromHearderUrl");
                    // The header path is turned into a full server URL; the placeholder shows
                    // while the image loads, and the image is cropped to a circle.
                    Glide.with(RedPackgetSingleDetailActivity.this).load(ProtocolUtil.getFullServerUrl(imageurl)).placeholder(R.mipmap.im_personal_header).circleCrop().into(ivSdetailSingle);
                    String hongbaotitle = "";
                    // Falls back to fromPassportName when fromNickName is missing or empty; the
                    // claimer's name below uses the same rule.
                    if (jsonData.has("fromNickName") && !TextUtils.isEmpty(jsonData.getString("fromNickName"))) {
                        hongbaotitle = jsonData.getString("fromNickName");
                    } else {
                        hongbaotitle = jsonData.getString("fromPassportName");
                    }
                    //指明谁发的红包
                    tvSdetailFromUser.setText(getString(R.string.who_redpackget,hongbaotitle));
                    //红包内容
                    tvSdetailContent.setText(!jsonData.getString("bagMsg").equals("") ? jsonData.getString("bagMsg") : getString(R.string.send_redpackget_content));
                    //红包当前状态文本
                    tvSdetailMoneyFirst.setText(getString(R.string.waiting_redpackget,jsonData.getString("moneyTotal")+" "+moneytype));
                    //红包统计
                    tvTips.setText(getString(R.string.count_redpackget,jsonData.getString("bagTotal"),jsonData.getString("moneyTotal")+" "+moneytype));
                    //抢红包详细
                    JSONArray jsonArray = jsonData.getJSONArray("gainRedBagResultVoList");
                    // Only the first claimer entry is shown and later entries are ignored; an
                    // empty array leaves the claimer row unchanged.
                    if(jsonArray.length() > 0){
                        // The first entry's moneyTypeText replaces the packet-level one only for
                        // gainMoney, because the waiting and summary texts have already been set.
                        if(jsonArray.getJSONObject(0).has("moneyTypeText")){
                            moneytype = jsonArray.getJSONObject(0).getString("moneyTypeText");
                        }
                        Glide.with(RedPackgetSingleDetailActivity.this).load(ProtocolUtil.getFullServerUrl(jsonArray.getJSONObject(0).getString("heardUrl"))).placeholder(R.mipmap.im_personal_header).circleCrop().into(ivSdetailSingleGet);
                        // 昵称
                        String nickname =  "";
                        if(jsonArray.getJSONObject(0).has("nickName") && !TextUtils.isEmpty(jsonArray.getJSONObject(0).getString("nickName"))){
                            nickname = jsonArray.getJSONObject(0).getString("nickName");
                            tvSdetailSingleGetname.setText(nickname);
                        }else{
                            nickname =  jsonArray.getJSONObject(0).getString("passportName");
                            tvSdetailSingleGetname.setText(nickname);
                        }
                        //抢红包时间
                        tvSdetailSingleGettime.setText(jsonArray.getJSONObject(0).getString("gainTime"));
                        //抢到金额
                        tvSdetailSingleGetall.setText(jsonArray.getJSONObject(0).getString("gainMoney") + " "+ moneytype);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
