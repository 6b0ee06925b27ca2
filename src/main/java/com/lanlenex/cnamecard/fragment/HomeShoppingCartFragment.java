/*
 * Shows the user's cart as an expandable list of stores with their items, loaded from the cart API
 * into two shared structures: the groups list of stores and the childs map from a store's
 * PassportID string to its items. Each resume reloads page one, rebuilds both structures and a new
 * adapter, then expands every group. Checkbox callbacks from the adapter keep item, store and
 * select-all states in step and recompute the total through calulate. The bottom button either
 * checks out the items of exactly one store or, in edit mode, deletes the checked items on the
 * server after a confirmation and reloads. Quantity buttons change the item locally first, then
 * send a one-step change request.
 */
package com.lanlenex.cnamecard.fragment;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.util.Preconditions;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment;
import com.lanlenex.cnamecard.adapter.ShopcatAdapter;
import com.lanlenex.cnamecard.adapter.ShopcatAdapter.CheckInterface;
import com.lanlenex.cnamecard.adapter.ShopcatAdapter.ModityCountInterface;
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListFromAStore;
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListInCar;
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean;
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean;
import com.lanlenex.cnamecard.bean.shoppingcart.ChangeCarProductItemCount;
import com.lanlenex.cnamecard.mall.shoppingcar.FillOrderActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.ToastUtil;
import com.lanlenex.cnamecard.view.CommonDialog;
import com.mf.bean.BaseResponse;
import com.mf.utils.LogUtils;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.builder.GetBuilder;
import com.zdc.http.okhttp.callback.ResultCallback;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The adapter is given the same groups list and childs map instances, so changes made here appear
 * after notifyDataSetChanged; the two interfaces let the adapter report checkbox and quantity
 * actions back to this fragment.
 */
