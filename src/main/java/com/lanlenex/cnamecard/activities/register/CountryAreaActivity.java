/*
 * Shows a country/area list parsed from JSON, sorted by first letter, and returns the tapped entry
 * to the caller. initData parses the list, tags each entry with an upper-case initial or "#"
 * through filledData, sorts it in place and builds the adapter. The click and side-bar callbacks
 * set in initListener read that adapter, so they rely on initData having run before they fire. A
 * tap puts the entry's category name and auto ID into the result under "country_area" and
 * "autoID", then finishes the screen.
 */
package com.lanlenex.cnamecard.activities.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.register.adapter.CountryAreaAdapter;
import com.lanlenex.cnamecard.bean.JsonBean1;
import com.lanlenex.cnamecard.utils.CharacterParser;
import com.lanlenex.cnamecard.utils.CountryAreaComparator;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.lanlenex.cnamecard.view.SideBar;

import java.util.Collections;
import java.util.List;

public class CountryAreaActivity extends BaseActivity {
    private CountryAreaAdapter countryAreaAdapter;
    @BindView(R.id.country_code_lv)
    ListView countryCodeLv;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.sidebar_tips_tv)
    TextView sidebarTipsTv;
    private View mHeadView;
    private TextView total_friends_tv;
    private CharacterParser mCharacterParser;
    private CountryAreaComparator pinyinComparator;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_country_code);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.select_country_area_title);
        // Hands the tips text view to the side bar so the two work together while letters are
        // touched.
        sidrbar.setTextView(sidebarTipsTv);
    }

    @Override
    protected void initListener() {
        countryCodeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JsonBean1 countryListBean = (JsonBean1) countryAreaAdapter.getItem(position);
                setResult(RESULT_OK, new Intent().putExtra("country_area", countryListBean.getCategoryName()).putExtra("autoID", countryListBean.getAutoID()));
                finish();
            }
        });
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the touched letter's first character to the adapter's first row in that
                // section; -1 means no entry carries that letter, so the list is left where it is.
                int position = countryAreaAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    countryCodeLv.setSelection(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mCharacterParser = CharacterParser.getInstance();
        pinyinComparator = CountryAreaComparator.getInstance();
        String countryJson = StringUtils.getCountryList(this);
        List<JsonBean1> result = new Gson().fromJson(countryJson, new TypeToken<List<JsonBean1>>() {
        }.getType());

        // 根据a-z进行排序源数据
        Collections.sort(filledData(result), pinyinComparator);

        countryAreaAdapter = new CountryAreaAdapter(this, result);
        countryCodeLv.setAdapter(countryAreaAdapter);
    }

    /**
     * 为ListView填充数据
     */
    private List<JsonBean1> filledData(List<JsonBean1> countryListBeans) {
        int length = countryListBeans.size();
        for (int i = 0; i < length; i++) {
            // 汉字转换成拼音
            JsonBean1 countryListBean = countryListBeans.get(i);
            String pinyin = mCharacterParser.getSpelling(countryListBean.getCategoryName());
            // Takes the first character of the spelling, upper-cased; for example a spelling
            // starting with "z" gives "Z". substring(0, 1) throws StringIndexOutOfBoundsException
            // on an empty spelling.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                countryListBean.setLetters(sortString.toUpperCase());
            } else {
                countryListBean.setLetters("#");
            }
        }

        return countryListBeans;

    }
}
