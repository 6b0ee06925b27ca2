/*
 * Previews one background image and, on confirm, makes it the home background through one of two
 * server paths chosen by imgType. Type 0 sends the existing imgID to the setting endpoint. Any
 * other type first uploads the file at mUrl, then registers the returned server path as the user's
 * own background. Both paths end the same way on success: the URL is saved in preferences, the
 * list screen is told to close, the main web screen receives the new image, and this screen
 * finishes.
 */
package com.lanlenex.cnamecard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.activities.msg.MainWebEvent;
import com.lanlenex.cnamecard.bean.HomeSkinResponse;
import com.lanlenex.cnamecard.bean.MyHomeSkinResponse;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.FileUpLoadHelp;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.utils.ToastUtil;
import com.lanlenex.cnamecard.utils.UploadListener;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.builder.GetBuilder;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class HomeSkinDetailActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    ImageView photoView;
    @BindView(R.id.sure_iv)
    ImageView sureIv;
    @BindView(R.id.cancel_iv)
    ImageView cancelIv;

    private String mUrl;

    private int imgID;
    private int imgType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        setContentView(R.layout.activity_home_skin_detail);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();

        // Missing extras default to type 0 and id -1; an intent carrying only url and imgID takes
        // the server-image branch.
        imgType = intent.getIntExtra("imgType", 0);

        mUrl = intent.getStringExtra("url");

        imgID = intent.getIntExtra("imgID", -1);

        if (imgType == 0) {
            // An empty or missing url leaves the preview blank. Type 0 urls are server paths
            // completed by ProtocolUtil, while other types are loaded exactly as given.
            if (!TextUtils.isEmpty(mUrl))
                Glide.with(this).load(ProtocolUtil.getFullServerUrl(mUrl))
                        .into(photoView);
        } else {
            if (!TextUtils.isEmpty(mUrl))
                Glide.with(this).load(mUrl)
                        .into(photoView);
        }


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void settingBackg() {
        Map<String, Object> baseParam = RequestParam.getBaseParam();
        // imgID is the value read from the intent, or -1 if that extra was absent.
        baseParam.put("imgID", imgID);

        GetBuilder builder = OkHttpUtils.get().url(ApiUrlUtil.settingBackg());

        builder.params(baseParam)
                .tag(requestTag())
                .build().execute(new ResultCallback<HomeSkinResponse>() {
            @Override
            public void onPreExecute(Request request, int requestId) {
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int requestId) {
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(HomeSkinResponse response, int requestId) {
                // The server message is toasted on both success and failure.
                toast(response.getMessage());
                if (response.isFlag()) {
                    //储存本地设置的 背景
                    PreferenceUtils.setPrefString(HomeSkinDetailActivity.this, ConfigUtil.HOMEGB, mUrl);

                    // Posting this before finish makes the list screen close too, so both screens
                    // leave the stack.
                    EventBus.getDefault().post(new BaseMsg("HomeSkinActivity", 1));

                    MainWebEvent event = new MainWebEvent();
                    event.setTag("MainWebActivity");
                    event.setImgUrl(mUrl);
                    event.setType(1);
                    // MainWebActivity picks this up by its tag, with type 1 and the new image url.
                    EventBus.getDefault().post(event);

                    finish();
                }
            }
        });
    }

    @OnClick({R.id.sure_iv, R.id.cancel_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_iv:

                // The branch follows imgType: an existing server image is selected by id, anything
                // else must be uploaded first.
                if (imgType == 0) {
                    settingBackg();
                } else {
                    uploadImg();
                }

                break;
            case R.id.cancel_iv:
                finish();
                break;
        }
    }

    private void uploadImg() {
        // The progress bar is shown by hand here. Every exit of the listener below either hides it
        // or hands over to uploadImgPath, whose onPostExecute hides it.
        displayProgressBar();

        FileUpLoadHelp.uploadImg(this, mUrl, new UploadListener() {
            @Override
            public void upLoadSuccess(JsonObject object) {
                try {
                    // The reply must hold a boolean flag and a data array whose first element is
                    // the stored path; a missing key or wrong type throws and lands in the catch,
                    // which only hides the progress bar.
                    if (object.get("flag").getAsBoolean()) {
                        JsonArray array = object.getAsJsonArray("data");

                        // An empty array or an empty path ends quietly, with no toast.
                        if (array.size() > 0) {
                            String imgPath = array.get(0).getAsString();

                            if (!TextUtils.isEmpty(imgPath)) {
                                uploadImgPath(imgPath);
                            } else {
                                hiddenProgressBar();
                            }
                        } else {
                            hiddenProgressBar();
                        }

                    } else {
                        hiddenProgressBar();
                        ToastUtil.showToast(HomeSkinDetailActivity.this, object.get("message").getAsString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hiddenProgressBar();
                }
                // The log sits after the try, so it runs on every outcome, including a caught
                // exception.
                Log.d("dsb", object.toString());
            }

            @Override
            public void onError() {
                // A transport failure gets a fixed error string, since there is no server message
                // to show.
                ToastUtil.showToast(HomeSkinDetailActivity.this, getString(R.string.upload_img_error));
                hiddenProgressBar();
            }
        });

    }

    private void uploadImgPath(String path) {
        Map<String, Object> baseParam = RequestParam.getBaseParam();
        // fileUrl is the server path returned by the upload, while the preference and events below
        // still use the local mUrl.
        baseParam.put("fileUrl", path);

        GetBuilder builder = OkHttpUtils.get().url(ApiUrlUtil.settingMyBackg());

        builder.params(baseParam)
                .tag(requestTag())
                .build().execute(new ResultCallback<MyHomeSkinResponse>() {
            @Override
            public void onPreExecute(Request request, int requestId) {
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int requestId) {
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(MyHomeSkinResponse response, int requestId) {
                // These are the same success steps as settingBackg, but the response is parsed as
                // MyHomeSkinResponse.
                toast(response.getMessage());
                if (response.isFlag()) {
                    //储存本地设置的 背景
                    PreferenceUtils.setPrefString(HomeSkinDetailActivity.this, ConfigUtil.HOMEGB, mUrl);

                    EventBus.getDefault().post(new BaseMsg("HomeSkinActivity", 1));

                    MainWebEvent event = new MainWebEvent();
                    event.setTag("MainWebActivity");
                    event.setImgUrl(mUrl);
                    event.setType(1);
                    EventBus.getDefault().post(event);

                    finish();
                }
            }
        });
    }

}
