/*
 * Immutable settings for one ExtAudioRecorder, made only through Builder. The recorder reads
 * listener and handler to report a failed start, reads rate for capture and for the WAV header,
 * and posts volume updates on handler. Fields are package-private, so only recorder code in this
 * package reads them.
 */
package com.lanlenex.cnamecard.view.voice;

import android.os.Handler;

/**
 * Settings of one ExtAudioRecorder: where failures and volume go, the sample rate, and whether the
 * file is plain PCM in a WAV container.
 */
public class AuditRecorderConfiguration {
    final ExtAudioRecorder.RecorderListener listener;
    final Handler handler;
    final int rate;
    final boolean uncompressed;

    private AuditRecorderConfiguration(Builder builder) {
        listener = builder.listener;
        handler = builder.handler;
        rate = builder.rate;
        uncompressed = builder.uncompressed;
    }

    public static class Builder {
        private ExtAudioRecorder.RecorderListener listener;
        private Handler handler;
        /**
         * Defaults to 8000 Hz when rate is never called; listener and handler default to null,
         * which the recorder treats as "don't report".
         */
        private int rate = Constants.RATE_8000;
        private boolean uncompressed;

        public Builder recorderListener(ExtAudioRecorder.RecorderListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder rate(int rate) {
            this.rate = rate;
            return this;
        }

        public Builder uncompressed(boolean uncompressed) {
            this.uncompressed = uncompressed;
            return this;
        }

        /**
         * Each call makes a new configuration from the Builder's current values, so one Builder
         * can produce several configurations.
         */
        public AuditRecorderConfiguration builder() {
            return new AuditRecorderConfiguration(this);
        }
    }
}
