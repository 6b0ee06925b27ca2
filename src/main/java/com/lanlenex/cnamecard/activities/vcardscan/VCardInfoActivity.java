/*
 * Lets the user review, correct and save the fields of a scanned or existing business card, then
 * stores the card on the server. Intent extras pick the mode: "card_info" from a scan fills single
 * fields and a local card image, while "isEdit" with "edit" fills fields from a saved card,
 * putting extra comma-separated values into added rows. Saving reads each field group's EditTexts
 * into comma-joined strings through the shared text_tr buffer and checks name, mobile and email.
 * It then either saves directly, or first uploads local images with upLoadCardImg and hands the
 * returned server paths to saveVCardInfo. A one-shot location fix fills locationAddress, a
 * "scan_finish" broadcast closes the screen, and the remark image comes from the camera, the album
 * or a crop through onActivityResult.
 */
package com.lanlenex.cnamecard.activities.vcardscan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.MyScanCardActivity;
import com.lanlenex.cnamecard.bean.ScanCardBean;
import com.lanlenex.cnamecard.bean.ScanCardDetailBean;
import com.lanlenex.cnamecard.bean.ScanCardResponseBean;
import com.lanlenex.cnamecard.bean.UploadFileBean;
import com.lanlenex.cnamecard.bean.VCardBean;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.AppManager;
import com.lanlenex.cnamecard.utils.BitmapUtils;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.lanlenex.cnamecard.view.BottomMenuCameraDialog;
import com.mf.protocol.ProtocolUtil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 扫描出来的人名片信息，然后修改名片或者新建名片信息
 */
