// Stand-in for RongCloud CallLib's io.rong.rongcall.ICallEngine (a vendor SDK, not served here): the call engine interface that io.rong.blink.BlinkEngine implements.
package io.rong.rongcall;

import android.content.Context;
import android.view.SurfaceView;

public interface ICallEngine {
    void create(Context context, String appId, ICallEngineListener listener);

    void destroy();

    SurfaceView createRendererView(Context context);

    void setupLocalVideo(SurfaceView view);

    void setupRemoteVideo(SurfaceView view, String uid);

    int enableVideo();

    int disableVideo();

    int startPreview();

    void startPreview(int cameraFace, boolean force, StartCameraCallback callback);

    int stopPreview();

    int joinChannel(String token, String channelName, String info, String uid);

    void switchView(String from, String to);

    int leaveChannel();

    int muteLocalAudioStream(boolean mute);

    int muteAllRemoteAudioStreams(boolean mute);

    int muteRemoteAudioStream(String uid, boolean mute);

    int setEnableSpeakerphone(boolean enable);

    boolean isSpeakerphoneEnabled();

    int setLocalRenderMode(int renderMode);

    int setRemoteRenderMode(String uid, int renderMode);

    int setSpeakerphoneVolume(int volume);

    int setChannelProfile(int profile);

    int getServerRecordingStatus();

    int startServerRecording(String recordingConfig);

    int stopServerRecording(String recordingConfig);

    int startAudioRecording(String filePath);

    int stopAudioRecording();

    int startEchoTest();

    int stopEchoTest();

    int setLogFile(String path);

    int setLogFilter(int filter);

    int complain(String callId, String description);

    int rate(String callId, int rating, String description);

    String getCallId();

    int setVideoProfile(String profile);

    int setVideoBitRate(int minRate, int maxRate);

    int switchCamera();

    void switchCamera(int cameraFacing, boolean force, CameraSwitchCallBack callBack);

    int muteLocalVideoStream(boolean mute);

    int muteAllRemoteVideoStreams(boolean mute);

    int muteRemoteVideoStream(String uid, boolean mute);

    int setEnableBeauty(Boolean enableBeauty);

    int requestWhiteBoard();

    int requestNormalUser();

    int answerUpgradeObserverToNormalUser(String userId, boolean informResult);

    void answerDegradeNormalUserToObserver(String userId);

    int answerHostControlUserDevice(String userId, int requestDevice, boolean agree, boolean disconnect);

    void setUserType(int userType);

    void setVideoFrameListener(ICallEngineVideoFrameListener listener);

    int enableAudioVolumeIndication(int interval, int smooth);

    void setAudioOnly(boolean audioOnly);

    void setMediaCodecConfig(boolean highProfile, boolean hwEncoder, boolean hwDecoder);

    void enableTinyStream(boolean enable);

    void monitorBluetoothHeadsetEvent(boolean monitor);

    void monitorConnectionEvent(boolean monitor);

    void monitorHeadsetEvent(boolean monitor);

    void setCaptureType(boolean isTexture);

    void publishMediaResource(int mediaType, IMediaResourceListener listener);

    void unPublishMediaResource(IMediaResourceListener listener);

    void startCapture();

    void setAudioSource(int source);
}
