/*
 * Shows the user's scanned business cards in a two-column paged grid with search, pull-to-refresh
 * and load-more, all fetched through initNet. A placeholder entry with AutoID -1 is put at the top
 * of each refreshed list and opens the camera. Other cards open a detail screen, and an OK result
 * from it triggers a reload. A popup menu picks a bulk command, save to phone contacts or delete,
 * and puts the adapter into selection mode; the save button then applies that command to the IDs
 * the adapter reports as selected. Saving writes raw contacts on a worker thread that posts back
 * to the handler, while deleting calls the server and reloads on success.
 */
package com.lanlenex.cnamecard.activities.vcardscan;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.main.SearchActivity;
import com.lanlenex.cnamecard.adapter.ScanCardListAdapter;
import com.lanlenex.cnamecard.bean.ScanCardListBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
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

public class ScanListActivity extends BaseActivity {
    @BindView(R.id.card_rv)
    RecyclerView cardRv;
    @BindView(R.id.search_text)
    SearchView searchEt;
    @BindView(R.id.switch_)
    Switch aSwitch;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.save)
    TextView saveTv;
    ScanCardListAdapter cardListAdapter;
    /**
     * Current page number. initNet(false) resets it to 0 and pre-increments it, so a fresh load
     * requests page 1 and each load-more asks for the next page.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private String nameLike = "";
    List<ScanCardListBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Placeholder row with AutoID -1, created once in onCreate and inserted at index 0 on each
     * refresh; the item click handler sends position 0 to the camera.
     */
    ScanCardListBean.DataBean.ListBean listBean;
    List<Integer> scanCardList = new ArrayList<>();//保存的所有卡片的ID
    List<Integer> cardIdList = new ArrayList<>();//选中的卡片的ID
    /**
     * 1 means save to phone contacts and 2 means delete; it stays 0 until a menu item is picked.
     * It decides both the save button's label and what OnClick does.
     */
    private int currentCommandId; //点击的选项
    PopupMenu popupMenu;

    /**
     * Receives one message 0 per saved card from the contact-saving thread, so the progress bar is
     * hidden and the success toast shown on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                hiddenProgressBar();
                toast(R.string.add_contact_success);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_scan_list);

        listBean = new ScanCardListBean.DataBean.ListBean();
        listBean.setAutoID(-1);

        initNet(false);
    }

    private void initNet(final boolean isAppend) {
        // With isAppend false the request restarts from page 1 and replaces the list; with true it
        // appends the next page.
        if (!isAppend) {
            pageNum = 0;
        }
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("NameLike", nameLike);
        // Example: after pages 1 and 2 have loaded pageNum is 2, so a load-more sends 3, and the
        // current nameLike filter goes with every page.
        param.put("pageNum", ++pageNum);
        param.put("rowsPerPage", 20);
        OkHttpUtils.get().params(param).tag(requestTag()).url(ApiUrlUtil.getScanCardList()).build().execute(new ResultCallback<ScanCardListBean>() {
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
                if (!isAppend) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // Load-more errors are reported to the adapter so it stops its loading footer
                    // and shows the failure state.
                    cardListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(ScanCardListBean response, int id) {
                if (response.isFlag()) {
                    setUI(response, !isAppend);
                } else {
                    toast(response.getMessage());
                    // When the server refuses a load-more, pageNum is rolled back so the next
                    // attempt asks for the same page again.
                    if (isAppend) {
                        pageNum--;
                        cardListAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onPostExecute(int id) {
                super.onPostExecute(id);
                if (!isAppend) {
                    swipeRefreshLayout.setRefreshing(false);
                    // The refresh listener turns load-more off while refreshing; it is turned back
                    // on here once a fresh load ends, whatever its outcome.
                    cardListAdapter.setEnableLoadMore(true);
                }
            }
        });
    }

    private void setUI(ScanCardListBean scanCardListBean, boolean isRefresh) {
        // The response's own list is kept; on refresh the placeholder is inserted at its front
        // before it becomes the adapter's data.
        listBeans = scanCardListBean.getData().getList();
        if (isRefresh) {
            listBeans.add(0, listBean);
            cardListAdapter.setNewData(listBeans);
        } else {
            cardListAdapter.addData(listBeans);
        }
        scanCardListBean.getData().getList().size();
        // haveMore decides whether the load-more footer is ended or left ready for another page.
        if (!scanCardListBean.getData().haveMore()) {
            cardListAdapter.loadMoreEnd(true);
        } else {
            cardListAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void init() {
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.loading_circle_color));
        swipeRefreshLayout.setRefreshing(true);
        cardListAdapter = new ScanCardListAdapter(this);
        // The grid has two columns.
        cardRv.setLayoutManager(new GridLayoutManager(this, 2));
        cardRv.setAdapter(cardListAdapter);

        setToolbarTitle(R.string.my_scanned_business_card);
        setRightImg(R.drawable.more_shrink);
        showRightImg();
        //初始化右边
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves selection mode: restores the menu icon, clears the adapter's checks and
                // delete icons, hides the save button and empties the selected IDs.
                // currentCommandId keeps its value until the next menu pick.
                showRightImg();
                hideRightText();
                cardListAdapter.cancelCheckedStatus();
                cardListAdapter.hideDeleteIcon();
                saveTv.setVisibility(View.GONE);
                cardIdList.clear();
            }
        });

        setRightImgOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                Context wrapper = new ContextThemeWrapper(ScanListActivity.this, R.style.CustomPopMenuStyle);
                popupMenu = new PopupMenu(wrapper, toolbarTitleSubImgIv);
                getMenuInflater().inflate(R.menu.identify_card, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.save_to_phone:
                                currentCommandId = 1;
                                break;
                            case R.id.delete_card:
                                currentCommandId = 2;
                                break;
                        }
                        // Picking either command swaps the menu icon for a Cancel title and
                        // switches the adapter to its selection display.
                        hideRightImg();
                        setRightTitle(R.string.cancel);//切换标题为取消
                        showRightText();
                        cardListAdapter.disPlayDeleteIcon();
                        return true;
                    }
                });

                try {
                    // PopupMenu does not show item icons by default, so reflection reaches its
                    // private mPopup helper to force them on. If that fails, the error is printed
                    // and the menu still shows, without icons.
                    Field field = popupMenu.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    MenuPopupHelper popupHelper = (MenuPopupHelper) field.get(popupMenu);
                    popupHelper.setForceShowIcon(true);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }

                popupMenu.show();
            }
        });

        //列表的点击事件
        cardListAdapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Position 0 holds the placeholder inserted by setUI, so it launches the
                        // camera instead of a detail screen.
                        if (position == 0) {
                            pushActivity(VCardScanCameraActivity.class);
                        } else {
                            int autoId = cardListAdapter.getData().get(position).getAutoID();
                            Intent intent = new Intent(ScanListActivity.this, VCardInfoDetailActivity.class);
                            intent.putExtra("autoId", autoId);
                            // Request code 1 ties the detail screen to onActivityResult, which
                            // reloads the list when that screen returns RESULT_OK.
                            pushActivityForResult(intent, 1);
                        }
                    }
                }
        );

        //点击之后获取选中的卡片列表
        cardListAdapter.setOnClickItemListener(new ScanCardListAdapter.onClickItemListener() {
            @Override
            public void onClickItem(View view, List<Integer> list) {
                // The adapter hands over its current selected IDs on each tap. The save button
                // shows only while the list is non-empty, and its label carries the count, e.g.
                // three picks under the delete command end in "(3)".
                cardIdList = list;

                if (cardIdList.size() > 0) {
                    saveTv.setVisibility(View.VISIBLE);
                } else {
                    saveTv.setVisibility(View.GONE);
                }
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
                // Load-more is paused while refreshing so the two requests do not overlap;
                // onPostExecute turns it back on.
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

        searchEt.setSubmitButtonEnabled(true);
        searchEt.setQueryHint(getString(R.string.input_name_company_position));//提示语
        searchEt.setSubmitButtonEnabled(false);

        //搜索名片的监听
        searchEt.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // The submitted query becomes the NameLike filter and the list reloads from page
                // 1; later load-more pages keep the same filter.
                String key = searchEt.getQuery().toString();
                if (key != null) {
                    nameLike = key;
                    initNet(false);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the box drops the filter and reloads the full list; returning false
                // keeps the SearchView's default handling.
                if (TextUtils.isEmpty(s)) {  //如果还是搜索字符空的话
                    nameLike = "";
                    pageNum = 1;
                    initNet(false);
                }
                return false;
            }
        });

        //去掉搜索框的下划线
        SearchActivity.removeUnderLine(searchEt);

        searchEt.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        Class<?> searchViewClass = searchEt.getClass();
        //拿到搜索框
        try {
            // Reflection reaches the search view's private mSearchPlate to remove its background;
            // any failure is only printed.
            Field field = searchViewClass.getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            View view = (View) field.get(searchEt);
            view.setBackground(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchEt.requestFocus();
        // Opens the SearchView expanded so the input field shows at once.
        searchEt.onActionViewExpanded();
    }

    @Override
    protected void initListener() {
        aSwitch.setChecked(false);
        aSwitch.setTextSize(11f);
        aSwitch.setSwitchTextAppearance(this, R.style.s_true);

        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked sets adapter type 1 and unchecked sets type 2, each with its matching
                // text style for the switch.
                if (b) {
                    aSwitch.setSwitchTextAppearance(ScanListActivity.this, R.style.s_true);
                    cardListAdapter.setType(1);
                } else {
                    aSwitch.setSwitchTextAppearance(ScanListActivity.this, R.style.s_false);
                    cardListAdapter.setType(2);
                }
            }
        });
    }


    @Override
    protected void initData() {

    }

    @OnClick({R.id.save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.save:

                // Saving shows the progress bar, writes the contacts on a background thread and
                // clears the checks at once; the handler hides the progress bar after each contact
                // is written.
                if (currentCommandId == 1) {
                    displayProgressBar(false);
                    addContact();// 手机存储
                    cardListAdapter.cancelCheckedStatus();
                    saveTv.setVisibility(View.GONE);
                } else if (currentCommandId == 2) {
                    // Deletion sends the selected IDs as one string; the list reloads only if the
                    // server reports success.
                    deleteCardNet(CommonUtils.IntlistToString(cardIdList));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                initNet(false);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another screen can reopen this one with a "refresh" extra set to true to force a reload
        // from page 1.
        if (intent != null && intent.getBooleanExtra("refresh", false)) {
            initNet(false);
        }
    }

    private void setRightTitleOnClickListener() {

    }

    // 添加联系人
    private void addContact() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Collects the AutoID of every loaded card, so each selected ID can be mapped back
                // to its index in the adapter data and that index to its grid cell.
                List<ScanCardListBean.DataBean.ListBean> allData = cardListAdapter.getData();
                scanCardList.clear();
                for (int i = 0; i < allData.size(); i++) {
                    scanCardList.add(allData.get(i).getAutoID());
                }

                for (int i = 0; i < cardIdList.size(); i++) {
                    //如果选中的两个列表中都含有这个ID
                    if (scanCardList.contains(cardIdList.get(i))) {
                        int position = scanCardList.indexOf(cardIdList.get(i));//保存好的名片列表里取出对应的索引位置
                        //根据索引取出对应的名片
                        ScanCardListBean.DataBean.ListBean dataBean = allData.get(position);
                        //根据position，在RecyclerView对应的位置找到对应的View
                        View item = cardRv.getLayoutManager().findViewByPosition(position);
                        ImageView cardImg = item == null ? null : item.findViewById(R.id.card_img);
                        byte[] bytes = null;
                        // a card off screen, or whose photo has not loaded, is saved without it
                        if (cardImg != null && cardImg.getDrawable() instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) cardImg.getDrawable()).getBitmap();
                            if (bitmap != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // PNG is lossless, so the quality argument 70 has no effect here.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
                                bytes = baos.toByteArray();
                            }
                        }

                        // The contact's website is a card detail link built from the passport ID
                        // and the card's AutoID.
                        addContact(ScanListActivity.this, dataBean.getName(), dataBean.getMobilePhone(), CommonUtils.cardDetailLink(dataBean.getPassportID() + "", dataBean.getAutoID()), bytes);
                        // One message is sent per saved card, so saving several cards shows the
                        // toast several times.
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        }).

                start();
    }

    private void addContact(Context context, String name, String phone, String homepage, byte[] bytes) {
        ContentValues contentValues = new ContentValues();
        // The empty raw contact supplies the ID that each following data row is attached to; every
        // row is written by its own insert through the content resolver.
        Uri urlUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, contentValues);// 插入一条空的原始联系人
        long raw_id = ContentUris.parseId(urlUri);// 取出raw_contact_id

        // 向contact_id添加联系人名
        contentValues.clear();
        contentValues.put(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, raw_id);
        contentValues.put(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        contentValues.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, contentValues);

        // 向contact_id添加联系人电话
        contentValues.clear();
        contentValues.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, raw_id);
        contentValues.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, 2);// 这里的 2 是指“手机号码”
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, contentValues);

        // 向contact_id添加联系人主页
        contentValues.clear();
        contentValues.put(ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID, raw_id);
        contentValues.put(ContactsContract.CommonDataKinds.Website.MIMETYPE, "vnd.android.cursor.item/website");
        contentValues.put(ContactsContract.CommonDataKinds.Website.URL, homepage);
        contentValues.put(ContactsContract.CommonDataKinds.Website.TYPE, 5);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, contentValues);

        //向contact_id添加联系人的头像
        contentValues.clear();
        // The photo row is inserted even when no image bytes are available, and then has no PHOTO
        // value.
        contentValues.put(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, raw_id);
        contentValues.put(ContactsContract.CommonDataKinds.Photo.MIMETYPE, "vnd.android.cursor.item/photo");
        if (bytes != null) {
            contentValues.put(ContactsContract.CommonDataKinds.Photo.PHOTO, bytes);
        }
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, contentValues);
    }

    private void deleteCardNet(String idlist) {
        Map<String, Object> param = RequestParam.getBaseParam();
        // AutoIDs carries the string CommonUtils.IntlistToString builds from the selected IDs.
        param.put("AutoIDs", idlist);

        OkHttpUtils.get().params(param).url(ApiUrlUtil.deleteDistinguishCard()).tag(requestTag()).build().execute(new ResultCallback<BaseResponse>() {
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
                }
                // The server message is shown whether the deletion succeeded or was refused.
                toast(response.getMessage());
            }
        });
    }
}
