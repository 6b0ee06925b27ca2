/*
 * Shows the details of one scanned business card loaded from the server, offers actions on it, and
 * takes a one-shot device location. init reads the card id from the Intent and requests the
 * detail. setData then fills the bound views, splitting each comma-separated field into a first
 * value plus extra rows that addView appends. The loaded DataBean is kept in dataBean and read
 * later by the edit menu, the save-to-contacts worker thread and the send-card action. Saving runs
 * addContact off the main thread and reports back through handler. Deleting asks for confirmation
 * in a dialog, calls the server, and closes with RESULT_OK on success.
 */
package com.lanlenex.cnamecard.activities.vcardscan;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.MyNameCardsActivity;
import com.lanlenex.cnamecard.activities.MyScanCardActivity;
import com.lanlenex.cnamecard.bean.ScanCardDetailBean;
import com.lanlenex.cnamecard.cardholder.CardHolderActivity;
import com.lanlenex.cnamecard.dialog.CacheDialog;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.AppManager;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.PopWindowVCardMenu;
import com.mf.bean.BaseResponse;
import com.mf.bean.ShareContentModel;
import com.mf.data.SharedH5Data;
import com.mf.protocol.Namecard;
import com.mf.protocol.ProtocolUtil;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Activity for the scanned-card detail screen, built on BaseActivity's init and initListener
 * hooks; its toolbar shows either a finished text button or a more-menu icon, depending on the
 * Intent that opened it.
 */
public class VCardInfoDetailActivity extends BaseActivity {
    @BindView(R.id.my_card_iv)
    ImageView myCardIv;

    @BindView(R.id.change_time_tv)
    TextView changeTimeTv;

    @BindView(R.id.change_location_tv)
    TextView changeLocationTv;

    @BindView(R.id.remarks_tv)
    TextView remarksTv;

    @BindView(R.id.company_tv)
    TextView companyTv;

    @BindView(R.id.office_tv)
    TextView officeTv;

    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;

    @BindView(R.id.phone_tv)
    TextView phoneTv;

    @BindView(R.id.fax_tv)
    TextView faxTv;

    @BindView(R.id.email_tv)
    TextView emailTv;

    @BindView(R.id.address_tv)
    TextView addressTv;

    @BindView(R.id.qq_tv)
    TextView qqTv;

    @BindView(R.id.wechat_tv)
    TextView wechatTv;

    @BindView(R.id.weibo_tv)
    TextView weiboTv;

    @BindView(R.id.phone_number_layout)
    LinearLayout phoneNumberLayout;

    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;

    @BindView(R.id.fax_layout)
    LinearLayout faxLayout;

    @BindView(R.id.email_layout)
    LinearLayout emailLayout;

    @BindView(R.id.address_layout)
    LinearLayout addressLayout;

    @BindView(R.id.qq_layout)
    LinearLayout qqLayout;

    @BindView(R.id.wechat_layout)
    LinearLayout wechatLayout;

    @BindView(R.id.weibo_layout)
    LinearLayout weiboLayout;

    @BindView(R.id.remark_img_gv)
    CardView remarkImgGv;

    @BindView(R.id.save_phone_number_tv)
    TextView savePhoneNumberTv;

    @BindView(R.id.send_sms_tv)
    TextView sendSmsTv;

    @BindView(R.id.send_my_card_tv)
    TextView sendMyCardTv;

    @BindView(R.id.phone_number_parent_layout)
    LinearLayout phoneNumberParentLayout;

    @BindView(R.id.phone_parent_layout)
    LinearLayout phoneParentLayout;

    @BindView(R.id.fax_parent_layout)
    LinearLayout faxParentLayout;

    @BindView(R.id.email_parent_layout)
    LinearLayout emailParentLayout;

    @BindView(R.id.qq_parent_layout)
    LinearLayout qqParentLayout;

    @BindView(R.id.wechat_parent_layout)
    LinearLayout wechatParentLayout;

    @BindView(R.id.weibo_parent_layout)
    LinearLayout weiboParentLayout;

    @BindView(R.id.remark_img_iv)
    ImageView remarkImgIv;

    @BindView(R.id.call_phone_tv)
    TextView callPhoneTv;

