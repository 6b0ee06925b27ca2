/*
 * Shows the user's scanned business cards in a two-column grid, fetched 20 per page with the
 * "scannedList" command and appended to scancardlist. Pull-to-refresh restarts at page 1, and
 * stopping on the last item loads the next page. A toolbar popup menu sets addOrdeleterTAG (1 save
 * to contacts, 2 delete) and puts the adapter into selection mode. The adapter reports checked
 * positions into cardIndexList, and the save button then either writes those cards into the device
 * contacts on a worker thread or, after a confirmation dialog, sends "delScanned" and reloads. The
 * isRefreshing and isLoadMore flags decide whether a response only updates the existing adapter or
 * rebuilds the grid, and both are reset when each list request ends.
 */
package com.lanlenex.cnamecard.cardholder;

import android.annotation.SuppressLint;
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
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.NamecardDetailActivity;
import com.lanlenex.cnamecard.adapter.CardThumbnailAdapter;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.CommonDialog;
import com.mf.network.RetrofitClient;
import com.mf.protocol.Namecard;
import com.mf.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//已扫描的名片
public class ScannedcardActivity extends BaseActivity {
    /**
     * Rebuilt on every tap of the toolbar's right image, so this only ever holds the most recent
     * menu.
     */
    PopupMenu popupMenu = null;
    /**
     * Request parameters: initDate replaces this with a fresh HashMap on every load, and the
     * delete path clears and reuses whatever map the last load left here.
     */
    Map map;
    @BindView(R.id.scanned_card_gv)
    RecyclerView recyclerView;
    @BindView(R.id.swiperl)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.save)
    TextView saveText;
    CardThumbnailAdapter cardThumbnailAdapter;
    /**
     * Every card loaded so far across all pages, in server order. The adapter is built over this
     * list and cardIndexList positions index into it, so it must be cleared before any reload from
     * page 1.
     */
    List<Object> scancardlist = new ArrayList<>();
    /**
     * Adapter positions of the checked cards, replaced by the adapter's list on each check-mark
     * tap. Both the save-to-contacts path and the delete path read it.
     */
    List<Integer> cardIndexList = new ArrayList<>();
    /**
     * AutoIDs collected from the checked cards just before a delete request is sent.
     */
    private List<Long> needDeleteCardListId = new ArrayList<>();
    /**
     * Last visible grid position, refreshed on every scroll; load-more fires when this equals the
     * item count minus one.
     */
    private int lastVisibleItem = 0;
    /**
     * 1-based page sent to the server; reset to 1 on refresh, delete and detail result, and
     * increased by one on each load-more.
     */
    private int pageNum = 1;
    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;
    private String TAG = ScannedcardActivity.class.getSimpleName();
    /**
     * Set before a refresh or load-more request so that onNext updates the adapter instead of
     * rebuilding the view; cleared in both onError and onComplete.
     */
    private boolean isRefreshing = false;
    private boolean isLoadMore = false;
    private final int REQUEST_CODE = 1000;

    //添加或删除标识（1：添加 2：删除）
    private int addOrdeleterTAG = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_scannedcard);
        setLeftImg(R.drawable.ic_arrow_back);
        setToolbarTitle(R.string.my_scanned_business_card);
        setRightImg(R.drawable.more_expand);
        showRightImg();
        // The request is asynchronous, so initView first builds the adapter over the still-empty
        // list. When the first page arrives with both flags false, onNext calls initView again and
        // rebuilds the adapter with the loaded cards.
        initDate();
        initView();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over: flag the refresh, go back to page 1, empty the
                // list, then request again.
                isRefreshing = true;
                pageNum = 1;
                scancardlist.clear();
                initDate();
            }
        });
        //监听RecyclerView滚动到底部，直接加载新的数据
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more needs three things: no refresh spinner showing, scrolling stopped, and
                // the last visible position equal to the final item. For example, with 20 items it
                // fires at lastVisibleItem 19. The one-second delay runs on the main thread
                // through the same handler that receives the contact-saved messages.
                if (!refreshLayout.isRefreshing()
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == cardThumbnailAdapter.getItemCount()) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            isLoadMore = true;
                            pageNum++;
                            initDate();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Swipe-to-refresh is enabled only while the first child's top is at or below the
                // list top, so a pull in mid-list scrolls the grid instead of refreshing. An empty
                // list counts as top 0.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                refreshLayout.setEnabled(topRowVerticalPosition >= 0);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only a GridLayoutManager updates lastVisibleItem; with any other manager the
                // previous value stays.
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
            }
        });
        setRightImgOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                // A new themed PopupMenu is built on each tap, anchored to the toolbar's secondary
                // image.
                ContextThemeWrapper ctw = new ContextThemeWrapper(ScannedcardActivity.this, R.style.CustomPopMenuStyle);
                popupMenu = new PopupMenu(ctw, toolbarTitleSubImgIv);
                getMenuInflater().inflate(R.menu.scanmain, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.delete_card:
                                addOrdeleterTAG = 2;
                                break;
                            case R.id.save_to_phone:
                                addOrdeleterTAG = 1;
                                break;
                            default:
                                break;
                        }
                        // Any menu item, including an unmatched id that leaves the mode unchanged,
                        // switches the toolbar to a Cancel label and shows the adapter's selection
                        // marks.
                        hideRightImg();
                        setRightTitle(R.string.cancel);
                        showRightText();
                        cardThumbnailAdapter.showDeleteIcon();
                        return true;
                    }
                });
                try {
                    // Reflection reaches the support PopupMenu's private mPopup helper to force
                    // the menu icons to show. If the field is absent or inaccessible, the stack
                    // trace is printed and the menu opens without icons; setForceShowIcon is
                    // restricted API, hence the SuppressLint.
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
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the right text reads Cancel. It leaves selection mode by hiding
                // the action button and the marks and restoring the menu image; addOrdeleterTAG
                // and cardIndexList keep their values.
                if (toolbarTitleSubTv.getText().toString().equals(getString(R.string.cancel))) {
                    saveText.setVisibility(View.GONE);
                    cardThumbnailAdapter.hideDeleteIcon();
                    hideRightText();
                    showRightImg();
                }
            }
        });
    }

    /**
     * Sends the prepared delete parameters through the same getCardGroup endpoint that listing
     * uses. When the response flag is true, it shows the server message and reloads from page 1 as
     * a refresh; a false flag or an error is only logged, and the list stays as it was.
     */
    private void deletecard(Map map) {
        RetrofitClient.getRequestServes(ScannedcardActivity.this)
                .getCardGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject response) {
                        LogUtils.d(TAG, response.toString());
                        boolean flag = response.get("flag").getAsBoolean();
                        if (flag) {
                            final String message = response.get("message").getAsString();
                            ScannedcardActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toast(message);
                                }
                            });
                            // Same reset as pull-to-refresh, so the reloaded first page goes
                            // through upAdapter.
                            isRefreshing = true;
                            pageNum = 1;
                            scancardlist.clear();
                            initDate();
                        }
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
     * Bound to the save button by the generated binding. Mode 1 saves the checked cards as
     * contacts; any other mode, including the initial 0, asks for delete confirmation.
     */
    @OnClick(R.id.save)
    public void OnClick(View view) {
        if (addOrdeleterTAG == 1) {
            if (cardIndexList != null) {
                // The progress bar shown here is hidden by the handler once a card's contact has
                // been written. The adapter's checked state is cleared right after the worker
                // thread starts.
                displayProgressBar(false);
                addContact();
                cardThumbnailAdapter.cancelCheckedStatus();
            }
        } else {
            CommonDialog commonDialog = new CommonDialog(ScannedcardActivity.this);
            commonDialog.setButtonClickListener(new CommonDialog.DialogOnClickListener() {
                @Override
                public void onSubmitClick(View clickView, Dialog dialog) {
                    //确定删除
                    needDeleteCardListId.clear();
                    // Positions are mapped to cards in scancardlist and their AutoIDs collected.
                    // For example, checked positions [0, 3] send the AutoIDs of the first and
                    // fourth loaded cards, joined by CommonUtils.LonglistToString.
                    for (int i = 0; i < cardIndexList.size(); i++) {
                        Namecard namecard = (Namecard) scancardlist.get(cardIndexList.get(i));
                        needDeleteCardListId.add(namecard.getAutoID());
                        LogUtils.d(TAG, "deleteId:" + namecard.getAutoID());
                    }
                    if (map != null) {
                        map.clear();
                    }
                    // map still holds the last list request here, so it is cleared first and then
                    // reused for the delete command.
                    map.put("cmd", "delScanned");
                    map.put("CardIDs", CommonUtils.LonglistToString(needDeleteCardListId));
                    deletecard(map);
                    saveText.setVisibility(View.GONE);
                }

                @Override
                public void onCancelClick(View clickView, Dialog dialog) {

                }
            });
            // The setters run after show(). The description fills the delete_tip format with the
            // number of checked cards, for example 3.
            commonDialog.show();
            commonDialog.setDialogTitle(getString(R.string.warm_tips));
            commonDialog.setButtonTextColor(R.color.black, R.color.button_bg_nor);
            commonDialog.setDialogDescriStyle(14, R.color.common_text_color);
            commonDialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
            commonDialog.setDialogDescri(String.format(getString(R.string.delete_tip), String.valueOf(cardIndexList.size())));
        }
    }

    /**
     * Requests the current pageNum at 20 rows per page and appends every returned card to
     * scancardlist without clearing it, so callers that want page 1 clear the list first. An empty
     * page still reaches the adapter update, so an empty first page shows the no-data layout.
     */
    private void initDate() {
        map = new HashMap<>();
        map.put("cmd", "scannedList");
        map.put("pageNum", pageNum);
        map.put("rowsPerPage", 20);
        displayProgressBar(false);
        RetrofitClient.getRequestServes(ScannedcardActivity.this)
                .getCardGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject response) {
                        hiddenProgressBar();
                        final Gson gson = new Gson();
                        LogUtils.d(TAG, response.toString());
                        if (response != null) {
                            // Expects data.list to be an array of Namecard objects; Gson converts
                            // each element separately.
                            JsonObject data = response.get("data").getAsJsonObject();
                            JsonArray jsonArray = data.get("list").getAsJsonArray();
                            if (jsonArray != null && jsonArray.size() > 0) {
                                for (JsonElement jsonElement : jsonArray) {
                                    Namecard namecard = gson.fromJson(jsonElement, new TypeToken<Namecard>() {
                                    }.getType());
                                    scancardlist.add(namecard);
                                }
                            }
                            //不管是加载更多和刷新更新显示数据
                            if (isLoadMore || isRefreshing) {
                                upAdapter();
                            } else {
                                // First load (neither flag set) rebuilds the adapter over the
                                // filled list.
                                initView();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the progress bar hides and both flags reset, but only
                        // onComplete stops the refresh spinner.
                        hiddenProgressBar();
                        isRefreshing = false;
                        isLoadMore = false;
                        LogUtils.d(TAG, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        isRefreshing = false;
                        isLoadMore = false;
                    }
                });
    }

    /**
     * Hands the whole list to the existing adapter together with its current delete-mode tag, so
     * selection marks stay visible across reloads. It then shows or hides the no-data layout based
     * on the adapter's size.
     */
    private void upAdapter() {
        cardThumbnailAdapter.setData(scancardlist, cardThumbnailAdapter.getDELETE_TAG());
        if (cardThumbnailAdapter.getDataSize() <= 0) {
            no_data_ll.setVisibility(View.VISIBLE);
        } else {
            no_data_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a two-column grid with a new adapter over scancardlist. Tapping a card opens its
     * detail screen for a result. Tapping its check mark copies the adapter's checked positions
     * and labels the action button with the count: three checked in save mode shows the save label
     * followed by (3).
     */
    private void initView() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        cardThumbnailAdapter = new CardThumbnailAdapter(this, scancardlist);
        cardThumbnailAdapter.setOnClickItemListener(new CardThumbnailAdapter.onClickItemListener() {
            @Override
            public void onClickItem(View view, int pos, List<Integer> checkCardIdList) {
                switch (view.getId()) {
                    case R.id.item_scanned_card_rl:
                        Namecard idCard = (Namecard) scancardlist.get(pos);
                        // A RESULT_OK from the detail screen reloads the list in onActivityResult.
                        NamecardDetailActivity.startActivityForResult(ScannedcardActivity.this, idCard, false, REQUEST_CODE);
                        break;
                    case R.id.select_tag:
                        cardIndexList = checkCardIdList;
                        if (cardIndexList != null && cardIndexList.size() > 0) {
                            saveText.setVisibility(View.VISIBLE);
                            if (addOrdeleterTAG == 1) {
                                saveText.setText(getString(R.string.save_to_phone_address_book) + "(" + cardIndexList.size() + ")");
                            } else {
                                saveText.setText(getString(R.string.delete_card) + "(" + cardIndexList.size() + ")");
                            }
                        } else {
                            saveText.setVisibility(View.GONE);
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setAdapter(cardThumbnailAdapter);
        if (cardThumbnailAdapter.getDataSize() <= 0) {
            no_data_ll.setVisibility(View.VISIBLE);
        } else {
            no_data_ll.setVisibility(View.GONE);
        }
    }

    //添加联系人
    private void addContact() {
        // Runs on a new thread and creates one contact per checked position, taking each card from
        // scancardlist. If the grid item is on screen, its displayed bitmap is compressed to PNG
        // for the photo; positions scrolled off screen have no item view and get no photo bytes.
        // Message 0 is sent after each card, so the handler hides the progress bar and shows the
        // success toast once per card.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int cardId : cardIndexList) {
                    LogUtils.d(ClassifiedDetailActivity.class.getSimpleName(), "id:" + cardId);
                    Namecard namecard = (Namecard) scancardlist.get(cardId);
                    LogUtils.d(ClassifiedDetailActivity.class.getSimpleName(), "Namecard:" + namecard.toString());
                    View itemView = recyclerView.getLayoutManager().findViewByPosition(cardId);
                    ImageView imageView = itemView == null ? null : (ImageView) itemView.findViewById(R.id.card_img);
                    byte[] pngData = null;
                    if (imageView != null) {
                        // Requires the card image to hold a BitmapDrawable.
                        BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
                        Bitmap bitmap = bd.getBitmap();
                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
                            pngData = baos.toByteArray();
                        }
                    }
                    addContact(ScannedcardActivity.this, namecard.getRealName(), namecard.getMobile(), CommonUtils.cardDetailLink(namecard.getPassportID(), namecard.getAutoID()), pngData);
                    handler.sendEmptyMessage(0);

                }
            }
        }).start();
    }

    /**
     * Created on the main thread, so its messages and posted runnables run there. what 0 is the
     * per-card contact-saved signal; other codes are ignored.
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

    /**
     * Inserts an empty raw contact to get its id, then adds one Data row per field: given name,
     * mobile number, a work website holding the card's detail link, and the photo. Each row is its
     * own insert, not a batch. When img is null, the photo row is still inserted, without photo
     * bytes.
     */
    private void addContact(Context context, String name, String phoneNumber, String cardLink, byte[] img) {
        ContentValues values = new ContentValues();
        Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        // parseId reads the new raw contact's id from the last segment of the returned URI.
        long raw_contact_id = ContentUris.parseId(rawContactUri);
        values.clear();

        //插入raw_contact_id
        values.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contact_id);
        //内容类型
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        //联系人名字
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
        //向联系人URI添加联系人名字
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        // values is cleared between rows so no column carries over into the next MIME type's row.
        values.clear();

        values.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contact_id);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        //联系人的电话号码
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);
        //电话类型
        /*TYPE_MAIN 主要联系电话
        TYPE_HOME 家庭联系电话
        TYPE_MOBILE 移动电话
        TYPE_WORK 工作电话
        TYPE_CAR 车载电话
        TYPE_FAX_HOME 住宅传真
        TYPE_FAX_WORK 工作传真
        TYPE_OTHER 其他类型*/
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        //向联系人电话号码URI添加电话号码
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();

        //联系人网站
        values.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contact_id);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
        //联系人的网站
        values.put(ContactsContract.CommonDataKinds.Website.URL, cardLink);
        //网站的类型
        /*TYPE_CUSTOM,TYPE_HOMEPAGE,TYPE_BLOG,TYPE_PROFILE,
        TYPE_HOME,TYPE_WORK,TYPE_FTP,TYPE_OTHER*/
        values.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_WORK);
        //向联系人URI添加网站
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();

        values.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contact_id);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        if (img != null) {
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, img);
        }
        //添加联系人头像
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (scancardlist != null) {
                scancardlist.clear();
            }
            pageNum = 1;
            initDate();
            isRefreshing = true;
        }
    }
}
