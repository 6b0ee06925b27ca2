/*
 * Shows a form for a person's real name and ID card number, pre-filled from an optional "authInfo"
 * intent extra, and submits it to the real-name save endpoint. init reads the extra and sizes the
 * status bar spacer, initData copies the extra's values into the two fields, and initListener
 * wires the throttled submit button. A tap runs isValide, then realAuth, whose callback shows the
 * server message and closes the screen on success or on code "10001".
 */
package com.lanlenex.cnamecard.cauthentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.msg.AuthenticationStatusEvent;
import com.lanlenex.cnamecard.bean.RealAuthBean;
import com.lanlenex.cnamecard.cauthentication.bean.AuthInfoResponse;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.upload.StringTools;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 大陆实名认证
 */
public class CAuthenticationActivity extends BaseActivity {

    @BindView(R.id.real_name_et)
    EditText realNameEt;
    @BindView(R.id.card_id_et)
    EditText cardIdEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.error_tip_tv)
    TextView errorTipTv;

    /**
     * Null when the activity was started without an "authInfo" extra; initData then leaves both
     * fields empty.
     */
    private AuthInfoResponse.DataBean authInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.c_authtication_activity);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.c_auth);
        // The spacer takes the status bar height kept in preferences, so the content sits below
        // the transparent status bar; with no stored value the height is 0 and the spacer
        // collapses.
        int statusBarHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;

        // initData reads this field, so init must have run before it for the pre-fill to happen.
        authInfo = (AuthInfoResponse.DataBean) getIntent().getSerializableExtra("authInfo");
    }

    @Override
    protected void initListener() {
        // throttleFirst passes a tap and drops any others for the next 300 ms, so taps at 0, 100
        // and 350 ms submit twice (0 and 350) rather than three times.
        RxView.clicks(submitBtn).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                if (isValide()) {
                    realAuth();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void initData() {
        if (authInfo != null) {
            realNameEt.setText(StringTools.getStringRemoveNull(authInfo.getRealName(), ""));
            cardIdEt.setText(StringTools.getStringRemoveNull(authInfo.getCardID(), ""));
        }
    }

    private boolean isValide() {
        // Input is trimmed, so a field holding only spaces counts as empty.
        String realName = realNameEt.getText().toString().trim();
        String cardId = cardIdEt.getText().toString().trim();
        // The name is checked before the ID, so when both are blank only the name hint is shown.
        if (TextUtils.isEmpty(realName)) {
            toast(R.string.register_info_name_hint);
            return false;
        }

        if (TextUtils.isEmpty(cardId)) {
            toast(R.string.c_auth_card_id_hint);
            return false;
        }

        return true;
    }

    /**
     * 保存实名认证信息
     */
    private void realAuth() {

        // The values are read again instead of being passed from isValide; both read the same
        // trimmed text.
        String realName = realNameEt.getText().toString().trim();
        String cardId = cardIdEt.getText().toString().trim();

        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("international", false);
        params.put("IDCrad", cardId);
        params.put("RealName", realName);

        // The request carries the shared base parameters plus the three added above; the progress
        // bar is shown in onPreExecute and hidden in onPostExecute.
        OkHttpUtils.get().url(ApiUrlUtil.saveRealAuth()).params(params)
                .tag(this).build().execute(new ResultCallback<RealAuthBean>() {

            @Override
            public void onPostExecute(int id) {
                hiddenProgressBar();
            }

            @Override
            public void onPreExecute(Request request, int id) {
                displayProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled call produces no error toast; only real failures reach toastError.
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(RealAuthBean realAuthBean, int id) {
                // The server message is shown whatever the outcome.
                toast(realAuthBean.getMessage());
                if (realAuthBean.isFlag()) {
                    // On success other screens are told through EventBus before this one closes.
                    EventBus.getDefault().post(new AuthenticationStatusEvent("AuthenticationStatusActivity", 0));
                    finish();
                } else {
                    // Code "10001" also closes the screen, but without posting the event; any
                    // other failure keeps the form open so the user can edit and resend.
                    if (TextUtils.equals("10001", realAuthBean.getCode())) {
                        finish();
                    }
                }
            }
        });
    }
}
