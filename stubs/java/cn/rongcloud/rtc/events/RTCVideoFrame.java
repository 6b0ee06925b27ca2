// Stand-in for RongCloud RTC's cn.rongcloud.rtc.events.RTCVideoFrame (RongCloud RTC, a vendor SDK, not served here; no media or network):
// one captured video frame.
package cn.rongcloud.rtc.events;

public class RTCVideoFrame {
    private boolean currentCaptureDataType;
    private byte[] data;
    private int oesTextureId;
    private int width;
    private int height;
    private int rotation;
    private long timestamp;

    /** True when the frame is a texture (oesTextureId), false when it is data. */
    public boolean getCurrentCaptureDataType() {
        return currentCaptureDataType;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
        this.currentCaptureDataType = false;
    }

    public int getOesTextureId() {
        return oesTextureId;
    }

    public void setOesTextureId(int oesTextureId) {
        this.oesTextureId = oesTextureId;
        this.currentCaptureDataType = true;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
