/*
 * Adapts the RongRTC SDK to the ICallEngine interface used by the call layer. create registers an
 * event handler and initialises local sources, the preview methods start camera capture on the
 * SDK's UI handler, and joinChannel joins a room, publishes local streams unless the user type is
 * 2, then subscribes to each remote user and reports them to the listener. Setters such as
 * setVideoProfile, setVideoBitRate and enableTinyStream only store values; setVideoParamter pushes
 * them into the shared config builder during create and joinChannel. While registered between join
 * and leave, the class also receives connection statistics and turns them into send and receive
 * loss figures for the listener.
 */
package io.rong.blink;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import cn.rongcloud.rtc.CenterManager;
import cn.rongcloud.rtc.RTCErrorCode;
import cn.rongcloud.rtc.RongRTCConfig;
import cn.rongcloud.rtc.RongRTCEngine;
import cn.rongcloud.rtc.callback.JoinRoomUICallBack;
import cn.rongcloud.rtc.callback.RongRTCResultUICallBack;
import cn.rongcloud.rtc.callback.RongRTCStartCameraCallback;
import cn.rongcloud.rtc.core.CameraVideoCapturer;
import cn.rongcloud.rtc.engine.report.StatusBean;
import cn.rongcloud.rtc.engine.report.StatusReport;
import cn.rongcloud.rtc.engine.view.RongRTCVideoView;
import cn.rongcloud.rtc.events.ILocalVideoFrameListener;
import cn.rongcloud.rtc.events.RTCVideoFrame;
import cn.rongcloud.rtc.events.RongRTCStatusReportListener;
import cn.rongcloud.rtc.room.RongRTCRoom;
import cn.rongcloud.rtc.stream.MediaType;
import cn.rongcloud.rtc.stream.ResourceState;
import cn.rongcloud.rtc.stream.local.RongRTCAVOutputStream;
import cn.rongcloud.rtc.stream.local.RongRTCCapture;
import cn.rongcloud.rtc.stream.local.RongRTCLocalSourceManager;
import cn.rongcloud.rtc.stream.remote.RongRTCAVInputStream;
import cn.rongcloud.rtc.user.RongRTCLocalUser;
import cn.rongcloud.rtc.user.RongRTCRemoteUser;
import cn.rongcloud.rtc.utils.FinLog;
import cn.rongcloud.rtc.utils.debug.RTCDevice;