public class VCardInfoActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult switches on: the camera capture is started with 1 and
     * the crop started by startPhotoZoom with 3.
     */
    private final static int CAMERA_REQUEST_CODE = 1;
    private final static int PHOTO_REQUEST_CODE = 2;
    private final static int RESULT_REQUEST_CODE = 3;
    /**
     * Directory in which getPath creates the empty target files that camera photos for the remark
     * image are written into.
     */
    private static final String fileParentPath = ConfigUtil.NAMECARDIMGPATH;

    @BindView(R.id.card_img_iv)
    ImageView cardImgIv;
    @BindView(R.id.take_photo_remark_iv)
    ImageView takePhotoRemarkIv;
    @BindView(R.id.remarks_et)
    EditText remarksEt;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.name_add_iv)
    ImageView nameAddIv;
    @BindView(R.id.name_layout)
    LinearLayout nameLayout;
    @BindView(R.id.office_et)
    EditText officeEt;
    @BindView(R.id.office_add_iv)
    ImageView officeAddIv;
    @BindView(R.id.office_layout)
    LinearLayout officeLayout;
    @BindView(R.id.company_et)
    EditText companyEt;
    @BindView(R.id.company_layout)
    LinearLayout companyLayout;
    @BindView(R.id.company_add_tv)
    ImageView companyAddTv;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.phone_number_add_iv)
    ImageView phoneNumberAddIv;
    @BindView(R.id.phone_number_layout)
    LinearLayout phoneNumberLayout;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.phone_add_iv)
    ImageView phoneAddIv;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.fax_et)
    EditText faxEt;
    @BindView(R.id.fax_add_iv)
    ImageView faxAddIv;
    @BindView(R.id.fax_layout)
    LinearLayout faxLayout;
    @BindView(R.id.email_et)
    EditText emailEt;
    @BindView(R.id.email_add_iv)
    ImageView emailAddIv;
    @BindView(R.id.email_layout)
    LinearLayout emailLayout;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.address_add_iv)
    ImageView addressAddIv;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.qq_et)
    EditText qqEt;
    @BindView(R.id.qq_add_iv)
    ImageView qqAddIv;
    @BindView(R.id.qq_layout)
    LinearLayout qqLayout;
    @BindView(R.id.wechat_et)
    EditText wechatEt;
    @BindView(R.id.wechat_add_iv)
    ImageView wechatAddIv;
    @BindView(R.id.wechat_layout)
    LinearLayout wechatLayout;
    @BindView(R.id.weibo_et)
    EditText weiboEt;
    @BindView(R.id.weibo_add_iv)
    ImageView weiboAddIv;
    @BindView(R.id.weibo_layout)
    LinearLayout weiboLayout;

    private String name = "";
    private String office = "";
    private String company = "";
    private String phone_number = "";
    private String phone = "";
    private String fax = "";
    private String email = "";
    private String address = "";
    private String qq = "";
    private String wechat = "";
    private String weibo = "";
    /**
     * Accumulator shared by getViewText and its recursive calls; it has to be reset to "" before
     * each field group is read, or the previous group's text leaks into the next result.
     */
    private String text_tr = "";
    /**
     * Local path of a newly chosen remark image, set by the camera result, the album pick or the
     * crop result; while it is empty, an edit is saved without any upload.
     */
    private String remarkImgUrl;
    /**
     * Local path of the scanned card image, taken from the "card_info" extra in initData;
     * upLoadCardImg uploads it only when not editing.
     */
    private String imgUrl;
    /**
     * Target file created just before the camera is launched; onActivityResult and getImageToView
     * read it back, so it must hold the path of the latest capture.
     */
    private String filePath;
    /**
     * Collects the values read on save; created in init after setData, so it starts empty in both
     * modes.
     */
    private VCardBean vCardBean;
    private boolean isEdit;
    /**
     * The saved card being edited; it supplies AutoID for the save request and the existing server
     * paths of the card and remark images.
     */
    private ScanCardDetailBean.DataBean dataBean;
    /**
     * Stays empty until a location fix succeeds; it is sent as AddAddress whatever its value at
     * save time.
     */
    private String locationAddress = "";
    private AMapLocationClient locationClient;
    /**
     * Validation result written by isEmail(); the save handler resets it to true, and any invalid
     * non-empty address sets it to false.
     */
    boolean isEmail = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_vcard_info);
    }

    @Override
    protected void init() {
        // Sets up the toolbar save action and starts the location request; in edit mode it fills
        // the views from the "edit" extra before vCardBean is created.
        setToolbarTitle(R.string.business_card_info);
        showRightText();
        setRightTitle(R.string.save);
        initLocation();
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            dataBean = (ScanCardDetailBean.DataBean) getIntent().getSerializableExtra("edit");
            // setData runs only when the extra is present, so an edit without it shows empty
            // fields while dataBean stays null.
            if (dataBean != null)
                setData(dataBean);
        }
        // Lets another screen close this one by broadcasting "scan_finish"; onDestroy unregisters
        // the same receiver, so the two calls must stay paired.
        registerReceiver(broadcastReceiver, new IntentFilter("scan_finish"));
        vCardBean = new VCardBean();
    }

    @Override
    protected void initListener() {
        // Save action: reads every field group into vCardBean, validates it, then picks between
        // saving directly and uploading images first.
        setRightTitleOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset so that a failed email check from an earlier tap does not block
                        // this save.
                        isEmail = true;
                        // Each reset before a getViewText call matters because it appends to
                        // text_tr; without it, name "Li" leaves "Li," behind, and company "Acme"
                        // would then read back as "Li,Acme".
                        text_tr = "";
                        vCardBean.setRemark(remarksEt.getText().toString());
                        text_tr = "";
                        vCardBean.setName(getViewText((LinearLayout) findViewById(R.id.name_layout)));
                        text_tr = "";
                        vCardBean.setCompany(getViewText((LinearLayout) findViewById(R.id.company_layout)));
                        text_tr = "";
                        vCardBean.setOffice(getViewText((LinearLayout) findViewById(R.id.office_layout)));
                        text_tr = "";
                        vCardBean.setPhone_number(getViewText((LinearLayout) findViewById(R.id.phone_number_layout)));
                        text_tr = "";
                        vCardBean.setPhone(getViewText((LinearLayout) findViewById(R.id.phone_layout)));
                        text_tr = "";
                        vCardBean.setFax(getViewText((LinearLayout) findViewById(R.id.fax_layout)));
                        text_tr = "";
                        // Email is checked before it is read; on failure isEmail has already shown
                        // a toast, and the save stops with vCardBean only partly filled.
                        if (!isEmail((LinearLayout) findViewById(R.id.email_layout))) {
                            return;
                        }
                        vCardBean.setEmail(getViewText((LinearLayout) findViewById(R.id.email_layout)));
                        text_tr = "";
                        vCardBean.setAddress(getViewText((LinearLayout) findViewById(R.id.address_layout)));
                        text_tr = "";
                        vCardBean.setQq(getViewText((LinearLayout) findViewById(R.id.qq_layout)));
                        text_tr = "";
                        vCardBean.setWechat(getViewText((LinearLayout) findViewById(R.id.wechat_layout)));
                        text_tr = "";
                        vCardBean.setWeibo(getViewText((LinearLayout) findViewById(R.id.weibo_layout)));
                        // When editing, the existing server image paths are carried over so
                        // unchanged images are sent again with the save.
                        if (dataBean != null) {
                            vCardBean.setImgUrl(dataBean.getCardImg());
                            vCardBean.setRemarkImg(dataBean.getRemarkImg());
                        }
                        // Name and mobile are required; a group with one empty row reads as ""
                        // (text_tr "," trimmed at its last comma), which fails this check.
                        if (TextUtils.isEmpty(vCardBean.getName())) {
                            toast(R.string.name_error);
                            return;
                        }
                        if (TextUtils.isEmpty(vCardBean.getPhone_number())) {
                            toast(R.string.phone_number_error);
                            return;
                        }
                        // Three paths: an edit with no new remark image saves at once; an edit
                        // with one uploads only that image first; a new card always goes through
                        // upLoadCardImg to send its card image.
                        if (isEdit) {
                            if (TextUtils.isEmpty(remarkImgUrl)) {
                                saveVCardInfo(vCardBean, isEdit);
                            } else {
                                vCardBean.setRemarkImg(remarkImgUrl);
                                upLoadCardImg(vCardBean);
                            }
                        } else {
                            upLoadCardImg(vCardBean);
                        }


                    }
                }
        );
    }

    @Override
    protected void initData() {
        // Scan result passed in by the previous screen; without it the form stays empty and imgUrl
        // stays null.
        ScanCardResponseBean.ResultListBean resultListBean = (ScanCardResponseBean.ResultListBean) getIntent().getSerializableExtra("card_info");
        if (resultListBean != null) {
            imgUrl = resultListBean.getFilename();
            // The scanned image is decoded straight from its local file path for display.
            Bitmap bitmap = BitmapFactory.decodeFile(resultListBean.getFilename());
            cardImgIv.setImageBitmap(bitmap);
            // Values are built in locals and each recognized item label appends to the matching
            // one; labels not listed are skipped, and repeats join with no separator, so two
            // mobile items "138" and "000" become "138000".
            if (resultListBean.getData() != null && resultListBean.getData().size() > 0) {
                String name = "";
                String company = "";
                String office = "";
                String phone_number = "";
                String phone = "";
                String fax = "";
                String email = "";
                String address = "";
                String qq = "";
                String wechat = "";
                String weibo = "";

                for (int i = 0; i < resultListBean.getData().size(); i++) {
                    ScanCardResponseBean.ResultListBean.DataBean dataBean = resultListBean.getData().get(i);
                    switch (dataBean.getItem()) {
                        case "姓名":
                            name += dataBean.getValue();
                            break;
                        case "职位":
                            office += dataBean.getValue();
                            break;
                        case "公司":
                            company += dataBean.getValue();
                            break;
                        case "手机":
                            phone_number += dataBean.getValue();
                            break;
                        case "电话":
                            phone += dataBean.getValue();
                            break;
                        case "传真":
                            fax += dataBean.getValue();
                            break;
                        case "邮箱":
                            email += dataBean.getValue();
                            break;
                        case "地址":
                            address += dataBean.getValue();
                            break;
                        case "QQ":
                            qq += dataBean.getValue();
                            break;
                        case "微信":
                            wechat += dataBean.getValue();
                            break;
                        case "微博":
                            weibo += dataBean.getValue();
                            break;
                    }
                }
                // Only the first EditText of each group is filled here; no extra rows are added
                // for scan results.
                nameEt.setText(name);
                companyEt.setText(company);
                officeEt.setText(office);
                phoneNumberEt.setText(phone_number);
                phoneEt.setText(phone);
                faxEt.setText(fax);
                emailEt.setText(email);
                addressEt.setText(address);
                qqEt.setText(qq);
                wechatEt.setText(wechat);
                weiboEt.setText(weibo);
            }
        }
    }

    @OnClick({R.id.name_add_iv,
            R.id.office_add_iv,
            R.id.company_add_tv,
            R.id.phone_number_add_iv,
            R.id.phone_add_iv,
            R.id.fax_add_iv,
            R.id.email_add_iv,
            R.id.address_add_iv,
            R.id.qq_add_iv,
            R.id.wechat_add_iv,
            R.id.weibo_add_iv,
            R.id.take_photo_remark_iv})
    public void onViewClicked(View view) {
        // Each add icon appends one removable row to its own field group; the remark icon opens
        // the image source dialog instead.
        switch (view.getId()) {
            case R.id.name_add_iv: {
                addView(R.id.name_layout);
            }
            break;
            case R.id.office_add_iv: {
                addView(R.id.office_layout);
            }
            break;
            case R.id.company_add_tv: {
                addView(R.id.company_layout);
            }
            break;
            case R.id.phone_number_add_iv: {
                addView(R.id.phone_number_layout);
            }
            break;
            case R.id.phone_add_iv: {
                addView(R.id.phone_layout);
            }
            break;
            case R.id.fax_add_iv: {
                addView(R.id.fax_layout);
            }
            break;
            case R.id.email_add_iv: {
                addView(R.id.email_layout);
            }
            break;
            case R.id.address_add_iv: {
                addView(R.id.address_layout);
            }
            break;
            case R.id.qq_add_iv: {
                addView(R.id.qq_layout);
            }
            break;
            case R.id.wechat_add_iv: {
                addView(R.id.wechat_layout);
            }
            break;
            case R.id.weibo_add_iv: {
                addView(R.id.weibo_layout);
            }
            break;
            case R.id.take_photo_remark_iv: {
                selectRemarkImage();
            }
            break;
        }

    }

    /**
     * Appends an empty, removable input row to the group with id resId, picking the row layout and
     * input limits from the group. The group's add icon is hidden and disabled while the group has
     * more than two child views, and shown again when a removal drops it below three.
     */
    private void addView(int resId) {
        LinearLayout ll_content_layout = findViewById(resId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout inflate;
        LinearLayout layout, layout_content;
        EditText et;

        // Address and company use the multi-line row layout whose EditText is address_or_company;
        // the address allows 100 characters and the company 50.
        if (resId == R.id.address_layout || resId == R.id.company_layout) {
            inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_vcard_info_item_multi, null);
            layout = (LinearLayout) inflate.getChildAt(1);
            et = layout.findViewById(R.id.address_or_company);
            if (resId == R.id.address_layout) {
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            } else if (resId == R.id.company_layout) {
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }

        } else {
            // The other groups use the single-line row layout with EditText "other": name 10,
            // office 20, mobile 11, phone and fax 20, email 50, QQ 15, WeChat and Weibo 20
            // characters.
            inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_vcard_info_item, null);
            layout = (LinearLayout) inflate.getChildAt(1);
            et = layout.findViewById(R.id.other);
            if (resId == R.id.name_layout) {
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            } else if (resId == R.id.office_layout) {
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            } else if (resId == R.id.phone_number_layout) {
                // Mobile, phone and fax rows accept only digits and '-'.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                et.setInputType(InputType.TYPE_CLASS_PHONE);
                et.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
            } else if (resId == R.id.phone_layout) {
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                et.setInputType(InputType.TYPE_CLASS_PHONE);
                et.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
            } else if (resId == R.id.fax_layout) {
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                et.setInputType(InputType.TYPE_CLASS_PHONE);
                et.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
            } else if (resId == R.id.email_layout) {
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            } else if (resId == R.id.qq_layout) {
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (resId == R.id.wechat_layout) {
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                // WeChat rows accept only the characters listed in ConfigUtil.VALITE_INPUT.
                et.setKeyListener(DigitsKeyListener.getInstance(ConfigUtil.VALITE_INPUT));
            } else if (resId == R.id.weibo_layout) {
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        }

        // Child 1 of the row's second child is its delete control.
        layout_content = (LinearLayout) inflate.getChildAt(1);
        View child = layout_content.getChildAt(1);
        child.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // After the row is removed, the add icon of the group's first row is restored once
                // the child count falls below three.
                ll_content_layout.removeView(inflate);
                if (ll_content_layout.getChildCount() < 3) {
                    if (resId == R.id.address_layout || resId == R.id.company_layout) {
                        // In multi-line groups the add icon sits one level deeper, as child 1 of
                        // the first row's child 1, than in single-line groups.
                        LinearLayout linearLayout = (LinearLayout) ll_content_layout.getChildAt(0);
                        LinearLayout childAt = (LinearLayout) linearLayout.getChildAt(1);
                        ImageView iv_add = (ImageView) childAt.getChildAt(1);
                        iv_add.setVisibility(View.VISIBLE);
                        iv_add.setEnabled(true);
                    } else {
                        LinearLayout linearLayout = (LinearLayout) ll_content_layout.getChildAt(0);
                        ImageView iv_add = (ImageView) linearLayout.getChildAt(1);
                        iv_add.setVisibility(View.VISIBLE);
                        iv_add.setEnabled(true);
                    }
                }
            }
        });

        // The row is added at full width, and only then is the child count checked to decide
        // whether to hide the add icon.
        ll_content_layout.addView(inflate, params);
        if (ll_content_layout.getChildCount() > 2) {
            if (resId == R.id.address_layout || resId == R.id.company_layout) {
                LinearLayout linearLayout = (LinearLayout) ll_content_layout.getChildAt(0);
                LinearLayout childAt = (LinearLayout) linearLayout.getChildAt(1);
                ImageView iv_add = (ImageView) childAt.getChildAt(1);
                iv_add.setVisibility(View.INVISIBLE);
                iv_add.setEnabled(false);

            } else {
                LinearLayout linearLayout = (LinearLayout) ll_content_layout.getChildAt(0);
                ImageView iv_add = (ImageView) linearLayout.getChildAt(1);
                iv_add.setVisibility(View.INVISIBLE);
                iv_add.setEnabled(false);
            }
        }
    }


    /**
     * 保存名片信息
     *
     * @param bean
     */
    private void saveVCardInfo(VCardBean bean, final boolean isEdit) {
        // Sends the card as a GET request built on the base parameters plus one key per field,
        // with the comma-joined strings from getViewText as values.
        Map<String, Object> paramsMap = RequestParam.getBaseParam();
        if (isEdit) {
            // AutoID comes from dataBean, so an edit save needs dataBean to be non-null.
            paramsMap.put("AutoID", dataBean.getAutoID());
        }
        paramsMap.put("CardImg", bean.getImgUrl());
        paramsMap.put("RemarkImg", bean.getRemarkImg());
        paramsMap.put("Remark", bean.getRemark());
        paramsMap.put("Name", bean.getName());
        paramsMap.put("Company", bean.getCompany());
        paramsMap.put("Position", bean.getOffice());
        paramsMap.put("MobilePhone", bean.getPhone_number());
        paramsMap.put("Phone", bean.getPhone());
        paramsMap.put("Fax", bean.getFax());
        paramsMap.put("Mail", bean.getEmail());
        paramsMap.put("Address", bean.getAddress());
        paramsMap.put("QQ", bean.getQq());
        paramsMap.put("WeiXin", bean.getWechat());
        paramsMap.put("WeiBo", bean.getWeibo());
        // Empty when no location fix has succeeded yet.
        paramsMap.put("AddAddress", locationAddress);
        OkHttpUtils.get()
                .params(paramsMap)
                .url(ApiUrlUtil.saveVCardInfo())
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<ScanCardBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        // The progress bar is shown here only for edits; a new card reaches this
                        // method from upLoadCardImg, whose callback already showed it.
                        if (isEdit)
                            displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        // Hides the progress bar after every outcome, including the one shown
                        // during the upload.
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call, for example one cancelled through requestTag(), shows
                        // no error toast.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(final ScanCardBean response, int id) {
                        // The server message is shown for both success and failure.
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            if (isEdit) {
                                // After a successful edit, the existing list screen is finished
                                // and a new one is opened with CLEAR_TOP and a refresh flag.
                                AppManager.getAppManager().finishMyScanCardActivity();
                                pushActivity(new Intent(VCardInfoActivity.this, MyScanCardActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .putExtra("refresh", true));
                                return;
                            } else {
                                // After a successful new save, the detail screen opens with the
                                // new record's id from response.getData().
                                pushActivity(new Intent(VCardInfoActivity.this, VCardInfoDetailActivity.class)
                                        .putExtra("autoId", response.getData())
                                        .putExtra("operate", "save"));
                            }
                        }
                    }
                });
    }

    /**
     * Uploads one or two local images as multipart entries named "uploadFile_" plus a slot number,
     * then puts the returned server paths into vCardBean and calls saveVCardInfo.
     */
    private void upLoadCardImg(final VCardBean vCardBean) {

        Map<String, Map<String, File>> fileParam = new HashMap<>();
        //这里的name表示上传的文件名称
        int counter = 1;
        // For a new card, slot 1 belongs to the card image, and the counter moves on even if
        // imgUrl is empty. Both images give uploadFile_1 for the card and uploadFile_2 for the
        // remark; an edit puts the remark in uploadFile_1.
        if (!isEdit) {
            if (!TextUtils.isEmpty(imgUrl)) {
                Map<String, File> map = new HashMap<>();
                // The upload name is the text after the last '/', so "/a/b/123.jpg" is sent as
                // "123.jpg".
                String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());
                map.put(fileName, new File(imgUrl));
                fileParam.put("uploadFile_" + counter, map);
            }
            counter += 1;
        }

        if (!TextUtils.isEmpty(remarkImgUrl)) {
            Map<String, File> map2 = new HashMap<>();
            String fileName2 = remarkImgUrl.substring(remarkImgUrl.lastIndexOf("/") + 1, remarkImgUrl.length());
            map2.put(fileName2, new File(remarkImgUrl));
            fileParam.put("uploadFile_" + counter, map2);
        }


        Map<String, Object> paramsMap = RequestParam.getBaseParam();
        // FileTotal is the number of entries actually added, from 0 to 2.
        paramsMap.put("FileTotal", fileParam.size());
        paramsMap.put("InputName", "uploadFile_");
        paramsMap.put("CategoryName", "im");

        OkHttpUtils.post().url(ApiUrlUtil.uploadFile())
                .tag(requestTag())
                .files2(fileParam)
                .params(paramsMap)
                .build()

                .execute(new ResultCallback<UploadFileBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        // The progress bar stays up through the following save and is hidden by
                        // that save's onPostExecute.
                        displayProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The bar is hidden only for non-cancelled failures, and no save follows.
                        if (!call.isCanceled()) {
                            toastError(e);
                            hiddenProgressBar();
                        }
                    }

                    @Override
                    public void onResponse(final UploadFileBean response, int id) {
                        //上传成功之后得到服务器的保存路径,然后调用保存名片信息的接口
                        if (response.isFlag()) {
                            if (isEdit) {
                                // An edit uploads only the remark image, so the first returned
                                // path becomes the remark image.
                                vCardBean.setRemarkImg(response.getData().get(0));
                                saveVCardInfo(vCardBean, isEdit);
                            } else {
                                // For a new card, index 0 becomes the card image and index 1 the
                                // remark image; any further entries are ignored.
                                List<String> list = response.getData();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        if (i == 0) {
                                            vCardBean.setImgUrl(list.get(i));
                                        } else if (i == 1) {
                                            vCardBean.setRemarkImg(list.get(i));
                                        }
                                    }
                                }
                                saveVCardInfo(vCardBean, isEdit);
                            }
                        } else {
                            // A rejected upload hides the progress bar and shows the server
                            // message, and no save is attempted.
                            hiddenProgressBar();
                            toast(response.getMessage());
                        }
                    }
                });
    }

    private void initLocation() {
        // Requests a single high-accuracy fix with an address and mock locations disabled; the
        // listener stores the address and stops the client.
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setMockEnable(false);
        locationOption.setInterval(2000);

        locationClient.setLocationListener(aMapLocationListener);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Finishes this screen when a "scan_finish" broadcast arrives.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("scan_finish".equals(intent.getAction()))
                finish();
        }
    };
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // An error code of 0 is a successful fix; on any other code locationAddress keeps its
            // previous value.
            if (aMapLocation.getErrorCode() == 0) {
                locationAddress = aMapLocation.getAddress();
                locationClient.stopLocation();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates in case no successful fix ever stopped them, and releases the client.
        locationClient.stopLocation();
        locationClient.onDestroy();
        // Matches the registerReceiver call in init.
        unregisterReceiver(broadcastReceiver);
    }

    //遍历添加几个项
    private String getViewText(LinearLayout v) {
        // Walks the group recursively and appends each EditText's trimmed text plus ',' to
        // text_tr. Nested calls work only through that shared field, so their return values are
        // not needed. The result drops text_tr's last comma: rows "138" and "" give "138,," and
        // return "138,", so empty rows keep their place.
        int childCount = v.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = v.getChildAt(i);
            if (view instanceof LinearLayout) {
                getViewText((LinearLayout) view);
            } else if (view instanceof EditText) {
                text_tr += ((EditText) view).getText().toString().trim() + ",";
            }
        }

        // With no EditText found, text_tr stays "" and "" is returned.
        if (!TextUtils.isEmpty(text_tr)) {
            return text_tr.substring(0, text_tr.lastIndexOf(","));
        }

        return text_tr;
    }

    /**
     * Walks the group like getViewText and shows the email error toast for every non-empty entry
     * that StringUtils.isEmail rejects, clearing the isEmail field; empty entries pass. The result
     * comes from that field, so the caller must set it to true first.
     */
    private boolean isEmail(LinearLayout v) {
        int childCount = v.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = v.getChildAt(i);
            if (view instanceof LinearLayout) {
                isEmail((LinearLayout) view);
            } else if (view instanceof EditText) {
                EditText et = (EditText) view;

                if (!TextUtils.isEmpty(et.getText().toString().trim())) {

                    if (!StringUtils.isEmail(et.getText().toString().trim())) {
                        toast(R.string.email_error);
                        isEmail = false;
                    }
                }
            }
        }
        return isEmail;
    }

    private void setData(ScanCardDetailBean.DataBean dataBean) {

        // The saved card image is loaded from the server path expanded by
        // ProtocolUtil.getFullServerUrl.
        Glide.with(this).load(ProtocolUtil.getFullServerUrl(dataBean.getCardImg())).centerCrop().dontAnimate().placeholder(R.mipmap.goods_default_icon).into(cardImgIv);

        // The remark image is loaded only when the card has one; otherwise the default remark view
        // is kept.
        if (!TextUtils.isEmpty(dataBean.getRemarkImg())) {
            takePhotoRemarkIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(ProtocolUtil.getFullServerUrl(dataBean.getRemarkImg())).centerCrop().dontAnimate().placeholder(R.mipmap.goods_default_icon).into(takePhotoRemarkIv);
        }
        remarksEt.setText(dataBean.getRemark());

        if (!TextUtils.isEmpty(dataBean.getName())) {
            // Saved values are comma-joined, as getViewText produces them. The first value goes
            // into the layout's own EditText and the rest into added rows, so "a,b,c" gives "a"
            // plus rows "b" and "c". A value made only of commas splits to an empty array and is
            // shown whole.
            String[] split = dataBean.getName().split(",");
            if (split.length > 0) {
                nameEt.setText(split[0]);
                addView(R.id.name_layout, split);
            } else
                nameEt.setText(dataBean.getName());
        }

        if (!TextUtils.isEmpty(dataBean.getCompany())) {
            String[] split = dataBean.getCompany().split(",");
            if (split.length > 0) {
                companyEt.setText(split[0]);
                addView(R.id.company_layout, split);
            } else
                companyEt.setText(dataBean.getCompany());
        }

        if (!TextUtils.isEmpty(dataBean.getPosition())) {
            String[] split = dataBean.getPosition().split(",");
            if (split.length > 0) {
                officeEt.setText(split[0]);
                addView(R.id.office_layout, split);
            } else
                officeEt.setText(dataBean.getPosition());
        }

        if (!TextUtils.isEmpty(dataBean.getMobilePhone())) {
            String[] split = dataBean.getMobilePhone().split(",");
            if (split.length > 0) {
                phoneNumberEt.setText(split[0]);
                addView(R.id.phone_number_layout, split);
            } else
                phoneNumberEt.setText(dataBean.getMobilePhone());
        }

        if (!TextUtils.isEmpty(dataBean.getPhone())) {
            String[] split = dataBean.getPhone().split(",");
            if (split.length > 0) {
                phoneEt.setText(split[0]);
                addView(R.id.phone_layout, split);
            } else
                phoneEt.setText(dataBean.getPhone());
        }

        if (!TextUtils.isEmpty(dataBean.getFax())) {
            String[] split = dataBean.getFax().split(",");
            if (split.length > 0) {
                faxEt.setText(split[0]);
                addView(R.id.fax_layout, split);
            } else
                faxEt.setText(dataBean.getFax());
        }

        if (!TextUtils.isEmpty(dataBean.getMail())) {
            String[] split = dataBean.getMail().split(",");
            if (split.length > 0) {
                emailEt.setText(split[0]);
                addView(R.id.email_layout, split);
            } else
                emailEt.setText(dataBean.getMail());
        }

        if (!TextUtils.isEmpty(dataBean.getAddress())) {
            String[] split = dataBean.getAddress().split(",");
            if (split.length > 0) {
                addressEt.setText(split[0]);
                addView(R.id.address_layout, split);
            } else
                addressEt.setText(dataBean.getAddress());
        }

        if (!TextUtils.isEmpty(dataBean.getQQ())) {
            String[] split = dataBean.getQQ().split(",");
            if (split.length > 0) {
                qqEt.setText(split[0]);
                addView(R.id.qq_layout, split);
            } else
                qqEt.setText(dataBean.getQQ());
        }

        if (!TextUtils.isEmpty(dataBean.getWeiXin())) {
            String[] split = dataBean.getWeiXin().split(",");
            if (split.length > 0) {
                wechatEt.setText(split[0]);
                addView(R.id.wechat_layout, split);
            } else
                wechatEt.setText(dataBean.getWeiXin());
        }

        if (!TextUtils.isEmpty(dataBean.getWeiBo())) {
            String[] split = dataBean.getWeiBo().split(",");
            if (split.length > 0) {
                weiboEt.setText(split[0]);
                addView(R.id.weibo_layout, split);
            } else
                weiboEt.setText(dataBean.getWeiBo());
        }

    }

    /**
     * Adds one prefilled row for each value after the first, since index 0 is already in the
     * group's own EditText. Limits and the add-icon rule match addView(int); the add icon is
     * hidden once the group holds more than two children.
     */
    private void addView(int resId, String[] split) {

        for (int i = 1; i < split.length; i++) {
            LinearLayout ll_content_layout = findViewById(resId);
            final LinearLayout inflate;
            LinearLayout layout_content;
            EditText et;

            if (resId == R.id.address_layout || resId == R.id.company_layout) {
                inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_vcard_info_item_multi, null);
                layout_content = (LinearLayout) inflate.getChildAt(1);
                // The EditText is looked up from the inflated row itself and filled before its
                // filters are set.
                et = inflate.findViewById(R.id.address_or_company);
                et.setText(split[i]);
                if (resId == R.id.address_layout) {
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                } else if (resId == R.id.company_layout) {
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                }
            } else {
                inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_vcard_info_item, null);
                layout_content = (LinearLayout) inflate.getChildAt(1);
                et = inflate.findViewById(R.id.other);
                et.setText(split[i]);

                if (resId == R.id.name_layout) {
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                } else if (resId == R.id.office_layout) {
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                } else if (resId == R.id.phone_number_layout) {
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    et.setInputType(InputType.TYPE_CLASS_PHONE);
                    et.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
                } else if (resId == R.id.phone_layout) {
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    et.setInputType(InputType.TYPE_CLASS_PHONE);
                    et.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
                } else if (resId == R.id.fax_layout) {
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    et.setInputType(InputType.TYPE_CLASS_PHONE);
                    et.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
                } else if (resId == R.id.email_layout) {
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                } else if (resId == R.id.qq_layout) {
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    et.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (resId == R.id.wechat_layout) {
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    et.setKeyListener(DigitsKeyListener.getInstance(ConfigUtil.VALITE_INPUT));
                } else if (resId == R.id.weibo_layout) {
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }
            }

            // Wires the row's delete control the same way as for empty rows, restoring the add
            // icon when fewer than three children remain.
            View child = layout_content.getChildAt(1);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ll_content_layout.removeView(inflate);
                    if (ll_content_layout.getChildCount() < 3) {
                        if (resId == R.id.address_layout || resId == R.id.company_layout) {
                            LinearLayout linearLayout = (LinearLayout) ll_content_layout.getChildAt(0);
                            LinearLayout childAt = (LinearLayout) linearLayout.getChildAt(1);
                            ImageView iv_add = (ImageView) childAt.getChildAt(1);
                            iv_add.setVisibility(View.VISIBLE);
                            iv_add.setEnabled(true);
                        } else {
                            LinearLayout linearLayout = (LinearLayout) ll_content_layout.getChildAt(0);
                            ImageView iv_add = (ImageView) linearLayout.getChildAt(1);
                            iv_add.setVisibility(View.VISIBLE);
                            iv_add.setEnabled(true);

                        }
                    }
                }
            });

            // Added with the row layout's own parameters rather than the explicit MATCH_PARENT
            // width used for empty rows.
            ll_content_layout.addView(inflate);
            if (ll_content_layout.getChildCount() > 2) {
                if (resId == R.id.address_layout || resId == R.id.company_layout) {
                    LinearLayout linearLayout = (LinearLayout) ll_content_layout.getChildAt(0);
                    LinearLayout childAt = (LinearLayout) linearLayout.getChildAt(1);
                    ImageView iv_add = (ImageView) childAt.getChildAt(1);
                    iv_add.setVisibility(View.INVISIBLE);
                    iv_add.setEnabled(false);

                } else {
                    LinearLayout linearLayout = (LinearLayout) ll_content_layout.getChildAt(0);
                    ImageView iv_add = (ImageView) linearLayout.getChildAt(1);
                    iv_add.setVisibility(View.INVISIBLE);
                    iv_add.setEnabled(false);
                }
            }
        }
    }


    /**
     * 上传图片的界面
     */
    private void selectRemarkImage() {
        // Lets the user take the remark image with the camera or pick it from the album.
        BottomMenuCameraDialog bottomMeniDialog = new BottomMenuCameraDialog(this);
        bottomMeniDialog.setCameraListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target file is created before the camera starts, and onActivityResult reads
                // it back on success.
                filePath = getPath(System.currentTimeMillis() + ".jpg");

                // From API 24 the camera gets a FileProvider content URI with a read grant; the
                // authority string must match the provider declared for the app. Older versions
                // get a plain file URI.
                if (Build.VERSION.SDK_INT > 23) {
                    //提供一个intent, 可以启动相机拍照
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(filePath);
                    Uri uriForFile = FileProvider.getUriForFile(
                            VCardInfoActivity.this,
                            //fileprovider
                            "com.lanlenex.cnamecard.FileProvider",
                            file);
                    intent.putExtra("orientation", 0);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // 将拍摄的照片保存到指定URI
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                    // 启动相机的activity
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                } else {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    File file = new File(filePath);
                    Uri uri = Uri.fromFile(file);
                    intent.putExtra("orientation", 0);
                    intent.putExtra("output", uri);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                }
            }

        });
        bottomMeniDialog.setPhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开启图库由用户选择一张图片
                AlbumHelp.albumSelectSingle(VCardInfoActivity.this, new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        takePhotoRemarkIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // A single album pick becomes the remark image at once, with no crop step;
                        // the second callback does nothing.
                        remarkImgUrl = result.get(0).getPath();
                        Glide.with(VCardInfoActivity.this).load(result.get(0).getPath()).into(takePhotoRemarkIv);
                    }
                }, new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {

                    }
                });
            }
        });
        bottomMeniDialog.show();
    }

    /**
     * 获取图片的存储路径
     *
     * @param name
     * @return
     */
    public String getPath(String name) {
        // Creates the parent directories if needed, then an empty file, and returns its absolute
        // path; an IOException is only printed, and the path is returned anyway.
        File file = new File(fileParentPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File output = new File(file, name);

        try {
            output.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return output.getAbsolutePath();
    }

    /**
     * 获取裁剪后的图片
     *
     * @param data
     */
    private void getImageToView(Intent data) {
        // Reads the cropped bitmap passed back inline in the "data" extra ("return-data" set to
        // true), writes it to filePath and makes that file the remark image.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            BitmapUtils.saveBitmap(filePath, photo);


            this.remarkImgUrl = filePath;

            Glide.with(this).load(filePath).into(takePhotoRemarkIv);
        }
    }

    /**
     * 剪切图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Starts the system crop action with a 1:1 aspect ratio and a 300×300 output returned
        // inline; the result arrives under RESULT_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");

        // From Android N the crop app needs a read grant for content URIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }


    /**
     * 处理拍照及开启系统图库程序产生的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result only points remarkImgUrl at the file written to filePath; the crop
        // result goes through getImageToView. Cancelled results leave remarkImgUrl unchanged.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    takePhotoRemarkIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    remarkImgUrl = filePath;
                    Glide.with(this).load(filePath).into(takePhotoRemarkIv);
                }
                break;
            case PHOTO_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The picked image's URI is sent on to the crop step.
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;
            case RESULT_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        getImageToView(data);
                    }
                }
                break;
            default:
                break;
        }
    }


}
