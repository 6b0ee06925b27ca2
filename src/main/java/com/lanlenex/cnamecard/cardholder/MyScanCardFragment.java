/*
 * Shows the user's scanned business cards as a two-column grid, loaded page by page from a server,
 * with a fixed first tile that opens the camera scanner. The toolbar popup picks a bulk command,
 * kept in currentCommandId (1 saves to phone contacts, 2 deletes). The adapter then reports the
 * checked card ids, and tapping the save bar runs the chosen command. Initial load,
 * pull-to-refresh, search and load-more all go through initNet, which resets or advances pageNum
 * and passes the result to setUI. Saving copies each selected card into the system contacts on a
 * worker thread, which reports back through a Handler.
 */
package com.lanlenex.cnamecard.cardholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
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
import com.lanlenex.cnamecard.activities.BaseFragment;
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
 * 扫描名片名片夹
 */
public class MyScanCardFragment extends BaseFragment {
    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.switch_)
    Switch aSwitch;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.card_rv)
    RecyclerView cardRv;
    @BindView(R.id.save)
    TextView saveTv;
    ScanCardListAdapter cardListAdapter;
    /**
     * Last page requested; initNet pre-increments it before sending, and failed appends step it
     * back so the same page is retried.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private String nameLike = "";
    /**
     * Placeholder item with AutoID -1, inserted at index 0 on each refresh so the first grid tile
     * is the scan entry that the item click handler recognises by position 0.
     */
    ScanCardListBean.DataBean.ListBean listBean;
    PopupMenu popupMenu;
    /**
     * Stays 0 until a command is chosen; 1 means save to contacts and 2 means delete. It is read
     * by the checked-items callback for the bar label and by OnClick to decide the action.
     */
    private int currentCommandId;
    List<ScanCardListBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * AutoIDs of all adapter items in adapter order, rebuilt by addContact so that an index found
     * here is also an adapter position.
     */
    List<Integer> scanCardList = new ArrayList<>();
    /**
     * Checked card ids. It is replaced by the list the adapter passes to onClickItem, and cleared
     * on cancel or after a successful delete.
     */
    List<Integer> cardIdList = new ArrayList<>();

    @Override
    protected void init() {
        listBean = new ScanCardListBean.DataBean.ListBean();
        listBean.setAutoID(-1);
        // Loads page 1 with an empty search filter; the spinner started below stays on until this
        // request's onPostExecute.
        initNet(false);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.loading_circle_color));
        swipeRefreshLayout.setRefreshing(true);
        cardListAdapter = new ScanCardListAdapter(getContext());
        cardRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        cardRv.setAdapter(cardListAdapter);

        setToolbarTitle(R.string.my_scanned_business_card);
        setRightImg(R.drawable.more_shrink);
        showRightImg();
        // The right title reads cancel only while a command is active. Tapping it leaves selection
        // mode, clears the checked ids and brings back the menu icon.
        setRightTitleOnClickListener(new View.OnClickListener() {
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
        setRightImgOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onClick(View v) {
                // Wraps the context in CustomPopMenuStyle; the popup is rebuilt on each tap and
                // anchored to the search field.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.CustomPopMenuStyle);
                popupMenu = new PopupMenu(wrapper, searchEt);
                getActivity().getMenuInflater().inflate(R.menu.identify_card, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // An unlisted item id keeps the previous command but still enters
                        // selection mode below.
                        switch (item.getItemId()) {
                            case R.id.save_to_phone:
                                currentCommandId = 1;
                                break;
                            case R.id.delete_card:
                                currentCommandId = 2;
                                break;
                        }
                        // Only swaps the toolbar and shows the check icons; nothing is saved or
                        // deleted until the save bar is tapped.
                        hideRightImg();
                        setRightTitle(R.string.cancel);
                        showRightText();
                        cardListAdapter.disPlayDeleteIcon();
                        return true;
                    }
                });
                // 强制显示出图标
                try {
                    // Reads the PopupMenu's private mPopup field by reflection. If the field is
                    // missing or inaccessible, the exception is printed and the menu still shows,
                    // without forced icons.
                    Field field = popupMenu.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    MenuPopupHelper helper = (MenuPopupHelper) field.get(popupMenu);
                    helper.setForceShowIcon(true);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                popupMenu.show();
            }
        });
        cardListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the scan placeholder after a refresh and opens the camera screen.
                // Other positions open the detail screen with request code 1, which
                // onActivityResult uses to reload.
                if (position == 0) {
                    pushActivity(VCardScanCameraActivity.class);
                } else {
                    int autoID = cardListAdapter.getData().get(position).getAutoID();
                    Intent intent = new Intent(getContext(), VCardInfoDetailActivity.class);
                    intent.putExtra("autoId", autoID);
                    pushActivityForResult(intent, 1);
                }
            }
        });
        cardListAdapter.setOnClickItemListener(new ScanCardListAdapter.onClickItemListener() {
            @Override
            public void onClickItem(View view, List<Integer> cardIdlist) {
                // Keeps the adapter's list object itself, so later clear() calls here empty that
                // same list.
                cardIdList = cardIdlist;
                if (cardIdList.size() > 0) {
                    saveTv.setVisibility(View.VISIBLE);
                } else {
                    saveTv.setVisibility(View.GONE);
                }
                // The label shows the count; for example, three checked cards under delete read as
                // the delete string followed by (3).
                if (currentCommandId == 1) {
                    saveTv.setText(getString(R.string.save_to_phone_address_book) + "(" + cardIdList.size() + ")");
                } else if (currentCommandId == 2) {
                    saveTv.setText(getString(R.string.delete_card) + "(" + cardIdList.size() + ")");
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops load-more while page 1 reloads; the non-append request's onPostExecute
                // turns it back on.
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
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query, and every editor action is
                // consumed by returning true. An empty or whitespace-only entry clears the filter
                // and reloads the full list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        nameLike = trim;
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
        SearchActivity.removeUnderLine(searchEt);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        aSwitch.setChecked(false);
        aSwitch.setTextSize(11);
        aSwitch.setSwitchTextAppearance(getContext(), R.style.s_true);
        // Checked sets adapter type 1 and unchecked sets type 2. setChecked(false) runs before the
        // listener is attached, so the initial state does not call setType.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    aSwitch.setSwitchTextAppearance(getContext(), R.style.s_true);
                    cardListAdapter.setType(1);
                } else {
                    aSwitch.setSwitchTextAppearance(getContext(), R.style.s_false);
                    cardListAdapter.setType(2);
                }
            }
        });
    }

    @Override
    protected int layoutResource() {
        return R.layout.fragment_my_scan_card;
    }

    /**
     * Enters save selection mode through the adapter without changing the toolbar.
     */
    public void saveAddress() {

        currentCommandId = 1;
        cardListAdapter.disPlayDeleteIcon();
    }

    /**
     * Enters delete selection mode through the adapter without changing the toolbar.
     */
    public void deleteCard() {

        currentCommandId = 2;
        cardListAdapter.disPlayDeleteIcon();
    }

    /**
     * Leaves selection mode and clears the checked ids, but keeps currentCommandId and the toolbar
     * as they are.
     */
    public void cancel() {

        cardListAdapter.cancelCheckedStatus();
        cardListAdapter.hideDeleteIcon();
        saveTv.setVisibility(View.GONE);
        cardIdList.clear();
    }

    /**
     * Non-append loads set pageNum to 0 so the pre-increment below requests page 1, while appends
     * request pageNum + 1. For example, after a refresh pageNum is 1 and the first load-more sends
     * 2. If that fails, onError or a false flag brings pageNum back to 1, so the next attempt asks
     * for page 2 again.
     */
    public void initNet(final boolean isAppend) {
        if (!isAppend)
            pageNum = 0;
        Map<String, Object> params = RequestParam.getBaseParam();
        // NameLike carries the current search text; an empty string means no filter.
        params.put("NameLike", nameLike);
        params.put("pageNum", ++pageNum);
        params.put("rowsPerPage", pageSize);
        // Tagged with requestTag() so the call can be cancelled by tag; a cancelled call skips the
        // error toast in onError.
        OkHttpUtils.get()
                .params(params)
                .tag(requestTag())
                .url(ApiUrlUtil.getScanCardList())
                .build()
                .execute(new ResultCallback<ScanCardListBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        if (!isAppend) {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                        super.onPreExecute(request, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                        // A failed refresh only stops the spinner. A failed append undoes the page
                        // advance and tells the adapter that loading failed.
                        if (!isAppend) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            pageNum--;
                            cardListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(ScanCardListBean response, int id) {
                        // A false flag on a refresh toasts the message and keeps the old list on
                        // screen.
                        if (response.isFlag()) {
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
                        // Only refreshes stop the spinner and turn load-more back on here; appends
                        // end through loadMoreComplete, loadMoreEnd or loadMoreFail.
                        if (!isAppend) {
                            swipeRefreshLayout.setRefreshing(false);
                            cardListAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * On refresh, the adapter data is replaced with the server list plus the scan placeholder at
     * index 0. On append, the page is added to the end. The placeholder goes into the response
     * list itself, so that list holds one extra item afterwards.
     */
    private void setUI(ScanCardListBean bean, boolean isRefresh) {

        listBeans = bean.getData().getList();
        if (isRefresh) {
            // 第一项为扫描入口
            listBeans.add(0, listBean);
            cardListAdapter.setNewData(listBeans);
        } else {
            cardListAdapter.addData(listBeans);
        }
        int cardSize = bean.getData().getList().size();
        // When the server reports no further pages, load-more is ended; otherwise it is marked
        // complete so the next scroll can request another page.
        if (!bean.getData().haveMore()) {
            cardListAdapter.loadMoreEnd(true);
        } else {
            cardListAdapter.loadMoreComplete();
        }
    }

    @OnClick(R.id.save)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Shows the progress bar, then starts the background save, then clears the checks.
                // The Handler hides the bar as each card finishes.
                if (currentCommandId == 1) {
                    displayProgressBar(false);
                    addContact();
                    cardListAdapter.cancelCheckedStatus();
                    saveTv.setVisibility(View.GONE);
                } else if (currentCommandId == 2) {
                    // Delete sends the checked ids as one string built by
                    // CommonUtils.IntlistToString.
                    deleteCardNet(CommonUtils.IntlistToString(cardIdList));
                }
                break;
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. The worker in addContact sends
     * what 0 once per saved card, so each card hides the progress bar and shows a success toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hiddenProgressBar();
                    toast(R.string.add_contact_success);
                    break;
            }
        }
    };

    private void addContact() {

        // The cards and views are read on the UI thread; compression and contacts provider
        // inserts run on a worker thread, off the UI thread.
        final Context context = getContext().getApplicationContext();
        final List<ScanCardListBean.DataBean.ListBean> selected = new ArrayList<>();
        final List<Bitmap> bitmaps = new ArrayList<>();
        List<ScanCardListBean.DataBean.ListBean> data = cardListAdapter.getData();
        scanCardList.clear();
        // Maps each checked id to its adapter position through scanCardList; ids that are not in
        // the current data are skipped.
        for (int i = 0; i < data.size(); i++) {
            scanCardList.add(data.get(i).getAutoID());
        }
        for (int i = 0; i < cardIdList.size(); i++) {
            if (scanCardList.contains(cardIdList.get(i))) {
                int index = scanCardList.indexOf(cardIdList.get(i));
                ScanCardListBean.DataBean.ListBean listBean = data.get(index);
                // The image is taken only from an item view that is currently laid out, so a card
                // scrolled off screen gets a null bitmap and is saved without a photo. A drawable
                // that is not a BitmapDrawable throws, which is printed and leaves the bitmap
                // null.
                View itemView = cardRv.getLayoutManager().findViewByPosition(index);
                ImageView cardIV = itemView == null ? null : (ImageView) itemView.findViewById(R.id.card_img);
                Bitmap bitmap = null;
                if (cardIV != null) {
                    try {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) cardIV.getDrawable();
                        bitmap = bitmapDrawable.getBitmap();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // selected and bitmaps get one entry each per found card, so they stay
                // index-aligned for the worker loop.
                selected.add(listBean);
                bitmaps.add(bitmap);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < selected.size(); i++) {
                    ScanCardListBean.DataBean.ListBean listBean = selected.get(i);
                    Bitmap bitmap = bitmaps.get(i);
                    byte[] bytes = null;
                    if (bitmap != null) {
                        try {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value 70 does not change the output.
                            // If compression throws, bytes stays null and no photo is stored.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
                            bytes = stream.toByteArray();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The website entry is the card detail link, built from PassportID and AutoID.
                    String inkUrl = CommonUtils.cardDetailLink("" + listBean.getPassportID(),listBean.getAutoID());
                    addContact(context, listBean.getName(), listBean.getMobilePhone(), inkUrl, bytes);
                    // Sends one message per card, so N selected cards produce N success toasts.
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();


    }

    /**
     * 入口参数:Context 上下文
     * 　　　　Str name 姓名
     * 　　　　str phone 电话
     * 　　 　str link 名片链接
     * 　　　　picture 头像 byte[]格式
     * @return none
     */
    private void addContact( Context context, String name, String phone, String link, byte[] pic) {
        ContentValues values = new ContentValues();
        //首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
        Uri rawContactUri = context.getContentResolver().insert(RawContacts.CONTENT_URI, values);

        // parseId reads the trailing numeric id of the returned Uri; all four Data rows below
        // reference this raw contact.
        long rawContactId = ContentUris.parseId(rawContactUri);
        // The same ContentValues is reused, so it is cleared before each row to avoid carrying
        // over the previous row's columns.
        values.clear();
//往data表入姓名数据
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);//内容类型
        values.put(StructuredName.GIVEN_NAME, name);
        context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
//往data表入电话数据
        values.clear();
        values.put(Phone.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, phone);
        // Stored as a mobile number; the website row below is typed as work.
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
//往data表入网址数据
        values.clear();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);

        values.put(Website.URL, link);
        values.put(Website.TYPE, Website.TYPE_WORK);
        context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
        values.clear();
//往data表入头像，即添加photo
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);//内容类型
            // The photo row is inserted even when pic is null, just without the PHOTO column.
            if (pic != null)
                values.put(Photo.PHOTO, pic);


        context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * Sends the checked AutoIDs in one request. On success it reloads from page 1 and clears the
     * checked ids; on failure the selection stays. The server message is toasted in both cases.
     */
    private void deleteCardNet(String autoIDs) {

        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("AutoIDs", autoIDs);
        OkHttpUtils.get().params(params).
                url(ApiUrlUtil.deleteDistinguishCard()).
                tag(requestTag()).
                build().execute(new ResultCallback<BaseResponse>() {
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
                }
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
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
        // Reloads from page 1 only when the detail screen, started with request code 1, returns
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                initNet(false);
            }
        }
    }

}
