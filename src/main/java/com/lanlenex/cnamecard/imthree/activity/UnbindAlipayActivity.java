/*
 * Shows an account's real name and card number, both passed in the intent, and submits them to
 * ApiUrlUtil.BINDALIPAY when the save button is clicked. initDatas fills the two text views from
 * the extra, and initEvents subscribes to throttled clicks on the button. httpUnBankAlipay reads
 * the values back from the views, checks them and sends the GET request; a true flag in the
 * response closes the screen.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.bean.AlipayBankListBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.bean.BaseResponse;
import com.mf.upload.StringTools;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Request;

/*
 *    中文   ：解绑支付宝
 */
@Deprecated
public class UnbindAlipayActivity extends BaseSuperActivity {
    @BindView(R.id.real_name)
    TextView realName;
    @BindView(R.id.select_bank)
    TextView selectBank;
    @BindView(R.id.save_btn)
    Button saveBtn;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_unbind_alipay;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        // The key is the bean's nested class name written as a string, so the caller must put a
        // ListBean under exactly this key.
        AlipayBankListBean.DataBean.ListBean serializableExtra = (AlipayBankListBean.DataBean.ListBean) getIntent()
                .getSerializableExtra("AlipayBankListBean.DataBean.ListBean");
        realName.setText(StringTools.getStringRemoveNull(serializableExtra.getRealName(), ""));
        selectBank.setText(StringTools.getStringRemoveNull(serializableExtra.getCardNumber(),""));
    }

    @Override
    protected void initEvents() {
        // throttleFirst passes the first click and drops further clicks for the next 200 ms, so a
        // quick double tap sends one request.
        RxView.clicks(saveBtn).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                httpUnBankAlipay();

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 解绑支付宝
     */
    private void httpUnBankAlipay() {
        Map<String, Object> params = RequestParam.getBaseParam();
        // The values are read back from the text views rather than from the intent, so the request
        // sends what is shown; either value being empty shows a prompt and returns before any
        // request.
        String name = StringTools.getStringRemoveNull(realName.getText().toString(), "");
        if (TextUtils.isEmpty(name)) {
            toast(getString(R.string.please_input_real_name));
            return;
        }
        params.put("RealName", name);
        String alipay = StringTools.getStringRemoveNull(selectBank.getText().toString(), "");
        if (TextUtils.isEmpty(alipay)) {
            toast(getString(R.string.please_enter_alipay_account));
            return;
        }
        params.put("CardNumber", alipay);
        OkHttpUtils.get().url(ApiUrlUtil.BINDALIPAY)
                .params(params).tag(this).build().execute(new ResultCallback<BaseResponse>() {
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
                // The server message is shown for both outcomes; only a true flag finishes the
                // activity, otherwise the user stays on the screen and can try again.
                toast(response.getMessage());
                if (response.isFlag()) {
                    finish();
                }
            }
        });

    }

}
