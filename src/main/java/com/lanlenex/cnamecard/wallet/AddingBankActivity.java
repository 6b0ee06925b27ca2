/*
 * Lets the user add a bank card: it loads the list of banks into a picker, sends an SMS
 * verification code with a 60-second resend countdown, checks the form and submits it, and closes
 * itself when the server reports success. Each of the three Call fields holds one request while it
 * is in flight and is set back to null when its response arrives. That stops duplicate sends and
 * lets the shared success and failure callbacks tell which request answered by comparing
 * references. The countdown runnable mTimer is driven by the send path and stopped by the failure
 * path and by onDestroy.
 */
package com.lanlenex.cnamecard.wallet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.money.BankInfo;
import com.mf.utils.VerificationUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Response;

public class AddingBankActivity extends BaseActivity {

    /**
     * A non-null call marks a request still in flight; the response callbacks compare against
     * these fields by reference to pick the branch that handles a result.
     */
    Call<ResponseBase<List<BankInfo>>> mBankListCall;
    Call<ResponseBase<Object>> mRequestGetCode;
    Call<ResponseBase<Object>> mAddBankcard;

    private Long mAutoID;

    @BindView(R.id.fetch_verify_code)
    TextView mVerifySendBtn;

    @BindView(R.id.mobile_number)
    EditText mMobileNumber;

    @BindView(R.id.bank_card)
    EditText mBankCard;

    @BindView(R.id.real_name)
    EditText mRealName;

    @BindView(R.id.verify_code)
    EditText mVerifyCode;

    @BindView(R.id.select_bank)
    EditText select_bank;

    /**
     * Banks from the last successful list response; mStreetList holds their names in the same
     * order, so one picker index selects the same entry in both.
     */
    List<BankInfo> mBanks;

    ArrayList<String> mStreetList = new ArrayList<>();

    /**
     * Seconds left before another code can be requested; zero means the send button is idle.
     */
    private int mVerifyTimerTick = 0;
    public static final int VERIFY_TIMER_SECONDS = 60;

