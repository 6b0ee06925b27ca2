// Stand-in for RongCloud RTC's cn.rongcloud.rtc.proxy.message.messagebeans.MediaResourceInfo (RongCloud RTC, a vendor SDK, not served here; no media or network):
// a published stream as the room's data lists it (kind, tag, id, uri, state), and its JSON form.
package cn.rongcloud.rtc.proxy.message.messagebeans;

import org.json.JSONException;
import org.json.JSONObject;

import cn.rongcloud.rtc.stream.MediaType;
import cn.rongcloud.rtc.stream.ResourceState;
import cn.rongcloud.rtc.stream.local.RongRTCAVOutputStream;

public class MediaResourceInfo {
    private final MediaType type;
    private final String tag;
    private final String streamId;
    private final String uri;
    private ResourceState resourceState;

    public MediaResourceInfo(RongRTCAVOutputStream stream) {
        type = stream.getMediaType();
        tag = stream.getTag();
        streamId = stream.getMediaId();
        uri = stream.getMediaUrl();
        resourceState = stream.getResourceState();
    }

    public MediaType getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUri() {
        return uri;
    }

    public void setResourceState(ResourceState resourceState) {
        this.resourceState = resourceState;
    }

    public JSONObject getJsonObject() {
        try {
            return new JSONObject().put("mediaType", type.ordinal()).put("msid", streamId).put("uri", uri)
                    .put("tag", tag).put("state", resourceState.ordinal());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
