/*
 * Builds a group red packet from two inputs, an amount and a packet count, and sends it for the
 * group named in the launching intent. Two text watchers recheck the limits on every edit, show or
 * hide a tip, enable or disable the send button and keep the total shown in tvShowMoneyNum up to
 * date. Tapping the send button validates both fields and loads the pay types into inputPwdPop.
 * Its confirm button opens the password dialog, and the password entered there starts the send
 * request. On a successful reply the activity returns RESULT_OK with the server data and the
 * packet details, then finishes.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.redpackget.model.PayTypeModel;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Acts as the dismiss listener of inputPwdPop and as the callback target of the password dialog,
 * so payment flows back into this activity through onDismiss, onPayRedpacket and onCancle.
 */
public class RedPackgetGroupActivity extends BaseActivity implements PopupWindow.OnDismissListener, RedPacketPwdDialog.RedPacketListener {
    /**
     * String getData
     */
    private String getData;
    /**
     * 普通或者拼手气
     */
    private String TYPETAG = "2";
    /**
     * 支付选择pop
     */
    private InputPwdPop inputPwdPop;
    /**
     * 支付密码Dailog
     */
    private RedPacketPwdDialog pwdDialog;


    @BindView(R.id.et_input_money_num)
    EditText etInputMoneyNum;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.tv_show_money_num)
    TextView tvShowMoneyNum;
    @BindView(R.id.tv_input_money)
    TextView tvInputMoney;
    @BindView(R.id.et_input_bag_num)
    EditText etInputBagNum;
    @BindView(R.id.red_tips_tv)
    TextView redTipsTv;
    @BindView(R.id.red_unit)
    TextView redUnit;
    @BindView(R.id.redpacket_unit_tv)
    TextView redpacketUnitTv;


    /*群参数*/
    private long groupId;
    private String groupName;
    private String groupPeopleCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_send_redpackget_group);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.send_redpacket);
        // Falls back to -1 when the intent carries no "groupId" extra.
        groupId = getIntent().getLongExtra("groupId", -1);
        groupName = getIntent().getStringExtra("groupName");
        groupPeopleCount = getIntent().getStringExtra("groupPeopleCount");
        // initListener dereferences inputPwdPop, so init must have run before it.
        inputPwdPop = new InputPwdPop(this);
        inputPwdPop.setOnDismissListener(this);
        redUnit.setText(getString(R.string.redpackget_unit));
    }

    @Override
    protected void initListener() {
        // Confirming a pay type in the popup moves on to the password step.
        inputPwdPop.getSure().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRedPacketDialog();
            }
        });

        etInputMoneyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A leading dot becomes "0." and the cursor is placed after the dot at index 2.
                // The setText call fires the watchers again for the new text.
                if (s.toString().startsWith(".")) {   //输入以点开头的内容
                    etInputMoneyNum.setText("0.");  //给点前面加0
                    etInputMoneyNum.setSelection(2); //光标
                }
                //判断内容是否为空或者是否只有小数点
                if (TextUtils.isEmpty(s.toString()) || ".".equals(s.toString())) {
                    // An empty field, or one holding only a dot, blocks sending and resets the
                    // shown total to 0.00.
                    tvInputMoney.setEnabled(false);
                    tvShowMoneyNum.setText("0.00");
                } else {
                    try {
                        // Both fields are reread on every edit, and a blank field counts as 0.
                        int REDbagCount = 0;
                        double money = 0;
                        //获取红包个数
                        String strRedBagCount = etInputBagNum.getText().toString().trim();
                        if (!TextUtils.isEmpty(strRedBagCount)) {
                            //得到输入框中的个数
                            REDbagCount = Integer.parseInt(etInputBagNum.getText().toString().trim());
                        }

                        String strMoney = etInputMoneyNum.getText().toString().trim();
                        if (!TextUtils.isEmpty(strMoney)) {
                            money = Double.parseDouble(strMoney);
                        }

                        // Per-packet mode: the amount is capped at 10000 first, then the count at
                        // 100. A count of 0 passes here, and onViewClicked rejects it later.
                        if ("2".equals(TYPETAG)) {

                            if (money > 10000) {
                                redTipsTv.setVisibility(View.VISIBLE);
                                redTipsTv.setText(getString(R.string.redpackget_max_tips, "10000"));
                                tvInputMoney.setEnabled(false);
                            } else if (REDbagCount > 100) {
                                redTipsTv.setVisibility(View.VISIBLE);
                                redTipsTv.setText(getString(R.string.redpackget_max_count));
                                tvInputMoney.setEnabled(false);
                            } else {
                                redTipsTv.setVisibility(View.GONE);
                                tvInputMoney.setEnabled(true);
                            }

                            //改变字段格式，改变提交
                            DecimalFormat df = new DecimalFormat("0.00");
                            // For example, an amount of 1.5 with 3 packets shows "4.50".
                            tvShowMoneyNum.setText(df.format(money * REDbagCount));
                        } else {

                            // Total mode with no count: sending stays disabled, and the tip only
                            // appears for totals above 1,000,000.
                            if (REDbagCount == 0) {
                                if (money > 1000000) {
                                    redTipsTv.setVisibility(View.VISIBLE);
                                    redTipsTv.setText(getString(R.string.send_redpackget_total_count));
                                } else {
                                    redTipsTv.setVisibility(View.GONE);
                                }
                                tvInputMoney.setEnabled(false);
                            } else if (REDbagCount > 100) {
                                redTipsTv.setVisibility(View.VISIBLE);
                                redTipsTv.setText(getString(R.string.redpackget_max_count));
                                tvInputMoney.setEnabled(false);
                            } else {
                                //平均数
                                double avaerage = money / REDbagCount;
                                // The average must lie between 0.01 and 10000. For example, 0.05
                                // over 10 packets gives 0.005 and shows the minimum tip, while
                                // 50000 over 4 gives 12500 and shows the maximum tip.
                                if (avaerage > 10000) {
                                    redTipsTv.setVisibility(View.VISIBLE);
                                    redTipsTv.setText(getString(R.string.redpackget_max_tips, "10000"));
                                    tvInputMoney.setEnabled(false);
                                } else if (avaerage < 0.01) {
                                    redTipsTv.setVisibility(View.VISIBLE);
                                    redTipsTv.setText(getString(R.string.send_redpackget_min_count));
                                    tvInputMoney.setEnabled(false);
                                } else {
                                    redTipsTv.setVisibility(View.GONE);
                                    tvInputMoney.setEnabled(true);
                                }
                            }

                            //改变字段格式，改变提交
                            DecimalFormat df = new DecimalFormat("0.00");
                            // In total mode the shown total is the entered amount itself.
                            tvShowMoneyNum.setText(df.format(money));
                        }
                    } catch (Exception e) {
                        // A value that fails to parse, such as a count beyond int range, leaves
                        // the tip, button and total as they were.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                //保留两位小数
                String temp = s.toString();
                // Nothing is trimmed when there is no dot, or when the dot is the first character.
                // The leading-dot case is already rewritten in onTextChanged.
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                // Only one extra digit is removed per call. For example, "12.345" has the dot at
                // 2, and 6 - 2 - 1 = 3 digits follow it, so delete(5, 6) leaves "12.34".
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });

        etInputBagNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Mirrors the amount checks from the count side, so both orders of typing end in
                // the same tip and button state.
                String REDbagCount = s.toString().trim();

                String strMoney = etInputMoneyNum.getText().toString().trim();
                double money = 0;
                if (!TextUtils.isEmpty(strMoney)) {
                    money = Double.parseDouble(strMoney);
                }

                if (!TextUtils.isEmpty(REDbagCount)) {
                    try {
                        //得到输入框中的个数
                        int REDcount = Integer.parseInt(etInputBagNum.getText().toString().trim());
                        // A count of 0 is checked before the upper limit of 100 and before any
                        // mode-specific rule.
                        if (REDcount == 0) {
                            redTipsTv.setVisibility(View.VISIBLE);
                            redTipsTv.setText(getString(R.string.select_redpackget));
                            tvInputMoney.setEnabled(false);
                        } else if (REDcount > 100) {
                            redTipsTv.setVisibility(View.VISIBLE);
                            redTipsTv.setText(getString(R.string.redpackget_max_count));
                            tvInputMoney.setEnabled(false);
                        } else if ("2".equals(TYPETAG)) {
                            if (money > 10000) {
                                redTipsTv.setVisibility(View.VISIBLE);
                                redTipsTv.setText(getString(R.string.redpackget_max_tips, "10000"));
                                tvInputMoney.setEnabled(false);
                            } else {

                                redTipsTv.setVisibility(View.GONE);
                                tvInputMoney.setEnabled(true);

                                DecimalFormat df = new DecimalFormat("0.00");
                                tvShowMoneyNum.setText(df.format(money * REDcount));
                            }
                        } else {
                            //平均数
                            double avaerage = money / REDcount;
                            // The total display is left alone in this branch because in total mode
                            // it already equals the amount.
                            if (avaerage > 10000) {
                                redTipsTv.setVisibility(View.VISIBLE);
                                redTipsTv.setText(getString(R.string.redpackget_max_tips, "10000"));
                                tvInputMoney.setEnabled(false);
                            } else if (avaerage < 0.01) {
                                redTipsTv.setVisibility(View.VISIBLE);
                                redTipsTv.setText(getString(R.string.send_redpackget_min_count));
                                tvInputMoney.setEnabled(false);
                            } else {
                                redTipsTv.setVisibility(View.GONE);
                                tvInputMoney.setEnabled(true);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no count the button stays disabled, and only totals above 1,000,000
                    // show a tip.
                    if (money > 1000000) {
                        redTipsTv.setVisibility(View.VISIBLE);
                        redTipsTv.setText(getString(R.string.send_redpackget_total_count));
                    } else {
                        redTipsTv.setVisibility(View.GONE);
                    }
                    tvInputMoney.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    protected void initData() {
    }

    @TargetApi(21)
    private void changeClolor() {
        // Enables the send button only when both fields are non-blank, without checking any
        // limits.
        if (etInputMoneyNum.getText().toString().trim().equals("") || etInputBagNum.getText().toString().trim().equals("")) {
            tvInputMoney.setEnabled(false);
        } else {
            tvInputMoney.setEnabled(true);
        }
    }

    @OnClick({R.id.tv_input_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The amount must parse to at least 0.01 and the count to a long above 0 before the
            // pay types are fetched. Each failure shows its own toast.
            case R.id.tv_input_money:
                //必须大等于0.01才能发
                if (TextUtils.isEmpty(etInputMoneyNum.getText().toString().trim()) || Double.parseDouble(etInputMoneyNum.getText().toString().trim()) < 0.01) {
                    toast(R.string.redpackget_min_tips);
                } else if (TextUtils.isEmpty(etInputBagNum.getText().toString().trim()) || Long.parseLong(etInputBagNum.getText().toString().trim()) <= 0) {
                    toast(R.string.redpackget_count);
                } else {
                    //获取支付类型和类型名称
                    getRedBagPayTypeMap();
                }
                break;
        }
    }

    /**
     * 获取支付类型和类型名称
     */
    private void getRedBagPayTypeMap() {
        // A GET with only the base params, tagged with requestTag(). The progress bar is shown
        // before the request and hidden after it.
        Map<String, Object> params = RequestParam.getBaseParam();
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.getRedBagPayTypeMap())
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new StringCallback() {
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
                        // A cancelled call ends silently, while other failures are toasted.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            List<PayTypeModel> data = new ArrayList<>();
                            // "data" is read as a string and parsed again as an object. Each of
                            // its keys becomes one PayTypeModel holding that key and its string
                            // value, in the order keys() returns them.
                            JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                            Iterator iterator = jsonObject1.keys();
                            while (iterator.hasNext()) {
                                String payKey = iterator.next().toString();
                                String value = jsonObject1.getString(payKey);
                                PayTypeModel payTypeModel = new PayTypeModel();
                                payTypeModel.setPayKey(payKey);
                                payTypeModel.setPayValue(value);
                                data.add(payTypeModel);
                            }
                            inputPwdPop.addData(data);
                            // The popup is filled and then shown anchored to the total view, and
                            // only after every entry has parsed.
                            inputPwdPop.showAtLocation(tvShowMoneyNum);

                        } catch (Exception e) {
                            // A malformed reply is only logged, and the popup does not open.
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * 发送红包至群组
     */
    private void getReadPackget(String urlParams) {
        Map<String, Object> params = RequestParam.getBaseParam();
        // The "&name=value" pairs of getParams() go into the form body, split as the query was.
        for (String pair : urlParams.substring(1).split("&")) {
            // urlParams must carry one leading character before its first pair, because
            // substring(1) drops it. A pair without "=" maps to an empty value, so "&a=1&b" gives
            // a to "1" and b to "". A repeated name, or one already among the base params, is
            // overwritten by the later put.
            int eq = pair.indexOf('=');
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        OkHttpUtils
                .post()
                .url(ApiUrlUtil.getReadPackget())
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new StringCallback() {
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
                            // "data" is read only after "flag" reports success.
                            // On failure the server message is shown and the screen stays open for
                            // another try.
                            if (!jsonObject.getBoolean("flag")) {
                                toast(jsonObject.getString("message"));
                            } else {
                                // The extras report the packet as entered: message, count, amount
                                // field and mode, plus the server data.
                                getData = jsonObject.getString("data");
                                toast(jsonObject.getString("message"));
                                // A blank message falls back to the default greeting string, the
                                // same rule onPayRedpacket applies when sending.
                                String content = etInputContent.getText().toString().equals("") ? getString(R.string.send_redpackget_content) : etInputContent.getText().toString();
                                Intent intent = new Intent();
                                intent.putExtra("getData", getData);
                                intent.putExtra("BagMsg", content);
                                intent.putExtra("BagTotal", etInputBagNum.getText().toString().trim());
                                intent.putExtra("MoneyTotal", etInputMoneyNum.getText().toString().trim());
                                intent.putExtra("BagType", TYPETAG);
                                // The result is delivered to the caller only after a successful
                                // send. On failure the screen stays open.
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


    /**
     * 显示试输入密码界面
     */
    private void showRedPacketDialog() {

        // Only one dialog is ever built, and it reports back through onPayRedpacket and onCancle.
        if (pwdDialog == null) {
            pwdDialog = new RedPacketPwdDialog(this);
            pwdDialog.setListener(this);
        }
        // The isShowing check keeps a repeated confirm from showing the dialog twice.
        if (!pwdDialog.isShowing()) {
            pwdDialog.show();
        }
        // The popup is closed only after the dialog is up, so the user moves straight from
        // choosing a pay type to entering the password.
        if (inputPwdPop != null && inputPwdPop.isShowing()) {
            inputPwdPop.dismiss();
        }
    }

    @Override
    public void onDismiss() {

        if (inputPwdPop != null) {
            // Returns the window background to full opacity whenever the popup goes away.
            inputPwdPop.backgroundAlpha(1f);
        }
    }

    @Override
    public void onPayRedpacket(String payPassword) {
        // An empty password only shows a toast. No request is made and the dialog state is left
        // unchanged.
        if (TextUtils.isEmpty(payPassword)) {
            toast(R.string.enter_password);
            return;
        }
        if (!tvShowMoneyNum.getText().toString().trim().equals("") || !etInputBagNum.getText().toString().trim().equals("")) {
            // The request sends the shown total text rather than the raw amount field, along with
            // the count, the popup's chosen pay type and the password.
            getReadPackget(ApiUrlUtil.getParams(TYPETAG, !TextUtils.isEmpty(etInputContent.getText().toString()) ? etInputContent.getText().toString() : getString(R.string.send_redpackget_content), groupId, groupName, "1",
                    tvShowMoneyNum.getText().toString(), etInputBagNum.getText().toString(), inputPwdPop.getPayType(), payPassword));
        }

    }

    @Override
    public void onCancle() {

    }
}
