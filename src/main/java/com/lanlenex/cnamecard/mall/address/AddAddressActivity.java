/*
 * Reads the mode and ids from the launching intent and lets the user pick a region through the
 * ProvinceCityDistrictUtils picker. It then checks the required fields and posts them as a form
 * map through RetrofitClient's submitEdit. The picker's callback fills the region text and
 * mAreaID, which the save then sends; in edit mode the cmd becomes saveEdit and AutoID is added.
 * The request runs on an io thread and its result is handled on the main thread. On success it
 * sets AddAddressListActivity.resultcode and closes the screen; on failure it shows a toast.
 */
package com.lanlenex.cnamecard.mall.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.utils.ProvinceCityDistrictUtils;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.bean.RegistrateBean;
import com.mf.network.RetrofitClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增/编辑收货地址 (opened by AddAddressListActivity with type "add", or "edit" with the
 * address's AutoID and AreaID): name, phone, region, street and postal code, saved through
 * deliveryInfoApi saveAdd/saveEdit; on success the list is told to reload.
 */
public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.arrow_img)
    ImageView arrow_img;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.address_rl)
    RelativeLayout address_rl;
    @BindView(R.id.add_address_btn)
    Button addAddressBtn;
    @BindView(R.id.receiving_name)
    EditText receivingName;
    @BindView(R.id.telephone_num)
    EditText telephoneNum;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.detail_address)
    EditText detailAddress;
    @BindView(R.id.postal_code)
    EditText postalCode;

    /**
     * True only when the intent's type extra is exactly edit; any other or missing value means
     * add.
     */
    private boolean isEdit;
    private int mAutoID;
    /**
     * Starts as the intent's AreaID (0 when absent) and is replaced by each region the user picks.
     * It is sent even when the region was never changed, so an edited address keeps its area.
     */
    private int mAreaID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);

        isEdit = "edit".equals(getIntent().getStringExtra("type"));
        mAutoID = getIntent().getIntExtra("AutoID", 0);
        mAreaID = getIntent().getIntExtra("AreaID", 0);

        arrow_img.setImageDrawable(getDrawable(R.drawable.ic_arrow_back_white_18dp));
        // The title follows the mode: edit_address in edit mode, add_shipping_address otherwise.
        title.setText(getString(isEdit ? R.string.edit_address : R.string.add_shipping_address));
        subtitle.setText("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_img:
                finish();
                break;
            case R.id.address_rl:
                ProvinceCityDistrictUtils.init(this)
                        .addOnOptionsSelectListener(new ProvinceCityDistrictUtils.OnSelectListener() {
                            @Override
                            public void onSelect(String options1, String options2, String options3, int areaID) {
                                // The picked names are joined with no separator and empty ones are
                                // skipped, so Guangdong, Shenzhen and an empty third name give
                                // GuangdongShenzhen.
                                StringBuilder area = new StringBuilder();
                                for (String name : new String[]{options1, options2, options3}) {
                                    if (!TextUtils.isEmpty(name)) {
                                        area.append(name);
                                    }
                                }
                                address.setText(area.toString());
                                mAreaID = areaID;
                            }
                        })
                        .hideKeyboard(getCurrentFocus())
                        .cityJsonDataShow();
                break;
            case R.id.add_address_btn:
                saveAddress();
                break;
        }
    }

    private void saveAddress() {
        // These values are trimmed here so the map gets trimmed text; the region is later read
        // untrimmed from its TextView.
        String name = receivingName.getText().toString().trim();
        String phone = telephoneNum.getText().toString().trim();
        String street = detailAddress.getText().toString().trim();
        // The first empty field, in screen order, is named by its hint and stops the save.
        for (TextView field : new TextView[]{receivingName, telephoneNum, address, detailAddress}) {
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                // A field with no hint gives an empty toast, because a null hint is replaced by an
                // empty string.
                toast(field.getHint() == null ? "" : field.getHint().toString());
                return;
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("cmd", isEdit ? "saveEdit" : "saveAdd");
        map.put("RealName", name);
        map.put("Mobile", phone);
        map.put("Area", address.getText().toString());
        map.put("AreaID", String.valueOf(mAreaID));
        map.put("Address", street);
        // The postal code is optional: it is not in the check above and may be sent empty.
        map.put("Postalcode", postalCode.getText().toString().trim());
        // 1 = not the default address (0 marks the default one)
        map.put("IsDefault", "1");
        if (isEdit) {
            map.put("AutoID", String.valueOf(mAutoID));
        }
        RetrofitClient.getRequestServes(this).submitEdit(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegistrateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegistrateBean bean) {
                        // Only a true flag counts as saved, and the list screen learns of it
                        // through the result code. A false flag shows the server's message and
                        // keeps the form open for another try.
                        if (bean.isFlag()) {
                            setResult(AddAddressListActivity.resultcode);
                            finish();
                        } else {
                            toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures show the exception's message, and the form
                        // stays filled so the user can save again.
                        toast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
