/*
 * Shows a country list with dialing codes in a ListView and groups rows by the first character of
 * each entry's value2, with SectionIndexer supporting scroll lookups. A section number is the
 * character code of that first char, and the first row of each section shows the letter as a
 * header. Entries with the same first char must be adjacent for headers and dividers to group
 * correctly, and every value2 must be non-empty for the section lookups.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.CountrysResponse;

import java.util.List;

public class CountryCodeAdapter extends BaseAdapter implements SectionIndexer {
    private List<CountrysResponse.CountryListBean> mCountryList;
    private LayoutInflater mLayoutInflater;

    public CountryCodeAdapter(Context context, List<CountrysResponse.CountryListBean> countryList) {
        mCountryList = countryList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mCountryList == null ? 0 : mCountryList.size();//国家统计
    }

    @Override
    public Object getItem(int position) {
        // A position of -1, the value getPositionForSection returns for a missing section, is read
        // as the first entry.
        if (position == -1) {
            position = 0;
        }
        return mCountryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        CountrysResponse.CountryListBean bean = mCountryList.get(position);
        // Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.country_code_item, null);
            holder.tvTitle = view.findViewById(R.id.country_name_tv);
            holder.tvLetter = view.findViewById(R.id.catalog);
            holder.lineTv = view.findViewById(R.id.bottom_line_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        //获取section的ASCII码int型
        int section = getSectionForPosition(position);

        // Only the first row of a section shows the letter header. For example, with value2 "abc",
        // "axe", "bee", positions 0 and 2 show "A" and "B" while position 1 hides it.
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            String value2Str = bean.getValue2();
            if (!TextUtils.isEmpty(value2Str)) {
                // The header shows value2's first char in upper case.
                value2Str = String.valueOf(value2Str.toUpperCase().charAt(0));
            }
            holder.tvLetter.setText(value2Str);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        // Row text is the name, two spaces, a plus sign and the code value.
        holder.tvTitle.setText(bean.getName() + "  +" + bean.getValue());

        //下面一个section是不是与当前的section相同,相同则显示底部分割线
        if (position + 1 < mCountryList.size()) {
            // In the example above, position 0 gets a divider and position 1 does not, since 'a'
            // differs from 'b'; the last row never has one.
            int nextSection = getSectionForPosition(position + 1);
            if (section == nextSection) {
                holder.lineTv.setVisibility(View.VISIBLE);
            } else {
                holder.lineTv.setVisibility(View.GONE);
            }
        } else {
            holder.lineTv.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public Object[] getSections() {
        // Offers no section labels; lookups go through the two methods below by char code.
        return new Object[0];
    }

    /**
     * 尝试获取当前下标的section位置
     *
     * @param section 首字ASCII码
     */
    @Override
    public int getPositionForSection(int section) {
        // Scans linearly for the first entry whose value2 starts with the given char code and
        // returns -1 when none matches; getView calls this for every bound row.
        for (int i = 0; i < getCount(); i++) {
            String value2 = mCountryList.get(i).getValue2();
            char firstChar = value2.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取section位置
     *
     * @param position 下标
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of value2's first char, e.g. 'a' gives 97; an empty value2 throws
        // StringIndexOutOfBoundsException here.
        String name = mCountryList.get(position).getValue2();
        return name.charAt(0);
    }

    static class ViewHolder {
        TextView tvLetter;

        TextView tvTitle;

        TextView lineTv;
    }
}
