/*
 * Lets the user transfer funds to another account. It loads the available transfer types with
 * their balances, previews the fee while the amount is typed, requests an SMS code with a
 * 60-second resend countdown, and submits the transfer. httpTransferInfo fills mList. upDataUi
 * then selects the first type into listBean and fills mStreetList for the picker. The submit
 * button runs httpCheckAccountTransfer, which calls httpTransfer only once the recipient account
 * is accepted. listBean, mList and mStreetList are shared by the picker, the fee preview and the
 * submit step. A successful transfer reloads the info, which clears the inputs.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.base.CashierInputFilter;
import com.lanlenex.cnamecard.bean.TransferInfoBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.DoubleUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.bean.BaseResponse;
import com.mf.upload.StringTools;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 转账
 */

public class TransferActivity extends BaseSuperActivity {
    /**
     * Recipient account input. The account check sets an error on it, and the next edit clears
     * that error.
     */
    @BindView(R.id.et_view_29)
    EditText etView29;
    /**
     * Shows the selected transfer type's text; tapping it opens the type picker.
     */
    @BindView(R.id.tv_view_151)
    TextView tvView151;
    /**
     * Transfer amount, limited by CashierInputFilter; every change recomputes the fee preview.
     */
    @BindView(R.id.et_view_30)
    EditText etView30;
    /**
     * Verification code input, sent as SmsVerifyCode.
     */
    @BindView(R.id.et_view_31)
    EditText etView31;
    /**
     * Get-code control; it also displays the countdown, and the timer is posted on it.
     */
    @BindView(R.id.tv_view_152)
    TextView tvView152;
    @BindView(R.id.bt_view_20)
    Button btView20;
    /**
     * Account number of the selected type, cleared when no type is available.
     */
    @BindView(R.id.tv_view_153)
    TextView tvView153;
    /**
     * Balance of the selected type.
     */
    @BindView(R.id.tv_view_154)
    TextView tvView154;
    /**
     * Fee preview, visible only while a type is selected and an amount is entered.
     */
    @BindView(R.id.tv_view_155)
    TextView tvView155;

    /**验证码间隔时间*/
    public static final int VERIFY_TIMER_SECONDS = 60;

    /**
     * Seconds left before another code may be requested; 0 means no countdown is running.
     */
    private int mVerifyTimerTick = 0;
    /**
     * Ticks once a second by reposting itself on tvView152. Example: starting at 60, the first run
     * shows 59 and reposts, and the run that reaches 0 restores the button text without reposting,
     * which ends the loop.
     */
    Runnable mTimer = new Runnable() {

        @Override
        public void run() {
            // A run left over after the tick was reset to 0 does nothing.
            if (mVerifyTimerTick > 0) {
                mVerifyTimerTick--;
                if (mVerifyTimerTick == 0) {
                    tvView152.setText(R.string.verify_code_get);
                }
                else {
                    tvView152.setText(mVerifyTimerTick + " " + getString(R.string.second));
                    tvView152.postDelayed(mTimer, 1000);
                }
            }
        }
    };

