/*
 * Creates a new business card or edits an existing one, keeping the card's state in activity
 * fields and sending it all in one save request. onCreate starts an industry request that fills
 * parallel name and id lists for a two-column picker. initData runs only when an "autoID" extra is
 * present: it loads that card, fills the views and copies the optional values into fields.
 * Sub-screens for details, setup, extensions, country, dialing code and avatar crop report back
 * through onActivityResult, which writes those same fields. The save button checks the phone
 * number, builds a map from the fields and view state, and submitEdit posts it; on success it
 * posts an EventBus message and finishes.
 */
package com.lanlenex.cnamecard.createcarte;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.CountryCodeActivity;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.activities.register.CountryAreaActivity;
import com.lanlenex.cnamecard.bean.CountrysResponse;
import com.lanlenex.cnamecard.bean.EditCardBean;
import com.lanlenex.cnamecard.bean.IndustryBean;
import com.lanlenex.cnamecard.bean.JsonBean1;
import com.lanlenex.cnamecard.cartedetail.CarteDetailActivity;
import com.lanlenex.cnamecard.cartesetup.CarteSetupActivity;
import com.lanlenex.cnamecard.cartesetup.ExtensionsActivity;
import com.lanlenex.cnamecard.cauthentication.CAuthenticationFeeActivity;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CityPickerUtils;
import com.lanlenex.cnamecard.utils.FileUpLoadHelp;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.UploadListener;
import com.lanlenex.cnamecard.view.CircleImageView;
import com.mf.network.RetrofitClient;
import com.mf.protocol.ProtocolUtil;
import com.mf.upload.StringTools;
import com.mf.utils.AppUtils;
import com.mf.utils.LogUtils;
import com.mf.utils.PictureUtil;
import com.mf.utils.PreferenceUtils;
import com.mf.utils.VerificationUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：创建名片
 */

