/*
 * Builds a context whose resources use a given locale, and also makes that locale the JVM default.
 */
package com.lanlenex.cnamecard.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * Wraps a base context so that its resources use the chosen locale.
 */
public class LangContextWrapper extends ContextWrapper {

    public LangContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 on, a new context is created from the copied configuration; older
            // versions change the given context's resources in place.
            context = context.createConfigurationContext(configuration);
        } else {
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
        return new LangContextWrapper(context);
    }
}
