/*
 * Mall search screen. It fetches hot and history search words from one endpoint and fills two tag
 * containers with them. Submitting a search from the keyboard, or tapping any tag, opens
 * MallSearchDetailActivity with that keyword. Coming back from it refetches quietly, clearing the
 * old tags before adding the new ones. The delete icon asks for confirmation in a CacheDialog; on
 * confirm it calls the delete endpoint and, on success, empties and hides the history section.
 */
package com.lanlenex.cnamecard.mall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.bean.mall.MallSearchHistoryResponse;
import com.lanlenex.cnamecard.dialog.CacheDialog;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.bean.BaseResponse;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 搜索
 */
public class MallSearchActivity extends BaseActivity {

    /**
     * Spacer at the top of the layout whose height init sets to the stored status bar height.
     */
    @BindView(2131298614)
    View statusBarView;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.hot_search_layout)
    LinearLayout hotSearchLayout;
    @BindView(R.id.hot_search_tab)
    TagContainerLayout hotSearchTab;
    @BindView(R.id.history_search_layout)
    LinearLayout historySearchLayout;
    @BindView(R.id.delete_record_iv)
    ImageView deleteRecordIv;
    @BindView(R.id.history_search_tab)
    TagContainerLayout historySearchTab;

    /**
     * Request code for the detail screen. onActivityResult refreshes the lists only for this code,
     * whatever the result code.
     */
    private static final int REQUEST_CODE_DETAIL = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_mall_search);
    }

    @Override
    protected void init() {
        // Falls back to 0 when no "statusBarHeight" preference is stored, which gives the spacer
        // no height.
        int statusBarHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        ViewGroup.LayoutParams param = statusBarView.getLayoutParams();
        param.height = statusBarHeight;
    }

    @Override
    protected void initListener() {
        // Only the IME search action opens the detail screen. Returning true for every action also
        // consumes the other editor actions, such as done.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(v);
                    // The keyword is trimmed, so " shoes " is sent as "shoes". A blank field is
                    // passed on as an empty keyword.
                    pushActivityForResult(new Intent(MallSearchActivity.this, MallSearchDetailActivity.class)
                            .putExtra("key_word", v.getText().toString().trim()), REQUEST_CODE_DETAIL);
                }
                return true;
            }
        });
        // Only a plain tap is handled, and the tapped tag's text becomes the keyword, just as the
        // history tags below do.
        hotSearchTab.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                hideKeyboard(hotSearchTab);
                pushActivityForResult(new Intent(MallSearchActivity.this, MallSearchDetailActivity.class)
                        .putExtra("key_word", text), REQUEST_CODE_DETAIL);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        historySearchTab.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                hideKeyboard(historySearchTab);
                pushActivityForResult(new Intent(MallSearchActivity.this, MallSearchDetailActivity.class)
                        .putExtra("key_word", text), REQUEST_CODE_DETAIL);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // The first load shows the progress bar and adds tags to containers that are still empty,
        // so no clearing is needed.
        getHistorySearchList(true);
    }

    @OnClick({R.id.cancel_tv, R.id.delete_record_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.delete_record_iv:
                deleteDialog();
                break;
        }
    }

    /**
     * Sends one GET for page 1 of hot words (10 rows, ordered by Total) and page 1 of history
     * words (10 rows, ordered by AddTime). With isShowLoading true, a progress bar is shown and
     * tags are appended. With false, used for refreshes, the bar is skipped and both tag
     * containers are cleared before new tags are added.
     */
    private void getHistorySearchList(final boolean isShowLoading) {
        Map<String, Object> baseParams = RequestParam.getBaseParamMall();
        baseParams.put("HotOrderBy", "Total");
        baseParams.put("HotRowsPerPage", 10);
        baseParams.put("HotPageNum", 1);
        baseParams.put("HistoryOrderBy", "AddTime");
        baseParams.put("HistoryRowsPerPage", 10);
        baseParams.put("HistoryPageNum", 1);
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.SEARCHHISTORYLIST)
                .params(baseParams)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<MallSearchHistoryResponse>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        if (isShowLoading) {
                            MallSearchActivity.this.displayProgressBar();
                        }
                    }

                    @Override
                    public void onPostExecute(int id) {
                        if (isShowLoading) {
                            hiddenProgressBar();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is not reported; any other failure is shown as an error
                        // toast.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(MallSearchHistoryResponse response, int id) {
                        // isFlag marks success. Otherwise the server message is toasted and the
                        // existing tags are left as they were.
                        if (response.isFlag()) {
                            // Only refreshes clear the containers. Without this, returning from a
                            // search would append every hot and history word a second time.
                            if (!isShowLoading){
                                hotSearchTab.removeAllTags();
                                historySearchTab.removeAllTags();
                            }
                            MallSearchActivity.this.setData(response.getData());
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Calls the delete-history endpoint with only the base mall parameters. The server message is
     * toasted either way. On success, the history tags and section are removed locally without a
     * refetch.
     */
    private void deleteHistorySearch() {
        Map<String, Object> baseParams = RequestParam.getBaseParamMall();
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.DELETEHISTORY)
                .params(baseParams)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        // Unlike the quiet refresh, deletion always shows the progress bar.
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
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            historySearchTab.removeAllTags();
                            historySearchLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Appends each hot entry's word to hotSearchTab and each history entry's search word to
     * historySearchTab. The history section is shown only when its list has at least one entry;
     * hotSearchLayout's visibility is not touched here.
     */
    private void setData(MallSearchHistoryResponse.DataBean data) {
        // A null or empty hot list adds nothing, so after a refresh clears it, hotSearchTab stays
        // empty.
        if (data.getHotSearchList() != null && data.getHotSearchList().size() > 0) {
            for (int i = 0; i < data.getHotSearchList().size(); i++) {
                hotSearchTab.addTag(data.getHotSearchList().get(i).getWord());
            }
        }
        if (data.getSearchWordHistoryList() != null && data.getSearchWordHistoryList().size() > 0) {
            historySearchLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.getSearchWordHistoryList().size(); i++) {
                historySearchTab.addTag(data.getSearchWordHistoryList().get(i).getSearchWord());
            }
        } else {
            historySearchLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the confirmation dialog. Only the submit button triggers deletion; the cancel
     * callback has no code.
     */
    private void deleteDialog() {
        CacheDialog cacheDialog = new CacheDialog(this);
        cacheDialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View view, Dialog dialog) {
                deleteHistorySearch();
            }

            @Override
            public void onCancelClick(View view, Dialog dialog) {

            }
        });
        cacheDialog.show();
        cacheDialog.setDialogDescri(R.string.delete_history_confirm_tips);
        cacheDialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen refetches without the progress bar, so a search made
        // there can show up in the history list.
        if (requestCode == REQUEST_CODE_DETAIL) {
            getHistorySearchList(false);
        }
    }
}
