/*
 * Screen for binding an API key, with three text fields holding the key, its secret and a remark.
 * The button sends them to the API bind endpoint. httpApiBind checks each field for emptiness in
 * order and stops at the first empty one with a prompt. It then issues a GET with a progress bar
 * shown during the request. The server message is shown either way, and a successful bind closes
 * the screen.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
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

public class ApiBindActivity extends BaseSuperActivity {

    @BindView(R.id.et_view_24)
    EditText etView24;
    @BindView(R.id.et_view_25)
    EditText etView25;
    @BindView(R.id.et_view_26)
    EditText etView26;
    @BindView(R.id.bt_view_12)
    Button btView12;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_api_bind;
    }

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.API_binding);
    }

    @Override
    protected void initEvents() {
        // Taps within 200 ms of an accepted one are dropped, so a quick double tap starts one
        // request.
        RxView.clicks(btView12)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit o) {
                        httpApiBind();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void httpApiBind() {
        // Validation stops at the first empty field. The user sees one prompt at a time, and no
        // request is built until all three fields have text.
        String apiKey = StringTools.getStringRemoveNull(etView24.getText().toString(), "");
        if (TextUtils.isEmpty(apiKey)) {
            toast(getString(R.string.please_enter_API_Key));
            return;
        }

        String apiSecret = StringTools.getStringRemoveNull(etView25.getText().toString(), "");
        if (TextUtils.isEmpty(apiSecret)) {
            toast(getString(R.string.please_enter_api_secret));
            return;
        }

        String apiRemark = StringTools.getStringRemoveNull(etView26.getText().toString(), "");
        if (TextUtils.isEmpty(apiRemark)) {
            toast(getString(R.string.please_enter_remark_name));
            return;
        }

        // Base parameters come first, and the three inputs are added to them under ApiKey, Secret
        // and Remark.
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("ApiKey", apiKey);
        param.put("Secret", apiSecret);
        param.put("Remark", apiRemark);

        OkHttpUtils.get()
                .url(ApiUrlUtil.API_BIND)
                .params(param)
                .tag(this)
                .build()
                .execute(new ResultCallback<BaseResponse>() {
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
                        // A network failure only shows a toast, so the fields keep their values
                        // for a retry.
                        toast(getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // Success closes the screen after the message; a refusal keeps the input
                        // so the user can correct it.
                        if (response.isFlag()) {
                            toast(response.getMessage());
                            finish();
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }
}
