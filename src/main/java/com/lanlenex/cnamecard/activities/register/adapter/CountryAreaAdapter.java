/*
 * Feeds a list of country entries grouped under letter headers, and answers SectionIndexer queries
 * by treating the first character of each entry's letters as its section number. getView asks
 * getSectionForPosition and getPositionForSection, row by row, whether to show the letter header
 * and whether to show the divider line. A row gets the header when it is the first row of its
 * section, and gets the divider when the next row shares its section. Every entry's letters must
 * be non-empty, and the list should already be sorted by letter for the groups to hold together.
 */
package com.lanlenex.cnamecard.activities.register.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.JsonBean1;

import java.util.List;

public class CountryAreaAdapter extends BaseAdapter implements SectionIndexer {
    private List<JsonBean1> mCountryList;

    private LayoutInflater mLayoutInflater;

    public CountryAreaAdapter(Context context, List<JsonBean1> list) {
        this.mCountryList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getPositionForSection's loop finds nothing and returns
        // -1.
        return mCountryList == null ? 0 : mCountryList.size();
    }

    @Override
    public Object getItem(int position) {
        // getPositionForSection returns -1 when no row starts with the asked letter; that value is
        // mapped to the first row here.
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
        ViewHolder holder = null;
        JsonBean1 countryBean = mCountryList.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.country_code_item, null);
            holder.tvTitle = convertView.findViewById(R.id.country_name_tv);
            holder.tvLetter = convertView.findViewById(R.id.catalog);
            holder.lineTv = convertView.findViewById(R.id.bottom_line_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int section = getSectionForPosition(position);
        //如果是第一个Item,或者和之前一个Item的Section不一样，显示悬浮框
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            String catalog = countryBean.getLetters();
            if (!TextUtils.isEmpty(catalog)) {
                // The header shows only the first letter, uppercased, e.g. "china" shows "C"; the
                // section comparison itself uses the raw character.
                catalog = String.valueOf(catalog.toUpperCase().charAt(0));
            }
            holder.tvLetter.setText(catalog);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(countryBean.getCategoryName());
        // The last row has no following row to compare with, so it gets no divider.
        if (position + 1 < mCountryList.size()) {
            if (section == getSectionForPosition(position + 1)) {//处于同一个section，显示分割线
                holder.lineTv.setVisibility(View.VISIBLE);
            } else {//处于不同的section，不显示分割线
                holder.lineTv.setVisibility(View.GONE);
            }
        } else {
            holder.lineTv.setVisibility(View.GONE);
        }


        return convertView;
    }

    class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;

        TextView lineTv;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose first letter equals the section code, e.g. section
        // 67 ('C') returns the index of the first row starting with "C". The match is
        // case-sensitive.
        for (int i = 0; i < getCount(); i++) {
            JsonBean1 countryBean = mCountryList.get(i);
            char firstChar = countryBean.getLetters().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the first letter, so letters "B" map to 66.
        JsonBean1 countryBean =mCountryList.get(position);
        return countryBean.getLetters().charAt(0);
    }
}
