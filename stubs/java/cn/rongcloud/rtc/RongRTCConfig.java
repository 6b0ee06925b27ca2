// Stand-in for RongCloud RTC's cn.rongcloud.rtc.RongRTCConfig (RongCloud RTC, a vendor SDK, not served here; no media or network): the
// capture settings BlinkEngine builds; kept as given.
package cn.rongcloud.rtc;

public class RongRTCConfig {
    private final RongRTCVideoProfile videoProfile;
    private final int minRate;
    private final int maxRate;
    private final boolean tinyStream;
    private final RongRTCVideoCodecs codecs;

    private RongRTCConfig(Builder b) {
        videoProfile = b.videoProfile;
        minRate = b.minRate;
        maxRate = b.maxRate;
        tinyStream = b.tinyStream;
        codecs = b.codecs;
    }

    public RongRTCVideoProfile getVideoProfile() {
        return videoProfile;
    }

    public enum RongRTCVideoCodecs {
        H264
    }

    public enum RongRTCVideoProfile {
        VD_480x640_15f;

        /** The profile of that name; an unknown name gives VD_480x640_15f. */
        public static RongRTCVideoProfile getRongRTCVideoProfile(String name) {
            for (RongRTCVideoProfile profile : values()) {
                if (profile.name().equals(name)) {
                    return profile;
                }
            }
            return VD_480x640_15f;
        }
    }

    public static class Builder {
        private RongRTCVideoProfile videoProfile = RongRTCVideoProfile.VD_480x640_15f;
        private int minRate;
        private int maxRate;
        private boolean tinyStream;
        private RongRTCVideoCodecs codecs = RongRTCVideoCodecs.H264;

        public Builder videoProfile(RongRTCVideoProfile videoProfile) {
            this.videoProfile = videoProfile;
            return this;
        }

        public Builder setMinRate(int minRate) {
            this.minRate = minRate;
            return this;
        }

        public Builder setMaxRate(int maxRate) {
            this.maxRate = maxRate;
            return this;
        }

        public Builder enableTinyStream(boolean tinyStream) {
            this.tinyStream = tinyStream;
            return this;
        }

        public Builder videoCodecs(RongRTCVideoCodecs codecs) {
            this.codecs = codecs;
            return this;
        }

        public RongRTCConfig build() {
            return new RongRTCConfig(this);
        }
    }
}
