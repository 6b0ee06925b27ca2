package com.mf.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app language: the code stored under "language" (1 Chinese, 2 traditional Chinese, 3
 * English, 4 Japanese, 5 Korean, 6 French, 7 Spanish, 8 Thai, 9 Arabic, 10 Russian, 11
 * Portuguese, 12 German, 13 Italian; "-1" or none: the device's own) and its locale.
 */
public class LanguageUtil {
    private static final String[] LANGUAGES = {null, "zh", "zh", "en", "ja", "ko", "fr", "es", "th", "ar", "ru", "pt", "de", "it"};

    /**
     * The language code for a device language and country, or -1 when the app does not offer it.
     */
    public static int toSupportedLanguageId(String language, String country) {
        if (TextUtils.equals("zh", language)) {
            return ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country) || "MO".equalsIgnoreCase(country)) ? 2 : 1;
        }
        for (int i = 3; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(language)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The locale of the stored language code; the device locale when none is chosen.
     */
    public static Locale getSetLocale(Context context) {
        int id;
        try {
            id = Integer.parseInt(PreferenceUtils.getPrefString(context, "language", "-1"));
        } catch (NumberFormatException e) {
            id = -1;
        }
        if (id == 1) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if (id == 2) {
            return Locale.TRADITIONAL_CHINESE;
        }
        if (id > 2 && id < LANGUAGES.length) {
            return new Locale(LANGUAGES[id]);
        }
        return Locale.getDefault();
    }

    /**
     * Puts the stored language into the context's resources.
     */
    public static void applyLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getSetLocale(context);
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
