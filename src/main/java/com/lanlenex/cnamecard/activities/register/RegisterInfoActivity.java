/*
 * Collects the rest of a registration (phone, name, password twice, industry, country and city)
 * and posts it as a form to the register endpoint. A RegisterRequetBean from the Intent carries
 * values set before this screen, including the SMS verify code that is sent unchanged; the submit
 * branch copies the validated fields into it and saveRegister turns it into request parameters.
 * Picker choices live in view tags: industryTv holds the chosen second-level industry ID,
 * countryCodeTv the country ID from CountryAreaActivity, and cityEt the area code from the city
 * picker. The isClicksSubmitBtn flag lets only one submission run at a time; a validation failure,
 * a missing bean, a network error or a rejected response each set it back to true.
 */
package com.lanlenex.cnamecard.activities.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.lanlenex.cnamecard.bean.IndustryResponseBean;
import com.lanlenex.cnamecard.bean.RegisterBean;
import com.lanlenex.cnamecard.bean.RegisterInfoMainBean;
import com.lanlenex.cnamecard.bean.request.RegisterRequetBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CityPickerUtils;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.ClearEditText;
import com.mf.MarketApplication;
import com.mf.utils.LogUtils;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.builder.GetBuilder;
import com.zdc.http.okhttp.builder.PostFormBuilder;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Request;

