/*
 * Bottom dialog showing a scrollable list of country dialing codes, one of which can be
 * highlighted, and reporting the row the user picks. The caller passes the list, and optionally
 * the position to highlight, to a constructor. onCreate sizes the window to half the screen height
 * and attaches MenuAdapter. A tap goes to the OnItemClickListener set through
 * setOnItemClickListener, together with the matching list entry, and the dialog then closes.
 */
package com.lanlenex.cnamecard.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.CountrysResponse;

import java.util.List;

public class BottonCountryCodeDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Context mContext;
    /**
     * Held by reference, not copied; a null list gives an empty list view.
     */
    private List<CountrysResponse.CountryListBean> mCountryCodeList;
    private ListView menu_lv;
    private OnItemClickListener listener;
    /**
     * -1 means no row is highlighted, since no adapter position equals it.
     */
    private int selectPosition = -1;

    public BottonCountryCodeDialog(Context context, List<CountrysResponse.CountryListBean> dataList) {
        super(context);
        this.mContext = context;
        this.mCountryCodeList = dataList;
    }

    public BottonCountryCodeDialog(Context context, List<CountrysResponse.CountryListBean> dataList, int selectPosition) {
        super(context);
        this.mContext = context;
        this.mCountryCodeList = dataList;
        this.selectPosition = selectPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bottom_counte_code_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // FLAG_DIM_BEHIND makes the 0.5 dim apply. The assignment drops any other flags on
        // the window.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.50f;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.MyDialogAnimationBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setAttributes(lp);
        // Height is half the screen height in pixels, cut to an int: a 1920-pixel-tall display
        // gives 960.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.5));
        menu_lv = findViewById(R.id.menu_lv);
        menu_lv.setOnItemClickListener(this);
        menu_lv.setAdapter(new MenuAdapter());
        // With a preset position, scrolls the list so that row is shown when the dialog opens.
        menu_lv.setSelection(selectPosition);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener the tap is ignored and the dialog stays open; with one, the listener
        // runs before dismiss.
        if (listener != null) {
            listener.onItemClick(position, mCountryCodeList.get(position));
            dismiss();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCountryCodeList == null ? 0 : mCountryCodeList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCountryCodeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The preset row gets the stress color and every other row gets the common color. Both
            // branches set a color because recycled rows may carry the other one.
            if (selectPosition == position) {
                viewHolder.menuItemTv.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_btn_text_stress_color));
            } else {
                viewHolder.menuItemTv.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_btn_text_commom_color));
            }
            // Row text is the code after a plus sign, two spaces, then the name: a value of 44 and
            // a name of United Kingdom read +44  United Kingdom.
            viewHolder.menuItemTv.setText("+" + mCountryCodeList.get(position).getValue() + "  " + mCountryCodeList.get(position).getName());
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.menu_item_tv)
            TextView menuItemTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);

            }
        }
    }

    /**
     * Receives the tapped position and the entry at that position in the list passed to the
     * constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, CountrysResponse.CountryListBean countryListBean);
    }
}
