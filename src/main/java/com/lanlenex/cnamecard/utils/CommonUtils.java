/*
 * Static helpers shared by screens: the card share link, clipboard and keyboard calls, a
 * two-decimal number format, a file URI for sharing, toasts, and comma-joined id lists, including
 * those built from the cart dialog's attribute maps.
 */
package com.lanlenex.cnamecard.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.mf.BuildConfig;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonUtils {

    /**
     * 名片详情的分享链接
     */
    public static String cardDetailLink(Object passportId, Object cardId) {
        // Both ids are appended in their string form. For example, 7 and 42 give
        // INVITE_FRIENDS_URL + "/#/pages/mine/my-card?pid=7&isH5=1&autoID=42".
        return BuildConfig.INVITE_FRIENDS_URL + "/#/pages/mine/my-card?pid=" + passportId + "&isH5=1&autoID=" + cardId;
    }

    public static void copyTextToClipBoard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatDouble(double value) {
        // DecimalFormat rounds ties half-even by default, so 0.125 gives "0.12". The decimal sign
        // follows the default locale.
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * From Android 7.0 a file is shared through the app's FileProvider.
     */
    public static Uri getUriForFile(File file, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must equal the one the FileProvider is declared with, or
            // getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, "com.lanlenex.cnamecard.FileProvider", file);
        }
        return Uri.fromFile(file);
    }

    public static void showSoftInput(Context context, EditText editText) {
        // The field takes focus first because the keyboard is shown for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Joins the ids with ",", e.g. [1, 2] gives "1,2".
     */
    public static String IntlistToString(List<Integer> list) {
        // Each element goes through toString, so a null id becomes "null"; an empty list gives "".
        return TextUtils.join(",", list);
    }

    public static String LonglistToString(List<Long> list) {
        return TextUtils.join(",", list);
    }

    public static String listToString(ArrayList<String> list) {
        return TextUtils.join(",", list);
    }

    /**
     * The group ids of the chosen attributes joined with ",", in group order.
     */
    public static String MallListToString(List<Map<String, Integer>> list) {
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Integer> map : list) {
            // Example: [{groupId 1, attributeId 5}, {groupId 2, attributeId 9}] gives "1,2" here
            // and "5,9" from MallListToAttributeString, so the two strings line up by position. A
            // map without the key adds "null".
            ids.add(map.get("groupId"));
        }
        return IntlistToString(ids);
    }

    /**
     * The chosen attribute ids joined with ",", in group order.
     */
    public static String MallListToAttributeString(List<Map<String, Integer>> list) {
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Integer> map : list) {
            ids.add(map.get("attributeId"));
        }
        return IntlistToString(ids);
    }

    public static void toastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastMsg(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
