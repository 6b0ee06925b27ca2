/*
 * Lets the user send a single red packet to one recipient whose pid, account and name arrive as
 * intent extras. A TextWatcher on the amount field checks and formats the input, and enables the
 * send button only for amounts from 0.01 to 10000. Pressing the button fetches the pay types and
 * shows them in InputPwdPop. Its sure button stores the chosen type and replaces the pop with
 * RedPacketPwdDialog, whose onPayRedpacket callback posts the packet. On success the activity sets
 * RESULT_OK with the packet data and finishes, so only a caller that started it for a result
 * receives that data.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
 * 发红包界面
 */
public class RedPackgetSingeActivity extends BaseActivity implements PopupWindow.OnDismissListener, RedPacketPwdDialog.RedPacketListener {
    @BindView(R.id.et_input_money_num)
    EditText etInputMoneyNum;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.tv_show_money_num)
    TextView tvShowMoneyNum;
    @BindView(R.id.tv_input_money)
    TextView tvInputMoney;
    @BindView(R.id.red_tips_tv)
    TextView redTipsTv;
    @BindView(R.id.red_unit)
    TextView redUnit;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.redpacket_unit_tv)
    TextView redpacketUnitTv;
    /**
     * -1 when the "toPid" extra is missing; the value is passed unchanged to ApiUrlUtil.getParams.
     */
    private int toPid;
    private String toAccount;
    private String toPname;
    /**
     * Holds the server's "data" string from a successful send and is returned to the caller as the
     * "getData" extra.
     */
    private String getData;
    private InputPwdPop inputPwdPop;
    /**
     * Created on first use in showRedPacketDialog and reused afterwards, so there is one password
     * dialog per activity.
     */
    private RedPacketPwdDialog pwdDialog;
    /**
     * Null until the pop's sure button is pressed; onPayRedpacket sends whatever value it holds at
     * that time.
     */
    private String payTypeString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_send_redpackget_single);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.send_redpacket);
        toPid = getIntent().getIntExtra("toPid", -1);
        toPname = getIntent().getStringExtra("toPname");
        toAccount = getIntent().getStringExtra("toAccount");
        // initListener dereferences inputPwdPop, so the pop must be created here before the
        // listeners are attached.
        inputPwdPop = new InputPwdPop(this);
        inputPwdPop.setOnDismissListener(this);
        redUnit.setText(R.string.redpackget_unit);
    }

    @Override
    protected void initListener() {
        inputPwdPop.getSure().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拿到支付方式
                payTypeString = inputPwdPop.getPayType();
                showRedPacketDialog();
            }
        });
        etInputMoneyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // A leading dot is rewritten to "0."; setText fires this watcher again with the
                // new text, and the cursor is placed after the dot.
                if (s.toString().startsWith(".")) {
                    etInputMoneyNum.setText("0.");
                    etInputMoneyNum.setSelection(2);
                }

                // A lone "." is excluded because Double.parseDouble cannot parse it.
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                    double getMoneyNum = Double.parseDouble(s.toString());
                    // Example: "12.5" is in range, so the button is enabled and "12.50" is shown;
                    // "20000" shows the limit tip and disables the button, and the amount shown
                    // before stays.
                    if (getMoneyNum >= 0.01 && getMoneyNum <= 10000) {
                        //显示金额
                        tvInputMoney.setEnabled(true);
                        DecimalFormat df = new DecimalFormat("0.00");
                        tvShowMoneyNum.setText(df.format(getMoneyNum));
                        redTipsTv.setVisibility(View.GONE);
                    } else if (getMoneyNum > 10000) {
                        redTipsTv.setVisibility(View.VISIBLE);
                        redTipsTv.setText(getString(R.string.redpackget_max_tips, "10000"));
                        tvInputMoney.setEnabled(false);
                    } else if (getMoneyNum == 0){
                        redTipsTv.setVisibility(View.GONE);
                        tvInputMoney.setEnabled(false);
                    }else{
                        redTipsTv.setVisibility(View.VISIBLE);
                        redTipsTv.setText(getString(R.string.redpackget_max_tips, "10000"));
                        tvInputMoney.setEnabled(false);
                        tvShowMoneyNum.setText("0.00");
                    }
                } else {
                    // Empty input or a lone "." disables sending and resets the shown amount.
                    tvInputMoney.setEnabled(false);
                    tvShowMoneyNum.setText("0.00");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //删除多余输入的字(不会显示出来)
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                // Returns when there is no dot, and also when the dot is the first character, a
                // case onTextChanged already rewrites to "0.".
                if (posDot <= 0) return;
                // Example: "1.234" has posDot 1 and three digits after the dot, so the character
                // at index 4 is deleted, leaving "1.23".
                if (temp.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    /**
     * Moves from the pay-type pop to the password dialog: the pop is dismissed first, then the
     * dialog is shown with the keyboard; nothing is shown again if the dialog is already visible.
     */
    private void showRedPacketDialog() {
        if (pwdDialog == null) {
            pwdDialog = new RedPacketPwdDialog(this);
            pwdDialog.setListener(this);
        }
        if (inputPwdPop != null && inputPwdPop.isShowing()) {
            inputPwdPop.dismiss();
        }
        if (!pwdDialog.isShowing()) {
            pwdDialog.show();
            showKeyBoard();
        }

    }

    /**
     * Fetches the available pay types and, on success, fills InputPwdPop and shows it anchored on
     * tvShowMoneyNum; the progress bar is shown for the length of the request.
     */
    private void getRedBagPayTypeMap() {

        Map<String, Object> params = RequestParam.getBaseParam();
        OkHttpUtils.get().url(ApiUrlUtil.getRedBagPayTypeMap()).params(params).tag(requestTag()).build().execute(new StringCallback() {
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
                // Cancelled requests are not reported as errors.
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    List<PayTypeModel> payTypeModelList = new ArrayList<>();

                    // "data" is read as a string and parsed again, which works whether the server
                    // sends a nested object or JSON text.
                    String strData = jsonObject.getString("data");
                    JSONObject object = new JSONObject(strData);
                    Iterator<?> iterator = object.keys();
                    // Each key/value pair of the data object becomes one PayTypeModel, with the
                    // key as pay key and the value as pay value.
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        String value = object.getString(key);
                        PayTypeModel payTypeModel = new PayTypeModel();
                        payTypeModel.setPayKey(key);
                        payTypeModel.setPayValue(value);
                        payTypeModelList.add(payTypeModel);
                    }
                    inputPwdPop.addData(payTypeModelList);
                    inputPwdPop.showAtLocation(tvShowMoneyNum);
                } catch (Exception e) {
                    // A malformed response is only logged, so the pop is not shown and no message
                    // appears.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * params is a prebuilt "&name=value" string; its pairs go into the form body with the base
     * params, split as the query was.
     */
    private void getReadPackget(String params) {
        Map map = RequestParam.getBaseParam();
        // substring(1) drops the leading "&"; a pair without "=" maps to an empty value, for
        // example "&a=1&b" gives a→"1" and b→"". A key that matches a base param overwrites it.
        for (String pair : params.substring(1).split("&")) {
            int eq = pair.indexOf('=');
            map.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        OkHttpUtils.post().url(ApiUrlUtil.getReadPackget()).params(map).tag(requestTag()).build().execute(new StringCallback() {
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
                    boolean isflag = jsonObject.getBoolean("flag");
                    if (!isflag) {
                        toast(jsonObject.getString("message"));
                    } else {
                        getData = jsonObject.getString("data");
                        toast(jsonObject.getString("message"));
                        // The extras describe a single packet: BagTotal is "1", BagType is "0",
                        // and MoneyTotal is the raw input text rather than the two-decimal
                        // display.
                        String BagMsg = "";
                        if (etInputContent.getText().toString().equals("")) {
                            BagMsg = getString(R.string.send_redpackget_content);
                        } else {
                            BagMsg = etInputContent.getText().toString();
                        }
                        if (pwdDialog != null) {
                            pwdDialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("getData", getData);
                        intent.putExtra("BagMsg", BagMsg);
                        intent.putExtra("BagTotal", "1");
                        intent.putExtra("MoneyTotal", etInputMoneyNum.getText().toString());
                        intent.putExtra("BagType", "0");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @OnClick(R.id.tv_input_money)
    public void onViewClicked() {

        // Parses the trimmed amount again before requesting pay types; below 0.01 only a toast is
        // shown.
        if (Double.parseDouble(etInputMoneyNum.getText().toString().trim()) < 0.01) {
            toast(R.string.redpackget_min_tips);
        } else {
            getRedBagPayTypeMap();
        }
    }

    @Override
    public void onDismiss() {
        // Restores full background alpha whenever the pay-type pop closes, whether the user
        // dismissed it or showRedPacketDialog did.
        if (inputPwdPop != null) {
            inputPwdPop.backgroundAlpha(1f);
        }
    }


    @Override
    public void onCancle() {

    }

    @Override
    public void onPayRedpacket(String pwd) {
        // An empty password only shows a prompt, and the dialog stays open.
        if (TextUtils.isEmpty(pwd)) {
            toast(R.string.enter_password);
            return;
        }
        // The request is built only when the displayed amount is not blank; an empty message falls
        // back to the default red packet text, the same rule BagMsg uses on success.
        if (!tvShowMoneyNum.getText().toString().trim().equals("")) {
            String params = ApiUrlUtil.getParams("0", !TextUtils.isEmpty(etInputContent.getText().toString()) ? etInputContent.getText().toString() : getString(R.string.send_redpackget_content), toPid, toAccount, "0", etInputMoneyNum.getText().toString(), "1", payTypeString, pwd);
            getReadPackget(params);
        }
    }

}
