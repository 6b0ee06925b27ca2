/*
 * Lets the user edit their profile (name, gender, country, city and avatar), prefilled from the
 * PersonalCenterData passed through start(). Tapping the avatar picks one album image and uploads
 * it with a multipart POST. The returned path is kept in mUploadedHead and shown at once, but it
 * reaches the profile only on submit. Submit validates the fields in order and sends a GET with
 * the profile parameters, handled by mUpdateCallBack. View tags carry ids between steps: the
 * country id on tv_view_179 and the address id on position_tv are read by the city picker and at
 * submit.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.activities.register.CountryAreaActivity;
import com.lanlenex.cnamecard.bean.UploadFileBean;
import com.lanlenex.cnamecard.imthree.assist.GlideApp;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CityPickerUtils;
import com.lanlenex.cnamecard.utils.DialogItemListener;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.CustomBottomDialog;
import com.mf.bean.BaseResponse;
import com.mf.features.FileUploader;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.personalcenter.PersonalCenterData;
import com.mf.upload.StringTools;
import com.mf.utils.LogUtils;
import com.mf.utils.VerificationUtil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.builder.GetBuilder;
import com.zdc.http.okhttp.builder.PostFormBuilder;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改个人信息
 */

public class PersonalModifyInfoActivity extends BaseActivity {
    private static final String TAG = "MofifyInfoActivity";
    /**
     * Intent extra key; start() writes it and initData() reads it back as a Parcelable.
     */
    private static final String PARAMETER_PERSONAL_DATA = "personalData";