public class CarteActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Shows either the loaded card's head image, resolved to a full URL, or the freshly cropped
     * local file stored under the "storeAddress" preference.
     */
    @BindView(R.id.avatar_img)//头像
            CircleImageView avatarImg;
    @BindView(R.id.name)//姓名
            EditText nameEd;
    @BindView(R.id.company)//公司
            EditText companyEd;
    @BindView(R.id.office)//职位
            EditText officeEd;
    @BindView(R.id.gender_rg)
    RadioGroup genderRg;
    /**
     * Sent as "Sex". It is 1 when the men button is checked and 0 for women, starting at 1 until
     * onCheckedChanged reports a change.
     */
    int genderTag = 1;//性别
    @BindView(R.id.privacy_rg)//是否要展示手机号码选项
            RadioGroup privacyRg;
    /**
     * Sent as "MobileSecrecyStatus". It is 1 for privacy_protection and 0 for fully_open, mirrored
     * from privacyRg by onCheckedChanged.
     */
    int privacyTag = 0;//隐私加密
    @BindView(R.id.switch_1)//容忍度
            Switch aSwitch;
    /**
     * Sent as "TolerantStatus". It is 1 while aSwitch is checked and 0 otherwise, kept in step by
     * the CompoundButton listener.
     */
    int switchTag = 0;//是否开启
    @BindView(R.id.indus_hint)//所属行业
            TextView industry;
    /**
     * Sent as "TradeID". It stays -1 until a card is loaded or the industry picker sets it from
     * secondaryIndustryID at the chosen pair of indices.
     */
    int tradeID = -1;
    /**
     * The top-level industry name, sent as "TopTrade". In showPickerView a local variable of the
     * same name hides this field, so the picker writes it through CarteActivity.this.
     */
    String primaryIndustryName = "";
    /**
     * Sent as "CardCity". The city picker stores here only the text after the last dash of its
     * content, for example "A-B-C" gives "C".
     */
    String cityName = "";
    /**
     * Sent as "TradeName". It holds "primary-secondary" from the picker, for example "A-A1", or
     * the loaded card's trade name.
     */
    String indusrtyContent = "";
    /**
     * Sent as "AreaName". It holds the picker content with dashes turned into spaces, for example
     * "A-B-C" becomes "A B C", or the loaded card's area name.
     */
    String areaContent = "";
    @BindView(R.id.city_view)//城市的view
            View cityView;
    @BindView(R.id.area)//城市
            RelativeLayout areaContext;
    @BindView(R.id.industry)//行业
            RelativeLayout industryContext;
    @BindView(R.id.area_hint)//城市
            TextView areaHint;
    /**
     * primaryIndustry, secondaryIndustry and secondaryIndustryID are parallel. Index i of
     * primaryIndustry matches list i in the other two, and position j inside those lists pairs a
     * second-level name with its id, which is how the picker's (option1, option2) becomes tradeID.
     */
    private List<String> primaryIndustry;
    private List<List<String>> secondaryIndustry;//二级自列表
    private List<List<Integer>> secondaryIndustryID;//二级自列表的id
    /**
     * Raw beans parsed from the industry response. showPickerView reads the first-column name from
     * here by option1, so its order must match primaryIndustry.
     */
    private List<IndustryBean> industryList;
    /**
     * A single field reused for each outgoing request. initIndustry and initData replace it with
     * base params, and the save click replaces it with a fresh HashMap.
     */
    Map<String, Object> map;
    @BindView(R.id.telephone_number)
    EditText telephoneEd;
    /**
     * Its tag holds the country id as an Integer, set from the loaded card or from the
     * country-area result. The city picker parses that id back with Integer.parseInt to limit the
     * choices.
     */
    @BindView(R.id.country_code_tv)
    TextView countryCodeTv;
    /**
     * The text shows "+" and the dialing code, and the tag holds the bare code string that the
     * save click validates the number against and sends as "Country".
     */
    @BindView(2131296395)
    TextView areaCodeTv;
    /**
     * These two request codes sit next to 1, 2 and 3 used by CARDDETAIL, CARTESETUP and EXTENSION,
     * so one switch in onActivityResult can tell all five results apart, together with the crop
     * library's code.
     */
    private final static int REQUEST_CODE_COUNTRYCODE = 4;
    private final static int REQUEST_CODE_COUNTRYAREA = 5;
    @BindView(R.id.country_code_ll)
    LinearLayout countryCodeLl;

    private List<JsonBean1> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemIds = new ArrayList<>();

    private String TAG = CarteActivity.class.getSimpleName();
    private Thread thread;
    /**
     * Raw lists of business and position names. They are filled from the loaded card or rebuilt by
     * splitting the comma string returned by the detail screen, and are passed to
     * CarteDetailActivity as Serializable extras.
     */
    ArrayList businessList = new ArrayList();
    ArrayList positionList = new ArrayList();
    /**
     * These values serve both as request codes for the sub-screens and, through setRequestTag, as
     * tags on the OkHttp requests.
     */
    private final int CARDDETAIL = 1;
    private final int CARTESETUP = 2;
    private final int EXTENSION = 3;
    /**
     * Guards against double submission. The save click sets it to true before the request, and it
     * goes back to false only when the server reports failure or the request errors.
     */
    private boolean isclick = false;
    /**
     * Together with the following string fields, holds the optional card details. They are filled
     * from the loaded card's optional block or from the detail and setup results, and are sent
     * unchanged in the save map.
     */
    String telephoneNumber = "";//电话号码
    String email = "";//邮箱
    String address = "";//地址
    String locate = "";//定位
    String mPositionNameStr = "";//职位
    String mBusinessNameStr = "";//生意
    String qqEd = "";//qq
    String wechatEd = "";//wechat
    String weiboEd = "";//weibo
    String greeting = "";
    String audiopath = "";
    /**
     * Together with privicyState and sendstate, filled from the loaded card or the setup result,
     * forwarded to CarteSetupActivity and sent on save.
     */
    int voiceUrlDuration;//语音时长
    int privicyState;//隐私
    int sendstate;//发送

    /**
     * Each feature switch starts at 1, the same fallback the EXTENSION result uses with
     * getIntExtra, so an absent extra leaves a switch at 1.
     */
    int voiceSwitch = 1;//语音
    int citySwitch = 1;//地址
    int autobiographySwitch = 1;//自传
    int diaryButton = 1;//日记
    int albumButton = 1;//图册
    int videoButton = 1;//视频
    int liveBroadcastButton = 1;//直播
    int redEnvelopeButton = 1;//小红包
    /**
     * The server-side head image path sent as "HeadImageUrl". It comes from the loaded card or
     * from the last entry of the upload response's "data" array. The full URL is built only for
     * display, so resaving sends the stored value unchanged.
     */
    String QrCodeURL = "";//头像地址

    /**
     * Starts the industry download right after the layout is set, so the picker's lists are
     * usually ready before the user opens it. The soft keyboard starts hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersionBar(R.color.white);
        setContentView(R.layout.activity_carte);
        initIndustry();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void init() {


        // showPickerView and the industry response append into these lists, so they must exist
        // before either runs.
        secondaryIndustry = new ArrayList<>();
        secondaryIndustryID = new ArrayList<>();
        industryList = new ArrayList<>();
        primaryIndustry = new ArrayList<>();


        setLeftImg(R.drawable.ic_arrow_back);
        setToolbarTitle(R.string.create_card);
        setRightTitle(R.string.save);
        showRightText();
    }

    @Override
    protected void initListener() {
        // The activity itself listens to both radio groups and the switch. The RadioGroup callback
        // tells the groups apart by view id.
        genderRg.setOnCheckedChangeListener(this);
        privacyRg.setOnCheckedChangeListener(this);
        aSwitch.setOnCheckedChangeListener(this);
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number and the dialing code are checked together. The code is read from the
                // tag of areaCodeTv, which starts at 86 (layout), initData fills from the loaded card and
                // onActivityResult fills from the country-code picker. The same value is sent as
                // "Country".
                final String numString = StringTools.getStringRemoveNull(telephoneEd.getText().toString(), "");
                String countrycode = StringTools.getStringRemoveNull(areaCodeTv.getTag().toString(), "");
                //判断手机号码
                boolean isMobile = VerificationUtil.isPhone(CarteActivity.this, countrycode, numString);
                if (!isMobile) {
                    return;
                }
                // A second tap while a request is pending, or after a successful save, returns
                // here. The flag is flipped just below, before the map is built.
                if (isclick) {
                    return;
                }
                //设置不能点击
                isclick = !isclick;
                map = new HashMap<>();
                // AutoID goes into the map only once a card id is known, either from the intent in
                // initData or from the "data" of a successful submit.
                if (autoId != null && !autoId.equals("")) {
                    map.put("AutoID", autoId);
                }
                map.put("cmd", "editBusinessCard");
                map.put("Sex", genderTag);
                map.put("HeadImageUrl", QrCodeURL);
                map.put("RealName", nameEd.getText().toString());
                map.put("CompanyName", companyEd.getText().toString());
                map.put("Position", officeEd.getText().toString());
                map.put("Mobile", numString);
                map.put("MobileSecrecyStatus", privacyTag);
                map.put("TradeID", tradeID);
                map.put("TradeName", indusrtyContent);
                map.put("TopTrade", primaryIndustryName);
                map.put("AreaName", areaContent);
                map.put("CardCity", cityName);
                map.put("TolerantStatus", switchTag);
                map.put("Country", countrycode);
                map.put("TelePhone", telephoneNumber);
                map.put("Email", email);
                map.put("Adress", address);
                map.put("Location", locate);
                map.put("QQAccount", qqEd);
                map.put("WechatAccount", wechatEd);
                map.put("WeiboAccount", weiboEd);
                map.put("PositionNameStr", mPositionNameStr);
                map.put("BusinessNameStr", mBusinessNameStr);
                map.put("PrivacyStatus", privicyState);
                //将状态同步过来
                map.put("SendStatus", sendstate);
                //问候语
                map.put("WechatGreetings", greeting);
                //语音
                map.put("VoiceUrl", audiopath);
                //语音时常
                map.put("VoiceUrlDuration", voiceUrlDuration);
                //语音开关
                map.put("VoiceButton", voiceSwitch);
                //城市开关
                map.put("LocationButton", citySwitch);
                //自传开关
                map.put("AutobiographyButton", autobiographySwitch);
                //日记开关
                map.put("DiaryButton", diaryButton);
                //图册开关
                map.put("AlbumButton", albumButton);
                //视频开关
                map.put("VideoButton", videoButton);
                //直播
                map.put("LiveBroadcastButton", liveBroadcastButton);
                //红包
                map.put("RedEnvelopeButton", redEnvelopeButton);
                // The area tag can be a String id from the city picker, an int from the loaded
                // card, or null after a country change or when the loaded card has no country id.
                // A null tag is sent as 0.
                if (areaHint.getTag() == null) {
                    map.put("AreaID", 0);
                } else {
                    map.put("AreaID", areaHint.getTag());
                }
                // The progress bar shown here is hidden in both onNext and onError of submitEdit.
                displayProgressBar(false);
                submitEdit(map);
            }
        });
        // throttleFirst lets the first tap through and drops further taps for 1.5 s, so a quick
        // double tap opens only one city picker.
        RxView.clicks(areaContext).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                hideKeyboard(industryContext);
                // Relies on the country id tag having been set, either by the loaded card or by
                // the country-area result. The area row is hidden while the loaded card has no
                // country id and is shown only after a country is chosen.
                final int code = Integer.parseInt(countryCodeTv.getTag().toString());
                CityPickerUtils.BuilderConfig.newInstance(CarteActivity.this)
                        .setContentTextSize(16)
                        .setCountryCode(code)
                        .setTitleText(getString(R.string.select_city))
                        .setListener((areaIDStr, content) -> {
                            if (areaIDStr != null) {
                                // The ids come as a dash-joined path and only the last one is kept
                                // as the area id, for example "3-45-678" stores "678".
                                String[] areaStringId = areaIDStr.split("-");
                                if (areaStringId.length > 0) {
                                    areaHint.setTag(areaStringId[areaStringId.length - 1]);
                                }
                            }
                            if (content != null) {
                                String areaName = content;
                                areaName = areaName.replace("-", " ");
                                areaHint.setText(areaName);
                                // saved as the card's area and city (its last part)
                                areaContent = areaName;
                                // When the content has no dash, lastIndexOf returns -1 and
                                // substring(0) keeps the whole name as the city.
                                cityName = content.substring(content.lastIndexOf('-') + 1);
                            }
                        })
                        .build()
                        .showCityPickerView();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // Opens the country list. The chosen name and id come back under REQUEST_CODE_COUNTRYAREA,
        // with taps within 1 s of the first one ignored.
        RxView.clicks(countryCodeLl).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                pushActivityForResult(CountryAreaActivity.class, REQUEST_CODE_COUNTRYAREA);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        //logic even select phone code area
        RxView.clicks(areaCodeTv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                pushActivityForResult(CountryCodeActivity.class, REQUEST_CODE_COUNTRYCODE);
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
     * autoID holds only the intent extra. autoId starts as its copy, can later be replaced by the
     * id a successful submit returns, and is the value that save and the sub-screens use.
     */
    String autoID;
    String autoId;

    /**
     * Sets the default greeting first, so a new card has one. When an id was passed, the greeting
     * is later overwritten by the loaded card's optional values.
     */
    @Override
    protected void initData() {
        greeting = getResources().getString(R.string.default_greetings);
        autoID = getIntent().getStringExtra("autoID");

        LogUtils.d(TAG, "编辑名片的id:" + autoID);
        if (autoID != null) {
            setToolbarTitle(R.string.edit_card);
            autoId = autoID;

            if (map != null) {
                map.clear();
            }
            // Builds the detail request from the shared base params plus AutoID. It is tagged
            // CARDDETAIL so it can be told apart from the industry request.
            map = RequestParam.getBaseParam();
            map.put("AutoID", autoID);
            displayProgressBar(false);
            OkHttpUtils.get().url(ApiUrlUtil.editBusinessCard()).params(map).tag(setRequestTag(CARDDETAIL)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hiddenProgressBar();
                    // A cancelled call ends silently apart from the log line. Other failures are
                    // shown to the user.
                    if (!call.isCanceled()) {
                        toastError(e);
                    }
                    LogUtils.d(TAG, "响应失败：" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    hiddenProgressBar();
                    Gson gson = new Gson();
                    JsonObject jsonObj = null;
                    LogUtils.d(TAG, response);
                    jsonObj = new JsonParser().parse(response).getAsJsonObject();
                    // Only a true "flag" leads to reading "data" as an EditCardBean. Otherwise the
                    // views keep their defaults.
                    boolean isSccess = jsonObj.get("flag").getAsBoolean();
                    if (isSccess) {
                        EditCardBean beans = gson.fromJson(jsonObj.get("data").getAsJsonObject(),
                                EditCardBean.class);
                        if (beans.getHeadImageUrl() != null) {
                            // ProtocolUtil turns the stored path into a full URL for loading the
                            // image, while QrCodeURL keeps the stored value for the next save.
                            String url = ProtocolUtil.getFullServerUrl(beans.getHeadImageUrl());
                            AppUtils.load(avatarImg, url);
                            QrCodeURL = beans.getHeadImageUrl();
                        }
                        if (beans.getPosition() != null) {
                            officeEd.setText(beans.getPosition());
                        }
                        if (beans.getTopTrade() != null) {
                            primaryIndustryName = beans.getTopTrade();
                        }
                        if (beans.getAreaName() != null) {
                            areaContent = beans.getAreaName();
                        }
                        if (beans.getCardCity() != null) {
                            cityName = beans.getCardCity();
                        }
                        // Sex 0 selects women and any other value selects men. check() notifies
                        // the group's change listener, which is how genderTag picks up the loaded
                        // value once initListener has registered it.
                        if (beans.getSex() == 0) {
                            genderRg.check(R.id.women);
                        } else {
                            genderRg.check(R.id.men);
                        }
                        if (beans.getRealName() != null) {
                            nameEd.setText(beans.getRealName());
                            Editable etInput = nameEd.getText();
                            // Moves the cursor to the end of the loaded name so typing continues
                            // after it.
                            Selection.setSelection(etInput, etInput.length());
                        }
                        // The dialing code is replaced only when the card has a non-empty country.
                        // Otherwise the layout's default text and tag stay.
                        if (!TextUtils.isEmpty(beans.getCountry())) {
                            areaCodeTv.setText("+" + beans.getCountry());
                            areaCodeTv.setTag(beans.getCountry());
                        }

                        if (beans.getCompanyName() != null)
                            companyEd.setText(beans.getCompanyName());
                        if (beans.getPosition() != null)
                            officeEd.setText(beans.getPosition());
                        if (beans.getMobile() != null)
                            telephoneEd.setText(beans.getMobile());
                        // Status 0 checks fully_open and anything else checks privacy_protection,
                        // which in turn sets privacyTag through the listener.
                        if (beans.getMobileSecrecyStatus() == 0) {
                            privacyRg.check(R.id.fully_open);
                        } else {
                            privacyRg.check(R.id.privacy_protection);
                        }
                        if (beans.getTradeName() != null) {
                            industry.setText(beans.getTradeName());
                            indusrtyContent = beans.getTradeName();
                        }
                        if (beans.getAreaName() != null) {
                            areaHint.setText(beans.getAreaName());
                        }
                        // Setting the switch's checked state notifies its listener when the state
                        // changes, which keeps switchTag in step with the loaded value.
                        if (beans.getTolerantStatus() == 0) {
                            aSwitch.setChecked(false);
                        } else {
                            aSwitch.setChecked(true);
                        }
                        tradeID = beans.getTradeID();
                        countryCodeTv.setText(StringTools.getStringRemoveNull(beans.getAreaCountryName(), ""));
                        // The tag is an Integer here, which the city picker later parses from its
                        // string form. A country id of 0 or less hides the area row and clears the
                        // area so that save sends AreaID 0.
                        countryCodeTv.setTag(beans.getAreaCountryID());
                        if (beans.getAreaCountryID() <= 0) {
                            areaContext.setVisibility(View.GONE);
                            areaHint.setText("");
                            areaHint.setTag(null);
                        } else {
                            areaContext.setVisibility(View.VISIBLE);
                            areaHint.setText(StringTools.getStringRemoveNull(beans.getAreaName(), ""));
                            areaHint.setTag(beans.getAreaID());
                        }
                        // When the card has no optional block, every optional field keeps its
                        // current value, including the default greeting and the feature switches
                        // at 1.
                        EditCardBean.OptionalResultVoBean optionalResultVoBean = beans.getOptionalResultVo();
                        if (optionalResultVoBean != null) {
                            telephoneNumber = optionalResultVoBean.getTelePhone();
                            email = optionalResultVoBean.getEmail();
                            address = optionalResultVoBean.getAdress();
                            locate = optionalResultVoBean.getLocation();


                            List<EditCardBean.OptionalResultVoBean.PositionListBean> positionListBeans = optionalResultVoBean.getPositionList();
                            // Names are appended to positionList and joined with commas, for
                            // example ["Sales", "Design"] gives "Sales,Design". The CARDDETAIL
                            // result splits the same format back into the list.
                            if (positionListBeans != null && positionListBeans.size() > 0) {
                                for (int i = 0; i < positionListBeans.size(); i++) {
                                    EditCardBean.OptionalResultVoBean.PositionListBean b = positionListBeans.get(i);
                                    positionList.add(b.getPositionName());

                                }
                                mPositionNameStr = TextUtils.join(",", positionList);
                            }
                            List<EditCardBean.OptionalResultVoBean.BusinessListBean> businessListBeans = optionalResultVoBean.getBusinessList();

                            // Handled the same way as positions: businessList gets each name and
                            // mBusinessNameStr gets the comma-joined form sent on save.
                            if (businessListBeans != null && businessListBeans.size() > 0) {
                                for (int i = 0; i < businessListBeans.size(); i++) {
                                    EditCardBean.OptionalResultVoBean.BusinessListBean b = businessListBeans.get(i);
                                    businessList.add(b.getBusinessName());
                                }
                                mBusinessNameStr = TextUtils.join(",", businessList);
                            }

                            qqEd = optionalResultVoBean.getQQAccount();
                            wechatEd = optionalResultVoBean.getWechatAccount();
                            weiboEd = optionalResultVoBean.getWeiboAccount();

                            privicyState = optionalResultVoBean.getPrivacyStatus();
                            sendstate = optionalResultVoBean.getSendStatus();
                            greeting = optionalResultVoBean.getWechatGreetings();
                            audiopath = optionalResultVoBean.getVoiceUrl();
                            voiceUrlDuration = optionalResultVoBean.getVoiceUrlDuration();

                            LogUtils.d(TAG, "audiopath:" + audiopath);

                            // Each feature switch is taken from the card as is, overriding the
                            // defaults of 1, and is forwarded to ExtensionsActivity when that
                            // screen is opened.
                            voiceSwitch = optionalResultVoBean.getVoiceButton();
                            citySwitch = optionalResultVoBean.getLocationButton();
                            autobiographySwitch = optionalResultVoBean.getAutobiographyButton();
                            diaryButton = optionalResultVoBean.getDiaryButton();
                            albumButton = optionalResultVoBean.getAlbumButton();
                            videoButton = optionalResultVoBean.getVideoButton();
                            liveBroadcastButton = optionalResultVoBean.getLiveBroadcastButton();
                            redEnvelopeButton = optionalResultVoBean.getRedEnvelopeButton();
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches all trades with tag CARTESETUP and appends them into the parallel industry lists. It
     * runs from onCreate and again from showPickerView whenever those lists are still empty.
     */
    private void initIndustry() {

        if (map != null)
            map.clear();
        map = RequestParam.getBaseParam();
        OkHttpUtils.get().url(ApiUrlUtil.getAllrade()).params(map).tag(setRequestTag(CARTESETUP)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Cancelled calls are not toasted, and only for them is the stack trace printed.
                if (!call.isCanceled()) {
                    toastError(e);
                }
                LogUtils.d(TAG, "响应失败：" + e.getMessage());
                if (call.isCanceled()) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                JsonObject jsonObj = new JsonObject();
                Gson gson = new Gson();
                jsonObj = gson.fromJson(response, JsonObject.class);
                boolean isSccess = jsonObj.get("flag").getAsBoolean();
                // The lists are filled only when "flag" is true. Otherwise they stay empty and the
                // next picker tap requests the trades again.
                if (isSccess) {
                    JsonArray jsonArray = jsonObj.get("data").getAsJsonArray();
                    industryList = gson.fromJson(jsonArray, new TypeToken<List<IndustryBean>>() {
                    }.getType());
                    LogUtils.d(TAG, "industryList:" + industryList.toString() + "size:" + industryList.size());
                    for (int i = 0; i < industryList.size(); i++) {
                        //一级行业
                        primaryIndustry.add(industryList.get(i).getIndustryName());
                        //二级行业
                        List<String> children = new ArrayList<>();
                        List<Integer> childrenID = new ArrayList<>();
                        // A top-level industry with no sub-list becomes its own single child with
                        // its own AutoID, so the second column is never empty. For example a
                        // childless "A" with id 7 gives children ["A"] and ids [7], and picking it
                        // sets tradeID to 7.
                        if (industryList.get(i).getSubordinateList() == null || industryList.get(i).getSubordinateList().size() == 0) {
                            children.add(industryList.get(i).getIndustryName());
                            childrenID.add(industryList.get(i).getAutoID());
                        } else {
                            for (int c = 0; c < industryList.get(i).getSubordinateList().size(); c++) {
                                children.add(industryList.get(i).getSubordinateList().get(c).getIndustryName());
                                childrenID.add(industryList.get(i).getSubordinateList().get(c).getAutoID());
                            }
                        }
                        secondaryIndustry.add(children);
                        secondaryIndustryID.add(childrenID);
                    }

                }
            }
        });
    }

    /**
     * ButterKnife routes clicks on these listed view ids to this method, and the switch below
     * picks the action by id.
     */
    @OnClick({R.id.avatar_img, R.id.cart_setup, R.id.certification_center,
            R.id.detail_message, R.id.function_management, R.id.industry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_img://选择头像
                // Lets the user pick one image. The path of the first result is opened in the crop
                // screen with guidelines shown and rotation and flipping turned off, and the
                // cropped image comes back in onActivityResult under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                AlbumHelp.albumSelect(this, 1, new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        String mUrl = result.get(0).getPath();
                        CropImage.activity(Uri.fromFile(new File(mUrl)))
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setAllowRotation(false)
                                .setAllowFlipping(false)
                                .start(CarteActivity.this);
                    }
                }, new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {

                    }
                });
                break;
            case R.id.cart_setup:
                // Sends the current setup values, plus autoId when known. The screen returns them
                // under the same keys, which the CARTESETUP branch of onActivityResult reads.
                Intent intent = new Intent(CarteActivity.this, CarteSetupActivity.class);
                if (autoId != null) {
                    intent.putExtra("autoId", autoId);
                }
                intent.putExtra("privicy", privicyState);
                intent.putExtra("sendstate", sendstate);
                intent.putExtra("greeting", greeting);
                intent.putExtra("audiopath", audiopath);
                intent.putExtra("voiceUrlDuration",voiceUrlDuration);
                pushActivityForResult(intent, CARTESETUP);
                break;
            case R.id.certification_center:
                // Started without expecting a result, so nothing from that screen flows back into
                // the card fields.
                Intent feeIntent = new Intent(this, CAuthenticationFeeActivity.class);
                feeIntent.putExtra("autoId", autoId);
                startActivity(feeIntent);
                break;
            case R.id.detail_message:
                // Sends the contact fields and the position and business lists. The detail screen
                // returns the lists as comma-joined strings, which the CARDDETAIL branch splits
                // back.
                Intent detailIntent = new Intent(this, CarteDetailActivity.class);
                detailIntent.putExtra("telephoneNumber", telephoneNumber);
                detailIntent.putExtra("email", email);
                detailIntent.putExtra("address", address);
                detailIntent.putExtra("locate", locate);
                detailIntent.putExtra("PositionNameStr", positionList);
                detailIntent.putExtra("BusinessNameStr", businessList);
                detailIntent.putExtra("qqEd", qqEd);
                detailIntent.putExtra("wechatEd", wechatEd);
                detailIntent.putExtra("weiboEd", weiboEd);
                pushActivityForResult(detailIntent, CARDDETAIL);
                break;
            case R.id.function_management:
                // Sends all eight feature switches under the same keys the EXTENSION branch reads
                // back, with each defaulting to 1 there.
                Intent extensionsIntent = new Intent(this, ExtensionsActivity.class);
                extensionsIntent.putExtra("voiceSwitch", voiceSwitch);
                extensionsIntent.putExtra("citySwitch", citySwitch);
                extensionsIntent.putExtra("autobiographySwitch", autobiographySwitch);
                extensionsIntent.putExtra("diaryButton", diaryButton);
                extensionsIntent.putExtra("albumButton", albumButton);
                extensionsIntent.putExtra("videoButton", videoButton);
                extensionsIntent.putExtra("liveBroadcastButton", liveBroadcastButton);
                extensionsIntent.putExtra("redEnvelopeButton", redEnvelopeButton);
                pushActivityForResult(extensionsIntent, EXTENSION);
                break;
            case R.id.industry:
                hideKeyboard(industryContext);
                showPickerView();
                break;
            case R.id.area:
                hideKeyboard(industryContext);
                final int code = Integer.parseInt(countryCodeTv.getTag().toString());
                CityPickerUtils.BuilderConfig.newInstance(this)
                        .setContentTextSize(16)
                        .setCountryCode(code)
                        .setTitleText(getString(R.string.select_city))
                        .setListener((areaIDStr, content) -> {
                            if (areaIDStr != null) {
                                String[] areaStringId = areaIDStr.split("-");
                                if (areaStringId.length > 0) {
                                    areaHint.setTag(areaStringId[areaStringId.length - 1]);
                                }
                            }
                            if (content != null) {
                                String areaName = content;
                                areaName = areaName.replace("-", " ");
                                areaHint.setText(areaName);
                            }
                        })
                        .build()
                        .showCityPickerView();
                break;
            //选择国家区号
            case 2131296395:
                pushActivityForResult(CountryCodeActivity.class, REQUEST_CODE_COUNTRYCODE);
                break;
            case R.id.country_code_ll:
                pushActivityForResult(CountryAreaActivity.class, REQUEST_CODE_COUNTRYAREA);
                break;
            default:
                break;
        }
    }

    private void uploadImg(ArrayList<AlbumFile> selectImage) {
        Map<String, String> data = new HashMap<>();
        String mUrl = selectImage.get(0).getPath();
        PreferenceUtils.setPrefString(this, "storeAddress", mUrl);
        //创建 RequestBody
        File file = new File(mUrl);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imgPart = MultipartBody.Part.createFormData("uploadFile_1", file.getName(), body);
        data.put("InputName", "uploadFile_");
        data.put("CategoryName", "im");
        data.put("FileTotal", "1");
        RetrofitClient.getRequestServes(this).uploadImg(data, imgPart).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonObject jsonObject) {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a new two-column picker on each call. When the industry lists are still empty it
     * shows nothing and requests the trades instead, so the user has to tap again once they
     * arrive.
     */
    private void showPickerView() {            //弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // Reads the first-column name from industryList and the second from
                // secondaryIndustry, guarding against empty lists. For option1=2 and option2=0
                // with names "A" and "A1" it gives "A-A1", and tradeID becomes
                // secondaryIndustryID.get(2).get(0).
                String primaryIndustryName = "";
                if (industryList.size() > 0) {
                    primaryIndustryName = industryList.get(option1).getIndustryName();
                }
                String secondaryIndustryName = "";
                if (secondaryIndustry.size() > 0 && secondaryIndustry.get(option1).size() > 0) {

                    secondaryIndustryName = secondaryIndustry.get(option1).get(option2);

                }
                indusrtyContent = primaryIndustryName + "-" + secondaryIndustryName;
                CarteActivity.this.primaryIndustryName = primaryIndustryName;
                tradeID = secondaryIndustryID.get(option1).get(option2);
                industry.setText(indusrtyContent);

            }
        }).setTitleText(getString(R.string.register_cool_industy_select))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setCyclic(false, false, false)
                .build();

        if (primaryIndustry == null) primaryIndustry = new ArrayList<>();
        if (secondaryIndustry == null) secondaryIndustry = new ArrayList<>();
        // Both columns get their data only when both lists hold entries, and setPicker links them
        // so the second column follows the first.
        if (primaryIndustry != null && primaryIndustry.size() > 0 && secondaryIndustry != null && secondaryIndustry.size() > 0) {
            pvOptions.setPicker(primaryIndustry, secondaryIndustry);//二级选择器
            pvOptions.show();
        } else {
            initIndustry();
        }
    }

    /**
     * Posts the save map on an IO thread and handles the result on the main thread, where the
     * progress bar, toasts and finish() can run.
     */
    private void submitEdit(Map params) {
        LogUtils.e("提交编辑内容", params);
        RetrofitClient.getRequestServes(this).getBusinessCard(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                hiddenProgressBar();
                boolean isSccess = jsonObject.get("flag").getAsBoolean();
                LogUtils.d(TAG, jsonObject.toString());
                if (isSccess) {
                    String tips = null;
                    // When "msgEmpty" is false, the response carries the card id in "data" and a
                    // message to show, with double quotes stripped before toasting.
                    if (!jsonObject.get("msgEmpty").getAsBoolean()) {
                        autoId = jsonObject.get("data").getAsString();
                        tips = jsonObject.get("message").getAsString();
                        toast(tips.replace("\"", ""));
                    }
                    // Tells other screens that the card changed, then closes. isclick stays true
                    // so no second save starts while the activity finishes.
                    BaseMsg msg = new BaseMsg("NamecardDetailActivity", 1);
                    EventBus.getDefault().post(msg);
                    finish();
                    isclick = true;
                } else {
                    // On failure the server's message is shown and isclick goes back to false so
                    // the user can save again after fixing the input.
                    String errmsg = jsonObject.get("message").getAsString();
                    toast(errmsg.replace("\"", ""));
                    isclick = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network or parsing error also hides the progress bar and re-enables saving.
                hiddenProgressBar();
                isclick = false;
                LogUtils.d(TAG, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the two known buttons of a group leaves that group's tag
        // unchanged.
        if (group.getId() == R.id.gender_rg) {
            if (checkedId == R.id.men) {
                genderTag = 1;
            } else if (checkedId == R.id.women) {
                genderTag = 0;
            }
        } else if (group.getId() == R.id.privacy_rg) {
            if (checkedId == R.id.privacy_protection) {
                privacyTag = 1;
            } else if (checkedId == R.id.fully_open) {
                privacyTag = 0;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only aSwitch registers this listener, so the single switchTag field is enough.
        if (isChecked) {
            switchTag = 1;
        } else {
            switchTag = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "requestCode" + requestCode + "   resultCode:" + resultCode);
        // Dispatches on the request code. The three sub-screen branches read the returned values
        // without looking at resultCode, while the crop, dialing-code and country branches act
        // only on RESULT_OK.
        switch (requestCode) {
            case CARDDETAIL:
                telephoneNumber = data.getStringExtra("telephoneNumber");
                email = data.getStringExtra("email");
                address = data.getStringExtra("address");
                locate = data.getStringExtra("locate");
                mPositionNameStr = data.getStringExtra("PositionNameStr");
                mBusinessNameStr = data.getStringExtra("BusinessNameStr");
                qqEd = data.getStringExtra("qqEd");
                wechatEd = data.getStringExtra("wechatEd");
                weiboEd = data.getStringExtra("weiboEd");
                // Both lists are rebuilt from the returned comma strings, for example
                // "Sales,Design" gives ["Sales", "Design"]. An empty or null string leaves the
                // list empty.
                try {
                    positionList.clear();
                    businessList.clear();
                    if (!TextUtils.isEmpty(mPositionNameStr)) {
                        String[] s = mPositionNameStr.split(",");
                        for (int i = 0; i < s.length; i++) {
                            positionList.add(s[i]);
                        }
                    }
                    if (!TextUtils.isEmpty(mBusinessNameStr)) {
                        String[] b = mBusinessNameStr.split(",");
                        for (int i = 0; i < b.length; i++) {
                            businessList.add(b[i]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.d(TAG, cardDetailtoString());
                break;
            case CARTESETUP:
                // Privacy, send status and voice duration fall back to 0 when their extras are
                // absent, while the greeting and audio path take whatever the intent holds.
                privicyState = data.getIntExtra("privicy", 0);
                sendstate = data.getIntExtra("sendstate", 0);
                greeting = data.getStringExtra("greeting");
                audiopath = data.getStringExtra("audiopath");
                voiceUrlDuration = data.getIntExtra("voiceUrlDuration",0);
                LogUtils.d(TAG, carteSetUptoString());
                break;
            case EXTENSION:
                voiceSwitch = data.getIntExtra("voiceSwitch", 1);
                citySwitch = data.getIntExtra("citySwitch", 1);
                autobiographySwitch = data.getIntExtra("autobiographySwitch", 1);
                diaryButton = data.getIntExtra("diaryButton", 1);
                albumButton = data.getIntExtra("albumButton", 1);
                videoButton = data.getIntExtra("videoButton", 1);
                liveBroadcastButton = data.getIntExtra("liveBroadcastButton", 1);
                redEnvelopeButton = data.getIntExtra("redEnvelopeButton", 1);
                LogUtils.d(TAG, toString());
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // On RESULT_OK the cropped file's path is stored under "storeAddress" and then
                // uploaded. View updates from the upload callbacks are posted with runOnUiThread.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    displayProgressBar();
                    String path = PictureUtil.getImagePath(this, result.getUri());
                    LogUtils.d(TAG, path);
                    PreferenceUtils.setPrefString(CarteActivity.this, "storeAddress", path);
                    FileUpLoadHelp.uploadImg(CarteActivity.this, path, new UploadListener() {
                        @Override
                        public void upLoadSuccess(JsonObject jsobj) {
                            LogUtils.d(TAG, jsobj.toString());
                            if (jsobj != null) {
                                boolean flag = jsobj.get("flag").getAsBoolean();
                                JsonArray jsonArrayDate = jsobj.getAsJsonArray("data");
                                if (flag) {
                                    // Each element overwrites QrCodeURL, so the last path in
                                    // "data" wins. A single-file upload gives exactly one.
                                    for (JsonElement str : jsonArrayDate) {
                                        QrCodeURL = str.getAsString();
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hiddenProgressBar();
                                        // The avatar is redrawn from the local path stored before
                                        // the upload, not from the returned server path.
                                        AppUtils.load(avatarImg, PreferenceUtils.getPrefString(CarteActivity.this, "storeAddress", ""));
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hiddenProgressBar();
                                }
                            });

                        }
                    });
                }
                break;
            case REQUEST_CODE_COUNTRYCODE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        CountrysResponse.CountryListBean countryListBean = (CountrysResponse.CountryListBean) data.getSerializableExtra("country_code");
                        if (countryListBean != null) {
                            // The chosen code's value is shown after "+ " and stored as the tag
                            // that the save click validates against.
                            areaCodeTv.setText("+ " + countryListBean.getValue());
                            areaCodeTv.setTag(countryListBean.getValue());
                        }
                    }
                }
                break;
            case REQUEST_CODE_COUNTRYAREA:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Stores the country name and its Integer id, shows the area row and
                        // clears the previous area, so a city from the old country is not sent.
                        // AreaID stays 0 until a new city is picked.
                        String countryName = data.getStringExtra("country_area");
                        int countryID = data.getIntExtra("autoID", 0);
                        countryCodeTv.setText(countryName);
                        countryCodeTv.setTag(countryID);
                        areaContext.setVisibility(View.VISIBLE);
                        cityView.setVisibility(View.VISIBLE);
                        areaHint.setText("");
                        areaHint.setTag(null);

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the log line written after the detail result: the phone field's view plus the contact
     * and list strings.
     */
    public String cardDetailtoString() {
        return "CarteActivity{" +
                "telephoneEd=" + telephoneEd +
                ", email='" + email + '\'' +
                ", address='" + address + '\'' +
                ", locate='" + locate + '\'' +
                ", PositionNameStr='" + mPositionNameStr + '\'' +
                ", BusinessNameStr='" + mBusinessNameStr + '\'' +
                ", qqEd='" + qqEd + '\'' +
                ", wechatEd='" + wechatEd + '\'' +
                ", weiboEd='" + weiboEd + '\'' +
                '}';
    }

    /**
     * Builds the log line written after the setup result, covering privacy, send status, greeting
     * and audio path.
     */
    public String carteSetUptoString() {
        return "CarteActivity{" +
                "privicyState=" + privicyState +
                ", sendstate=" + sendstate +
                ", greeting='" + greeting + '\'' +
                ", audiopath='" + audiopath + '\'' +
                '}';
    }

    /**
     * Logged after the extensions result, but it covers only the first three of the eight feature
     * switches.
     */
    @Override
    public String toString() {
        return "CarteActivity{" +
                "voiceSwitch=" + voiceSwitch +
                ", citySwitch=" + citySwitch +
                ", autobiographySwitch=" + autobiographySwitch +
                '}';
    }


}