    /**
     * Each run lowers the tick by one and reschedules itself a second later until it reaches zero.
     * Starting from 60, the first run is immediate and shows 59, the label counts down to 1, and
     * one second later tick 0 restores the send text. If the tick is already zero, as after a
     * failed send, the run does nothing and the chain stops.
     */
    Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            if (mVerifyTimerTick > 0) {
                --mVerifyTimerTick;
                if (0 == mVerifyTimerTick) {
                    mVerifySendBtn.setText(R.string.verify_code_get);
                } else {
                    mVerifySendBtn.setText(mVerifyTimerTick + " " + getString(R.string.second));
                    mVerifySendBtn.postDelayed(mTimer, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the runnable stops updating the button once the activity is
        // gone.
        mVerifySendBtn.removeCallbacks(mTimer);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.bank_card).setNavigationIcon(R.mipmap.classify_back_icon);
        // The bank list is fetched up front so the picker has names by the time the user opens it.
        requestBankList();
        // With focus disabled, the bank field never raises the keyboard or takes typing, and taps
        // only reach the click stream below.
        select_bank.setFocusable(false);
        select_bank.setFocusableInTouchMode(false);
        // throttleFirst passes the first click and drops any others within 200 ms, so a double tap
        // opens one picker rather than two.
        RxView.clicks(select_bank)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        initOptionPicker();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    void requestBankList() {
        // Skips the request while an earlier one is still pending.
        if (null == mBankListCall) {
            mBankListCall = getNetEngine().getBankList("add");
            enqueueNetRequest(mBankListCall);
        }
    }

    @Override
    @OnClick({R.id.fetch_verify_code, R.id.save_btn})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fetch_verify_code:
                // Taps during the countdown are ignored, so no new code can be requested before
                // the 60 seconds end.
                if (mVerifyTimerTick > 0) {
                    return;
                }
                requestVerifyCode();
                break;
            case R.id.save_btn:
                // Spaces are stripped, so a name made only of spaces counts as empty.
                String cardName = select_bank.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(cardName)) {
                    Toast.makeText(getApplicationContext(), R.string.please_select_bank, Toast.LENGTH_SHORT).show();
                    return;
                }

                String realName = mRealName.getText().toString();
                String cardNumber = mBankCard.getText().toString();
                String mobile = mMobileNumber.getText().toString();
                String code = mVerifyCode.getText().toString();
                // Fields are checked in screen order and only the first failure is reported; each
                // VerificationUtil check signals a pass by returning 0, and card number, mobile
                // and code must all pass verifyPositiveNumber.
                int errorCode = VerificationUtil.verifyEmpty(AddingBankActivity.this, realName, false);
                if (0 != errorCode) {
                    Toast.makeText(getApplicationContext(), R.string.please_input_real_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                errorCode = VerificationUtil.verifyPositiveNumber(AddingBankActivity.this, cardNumber, false);
                if (0 != errorCode) {
                    Toast.makeText(getApplicationContext(), R.string.please_input_bank_card, Toast.LENGTH_SHORT).show();
                    return;
                }
                errorCode = VerificationUtil.verifyPositiveNumber(AddingBankActivity.this, mobile, false);
                if (0 != errorCode) {
                    Toast.makeText(getApplicationContext(), R.string.please_input_mobile, Toast.LENGTH_SHORT).show();
                    return;
                }

                errorCode = VerificationUtil.verifyPositiveNumber(AddingBankActivity.this, code, false);
                if (0 != errorCode) {
                    Toast.makeText(getApplicationContext(), R.string.please_input_veries_code, Toast.LENGTH_SHORT).show();
                    return;
                }

                requestAddBankCard(realName, cardName, cardNumber, mobile, code);
                break;
        }
    }


    @Override
    public void responseRequestSuccess(Call call, Response response) {
        // A response with no body or an empty bank list returns early and leaves mBanks as it was.
        if (mBankListCall == call) {
            if (null != response) {
                ResponseBase<List<BankInfo>> base = (ResponseBase<List<BankInfo>>) response.body();
                if (null == base || null == base.data || base.data.isEmpty())
                    return;
                mBanks = base.data;
            }
            mBankListCall = null;
        }

        // The server's message is shown as it is; the countdown, already started when the request
        // was sent, keeps running.
        if (mRequestGetCode == call) {
            mRequestGetCode = null;
            ResponseBase base = (ResponseBase) response.body();
            if (null != base) {
                Toast.makeText(getApplicationContext(), base.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Only a success flag from the server closes the screen; otherwise the message is shown
        // and the form stays open for another try.
        if (mAddBankcard == call) {
            ResponseBase base = (ResponseBase) response.body();
            toast(base.getMessage());
            if (base.getFlag()) {
                finish();
            }
            mAddBankcard = null;
        }
    }


    @Override
    public void responseRequestFail(Call call, int errorCode, String responseMessage) {
        // Any failure shows the server's message if there is one, else a generic connection error.
        if (!TextUtils.isEmpty(responseMessage)) {
            toast(responseMessage);
        } else {
            toast(getString(R.string.connection_error));
        }
        if (mBankListCall == call) {
            mBankListCall = null;
        }
        // A failed code request stops the countdown and restores the button text, so the user can
        // ask again at once.
        if (mRequestGetCode == call) {
            mRequestGetCode = null;
            mVerifyTimerTick = 0;
            mVerifySendBtn.removeCallbacks(mTimer);
            mVerifySendBtn.setText(R.string.verify_code_get);
        }
        if (mAddBankcard == call) {
            mAddBankcard = null;
        }

    }

    /**
     * The countdown starts when the request is enqueued, not when it succeeds. A failed send stops
     * it.
     */
    private void requestVerifyCode() {
        // A tap while the previous code request is still pending sends nothing.
        if (mRequestGetCode != null) {
            return;
        }
        mRequestGetCode = getNetEngine().getVerificationCodeSms();
        enqueueNetRequest(mRequestGetCode);
        // Setting the tick before posting means the first run of mTimer sees 60 and shows 59 right
        // away.
        mVerifyTimerTick = VERIFY_TIMER_SECONDS;
        mVerifySendBtn.post(mTimer);
    }

    private void requestAddBankCard(String realName, String cardName, String cardNumber, String mobile, String code) {
        if (mAddBankcard == null) {
            // While this call is pending, further save taps are ignored; the callbacks clear the
            // field when the response or failure arrives.
            mAddBankcard = getNetEngine().addBankcard("saveAdd", realName, cardName, cardNumber, mobile, code);
            enqueueNetRequest(mAddBankcard);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == imm) {
            return;
        }
        // The bank field's window token is used because all of this activity's fields share one
        // window, including whichever field holds the keyboard.
        imm.hideSoftInputFromWindow(select_bank.getWindowToken(), 0);
    }

    private void initOptionPicker() {
        // The keyboard is hidden first so it does not cover the picker.
        hideSoftKeyboard();
        final OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Both listeners write the name into the field, so the field follows the wheel
                // while scrolling and keeps the confirmed choice. The size check against mBanks
                // guards the index into mStreetList, whose entries match mBanks one to one.
                if (mBanks != null && mBanks.size() > options1) {
                    String tx = mStreetList.get(options1);
                    if (!TextUtils.isEmpty(tx)) {
                        select_bank.setText(tx);
                    }
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                if (mBanks != null && mBanks.size() > options1) {
                    String tx = mStreetList.get(options1);
                    if (!TextUtils.isEmpty(tx)) {
                        select_bank.setText(tx);
                    }
                }
            }
        }).setTitleText(getString(R.string.select_hint)).setCancelText(getString(R.string.cancle)).setSubmitText(getString(R.string.sure))
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The names are rebuilt from mBanks each time the picker opens, so a list that arrived
        // after an earlier open is picked up. With no banks loaded, mBanks becomes an empty list
        // and the picker gets no entries.
        mStreetList.clear();
        if (null == mBanks) {
            mBanks = new ArrayList<>();
        }
        if ((mBanks.size()) < 0) {
            mStreetList.add("");
        } else {
            for (BankInfo bankInfo : mBanks) {
                mStreetList.add(bankInfo.getBankName());
            }
        }
        optionsPickerView.setPicker(mStreetList);
        optionsPickerView.show();
    }
}
