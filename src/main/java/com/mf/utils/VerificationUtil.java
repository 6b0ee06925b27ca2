/*
 * Checks user input and reports the first problem as a string resource id, returning 0 when the
 * input passes. Each check exists as a private pure method plus a public overload taking a Context
 * and a show flag; the overload runs the pure check and, when show is true and the result is
 * non-zero, toasts that message through the application context. The phone checks always toast on
 * failure, except the one-argument isPhone, which, like isEmail, only returns a boolean.
 */
package com.mf.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mf.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerificationUtil {

    /**
     * Empty input is reported before parsing. The check then parses as a long: "0" or "-5" give
     * input_positive_number, while "abc", "1.5" or "99999999999999999999" (past the long range)
     * throw and give input_non_digital.
     */
    private static int verifyPositiveNumber(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return R.string.empty_input;
        }
        try {
            long longValue = Long.parseLong(msg);
            if (longValue <= 0) {
                return R.string.input_positive_number;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return R.string.input_non_digital;
        }
        return 0;
    }

    /**
     * Same parse as verifyPositiveNumber, but every failure (empty, non-numeric, zero, negative)
     * maps to the single input_non_digital_code message.
     */
    private static int verifyVerificationCode(String msg){
        if (TextUtils.isEmpty(msg)) {
            return R.string.input_non_digital_code;
        }
        try {
            long longValue = Long.parseLong(msg);
            if (longValue <= 0) {
                return R.string.input_non_digital_code;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return R.string.input_non_digital_code;
        }
        return 0;
    }

    /**
     * Only the first password is tested for emptiness, so two empty strings give empty_input. A
     * null or different second value gives passwords_not_equal_message.
     */
    private static int verifyPasswords(String password, String again) {
        if (TextUtils.isEmpty(password)) {
            return R.string.empty_input;
        }
        if (!password.equals(again)) {
            return R.string.passwords_not_equal_message;
        }
        return 0;
    }

    private static int verifyPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return R.string.empty_input;
        }
        return 0;
    }

    private static int verifyEmpty(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return R.string.empty_input;
        }
        return 0;
    }

    /**
     * The empty check runs first, so an empty string gives empty_input even when minLength is 0.
     * Both bounds are inclusive: with 6 and 16, lengths 6 and 16 pass and length 3 fails.
     */
    private static int verifyLength(String msg, int minLength, int maxLength) {
        int r = verifyEmpty(msg);
        if (r != 0) {
            return r;
        }
        if (msg.length() < minLength || msg.length() > maxLength) {
            return R.string.input_length_out_of_range;
        }
        return 0;
    }

    /**
     * The returned id is the same whether or not a toast was shown, so callers can test for 0 with
     * show set to false.
     */
    public static int verifyPositiveNumber(Context context, String msg, boolean show) {
        int stringRes = verifyPositiveNumber(msg);
        if (show && stringRes != 0) {
            Toast.makeText(context.getApplicationContext(), context.getString(stringRes), Toast.LENGTH_SHORT).show();
        }
        return stringRes;
    }

    public static int verifyVerificationCode(Context context, String msg, boolean show) {
        int stringRes = verifyVerificationCode(msg);
        if (show && stringRes != 0) {
            Toast.makeText(context.getApplicationContext(), context.getString(stringRes), Toast.LENGTH_SHORT).show();
        }
        return stringRes;
    }

    public static int verifyPassword(Context context, String msg, boolean show) {
        int stringRes = verifyPassword(msg);
        if (show && stringRes != 0) {
            Toast.makeText(context.getApplicationContext(), context.getString(stringRes), Toast.LENGTH_SHORT).show();
        }
        return stringRes;
    }

    public static int verifyPasswords(Context context, String password, String again, boolean show) {
        int stringRes = verifyPasswords(password, again);
        if (show && stringRes != 0) {
            Toast.makeText(context.getApplicationContext(), context.getString(stringRes), Toast.LENGTH_SHORT).show();
        }
        return stringRes;
    }

    public static int verifyLength(Context context, String msg, int minimumLength, int maximumLength, boolean show) {
        int stringRes = verifyLength(msg, minimumLength, maximumLength);
        if (show && stringRes != 0) {
            Toast.makeText(context.getApplicationContext(), context.getString(stringRes), Toast.LENGTH_SHORT).show();
        }
        return stringRes;
    }

    public static int verifyEmpty(Context context, String msg, boolean show) {
        int stringRes = verifyEmpty(msg);
        if (show && stringRes != 0) {
            Toast.makeText(context.getApplicationContext(), context.getString(stringRes), Toast.LENGTH_SHORT).show();
        }
        return stringRes;
    }

    /**
     * Uses the nation code "86", so the full length and pattern check applies.
     */
    public static boolean isPhone(Context context, String phone) {
        return isPhone(context, "86", phone);
    }

    public static boolean isPhone(Context context, String nationCode, String phone) {
        // An empty number fails for every nation code.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.correct_mobile_number), Toast.LENGTH_SHORT).show();
            return false;
        }
        // For any nation code other than "86", a non-empty number is accepted without further
        // checks.
        if (!TextUtils.equals("86", nationCode)) {
            return true;
        }
        // The length test runs before the pattern so that a wrong length gets its own phone_11
        // message. The pattern also demands 11 digits, so it alone would reject the same input.
        if (phone.length() != 11) {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.phone_11), Toast.LENGTH_SHORT).show();
            return false;
        }
        // A three-digit prefix from the listed set must be followed by exactly eight digits. For
        // example, "12345678901" has the right length but prefix 12 is not listed, so it fails
        // with correct_mobile_number.
        String reg = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(phone);
        boolean result = matcher.matches();
        if (!result) {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.correct_mobile_number), Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Same length and pattern check as the "86" path, with no toast and no empty or nation-code
     * handling.
     */
    public static boolean isPhone(String phone) {
        if (phone.length() != 11) {
            return false;
        }
        String reg = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$";

        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    public static boolean isEmail(String email) {
        // Requires a local part of letters and digits, optionally separated by single punctuation
        // characters, then one or more dot-terminated domain labels and a final part of two or
        // more letters.
        String reg = "^[a-z0-9A-Z]+([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

}
