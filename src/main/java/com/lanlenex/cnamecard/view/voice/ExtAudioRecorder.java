/*
 * Records the microphone to a WAV file in a fixed order: setOutputFile, then prepare, then start,
 * then release. prepare opens the recorder and reserves a 44-byte header. start runs a worker
 * thread that appends raw PCM and posts each buffer's volume. release stops that thread and writes
 * the real header over the reserved bytes. payloadSize is shared between the worker and release,
 * and it fills the header's two size fields.
 */
package com.lanlenex.cnamecard.view.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone as 16-bit mono PCM into a WAV file, reporting the volume of each buffer
 * (in dB) to the record listener on the configured handler. A recorder that can't start reports
 * reason 0 (no permission or no microphone) to the failure listener and throws.
 */
public class ExtAudioRecorder {

    private final AuditRecorderConfiguration configuration;
    private RecordAudioView.IRecordAudioListener recordAudioListener;
    private AudioRecord audioRecord;
    private RandomAccessFile output;
    private String outputFile;
    private int bufferSize;
    private int payloadSize;
    /**
     * Volatile because the worker thread polls it while other threads clear it in release, or the
     * worker clears it on a write error.
     */
    private volatile boolean recording;
    private Thread thread;

    public ExtAudioRecorder(AuditRecorderConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setOutputFile(String path) {
        this.outputFile = path;
    }

    public void setRecordAudioListener(RecordAudioView.IRecordAudioListener listener) {
        this.recordAudioListener = listener;
    }

    public void prepare() throws IOException {
        // The buffer is at least the platform minimum and at least rate/5*2 bytes. At 8000 Hz that
        // is 3200 bytes: 1600 16-bit samples, or 0.2 s of audio.
        bufferSize = Math.max(AudioRecord.getMinBufferSize(configuration.rate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), configuration.rate / 5 * 2);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, configuration.rate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // A recorder that failed to initialise, for example without microphone permission, reports
        // reason 0 and throws before the output file is touched.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            fail();
            throw new IOException("AudioRecord not initialized");
        }
        // setLength(0) truncates any earlier recording at this path. The 44 zero bytes reserve
        // room for the header that writeHeader fills in at release.
        output = new RandomAccessFile(outputFile, "rw");
        output.setLength(0);
        output.write(new byte[44]);
        payloadSize = 0;
    }

    public void start() {
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                // The loop ends when recording goes false. Reads returning 0 or an error code are
                // skipped without writing or reporting volume.
                while (recording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read <= 0) {
                        continue;
                    }
                    try {
                        output.write(buffer, 0, read);
                        payloadSize += read;
                    } catch (IOException e) {
                        // Stops the loop after a failed write so no more data is appended, and
                        // reports reason 0.
                        recording = false;
                        fail();
                    }
                    reportVolume(buffer, read);
                }
            }
        });
        thread.start();
    }

    /**
     * Stops the recording and completes the WAV header; the file is then playable.
     */
    public void release() {
        recording = false;
        try {
            if (thread != null) {
                // Waits up to one second for the worker to finish its last write, so the header
                // sees a settled payloadSize.
                thread.join(1000);
            }
        } catch (InterruptedException ignored) {
        }
        if (audioRecord != null) {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }
        if (output != null) {
            try {
                // The header must be written before close because it rewrites bytes 0–43 of the
                // open file.
                writeHeader();
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            output = null;
        }
    }

    private void writeHeader() throws IOException {
        int rate = configuration.rate;
        output.seek(0);
        output.writeBytes("RIFF");
        // RandomAccessFile writes big-endian while WAV fields are little-endian, hence
        // reverseBytes. The RIFF size is the 36 header bytes after this field plus the data. For
        // example, 16000 bytes of audio gives 16036.
        output.writeInt(Integer.reverseBytes(36 + payloadSize));
        output.writeBytes("WAVEfmt ");
        // fmt chunk: size 16, format 1 (PCM), 1 channel, sample rate, byte rate = rate*2 (16000 at
        // 8000 Hz), block align 2 and 16 bits per sample, matching the mono 16-bit capture.
        output.writeInt(Integer.reverseBytes(16));
        output.writeShort(Short.reverseBytes((short) 1));
        output.writeShort(Short.reverseBytes((short) 1));
        output.writeInt(Integer.reverseBytes(rate));
        output.writeInt(Integer.reverseBytes(rate * 2));
        output.writeShort(Short.reverseBytes((short) 2));
        output.writeShort(Short.reverseBytes((short) 16));
        output.writeBytes("data");
        output.writeInt(Integer.reverseBytes(payloadSize));
    }

    private void reportVolume(byte[] buffer, int read) {
        long sum = 0;
        // Decodes little-endian 16-bit samples. The low byte is masked to unsigned and the high
        // byte keeps its sign. A trailing odd byte is ignored.
        for (int i = 0; i + 1 < read; i += 2) {
            short sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += sample * sample;
        }
        // Volume is 10*log10 of the mean squared sample. For samples 100 and -100 (read = 4), sum
        // = 20000, mean = 10000, giving 40 dB. A mean of 1 or less reports 0 dB.
        double mean = read < 2 ? 0 : sum / (read / 2.0);
        final float db = mean > 1 ? (float) (10 * Math.log10(mean)) : 0f;
        if (recordAudioListener != null && configuration.handler != null) {
            configuration.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the handler's thread because the listener may have been
                    // cleared after the post.
                    if (recordAudioListener != null) {
                        recordAudioListener.onVolume(db);
                    }
                }
            });
        }
    }

    private void fail() {
        // Posts to the handler when one is configured; otherwise it calls the listener directly on
        // the calling thread, which may be the worker thread.
        if (configuration.listener != null) {
            if (configuration.handler != null) {
                configuration.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        configuration.listener.recordFailed(0);
                    }
                });
            } else {
                configuration.listener.recordFailed(0);
            }
        }
    }

    public interface RecorderListener {
        void recordFailed(int failedReason);
    }
}