public class HomeShoppingCartFragment extends BaseFragment
        implements OnClickListener, CheckInterface, ModityCountInterface {
    private static final String TAG = "HomeShoppingCar";
    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.all_checked)
    CheckBox allCheckBtn;
    @BindView(R.id.mPtrframe)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.layout_empty_shopcart)
    LinearLayout empty_shopcart;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.settlement)
    TextView settlement;

    /**
     * Sum of price times amount over checked items; reset to zero and rebuilt on every calulate
     * call.
     */
    private double mtotalPrice = 0.00;
    /**
     * Number of checked item lines, not the sum of their amounts; zero makes calulate run
     * setCartNum.
     */
    private int mtotalCount = 0;
    private ShopcatAdapter adapter;
    /**
     * Captured in init and handed to each new ShopcatAdapter built in initEvents.
     */
    private Context context;

    /**
     * true 是编辑  false 是完成
     */
    private boolean isEditMode = false;
    @BindView(R.id.statusBar)
    View statusBarView;

    @Override
    protected void init() {
        this.context = getContext();
        setToolbarTitle(R.string.shopping_cart);

        // Reads the saved status bar height and gives that height to the spacer view; if the key
        // was never saved, the spacer's height becomes 0.
        int height = PreferenceUtils.getPrefInt(getContext(),"statusBarHeight",0);
        statusBarView.getLayoutParams().height = height;
        showRightText();
        initPtrFrame();
    }

    @Override
    protected void initListener() {
        // The back arrow finishes the whole hosting activity, not just this fragment.
        setLeftBackOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Flips edit mode. The right title then reads "finished" while editing. setVisible swaps
        // the bottom button between delete and settlement, and onClick reads the same flag to
        // choose the action.
        setRightTitleOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditMode = !isEditMode;
                setRightTitle(isEditMode ? R.string.finished : R.string.edit);
                setVisible();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen requests page one with append false, so groups and childs
        // are rebuilt from the response.
        requestCargosInCar(false);
    }

    @Override
    protected void initData() {
        // Replaces the list created by the field initializer with a new empty one;
        // requestCargosInCar fills it later.
        groups = new ArrayList<>();
    }

    /**
     * Sets up pull-to-refresh with a classic header padded 20dp on the left and top.
     * onRefreshBegin only schedules refreshComplete 2000 ms later, which ends the refresh
     * animation.
     */
    private void initPtrFrame() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getContext());
        header.setPadding(PtrLocalDisplay.dp2px(20), PtrLocalDisplay.dp2px(20), 0, 0);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the content view cannot scroll further up; the
                // scroll listener in initEvents also enables or disables the whole frame.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    /**
     * 组元素和对应的子元素，子元素按店铺的 PassportID 分组
     */
    private List<StoreBean> groups = new ArrayList<>();
    /**
     * Keys are built as "" + PassportID; every lookup in this class uses the same concatenation,
     * so key types match. A store with no entry makes get return null.
     */
    private Map<String, List<CarProductContainerBean>> childs = new HashMap<>();

    /**
     * Runs after each successful load and builds a fresh adapter instead of updating the old one,
     * so the list always reflects the current groups and childs.
     */
    private void initEvents() {
        if (groups == null || childs == null) {
            return;
        }
        adapter = new ShopcatAdapter(groups, childs, context);
        adapter.setCheckInterface(this);
        adapter.setModityCountInterface(this);
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);


        // Expands every store so its items are visible; the group indicator arrow was removed just
        // above.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }

        // Pull-to-refresh stays enabled only when item 0 is first and its view's top is exactly 0;
        // if no view is found, top stays -1 and the frame is disabled.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
                int fistVisiablePosition = view.getFirstVisiblePosition();
                View v = view.getChildAt(firstVisiableItem);
                int top = -1;
                LogUtils.d("childCount=" + view.getChildCount());
                if (v != null) {
                    top = v.getTop();
                }
                LogUtils.d("firstVisiableItem=" + firstVisiableItem + ",fistVisiablePosition=" + fistVisiablePosition + ",firstView=" + v + ",top=" + top);
                if (firstVisiableItem == 0 && top == 0) {
                    mPtrFrame.setEnabled(true);
                } else {
                    mPtrFrame.setEnabled(false);
                }
            }
        });

        // Edit mode survives reloads, so the title and button text are applied again after each
        // new adapter.
        setRightTitle(isEditMode ? R.string.finished : R.string.edit );
        setVisible();
    }

    /**
     * 删除操作<br>
     * 1.不要边遍历边删除
     * 2.现将要删除的对应的组或子元素放倒对应的要删除的列表中
     * 3.adapter.notifyDataSetChanged刷新数据
     * <p/>
     */
    private void doDelete() {
        // Works only on local data: chosen stores are dropped from groups, and in every store the
        // chosen items are removed after the scan. The childs entry of a dropped store stays in
        // the map.
        List<StoreBean> toBeDeleteGroups = new ArrayList<>();//待删除的组元素的列表
        for (int i = 0; i < groups.size(); i++) {
            StoreBean group = groups.get(i);
            if (group.isChoosed()) {
                toBeDeleteGroups.add(group);
            }
            List<CarProductContainerBean> toBeDeleteChilds = new ArrayList<>();//待删除的子元素的列表
            // The lookup key must match the "" + PassportID form used when the map was filled.
            List<CarProductContainerBean> child = childs.get("" + group.getPassportID());
            for (int j = 0; j < child.size(); j++) {
                if (child.get(j).isChoosed()) {
                    toBeDeleteChilds.add(child.get(j));
                }
            }
            child.removeAll(toBeDeleteChilds);
        }
        groups.removeAll(toBeDeleteGroups);
        setCartNum();
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the AutoID of every checked item across all stores, in store order and then item
     * order. Example: store A has items 11 (checked) and 12, store B has item 30 (checked), giving
     * ["11", "30"].
     */
    private List<String> getSelectedItems() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            StoreBean group = groups.get(i);
            List<CarProductContainerBean> toBeDeleteChilds = new ArrayList<>();//待删除的子元素的列表
            List<CarProductContainerBean> child = childs.get("" + group.getPassportID());
            for (int j = 0; j < child.size(); j++) {
                if (child.get(j).isChoosed()) {
                    toBeDeleteChilds.add(child.get(j));
                    items.add("" + child.get(j).getAutoID());
                }
            }
        }
        return items;
    }


    /**
     * Counts the items left in the remaining stores and also sets every store's chosen flag to the
     * select-all box's state. Only the empty case is handled here; the non-empty layout comes back
     * through showEmptyList after a load.
     */
    private void setCartNum() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            StoreBean group = groups.get(i);
            group.setChoosed(allCheckBtn.isChecked());
            List<CarProductContainerBean> child = childs.get("" + group.getPassportID());
            for (CarProductContainerBean item : child) {
                count++;
            }
        }
        if(count == 0){
            showEmptyList(true);
        }
    }

    /**
     * 全删操作<br>
     * 1.不要边遍历边删除
     * 2.现将要删除的对应的组或子元素放倒对应的要删除的列表中
     * 3.adapter.notifyDataSetChanged刷新数据
     * <p/>
     */
    private void doDeleteAll() {
        // Removes every item and store locally. Keys stay in childs with empty lists, and
        // setCartNum then finds zero items and shows the empty layout.
        List<StoreBean> toBeDeleteGroups = new ArrayList<>();//待删除的组元素的列表
        for (int i = 0; i < groups.size(); i++) {
            StoreBean group = groups.get(i);
            toBeDeleteGroups.add(group);
            List<CarProductContainerBean> toBeDeleteChilds = new ArrayList<>();//待删除的子元素的列表
            List<CarProductContainerBean> child = childs.get("" + group.getPassportID());
            for (int j = 0; j < child.size(); j++) {
                toBeDeleteChilds.add(child.get(j));
            }
            child.removeAll(toBeDeleteChilds);
        }
        groups.removeAll(toBeDeleteGroups);
        setCartNum();
        adapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.all_checked, R.id.settlement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_checked:
                doCheckAll();
                break;
            case R.id.settlement:
                if (isEditMode) {
                    // In edit mode a confirmation dialog is shown. On submit, the checked AutoIDs
                    // are sent for deletion, and if none are checked nothing is requested.
                    CommonDialog dialog = new CommonDialog(
                            getContext());
                    dialog.show();
                    dialog.setButtonClickListener(new CommonDialog.DialogOnClickListener() {
                        @Override
                        public void onSubmitClick(View view, Dialog dialog) {
                            List<String> autoIDs = getSelectedItems();
                            if (!autoIDs.isEmpty()) {
                                requestDeleteSelectedItems(autoIDs);
                            }
                        }

                        @Override
                        public void onCancelClick(View view, Dialog dialog) {

                        }
                    });
                    // The title, colors, description and button texts are set after show(), on the
                    // dialog already displayed.
                    dialog.setDialogTitle(getString(R.string.warm_tips));
                    dialog.setButtonTextColor(R.color.black, R.color.button_bg_nor);
                    dialog.setDialogDescriStyle(14, R.color.common_text_color);
                    dialog.setDialogDescri(R.string.tips_content_shop_cart);
                    dialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
                } else {
                    // calulate(true) rebuilds selectedStoreList with one entry per store that has
                    // a checked item. Example: items checked in two stores give size 2 and the
                    // separate-payment toast. Checks in a single store open the order form, and no
                    // checks give the select-first toast.
                    calulate(true);
                    if (selectedStoreList.size() > 1) {
                        toast(R.string.please_pay_speprate);
                    } else if (selectedStoreList.size() == 1) {
                        FillOrderActivity.start(getActivity(), null, selectedStoreList, false, 2, false);
                    } else {
                        toast(R.string.please_select_cargo_first);
                    }
                }
                break;
        }

    }

    /**
     * Flips each store's flag on its own, true to false and false to true, so stores with mixed
     * flags stay mixed. requestCargosInCar resets all of them to false on load.
     */
    private void setActionBarEditor() {
        for (int i = 0; i < groups.size(); i++) {
            StoreBean group = groups.get(i);
            if (group.isActionBarEditor()) {
                group.setActionBarEditor(false);
            } else {
                group.setActionBarEditor(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only changes the bottom button's text; onClick decides the action from isEditMode at click
     * time.
     */
    private void setVisible() {
        if (isEditMode) {
            settlement.setText(getString(R.string.delete));
        } else {
            settlement.setText(getString(R.string.settlement));
        }
    }

    /**
     * 组元素选中状态改变
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Sets every item of this store to the new state. The store's own chosen flag is not
        // changed here, so isCheckAll reads whatever flag the store already has.
        StoreBean group = groups.get(groupPosition);
        List<CarProductContainerBean> child = childs.get("" + group.getPassportID());
        for (int i = 0; i < child.size(); i++) {
            child.get(i).setChoosed(isChecked);
        }
        if (isCheckAll()) {
            allCheckBtn.setChecked(true);
        } else {
            allCheckBtn.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        calulate(false);
    }


    /**
     * 判断组元素是否全选
     */
    private boolean isCheckAll() {
        // With no stores the loop never runs and the result is true, so an empty cart checks the
        // select-all box.
        for (StoreBean group : groups) {
            if (!group.isChoosed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Filled only by calulate(true). It holds one CargoListFromAStore per store with at least one
     * checked item, and each list holds the same item objects found in childs.
     */
    private ArrayList<CargoListFromAStore> selectedStoreList = new ArrayList<>();

    /**
     * 统计操作<br>
     * 1.先清空全局计数<br>
     * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作<br>
     * 3.給textView填充数据
     */
    private void calulate(boolean searchForFill) {
        // Totals start from zero on each call, so calling it repeatedly never double-counts.
        mtotalPrice = 0.00;
        mtotalCount = 0;
        // With false the previous selection is left as it was; only checkout rebuilds it.
        if (searchForFill) {
            selectedStoreList.clear();
        }
        for (int i = 0; i < groups.size(); i++) {
            StoreBean group = groups.get(i);
            List<CarProductContainerBean> child = childs.get("" + group.getPassportID());
            boolean hasChoose = false;
            CargoListFromAStore store = null;
            for (int j = 0; j < child.size(); j++) {
                CarProductContainerBean item = child.get(j);
                if (item.isChoosed()) {
                    if (searchForFill) {
                        // The store entry is created on its first checked item, so stores with
                        // nothing checked never get an entry.
                        if (store == null) {
                            store = new CargoListFromAStore(group.getPassportID(), group.getNickName());
                        }
                        store.getCargoList().add(item);
                    }
                    mtotalCount++;
                    // Each chosen line adds price times amount; for example, lines of 12.5 x 2 and
                    // 3.0 x 1 give 28.0, shown as "¥28.0"; the total is rounded to cents.
                    mtotalPrice += item.getPrice() * item.getAmount();
                    hasChoose = true;
                }
            }
            //找到子元素被选中情况下的所有分组
            if (searchForFill && hasChoose) {
                // Both checks follow from hasChoose: a checked item was seen while searchForFill
                // was true, so store exists and holds at least that item.
                Preconditions.checkNotNull(store, "Should not null");
                Preconditions.checkArgument(store.getCargoList().size() > 0, "Should not empty");
                selectedStoreList.add(store);
            }
        }
        // Example: a total of 19.999 gives round(1999.9) = 2000, and 2000 / 100.0 = 20.0, shown as
        // "¥20.0". The double is printed as is, so 28.5 shows as "¥28.5", not "¥28.50".
        totalPrice.setText("\u00a5" + Math.round(mtotalPrice * 100) / 100.0);
        // With nothing checked, setCartNum runs. It copies the select-all state onto every store
        // and shows the empty layout if no items remain.
        if (mtotalCount == 0) {
            setCartNum();
        }
    }

    /**
     * 子元素选中状态改变
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        // Scans the store's items for any whose flag differs from isChecked. Example: three items,
        // all checked, with isChecked true, leave the flag true and mark the store chosen. If one
        // item is unchecked, the scan stops there and the store is unchosen.
        boolean allChildSameState = true;// 判断该组下面的所有子元素是否处于同一状态
        StoreBean group = groups.get(groupPosition);
        List<CarProductContainerBean> child = childs.get("" + group.getPassportID());
        for (int i = 0; i < child.size(); i++) {
            // 不选全中
            if (child.get(i).isChoosed() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        // 如果子元素状态相同，那么對應的组元素也設置成这一种的同一状态
        if (allChildSameState) {
            group.setChoosed(isChecked);// 如果所有子元素状态相同，那么对应的组元素也设置成这一转台
        } else {
            group.setChoosed(false);// 否则让组元素全为未选中状态
        }

        // The select-all box follows the store flags just set, so it is checked only when every
        // store is chosen.
        if (isCheckAll()) {
            allCheckBtn.setChecked(true);// 全选
        } else {
            allCheckBtn.setChecked(false);// 反选
        }
        adapter.notifyDataSetChanged();
        calulate(false);
    }

    /**
     * 全选和反选
     * 1.首先获得全选按钮的状态<br>
     * 2.如果全选按钮状态是未选，遍历所有的子元素设置成未选中<br>
     * 2.如果全选按钮状态是选中，遍历所有的子元素设置成选中<br>
     */
    private void doCheckAll() {
        // A CheckBox toggles its state before click listeners run, so isChecked here is the new
        // state. That state is copied to every store and item.
        for (int i = 0; i < groups.size(); i++) {
            StoreBean group = groups.get(i);
            group.setChoosed(allCheckBtn.isChecked());
            List<CarProductContainerBean> child = childs.get("" + group.getPassportID());
            for (int j = 0; j < child.size(); j++) {
                child.get(j).setChoosed(allCheckBtn.isChecked());
            }
        }
        adapter.notifyDataSetChanged();
        calulate(false);
    }

    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView,
                           boolean isChecked) {
        // Updates the bean and its label first, then the totals, then tells the server to move by
        // one step. The new count is passed as remainCount, so the response reloads the cart only
        // if it is 0.
        CarProductContainerBean product = (CarProductContainerBean) adapter.getChild(groupPosition, childPosition);
        int currentCount = product.getAmount();
        currentCount++;
        product.setAmount(currentCount);
        ((TextView) showCountView).setText(String.valueOf(currentCount));
        adapter.notifyDataSetChanged();
        calulate(false);
        // The AutoID is read through groups and childs at the same positions the adapter reported.
        String goodsid = "" + childs.get("" + groups.get(groupPosition).getPassportID()).get(childPosition).getAutoID();
        requestChangeCargoNumber(goodsid, 1, true, currentCount);
    }

    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView,
                           boolean isChecked) {
        // No lower bound is applied here. Going from 1 to 0 sends remainCount 0, and the success
        // handler then reloads the whole cart.
        CarProductContainerBean product = (CarProductContainerBean) adapter.getChild(groupPosition, childPosition);
        int currentCount = product.getAmount();
        currentCount--;
        product.setAmount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        adapter.notifyDataSetChanged();
        calulate(false);
        String goodsid = "" + childs.get("" + groups.get(groupPosition).getPassportID()).get(childPosition).getAutoID();
        requestChangeCargoNumber(goodsid, 1, false, currentCount);
    }

    @Override
    public void doUpdate(int groupPosition, int childPosition, View showCountView,
                         boolean isChecked) {
        // Makes no request; it only redraws the label and totals from the amount already stored in
        // the bean.
        CarProductContainerBean product = (CarProductContainerBean) adapter.getChild(groupPosition, childPosition);
        int currentCount = product.getAmount();
        LogUtils.d("进行更新数据，数量" + currentCount);
        ((TextView) showCountView).setText(String.valueOf(currentCount));
        adapter.notifyDataSetChanged();
        calulate(false);
    }

    @Override
    public void childDelete(int groupPosition, int childPosition) {
        // Removal is local only. When the store's last item goes, the store is dropped from
        // groups, but its empty list stays in childs under the same key.
        StoreBean group = groups.get(groupPosition);
        List<CarProductContainerBean> child = childs.get("" + group.getPassportID());
        child.remove(childPosition);
        if (child.size() == 0) {
            groups.remove(groupPosition);
        }
        adapter.notifyDataSetChanged();
        calulate(false);
    }

    @Override
    public void onDestroy() {
        // Clears the shared data and totals so a later load starts from empty structures.
        super.onDestroy();
        adapter = null;
        childs.clear();
        groups.clear();
        mtotalPrice = 0.00;
        mtotalCount = 0;
    }

    /**
     * Written by every change request; the callbacks below use the final remainCount parameter
     * captured for each request instead.
     */
    int tempRemainCount;

    /**
     * Asks the server to change one cart line by amount in the direction given by isUp. This code
     * always sends a step of 1.
     */
    private void requestChangeCargoNumber(String autoID, int amount, boolean isUp, final int remainCount) {
        this.tempRemainCount = remainCount;
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("cmd", "changeCartCount");
        param.put("AutoID", autoID);
        param.put("IsFreeShopAmount", false);
        param.put("Amount", amount);
        param.put("isUp", isUp);

        GetBuilder builder = OkHttpUtils.get()
                .url(ApiUrlUtil.CART_API_PATH)
                .params(param);
        builder.tag(this)
                .build()
                .execute(new ResultCallback<ChangeCarProductItemCount>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (getContext() == null) {
                            return;
                        }
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.connection_error));
                        requestCargosInCar(false);
                    }

                    @Override
                    public void onResponse(ChangeCarProductItemCount cartAmountDto, int id) {
                        Log.d(TAG, "response:" + cartAmountDto.getCartAmount());
                        toast(cartAmountDto.getMessage());
                        // Only a count that reached zero triggers a reload; other counts keep the
                        // local state already shown.
                        if (remainCount == 0) {
                            requestCargosInCar(false);
                        }
                    }
                });
    }


    /**
     * Last page requested; the pre-increment below makes pages start at 1.
     */
    int mPageNum;

    private void requestCargosInCar(final boolean append) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("cmd", "getMain");
        // A fresh load resets the counter, so pageNum 1 is sent. Append mode would send the next
        // page, for example 2 after 1.
        if (!append) {
            mPageNum = 0;
        }
        params.put("pageNum", ++mPageNum);
        params.put("pageSize", 20);
        GetBuilder builder = OkHttpUtils.get()
                .url(ApiUrlUtil.CART_API_PATH)
                .params(params);
        builder.tag(this)
                .build()
                .execute(new ResultCallback<CargoListInCar>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (getContext() == null) {
                            return;
                        }
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(CargoListInCar car, int id) {
                        // A fresh load empties both structures first; append mode keeps the stores
                        // already loaded and adds the new ones.
                        if (!append) {
                            groups.clear();
                            childs.clear();
                        }
                        groups.addAll(car.getData().getQueryResultMiniVo().getList());
                        // Walks every store, including earlier ones in append mode. It resets each
                        // edit flag and maps the PassportID key to the store's own item list.
                        for (int i = 0; i < groups.size(); i++) {
                            StoreBean group = groups.get(i);
                            group.setActionBarEditor(false);
                            childs.put("" + group.getPassportID(), group.getCartProductMiniVos());
                        }
                        // Builds a new adapter over the refreshed data and expands all stores.
                        initEvents();
                        showEmptyList(groups.isEmpty());
                    }
                });
    }

    /**
     * Either the cart list with its bottom bar is shown, or the empty-cart layout, never both.
     */
    void showEmptyList(boolean isEmpty) {
        llCart.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        bottomView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        empty_shopcart.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void requestDeleteSelectedItems(List<String> items) {
        // An empty list throws here; onClick sends only non-empty lists.
        Preconditions.checkCollectionNotEmpty(items, "list empty");
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("cmd", "batchDeleteCart");
        // IDs are joined with commas, so ["11", "30"] is sent as "11,30".
        param.put("AutoIDs", TextUtils.join(",", items));
        GetBuilder builder = OkHttpUtils.get()
                .url(ApiUrlUtil.CART_API_PATH)
                .params(param);
        builder.tag(this)
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (getContext() == null) {
                            return;
                        }
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // The cart is reloaded only when the response flag is true; the server's
                        // message is shown in both cases.
                        if (response.isFlag()) {
                            requestCargosInCar(false);
                        }
                        toast(response.getMessage());
                    }
                });
    }

    @Override
    protected int layoutResource() {
        return R.layout.fragment_shop_layout;
    }
}
