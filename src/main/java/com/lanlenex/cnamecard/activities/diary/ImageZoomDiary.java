/*
 * Packs the URLs, the start index and the indicator style's enum name into an intent for
 * DiaryImagePagerActivity and starts it.
 */
package com.lanlenex.cnamecard.activities.diary;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens a diary's images full screen at the tapped one.
 */
public class ImageZoomDiary {

    public static void show(Context context, DiaryImagePagerActivity.IndicatorType type, int index, ArrayList<String> urls) {
        Intent intent = new Intent(context, DiaryImagePagerActivity.class);
        intent.putStringArrayListExtra(DiaryImagePagerActivity.EXTRA_URLS, urls);
        intent.putExtra(DiaryImagePagerActivity.EXTRA_INDEX, index);
        intent.putExtra(DiaryImagePagerActivity.EXTRA_INDICATOR, type.name());
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
