// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (a vendor SDK, not served here; no share
// apps or network): share() records what would be shared (ShareSDK.getShareRecords) and reports
// onComplete(ACTION_SHARE) to the listener on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_VIDEO = 6;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike ShareSDK, where a failed or cancelled share reaches onError or onCancel, this stub
     * never calls either. A listener that is set when share is called only ever gets onComplete.
     */
    public void share(ShareParams params) {
        Map<String, Object> record = new LinkedHashMap<>(params.values);
        record.put("platform", name);
        ShareSDK.record(record);
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }

    /** What to share; each setter fills the field of its name. */
    public static class ShareParams {
        final Map<String, Object> values = new LinkedHashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setImageArray(String[] imageArray) {
            values.put("imageArray", imageArray);
        }

        public void setVideoPathArray(String[] videoPathArray) {
            values.put("videoPathArray", videoPathArray);
        }

        public void setFilePath(String filePath) {
            values.put("filePath", filePath);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setQuote(String quote) {
            values.put("quote", quote);
        }

        public void setHashtag(String hashtag) {
            values.put("hashtag", hashtag);
        }
    }
}