public class RegisterInfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    /**
     * Request code used to open CountryAreaActivity; onActivityResult applies a result only when
     * its requestCode equals this value.
     */
    private static int REQUEST_CODE_COUNTRYAREA=1;
    @BindView(R.id.phone_number_et)
    ClearEditText phoneNumberEt;
    @BindView(R.id.name_et)
    ClearEditText nameEt;
    @BindView(R.id.pwd_et)
    ClearEditText pwdEt;
    @BindView(R.id.pwd_again_et)
    ClearEditText pwdAgainEt;
    @BindView(R.id.industry_tv)
    TextView industryTv;
    @BindView(R.id.industry_ll)
    LinearLayout industryLl;
    @BindView(R.id.city_et)
    TextView cityEt;
    @BindView(R.id.city_rl)
    RelativeLayout cityRl;
    @BindView(R.id.city_view)
    View cityView;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.area_code_tv)
    TextView areaCodeTv;
    @BindView(R.id.pwd_again_eye_cb)
    CheckBox eyePwdAgainCb;
    @BindView(R.id.pwd_eye_cb)
    CheckBox eyePwdCb;
    @BindView(R.id.country_code_tv)
    TextView countryCodeTv;
    @BindView(R.id.country_code_ll)
    LinearLayout countryCodeLl;

    /**
     * Bean received through the Intent. init shows its country and mobile, the submit branch
     * overwrites its fields from the form, and saveRegister reads them back out. When it is null,
     * a submit only re-enables the button.
     */
    private RegisterRequetBean registerRequetBean;
    private ArrayList<RegisterInfoMainBean.DataBean.ShopProductsBean> shopProductList;

    /**
     * First-level industries from the last successful load. It stays null until then, and that
     * null is what makes a tap on the industry row fetch the data before showing the picker.
     */
    private List<IndustryResponseBean.DataBean> mIndustryList;
    /**
     * Second-level options, index-aligned with mIndustryList: entry i holds industry i's
     * subordinates, or one placeholder copying industry i itself when it has none. This guarantees
     * the two-column picker a second column for every first-level entry.
     */
    private List<List<IndustryResponseBean.DataBean.SubordinateListBean>> mSecondaryIndustry = new ArrayList<>();

    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsId = new ArrayList<>();
    private String TAG=RegisterInfoActivity.class.getSimpleName();
    /**
     * True means the next throttled click may run the submit branch. It is cleared before dispatch
     * and restored only when an attempt fails, so after a successful registration no further
     * submit is handled.
     */
    boolean isClicksSubmitBtn = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏亮色且黑色字体
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_register_info);

        // Both password fields start masked; onCheckedChanged swaps the transformation when an eye
        // box is toggled.
        pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdAgainEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }


    @Override
    protected void init() {

        setToolbarTitle("");
        // Both extras are cast from Serializable. If an extra is absent, the cast yields null, and
        // a null registerRequetBean leaves the area code and phone fields unfilled.
        shopProductList=(ArrayList<RegisterInfoMainBean.DataBean.ShopProductsBean>)getIntent().getSerializableExtra("shopProductList");
        registerRequetBean=(RegisterRequetBean)getIntent().getSerializableExtra("registerRequetBean");
        if(registerRequetBean!=null){
            // The displayed code gets a '+' prefix while the tag keeps the raw value. For example,
            // a country of 86 shows as '+86' and is tagged 86.
            areaCodeTv.setText("+"+registerRequetBean.getCountry());
            areaCodeTv.setTag(registerRequetBean.getCountry());
            phoneNumberEt.setText(registerRequetBean.getMobile());
        }

    }

    @Override
    protected void initListener() {

        phoneNumberEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //切换密码是否可见
        eyePwdCb.setOnCheckedChangeListener(this);
        eyePwdAgainCb.setOnCheckedChangeListener(this);
        // Submit clicks come through RxView rather than @OnClick. throttleFirst passes the first
        // click and drops any others within the next 500 ms, and isClicksSubmitBtn then blocks
        // repeats until the request finishes.
        RxView.clicks(submitBtn)
                //设置防抖间隔为 500 ms
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {

                        // Clearing the flag before dispatch means that clicks arriving after the
                        // 500 ms window are also ignored while a submission is pending.
                        if (isClicksSubmitBtn) {
                            isClicksSubmitBtn = false;
                            onViewClicked(submitBtn);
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
        // Loads industries quietly at start, with no progress bar and no picker, so the first tap
        // on the industry row can usually show the picker at once.
        getAllrade(false);
    }

    /**
     * Checks the fields in screen order and stops at the first problem, toasting its message. For
     * example, an empty name together with an empty password reports only the name. Text is
     * trimmed first, so input made only of spaces counts as empty, and the passwords are compared
     * after trimming.
     */
    private boolean isValide() {

        String phoneNumber = phoneNumberEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            toast(R.string.enter_phone);
            return false;
        }
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast(R.string.register_info_name_hint);
            return false;
        }
        String pwd = pwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            toast(R.string.register_info_pwd_hint);
            return false;
        }
        String pwdAgain = pwdAgainEt.getText().toString().trim();
        if (TextUtils.isEmpty(pwdAgain)) {
            toast(R.string.please_input_password_again);
            return false;
        }
        if (!pwd.equals(pwdAgain)) {
            toast(R.string.passwords_not_consistent);
            return false;
        }
        String industry = industryTv.getText().toString().trim();
        if (TextUtils.isEmpty(industry)) {
            toast(R.string.register_info_industry_hint);
            return false;
        }
        // The country is checked through its displayed text, which this class sets only in
        // onActivityResult.
        if(TextUtils.isEmpty(countryCodeTv.getText().toString())){
            toast(R.string.select_country_code_hint);
            return false;
        }

        String city = cityEt.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            toast(R.string.register_info_city_hint);
            return false;
        }
        return true;

    }

    /**
     * A single listener serves both eye check boxes, and the box that changed picks the password
     * field. Checked shows plain text and unchecked masks it; both branches move the cursor to the
     * end so that typing continues after the existing text.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // This local shadows the field and stays null for any other button, which makes the call
        // do nothing.
        EditText pwdEt = null;
        if (eyePwdAgainCb == compoundButton)
            pwdEt = this.pwdAgainEt;
        else if (eyePwdCb == compoundButton)
            pwdEt = this.pwdEt;
        if (pwdEt != null) {
            if (b) {
                //显示密码
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwdEt.setSelection(pwdEt.length());
            } else {
                //设置隐藏密码
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pwdEt.setSelection(pwdEt.length());
            }
        }
    }

    /**
     * 获取所有行业(最多到二级)
     */
    private void getAllrade(final boolean isReload) {

        // Fetches industries by GET with only the base parameters. isReload marks a load started
        // by a tap: it shows the progress bar around the request and opens the picker once the
        // data arrives. The startup load does neither.
        Map<String, Object> params = RequestParam.getBaseParam();
        GetBuilder builder = OkHttpUtils.get().url(ApiUrlUtil.getAllradeOffline());
        builder.params(params)
                .tag(setRequestTag(1))
                .build()
                .execute(new ResultCallback<IndustryResponseBean>() {

                    @Override
                    public void onPreExecute(Request request, int id) {
                        if (isReload) {
                            displayProgressBar();
                        }
                    }

                    @Override
                    public void onPostExecute(int id) {
                        if(isReload){
                            hiddenProgressBar();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors from cancelled calls are not shown to the user.
                        if (!call.isCanceled()) {
                            toastError(e);

                        }
                    }

                    @Override
                    public void onResponse(IndustryResponseBean response, int id) {
                        // A response without the success flag leaves mIndustryList unchanged, so
                        // while it is still null a later tap retries the load.
                        if (response.isFlag()) {
                            mIndustryList = response.getData();
                            if (mIndustryList != null) {

                                for (int i = 0; i < mIndustryList.size(); i++) {
                                    List<IndustryResponseBean.DataBean.SubordinateListBean> subordinateArray = response.getData().get(i).getSubordinateList();
                                    if (subordinateArray != null && subordinateArray.size() > 0) {

                                        mSecondaryIndustry.add(subordinateArray);}
                                    else {
                                        //没有二级行业时用一级行业本身作为二级选项
                                        List<IndustryResponseBean.DataBean.SubordinateListBean> subordinateList = new ArrayList<>();
                                        // SubordinateListBean is nested inside DataBean, which is
                                        // nested inside IndustryResponseBean, so outer instances
                                        // are created only to construct it. It copies the parent's
                                        // AutoID and name, so picking this placeholder selects the
                                        // first-level industry's own ID.
                                        IndustryResponseBean.DataBean.SubordinateListBean subordinateListBean=new IndustryResponseBean().new DataBean().new SubordinateListBean();
                                        subordinateListBean.setAutoID(response.getData().get(i).getAutoID());
                                        subordinateListBean.setIndustryName(response.getData().get(i).getIndustryName());
                                        subordinateList.add(subordinateListBean);
                                        mSecondaryIndustry.add(subordinateList);
                                    }
                                }

                                // Only a load started by a tap opens the picker.
                                if (isReload) {
                                    showIndustryPickerView();
                                }

                            }

                        }
                    }
                });
    }





    @OnClick({R.id.industry_ll, R.id.country_code_ll, R.id.city_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.city_rl:
                hideKeyboard(cityEt);
                // The city picker is scoped by the country ID that onActivityResult stores as
                // countryCodeTv's tag, so a country has to be chosen first. The tag is parsed back
                // from its string form to an int.
                int countryCode=Integer.parseInt(countryCodeTv.getTag().toString());
                //获取省市区三级联动
                CityPickerUtils.BuilderConfig.newInstance(this).setContentTextSize(16).setCountryCode(countryCode)
                        .setTitleText(getString(R.string.select_city))
                        .setListener((code, area) -> {
                            // The picker's code goes into the tag and is sent as AddressID; the
                            // readable area text goes into the view and is sent as Address.
                            cityEt.setTag(code);
                            cityEt.setText(area);
                        }).build().showCityPickerView();

                break;
            case R.id.country_code_ll://选择国家区号
                // The chosen country comes back through onActivityResult.
                pushActivityForResult(CountryAreaActivity.class,REQUEST_CODE_COUNTRYAREA);

            break;

            case R.id.industry_ll:
                //行业数据已加载则直接显示,否则重新加载后显示
                if (mIndustryList != null && mSecondaryIndustry != null) {
                    showIndustryPickerView();
                    break;
                }
                getAllrade(true);
                break;

            case R.id.submit_btn:
                if (isValide()) {
                    // Form values overwrite the bean's fields, and the industry, address and
                    // country IDs come from the view tags set by the pickers. The address has
                    // every space removed, so 'A B' is sent as 'AB'.
                    if(registerRequetBean!=null){
                        registerRequetBean.setMobile(phoneNumberEt.getText().toString().trim());
                        registerRequetBean.setRealName(nameEt.getText().toString().trim());
                        registerRequetBean.setPassword(pwdEt.getText().toString().trim());
                        registerRequetBean.setPasswordAgin(pwdAgainEt.getText().toString().trim());
                        registerRequetBean.setIndustryID(industryTv.getTag().toString());
                        registerRequetBean.setAddress(cityEt.getText().toString().replace(" ",""));
                        registerRequetBean.setAddressID(cityEt.getTag().toString());
                        registerRequetBean.setCountryID(Integer.valueOf(countryCodeTv.getTag().toString()));
                        LogUtils.e("省市区注册参数------------------------------------------------------------------------------>"+cityEt.getText().toString().replace(" ",""));

                    }


                    // This call runs even when the bean is null; saveRegister then only resets the
                    // flag.
                    saveRegister();
                } else
                    isClicksSubmitBtn = true;


                break;
        }
    }

    /**
     * Posts the bean's fields as a form under the server's parameter names. On success it marks
     * the user as logged out, opens LoginActivity with CLEAR_TOP and SINGLE_TOP so an existing
     * login screen is reused and the activities above it are closed, and finishes this screen.
     */
    private void saveRegister() {
        if (registerRequetBean == null) {
            isClicksSubmitBtn = true;
            return;
        }

        Map<String, Object> params = RequestParam.getBaseParam();
        // Country and SmsVerifyCode are sent as received in the Intent; nothing on this screen
        // changes them.
        params.put("Country",registerRequetBean.getCountry());
        params.put("Mobile", registerRequetBean.getMobile());
        params.put("RealName", registerRequetBean.getRealName());
        params.put("Password", registerRequetBean.getPassword());
        params.put("AgainPassword", registerRequetBean.getPasswordAgin());
        params.put("SmsVerifyCode", registerRequetBean.getSmsVerifyCode());
        params.put("IndustryID", registerRequetBean.getIndustryID());
        params.put("Address", registerRequetBean.getAddress());
        params.put("AddressID", registerRequetBean.getAddressID());
        params.put("CountryID",registerRequetBean.getCountryID());


        PostFormBuilder builder = OkHttpUtils.post().url(ApiUrlUtil.saveRegister());
        builder.params(params).tag(setRequestTag(2))
                .build().execute(new ResultCallback<RegisterBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors show a fixed message rather than the exception's text.
                toast(R.string.connection_error);
                isClicksSubmitBtn = true;
            }

            @Override
            public void onResponse(RegisterBean response, int id) {

                if (response.isFlag()) {

                    toast(R.string.register_success);
                    //标识没有登陆
                    PreferenceUtils.setPrefBoolean(MarketApplication.instance(), ConfigUtil.ISLOGIN, false);
                    Intent login = new Intent(RegisterInfoActivity.this, LoginActivity.class);
                    login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(login);
                    finish();

                } else {
                    // A rejected registration shows the server's own message and allows another
                    // submit.
                    toast(response.getMessage());
                    isClicksSubmitBtn = true;
                }


            }
        });

    }

    /**
     * Builds a new two-level picker on each call from mIndustryList and mSecondaryIndustry. The
     * chosen pair is shown as 'first-second', and the second level's AutoID is stored as
     * industryTv's tag for submission. For an industry without subordinates the placeholder
     * repeats the parent, so the text reads 'X-X'.
     */
    private void showIndustryPickerView() {
        hideKeyboard(industryTv);

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                industryTv.setText(mIndustryList.get(options1).getIndustryName() + "-" +
                        mSecondaryIndustry.get(options1).get(options2).getIndustryName());
                industryTv.setTag(mSecondaryIndustry.get(options1).get(options2).getAutoID());
            }
        }).setTitleText(getString(R.string.register_cool_industy_select))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(mIndustryList, mSecondaryIndustry);
        pvOptions.show();
    }

    /**
     * 选择国家区号的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful CountryAreaActivity result that carries data is applied. The area text
        // and its autoID (0 if missing) go onto countryCodeTv, and the city row becomes visible.
        // Any earlier city choice is cleared because it belonged to the previous country.
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK&&requestCode==REQUEST_CODE_COUNTRYAREA&&data!=null){
            String country_code=data.getStringExtra("country_area");
            int countryID=data.getIntExtra("autoID",0);
            countryCodeTv.setText(country_code);
            countryCodeTv.setTag(countryID);
            cityRl.setVisibility(View.VISIBLE);
            cityView.setVisibility(View.VISIBLE);
            cityEt.setText("");
            cityEt.setTag(null);

        }
    }
}
