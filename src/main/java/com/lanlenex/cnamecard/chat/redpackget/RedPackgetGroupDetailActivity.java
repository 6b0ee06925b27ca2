/*
 * Shows the details of one group red packet. onCreate reads the chat message passed in the intent,
 * sets up the recipient list and calls checkIsOver with the intent's "qrid". The server reply
 * fills the sender header, the caller's own amount, one row per recipient and a summary line. The
 * reply's isGainOver value is then written onto the message's red packet and stored through the
 * local database manager. The title's right button and the change row each open another screen.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.chat.conversation.model.RedPacketModel;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.wallet.ChangeActivity;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedPackgetGroupDetailActivity extends BaseActivity {

    @BindView(R.id.iv_sdetail_single)
    ImageView ivSdetailSingle;

    @BindView(R.id.tv_sdetail_from_user)
    TextView tvSdetailFromUser;
    @BindView(R.id.tv_sdetail_content)
    TextView tvSdetailContent;
    @BindView(R.id.lv_group_detail)
    RecyclerView lvGroupDetail;
    @BindView(R.id.tv_lable)
    TextView tvLableShow;
    @BindView(R.id.look_small_change_ll)
    LinearLayout lookSmallChangeLl;
    @BindView(R.id.tv_show_money_num)
    TextView tvSdetailInputMoney;
    @BindView(R.id.statusBar)
    View statusBarView;

    /**
     * Has no binding annotation, so each use checks it for null before hiding it.
     */
    TextView tvSdetailTips;
    /**
     * Renders amounts with grouping and two decimals, e.g. 1234.5 becomes "1,234.50" and 0 becomes
     * "0.00".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

    /**
     * Holds one model per recipient from the server reply and is handed to the adapter after the
     * loop fills it.
     */
    private List<RedPacketModel> list;

    /**
     * Chat message passed in by the caller; its red packet is the record that checkIsOver updates
     * in the database.
     */
    private MessagesModel messages;

    @BindView(R.id.price_unit_tv)
    TextView priceUnitTv;

    private RedGroupDetailSendAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        setContentView(R.layout.activity_detail_redpackget_group);

        // There is no null check here. If the extra is missing, the later getRedPacket call throws
        // inside onResponse's try block after the screen is filled, so only the database update is
        // skipped.
        messages = (MessagesModel) getIntent().getSerializableExtra("messages");

        list = new ArrayList<>();
        adapter = new RedGroupDetailSendAdapter(this);
        lvGroupDetail.setLayoutManager(new LinearLayoutManager(this));
        lvGroupDetail.setAdapter(adapter);
        // The "qrid" extra is sent to the server as RedBagID.
        checkIsOver(getIntent().getStringExtra("qrid"));
    }

    /**
     * Adds through BigDecimal built from each value's decimal string so totals pick up no binary
     * rounding: 0.1 plus 0.2 gives 0.3 here, not 0.30000000000000004. A null argument throws
     * NullPointerException.
     */
    public Double add(Double v1,Double v2){
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return b1.add(b2).doubleValue();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        // Uses the status bar height stored in preferences, or 0 when none was saved, so the
        // placeholder view matches the translucent status bar set in onCreate.
        int height = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = height;
    }

    @Override
    protected void initListener() {
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(RedPacketRecordActivity.class);
            }
        });
    }


    /**
     * Fetches the packet's state with a GET that carries the base request parameters plus
     * RedBagID, and shows a progress bar while the call runs. Any missing key or bad JSON in
     * onResponse throws and skips the remaining steps. Only a stack trace is printed, and views
     * set so far stay as they are.
     */
    private void checkIsOver(String qrCode) {
        Map<String,Object> map = RequestParam.getBaseParam();
        map.put("RedBagID",qrCode);

        OkHttpUtils.get().url(ApiUrlUtil.checkIsOver()).params(map).tag(requestTag()).build().execute(new StringCallback() {
            @Override
            public void onPreExecute(Request request, int id) {
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int id) {
                hiddenProgressBar();
            }

            @Override
            public void onError(Call request, Exception e, int id) {
                // Cancelled calls end quietly; only other failures are shown as a toast.
                if(!request.isCanceled()){
                    toastError(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    Log.d("hongbao",response);
                    // The payload sits in "data" as a string, so it is parsed a second time.
                    String data = object.getString("data");
                    JSONObject jsonObject = new JSONObject(data);
                    String fromHearderUrl = jsonObject.getString("fromHearderUrl");

                    String priceUnit = "";
                    // Without moneyTypeText, the unit view keeps its layout text and nothing is
                    // appended to the summary.
                    if(jsonObject.has("moneyTypeText")){//红包币种
                        priceUnit = jsonObject.getString("moneyTypeText");
                        priceUnitTv.setText(priceUnit);
                    }

                    Glide.with(RedPackgetGroupDetailActivity.this)
                            .load(ProtocolUtil.getFullServerUrl(fromHearderUrl))
                            .placeholder(R.mipmap.im_personal_header)
                            .circleCrop()
                            .into(ivSdetailSingle);

                    String fromNickName = "";
                    // Falls back to fromPassportName when the nickname is absent or empty.
                    if(jsonObject.has("fromNickName") && !TextUtils.isEmpty(jsonObject.getString("fromNickName"))){
                        fromNickName = jsonObject.getString("fromNickName");
                    }else{
                        fromNickName = jsonObject.getString("fromPassportName");
                    }

                    tvSdetailFromUser.setText(getString(R.string.who_redpackget,fromNickName));

                    String bagMsg = jsonObject.getString("bagMsg");
                    // An empty message shows the default greeting string instead.
                    tvSdetailContent.setText(!bagMsg.equals("") ? bagMsg : getString(R.string.send_redpackget_content));
                    // isNull is also true when the key is absent, so a missing, null or empty
                    // gainMoneyForMine hides the amount. Otherwise its absolute value is shown,
                    // e.g. "-3.2" shows as "3.20".
                    if(!jsonObject.isNull("gainMoneyForMine")) {
                        if(!TextUtils.isEmpty(jsonObject.getString("gainMoneyForMine"))) {
                            String gainMoneyForMine = jsonObject.getString("gainMoneyForMine");
                            tvSdetailInputMoney.setText(decimalFormat.format(Math.abs(Double.parseDouble(gainMoneyForMine))));
                        } else {
                            tvSdetailInputMoney.setVisibility(View.GONE);
                            if (tvSdetailTips != null) {
                                tvSdetailTips.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        tvSdetailInputMoney.setVisibility(View.GONE);
                        if (tvSdetailTips != null) {
                            tvSdetailTips.setVisibility(View.GONE);
                        }
                    }
                    JSONArray gainRedBagResultVoList = jsonObject.getJSONArray("gainRedBagResultVoList");

                    double sumAllmaoney=0.00;

                    // Builds one row per recipient and keeps a running total of what they gained.
                    // Each row falls back to passportName when nickName is empty.
                    for (int i = 0; i < gainRedBagResultVoList.length(); i++) {
                        RedPacketModel redPacketModel = new RedPacketModel();
                        JSONObject jsonObject1 = gainRedBagResultVoList.getJSONObject(i);
                        redPacketModel.setTouxiang(ProtocolUtil.getFullServerUrl(jsonObject1.getString("heardUrl")));
                        if(!TextUtils.isEmpty(jsonObject1.getString("nickName"))) {
                            redPacketModel.setMingzi(jsonObject1.getString("nickName"));
                        } else {
                            redPacketModel.setMingzi(jsonObject1.getString("passportName"));
                        }
                        redPacketModel.setGainTimeText(jsonObject1.getString("gainTime"));
                        redPacketModel.setGetMoney(jsonObject1.getString("gainMoney"));
                        redPacketModel.setIsLucky(jsonObject1.getInt("isLuck"));
                        redPacketModel.setPriceUnit(jsonObject1.getString("moneyTypeText"));

                        list.add(redPacketModel);
                        // gainMoney is read again as a double for the total, while the row keeps
                        // the raw string.
                        sumAllmaoney= add(sumAllmaoney,jsonObject1.getDouble("gainMoney"));
                    }
                    String format = getResources().getString(R.string.red_packet_hint);
                    // The arguments fill red_packet_hint in order: claimed count, total count,
                    // summed claimed money, packet total. For example 3, 5, "1.50" and "10.00" are
                    // followed by the appended currency text.
                    String packet_hint = String.format(Locale.CHINA, format, jsonObject.getInt("gainNumber"), jsonObject.getInt("bagTotal")
                             , decimalFormat.format(sumAllmaoney), decimalFormat.format(jsonObject.getDouble("moneyTotal")));
                    packet_hint += priceUnit;

                    tvLableShow.setText(packet_hint);

                    // Rows are shown before the database update below, so a failure there does not
                    // blank the list.
                    adapter.setNewData(list);

                    String isGainOver = jsonObject.getString("isGainOver");
                    RedPacketModel redPacket = messages.getRedPacket();
                    //抢完红包、更新本地数据库 、 是否领取完红保 1 是  0 否
                    if ("1".equals(isGainOver)){
                        redPacket.setIsGainOverForme("1");
                    }

                    redPacket.setIsGainOver(isGainOver);
                    // Persists both flags onto the message's red packet record.
                    XUtilsDBManager.getInstance().getDbManager().update(redPacket);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Bound to the change row through the view binding, whose listener ignores taps that come in
     * quick succession.
     */
    @OnClick(R.id.look_small_change_ll)
    public void onViewClicked() {
        pushActivity(ChangeActivity.class);
    }
}
