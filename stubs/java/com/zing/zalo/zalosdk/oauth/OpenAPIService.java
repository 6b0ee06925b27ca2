// Stand-in for the Zalo SDK's com.zing.zalo.zalosdk.oauth.OpenAPIService (a vendor SDK, not served
// here; no Zalo app or network): shareMessage / shareFeed record what would be shared
// (getShareRecords, "message" or "feed" with its FeedData) and report onResult(true, 0) on the main
// thread.
package com.zing.zalo.zalosdk.oauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class OpenAPIService {
    private static final OpenAPIService INSTANCE = new OpenAPIService();
    private final List<Pair<String, FeedData>> records = new ArrayList<>();

    public static OpenAPIService getInstance() {
        return INSTANCE;
    }

    public void shareMessage(Context context, FeedData feed, ZaloPluginCallback callback) {
        share("message", feed, callback);
    }

    public void shareFeed(Context context, FeedData feed, ZaloPluginCallback callback) {
        share("feed", feed, callback);
    }

    public synchronized List<Pair<String, FeedData>> getShareRecords() {
        return new ArrayList<>(records);
    }

    private void share(String kind, FeedData feed, final ZaloPluginCallback callback) {
        synchronized (this) {
            records.add(Pair.create(kind, feed));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(true, 0, "", "");
            }
        });
    }
}
