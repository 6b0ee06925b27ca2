/*
 * Builds and shows dialogs for the card screens and reports the user's choice through
 * DialogListener, OnInputResult or a DialogInterface.OnClickListener. The two showTipDialog
 * variants inflate a custom layout into a plain Dialog, wire save and cancel to the listener, and
 * dismiss on either click. After show(), they widen the window to 75% of the screen.
 * showInputDialog wraps a programmatic EditText in a support AlertDialog, and createConfirmDialog
 * builds a two-button framework AlertDialog. Every method shows its dialog itself, so any returned
 * Dialog is already visible.
 */
package com.lanlenex.cnamecard.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.mf.utils.VerificationUtil;
import com.mf.view.helper.MaxTextLengthFilter;

public class DialogHelp {

  /**
   * Receives the text from showInputDialog only after it passes the empty check.
   */
  public interface OnInputResult {
    void onInputText(String inputText);
  }

  /**
   * 输入对话框
   *
   * @param context   context
   * @param title     title
   * @param tipString tipString
   * @return Dialog
   */
  public static Dialog showTipDialog(Context context, int type, String title, String tipString, DialogListener dialogListener) {
    final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Dialog);
    View view = View.inflate(context, R.layout.dialog_card_setup, null);

    Window window = dialog.getWindow();
    window.setBackgroundDrawable(new BitmapDrawable());

    TextView titleTv = view.findViewById(R.id.title);
    EditText contententEt = view.findViewById(R.id.edit_content);
    TextView tipTv = view.findViewById(R.id.tip_content);
    TextView saveTv = view.findViewById(R.id.save);
    TextView cancelTv = view.findViewById(R.id.cancel);
    titleTv.setText(title);

    // type 0 is the input mode; any other value shows tipString as read-only text.
    if (type == 0) {
      tipTv.setVisibility(View.GONE);
      contententEt.setVisibility(View.VISIBLE);
    } else {
      tipTv.setText(tipString);
      tipTv.setVisibility(View.VISIBLE);
      contententEt.setVisibility(View.GONE);
    }


    saveTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads the EditText even when it is hidden, so in tip mode onSave gets whatever text the
        // layout gave that field.
        dialogListener.onSave(contententEt.getText().toString());
        dialog.dismiss();
      }
    });
    cancelTv.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialogListener.onCancel();
        dialog.dismiss();
      }
    });


    window.setContentView(view);
    dialog.show();
    // 设置长宽
    Display d = window.getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams p = window.getAttributes();
    // Width is 75% of the display width and height wraps the content; for example, a
    // 1080-pixel-wide display gives 810.
    p.width = (int) (d.getWidth() * 0.75); // 宽度为屏幕75%
    window.setLayout(p.width, ViewGroup.LayoutParams.WRAP_CONTENT);
    return dialog;
  }


  /**
   * 提示对话框
   *
   * @param context context
   * @return Dialog
   */
  public static Dialog showTipDialog(Context context, DialogListener dialogListener) {
    final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Dialog);
    View view = View.inflate(context, R.layout.dialog_scanned_card, null);

    Window window = dialog.getWindow();
    window.setBackgroundDrawable(new BitmapDrawable());

    TextView saveTv = view.findViewById(R.id.save);
    TextView cancelTv = view.findViewById(R.id.cancel);
    CheckBox hideCheck = view.findViewById(R.id.checkbox);

    saveTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Always passes an empty string because this layout has no input; callers tell save from
        // cancel by which method fires.
        dialogListener.onSave("");
        dialog.dismiss();
      }
    });
    cancelTv.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialogListener.onCancel();
        dialog.dismiss();
      }
    });


    window.setContentView(view);
    dialog.show();
    // 设置长宽
    Display d = window.getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams p = window.getAttributes();
    p.width = (int) (d.getWidth() * 0.75); // 宽度为屏幕75%
    window.setLayout(p.width, ViewGroup.LayoutParams.WRAP_CONTENT);
    return dialog;
  }


  /**
   * 输入对话框
   *
   * @param context          上下文
   * @param titleTextId      title
   * @param hintTextId       hint
   * @param inputResult      inputResult
   * @param maxTextInputSize 最大输入长度
   */
  public static void showInputDialog(Context context, int titleTextId, int hintTextId, final OnInputResult inputResult, int maxTextInputSize) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(titleTextId);
    final EditText editText = new EditText(context);
    // 0 means no hint resource, so the hint is skipped.
    if (hintTextId != 0) {
      editText.setHint(hintTextId);
    }
    editText.setTextColor(ContextCompat.getColor(context, R.color.black));
    // A size of 0 or less leaves input unlimited.
    if (maxTextInputSize > 0) {
      editText.setFilters(new InputFilter[]{new MaxTextLengthFilter(R.string.max_length_text_format, maxTextInputSize, context)});
    }
    builder.setView(editText);
    // The AlertDialog closes after this handler runs. An entry rejected by the empty check
    // therefore still dismisses the dialog, without calling inputResult.
    builder.setPositiveButton(R.string.sure, (dialog, which) -> {
      String text = editText.getText().toString();
      if (VerificationUtil.verifyEmpty(context, text, true) != 0) {
        return;
      }
      inputResult.onInputText(text);
    });
    builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
    builder.setCancelable(true);
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    // Replaces the builder's plain title with a centred, bold, black 18sp title with 30-pixel top
    // margin and padding.
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setText(titleTextId);
    textView.setTypeface(Typeface.DEFAULT_BOLD);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    textView.setTextColor(ContextCompat.getColor(context, R.color.black));

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(0, 30, 0, 0);
    textView.setPadding(0, 30, 0, 0);
    textView.setLayoutParams(layoutParams);
    dialog.setCustomTitle(textView);
    dialog.show();
    // getButton returns the buttons only once the dialog is shown, so this must follow show().
    Button positiveText = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    Button negativeText = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveText.getLayoutParams();
    positiveButtonLL.weight = 10;
    positiveText.setLayoutParams(positiveButtonLL);
    // The positive button's LayoutParams object is set on both buttons, so both carry weight 10
    // and the same margins.
    negativeText.setLayoutParams(positiveButtonLL);

  }



    /**
     * 对话框
     *
     * @param context  上下文
     * @param title    标题
     * @param message  内容
     * @param listener 点击监听
     * @return 对话框
     */
    public static Dialog createConfirmDialog(Context context, String title, String message,
                                             DialogInterface.OnClickListener listener) {
        // One listener handles both buttons, and its which argument tells BUTTON_NEGATIVE from
        // BUTTON_POSITIVE. This uses the framework AlertDialog, not the support one imported
        // above, and show() returns the dialog already visible.
        return new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, listener)
                .setPositiveButton(R.string.confirm, listener)
                .show();
    }

}