    @BindView(R.id.remarks_layout)
    LinearLayout remarksLayout;

    @BindView(R.id.name_tv)
    TextView nameTv;

    /**
     * Server id of the card. It is -1 when the Intent has no "autoId" extra, and then no detail
     * request is made. The same value keys the delete request and the contact website link.
     */
    private int autoId;
    /**
     * Holds the last detail loaded by getScanCardDetail and stays null until a response with a
     * true flag arrives. The edit, save and send actions therefore use whatever has been loaded
     * when they are tapped, possibly nothing.
     */
    private ScanCardDetailBean.DataBean dataBean;

    private boolean isVCardInfoDetail = false;

    private String TAG = VCardInfoDetailActivity.class.getSimpleName();

    /**
     * Created in initLocation and both stopped and destroyed in onDestroy.
     */
    private AMapLocationClient locationClient;

    /**
     * Content passed to both share entries of the more menu; init fills it with fixed values.
     */
    ShareContentModel shareModel = new ShareContentModel();

    /**
     * Chooses which image the save action turns into the contact photo: true means the card image
     * and false the remark image. setData resets it to true and sets it to false only when a
     * remark image path is present.
     */
    private boolean isSavaCardOrRemarkImg = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_vcard_info_detail);
    }

    @Override protected void initData() {

    }

    @Override
    protected void init() {
        hideToolBarTitleTv();

        // The -1 default marks a missing id; the check further down relies on it.
        autoId = getIntent().getIntExtra("autoId", -1);
        String operate = getIntent().getStringExtra("operate");
        // A non-empty "operate" extra gives the toolbar a finished text button; otherwise it gets
        // the more icon that opens PopWindowVCardMenu. initListener registers handlers for both,
        // and only the visible one can fire.
        if (!TextUtils.isEmpty(operate)) {
            showRightText();
            setRightTitle(R.string.finished);
        } else {
            setRightImg(R.mipmap.more);
            showRightImg();
        }

        shareModel.setImage("http://cms-bucket.ws.126.net/2019/10/24/56ad82e9ed834f3fbb89cbff07d0adee.jpeg?imageView&thumbnail=380y187&quality=100&type=webp");
        shareModel.setContent("test for cnamecard");
        shareModel.setShareUrl("https://www.163.com/");
        shareModel.setTitle("cnamecard title");

        // Without an id the views keep their layout defaults and dataBean stays null.
        if (autoId != -1) {
            getScanCardDetail();
        }

        // Location starts whether or not a detail request was made.
        initLocation();
    }

    /**
     * Requests the card detail by AutoID on top of the shared base parameters. The call is tagged
     * with requestTag(), and the progress bar is shown before the request and hidden after it
     * completes.
     */
    private void getScanCardDetail() {
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("AutoID", autoId);

        OkHttpUtils.get().url(ApiUrlUtil.getScanCardDetail())
                .params(param).tag(requestTag()).build().execute(new ResultCallback<ScanCardDetailBean>() {
            @Override public void onPreExecute(Request request, int requestId) {
                displayProgressBar();
            }

            @Override public void onPostExecute(int requestId) {
                hiddenProgressBar();
            }

            @Override public void onError(Call request, Exception e, int requestId) {
                // Cancelled calls end silently; only real failures show an error toast.
                if (!request.isCanceled()) {
                    toastError(e);
                }
            }

            // A false flag only toasts the server message and leaves dataBean and the views
            // unchanged.
            @Override public void onResponse(ScanCardDetailBean response, int requestId) {
                if (response.isFlag()) {
                    dataBean = response.getData();
                    setData(response.getData());
                } else {
                    toast(response.getMessage());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        setRightImgOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A new menu is built on each tap of the more icon.
                PopWindowVCardMenu menu = new PopWindowVCardMenu(VCardInfoDetailActivity.this);
                menu.setOnItemClickListener(new PopWindowVCardMenu.OnItemClickListener() {
                    // Opens the editor with isEdit true and the current dataBean under "edit",
                    // which is null if the detail has not loaded yet, and then finishes this
                    // screen.
                    @Override public void onEdit() {
                        Intent intent = new Intent(VCardInfoDetailActivity.this, VCardInfoActivity.class);
                        intent.putExtra("isEdit", true);
                        intent.putExtra("edit", dataBean);
                        pushActivity(intent);
                        finish();
                    }

                    @Override public void onCardFriend() {
                        toast(R.string.not_yet_open);
                    }

                    @Override public void onWeChatFriend() {
                        // Both share entries send the same shareModel and differ only in the code
                        // passed: 2 here and 3 for moments.
                        MyNameCardsActivity.Companion.callShareAppAction(shareModel, 2, VCardInfoDetailActivity.this);
                    }

                    @Override public void onMoments() {
                        MyNameCardsActivity.Companion.callShareAppAction(shareModel, 3, VCardInfoDetailActivity.this);
                    }

                    @Override
                    public void onDelete() {
                        // Delete only opens the confirmation dialog; the server call happens in
                        // its submit callback.
                        showDeleteCardDialog();
                    }
                });
                menu.showPopupWindow(v);
            }
        });

        // Finished button: both branches close the scan list through finishMyScanCardActivity,
        // open MyScanCardActivity with refresh true, and finish this screen. When
        // CardHolderActivity is still in the stack, CLEAR_TOP with SINGLE_TOP reuses an existing
        // MyScanCardActivity and drops the activities above it. Otherwise a plain start is used
        // and a "scan_finish" broadcast is also sent.
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (AppManager.getAppManager().findActivity(CardHolderActivity.class) != null) {
                    AppManager.getAppManager().finishMyScanCardActivity();
                    pushActivity(new Intent(VCardInfoDetailActivity.this, MyScanCardActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("refresh", true));
                } else {
                    AppManager.getAppManager().finishMyScanCardActivity();
                    pushActivity(new Intent(VCardInfoDetailActivity.this, MyScanCardActivity.class)
                            .putExtra("refresh", true));
                    sendBroadcast(new Intent("scan_finish"));
                }
                finish();
            }
        });
    }

    private void initLocation() {
        // Using the application context keeps the location client from holding a reference to this
        // activity.
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for a single high-accuracy fix with address details and refuses mock locations.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setMockEnable(false);
        option.setInterval(2000);
        //设置定位监听
        locationClient.setLocationListener(aMapLocationListener);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(option);

        //启动定位
        locationClient.startLocation();
    }

    /**
     * Stops and releases the location client. This relies on init having already created
     * locationClient.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    /**
     * After a fix with error code 0 the client is stopped. Results with any other code leave it
     * running.
     */
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                locationClient.stopLocation();
            }
        }
    };

    /**
     * Fills the screen from one DataBean. Name, company and position show every comma-separated
     * part, one per line. The contact fields show their first part in the main TextView and pass
     * the rest to addView. Each empty contact field hides its section, but an empty name or
     * position only leaves its TextView unchanged.
     */
    private void setData(ScanCardDetailBean.DataBean dataBean) {
        changeTimeTv.setText(getString(R.string.change_time) + "  " + dataBean.getAddTime());

        changeLocationTv.setText(getString(R.string.change_location) + "  " + dataBean.getAddAddress());

        // The flag is reset here so a reload without a remark image falls back to the card image.
        isSavaCardOrRemarkImg = true;
        Glide.with(this).load(ProtocolUtil.getFullServerUrl(dataBean.getCardImg()))
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.goods_default_icon).into(myCardIv);
        // INVISIBLE keeps the remark image card's space in the layout, unlike the GONE used for
        // the other sections.
        if (TextUtils.isEmpty(dataBean.getRemarkImg())) {
            remarkImgGv.setVisibility(View.INVISIBLE);
        } else {
            isSavaCardOrRemarkImg = false;
            Glide.with(this)
                    .load(ProtocolUtil.getFullServerUrl(dataBean.getRemarkImg()))
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.goods_default_icon).into(remarkImgIv);
        }

        if (TextUtils.isEmpty(dataBean.getRemark())) {
            remarksLayout.setVisibility(View.GONE);
        } else {
            remarksTv.setText(dataBean.getRemark());
        }

        if (!TextUtils.isEmpty(dataBean.getName())) {
            // Example: "Ann,Bo" becomes "Ann\nBo\n", since every part, including the last, is
            // followed by a newline. String.split drops trailing empty strings and returns an
            // empty array for a value made only of commas, such as ",,". That is the only case
            // where the else branch shows the raw text.
            String[] names = dataBean.getName().split(",");
            if (names.length > 0) {
                String nameStr = "";
                for (int i = 0; i < names.length; i++) {
                    nameStr += names[i] + "\n";
                }

                nameTv.setText(nameStr);
            } else {
                nameTv.setText(dataBean.getName());
            }
        }


        if (TextUtils.isEmpty(dataBean.getCompany())) {
            companyTv.setVisibility(View.GONE);
        } else {
            // Same joining as the name; company alone hides its TextView when empty.
            String[] companys = dataBean.getCompany().split(",");
            if (companys.length > 0) {
                String companyStr = "";
                for (int i = 0; i < companys.length; i++) {
                    companyStr += companys[i] + "\n";
                }

                companyTv.setText(companyStr);
            } else {
                companyTv.setText(dataBean.getCompany());
            }


        }

        if (!TextUtils.isEmpty(dataBean.getPosition())) {
            String[] jobs = dataBean.getPosition().split(",");
            if (jobs.length > 0) {
                String jobStr = "";
                for (int i = 0; i < jobs.length; i++) {
                    jobStr += jobs[i] + "\n";
                }

                officeTv.setText(jobStr);
            } else {
                officeTv.setText(dataBean.getPosition());
            }
        }


        // Example: a mobile value "111,222" shows "111" in phoneNumberTv, and addView appends one
        // row reading "222".
        if (TextUtils.isEmpty(dataBean.getMobilePhone())) {
            phoneNumberParentLayout.setVisibility(View.GONE);
        } else {
            String[] phoneNumbers = dataBean.getMobilePhone().split(",");
            if (phoneNumbers.length > 0) {
                phoneNumberTv.setText(phoneNumbers[0]);
                addView(R.id.phone_number_layout, phoneNumbers);
            } else {
                phoneNumberTv.setText(dataBean.getMobilePhone());
            }
        }

        if (TextUtils.isEmpty(dataBean.getPhone())) {
            phoneParentLayout.setVisibility(View.GONE);
        } else {
            String[] phones = dataBean.getPhone().split(",");
            if (phones.length > 0) {
                if (phones != null && phones.length > 0) {
                    phoneTv.setText(phones[0]);
                }

                // The full array is passed; addView skips index 0, which is already shown above.
                addView(R.id.phone_layout, phones);
            } else {
                phoneTv.setText(dataBean.getPhone());
            }
        }

        if (TextUtils.isEmpty(dataBean.getFax())) {
            faxParentLayout.setVisibility(View.GONE);
        } else {
            String[] fooxs = dataBean.getFax().split(",");
            if (fooxs.length > 0) {
                faxTv.setText(fooxs[0]);
                addView(R.id.fax_layout, fooxs);
            } else {
                faxTv.setText(dataBean.getFax());
            }
        }

        if (TextUtils.isEmpty(dataBean.getMail())) {
            emailParentLayout.setVisibility(View.GONE);
        } else {
            String[] emails = dataBean.getMail().split(",");
            if (emails.length > 0) {
                emailTv.setText(emails[0]);
                addView(R.id.email_layout, emails);
            } else {
                emailTv.setText(dataBean.getMail());
            }
        }

        // Addresses have no separate parent layout, so addressLayout is hidden itself, and it is
        // also the container that receives the extra address rows.
        if (TextUtils.isEmpty(dataBean.getAddress())) {
            addressLayout.setVisibility(View.GONE);
        } else {
            String[] addresss = dataBean.getAddress().split(",");
            if (addresss.length > 0) {
                addressTv.setText(addresss[0]);
                addView(R.id.address_layout, addresss);
            } else {
                addressTv.setText(dataBean.getAddress());
            }
        }

        if (TextUtils.isEmpty(dataBean.getQQ())) {
            qqParentLayout.setVisibility(View.GONE);
        } else {
            String[] qqs = dataBean.getQQ().split(",");
            if (qqs.length > 0) {
                qqTv.setText(qqs[0]);
                addView(R.id.qq_layout, qqs);
            } else {
                qqTv.setText(dataBean.getQQ());
            }
        }

        // Same first-value-plus-extra-rows pattern as the sections above.
        if (TextUtils.isEmpty(dataBean.getWeiXin())) {
            wechatParentLayout.setVisibility(View.GONE);
        } else {
            String[] wechats = dataBean.getWeiXin().split(",");
            if (wechats.length > 0) {
                wechatTv.setText(wechats[0]);
                addView(R.id.wechat_layout, wechats);
            } else {

                wechatTv.setText(dataBean.getWeiXin());
            }

        }

        // Last section, handled in the same way.
        if (TextUtils.isEmpty(dataBean.getWeiBo())) {
            weiboParentLayout.setVisibility(View.GONE);
        } else {
            String[] weibos = dataBean.getWeiBo().split(",");
            if (weibos.length > 0) {
                weiboTv.setText(weibos[0]);
                addView(R.id.weibo_layout, weibos);
            } else {
                weiboTv.setText(dataBean.getWeiBo());
            }

        }
    }

    /**
     * Appends one inflated row to the LinearLayout with id viewId for each element from index 1
     * on, because the caller already shows element 0. Address rows use the multi-line item layout,
     * email rows get a copy button, and every other field uses the plain item layout. Rows are
     * only added and never removed, so each call adds to any rows already present.
     */
    private void addView(int viewId, String[] strings) {
        for (int i = 1; i < strings.length; i++) {
            LinearLayout parentView = findViewById(viewId);
            View view = null;
            if (viewId == R.id.company_layout || viewId == R.id.address_layout) {
                view = LayoutInflater.from(this).inflate(R.layout.activity_vcard_info_item_multi_detail, null);
                TextView addressTv = view.findViewById(R.id.address_or_company);

                addressTv.setText(strings[i]);
            } else if (viewId == R.id.email_layout) {
                view = LayoutInflater.from(this).inflate(R.layout.activity_vcard_info_item_detail_email, null);
                TextView otherEt = view.findViewById(R.id.other);
                otherEt.setText(strings[i]);
                Button copyBtn = view.findViewById(R.id.copy_btn_other);
                // Each listener captures its own row's TextView, so the button copies that row's
                // address rather than the first email.
                copyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        CommonUtils.copyTextToClipBoard(VCardInfoDetailActivity.this, otherEt.getText().toString());
                    }
                });
            } else {
                view = LayoutInflater.from(this).inflate(R.layout.activity_vcard_info_item_detail, null);
                TextView otherEt = view.findViewById(R.id.other);
                otherEt.setText(strings[i]);
            }

            parentView.addView(view);
        }
    }

    /**
     * Handles the copy, save and send buttons bound by ButterKnife.
     */
    @OnClick({R.id.copy_btn, R.id.save_phone_number_tv, R.id.send_my_card_tv})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.copy_btn:
                // copy_btn copies only the first email shown in emailTv; the extra email rows have
                // their own buttons.
                CommonUtils.copyTextToClipBoard(this, emailTv.getText().toString());
                break;
            case R.id.save_phone_number_tv:
                // Converting the bitmap and inserting the contact run on a worker thread so the UI
                // thread is not blocked.
                if (myCardIv != null) {
                    new Thread(new Runnable() {
                        @Override public void run() {
                            Bitmap bitmap;
                            // The image is picked by isSavaCardOrRemarkImg: the card image by
                            // default, or the remark image when one was loaded.
                            if (isSavaCardOrRemarkImg) {
                                bitmap = ((BitmapDrawable) myCardIv.getDrawable()).getBitmap();
                            } else {
                                bitmap = ((BitmapDrawable) remarkImgIv.getDrawable()).getBitmap();
                            }
                            if (bitmap != null) {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // PNG is lossless, so the quality value 70 is ignored by
                                // Bitmap.compress.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
                                byte[] imageInByte = stream.toByteArray();

                                // Fields default to empty strings when dataBean is null or a field
                                // is empty. An empty company later means no organization row is
                                // written.
                                String name = "";
                                String phoneNum = "";
                                String companyName = "";
                                if (dataBean != null) {
                                    if (!TextUtils.isEmpty(dataBean.getName())) {
                                        name = dataBean.getName();
                                    }
                                    if (!TextUtils.isEmpty(dataBean.getMobilePhone())) {
                                        // The whole mobile value, commas included, is saved as one
                                        // phone number, unlike the split form shown on screen.
                                        phoneNum = dataBean.getMobilePhone();
                                    }
                                    if (!TextUtils.isEmpty(dataBean.getCompany())) {
                                        companyName = dataBean.getCompany();
                                    }
                                }

                                // pid stays empty when no user profile is stored; the link is
                                // built from pid and autoId.
                                String pid = "";
                                if (SharedH5Data.instance().getUserProfile() != null) {
                                    pid = SharedH5Data.instance().getPid();
                                }

                                addContact(VCardInfoDetailActivity.this, name, phoneNum,
                                        CommonUtils.cardDetailLink(pid, autoId), imageInByte, companyName);

                                // Only a non-null bitmap leads here; the message hands completion
                                // back to handler on the main thread.
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }).start();
                }

                break;
            // Sending requires the user's own business card with an AutoID, and otherwise shows an
            // error toast. The message is sent only when the scanned card has a mobile value, and
            // the full comma-separated value is passed as the recipient.
            case R.id.send_my_card_tv:
                Namecard mNamecard = SharedH5Data.instance().getUserProfile() == null ? null
                        : SharedH5Data.instance().getUserProfile().getBusinessCard();
                if (mNamecard == null || mNamecard.getAutoID() == null) {
                    toast(R.string.use_music_error);
                    return;
                }

                if (dataBean != null && !TextUtils.isEmpty(dataBean.getMobilePhone())) {
                    MyNameCardsActivity.Companion.sendMessage(this, mNamecard.getRealName(), dataBean.getMobilePhone(),
                            mNamecard.getAutoID() + "");
                }

                break;
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * the UI; only what == 0 is handled.
     */
    Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (msg.what == 0) {
                hiddenProgressBar();
                toast(R.string.add_contact_success);
            }
        }
    };

    /**
     * Inserts an empty RawContacts row to obtain its id, then adds Data rows keyed by that id, in
     * this order: name, organization if a company is given, mobile phone, work website, and photo.
     * values is cleared after each insert so one row's columns never carry into the next row.
     */
    private void addContact(Context context, String name, String phoneNumber, String sitUrl, byte[] topName,
            String companyName) {
        long rawContactId = 0;
        ContentValues values = new ContentValues();
        Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        // parseId reads the new row id from the end of the returned content URI.
        rawContactId = ContentUris.parseId(rawContactUri);
        values.clear();

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        // The whole name string is stored as the given name, with no family-name split.
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();

        if (!TextUtils.isEmpty(companyName)) {
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, companyName);
            values.put(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            values.clear();
        }

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Website.URL, sitUrl);
        values.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_WORK);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();

        // The photo row is inserted even when topName is null; in that case it carries only the
        // raw contact id and the MIME type.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        if (topName != null) {
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, topName);
        }
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * Confirmation dialog: submit deletes the current autoId, and cancel leaves the card
     * unchanged.
     */
    private void showDeleteCardDialog() {
        CacheDialog dialog = new CacheDialog(this);
        dialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override public void onSubmitClick(View view, Dialog alertDialog) {
                deleteCardNet(autoId + "");
            }

            @Override public void onCancelClick(View view, Dialog alertDialog) {

            }
        });
        dialog.show();
        dialog.setDialogDescri(R.string.tip_delete_card);
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
    }

    /**
     * Deletes the card by id under "AutoIDs". The server message is toasted whatever the outcome;
     * on success RESULT_OK is set and the screen closes, so a caller that started it for a result
     * sees the deletion.
     */
    private void deleteCardNet(String autoID) {
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("AutoIDs", autoID);

        OkHttpUtils.get().params(param).url(ApiUrlUtil.deleteDistinguishCard()).tag(requestTag()).build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override public void onPreExecute(Request request, int requestId) {
                        displayProgressBar();
                    }

                    @Override public void onPostExecute(int requestId) {
                        hiddenProgressBar();
                    }

                    @Override public void onError(Call request, Exception e, int requestId) {
                        // As in the detail request, cancelled calls are not reported.
                        if (!request.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override public void onResponse(BaseResponse response, int requestId) {
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
