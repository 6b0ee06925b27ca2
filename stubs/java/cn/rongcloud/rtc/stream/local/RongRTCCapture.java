// Stand-in for RongCloud RTC's cn.rongcloud.rtc.stream.local.RongRTCCapture (RongCloud RTC, a vendor SDK, not served here; no media or network):
// keeps the mute, speaker and view settings; there is no camera here, so a camera start reports
// onDone(false) and a camera switch reports an error.
package cn.rongcloud.rtc.stream.local;

import cn.rongcloud.rtc.CenterManager;
import cn.rongcloud.rtc.RongRTCConfig;
import cn.rongcloud.rtc.callback.RongRTCStartCameraCallback;
import cn.rongcloud.rtc.core.CameraVideoCapturer;
import cn.rongcloud.rtc.engine.view.RongRTCVideoView;
import cn.rongcloud.rtc.events.ILocalVideoFrameListener;

public class RongRTCCapture {
    private static final RongRTCCapture INSTANCE = new RongRTCCapture();
    private boolean muteAudio;
    private boolean muteVideo;
    private boolean speakerphone;
    private RongRTCVideoView videoView;
    private ILocalVideoFrameListener frameListener;

    public static RongRTCCapture getInstance() {
        return INSTANCE;
    }

    public void setRTCConfig(RongRTCConfig config) {
        CenterManager.getInstance().setRTCConfig(config);
    }

    public void setRongRTCVideoView(RongRTCVideoView videoView) {
        this.videoView = videoView;
    }

    public void setLocalVideoFrameListener(boolean isTexture, ILocalVideoFrameListener listener) {
        this.frameListener = listener;
    }

    public void startCameraCapture() {
    }

    public void startCameraCapture(int cameraFace, boolean force, RongRTCStartCameraCallback callback) {
        callback.onDone(false);
    }

    public void switchCamera() {
    }

    public void switchCamera(int cameraFace, boolean force, CameraVideoCapturer.CameraSwitchHandler handler) {
        handler.onCameraSwitchError("no camera");
    }

    public void muteMicrophone(boolean mute) {
        muteAudio = mute;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public void muteLocalVideo(boolean mute) {
        muteVideo = mute;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public void setEnableSpeakerphone(boolean enable) {
        speakerphone = enable;
    }

    public void release() {
        videoView = null;
        frameListener = null;
    }
}
