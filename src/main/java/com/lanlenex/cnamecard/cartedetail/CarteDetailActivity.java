/*
 * Lets the user edit a card's contact details, positions and main business entries, then hands the
 * edited values back to the calling screen. initData stores the launching intent, and initNet
 * copies its extras into the bound fields and the two tag lists. initDatas renders each list as
 * removable items in its FlowLayout. The add-business and add-position dialogs append to whichever
 * list setPotition last selected, and the location row starts LocationMapActivity, whose result
 * fills the locate field. onBackPressed checks the email, then returns every value in dataIntent,
 * turning each list into a string through CommonUtils.listToString.
 */
package com.lanlenex.cnamecard.cartedetail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.amap.LocationMapActivity;
import com.lanlenex.cnamecard.model.LocationAddress;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.CommonSmsDialog;
import com.lanlenex.cnamecard.view.DialogOrderManager;
import com.lanlenex.cnamecard.view.FlowLayout;
import com.mf.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CarteDetailActivity extends BaseActivity{
    /**
     * Target layout chosen by setPotition; the dialog submit handlers redraw this layout after
     * adding an entry.
     */
    private FlowLayout flowLayout;
    ArrayList<String> positionList, businessList;//positionList:office_positionName  businessList:BusinessName

    @BindView(R.id.fl_multiple_positions)
    FlowLayout flMultiple;
    @BindView(R.id.fl_main_business)
    FlowLayout flMain;

    /**
     * Created in initData and used by initDatas to inflate each tag item, so it must be set before
     * initNet runs.
     */
    LayoutInflater mInflater;
    @BindView(R.id.telephone_number)
    EditText telephoneNumber;//电话
    @BindView(R.id.email)
    EditText email;//邮箱
    @BindView(R.id.address)
    EditText address;//地址
    @BindView(R.id.locate)
    TextView locate;//定位
    @BindView(R.id.qq)
    EditText qqEd;//qq
    @BindView(R.id.wechat)
    EditText wechatEd;//微信
    @BindView(R.id.weibo)
    EditText weiboEd;//微博

    /**
     * Created in onCreate and filled only in onBackPressed, where it becomes the result intent.
     */
    private Intent dataIntent;
    /**
     * Aliases positionList or businessList after setPotition, so dialog submissions land in the lists that
     * onBackPressed returns.
     */
    private List<String> listData = new ArrayList<>();
    CommonSmsDialog businessOrpositionDialog;//职位or主营业务

    /**
     * Request code for the location picker; onActivityResult only handles results that carry this
     * code.
     */
    private static final int SELECT_LOCATION = 0x111;

    private String TAG = CarteDetailActivity.class.getSimpleName();
    public static String MESSAGE;
    /**
     * The launching intent, assigned only in initData; initNet reads every extra from it, so
     * initData must have run before initNet.
     */
    Intent intent ;
    DialogOrderManager dialogOrderManager;
    /**
     * Last address returned by the location picker, which is also shown in locate.
     */
    String address_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initNet uses intent, mInflater and the bound views, so all of them must already be set
        // by the time it runs.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_carte_detail);
        dataIntent = new Intent();
        initListener();
        initNet();
        // Keeps the soft keyboard hidden when the screen opens, even though it has several
        // EditTexts.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void init() {
        // Empty placeholders; initNet overwrites both with the lists from the intent extras.
        positionList = new ArrayList<>();
        businessList = new ArrayList<>();
    }

    /**
     * Both list extras must be present as ArrayList<String>, because initDatas iterates them
     * directly. The lists are kept as received, so later adds and deletes change these same
     * objects.
     */
    private void initNet() {

        //员工信息
        telephoneNumber.setText(intent.getStringExtra("telephoneNumber"));
        email.setText(intent.getStringExtra("email"));
        address.setText(intent.getStringExtra("address"));
        locate.setText(intent.getStringExtra("locate"));
        positionList = (ArrayList<String>) intent.getSerializableExtra("PositionNameStr");
        businessList = (ArrayList<String>) intent.getSerializableExtra("BusinessNameStr");
        initDatas(flMain, businessList);
        initDatas(flMultiple, positionList);
        qqEd.setText(intent.getStringExtra("qqEd"));
        wechatEd.setText(intent.getStringExtra("wechatEd"));
        weiboEd.setText(intent.getStringExtra("weiboEd"));
    }

    /**
     * Chooses where the next dialog entry goes: true selects the positions layout and list, false
     * the business ones. The submit handlers read flowLayout and listData when the user confirms,
     * so this must be called before the dialog is shown.
     */
    private void setPotition(boolean isMulti) {
        if (isMulti) {
            flowLayout = flMultiple;
            listData = positionList;
        } else {
            flowLayout = flMain;
            listData = businessList;
        }
    }

    @Override
    public void initListener() {
        // The toolbar back arrow goes through onBackPressed, so it passes the same email check as
        // the system back key.
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        intent = getIntent();
        mInflater = LayoutInflater.from(this);
        setToolbarTitle(getString(R.string.coolcard));
        setLeftImg(R.drawable.ic_arrow_back);
    }

    /**
     * 动态添加TextView
     * @param flowLayout
     * @param dataList
     */
    private void initDatas(final FlowLayout flowLayout,final List<String> dataList) {

        // The layout is rebuilt from scratch each time, so its items always match the list one for
        // one and in the same order.
        flowLayout.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            LinearLayout tvLayout = (LinearLayout) mInflater.inflate(
                    R.layout.add_tv_item_flow, flowLayout, false);
            TextView tvContent = tvLayout.findViewById(R.id.tv);//文字
            // Each delete listener captures its item's index at the moment the item is built.
            final int finalI = i;
            tvLayout.findViewById(R.id.iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the removal the whole layout is rebuilt so the captured indices match
                    // again. With [A, B, C], deleting B leaves [A, C], and the rebuild gives C
                    // index 1; without the rebuild, C's listener would still hold 2 and reach past
                    // the end.
                    flowLayout.removeViewAt(finalI);
                    dataList.remove(finalI);
                    initDatas(flowLayout,dataList);
                }
            });
            tvContent.setText(dataList.get(i));
            flowLayout.addView(tvLayout);//布局中布局
        }
    }

    @OnClick({ R.id.multiple_positions, R.id.main_business, R.id.location_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_business://主营业务
                setPotition(false);
                businessOrpositionDialog = new CommonSmsDialog(CarteDetailActivity.this);
                businessOrpositionDialog.setDialogOnRightClickListener(new CommonSmsDialog.DialogOnRightClickListener() {
                    @Override
                    public void onCancelClick(View view, Dialog dialog) {
                    }

                    @Override
                    public void onSubmitClick(View view, Dialog dialog, String data) {
                        // Only non-null, non-empty text is added, although a string of spaces
                        // still passes. Here listData and flowLayout are the business pair picked
                        // by setPotition(false).
                        if (data != null && !data.equals("")) {//data包括dialog的内容
                            listData.add(data);
                            initDatas(flowLayout, listData);
                        }
                    }
                });
                businessOrpositionDialog.show();
                businessOrpositionDialog.setDialogTitle(getString(R.string.title_business));
                businessOrpositionDialog.editTip(getString(R.string.hint_input_business));
                businessOrpositionDialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
                businessOrpositionDialog.setButtonTextColor(R.color.black, R.color.button_bg_nor);
                break;
            case R.id.multiple_positions://多个职位
                setPotition(true);
                businessOrpositionDialog = new CommonSmsDialog(CarteDetailActivity.this);
                businessOrpositionDialog.setDialogOnRightClickListener(new CommonSmsDialog.DialogOnRightClickListener() {
                    @Override
                    public void onCancelClick(View view, Dialog dialog) {
                    }

                    @Override
                    public void onSubmitClick(View view, Dialog dialog, String data) {
                        // The same rule applies as in the business dialog; setPotition(true) has
                        // pointed listData at positionList, so entries appear in the positions
                        // layout.
                        if (data != null && !data.equals("")) {
                            listData.add(data);
                            initDatas(flowLayout, listData);
                        }
                    }
                });
                businessOrpositionDialog.show();
                businessOrpositionDialog.setDialogTitle(getString(R.string.title_position));
                businessOrpositionDialog.editTip(getString(R.string.hint_input_position));
                businessOrpositionDialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
                businessOrpositionDialog.setButtonTextColor(R.color.black, R.color.button_bg_nor);

                break;
            case R.id.location_rl://定位
                // The picker is started for a result, with SELECT_LOCATION and a callBack extra of
                // "location"; its reply arrives in onActivityResult.
                Intent intentMap = new Intent(CarteDetailActivity.this, LocationMapActivity.class);
                intentMap.putExtra("callBack", "location");
                startActivityForResult(intentMap,SELECT_LOCATION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled picks are ignored, which leaves locate unchanged.
        if (requestCode == SELECT_LOCATION && resultCode == RESULT_OK) {
            String addrName = data.getStringExtra("addressName");
            address_ = data.getStringExtra("address");
            // Missing coordinates default to 0, which concatenation turns into the string "0.0".
            String lat = data.getDoubleExtra("locationLat", 0) + "";
            String lng = data.getDoubleExtra("locationLng", 0) + "";
            String callBack = data.getStringExtra("callBack");
            // %S prints the values in upper case.
            Log.d(TAG, String.format("onActivityResult addrName:%S addr:%S lat:%S lng:%S", addrName, address_, lat, lng));
            // The JSON built here is only logged. Its address name is address_, and address_ is
            // the only value that reaches the screen.
            Gson gson=new Gson();
            LocationAddress locationAddress=new LocationAddress();
            locationAddress.setAddressName(address_);
            locationAddress.setLati(lat);
            locationAddress.setLongi(lng);
            String locationJson = gson.toJson(locationAddress, LocationAddress.class);
            LogUtils.d(TAG,locationJson);
            locate.setText(address_);
        }
    }

    @Override
    public void onBackPressed() {
        if (email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")&&
                email.getText().toString().length()>0
                ||email.getText().toString() ==null||email.getText().toString().equals("")) {
            dataIntent.putExtra("telephoneNumber", telephoneNumber.getText().toString());
            dataIntent.putExtra("email", email.getText().toString());
            dataIntent.putExtra("address", address.getText().toString());
            dataIntent.putExtra("locate", locate.getText().toString());
            // The lists arrived as serializable ArrayLists but go back as single strings built by
            // CommonUtils.listToString, including any entries added or deleted on this screen.
            dataIntent.putExtra("PositionNameStr", CommonUtils.listToString(positionList));
            dataIntent.putExtra("BusinessNameStr", CommonUtils.listToString(businessList));
            dataIntent.putExtra("qqEd", qqEd.getText().toString());
            dataIntent.putExtra("wechatEd", wechatEd.getText().toString());
            dataIntent.putExtra("weiboEd", weiboEd.getText().toString());
            LogUtils.d(TAG, "telephoneNumber:" + telephoneNumber.getText().toString() +
                    "\nemail:" + email.getText().toString() +
                    "\naddress:" + address.getText().toString() +
                    "\nlocate:" + locate.getText().toString()
                    + "\nPositionNameStr:" + CommonUtils.listToString(positionList) +
                    "\nBusinessNameStr:" + CommonUtils.listToString(businessList) +
                    "\nqqEd:" + qqEd.getText().toString() +
                    "\nwechatEd" + wechatEd.getText().toString() +
                    "\nweiboEd" + weiboEd.getText().toString());
            // The result code is RESULT_CANCELED, so the caller cannot require RESULT_OK to read
            // these extras.
            setResult(RESULT_CANCELED, dataIntent);
            finish();
        }else {
            // When the email is invalid the screen stays open and nothing is returned.
            toast(R.string.tip_input_email);
        }
    }
}