import io.rong.common.RLog;
import io.rong.rongcall.CallVideoFrame;
import io.rong.rongcall.CameraSwitchCallBack;
import io.rong.rongcall.ICallEngine;
import io.rong.rongcall.ICallEngineListener;
import io.rong.rongcall.ICallEngineVideoFrameListener;
import io.rong.rongcall.IMediaResourceListener;
import io.rong.rongcall.StartCameraCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BlinkEngine implements ICallEngine , RongRTCStatusReportListener {
    private final String TAG = "BlinkEngine";
    Context context;
    ICallEngineListener listener;
    String encryptPath;
    /**
     * Set to false by both startPreview methods and joinChannel, and to true once leaveChannel has
     * issued quitRoom, so that repeated leaveChannel calls quit the room only once per join or
     * preview.
     */
    boolean isLeaving = false;
    private String videoProfile = "VD_480x640_15f";
    int minRate = 0;
    int maxRate = 0;
    boolean enableTinyStream = false;
    boolean isTexture = true;
    boolean enableBeauty = false;
    boolean enableEncrypt = false;
    private static final String NORMAL_VIDEO_STREAM = "RongCloudRTC_video";
    private CallVideoFrame mVideoFrame;
    private CallVideoFrame tmpCallVideoFrame;
    /**
     * Static, so the two-argument constructor overwrites this value for every instance of the
     * class, not just the one being built.
     */
    private static String CMP_SERVER_URL_EXTERNAL  = "cmp.example:80";
    private static String SNIFFER_SERVER_URL_EXTERNAL = "cmp.example:80";
    private RongRTCRoom rtcRoom;
    private SurfaceView surfaceView = null;
    /**
     * Keyed by remote user id. setupRemoteVideo fills it when the room or the user is not yet
     * present, joinChannel's success callback drains it, and leaveChannel clears it.
     */
    private HashMap<String, SurfaceView> videoViewCache = new HashMap<String, SurfaceView>();
    /**
     * Reused across calls to setVideoParamter, so anything set on it persists between builds.
     * Because rates are only applied when non-zero, setVideoBitRate(0, 0) after an earlier
     * non-zero call leaves the earlier rates in place.
     */
    private RongRTCConfig.Builder configBuilder = new RongRTCConfig.Builder();
    /**
     * Read in joinChannel's success callback; 2 skips camera start and publishing, and any other
     * value publishes the default streams.
     */
    private int callUserType = 1;
    /**
     * Shared by all remote users in joinChannel: set to 1 when a user has streams and 2 when it
     * has none, then passed to onUserJoined.
     */
    private int remoteUserType = 1;

    public BlinkEngine() {
        FinLog.d(TAG, "BlinkEngine int : Default cmp--->" + CMP_SERVER_URL_EXTERNAL);
    }

    public BlinkEngine( String cmpUrl , String snifferUrl) {
        CMP_SERVER_URL_EXTERNAL = cmpUrl;
        SNIFFER_SERVER_URL_EXTERNAL = snifferUrl;
        FinLog.d(TAG, "BlinkEngine int : set cmp--->" + CMP_SERVER_URL_EXTERNAL);
    }

    private void setBeautyEnable(boolean enable) {}

    @Override
    public void create(Context context, String appId, final ICallEngineListener listener) {
        this.context = context;
        this.listener = listener;
        // Applies the current profile, rates and tiny-stream flag to the capture config.
        // joinChannel repeats this so that settings changed after create still take effect.
        setVideoParamter(videoProfile);
        setBeautyEnable(enableBeauty);
        // The handler receives the listener here, so SDK events reach the same listener that this
        // class calls directly.
        RongRTCEventHandler handler = new RongRTCEventHandler(listener);
        CenterManager.getInstance().registerEventsListener(handler);
        RongRTCLocalSourceManager.getInstance().init(context,CenterManager.getInstance().getRTCConfig());
    }

    @Override
    public void destroy() {
    }

    @Override
    public SurfaceView createRendererView(Context context) {
        return RongRTCEngine.getInstance().createVideoView(context);
    }

    @Override
    public void setupLocalVideo(SurfaceView view) {
        this.surfaceView = view;
        if (surfaceView != null) {
            RongRTCCapture.getInstance().setRongRTCVideoView((RongRTCVideoView) surfaceView);
        }
    }

    @Override
    public void setupRemoteVideo(final SurfaceView view, final String uid) {
        // Runs later on the SDK's UI handler. It looks the room up through CenterManager rather
        // than the rtcRoom field, so it also works before joinChannel's callback has stored the
        // room.
        CenterManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                RongRTCRoom rongRTCRoom = CenterManager.getInstance().getRongRTCRoom();
                if (rongRTCRoom != null) {
                    RongRTCRemoteUser remoteUser = rongRTCRoom.getRemoteUser(uid);
                    if (remoteUser != null) {
                        List<RongRTCAVInputStream> streamList = remoteUser.getRemoteAVStreams();
                        for (RongRTCAVInputStream rongRTCAVInputStream : streamList) {
                            // Only the first video stream gets the view, because of the break;
                            // audio streams are skipped.
                            if (rongRTCAVInputStream.getMediaType() == MediaType.VIDEO) {
                                rongRTCAVInputStream.setRongRTCVideoView((RongRTCVideoView) view);
                                break;
                            }
                        }
                    } else {
                        // The user is not in the room yet, so the view waits in the cache until
                        // joinChannel finds that user's streams.
                        videoViewCache.put(uid, view);
                    }
                } else {
                    videoViewCache.put(uid, view);
                }
            }
        });
    }

    @Override
    public int enableVideo() {
        // Only unmutes local video capture; the result is 0 whether or not the SDK call succeeds.
        muteLocalVideoStream(false);
        return 0;
    }

    @Override
    public int disableVideo() {
        muteLocalVideoStream(true);
        return 0;
    }

    @Override
    public int startPreview() {
        // Posted to the UI handler, so it returns 0 before capture has started. Clearing isLeaving
        // here lets a later leaveChannel quit again.
        CenterManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                isLeaving = false;
                RongRTCCapture.getInstance().startCameraCapture();
                RongRTCLocalSourceManager.getInstance().startCapture();
            }
        });
        return 0;
    }

    @Override
    public int stopPreview() {
        return 0;
    }

    @Override
    public int joinChannel(String token, String channelName, String info, String uid) {
        // Rebuilds the video config and reapplies the audio source immediately before joining, so
        // the latest setter values are used for this room.
        setVideoParamter(videoProfile);
        setAudioSource(mAudioSource);
        // Joining is asynchronous; the method returns 0 at once and the listener learns the
        // outcome from the callbacks below.
        RongRTCEngine.getInstance().joinRoom(channelName, new JoinRoomUICallBack() {
            @Override
            protected void onUiSuccess(RongRTCRoom rongRTCRoom) {

                // Stored so that status reports can be registered now and unregistered in
                // leaveChannel.
                rtcRoom = rongRTCRoom;
                registerStatusReport();
                if (callUserType != 2) {
                    RongRTCCapture.getInstance().startCameraCapture();
                    RongRTCLocalUser rongRTCLocalUser = rongRTCRoom.getLocalUser();
                    if (surfaceView != null) {
                        List<RongRTCAVOutputStream> outputStreams = rongRTCLocalUser.getLocalAvStreams();
                        // Unlike setupRemoteVideo, there is no break here, so every local video
                        // output stream is bound to the same view.
                        for (RongRTCAVOutputStream rongRTCAVOutputStream : outputStreams) {
                            if (rongRTCAVOutputStream.getMediaType() == MediaType.VIDEO) {
                                rongRTCAVOutputStream.setRongRTCVideoView((RongRTCVideoView) surfaceView);
                            }
                        }
                    }
                    // The publish result is only logged, so a failed publish does not reach the
                    // listener.
                    rongRTCLocalUser.publishDefaultAVStream(new RongRTCResultUICallBack() {

                        @Override
                        public void onUiSuccess() {
                            RLog.d(TAG, "publishDefaultAVStream  onUiSuccess");
                        }

                        @Override
                        public void onUiFailed(RTCErrorCode errorCode) {
                            RLog.d(TAG, "publishDefaultAVStream  onUiFailed errorCode ：" + errorCode);
                        }
                    });

                }
                Iterator<Map.Entry<String, RongRTCRemoteUser>> iterator = rongRTCRoom.getRemoteUsers().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, RongRTCRemoteUser> entry = iterator.next();
                    final RongRTCRemoteUser remoteUser = entry.getValue();
                    List<RongRTCAVInputStream> inputStreams = remoteUser.getRemoteAVStreams();
                    // Each cached view is bound to the first video stream of its user and then
                    // removed, so later streams of that user find nothing in the cache.
                    for (RongRTCAVInputStream inputStream : inputStreams) {
                        SurfaceView view  = videoViewCache.get(inputStream.getUserId());
                        if (view != null) {
                            if (inputStream.getMediaType() == MediaType.VIDEO) {
                                inputStream.setRongRTCVideoView((RongRTCVideoView) view);
                                videoViewCache.remove(inputStream.getUserId());
                            }
                        }
                    }

                    if (remoteUser.getRemoteAVStreams() != null && remoteUser.getRemoteAVStreams().size() > 0) {
                        for (int i = 0; i < remoteUser.getRemoteAVStreams().size(); i++) {
                            // Simulcast is set to "1" on every remote stream before subscribing.
                            remoteUser.getRemoteAVStreams().get(i).setSimulcast("1");
                        }

                        remoteUserType = 1;
                        remoteUser.subscribeAvStream(remoteUser.getRemoteAVStreams(), new RongRTCResultUICallBack() {

                            @Override
                            public void onUiSuccess() {
                                RLog.d(TAG, "joinRoom Subscribe onUiSuccess!");
                                // After subscribing, any stream that is already disabled is
                                // reported as a muted video or audio stream.
                                modifyResource(remoteUser, remoteUser.getRemoteAVStreams());
                            }

                            @Override
                            public void onUiFailed(RTCErrorCode errorCode) {
                                RLog.d(TAG, "joinRoom Subscribe onUiFailed errorCode ：" + errorCode);
                            }
                        });
                    } else {
                        remoteUserType = 2;
                    }
                    // Called once for each remote user already in the room, before
                    // onJoinChannelSuccess below.
                    listener.onUserJoined(entry.getValue().getUserId(), remoteUserType, remoteUserType);
                }
                if (listener != null) {
                    listener.onJoinChannelSuccess(channelName, null, 0);
                }

            }

            @Override
            protected void onUiFailed(RTCErrorCode rtcErrorCode) {
                if (listener != null) {
                    // Every join failure is reported as error 0; the SDK error code is not passed
                    // on.
                    listener.onError(0);
                }
            }
        });
        // Reset as soon as the join is requested, before its outcome is known.
        isLeaving = false;
        return 0;
    }

    private void registerStatusReport() {
        if (rtcRoom != null) {
            rtcRoom.registerStatusReportListener(this);
        }
    }

    @Override
    public void switchView(String from, String to) {
    }

    @Override
    public int leaveChannel() {
        // The cache is cleared and status reports are unregistered on the calling thread, while
        // quitting the room happens later on the UI handler.
        if (videoViewCache != null) {
            videoViewCache.clear();
        }

        if (rtcRoom != null) {
            rtcRoom.unRegisterStatusReportListener(this);
        }
        CenterManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isLeaving == false) {
                    CenterManager centerManager = CenterManager.getInstance();
                    // Uses an empty room id when CenterManager has no current room.
                    String roomId = centerManager.getRongRTCRoom() != null ? centerManager.getRongRTCRoom().getRoomId() : "";
                    RongRTCCapture.getInstance().release();
                    RongRTCEngine.getInstance().quitRoom(roomId, new RongRTCResultUICallBack() {

                        @Override
                        public void onUiSuccess() {
                            // Success and failure both report onLeaveChannel, so the listener
                            // always gets exactly one leave event per quit.
                            listener.onLeaveChannel();
                        }

                        @Override
                        public void onUiFailed(RTCErrorCode e) {
                            listener.onLeaveChannel();
                        }
                    });
                    // Set right after quitRoom is requested, not in its callback, so a second
                    // leaveChannel posted before the quit finishes does nothing.
                    isLeaving = true;
                }
            }
        });
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        RongRTCCapture.getInstance().muteMicrophone(mute);
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(String uid, boolean mute) {
        return 0;
    }

    @Override
    public int setEnableSpeakerphone(boolean enable) {
        RongRTCCapture.getInstance().setEnableSpeakerphone(enable);
        return 0;
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        return false;
    }

    @Override
    public int setLocalRenderMode(int renderMode) {
        return 0;
    }

    @Override
    public int setRemoteRenderMode(String uid, int renderMode) {
        return 0;
    }

    @Override
    public int setSpeakerphoneVolume(int volume) {
        return 0;
    }

    @Override
    public int setChannelProfile(int profile) {
        return 0;
    }

    @Override
    public int getServerRecordingStatus() {
        return 0;
    }

    @Override
    public int startServerRecording(String recordingConfig) {
        return 0;
    }

    @Override
    public int stopServerRecording(String recordingConfig) {
        return 0;
    }

    @Override
    public int startAudioRecording(String filePath) {
        CenterManager.getInstance().startAudioRecording(filePath);
        return 0;
    }

    @Override
    public int stopAudioRecording() {
        CenterManager.getInstance().stopAudioRecording();
        return 0;
    }

    @Override
    public int startEchoTest() {
        return 0;
    }

    @Override
    public int stopEchoTest() {
        return 0;
    }

    private void setVideoParamter(String profile) {

        // Looks the SDK profile up by the stored name; the default is the value held in the
        // videoProfile field.
        RongRTCConfig.RongRTCVideoProfile videoProfile = RongRTCConfig.RongRTCVideoProfile.getRongRTCVideoProfile(profile);
        FinLog.i(TAG, "setVideoParamter profile :" + profile + " , videoProfile :" + videoProfile.name() + " , minRate :" + minRate + " , maxRate :" + maxRate);
        // A zero rate means "not set" and leaves the builder's previous rate unchanged.
        if (minRate != 0) configBuilder.setMinRate(minRate);
        if (maxRate != 0) configBuilder.setMaxRate(maxRate);
        configBuilder.videoProfile(videoProfile);
        configBuilder.enableTinyStream(enableTinyStream);
        // The codec is always H264, regardless of any other setting.
        configBuilder.videoCodecs(RongRTCConfig.RongRTCVideoCodecs.H264);
        // Building and handing over the config here is what turns the stored setter values into
        // capture settings.
        RongRTCCapture.getInstance().setRTCConfig(configBuilder.build());
    }

    @Override
    public int setLogFile(String path) {
        return 0;
    }

    @Override
    public int setLogFilter(int filter) {
        return 0;
    }

    @Override
    public int complain(String callId, String description) {
        return 0;
    }

    @Override
    public int rate(String callId, int rating, String description) {
        return 0;
    }

    @Override
    public String getCallId() {
        return null;
    }

    @Override
    public int setVideoProfile(String profile) {
        // Only stores the name; it applies on the next create or joinChannel through
        // setVideoParamter.
        videoProfile = profile;
        return 0;
    }

    @Override
    public int setVideoBitRate(int minRate, int maxRate) {
        // Only stored; both values go to the builder on the next setVideoParamter call, and only
        // if non-zero.
        this.minRate = minRate;
        this.maxRate = maxRate;
        return 0;
    }

    @Override
    public int switchCamera() {
        RongRTCCapture.getInstance().switchCamera();
        return 0;
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        // Also used by enableVideo, disableVideo and setAudioOnly.
        RongRTCCapture.getInstance().muteLocalVideo(mute);
        return 0;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean mute) {
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean mute) {
        return 0;
    }

    @Override
    public int setEnableBeauty(Boolean enableBeauty) {
        this.enableBeauty = enableBeauty;
        return 0;
    }

    @Override
    public int requestWhiteBoard() {
        return 0;
    }

    @Override
    public int requestNormalUser() {
        return 0;
    }

    @Override
    public int answerUpgradeObserverToNormalUser(String userId, boolean informResult) {
        return 0;
    }

    @Override
    public void answerDegradeNormalUserToObserver(String userId) {

    }

    @Override
    public int answerHostControlUserDevice(String userId, int requestDe, boolean agree, boolean disconnect) {
        return 0;
    }

    @Override
    public void setUserType(int userType) { // a user type of 2 joins without publishing local streams
        callUserType = userType;
    }

    @Override
    public void setVideoFrameListener(ICallEngineVideoFrameListener iVideoFrameListener) {
        // A null listener removes frame processing; the texture flag passed in that case is always
        // true.
        if (iVideoFrameListener == null) {
            RongRTCCapture.getInstance().setLocalVideoFrameListener(true, null);
            return;
        }
        // isTexture is read when the listener is registered, so a later setCaptureType call does
        // not change an already-registered listener.
        FinLog.d(TAG, "setVideoFrameListener isTexture : " + isTexture);
        RongRTCCapture.getInstance().setLocalVideoFrameListener(isTexture, new ILocalVideoFrameListener() {
            @Override
            public RTCVideoFrame processVideoFrame(RTCVideoFrame rtcVideoFrame) {

                // One CallVideoFrame is created lazily and then reused for every frame, so the
                // callback must not keep it after returning.
                if (mVideoFrame == null) {
                    mVideoFrame = new CallVideoFrame();
                }

                // A true capture data type means the frame carries an OES texture id; otherwise
                // the raw data buffer is copied.
                if (rtcVideoFrame.getCurrentCaptureDataType()) {
                    mVideoFrame.setOesTextureId(rtcVideoFrame.getOesTextureId());
                } else {
                    mVideoFrame.setData(rtcVideoFrame.getData());
                }
                mVideoFrame.setTimestamp(rtcVideoFrame.getTimestamp());
                mVideoFrame.setRotation(rtcVideoFrame.getRotation());
                mVideoFrame.setHeight(rtcVideoFrame.getHeight());
                mVideoFrame.setWidth(rtcVideoFrame.getWidth());
                // A null result leaves the SDK frame exactly as captured; a non-null result has
                // its texture or data, timestamp, rotation and size copied back.
                tmpCallVideoFrame = iVideoFrameListener.processVideoFrame(mVideoFrame);
                if (tmpCallVideoFrame != null) {
                    if (tmpCallVideoFrame.getCurrentCaptureDataType()) {
                        rtcVideoFrame.setOesTextureId(tmpCallVideoFrame.getOesTextureId());
                    } else {
                        rtcVideoFrame.setData(tmpCallVideoFrame.getData());
                    }
                    rtcVideoFrame.setTimestamp(tmpCallVideoFrame.getTimestamp());
                    rtcVideoFrame.setRotation(tmpCallVideoFrame.getRotation());
                    rtcVideoFrame.setHeight(tmpCallVideoFrame.getHeight());
                    rtcVideoFrame.setWidth(tmpCallVideoFrame.getWidth());
                }

                return rtcVideoFrame;
            }
        });
    }


    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    @Override
    public void setAudioOnly(boolean audioOnly) {
        // Only mutes local video; audio is unaffected, and passing false unmutes the video again.
        RongRTCCapture.getInstance().muteLocalVideo(audioOnly);
    }

    /**
     * Default audio source; joinChannel sends the current value to the device config through
     * setAudioSource.
     */
    private int mAudioSource = 7;

    @Override
    public void setMediaCodecConfig(boolean highProfile, boolean hwEncoder, boolean hwDecoder) {
        // The three flags go to the device as one map under the keys "highProfile", "hwEncode" and
        // "hwDecode".
        Map<String, Object> config = new HashMap<>();
        config.put("highProfile", highProfile);
        config.put("hwEncode", hwEncoder);
        config.put("hwDecode", hwDecoder);
        RTCDevice.getInstance().setCodecConfig(config);
    }

    @Override
    public void enableTinyStream(boolean enable) {
        RLog.i(TAG, "enableTinyStream :" + enable);
        // Only stored; it reaches the capture config on the next setVideoParamter call.
        enableTinyStream = enable;
    }

    @Override
    public void onAudioReceivedLevel(HashMap<String, String> levels) {
        // Audio levels from the SDK status reports are passed straight to the listener.
        listener.onAudioLevelReceive(levels);
    }

    @Override
    public void onAudioInputLevel(String model) {
        listener.onAudioLevelSend(model);
    }

    @Override
    public void monitorBluetoothHeadsetEvent(boolean monitor) {
    }

    @Override
    public void monitorConnectionEvent(boolean monitor) {
    }

    @Override
    public void monitorHeadsetEvent(boolean monitor) {
    }

    /**
     * Kept between reports, so if no sent video stream matches NORMAL_VIDEO_STREAM, the previous
     * report's loss rate is sent again.
     */
    int lossRate = 0;
    @Override
    public void onConnectionStats(StatusReport statusReport) {
        // Reports that arrive without a report or a listener are dropped entirely.
        if (statusReport == null || listener == null)
            return;

        // If several sent video streams match, the last one iterated decides the value.
        for (Map.Entry<String, StatusBean> entry : statusReport.statusVideoSends.entrySet()) {
            if (entry.getKey().contains(NORMAL_VIDEO_STREAM)) {
                lossRate = (int) entry.getValue().packetLostRate;
            }
        }
        // a fully lost video stream falls back to the audio loss rate
        if (lossRate == 100) {
            // With several audio send entries, the last one iterated wins. For example, video loss
            // 100 and audio loss 5 reports 5.
            for (StatusBean mapValue : statusReport.statusAudioSends.values()) {
                lossRate = (int) mapValue.packetLostRate;
            }
        }

        listener.onNetworkSendLost(lossRate, statusReport.rtt);

        for (Map.Entry<String, StatusBean> entry : statusReport.statusVideoRcvs.entrySet()) {
            int receiveLossRate = (int) entry.getValue().packetLostRate;
            // A receive stream at 100% loss is replaced by the audio loss of the same uid, if such
            // an audio stream exists; otherwise 100 is reported.
            if (receiveLossRate == 100) {
                StatusBean audioBean = null;
                for (Map.Entry<String, StatusBean> audioEntry : statusReport.statusAudioRcvs.entrySet()) {
                    if (TextUtils.equals(audioEntry.getValue().uid, entry.getValue().uid)) {
                        audioBean = audioEntry.getValue();
                        break;
                    }
                }
                if (audioBean != null) {
                    receiveLossRate = (int) audioBean.packetLostRate;
                }
            }

            // One callback is made for each received video stream; received audio streams are only
            // consulted as a fallback.
            listener.onNetworkReceiveLost(entry.getValue().uid, receiveLossRate);
        }
    }

    @Override
    public void setCaptureType(boolean isTexture) {
        // Stored for later setVideoFrameListener calls and also sent to the device config right
        // away.
        this.isTexture = isTexture;
        Map<String, Object> config = new HashMap<>();
        config.put("isTexture", this.isTexture);
        RTCDevice.getInstance().setCodecConfig(config);
    }

    @Override
    public void publishMediaResource(int mediaType, final IMediaResourceListener iMediaResourceListener) {
        RLog.i(TAG, "publishMediaResource mediaType :" + mediaType);
        // Without a room or local user, the method returns without calling iMediaResourceListener
        // at all.
        if (CenterManager.getInstance().getRongRTCRoom() == null || CenterManager.getInstance().getRongRTCRoom().getLocalUser() == null)
            return;
        RongRTCLocalUser rongRTCLocalUser = CenterManager.getInstance().getRongRTCRoom().getLocalUser();

        // 2 attaches the local view to the video stream, 1 disables the video stream
        if (mediaType == 2) {
            if (surfaceView != null) {
                List<RongRTCAVOutputStream> outputStreams = rongRTCLocalUser.getLocalAvStreams();
                for (RongRTCAVOutputStream rongRTCAVOutputStream : outputStreams) {
                    if (rongRTCAVOutputStream.getMediaType() == MediaType.VIDEO) {
                        rongRTCAVOutputStream.setRongRTCVideoView((RongRTCVideoView) surfaceView);
                    }
                }
            }
        } else if (mediaType == 1) {
            List<RongRTCAVOutputStream> outputStreams = rongRTCLocalUser.getLocalAvStreams();
            for (RongRTCAVOutputStream rongRTCAVOutputStream : outputStreams) {
                if (rongRTCAVOutputStream.getMediaType() == MediaType.VIDEO) {
                    rongRTCAVOutputStream.setResourceState(ResourceState.DISABLED);
                }
            }
        }

        rongRTCLocalUser.publishDefaultAVStream(new RongRTCResultUICallBack() {
            @Override
            public void onUiSuccess() {
                RLog.d(TAG, "requestNormalUser publishDefaultAVStream  onUiSuccess");
                if (iMediaResourceListener != null) {
                    iMediaResourceListener.onUiSuccess();
                }


            }

            @Override
            public void onUiFailed(RTCErrorCode errorCode) {
                RLog.d(TAG, "requestNormalUser publishDefaultAVStream  onUiFailed errorCode ：" + errorCode);
                if (iMediaResourceListener != null) {
                    // The caller receives the SDK error's reason instead of the error code itself.
                    iMediaResourceListener.onUiFailed(errorCode.gerReason());
                }
            }
        });
    }

    @Override
    public void unPublishMediaResource(final IMediaResourceListener iMediaResourceListener) {

        // Same guard as publishMediaResource: with no room, the listener is never called.
        if (CenterManager.getInstance().getRongRTCRoom() == null || CenterManager.getInstance().getRongRTCRoom().getLocalUser() == null)
            return;
        RongRTCLocalUser rongRTCLocalUser = CenterManager.getInstance().getRongRTCRoom().getLocalUser();
        rongRTCLocalUser.unPublishDefaultAVStream(new RongRTCResultUICallBack() {
            @Override
            public void onUiSuccess() {
                if (iMediaResourceListener != null) {
                    iMediaResourceListener.onUiSuccess();
                }
            }

            @Override
            public void onUiFailed(RTCErrorCode errorCode) {
                if (iMediaResourceListener != null) {
                    iMediaResourceListener.onUiFailed(errorCode.gerReason());
                }
            }
        });
    }

    @Override
    public void startCapture() {
        RongRTCLocalSourceManager.getInstance().startCapture();
    }

    private void modifyResource(RongRTCRemoteUser remoteUser, List<RongRTCAVInputStream> streams) {
        // Remote users without a user id are logged and skipped.
        if (remoteUser == null || TextUtils.isEmpty(remoteUser.getUserId())) {
            RLog.e(TAG, "joinRoom. Replacement message. error .");
            return;
        }

        for (RongRTCAVInputStream stream : streams) {
            // Streams that lack a state or media type are skipped rather than treated as enabled.
            if (stream == null || stream.getResourceState() == null || stream.getMediaType() == null) continue;
            if (listener != null) {
                // Only disabled streams produce callbacks, always with true; enabled streams
                // produce nothing, and a null listener suppresses all output.
                if (stream.getMediaType() == MediaType.VIDEO &&
                        stream.getResourceState() == ResourceState.DISABLED) {
                    RLog.i(TAG, "joinRoom Replacement message.onUserMuteVideo .. userid :" + remoteUser.getUserId());
                    listener.onUserMuteVideo(remoteUser.getUserId(), true);
                } else if (stream.getMediaType() == MediaType.AUDIO &&
                        stream.getResourceState() == ResourceState.DISABLED) {
                    RLog.i(TAG, "joinRoom Replacement message.onUserMuteAudio .. userid :" + remoteUser.getUserId());
                    listener.onUserMuteAudio(remoteUser.getUserId(), true);
                }
            }
        }
    }

    @Override
    public void setAudioSource(int source) {
        // Stored for joinChannel and also sent to the device config right away under
        // "audioSource".
        mAudioSource = source;
        FinLog.i(TAG, "setAudioSource . mAudioSource :" + mAudioSource);
        Map<String, Object> config = new HashMap<>();
        config.put("audioSource", mAudioSource);
        RTCDevice.getInstance().setCodecConfig(config);
    }

    @Override
    public void switchCamera(int cameraFacing, boolean force, final CameraSwitchCallBack callBack) {
        // The switch result is forwarded only when a callback was given; with a null callback, the
        // switch still happens.
        RongRTCCapture.getInstance().switchCamera(cameraFacing, force, new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(final boolean b) {
                if (callBack != null) {
                    callBack.onCameraSwitchDone(b);
                }
            }

            @Override
            public void onCameraSwitchError(final String s) {
                if (callBack != null) {
                    callBack.onCameraSwitchError(s);
                }
            }
        });

    }

    @Override
    public void startPreview(final int cameraFace, final boolean force, final StartCameraCallback callback) {
        CenterManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                isLeaving = false;
                // Same as the no-argument startPreview, but with camera facing, a force flag and a
                // result callback.
                RongRTCCapture.getInstance().startCameraCapture(cameraFace, force, new RongRTCStartCameraCallback() {
                    @Override
                    public void onDone(boolean isSuccess) {
                        if (callback != null) {
                            callback.onDone(isSuccess);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (callback != null) {
                            callback.onError(code);
                        }
                    }
                });
                // Local source capture is started right after the camera request, without waiting
                // for onDone.
                RongRTCLocalSourceManager.getInstance().startCapture();
            }
        });
    }
}
