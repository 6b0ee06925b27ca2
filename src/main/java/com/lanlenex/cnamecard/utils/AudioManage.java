/*
 * Records microphone audio in AMR-NB to a fixed file, VoiceCache/record_1.amr on external storage,
 * and plays back the current file. One shared instance holds the recorder, the player and the
 * current file path; the first context passed to getInstance is kept and later ones are ignored.
 * Calls go startRecording, then release to stop recording, then playVoice; cancel deletes the file
 * and clears the path, which makes isExistFile return false.
 */
package com.lanlenex.cnamecard.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import com.mf.utils.LogUtils;

import java.io.File;
import java.io.IOException;

public class AudioManage {

    private MediaRecorder mMediaRecorder;
    public static AudioManage mInstance;
    private String TAG = AudioManage.class.getSimpleName();
    private String FileName = "record_1.amr";
    private String mDir = Environment.getExternalStorageDirectory()+"/VoiceCache";
    private String mCurrentFilePath;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private File file;
    private MediaPlayer mediaPlayer;
    private Context context;

    private AudioManage(Context context) {
        this.context = context;
    }

    public static AudioManage getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AudioManage.class) {
                if (mInstance == null) {
                    mInstance = new AudioManage(context);
                }
            }
        }
        return mInstance;
    }


    public void startRecording() {
        File dir = new File(mDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Every recording reuses this name, so it overwrites the previous one.
        file = new File(mDir, FileName);
        mMediaRecorder = new MediaRecorder();
        mediaPlayer = new MediaPlayer();
        // The path is set before prepare, so it stays set even if prepare fails and recording
        // never starts.
        mCurrentFilePath = file.getAbsolutePath();
        mMediaRecorder.setOutputFile(file.getAbsolutePath());
        //设置音频采集方式
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //设置输出文件的格式：THREE_GPP/MPEG-4/RAW_AMR/Default THREE_GPP(3gp格式，
        //H263视频/ARM音频编码)、MPEG-4、RAW_AMR(只支持音频且音频编码要求为AMR_NB)
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        //设置音频数据编码:DEFAULT/AMR_NB/AMR_MB/AAC_ADIF/AAC_ADTS	HE_AAC/AAC_ELD

        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mMediaRecorder.prepare();//准备录制
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the recorder is released and nulled, so a later release() does nothing.
            mMediaRecorder.release();
            mMediaRecorder = null;
            return;
        }
        mMediaRecorder.start();
    }

    public void release() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setOnInfoListener(null);
                mMediaRecorder.setPreviewDisplay(null);

                // stop throws a RuntimeException when called in a bad state or with no data
                // recorded; the catches log it so that release still runs.
                mMediaRecorder.stop();
            } catch (IllegalStateException e) {
                LogUtils.d(TAG, e.getMessage());
            } catch (RuntimeException e) {
                LogUtils.d(TAG, e.getMessage());
            } catch (Exception e) {
                LogUtils.d(TAG, e.getMessage());
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    public void cancel() {
        // Only deletes the file and forgets its path; the recorder is left as it is.
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    public void playVoice() {
        // stopPlay() clears the player, so create a fresh one before use
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        boolean playing = false;
        try {
            // isPlaying throws on a player in an invalid state, and such a player is replaced
            // here.
            playing = mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
        }
        // A call during playback does nothing rather than restarting.
        if (playing) {
            return;
        }
        try {
            // reset returns the player to its idle state so that a data source can be set again.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mCurrentFilePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // mOnCompletionListener is not null-checked, so setOnCompletionListener must
                    // be called before playback ends.
                    mOnCompletionListener.onCompletion(mp);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Identical to stopPlay: the player is released, so playback cannot resume and the next
     * playVoice starts from the beginning.
     */
    public void pausePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    public String getmCurrentFilePath() {
        return mCurrentFilePath;
    }

    public boolean isExistFile() {
        return mCurrentFilePath != null;
    }
}
