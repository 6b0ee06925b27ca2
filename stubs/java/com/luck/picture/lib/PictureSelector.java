/*
 * Stand-in for PictureSelector (com.luck.picture.lib): the served version needs AndroidX and
 * unserved camera artifacts and lacks glideOverride, so it is not usable here. Picking goes
 * through the system's document picker (or its camera app), and obtainMultipleResult turns the
 * result into LocalMedia whose path is a file copied into the app's cache directory.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static Context appContext;
    static int maxSelectNum = Integer.MAX_VALUE;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** The picked media of a picker result (at most maxSelectNum of them). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // The library reads the picked media from the result intent's own extras. Here the cache
        // directory comes from the context that create stored, so a result read before any create
        // call in this process gives an empty list.
        if (data == null || appContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        try {
            if (uris.isEmpty() && thumbnail instanceof Bitmap) {
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result.add(media(file));
            }
            for (int i = 0; i < uris.size() && result.size() < maxSelectNum; i++) {
                result.add(media(copy(uris.get(i), new File(dir, System.currentTimeMillis() + "_" + i))));
            }
        } catch (IOException e) {
            return result;
        }
        return result;
    }

    private static File copy(Uri uri, File target) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }

    private static LocalMedia media(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        return media;
    }
}
