/*
 * Collects a foreign user's real name, ID number, country and three passport photos, then submits
 * them for verification in two network steps. Tapping the area row opens CountryCodeActivity,
 * whose result fills the area text and stores the country value in its tag; tapping one of the
 * three image views picks an album image and records its local path. A throttled submit click runs
 * isValide, then uploadFile posts the three images and, only when that succeeds, realAuth sends
 * the returned remote paths together with the form fields. The progress bar shown when the upload
 * starts stays up across both requests until one of them ends the flow.
 */
package com.lanlenex.cnamecard.cauthentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.CountryCodeActivity;
import com.lanlenex.cnamecard.activities.msg.AuthenticationStatusEvent;
import com.lanlenex.cnamecard.bean.CountrysResponse;
import com.lanlenex.cnamecard.bean.RealAuthBean;
import com.lanlenex.cnamecard.bean.UploadFileBean;
import com.lanlenex.cnamecard.cauthentication.bean.AuthInfoResponse;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.upload.StringTools;
import com.mf.utils.PreferenceUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 主线认证--国外认证
 */
public class CAuthenticationForeignActivity extends BaseActivity {

    /**
     * Views bound by CAuthenticationForeignActivity_ViewBinding; area_ll and the three passport
     * image views also route their clicks to onViewClicked.
     */
    @BindView(R.id.statusBar_view)
    View statusBarView;
    @BindView(R.id.realName_et)
    EditText realNameEt;
    @BindView(R.id.cardId_et)
    EditText cardIdEt;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.area_ll)
    LinearLayout areaLl;
    @BindView(R.id.passport_cover_title_iv)
    TextView passportCoverTitleIv;
    @BindView(R.id.passport_cover_iv)
    ImageView passportCoverIv;
    @BindView(R.id.passport_cover_tips_iv)
    TextView passportCoverTipsIv;
    @BindView(R.id.passport_info_title_iv)
    TextView passportInfoTitleIv;
    @BindView(R.id.passport_info_iv)
    ImageView passportInfoIv;
    @BindView(R.id.passport_info_rl)
    RelativeLayout passportInfoRl;
    @BindView(R.id.passport_info_tips_iv)
    TextView passportInfoTipsIv;
    @BindView(R.id.passport_handheld_title_iv)
    TextView passportHandheldTitleIv;
    @BindView(R.id.passport_handheld_tips_ll)
    LinearLayout passportHandheldTipsLl;
    @BindView(R.id.passport_handheld_iv)
    ImageView passportHandheldIv;
    @BindView(R.id.passport_handheld_rl)
    RelativeLayout passportHandheldRl;
    @BindView(R.id.passport_handheld_tips_iv)
    TextView passportHandheldTipsIv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.passport_info_tv)
    TextView passportInfoTv;
    @BindView(R.id.passport_handheld_tv)
    TextView passportHandheldTv;

    /**
     * Matched in onActivityResult to recognise the country picker's result; it is static but not
     * final, so every instance shares the one value.
     */
    private static int REQUEST_CODE_COUNTRYCODE = 1;
    /**
     * Local paths are set by selectImg and checked by isValide; remote paths are filled only from
     * the upload response and are read by realAuth.
     */
    private String passportCoverPath; // 护照封面远程路径
    private String passportCoverLocalPath; // 护照封面本地路径
    private String passportInfoPath; // 护照信息页远程路径
    private String passportInfoLocalPath; // 护照信息页本地路径
    private String passportHandlePath; // 护照手持远程路径
    private String passportHandleLocalPath; // 护照手持页本地路径
    /**
     * Used by initData to prefill name and ID; null when the launching intent carries no
     * "authInfo" extra, and then the fields are left as laid out.
     */
    private AuthInfoResponse.DataBean authInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);//设置沉浸式
        StatusBarUtil.setLightMode(this);//设置字体颜色为黑色
        setContentView(R.layout.c_authtication_foreign_activity);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.c_auth);
        // With no value saved under "statusBarHeight" this is 0, giving the spacer view no height.
        int statusBarHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        statusBarView.getLayoutParams().height = statusBarHeight;

        authInfo = (AuthInfoResponse.DataBean) getIntent().getSerializableExtra("authInfo");
    }

    /**
     * Only the first click in each 300 ms window reaches onNext, so taps at 0, 150 and 350 ms let
     * the 0 and 350 ms taps through and drop the one at 150 ms.
     */
    @Override
    protected void initListener() {
        // 防止多次提交
        RxView.clicks(submitBtn).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        // A failed check has already shown its toast, and nothing is sent.
                        if (isValide()) {
                            uploadFile();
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


    /**
     * Checks run in a fixed order and return false at the first gap after toasting its hint, so
     * the user sees one message at a time. Name and ID are trimmed but the area text is not. Only
     * the local image paths are checked, because the remote ones exist only after the upload.
     */
    private boolean isValide() {
        String realName = realNameEt.getText().toString().trim();
        String cardID = cardIdEt.getText().toString().trim();
        String country = areaTv.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            toast(R.string.c_auth_real_name);
            return false;
        }
        if (TextUtils.isEmpty(cardID)) {
            toast(R.string.c_auth_id_number_hint);
            return false;
        }
        if (TextUtils.isEmpty(country)) {
            toast(R.string.c_auth_area_hint);
            return false;
        }
        if (TextUtils.isEmpty(passportCoverLocalPath)) {
            toast(R.string.c_auth_passport_cover_tips);
            return false;
        }
        if (TextUtils.isEmpty(passportInfoLocalPath)) {
            toast(R.string.c_auth_passport_info_tips);
            return false;
        }
        if (TextUtils.isEmpty(passportHandleLocalPath)) {
            toast(R.string.c_auth_passport_handheld_tips);
            return false;
        }
        return true;
    }


    /**
     * 上传文件
     */
    private void uploadFile() {
        // 构造要上传的文件
        List<String> fileList = new ArrayList<>();
        // The add order fixes the part names: cover becomes uploadFile_1, info becomes
        // uploadFile_2 and handheld becomes uploadFile_3. onResponse reads the returned paths back
        // in that same order.
        fileList.add(passportCoverLocalPath);
        fileList.add(passportInfoLocalPath);
        fileList.add(passportHandleLocalPath);
        Map<String, Map<String, File>> map = new HashMap<>();
        for (int i = 0; i < fileList.size(); i++) {
            String filePath = fileList.get(i);
            Map<String, File> fileByName = new HashMap<String, File>();
            // Keeps the text after the last slash as the part's file name, so "/sdcard/DCIM/a.jpg"
            // gives "a.jpg"; a path with no slash gives lastIndexOf -1 plus 1 = 0, so the whole
            // path is kept.
            String fileName = filePath.substring(
                    filePath.lastIndexOf("/") + 1, filePath.length());
            File f = new File(filePath);
            fileByName.put(fileName, f);
            map.put("uploadFile_" + (i + 1), fileByName);
        }
        // FileTotal equals the number of parts built above and InputName repeats their key prefix
        // "uploadFile_", so the two have to change together.
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("FileTotal", fileList.size());
        param.put("InputName", "uploadFile_");
        param.put("CategoryName", "im");

        OkHttpUtils.post().url(ApiUrlUtil.uploadFile()).tag(requestTag())
                .files2(map)
                .params(param).build()
                .execute(new ResultCallback<UploadFileBean>() {

                    @Override
                    public void onPreExecute(Request request, int requestTag) {
                        // On success the bar is left visible so it also covers realAuth, whose
                        // onPostExecute hides it.
                        displayProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestTag) {
                        // A cancelled call shows no toast and does not hide the progress bar here.
                        if (!call.isCanceled()) {
                            toastError(e);
                            hiddenProgressBar();
                        }
                    }

                    @Override
                    public void onResponse(UploadFileBean response, int requestTag) {
                        if (response.isFlag()) {
                            try {
                                // A non-empty list is indexed at 0, 1 and 2. A list with one or
                                // two entries throws in get and lands in the catch, which hides
                                // the progress bar without calling realAuth.
                                if (response.getData() != null && response.getData().size() > 0) {
                                    passportCoverPath = response.getData().get(0);
                                    passportInfoPath = response.getData().get(1);
                                    passportHandlePath = response.getData().get(2);
                                    realAuth();
                                } else {
                                    hiddenProgressBar();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                hiddenProgressBar();
                            }
                        } else {
                            hiddenProgressBar();
                            toast(response.getMessage());// 后台给出提示错误信息
                        }
                    }

                });
    }

    /**
     * 主线认证
     */
    private void realAuth() {
        String realName = realNameEt.getText().toString().trim();
        String cardID = cardIdEt.getText().toString().trim();
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("international", true);
        param.put("IDCrad", cardID);
        param.put("RealName", realName);
        param.put("PassportCover", passportCoverPath);
        param.put("PassportInfo", passportInfoPath);
        param.put("PassportHold", passportHandlePath);
        // The tag is only ever set together with the area text in onActivityResult; when there is
        // no tag, "86" is sent.
        String countryCode = areaTv.getTag() == null ? "86" : areaTv.getTag().toString();
        param.put("Country", countryCode);
        OkHttpUtils.get().url(ApiUrlUtil.saveRealAuth()).params(param).tag(this).build().execute(new ResultCallback<RealAuthBean>() {

            @Override
            public void onPostExecute(int requestTag) {
                // Hides the progress bar that uploadFile showed before this request began.
                hiddenProgressBar();
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int requestTag) {
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(RealAuthBean response, int requestTag) {
                // The server message is toasted on every response. When flag is true, an
                // AuthenticationStatusEvent with "AuthenticationStatusActivity" and 0 is posted
                // before the screen closes. Code "10001" also closes the screen, but without
                // posting the event.
                toast(response.getMessage());
                if (response.isFlag()) {
                    EventBus.getDefault().post(new AuthenticationStatusEvent(
                            "AuthenticationStatusActivity", 0));
                    finish();
                } else {
                    if (TextUtils.equals("10001", response.getCode())) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * The area row opens the country picker under REQUEST_CODE_COUNTRYCODE, and each image view
     * passes its slot number 1, 2 or 3 to selectImg.
     */
    @OnClick({R.id.area_ll, R.id.passport_cover_iv, R.id.passport_info_iv, R.id.passport_handheld_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.area_ll:
                pushActivityForResult(CountryCodeActivity.class, REQUEST_CODE_COUNTRYCODE);
                break;
            case R.id.passport_cover_iv:
                selectImg(1);
                break;
            case R.id.passport_info_iv:
                selectImg(2);
                break;
            case R.id.passport_handheld_iv:
                selectImg(3);
                break;
        }
    }

    /**
     * 添加图片
     */
    private void selectImg(int passportType) {
        //所有图片选择
        AlbumHelp.albumSelectSingle(this, new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                // Takes the first entry of the result; the slot number then decides which local
                // path and preview view it fills.
                String imagePathPath = result.get(0).getPath();
                switch (passportType) {
                    case 1:
                        passportCoverLocalPath = imagePathPath;
                        Glide.with(CAuthenticationForeignActivity.this).load(imagePathPath).centerCrop().into(passportCoverIv);
                        break;
                    case 2:
                        passportInfoLocalPath = imagePathPath;
                        // Slots 2 and 3 also hide their text view (passportInfoTv,
                        // passportHandheldTv) once an image is chosen; slot 1 has no such view to
                        // hide.
                        passportInfoTv.setVisibility(View.GONE);
                        Glide.with(CAuthenticationForeignActivity.this).load(imagePathPath).centerCrop().into(passportInfoIv);
                        break;
                    case 3:
                        passportHandleLocalPath = imagePathPath;
                        passportHandheldTv.setVisibility(View.GONE);
                        Glide.with(CAuthenticationForeignActivity.this).load(imagePathPath).centerCrop().into(passportHandheldIv);
                        break;
                }
            }
        }, new Action<String>() {
            @Override
            public void onAction(@NonNull String result) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK from the country picker with data present. The name becomes the
        // visible text that isValide checks, and the value goes into the tag that realAuth sends
        // as Country.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_COUNTRYCODE && data != null) { // 选择国家
                CountrysResponse.CountryListBean countryListBean = (CountrysResponse.CountryListBean) data.getSerializableExtra("country_code");
                if (countryListBean != null) {
                    areaTv.setText(countryListBean.getName());
                    areaTv.setTag(countryListBean.getValue());
                }
            }
        }
    }

}
