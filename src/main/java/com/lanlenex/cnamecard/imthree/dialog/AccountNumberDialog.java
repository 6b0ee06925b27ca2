/*
 * A dialog with a title, an editable text field and cancel and confirm buttons.
 * BaseSuperDialog.onCreate inflates dialog_account_number, binds the four views and then calls
 * initEvent, which subscribes to the two buttons. The confirm button passes the field's text to
 * the listener as a one-element list with index 0. When a listener is set, its boolean result
 * decides whether the dialog closes. The chained setters write to the bound views, which are null
 * until ButterKnife.bind runs in onCreate, so they must be called after show.
 */
package com.lanlenex.cnamecard.imthree.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.mf.upload.StringTools;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class AccountNumberDialog extends BaseSuperDialog {

    @BindView(R.id.tv_view_90)
    TextView tv_view_90;//标题
    @BindView(R.id.et_view_22)
    EditText et_view_22;//描述
    @BindView(R.id.bt_view_7)
    Button bt_view_7;//取消按钮
    @BindView(R.id.bt_view_8)
    Button bt_view_8;//确认按钮

    public static AccountNumberDialog newDialog(Context context) {
        return new AccountNumberDialog(context);
    }

    public AccountNumberDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {

        // throttleFirst lets the first tap through and drops any taps in the following 200 ms, so
        // a double tap does not fire twice.
        RxView.clicks(bt_view_7)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        // With a listener, the dialog closes only if onCancelClick returns true;
                        // without one, a tap always closes it.
                        if (mListener != null) {
                            if (mListener.onCancelClick()) {
                                dismiss();
                            }
                        } else {
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


        RxView.clicks(bt_view_8)
                .throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                if (mListener != null) {
                    // The field text is run through StringTools with an empty-string fallback
                    // before being sent.
                    String account = StringTools.getStringRemoveNull(et_view_22.getText().toString(), "");
                    // The list always holds exactly one element, the entered text, and the index
                    // passed alongside it is always 0.
                    List<String> mList = new ArrayList<>();
                    mList.add(account);
                    // A false return keeps the dialog open, so the listener can reject the input
                    // and leave the user editing.
                    if (mListener.onSubmitClick(0, mList)) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public DialogOnClickListener getListener() {
        return mListener;
    }

    @Override
    public AccountNumberDialog setListener(DialogOnClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setlayoutId() {
        return R.layout.dialog_account_number;
    }


    public AccountNumberDialog setDialogTitle(String title) {
        // A null or empty title hides the title view, and the rest of the layout closes up around
        // it.
        if (TextUtils.isEmpty(title)) {
            tv_view_90.setVisibility(View.GONE);
        } else {
            tv_view_90.setText(title);
            tv_view_90.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public AccountNumberDialog setDialogTitle(int titleResId) {
        // A resource id of 0 or less is treated as having no title and hides the view.
        if (titleResId <= 0) {
            tv_view_90.setVisibility(View.GONE);
        } else {
            tv_view_90.setText(titleResId);
            tv_view_90.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public AccountNumberDialog setDialogDescri(String descri) {
        if (TextUtils.isEmpty(descri)) {
            // A null or empty description clears the field, so text left over from earlier is not
            // kept.
            et_view_22.setText("");
        } else {
            et_view_22.setText(descri);
        }
        return this;
    }

    public AccountNumberDialog setDialogDescri(int descriResId) {
        if (descriResId <= 0) {
            et_view_22.setText("");
        } else {
            et_view_22.setText(descriResId);
        }
        return this;
    }

    public AccountNumberDialog setDialogHintDescri(String descri) {
        if (TextUtils.isEmpty(descri)) {
            et_view_22.setHint("");
        } else {
            et_view_22.setHint(descri);
        }
        return this;
    }

    public AccountNumberDialog setDialogHintDescri(int descriResId) {
        // An id of 0 or less clears the hint, as in the String overload.
        if (descriResId <= 0) {
            et_view_22.setHint("");
        } else {
            et_view_22.setHint(descriResId);
        }
        return this;
    }

    /**
     * Unlike the single-argument overload, this one has no guard on the id; the colour resource is
     * resolved through ContextCompat.
     */
    public AccountNumberDialog setDialogDescri(int descriResId, int colorRedId) {
        et_view_22.setText(descriResId);
        et_view_22.setTextColor(ContextCompat.getColor(getContext(), colorRedId));
        return this;
    }

    public AccountNumberDialog setButtonText(String leftString, String rightStr) {
        // A null argument leaves that button's current text in place, while an empty string does
        // replace it.
        if (leftString != null) {
            bt_view_7.setText(leftString);
        }
        if (rightStr != null) {
            bt_view_8.setText(rightStr);
        }
        return this;
    }


    /**
     * Both arguments are colour resource ids, resolved through Resources.getColor.
     */
    public AccountNumberDialog setButtonTextColor(int leftColorid, int rightString) {
        bt_view_7.setTextColor(getContext().getResources().getColor(leftColorid));
        bt_view_8.setTextColor(getContext().getResources().getColor(rightString));
        return this;
    }

    public AccountNumberDialog showDialog() {
        // Dialog.show runs onCreate on the first call, so the views are bound once this returns.
        show();
        return this;
    }


}
