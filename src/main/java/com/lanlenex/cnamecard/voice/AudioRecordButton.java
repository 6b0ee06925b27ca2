package com.lanlenex.cnamecard.voice;

import android.content.Context;
import android.util.AttributeSet;

import com.lanlenex.cnamecard.view.voice.RecordAudioView;

/**
 * The chat input's "hold to talk" button: a RecordAudioView, which records while it is held once
 * the chat screen gives it its listener.
 */
public class AudioRecordButton extends RecordAudioView {

    public AudioRecordButton(Context context) {
        super(context);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
