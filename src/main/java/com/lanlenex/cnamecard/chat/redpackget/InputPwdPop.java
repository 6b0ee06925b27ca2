/*
 * Popup window shown centered on screen with a text field, a list of pay types and cancel and
 * confirm buttons. The constructor inflates the layout through initPop, then creates the
 * PayTypeAdapter and sizes the popup to 70% of the screen width. addData loads the pay types and
 * preselects the first one; list taps update both the adapter's highlight and selectType, which
 * getPayType returns. The confirm button gets no listener here, so callers attach one through
 * getSure and read the input with getPwd and getPayType.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.redpackget.model.PayTypeModel;

import java.util.List;

public class InputPwdPop extends PopupWindow {
    private EditText etDialogMoney;
    private TextView tvDialogCancle, tvDialogSure;
    private ListView lvPayType;
    private PayTypeAdapter adapter;
    private Context mContext;
    private String selectType;
    private View.OnClickListener onclickListener;

    /**
     * With a non-empty list the first pay key becomes the selection, matching the adapter, which
     * marks index 0 as selected.
     */
    public void addData(List<PayTypeModel> dataList) {
        if (dataList != null && dataList.size() > 0) {
            selectType = dataList.get(0).getPayKey();
        }
        adapter.addDataList(dataList);
    }

    public InputPwdPop(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        // initPop must run before setAdapter because it assigns lvPayType; its item listener only
        // reads adapter on a tap, by which point adapter is set.
        initPop();
        adapter = new PayTypeAdapter(mContext);
        lvPayType.setAdapter(adapter);
        // For example, a 1080-pixel-wide screen gives 1080 * 0.7 = 756 pixels; the cast truncates
        // any fraction.
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.7);
        setWidth(width);
        setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText in the popup can receive keyboard input.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.take_photo_anim);
    }


    private void initPop() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_inputpwd, null);
        etDialogMoney = view.findViewById(R.id.et_dialog_money);
        lvPayType = view.findViewById(R.id.lv_pay_type);
        lvPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is moved first, then the key is read from the same position, so
                // the marker and selectType agree.
                adapter.changePayType(position);
                PayTypeModel item = (PayTypeModel) adapter.getItem(position);
                selectType = item.getPayKey();
            }
        });
        tvDialogCancle = view.findViewById(R.id.tv_dialog_cancle);
        tvDialogCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // No click listener is set on the confirm button here; callers reach it through getSure.
        tvDialogSure = view.findViewById(R.id.tv_dialog_sure);
        setContentView(view);

    }

    /**
     * Casts mContext to Activity, so the popup must be built with an Activity context; bgAlpha is
     * the window alpha from 0 (transparent) to 1 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void showAtLocation(View parent) {
        // Resets the host window to full opacity, then shows the popup centered with no offset.
        backgroundAlpha(1.0f);
        super.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public TextView getSure() {
        return tvDialogSure;
    }

    public EditText getPwd() {
        return etDialogMoney;
    }

    public String getPayType() {
        return selectType;
    }
}
