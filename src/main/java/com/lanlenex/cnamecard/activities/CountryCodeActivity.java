/*
 * Country-code picker that downloads the country list and tags each entry with the first letter of
 * its name's pinyin spelling. It sorts the list with CountryCodeComparator and shows it in a
 * ListView with a letter side bar. onCreate only sets the status bar and layout; list, side bar
 * and data setup live in init, initListener and initData. Tapping a row returns that entry as the
 * country_code extra with RESULT_OK and closes the screen.
 */
package com.lanlenex.cnamecard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.adapter.CountryCodeAdapter;
import com.lanlenex.cnamecard.bean.CountrysResponse;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CharacterParser;
import com.lanlenex.cnamecard.utils.CountryCodeComparator;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.SideBar;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class CountryCodeActivity extends BaseActivity {

    private CharacterParser mCharacterParser;//汉字转换成拼音类
    private CountryCodeAdapter countryCodeAdapter;
    private View mHeadView;
    private TextView total_friends_tv;
    private CountryCodeComparator pinyinComparator;// 根据拼音来排列ListView里面的数据类

    @BindView(R.id.country_code_lv)
    ListView countryCodeLv;
    @BindView(R.id.sidebar_tips_tv)
    TextView sidebarTipsTv;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_country_code);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.select_country_code_title);
        sidrbar.setTextView(sidebarTipsTv);
    }

    @Override
    protected void initListener() {
        countryCodeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is cast to CountryListBean, the type the adapter was built from in
                // onResponse.
                CountrysResponse.CountryListBean countryListBean = (CountrysResponse.CountryListBean) countryCodeAdapter.getItem(position);
                setResult(RESULT_OK,new Intent().putExtra("country_code",countryListBean));
                finish();
            }
        });
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Letters touched before the list loads are ignored because the adapter is still
                // null.
                if (countryCodeAdapter == null) {
                    return;
                }
                // Only the first character is used. A result of -1 means the section has no entry,
                // so the list stays where it is.
                int position = countryCodeAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    countryCodeLv.setSelection(position);
                }

            }
        });
    }

    @Override
    protected void initData() {
        // 实例化汉字转拼音类
        mCharacterParser = CharacterParser.getInstance();
        pinyinComparator = CountryCodeComparator.getInstance();
        getCountryCode();
    }

    private void getCountryCode() {
        Map<String, Object> paramsMap = RequestParam.getBaseParam();
        // Progress is shown in onPreExecute and hidden in onPostExecute.
        OkHttpUtils.get().url(ApiUrlUtil.getCountrys()).params(paramsMap).tag(requestTag()).build().execute(new ResultCallback<CountrysResponse>() {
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
                // A cancelled call shows no error toast.
                if (!call.isCanceled()) {
                    toastError(e);
                }

            }

            @Override
            public void onResponse(CountrysResponse response, int id) {
                // When the flag is false, no adapter is set and nothing is shown.
                if (response.isFlag()) {
                    // filledData changes and returns the same list, so the sort reorders
                    // response.getData() in place. The adapter then receives the tagged, sorted
                    // list.
                    Collections.sort(filledData(response.getData()), pinyinComparator);
                    countryCodeAdapter = new CountryCodeAdapter(CountryCodeActivity.this, response.getData());
                    countryCodeLv.setAdapter(countryCodeAdapter);
                }
            }
        });
    }
    /**
     * Stores in value2 the upper-cased first letter of each spelling, or "#" when it is not A to
     * Z. For example, "bali" gives "B" and "3x" gives "#". An empty spelling makes substring(0, 1)
     * throw.
     */
    private List<CountrysResponse.CountryListBean> filledData(List<CountrysResponse.CountryListBean> friendsInfoList) {
        int length = friendsInfoList.size();
        for (int i = 0; i < length; i++) {
            CountrysResponse.CountryListBean countryListBean = friendsInfoList.get(i);
            //汉字转换成拼音
            String pinyin = mCharacterParser.getSpelling(countryListBean.getName());

            String tmpStr = pinyin.substring(0, 1).toUpperCase();// 正则表达式，判断首字母是否是英文字母

            if (tmpStr.matches("[A-Z]")) {
                countryListBean.setValue2(tmpStr.toUpperCase());
            } else {
                countryListBean.setValue2("#");
            }
        }
        return friendsInfoList;
    }
}
