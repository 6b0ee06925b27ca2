/*
 * Shows the user's shipping addresses fetched from the server and lets them pick a default
 * address, edit an address or add a new one. Every load goes through a Handler built on mcallback:
 * a GET_ADDRESS_LIST message sends a paged request, and the response stores the rows in
 * listBeanList and posts DISPLAY_ITEM_MESSAGE, which builds a new adapter. Setting a default asks
 * for confirmation, calls the server and, on success, posts GET_ADDRESS_LIST again. Returning from
 * AddAddressActivity with the expected request and result codes also triggers a reload.
 * listBeanList, map and mHandler are shared by these paths.
 */
package com.lanlenex.cnamecard.mall.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.adapter.AddressListAdapter;
import com.lanlenex.cnamecard.view.DialogAddress;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.bean.AddressListBean;
import com.mf.bean.RegistrateBean;
import com.mf.network.RetrofitClient;
import com.mf.utils.LogUtils;
import com.mf.utils.WeakRefHandler;
import com.mf.view.EmptyRecyclerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址列表
 */

@Deprecated
public class AddAddressListActivity extends BaseActivity implements AddressListAdapter.ItemOnclick {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.arrow_img)
    ImageView arrow_img;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.add_address_btn)
    Button add_address_btn;
    @BindView(R.id.list_address_rv)
    EmptyRecyclerView list_address_rv;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    /**
     * Message codes for mHandler: the first starts a network fetch, the second rebuilds the list
     * adapter from the last fetched rows.
     */
    private final int GET_ADDRESS_LIST = 10000;
    private final int DISPLAY_ITEM_MESSAGE = 10001;
    /**
     * Holds the placeholder strings "0" to "4" that initData fills in.
     */
    List list;
    /**
     * Rows from the latest fetch, replaced whole on each response; click positions index into it,
     * so it must be the same list the current adapter shows.
     */
    List<AddressListBean.DataBean.ListBean> listBeanList;
    AddressListAdapter addressListAdapter;
    Handler mHandler;
    /**
     * Nothing shown changes this, so every fetch asks for page 1 with up to 50 rows.
     */
    int pageNum = 1;
    /**
     * Rebuilt as a new HashMap before each request rather than cleared, and shared by the list
     * fetch and the set-default call.
     */
    Map map;
    private String TAG = AddAddressListActivity.class.getSimpleName();
    /**
     * Public and static so the add/edit screen can return it as its result; onActivityResult
     * reloads only for requestcode 2 together with this value 1.
     */
    public static int resultcode = 1;
    private int requestcode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);

        // initNet only queues a message, so the fetch begins after this call returns.
        initNet();
        initView();
    }

    private void initNet() {
        // Routes handler messages to mcallback, which holds all list loading and display logic.
        mHandler = new WeakRefHandler(mcallback);
        mHandler.sendEmptyMessage(GET_ADDRESS_LIST);
    }

    /**
     * Fills list with five placeholder strings and puts them in the recycler view through a new
     * adapter.
     */
    private void initData() {
        list = new ArrayList();
        for (int i = 0; i < 5; i++) {
            list.add(i + "");
        }

        addressListAdapter = new AddressListAdapter(this, list);
        list_address_rv.setAdapter(addressListAdapter);

    }


    private void initView() {
        arrow_img.setImageDrawable(getDrawable(R.drawable.ic_arrow_back_white_18dp));
        title.setText(getString(R.string.shipping_address));
        subtitle.setText("");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set here, before any adapter arrives from the fetch path.
        list_address_rv.setLayoutManager(linearLayoutManager);

        list_address_rv.setEmptyView(addressRl);

    }

    @OnClick({R.id.arrow_img, R.id.add_address_btn})
    @Override
    public void onClick(View view) {
        // Only the back arrow and the add button are wired to this method; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.arrow_img:
                finish();
                break;
            case R.id.add_address_btn:
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("type", "add");
                // Starting with requestcode routes the add screen's result to onActivityResult,
                // which may reload the list.
                startActivityForResult(intent, requestcode);
                break;
        }

    }

    @Override
    public void OnItemclick(View view, int position) {
        // item_ll is the row itself; a row whose isDefault is 0 returns at once, and only rows
        // with another value open the confirmation dialog.
        if (view.getId() == R.id.item_ll) {
            if (listBeanList.get(position).getIsDefault() == 0) {
                return;
            }
            DialogAddress dialogOrderManager = new DialogAddress(getString(R.string.tip_set_address));
            dialogOrderManager.show(getSupportFragmentManager(), TAG);
            dialogOrderManager.setDialogOnclick(new DialogAddress.DialogOnclick() {
                @Override
                public void onPositiveButton() {
                    // Sends cmd setDefaultAddress with the clicked row's AutoID; when the reply's
                    // flag is true the list is fetched again so the new default is shown, and a
                    // false flag or an error changes nothing on screen.
                    map = new HashMap();
                    map.put("cmd", "setDefaultAddress");
                    map.put("AutoID", listBeanList.get(position).getAutoID());
                    RetrofitClient.getRequestServes(AddAddressListActivity.this).editAddress(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<RegistrateBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(RegistrateBean progressBean) {
                                    if (progressBean.isFlag()) {
                                        mHandler.sendEmptyMessage(GET_ADDRESS_LIST);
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
                public void onNegativeButton() {
                    dialogOrderManager.dismiss();
                }
            });
        } else if (view.getId() == R.id.edit_icon) {
            // Passes the row's AutoID and AreaID so the edit screen knows which record to load,
            // and uses requestcode so its result can trigger a reload.
            Intent intent = new Intent(this, AddAddressActivity.class);
            intent.putExtra("type", "edit");
            intent.putExtra("AutoID", listBeanList.get(position).getAutoID());
            intent.putExtra("AreaID",listBeanList.get(position).getAreaID());
            startActivityForResult(intent, requestcode);
        }
    }

    private Handler.Callback mcallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case GET_ADDRESS_LIST:
                    // Builds the getMain request for page pageNum with 50 rows; it runs on the io
                    // scheduler and its callbacks run on the main thread.
                    map = new HashMap();
                    map.put("cmd", "getMain");
                    map.put("PageNum", pageNum);
                    map.put("RowsPage", 50);
                    RetrofitClient.getRequestServes(AddAddressListActivity.this).getAddressList(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<AddressListBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    LogUtils.d(TAG, d.toString());
                                }

                                @Override
                                public void onNext(AddressListBean addressListBean) {
                                    // Stores the rows first and then posts DISPLAY_ITEM_MESSAGE,
                                    // so the adapter is built from the handler queue and not
                                    // inside the Rx callback.
                                    listBeanList = addressListBean.getData().getList();
                                    mHandler.sendEmptyMessage(DISPLAY_ITEM_MESSAGE);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtils.d(TAG, e.getMessage());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    return true;
                case DISPLAY_ITEM_MESSAGE:
                    // Builds a new adapter on every display instead of updating the old one, and
                    // wires its item clicks back to OnItemclick.
                    addressListAdapter = new AddressListAdapter(AddAddressListActivity.this, listBeanList);
                    addressListAdapter.setItemOnclick(AddAddressListActivity.this::OnItemclick);
                    list_address_rv.setAdapter(addressListAdapter);
                    return true;

            }
            // Any other message code is also reported as handled.
            return true;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match, so results from other requests or other result values do not
        // trigger a reload.
        if (requestCode == requestcode && resultCode == resultcode) {
            mHandler.sendEmptyMessage(GET_ADDRESS_LIST);
        }
    }
}
