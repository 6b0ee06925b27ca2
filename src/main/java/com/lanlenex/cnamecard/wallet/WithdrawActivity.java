/*
 * Screen for withdrawing money from the wallet to a bank card. Each time it starts, it fetches the
 * available balance and the handling-charge rate, and the fee label is recomputed from that rate
 * as the user types an amount. Tapping the card row opens a bottom picker over the cached card
 * list, or first fetches the list, and its success handler then opens the picker. Submitting
 * checks the amount and the card, asks for a password in a dialog and sends one withdrawal
 * request. The fields mBankCardListCall and mSubmitCall keep at most one of each request pending
 * and are cleared in the success and fail callbacks.
 */
package com.lanlenex.cnamecard.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.base.CashierInputFilter;
import com.lanlenex.cnamecard.bean.ChangeBalanceBean;
import com.lanlenex.cnamecard.bean.HandlingChargeRateBean;
import com.lanlenex.cnamecard.dialog.SelectBankCardDialog;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.DoubleUtil;
import com.lanlenex.cnamecard.utils.HideDataUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.view.CommonSmsDialog;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.main.PageData;
import com.mf.protocol.money.BankCardItem;
import com.mf.upload.StringTools;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.builder.GetBuilder;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Request;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Response;

/*
 * 提现页面
 * */
