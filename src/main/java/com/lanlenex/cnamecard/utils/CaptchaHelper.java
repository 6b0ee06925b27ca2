package com.lanlenex.cnamecard.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.SeekBar;

import com.lanlenex.cnamecard.R;

/**
 * The slider check shown before a registration SMS is sent: the user drags the slider to its
 * end. Reaching the end closes the dialog and reports success; letting go earlier reports a
 * failure and puts the slider back; showing it on a closing screen reports an error.
 */
public class CaptchaHelper {
    private Activity activity;
    private OnSliderVerificationListener listener;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setOnSliderVerificationListener(OnSliderVerificationListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onError(-1, "activity is not available");
            }
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_slider_captcha);
        final SeekBar slider = dialog.findViewById(R.id.captcha_slider);
        slider.setMax(100);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == seekBar.getMax()) {
                    seekBar.setOnSeekBarChangeListener(null);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < seekBar.getMax()) {
                    seekBar.setProgress(0);
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            }
        });
        dialog.show();
    }

    public interface OnSliderVerificationListener {
        void onSuccess();

        void onFailure();

        void onError(int e, String error);
    }
}
