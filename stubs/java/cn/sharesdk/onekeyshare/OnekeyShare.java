// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (a vendor SDK, not served here):
// collects what to share; show() shares it to the platform set with setPlatform, or, with none set,
// lists the platforms in a dialog and shares to the one picked (closing it shares nothing).
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setImageData(Bitmap imageData) {
        params.setImageData(imageData);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (platform != null) {
            share(ShareSDK.getPlatform(platform));
            return;
        }
        final Platform[] platforms = ShareSDK.getPlatformList();
        String[] names = new String[platforms.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms[i].getName();
        }
        // Lists the platforms by name in a plain dialog, unlike the SDK, whose own panel shows
        // them as a grid of icons.
        new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms[which]);
                    }
                })
                .show();
    }

    private void share(Platform target) {
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