public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.available_amount)
    TextView available_amount;
    @BindView(R.id.with_draw_amount)
    EditText with_draw_amount;
    @BindView(R.id.bank_card)
    TextView bank_card;
    @BindView(R.id.select_bank)
    LinearLayout select_bank;
    @BindView(R.id.with_draw_btn)
    Button with_draw_btn;
    @BindView(R.id.withdrawals_record)
    Button withdrawals_record;
    @BindView(R.id.tv_view_91)
    TextView tv_view_91;

    /**
     * Id of the chosen bank card, sent with the withdrawal; the picker resets it to 0 when it
     * returns no card or a card with an empty number.
     */
    long mAutoID = 0;
    /**
     * Currency type taken from the main-currency part of the balance response and sent with the
     * withdrawal request.
     */
    private int mMoneyType;
    private String mUnit;
    /**
     * Multiplied by the typed amount to get the fee; it stays 0 until a rate response arrives with
     * a true flag and data.
     */
    private double mHandlingChargeRate;
    /**
     * Cards cached from the last non-empty list response; while it is empty, a tap on the card row
     * fetches the list instead of opening the picker.
     */
    List<BankCardItem>mBanksList=new ArrayList<>();//银行卡列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.withdraw).setNavigationIcon(R.mipmap.classify_back_icon);
        initData();
        initEvent();

        setImmersionBar(0,null,R.color.white);
    }

    private void initData() {
        // setFilters replaces any filters already on the field with this single
        // CashierInputFilter.
        with_draw_amount.setFilters(new CashierInputFilter[]{new CashierInputFilter()});
    }

    private void initEvent() {
        // throttleFirst drops taps within 300 ms of an accepted one, so a double tap does not open
        // two pickers or start two list requests.
        RxView.clicks(select_bank).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Unit unit) {
                // With no cached cards the list is requested, and responseRequestSuccess hides the
                // keyboard and opens the picker once non-empty data arrives.
                if (mBanksList!=null&&mBanksList.size()>0){
                    com.lanlenex.cnamecard.activities.BaseActivity.hideKeyboard(with_draw_amount);
                    initOptionPicker();
                }else {
                    requestBankList();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

        // Throttled the same way, so a double tap on submit does not run the checks and open the
        // password dialog twice.
        RxView.clicks(with_draw_btn).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Unit unit) {
                httpsWallet();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

        RxView.clicks(withdrawals_record).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Unit unit) {
                startActivity(new Intent(WithdrawActivity.this, WithdrawalsRecordActivity.class));
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

        // Runs on each text change; an empty field shows 0.00 directly, because Double.parseDouble
        // on empty text would throw.
        RxTextView.textChanges(with_draw_amount).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (TextUtils.isEmpty(charSequence)) {
                    tv_view_91.setText("0.00");
                } else {
                    double amount = Double.parseDouble(String.valueOf(charSequence));
                    // Uses the rate held at the moment of typing, so text entered before the rate
                    // request returns is priced with a rate of 0.
                    double fee = DoubleUtil.mul(mHandlingChargeRate, amount, 2);
                    tv_view_91.setText(DoubleUtil.roundRemoveE(fee,"0.00"));
                }
            }
        });
    }

    /**
     * 显示密码弹框
     **/
    private void showPasswordDialog(double finalGetMoneyNumber) {
        CommonSmsDialog dialog = new CommonSmsDialog(WithdrawActivity.this, true);
        dialog.setButtonClickListener(new CommonSmsDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View view, Dialog confirmDialog, String validData) {
                // A null or empty password only shows a toast, and no request is sent.
                if (validData == null || validData.equals("")) {
                    toast(R.string.enter_password);
                    return;
                }

                // The null check lets only one withdrawal request be pending; further confirms are
                // ignored until a callback clears mSubmitCall.
                if (mSubmitCall == null) {
                    // Sends the amount, the chosen card id, the currency type from the balance
                    // response and the entered password.
                    mSubmitCall = getNetEngine().getSaveAdd("saveAdd", finalGetMoneyNumber, mAutoID, mMoneyType, validData);
                    enqueueNetRequest(mSubmitCall);
                }
            }

            @Override
            public void onCancelClick(View view, Dialog dialog) {

            }
        });
        dialog.show();
        dialog.requestFocus();
        dialog.editTip(getString(R.string.enter_password));
        dialog.setDialogTitle(getString(R.string.enter_password));
        dialog.setButtonText(getString(R.string.sure), getString(R.string.cancel));
    }

    /**
     * Fetches the wallet balance with a progress dialog shown for the length of the request; a
     * connection error only shows a toast.
     */
    public void requestChange() {
        Map map = RequestParam.getBaseParam();

        GetBuilder getBuilder = OkHttpUtils.get().url(ApiUrlUtil.getBalanceMoney());
        getBuilder.params(map).tag(this).build().execute(new ResultCallback<ChangeBalanceBean>() {
            @Override
            public void onPostExecute(int requestId) {
                hideProgressDialog(true);
            }

            @Override
            public void onPreExecute(Request request, int requestId) {
                showProgressDialog("");
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int requestId) {
                toast(getString(R.string.connection_error));
            }

            @Override
            public void onResponse(ChangeBalanceBean response, int requestId) {
                // A false flag shows the server message; a true flag with no main currency changes
                // nothing.
                if (response.isFlag()) {
                    ChangeBalanceBean.DataBean.MainCurrencyBean mainCurrency = response.getData().getMainCurrency();
                    if (mainCurrency != null) {
                        mUnit = mainCurrency.getPaySymbol();
                        mMoneyType = mainCurrency.getMoneyType();
                        // The pattern keeps exactly two decimals, e.g. 12.5 becomes "12.50" and 3
                        // becomes "3.00", and the label reads as symbol, space, amount.
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String money = decimalFormat.format(mainCurrency.getMoney());
                        available_amount.setText(mainCurrency.getPaySymbol() + " " + money);
                    }
                } else {
                    toast(response.getMessage());
                }
            }
        });
    }


    /**
     * Checks in order that the amount is not empty, that it is above zero and that a card is
     * shown; the first failure shows a toast and returns, and the password dialog opens only when
     * all three pass.
     */
    public void httpsWallet() {
        // Spaces are removed before the empty check and the parse.
        String s = with_draw_amount.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(s)) {
            toast(getString(R.string.please_input_withdrawal_amount));
            return;
        }
        Double withdrawal = Double.valueOf(s);
        if (withdrawal <= 0) {
            toast(getString(R.string.less0));
            return;
        }

        // The card check reads the masked number on screen, which the picker empties whenever no
        // usable card was chosen.
        String bankCardText = bank_card.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(bankCardText)) {
            toast(getString(R.string.please_select_bank_card));
            return;
        }

        showPasswordDialog(withdrawal);
    }

    @Override
    public void responseRequestSuccess(Call call, Response response) {
        // Callbacks are routed by comparing the finished call with the two stored calls by
        // identity.
        if (mBankCardListCall == call) {
            if (response != null) {
                ResponseBase<PageData<BankCardItem>> responseBase = (ResponseBase<PageData<BankCardItem>>) response.body();
                // Only a non-empty list replaces the cache and opens the picker; an empty or
                // missing list shows the server message instead.
                if (responseBase != null && responseBase.data != null && responseBase.data.getList().size() > 0) {
                    mBanksList = responseBase.data.getList();
                    com.lanlenex.cnamecard.activities.BaseActivity.hideKeyboard(with_draw_amount);
                    initOptionPicker();
                } else if (responseBase != null) {
                    toast(responseBase.getMessage());
                }
            }

            // Cleared after handling, so the next tap on the card row can request again.
            mBankCardListCall = null;

        } else if (mSubmitCall == call) {
            // A submit response shows its message and then closes the screen, whatever that
            // message says.
            ResponseBase<String> responseBase = (ResponseBase<String>) response.body();
            if (responseBase != null) {
                toast(responseBase.getMessage());
            }
            mSubmitCall = null;
            finish();
        }
    }

    /**
     * Failures show a non-empty message and clear the matching call, leaving the screen open for
     * another try.
     */
    @Override
    public void responseRequestFail(Call call, int errorNo, String strMsg) {
        if (mBankCardListCall == call) {
            if (!TextUtils.isEmpty(strMsg)) {
                toast(strMsg);
            }
            mBankCardListCall = null;
        } else if (mSubmitCall == call) {
            if (!TextUtils.isEmpty(strMsg)) {
                toast(strMsg);
            }
            mSubmitCall = null;
        }
    }

    /**
     * Pending card-list request; it stays non-null while a request is running, which blocks
     * further list requests.
     */
    Call<ResponseBase<PageData<BankCardItem>>> mBankCardListCall;

    void requestBankList() {
        if (mBankCardListCall == null) {
            mBankCardListCall = getNetEngine().getBankcardsNotFromTypeEq("list");
            enqueueNetRequest(mBankCardListCall);
        }
    }

    /**
     * Pending withdrawal request; it stays non-null while a request is running, which blocks
     * further submits.
     */
    Call<ResponseBase<String>> mSubmitCall;

    /*
     * 底部弹窗选择银行卡
     * */
    private void initOptionPicker() {
        Bundle bundle = new Bundle();
        // The cache is copied into an ArrayList because Bundle.putParcelableArrayList takes that
        // type.
        ArrayList<BankCardItem> banksLists = new ArrayList<>();
        banksLists.addAll(mBanksList);
        bundle.putParcelableArrayList("BanksList", banksLists);
        SelectBankCardDialog dialog = SelectBankCardDialog.Companion.newObject(bundle);
        dialog.setOnSelectBankCardListener(new SelectBankCardDialog.OnSelectBankCardListener() {
            @Override
            public void onSelectListener(@Nullable BankCardItem item) {
                // A null item, or one with an empty card number, clears both the id and the shown
                // number, so httpsWallet then refuses to submit.
                if (item == null) {
                    mAutoID = 0;
                    bank_card.setText("");
                } else {
                    String cardNum = StringTools.getStringRemoveNull(item.getCardNumber(), "");
                    if (TextUtils.isEmpty(cardNum)) {
                        mAutoID = 0;
                        bank_card.setText("");
                    } else {
                        mAutoID = item.getAutoID();
                        // Only the masked number from HideDataUtil is shown; the raw number is not
                        // kept in this class.
                        bank_card.setText(HideDataUtil.hideCardNo(cardNum));
                    }
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "SelectBankCardDialog");
    }


    @Override
    protected void onStart() {
        // Balance and rate are fetched on every start, so both load again when the user comes back
        // from another screen such as the records list.
        super.onStart();
        requestChange();
        httpHandlingChargeRate();
    }

    /**
     * Fetches the handling-charge rate with no progress dialog; only a true flag with data updates
     * mHandlingChargeRate, so an error keeps the rate held before.
     */
    void httpHandlingChargeRate() {

        Map map = RequestParam.getBaseParam();

        GetBuilder getBuilder = OkHttpUtils.get().url(ConfigUtil.HOSTURL + "/api/v2/drawMoneyApi?cmd=main");

        getBuilder.params(map).tag(this).build().execute(new ResultCallback<HandlingChargeRateBean>() {

            @Override
            public void onError(okhttp3.Call call, Exception e, int requestId) {
                toast(getString(R.string.connection_error));
            }

            @Override
            public void onResponse(HandlingChargeRateBean response, int requestId) {
                if (response.isFlag() && response.getData() != null) {
                   mHandlingChargeRate = response.getData().getHandlingChargeRate();
                }
            }
        });
    }
}
