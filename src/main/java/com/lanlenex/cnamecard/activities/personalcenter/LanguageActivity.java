/*
 * Lists the languages offered by the server, lets the user pick one, and applies it when the
 * toolbar's save text is tapped. init reads the is_login extra and attaches the adapter. initData
 * then fetches the list and marks the entry whose value matches the language stored in
 * SharedH5Data. Saving writes the choice to preferences and SharedH5Data and applies it, then
 * opens the login screen or the main web screen depending on is_login.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.lanlenex.cnamecard.activities.MainWebActivity;
import com.lanlenex.cnamecard.adapter.personalcenter.LanguageAdapter;
import com.lanlenex.cnamecard.bean.personalcenter.LanguageResp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.data.SharedH5Data;
import com.mf.utils.LanguageUtil;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class LanguageActivity extends BaseActivity {
    @BindView(R.id.language_lv)
    RecyclerView languageLv;
    private LanguageAdapter languageAdapter;
    /**
     * True when opened from the login flow. It decides where saving leads.
     */
    private boolean isLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_language);
    }

    @Override
    protected void init() {
        setToolbarTitle(getString(R.string.select_language));
        showRightText();
        setRightTitle(R.string.save);
        // Defaults to false, so a caller that omits the extra gets the broadcast and main-screen
        // path.
        isLogin = getIntent().getBooleanExtra("is_login", false);
        languageAdapter = new LanguageAdapter();
        languageLv.setLayoutManager(new LinearLayoutManager(this));
        languageLv.setAdapter(languageAdapter);
    }

    @Override
    protected void initListener() {
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter supplies the value of its selected entry. What happens with nothing
                // selected depends on LanguageAdapter.
                int value = languageAdapter.getLanguageValue();
                showChangeDialog(value);
            }
        });

        languageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only moves the selection. Nothing is stored until save is tapped.
                languageAdapter.selectLanguage(position);
            }
        });
    }

    @Override
    protected void initData() {
        getLangList();
    }

    /**
     * Applies the choice at once without asking. The int is stored as a string, so 2 is saved as
     * "2".
     */
    private void showChangeDialog(int value){
        // The preference is written before applyLanguage runs, so the new value is already stored
        // when the locale is applied.
        PreferenceUtils.setPrefString(this, "language", value + "");
        LanguageUtil.applyLanguage(this);
        SharedH5Data.instance().setLanguage(value + "");
        if (isLogin){
            pushActivity(LoginActivity.class);
        } else {
            // Only the non-login path broadcasts SWITCH_LANGUAGE before opening the main web
            // screen.
            sendBroadcast(new Intent(ConfigUtil.SWITCH_LANGUAGE));
            pushActivity(new Intent(this, MainWebActivity.class).putExtra("moduleType", 2).putExtra("pageType", 17).putExtra(
                    "PersonalCenterMainActivity",true));
        }
    }

    private void getLangList() {
        Map<String, Object> map = RequestParam.getBaseParam();
        // Built from the shared base parameters and tagged with requestTag(). The progress bar is
        // shown and hidden around the call.
        OkHttpUtils.get().url(ApiUrlUtil.getLangList()).params(map)
                .tag(requestTag()).build().execute(new ResultCallback<LanguageResp>() {

            @Override
            public void onPreExecute(Request request, int requestId) {
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int requestId) {
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                // A cancelled call still reaches onError but shows no toast.
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(LanguageResp resp, int requestId) {
                // A false flag shows the server's message and leaves the current list unchanged.
                if (resp.isFlag()) {
                    List<LanguageResp.DataBean.LangMoListBean> langList = new ArrayList<LanguageResp.DataBean.LangMoListBean>();
                    // A missing data object or an empty list leaves langList empty, and the
                    // adapter then receives an empty list.
                    if (resp.getData() != null && resp.getData().getLang_moList() != null && resp.getData().getLang_moList().size() > 0){
                        langList.addAll(resp.getData().getLang_moList());
                    }
                    for (int i=0;i<langList.size();i++){
                        // Values are compared as strings: value 2 becomes "2" and matches a stored
                        // language of "2". Every other entry is set to false, so any select state
                        // that came with the response is replaced.
                        if ((langList.get(i).getValue() + "").equals(SharedH5Data.instance().getLanguage())){
                            langList.get(i).setSelect(true);
                        } else {
                            langList.get(i).setSelect(false);
                        }
                    }
                    languageAdapter.setNewData(langList);
                } else {
                    toast(resp.getMessage());
                }

            }
        });
    }
}