    /**
     * initData() calls getters on the extra directly, so callers must pass a non-null
     * personalData.
     */
    public static final void start(Context context, PersonalCenterData personalData) {
        Intent intent = new Intent(context, PersonalModifyInfoActivity.class);
        intent.putExtra(PARAMETER_PERSONAL_DATA, personalData);
        context.startActivity(intent);
    }

    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.sex_tv)
    TextView sex_tv;
    @BindView(R.id.tv_view_179)
    TextView tv_view_179;
    @BindView(R.id.ll_view_18)
    LinearLayout ll_view_18;
    @BindView(R.id.position_tv)
    TextView position_tv;

    /**
     * Matched in onActivityResult to recognise the result from CountryAreaActivity.
     */
    private static final int REQUEST_CODE_COUNTRYAREA = 5;

    PersonalCenterData mPersonalData;

    /**
     * Server-relative avatar path. It starts as the current avatar and is replaced after a
     * successful upload. It is sent as HeadImgUrl and goes through getFullServerUrl before
     * display.
     */
    String mUploadedHead;

    /**
     * Set to true by the submit button and false by the avatar tap. mUpdateCallBack shows progress
     * and finishes the screen only when it is true.
     */
    private boolean isUpdatData;

    com.zdc.http.okhttp.callback.Callback mUpdateCallBack = new ResultCallback<BaseResponse>() {

        @Override
        public void onPreExecute(Request request, int id) {
            if (isUpdatData) {
                displayProgressBar();
            }
        }

        @Override
        public void onPostExecute(int id) {
            if (isUpdatData)
                hiddenProgressBar();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A cancelled call gets no error toast; only real failures are reported.
            if (!call.isCanceled()) {
                toastError(e);
            }
        }

        @Override
        public void onResponse(BaseResponse response, int id) {
            showResponseMessage(response);

            // showResponseMessage has already shown the server's message, so a failed update stops
            // here without notifying or closing.
            if (!response.isFlag()) {
                return;
            }

            // This is posted for every successful response, so the personal center is
            // notified even when the screen stays open.
            EventBus.getDefault().post(new BaseMsg("PersonalCenterMainActivity", 0));

            // On the submit path the screen closes after saving; otherwise the avatar is reloaded
            // from mUploadedHead.
            if (isUpdatData) {
                finish();
            } else {
                GlideApp.Companion.with(PersonalModifyInfoActivity.this).load(2, ProtocolUtil.getFullServerUrl(mUploadedHead), userHead, R.drawable.logo_160, R.drawable.logo_160);
            }
        }
    };

    @Override
    protected void init() {
        // FileUploader is initialised with this activity before any avatar upload can start.
        FileUploader.Companion.init(this);
        setToolbarTitle(R.string.modify_personal_info_title);
    }

    @Override
    protected void initData() {
        // The address row starts hidden and is shown only once a country is known.
        ll_view_18.setVisibility(View.GONE);
        mPersonalData = getIntent().getParcelableExtra(PARAMETER_PERSONAL_DATA);
        mUploadedHead = mPersonalData.getHeadImgUrl();
        name.setText(mPersonalData.getRealName());


        // The numeric country id is kept as the view's tag. checkUserInput sends it as CountryID,
        // and the city picker parses it to limit cities to that country.
        tv_view_179.setTag(mPersonalData.getCountryID());
        tv_view_179.setText(CityPickerUtils.getInstance().getCountryIDToName(this, mPersonalData.getCountryID()));
        // Only a positive country id reveals the address row and prefills its text and address-id
        // tag; with 0 the row stays hidden and untagged.
        if (mPersonalData.getCountryID() > 0) {
            ll_view_18.setVisibility(View.VISIBLE);
            position_tv.setTag(mPersonalData.getAddressID());
            position_tv.setText(StringTools.getStringRemoveNull(mPersonalData.getAddress(), ""));
        }


        // Sex 0 shows female and any other value shows male. checkUserInput maps the text back,
        // giving 1 for the male string and 0 otherwise.
        if (mPersonalData.getSex() == 0) {
            sex_tv.setText(R.string.sex_female);
        } else {
            sex_tv.setText(R.string.sex_male);
        }

        GlideApp.Companion.with(this).load(2, ProtocolUtil.getFullServerUrl(mUploadedHead), userHead, R.drawable.logo_160, R.drawable.logo_160);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_personal_modify_info);
        StatusBarUtil.setLightMode(this);
        // throttleFirst lets only the first click in each 300 ms window open the gender dialog, so
        // a double tap opens one dialog.
        RxView.clicks(sex_tv).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        /**
                         * 选择性别
                         */
                        List<String> paylist = Arrays.asList(getResources().getStringArray(R.array.sex_array_cancle));
                        CustomBottomDialog customBottomDialog = new CustomBottomDialog
                                (PersonalModifyInfoActivity.this, getString(R.string.choose_gender), paylist, new DialogItemListener() {
                                    @Override
                                    public void itemClick(View itemView, int position) {
                                        // Only the first two entries change the gender text;
                                        // picking any later entry leaves the current text
                                        // unchanged.
                                        if (position < 2) {
                                            sex_tv.setText(paylist.get(position));
                                        }
                                    }
                                });
                        customBottomDialog.show(getSupportFragmentManager(), "CustomBottomDialog");
                        customBottomDialog.setTitleTextColorSize(14, R.color.color_title_bg);
                        // Styling is applied after show() so it acts on the shown dialog.
                        customBottomDialog.setAdapterTextColorSize(18, R.color.text_blue, false);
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
     * One handler serves five views. R.id.name is bound here but has no case, so tapping the name
     * field falls through and does nothing.
     */
    @OnClick({R.id.modify_head_layout, R.id.position_tv, R.id.submit, R.id.name, R.id.tv_view_179})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_view_179:
                pushActivityForResult(CountryAreaActivity.class, REQUEST_CODE_COUNTRYAREA);
                break;
            case R.id.modify_head_layout:
                // Marks the avatar path, so a later update response is not treated as a submit.
                isUpdatData = false;
                selectImageAndUploadImage();
                break;
            case R.id.position_tv:
                /**
                 * 选择地址
                 */
                hideKeyboard(tv_view_179/*just a view*/);
                // The tag was set as an int in initData or onActivityResult; it is parsed from its
                // string form, e.g. tag 86 becomes "86" and then 86.
                int countryCodeId = Integer.parseInt(tv_view_179.getTag().toString());
                CityPickerUtils.BuilderConfig.newInstance(this)
                        .setContentTextSize(16)
                        .setCountryCode(countryCodeId)
                        .setTitleText(getString(R.string.select_city))
                        .setListener(((itemId, itemString) -> {
                            // The picked item's id becomes the AddressID sent on submit, and its
                            // text becomes the Address.
                            position_tv.setTag(itemId);
                            position_tv.setText(itemString);
                        }))
                        .build()
                        .showCityPickerView();
                break;
            case R.id.submit:
                // The flag is set before validation so the update callback shows progress and
                // closes the screen on success.
                isUpdatData = true;
                checkUserInput();
                break;
        }
    }

    /**
     * Checks name, avatar, gender, country and city in that order. The first failing check shows a
     * toast and returns without sending anything.
     */
    private void checkUserInput() {
        String nickName = name.getText().toString();
        String headImgUrl = mUploadedHead;

        // A non-zero result from verifyEmpty stops submission with the matching prompt.
        if (VerificationUtil.verifyEmpty(this, nickName, false) != 0) {
            toast(R.string.input_user_name);
            return;
        }
        if (VerificationUtil.verifyEmpty(this, headImgUrl, false) != 0) {
            toast(R.string.upload_head_image_first);
            return;
        }

        String sex_str = sex_tv.getText().toString();
        // Gender is derived from the visible text. If it equals the male string the value is 1,
        // and any other text, such as the female string, gives 0.
        int sex = TextUtils.equals(getString(R.string.sex_male), sex_str) ? 1 : 0;
        if (sex < 0) {
            toast(getString(R.string.please_select_gender));
            return;
        }

        Object countryID = tv_view_179.getTag();
        if (countryID == null) {
            toast(getString(R.string.select_country_code_hint));
            return;
        }

        // Spaces are stripped before the empty check, so a blank entry like "  " becomes "" and is
        // rejected. The stripped text is what gets sent as Address.
        String position = position_tv.getText().toString().replace(" ", "");

        if (TextUtils.isEmpty(position)) {
            toast(getString(R.string.register_info_city_hint));
            return;
        }

        // The address id is passed exactly as the picker or initData stored it.
        Object addressID = position_tv.getTag();
        updateUserData(nickName, sex, headImgUrl, position, countryID, addressID);
    }

    /**
     * Adds the profile fields to the base request parameters and sends them as query parameters of
     * a GET to the update endpoint, with mUpdateCallBack handling the reply.
     */
    private void updateUserData(String name, int sex, String headImgUrl, String address, Object countryID, Object addressID) {
        Map map = RequestParam.getBaseParam();
        map.put("Sex", sex);
        map.put("HeadImgUrl", headImgUrl);
        map.put("RealName", name);
        map.put("Address", address);

        map.put("CountryID", countryID);
        map.put("AddressID", addressID);
        LogUtils.e("修改个人信息", map);
        GetBuilder getBuilder = OkHttpUtils.get().url(ApiUrlUtil.updateProfile()).params(map);
        getBuilder.tag(setRequestTag(1)).build().execute(mUpdateCallBack);
    }

    //----------------------------------------------------------------选择头像
    private void selectImageAndUploadImage() {
        // Opens the album for a single image. The chosen path is copied into a fresh one-item list
        // for uploadFile, and the second, cancel-style action does nothing.
        AlbumHelp.albumSelectSingle(PersonalModifyInfoActivity.this, new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                // Single selection, so only the first result is used.
                String absolutePath = result.get(0).getPath();
                ArrayList<AlbumFile> datas = new ArrayList<AlbumFile>();
                AlbumFile file = new AlbumFile();
                file.setPath(absolutePath);
                datas.add(file);
                uploadFile(datas);
            }
        }, new Action<String>() {
            @Override
            public void onAction(@NonNull String result) {
            }
        });
    }

    /**
     * Each file becomes a form part keyed "uploadFile_N", with N starting at 1, and maps its file
     * name to the File. FileTotal and InputName tell the server the count and the key prefix. For
     * example, "/sdcard/a.jpg" becomes "uploadFile_1" mapped to {"a.jpg": File}.
     */
    private void uploadFile(ArrayList<AlbumFile> result) {
        Map<String, Map<String, File>> files = new HashMap<String, Map<String, File>>();
        for (int i = 0; i < result.size(); i++) {
            String string = result.get(i).getPath();
            Map<String, File> file = new HashMap<String, File>();
            // The name is the text after the last '/'. With no '/', lastIndexOf gives -1 and the
            // whole path is used.
            file.put(string.substring(string.lastIndexOf("/") + 1, string.length()), new File(string));
            files.put("uploadFile_" + (i + 1), file);

        }
        Map map = RequestParam.getBaseParam();
        map.put("FileTotal", result.size());
        map.put("InputName", "uploadFile_");
        map.put("CategoryName", "im");

        PostFormBuilder postBuilder = OkHttpUtils.post().url(ApiUrlUtil.uploadFile()).tag(requestTag());
        postBuilder.files2(files).params(map).build().execute(new ResultCallback<UploadFileBean>() {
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
                    // Progress is hidden on a real failure; cancelled calls skip both the toast
                    // and this step.
                    hiddenProgressBar();
                }
            }

            @Override
            public void onResponse(UploadFileBean response, int id) {
                if (response.isFlag()) {
                    try {
                        // The first returned path becomes the new avatar. It is stored and
                        // displayed here but is sent to the profile only on submit.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mUploadedHead = response.getData().get(0);
                            GlideApp.Companion.with(PersonalModifyInfoActivity.this).load(2, ProtocolUtil.getFullServerUrl(mUploadedHead), userHead, R.drawable.logo_160, R.drawable.logo_160);
                        } else {
                            // A successful reply with no paths leaves mUploadedHead unchanged and
                            // just clears the progress bar.
                            hiddenProgressBar();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(response.getMessage());
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "requestCode" + requestCode + "   resultCode:" + resultCode);
        switch (requestCode) {
            case REQUEST_CODE_COUNTRYAREA:
                if (resultCode == RESULT_OK && data != null) {
                    String country_area = data.getStringExtra("country_area");
                    // A missing autoID extra defaults to 0.
                    int autoId = data.getIntExtra("autoID", 0);
                    tv_view_179.setText(country_area);
                    tv_view_179.setTag(autoId);
                    // A new country invalidates the old city. The row is shown, and its text is
                    // cleared and its tag nulled, so checkUserInput rejects submission until a
                    // city is picked again.
                    ll_view_18.setVisibility(View.VISIBLE);
                    position_tv.setText("");
                    position_tv.setTag(null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
    }

}