    /**
     * Fee label prefix, read from resources in initDatas and placed before the formatted fee.
     */
    String handling_fee = "";//手续费
    //点选择列表
    ArrayList<String> mStreetList = new ArrayList<>();
    /**
     * Transfer types from the last info response; null after a network error or a response without
     * data.
     */
    List<TransferInfoBean.DataBean.EnableTypesBean> mList;
    /**
     * Currently selected type. While it is null the fee preview stays hidden and httpTransfer
     * refuses to submit.
     */
    TransferInfoBean.DataBean.EnableTypesBean listBean;//选择列表

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.transfer);
        setRightTitle(R.string.transfer_records);
        showRightText();

        handling_fee = getString(R.string.handling_fee);
        // Hidden at start because no type has been selected yet.
        tvView155.setVisibility(View.INVISIBLE);

        etView29.setError(null);
    }

    @Override
    protected void initEvents() {
        //设置小数点位数
        etView30.setFilters(new InputFilter[]{new CashierInputFilter()});

        // Clears the error from a rejected account check as soon as the user edits the account.
        RxTextView.textChanges(etView29).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (etView29.getError() != null) {
                    etView29.setError(null);
                }
            }
        });

        //监听输入框的变化
        RxTextView.textChanges(etView30).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // The fee is hidden when there is no type or no amount. Otherwise it is computed
                // from the typed amount and the selected type's rate.
                if (listBean == null){
                    if (tvView155.getVisibility() != View.INVISIBLE) {
                        tvView155.setVisibility(View.INVISIBLE);
                    }
                }else if (TextUtils.isEmpty(charSequence)){
                    if (tvView155.getVisibility() != View.INVISIBLE) {
                        tvView155.setVisibility(View.INVISIBLE);
                    }
                }else {
                    double transferMoney = Double.parseDouble(String.valueOf(charSequence));//转账金额
                    double val = listBean.getDoubleVal();//比率
                    //手续费
                    //比例值保留两位
                    double valHandl = DoubleUtil.mul(val, transferMoney, 2);

                    tvView155.setText(handling_fee + DoubleUtil.roundRemoveE(valHandl, "0.00"));

                    if (tvView155.getVisibility() != View.VISIBLE) {
                        tvView155.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        //选择
        RxView.clicks(tvView151).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // throttleFirst drops clicks that come within 200 ms of the last accepted one, so a
            // double tap opens only one picker.
            @Override
            public void onNext(Unit unit) {
                showOptionPicker();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        //获取验证码
        RxView.clicks(tvView152).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Unit unit) {
                // Clicks during a countdown are ignored, so no second code is requested until it
                // ends or an error resets it.
                if (mVerifyTimerTick > 0) {
                    return;
                }

                httpVerifyCode();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

        //转账
        RxView.clicks(btView20).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                // Submitting starts with the account check; httpTransfer is reached only when that
                // check succeeds.
                httpCheckAccountTransfer();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        //转账记录
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TransferActivity.this, TransferNotesActivity.class));
            }
        });
    }

    @Override
    protected void initHttpData() {
        super.initHttpData();

        // Initial load of the transfer types, which fills the form through upDataUi.
        httpTransferInfo();
    }

    private void httpVerifyCode() {
        Map<String,Object> params = com.lanlenex.cnamecard.utils.RequestParam.getBaseParam();
        OkHttpUtils.get().url(com.mf.BuildConfig.SERVER_URL + "/api/v2/smsOnlineApi?cmd=sendSmsCode").params(params).tag(this).build().execute(new ResultCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The server message is shown whatever the flag says; only a network error stops
                // the countdown.
                toast(response.getMessage());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                toast(getString(R.string.connection_error));
                // A network error cancels the countdown at once so the user can ask again.
                mVerifyTimerTick = 0;
                tvView152.removeCallbacks(mTimer);
                tvView152.setText(R.string.verify_code_get);
            }

            @Override
            public void onPreExecute(Request request, int id) {
            }

            @Override
            public void onPostExecute(int id) {
            }
        });

        //开始倒计时
        mVerifyTimerTick = VERIFY_TIMER_SECONDS;
        // The countdown starts as soon as the request is queued, without waiting for the reply;
        // the first tick shows 59.
        tvView152.post(mTimer);
    }

    private void httpTransferInfo() {
        Map<String,Object> params = RequestParam.getBaseParam();

        OkHttpUtils.get().url(ApiUrlUtil.TRANSFERDETAILAPIGETMAIN).params(params).tag(this).build().execute(new ResultCallback<TransferInfoBean>() {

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
                toast(getString(R.string.connection_error));
                // Dropping the list makes upDataUi clear every field and the selection.
                mList = null;
                upDataUi();

            }

            @Override
            public void onResponse(TransferInfoBean response, int id) {
                // A response without data is handled like the error case, but with no toast.
                if (response.getData() == null){
                    mList = null;
                }else {
                    mList = response.getData().getEnableTypes();
                }

                upDataUi();
            }
        });
    }

    /**
     * Rebuilds the selection from mList in three cases. Null clears everything, including all
     * inputs. A non-empty list selects the first type and refills the picker entries. An empty
     * list clears only the selection and its labels. In both non-null cases the three inputs are
     * cleared as well.
     */
    private void upDataUi(){
        if (mList == null){
            mStreetList.clear();
            listBean = null;

            tvView153.setText("");//委托人帐号编号
            tvView154.setText("");//资金余额
            etView29.setText("");//收款人帐号编号
            tvView151.setText("");//资金转账方式
            etView30.setText("");//输入转账金额
            etView31.setText("");//输入验证码
        } else {
            if (mList.size() > 0){
                // Defaults to the first type. Example: with two types, listBean is mList.get(0)
                // and the picker lists both texts in the same order.
                listBean = mList.get(0);

                tvView153.setText(StringTools.getStringRemoveNull(listBean.getText(), ""));//委托人帐号编号
                // Concatenating with an empty string turns the balance into text.
                tvView154.setText("" + listBean.getBalMoney());//资金余额
                tvView151.setText(StringTools.getStringRemoveNull(listBean.getText(), ""));//资金转账方式

                // Cleared before refilling so entries from an earlier load do not pile up.
                mStreetList.clear();
                // Filled in mList order so that picker index i refers to mList.get(i).
                for (int i = 0 ; i < mList.size() ; i++){
                    mStreetList.add(mList.get(i).getText());//添加数据
                }
            }else {
                mStreetList.clear();
                listBean = null;

                tvView153.setText("");//委托人帐号编号
                tvView154.setText("");//资金余额
                tvView151.setText("");//资金转账方式
            }
            etView29.setText("");//收款人帐号编号
            // Clearing the amount also fires its text-change subscriber, which hides the fee
            // preview because the text is now empty.
            etView30.setText("");//输入转账金额
            etView31.setText("");//输入验证码
        }
    }

    /**
     * 隐藏输入法
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns quietly if the input method service is not available.
        if (imm == null) return;
        // Makes one call per input so the keyboard is hidden whichever of the three has focus.
        imm.hideSoftInputFromWindow(etView29.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etView30.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etView31.getWindowToken(), 0);
    }

    /**
     * 显示资金转账方式选择器
     */
    private void showOptionPicker() {
        // Nothing happens until types have loaded; with no entries the picker is never built.
        if (mStreetList == null || mStreetList.size() <= 0) return;

        hideSoftKeyboard();

        OptionsPickerView optionsPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes mList directly, which works because mStreetList was filled from
                // mList in the same order.
                listBean = mList.get(options1);

                tvView153.setText(StringTools.getStringRemoveNull(listBean.getText(), ""));//委托人帐号编号
                tvView154.setText("" + listBean.getBalMoney());//资金余额
                tvView151.setText(StringTools.getStringRemoveNull(listBean.getText(), ""));//资金转账方式

                String money = etView30.getText().toString();//转账金额
                // The fee is recomputed here because changing the type leaves the amount text as
                // it is, so the text subscriber is not triggered.
                if (!TextUtils.isEmpty(money)) {
                    double valHandl = DoubleUtil.mul(listBean.getDoubleVal(), Double.parseDouble(money), 2);
                    tvView155.setText(handling_fee + DoubleUtil.roundRemoveE(valHandl, "0.00"));
                    tvView155.setVisibility(View.VISIBLE);
                }
            }
        })
                .setCancelText(getString(R.string.cancle))
                .setSubmitText(getString(R.string.sure))
                .setSubCalSize(14)
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK).setContentTextSize(14)
                .build();
        // Only one level of options is set, so only options1 is used.
        optionsPicker.setPicker(mStreetList);
        optionsPicker.show();
    }

    private void httpCheckAccountTransfer() {
        Map<String,Object> params = RequestParam.getBaseParam();
        String RecipientAccount = StringTools.getStringRemoveNull(etView29.getText().toString(), "");//收益人账号
        // An empty account stops here, before any request is made.
        if (TextUtils.isEmpty(RecipientAccount)){
            toast(getString(R.string.please_enter_the_recipient_account));
            return;
        }
        params.put("Account", RecipientAccount);

        // No progress bar is shown for this request; httpTransfer shows one for the second
        // request.
        OkHttpUtils.get().url(ApiUrlUtil.TRANSFERDETAILAPI_CHECKACCOUNT).params(params).tag(this).build().execute(new ResultCallback<BaseResponse>() {
            @Override
            public void onPreExecute(Request request, int id) {

            }

            @Override
            public void onPostExecute(int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                toast(getString(R.string.connection_error));
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isFlag()) {
                    // Only an accepted account leads on to the actual transfer.
                    httpTransfer();
                } else {
                    // The server's message appears as an error on the account field instead of as
                    // a toast.
                    etView29.setError(response.getMessage());
                }
            }
        });
    }

    /**
     * 转账
     */
    private void httpTransfer() {
        // Checks run in the order account, type, amount, code; the first empty one shows its toast
        // and aborts, so each click shows at most one hint.
        Map<String,Object> params = RequestParam.getBaseParam();
        String RecipientAccount = StringTools.getStringRemoveNull(etView29.getText().toString(), "");//收益人账号
        if (TextUtils.isEmpty(RecipientAccount)){
            toast(getString(R.string.please_enter_the_recipient_account));
            return;
        }
        // The same account is sent here as BenefitPassportName, whereas the check sends it as
        // Account.
        params.put("BenefitPassportName", RecipientAccount);

        if (listBean == null){
            toast(getString(R.string.please_select_your_fund_transfer_type));
            return;
        }
        // The type is identified to the server by its value, not by its display text.
        params.put("TransferDetailType", listBean.getValue());

        String transferMoney = StringTools.getStringRemoveNull(etView30.getText().toString(), "");//转账金额
        if (TextUtils.isEmpty(transferMoney)){
            toast(getString(R.string.please_enter_the_amount_of_transfer));
            return;
        }
        // The amount is sent as the entered text, not as the parsed double used for the fee
        // preview.
        params.put("Money", transferMoney);

        String verifyCode = StringTools.getStringRemoveNull(etView31.getText().toString(), "");//验证码
        if (TextUtils.isEmpty(verifyCode)){
            toast(getString(R.string.please_input_veries_code));
            return;
        }
        params.put("SmsVerifyCode", verifyCode);

        OkHttpUtils.get().url(ApiUrlUtil.TRANSFERDETAILAPISAVEADD).params(params).tag(this).build().execute(new ResultCallback<BaseResponse>() {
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
                toast(getString(R.string.connection_error));
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                toast(response.getMessage());
                // Success reloads the transfer info, which refreshes the balances and clears the
                // form through upDataUi.
                if (response.isFlag()){
                    httpTransferInfo();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the countdown from touching tvView152 after the activity
        // is destroyed.
        tvView152.removeCallbacks(mTimer);
        super.onDestroy();
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_transfer;
    }
}
