// Stand-in for RongCloud RTC's cn.rongcloud.rtc.engine.view.RongRTCVideoView (RongCloud RTC, a vendor SDK, not served here; no media or network):
// the surface a stream's video would be drawn on.
package cn.rongcloud.rtc.engine.view;

import android.content.Context;
import android.view.SurfaceView;

public class RongRTCVideoView extends SurfaceView {
    public RongRTCVideoView(Context context) {
        super(context);
    }
}
