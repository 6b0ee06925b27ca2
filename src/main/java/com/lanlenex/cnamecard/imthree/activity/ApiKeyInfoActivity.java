/*
 * Shows the API key, secret and remark of one record chosen by the AutoId intent extra, lets the
 * user copy the key or secret to the clipboard, and deletes the record on request. initDatas
 * stores the id in mAutoId, and initHttpData then asks ApiUrlUtil.APIKEY_DETAIL for that record
 * and fills tvView130, tvView131 and tvView132. The two copy buttons read those text views back,
 * so they have nothing to copy until the detail request has succeeded. The delete button sends the
 * same id to ApiUrlUtil.DELUSERAPIKEY and, on success, posts a BaseMsg on EventBus and closes the
 * screen.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.bean.ApiKeyInfoBean;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 接口秘钥信息
 */
public class ApiKeyInfoActivity extends BaseSuperActivity {

    @BindView(R.id.bt_view_14)
    Button btView14;
    @BindView(R.id.bt_view_15)
    Button btView15;
    @BindView(R.id.bt_view_21)
    Button btView21;
    @BindView(R.id.tv_view_130)
    TextView tvView130;
    @BindView(R.id.tv_view_131)
    TextView tvView131;
    @BindView(R.id.tv_view_132)
    TextView tvView132;

    /**
     * Record id that both requests send as AutoID. It stays -1 until initDatas reads the launching
     * intent, and it is still -1 when the intent carries no AutoId extra.
     */
    private int mAutoId = -1;

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_api_key_info;
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.API_Key);
        // This must run before either request is built, because both requests read mAutoId when
        // they put AutoID into their parameters.
        mAutoId = getIntent().getIntExtra("AutoId", -1);
    }

    @Override
    protected void initEvents() {
        // throttleFirst lets the first click through and drops any further clicks for the next 200
        // ms. For example, taps at 0, 150 and 250 ms copy only at 0 and 250 ms.
        RxView.clicks(btView14)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        // Copies whatever tvView130 shows at the moment, which is the API key once
                        // httpUserApikeyList has filled it. An empty view copies nothing and shows
                        // no toast.
                        String str = tvView130.getText().toString();
                        if (!TextUtils.isEmpty(str)) {
                            copy(str);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


        RxView.clicks(btView15)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        // Works like the first button, but reads the secret from tvView131.
                        String str = tvView131.getText().toString();
                        if (!TextUtils.isEmpty(str)) {
                            copy(str);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // The same 200 ms throttle applies, so taps less than 200 ms apart send only one delete
        // request.
        RxView.clicks(btView21)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        httpDelApikey();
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
    protected void initHttpData() {
        super.initHttpData();
        // Loads the detail for mAutoId after the base class's own HTTP setup has run.
        httpUserApikeyList();
    }

    /**
     * 实现文本复制功能
     */
    private boolean copy(String content) {
        // 得到剪贴板管理器
        try {
            // Puts content on the clipboard as a plain-text clip labelled "Label" and then toasts
            // success. Any exception, such as a null manager from getSystemService, makes the
            // method return false with no toast.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
            toast(getString(R.string.copy_successful));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 秘钥信息详情
     */
    private void httpUserApikeyList() {
        Map<String, Object> params = RequestParam.getBaseParam();
        // The detail request adds the record id under the key AutoID to the base parameters from
        // RequestParam.getBaseParam().
        params.put("AutoID", mAutoId);
        OkHttpUtils.get().url(ApiUrlUtil.APIKEY_DETAIL)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultCallback<ApiKeyInfoBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        // The progress bar is shown while the request runs, and onPostExecute
                        // hides it again.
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
                    public void onResponse(ApiKeyInfoBean response, int id) {
                        // A false flag shows the server's message. A true flag with null data
                        // leaves the three text views as they were.
                        if (response.isFlag()) {
                            if (response.getData() != null) {
                                // The key, secret and remark each pass through
                                // StringTools.getStringRemoveNull, with "" as the fallback
                                // argument, before they are displayed.
                                tvView130.setText(StringTools.getStringRemoveNull(response.getData().getApiKey(), ""));
                                tvView131.setText(StringTools.getStringRemoveNull(response.getData().getSecret(), ""));
                                tvView132.setText(StringTools.getStringRemoveNull(response.getData().getRemark(), ""));
                            }
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除秘钥信息
     */
    private void httpDelApikey() {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("AutoID", mAutoId);
        OkHttpUtils.get().url(ApiUrlUtil.DELUSERAPIKEY)
                .params(params)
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
                    public void onError(Call call, Exception e, int id) {
                        toast(getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // The server message is toasted whether or not the delete succeeded.
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            // Only on success does this post BaseMsg("ApiKeyActivity", 1) on the
                            // default EventBus and then close the screen. On failure the screen
                            // stays open.
                            EventBus.getDefault().post(new BaseMsg("ApiKeyActivity", 1));
                            finish();
                        }
                    }
                });
    }
}
