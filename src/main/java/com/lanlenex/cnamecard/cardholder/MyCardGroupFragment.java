/*
 * Shows the user's card groups as a two-column grid with pull-to-refresh, and lets the user open,
 * rename, delete or create a group and add a scanned card. getMyGroup loads the groups and
 * rebuilds three parallel lists (cardlist, groupNameList, autoIdList) whose indexes stay aligned,
 * so a grid position picks the matching group id and name. Every group change goes through
 * createCardGroup, which reloads with getMyGroup on success. editGroup or deleteGroup sets
 * isEditTilte, which decides whether tapping a tile's select_tag opens a rename dialog or a delete
 * confirmation. Adding a card runs QrScanActivity, and its result leads to enterCardDetail, which
 * shows the fetched card in ScanCardDiaolg.
 */
package com.lanlenex.cnamecard.cardholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment;
import com.lanlenex.cnamecard.activities.main.QrScanActivity;
import com.lanlenex.cnamecard.adapter.CardThumbnailAdapter;
import com.mf.bean.ScanQRcodeCardBean;
import com.lanlenex.cnamecard.bean.TransferBean;
import com.lanlenex.cnamecard.cardholder.model.MyCardGroupResponse;
import com.lanlenex.cnamecard.dialog.ScanCardDiaolg;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.ShakeTools;
import com.lanlenex.cnamecard.view.CommonDialog;
import com.lanlenex.cnamecard.view.CommonSmsDialog;
import com.mf.bean.BaseResponse;
import com.mf.bean.CardGroupBean;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyCardGroupFragment extends BaseFragment {

    /**
     * Assigned by MyCardGroupFragment_ViewBinding and set back to null on unbind, which is why the
     * network callbacks check it before use.
     */
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.my_group_lv)
    RecyclerView myGroupLv;
    /**
     * Created only in initListener; deleteGroup, editGroup and hideDeleteIcon use it without a
     * null check, so initListener must already have run.
     */
    private CardThumbnailAdapter cardThumbnailAdapter;
    /**
     * True after editGroup, false after deleteGroup or a submitted rename; it picks the rename or
     * the delete dialog for select_tag taps.
     */
    private boolean isEditTilte = false;
    private final int ADD_CARD=1;
    /**
     * Group ids, filled in the same order as cardlist and groupNameList on each successful load,
     * so index i in all three lists refers to one group.
     */
    private List<Long> autoIdList=new ArrayList<>();
    /**
     * Shared parameter map reused by the rename, delete, create and add-scanned paths.
     */
    private Map<String, Object> map= RequestParam.getBaseParam();
    /**
     * Set when a rename or delete is submitted; while it is true, a reload hands the list to the
     * adapter with its DELETE_TAG instead of calling setDataList.
     */
    private boolean isdeleting = false;
    /**
     * Holds CardGroupBean entries and is the list given to the adapter's constructor, so
     * getMyGroup clears and refills this same instance.
     */
    private List<Object> cardlist=new ArrayList<>();
    public List<String> groupNameList = new ArrayList<String>();
    /**
     * Request code for the group detail screen; any result under it reloads the groups.
     */
    private final int REQUEST_COED = 1000;
    /**
     * Holds the fetched card under key 0 only; it is reused across calls, so each fetch overwrites
     * that entry before it goes into the dialog bundle.
     */
    SparseArray<ScanQRcodeCardBean.DataBean.BusinessCardBean> sparseArray=new SparseArray<>();

    public MyCardGroupFragment() {
        // Required empty public constructor
    }

    @Override
    protected int layoutResource() {
        return R.layout.fragment_my_card_group;
    }


    @Override
    protected void init() {

    }

    @Override
    protected void initListener() {
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(),R.color.loading_circle_color));

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the server; both getMyGroup callbacks stop the
                // spinner.
                getMyGroup();
            }
        });

        GridLayoutManager layoutManager=new GridLayoutManager(getContext(),2);
        myGroupLv.setLayoutManager(layoutManager);

        // The adapter works from cardlist, the list that getMyGroup rebuilds.
        cardThumbnailAdapter=new CardThumbnailAdapter(getContext(),cardlist);
        myGroupLv.setAdapter(cardThumbnailAdapter);

        cardThumbnailAdapter.setOnClickItemListener(new CardThumbnailAdapter.onClickItemListener() {
            @Override
            public void onClickItem(View view, final int position, List list) {

                // The clicked child view picks the action: the tile body opens the group detail,
                // select_tag renames or deletes depending on isEditTilte.
                switch (view.getId()){
                    case R.id.item_scanned_card_rl:

                        if (cardlist!=null&&cardlist.size()>0){
                            Intent intent=new Intent(getContext(), ClassifiedDetailActivity.class);
                            intent.putExtra("type", "group_detail");
                            intent.putExtra("grouplistname", (Serializable) groupNameList);
                            // Position indexes the parallel lists, e.g. tapping the third tile
                            // (position 2) sends autoIdList.get(2) and the name of
                            // cardlist.get(2).
                            intent.putExtra("autoId", (Serializable) autoIdList.get(position));
                            intent.putExtra("autoIdList", (Serializable) autoIdList);
                            intent.putExtra("groupName", ((CardGroupBean)cardlist.get(position)).getGroupName());
                            // Started for a result so that returning from the detail screen
                            // reloads the groups in onActivityResult.
                            pushActivityForResult(intent,REQUEST_COED);
                        }
                        break;
                    case R.id.select_tag:

                        if (isEditTilte) {

                            final CommonSmsDialog commonSmsDialog = new CommonSmsDialog(getContext());
                            commonSmsDialog.setDialogOnRightClickListener(new CommonSmsDialog.DialogOnRightClickListener() {
                                @Override
                                public void onSubmitClick(View view, Dialog dialog, String content) {

                                    if (map!=null){
                                        map= RequestParam.getBaseParam();
                                    }
                                    // Rename sends editCardGroup with the group id and the typed
                                    // name through the same endpoint as create and delete.
                                    map.put("cmd","editCardGroup");
                                    map.put("AutoID",autoIdList.get(position));
                                    map.put("GroupName",content);
                                    // Marks the next reload as following a change, so the adapter
                                    // gets its DELETE_TAG.
                                    isdeleting = true;
                                    createCardGroup(map);
                                    // Cleared after a submitted rename, so a later select_tag tap
                                    // goes to the delete dialog unless editGroup is called again.
                                    isEditTilte = false;

                                    if (cardThumbnailAdapter!=null){
                                        cardThumbnailAdapter.cancelCheckedStatus();
                                    }
                                }

                                @Override
                                public void onCancelClick(View view, Dialog dialog) {
                                    cardThumbnailAdapter.cancelCheckedStatus();
                                }
                            });
                            commonSmsDialog.show();
                            commonSmsDialog.requestFocus();
                            commonSmsDialog.editTip(getString(R.string.please_enter_group_name));
                            commonSmsDialog.setDialogTitle(getString(R.string.edit_group));
                            commonSmsDialog.setTextLimit(1, 10);
                            commonSmsDialog.setButtonTextColor(R.color.black, R.color.button_bg_nor);
                            commonSmsDialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));

                        }else {

                            final CommonDialog deleteDialog=new CommonDialog(getContext());
                            deleteDialog.show();
                            deleteDialog.setButtonClickListener(new CommonDialog.DialogOnClickListener() {
                                @Override
                                public void onCancelClick(View view, Dialog dialog) {
                                    cardThumbnailAdapter.cancelCheckedStatus();
                                }

                                @Override
                                public void onSubmitClick(View view, Dialog dialog) {

                                    if (map!=null){
                                        map= RequestParam.getBaseParam();
                                    }
                                    // Delete sends deleteCardGroup with only the group id; a
                                    // successful reply triggers a full reload.
                                    map.put("cmd","deleteCardGroup");
                                    if (autoIdList!=null){
                                        map.put("AutoID",autoIdList.get(position));
                                    }
                                    isdeleting = true;
                                    createCardGroup(map);
                                }
                            });

                            deleteDialog.setDialogTitle(getString(R.string.warm_tips));
                            deleteDialog.setButtonTextColor(R.color.black,R.color.button_bg_nor);
                            deleteDialog.setDialogDescriStyle(14, R.color.common_text_color);
                            deleteDialog.setDialogDescri(R.string.tip_delete_group);
                            deleteDialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Shows the spinner before the first load; the callbacks of getMyGroup clear it.
        swipeLayout.setRefreshing(true);
        getMyGroup();
    }

    private void getMyGroup(){

        // Builds a fresh parameter map for each load instead of using the shared map.
        Map<String,  Object> maps = RequestParam.getBaseParam();
        maps.put("Size", 1);
        OkHttpUtils.get().url(ApiUrlUtil.getMyGroup()).params(maps).tag(requestTag()).build()
        .execute(new ResultCallback<MyCardGroupResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A request cancelled through its tag fails quietly, without a toast.
                if (!call.isCanceled()) {
                    toastError(e);
                }
                if (swipeLayout!=null){
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(MyCardGroupResponse response, int id) {

                // The lists are emptied before the flag is checked, so a failed response leaves
                // the grid empty.
                cardlist.clear();
                groupNameList.clear();
                autoIdList.clear();

                if (response.isFlag()){

                    // Each group goes into all three lists in the same order, which keeps their
                    // indexes aligned.
                    for (int i = 0; i < response.getData().size(); i++) {

                        //拿到第i个分组
                        CardGroupBean cardGroupBean = response.getData().get(i);
                        cardlist.add(cardGroupBean);
                        TransferBean transferBean = new TransferBean();
                        transferBean.setGroupName(cardGroupBean.getGroupName());
                        transferBean.setGroupID(cardGroupBean.getAutoID());

                        groupNameList.add(transferBean.getGroupName());
                        autoIdList.add(cardGroupBean.getAutoID());
                    }


                    if (isdeleting) {

                        // If the adapter does not exist yet, initListener creates it over cardlist
                        // before the list is passed with the delete tag.
                        if (cardThumbnailAdapter==null){
                            initListener();
                            cardThumbnailAdapter.setData(cardlist, cardThumbnailAdapter.getDELETE_TAG());
                        }else {
                            cardThumbnailAdapter.setData(cardlist, cardThumbnailAdapter.getDELETE_TAG());
                        }
                    }else {
                        // With no adapter yet, initListener builds one over the already filled
                        // cardlist, so no separate set call is needed.
                        if (cardThumbnailAdapter==null){
                            initListener();
                        }else {
                            cardThumbnailAdapter.setDataList(cardlist);
                        }
                    }

                }else {
                    // On a failed response the grid is redrawn against the emptied lists and the
                    // server message is shown.
                    if (cardThumbnailAdapter!=null){
                        cardThumbnailAdapter.notifyDataSetChanged();
                    }
                    toast(response.getMessage());
                }

                if (swipeLayout!=null){
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Sends any group command map (addCardGroup, editCardGroup or deleteCardGroup) to the group
     * endpoint, shows the progress bar around the call, and reloads the grid on success so it
     * follows server state.
     */
    private void createCardGroup(Map map){

        OkHttpUtils.get().url(ApiUrlUtil.businessCardGroupApi()).params(map).tag(requestTag()).build()
        .execute(new ResultCallback<BaseResponse>() {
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

                if (response.isFlag()){
                    getMyGroup();
                }else {
                    toast(response.getMessage());
                }
            }
        });
    }


    /**
     * Fetches one card by id and shows it in ScanCardDiaolg; a failed response that still carries
     * a card also shows it, with privacy false, and only a response without data ends in a toast.
     */
    private void enterCardDetail(String cardId) {

        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("CardID", cardId);
        params.put("type", 1);

        OkHttpUtils.get().params(params).url(ApiUrlUtil.getCartDetail()).tag(requestTag()).build()
        .execute(new ResultCallback<ScanQRcodeCardBean>() {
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
            public void onResponse(ScanQRcodeCardBean response, int id) {

                Bundle bundle=new Bundle();
                if (response.isFlag()){

                    sparseArray.put(0,response.getData().getBusinessCard());
                    bundle.putSparseParcelableArray("business",sparseArray);

                    ScanCardDiaolg.newObject(bundle).setOnDismissDialogListener(new ScanCardDiaolg.OnDismissDialogListener() {
                        @Override
                        public void onDismiss() {
                            // Closing the dialog resets the shared ShakeTools shake flag.
                            ShakeTools.Companion.getInstance().setShake(false);
                        }
                    }).show(getChildFragmentManager(),"ShakeViewDialog");
                }else {
                    // A failed response may still carry card data, which is shown instead of the
                    // error message.
                    if (response.getData()!=null) {
                        if (response.getData().getBusinessCard() != null) {
                            sparseArray.put(0, response.getData().getBusinessCard());
                            bundle.putBoolean("privacy",false);
                            bundle.putSparseParcelableArray("business", sparseArray);
                            ScanCardDiaolg.newObject(bundle).setOnDismissDialogListener(new ScanCardDiaolg.OnDismissDialogListener() {
                                @Override
                                public void onDismiss() {
                                    ShakeTools.Companion.getInstance().setShake(false);
                                }
                            }).show(getChildFragmentManager(),"ShakeViewDialog");
                        }
                    }else {
                        toast(response.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Opens the QR scanner with type 1; the scanned card id comes back under ADD_CARD.
     */
    public void addCard() {
        Intent intent=new Intent(getContext(), QrScanActivity.class);
        intent.putExtra("type",1);
        startActivityForResult(intent,ADD_CARD);
    }

    public void createNewGroup() {

        CommonSmsDialog commonSmsDialog = new CommonSmsDialog(getContext());
        commonSmsDialog.setDialogOnRightClickListener(new CommonSmsDialog.DialogOnRightClickListener() {
            @Override
            public void onSubmitClick(View view, Dialog dialog, String content) {

                // A null or empty name gives a hint toast and sends no request.
                if (content!=null&&!content.equals("")){

                    if (map!=null){
                        map= RequestParam.getBaseParam();
                    }
                    map.put("cmd","addCardGroup");
                    map.put("GroupName",content);
                    createCardGroup(map);

                }else {
                    toast(R.string.tip_input_group_name);
                }

            }

            @Override
            public void onCancelClick(View view, Dialog dialog) {

            }
        });
        commonSmsDialog.show();
        commonSmsDialog.requestFocus();
        commonSmsDialog.editTip(getString(R.string.please_enter_group_name));
        commonSmsDialog.setDialogTitle(getString(R.string.new_grouping));
        commonSmsDialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
        commonSmsDialog.setTextLimit(1, 10);
        commonSmsDialog.setButtonTextColor(R.color.black, R.color.button_bg_nor);
    }

    /**
     * Shows the tile icons in delete mode, so a select_tag tap opens the delete confirmation.
     */
    public void deleteGroup() {
        isEditTilte = false;
        cardThumbnailAdapter.showDeleteIcon();
    }

    /**
     * Shows the same icons as deleteGroup, but sets rename mode, so select_tag opens the rename
     * dialog.
     */
    public void editGroup() {
        isEditTilte = true;
        cardThumbnailAdapter.showDeleteIcon();
    }

    public void hideDeleteIcon() {
        cardThumbnailAdapter.hideDeleteIcon();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case ADD_CARD:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the scanned card id from the namecardId extra; data is expected to be
                    // non-null whenever the result is RESULT_OK.
                    String cardID = data.getStringExtra("namecardId");

                    if (map!=null){
                        map= RequestParam.getBaseParam();
                    }
                    map.put("cmd","addScanned");
                    map.put("CardID",cardID);
                    // Shows the scanned card through enterCardDetail.
                    enterCardDetail(cardID);

                }
                break;
            case REQUEST_COED:

                // Reloads after the detail screen returns, whatever its result code.
                getMyGroup();

                break;
            default:break;
        }
    }
}
