/*
 * Shows a list of strings inside a dialog with confirm and cancel buttons. The constructor stores
 * the data and button listener, inflates the layout, then fills the list through an ArrayAdapter.
 * Item taps are handled only when a caller supplies a listener through setOnItemClickListener.
 */
package com.lanlenex.cnamecard.popups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanlenex.cnamecard.R;

import java.util.List;

public class ListViewDialog extends Dialog {

    private final Context mContext;
    private List<String> mData;
    private ListView mListView;
    private View.OnClickListener mListener = null;

    /**
     * The listener must be stored before initView runs, because initView decides there how the two
     * buttons behave.
     */
    public ListViewDialog(Context context, List<String> data, View.OnClickListener listener) {
        super(context);
        mContext = context;
        mData = data;
        mListener = listener;
        initView();

        // With this two-argument constructor, ArrayAdapter expects the item layout to be a
        // TextView that shows each string.
        ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.text_list_item);
        adapter.addAll(mData);
        // This must come after initView, which is where mListView is assigned.
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        // A null argument is ignored, so any listener already set on the list stays in place.
        if (listener != null){
            mListView.setOnItemClickListener(listener);
        }
    }

    private void initView() {
        View rootView =  View.inflate(mContext, R.layout.content_dialog , null);
        mListView = rootView.findViewById(R.id.lv);
        // Sets the content before the lookups below, because the dialog's findViewById searches
        // its content view.
        setContentView(rootView);

        View confirmView = findViewById(R.id.confirm);
        View cancelView = findViewById(R.id.cancel);
        if(mListener != null){
            confirmView.setOnClickListener(mListener);
            cancelView.setOnClickListener(mListener);
        } else {
            // With no caller listener, both buttons simply close the dialog.
            View.OnClickListener listener = (view) -> {
                dismiss();
            };

            confirmView.setOnClickListener(listener);
            cancelView.setOnClickListener(listener);
        }
    }
}
