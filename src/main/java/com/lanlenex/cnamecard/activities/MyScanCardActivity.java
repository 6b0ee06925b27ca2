/*
 * Shows the user's scanned business cards as a two-column grid, fetched page by page from the
 * server. Pull-to-refresh, load-more, name search and the detail screen's OK result all feed the
 * same initNet request path. The grid's first item is a local placeholder that opens the scanner
 * camera; every other item opens a detail screen. A popup menu stores one of two batch commands in
 * currentCommandId, and the adapter reports the selected ids into cardIdList. The save button then
 * either writes those cards into the phone's contacts on a worker thread or sends their ids to the
 * server for deletion.
 */
package com.lanlenex.cnamecard.activities;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.main.SearchActivity;
import com.lanlenex.cnamecard.activities.vcardscan.VCardInfoDetailActivity;
import com.lanlenex.cnamecard.activities.vcardscan.VCardScanCameraActivity;
import com.lanlenex.cnamecard.adapter.ScanCardListAdapter;
import com.lanlenex.cnamecard.bean.ScanCardListBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.view.ClearEditText;
import com.mf.bean.BaseResponse;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 我扫描的名片
 */
public class MyScanCardActivity extends BaseSuperActivity {

    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.card_rv)
    RecyclerView cardRv;
    ScanCardListAdapter cardListAdapter;
    @BindView(R.id.switch_)
    Switch aSwitch;
    PopupMenu popupMenu;
    @BindView(R.id.save)
    TextView saveTv;
    private int currentCommandId; //1. 保存到手机通讯录 2.删除
    /**
     * Holds the last page requested. initNet sets it to 0 for a fresh load and pre-increments it,
     * so the first request asks for page 1; a failed load-more decrements it so the same page is
     * asked for again.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Sent as NameLike with every request. The empty string means no filter, and the value
     * persists across refresh and load-more until another search replaces it.
     */
    private String nameLike = "";
    /**
     * Holds only the most recently received page; the adapter keeps the accumulated list.
     */
    List<ScanCardListBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * AutoIDs of every adapter item in adapter order, rebuilt by the contact-saving thread so that
     * an id's index maps back to its list and grid position.
     */
    List<Integer> scanCardList = new ArrayList<>();
    /**
     * Ids selected in batch mode. Replaced by the adapter's list on each selection change, and
     * cleared on cancel or after a successful delete.
     */
    List<Integer> cardIdList = new ArrayList<>();
    /**
     * Placeholder item with AutoID -1, prepended to the data on every refresh so that position 0
     * is the add-card tile.
     */
    ScanCardListBean.DataBean.ListBean listBean;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_my_scan_card;
    }


    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
    }


    @Override
    protected void initDatas() {
        listBean = new ScanCardListBean.DataBean.ListBean();
        listBean.setAutoID(-1);

        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(MyScanCardActivity.this, R.color.loading_circle_color));
        swipeRefreshLayout.setRefreshing(true);
        cardListAdapter = new ScanCardListAdapter(MyScanCardActivity.this);
        // Two columns; position 0 holds the add-card placeholder after a refresh.
        cardRv.setLayoutManager(new GridLayoutManager(this, 2));
        cardRv.setAdapter(cardListAdapter);
        setToolbarTitle(R.string.my_scanned_business_card);
        setRightImg(R.drawable.more_shrink); // 显示更多按钮
        showRightImg();
        SearchActivity.removeUnderLine(searchEt);
    }

    @Override
    protected void initEvents() {

        // Cancel leaves batch mode. It restores the more icon, clears the checked marks and hides
        // the save button. currentCommandId is kept, so the next menu pick overwrites it.
        setRightTitleOnClickListener(new View.OnClickListener() {   // 右上角取消按钮
            @Override
            public void onClick(View v) {

                showRightImg();
                hideRightText();
                cardListAdapter.cancelCheckedStatus();
                cardListAdapter.hideDeleteIcon();
                saveTv.setVisibility(View.GONE);
                cardIdList.clear();
            }
        });

        setRightImgOnClickListener(new View.OnClickListener() { //点击更多按钮
            @Override
            @SuppressLint("RestrictedApi")
            public void onClick(View view) {


                // A new menu is built on every tap, using a themed context and anchored to the
                // toolbar's right image.
                popupMenu = new PopupMenu(new ContextThemeWrapper(MyScanCardActivity.this, R.style.CustomPopMenuStyle), toolbarTitleSubImgIv);
                getMenuInflater().inflate(R.menu.identify_card, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Both commands enter the same selection mode and differ only in the
                        // command id. An unmatched item still enters selection mode, keeping the
                        // previous command.
                        switch (item.getItemId()) {
                            case R.id.save_to_phone:
                                currentCommandId = 1; //保存到手机
                                break;
                            case R.id.delete_card:
                                currentCommandId = 2; // 点击删除按钮
                                break;
                            default:
                                break;
                        }
                        hideRightImg();
                        setRightTitle(R.string.cancel);
                        showRightText();
                        cardListAdapter.disPlayDeleteIcon();
                        return true;
                    }
                });
                // Reflection reaches PopupMenu's private mPopup helper to force menu icons to
                // show. If the field is missing or inaccessible, the error is printed and the menu
                // is still shown.
                try {
                    Field field = popupMenu.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    MenuPopupHelper mHelper = (MenuPopupHelper) field.get(popupMenu);
                    mHelper.setForceShowIcon(true);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                popupMenu.show();
            }
        });

        cardListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {  //点击每项名片
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Position 0 is the placeholder prepended on refresh, so it starts a new scan
                // instead of opening a card's details.
                if (position == 0) { //添加名片
                    pushActivity(VCardScanCameraActivity.class);
                } else {
                    int autoId = cardListAdapter.getData().get(position).getAutoID();
                    Intent intent = new Intent(MyScanCardActivity.this, VCardInfoDetailActivity.class);
                    intent.putExtra("autoId", autoId);
                    // Request code 1 is matched in onActivityResult, which reloads the list when
                    // the detail screen returns RESULT_OK.
                    pushActivityForResult(intent, 1);
                }

            }
        });

        cardListAdapter.setOnClickItemListener(new ScanCardListAdapter.onClickItemListener() {  //点击添加删除按钮
            @Override
            public void onClickItem(View view, List<Integer> cardIds) {

                // Keeps the list instance the adapter passes rather than copying it.
                cardIdList = cardIds;
                if (cardIdList.size() > 0) {
                    saveTv.setVisibility(View.VISIBLE);
                } else {
                    saveTv.setVisibility(View.GONE);
                }

                // The label shows the command and the count; for example, three cards selected
                // under the delete command give the delete label followed by (3).
                if (currentCommandId == 1) { //保存到手机通讯录
                    saveTv.setText(getString(R.string.save_to_phone_address_book) + "(" + cardIdList.size() + ")");
                } else if (currentCommandId == 2) { //删除
                    saveTv.setText(getString(R.string.delete_card) + "(" + cardIdList.size() + ")");
                }

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays disabled during the refresh and is re-enabled in the fresh
                // request's onPostExecute, so a page append cannot start in the middle of a
                // reload.
                cardListAdapter.setEnableLoadMore(false);
                pageNum = 1;
                initNet(false);
            }
        });


        cardListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initNet(true);
            }
        });

        //点击搜索
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action runs a query, but every editor action is consumed by
                // returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        // A non-empty term becomes the filter and reloads from the first page. An
                        // empty box clears the filter and reloads the same way.
                        nameLike = name;
                        initNet(false);
                    } else {
                        nameLike = "";
                        pageNum = 1;
                        initNet(false);
                    }
                }

                return true;
            }
        });


        // The initial state and style are set before the listener is attached, so they do not
        // trigger setType.
        aSwitch.setChecked(false);
        aSwitch.setTextSize(11);
        aSwitch.setSwitchTextAppearance(MyScanCardActivity.this, R.style.s_true);
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    aSwitch.setSwitchTextAppearance(MyScanCardActivity.this, R.style.s_true);
                    cardListAdapter.setType(1);

                } else {
                    aSwitch.setSwitchTextAppearance(MyScanCardActivity.this, R.style.s_false);
                    cardListAdapter.setType(2);
                }
            }
        });

    }

    @Override
    protected void initHttpData() {
        super.initHttpData();
        // First page load, with the search filter still empty.
        initNet(false);
    }

    /*
     * 保存到手机通讯录
     * */
    public void saveAddress() {
        // Uses the same command id and icon display as the menu's save item, but leaves the
        // toolbar unchanged.
        currentCommandId = 1;
        cardListAdapter.disPlayDeleteIcon();
    }

    /*
     * 删除名片
     * */
    public void deleteCard() {
        currentCommandId = 2;
        cardListAdapter.disPlayDeleteIcon();
    }

    /*
     * 取消
     * */
    public void cancel() {
        // Performs the same reset as the toolbar's cancel button, without the toolbar changes.
        cardListAdapter.cancelCheckedStatus();
        cardListAdapter.hideDeleteIcon();
        saveTv.setVisibility(View.GONE);
        cardIdList.clear();
    }

    /*
     * 获取列表数据
     * */
    public void initNet(final boolean isAppend) {

        // A fresh load starts from 0 so that the pre-increment below requests page 1. An append
        // requests the page after the last one; for example, after pages 1 and 2 it asks for page
        // 3.
        if (!isAppend) {
            pageNum = 0;
        }

        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("NameLike", nameLike);
        params.put("pageNum", ++pageNum);
        params.put("rowsPerPage", pageSize);

        OkHttpUtils.get()
                .params(params)
                .tag(requestTag())
                .url(ApiUrlUtil.getScanCardList())
                .build()
                .execute(new ResultCallback<ScanCardListBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        // Within a request, only a fresh load touches the swipe spinner; appends
                        // report through the adapter's load-more footer instead.
                        if (!isAppend) {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                        super.onPreExecute(request, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled call shows no error toast, yet the spinner or footer below is
                        // still reset.
                        if (!call.isCanceled())
                            toastError(e);

                        if (!isAppend) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            cardListAdapter.loadMoreFail();
                        }

                    }

                    @Override
                    public void onResponse(ScanCardListBean response, int id) {
                        // With flag false, the server message is shown and the list is left as it
                        // was; a failed load-more gives its page back and fails the footer.
                        if (response.isFlag()) {
                            // A fresh load passes isRefresh true so the data is replaced; a
                            // successful append passes false so the page is added after the
                            // existing items.
                            setUI(response, !isAppend);
                        } else {
                            toast(response.getMessage());
                            if (isAppend) {
                                pageNum--;
                                cardListAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                        // Re-enables the load-more that the refresh listener turned off.
                        if (!isAppend) {
                            swipeRefreshLayout.setRefreshing(false);
                            cardListAdapter.setEnableLoadMore(true);
                        }

                    }
                });
    }


    private void setUI(ScanCardListBean response, boolean isRefresh) {
        // listBeans is the received page list itself. On refresh, the placeholder is inserted into
        // it at index 0 before it becomes the adapter's data.
        listBeans = response.getData().getList();
        if (isRefresh){
            listBeans.add(0,listBean);
            cardListAdapter.setNewData(listBeans);
        }else {
            cardListAdapter.addData(listBeans);
        }

        int size = response.getData().getList().size();
        boolean haveMore = response.getData().haveMore();
        // When the server reports no further pages, load-more is ended so no more pages are
        // requested; otherwise the footer is reset for the next page.
        if (!haveMore) {
            cardListAdapter.loadMoreEnd(true);
        } else {
            cardListAdapter.loadMoreComplete();
        }
    }


    /*
     * 确定按钮
     * */
    @OnClick(R.id.save)
    public void OnClick(View v) {
        // Only the save view is bound to this handler. Command 1 saves the selected cards to the
        // phone's contacts, command 2 deletes them on the server, and any other value does
        // nothing.
        if (v.getId() == R.id.save) {

            if (currentCommandId == 1) { // 保存到通讯录
                // The progress bar stays visible until the worker thread posts message 0 to
                // handler.
                displayProgressBar(false);
                addContact();
                cardListAdapter.cancelCheckedStatus();
                saveTv.setVisibility(View.GONE);

            } else if (currentCommandId == 2) { // 删除名片
                // The selected ids are joined into one string by CommonUtils and sent as AutoIDs.
                String autoIds = CommonUtils.IntlistToString(cardIdList);
                deleteCardNet(autoIds);
            }
        }
    }

    /*
     * 将名片添加到手机联系人
     * */
    private void addContact() {
        // Each card needs several contacts-provider inserts, so the work runs on a new thread, and
        // completion is reported through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ScanCardListAdapter adapter = cardListAdapter;
                List<ScanCardListBean.DataBean.ListBean> list = adapter.getData();

                // Rebuilt on every run, so an id's index here equals its index in list and the
                // position passed to findViewByPosition.
                scanCardList.clear();
                for (int i = 0; i < list.size(); i++) { // 获取数据集合中每项名片的id
                    ScanCardListBean.DataBean.ListBean cardListBean = list.get(i);
                    scanCardList.add(cardListBean.getAutoID());
                }

                for (int i = 0; i < cardIdList.size(); i++) { // 选择记录的添加集合中的名片id在源数据中是否存在
                    // A selected id that is no longer in the adapter data is skipped.
                    if (scanCardList.contains(cardIdList.get(i))) {
                        // For example, selected id 42 found at index 3 reads list item 3 and the
                        // grid view at position 3.
                        int flta = scanCardList.indexOf(cardIdList.get(i));
                        ScanCardListBean.DataBean.ListBean cardListBean = list.get(flta);
                        // findViewByPosition returns null for items that are not laid out, such as
                        // cards scrolled off screen, so those cards are saved without a photo.
                        View itemView = cardRv.getLayoutManager().findViewByPosition(flta);
                        ImageView cardImg = itemView != null ? itemView.findViewById(R.id.card_img) : null;
                        byte[] bytes = null;
                        if (cardImg != null) {
                            try {
                                // The cast fails for a drawable that is not a bitmap; the catch
                                // then leaves bytes null, and the card is still saved.
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) cardImg.getDrawable();
                                Bitmap photo = bitmapDrawable.getBitmap();

                                if (photo != null) {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value 70 has no effect on
                                    // the bytes.
                                    photo.compress(Bitmap.CompressFormat.PNG, 70, stream);
                                    bytes = stream.toByteArray();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The link built from the passport id and AutoID becomes the contact's
                        // work website.
                        addContact(MyScanCardActivity.this, cardListBean.getName(), cardListBean.getMobilePhone(), CommonUtils.cardDetailLink(cardListBean.getPassportID() + "", cardListBean.getAutoID()), bytes);
                    }
                }
                // Message 0 is posted once, after all selected cards are saved.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }


    /**
     * Created with no explicit Looper on the thread that builds the activity, so messages from the
     * worker thread are handled there, where UI calls are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //通知主线程
                    hiddenProgressBar();
                    toast(R.string.add_contact_success);
                    break;
            }
        }
    };


    /**
     * 添加联系人
     *
     * @param ctx     上下文
     * @param phone   电话
     */

    private void addContact(Context ctx, String name, String phone, String cardLink, byte[] photo) {

        // One ContentValues is reused for every insert and cleared after each one, so no column
        // carries over into the next row.
        ContentValues values = new ContentValues();

        // 首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
        Uri rawContactUri = ctx.getContentResolver().insert(RawContacts.CONTENT_URI, values);
        // parseId reads the trailing numeric id of the returned URI, and every Data row below is
        // tied to it through RAW_CONTACT_ID.
        long rawContactId = ContentUris.parseId(rawContactUri);
        values.clear();

        values.put(Data.RAW_CONTACT_ID, rawContactId);
        // 设置内容类型
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        // 设置联系人名字
        values.put(StructuredName.GIVEN_NAME, name);
        // 向联系人URI添加联系人名字
        ctx.getContentResolver().insert(
                ContactsContract.Data.CONTENT_URI, values);
        values.clear();

        // Phone row, typed as mobile.
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, phone);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        ctx.getContentResolver().insert(
                ContactsContract.Data.CONTENT_URI, values);
        values.clear();


        // Website row of work type holding the card link.
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
        values.put(Website.URL, cardLink);
        values.put(Website.TYPE, Website.TYPE_WORK);
        ctx.getContentResolver().insert(
                ContactsContract.Data.CONTENT_URI, values);
        values.clear();


        // The photo row is inserted even when photo is null; it then holds only the raw contact id
        // and the MIME type.
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        //内容类型
        values.put(Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        if (photo != null) {
            //头像
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
        }
        ctx.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /*
     * 删除名片
     * */
    private void deleteCardNet(String autoIds) {

        // AutoIDs carries the joined ids of the selected cards.
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("AutoIDs", autoIds);

        OkHttpUtils.get()
                .params(params)
                .url(ApiUrlUtil.deleteDistinguishCard())
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        // A progress bar covers the whole request, and onPostExecute hides it
                        // whether the request succeeds or fails.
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
                        }
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // On success the list is reloaded from page 1 and the selection is
                        // cleared. The server message is shown either way.
                        if (response.isFlag()) {
                            initNet(false);
                            saveTv.setVisibility(View.GONE);
                            cardIdList.clear();
                        }
                        toast(response.getMessage());

                    }
                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the detail screen started with request code 1 and finishing with RESULT_OK triggers
        // a reload.
        if (resultCode == RESULT_OK && requestCode == 1) {      // 从详情页面返回后刷新
            initNet(false);
        }
    }

}
