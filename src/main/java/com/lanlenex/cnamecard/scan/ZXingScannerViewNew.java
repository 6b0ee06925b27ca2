/*
 * Hosts a TextureView preview for an android.hardware.Camera and decodes its frames with one
 * shared MultiFormatReader. startCamera opens the camera and applies flash and focus. It starts
 * the preview at once, or from onSurfaceTextureAvailable when the texture is not ready yet.
 * stopCamera and a destroyed texture release the camera. mDecoding gates onPreviewFrame, and a
 * result reaches the ResultHandler through a main-thread Handler. Flash and focus set before the
 * camera opens are kept and applied on the next start.
 */
package com.lanlenex.cnamecard.scan;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The QR scanner screen: the camera preview under the screen's own layout (setContentView). Each
 * preview frame is decoded with ZXing inside the rectangle the QrSize gives (the whole frame when
 * it gives none); the first code found goes to the ResultHandler once, and decoding stops until the
 * camera is started again.
 */
public class ZXingScannerViewNew extends FrameLayout implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public interface QrSize {
        Rect getDetectRect();
    }

    private final TextureView mPreview;
    /**
     * One reader serves every frame, with hints from setFormats. It is reset after each decode so
     * no state carries over.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private ResultHandler mResultHandler;
    private QrSize mQrSize;
    private boolean mFlash;
    private boolean mAutoFocus = true;
    /**
     * Set by startCamera and cleared by stopCamera or by the first result; a frame is decoded only
     * while it is true.
     */
    private boolean mDecoding;

    public ZXingScannerViewNew(Activity activity) {
        super(activity);
        mPreview = new TextureView(activity);
        mPreview.setSurfaceTextureListener(this);
        addView(mPreview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFormats(java.util.Collections.singletonList(BarcodeFormat.QR_CODE));
    }

    public void setContentView(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    public void setQrSize(QrSize qrSize) {
        mQrSize = qrSize;
    }

    /**
     * Replaces all hints at once. TRY_HARDER makes each frame's decode slower in exchange for
     * finding harder codes.
     */
    public void setFormats(List<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);
    }

    /**
     * Opens the camera (-1: the first back camera) and starts decoding its preview.
     */
    public void startCamera(int cameraId) {
        stopCamera();
        try {
            // Camera.open() returns null when there is no back camera, and open(id) throws when
            // the camera is missing or busy. Either way mCamera is null and the method returns
            // early.
            mCamera = cameraId < 0 ? Camera.open() : Camera.open(cameraId);
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            return;
        }
        mDecoding = true;
        applyParameters();
        // If the texture is not ready yet, onSurfaceTextureAvailable starts the preview later.
        if (mPreview.isAvailable()) {
            startPreview(mPreview.getSurfaceTexture());
        }
    }

    public void stopCamera() {
        mDecoding = false;
        if (mCamera != null) {
            // The callback is removed before stopping, so no frame reaches onPreviewFrame after
            // the camera is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public boolean getFlash() {
        return mFlash;
    }

    public void setFlash(boolean flash) {
        mFlash = flash;
        applyParameters();
    }

    public void setAutoFocus(boolean autoFocus) {
        mAutoFocus = autoFocus;
        applyParameters();
    }

    private void applyParameters() {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            String flashMode = mFlash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            // A mode is set only when the device lists it, so a camera without a torch keeps its
            // current flash mode.
            if (flashModes != null && flashModes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (mAutoFocus && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
        } catch (RuntimeException ignored) {
            // a camera that refuses a setting keeps its own
        }
    }

    private void startPreview(SurfaceTexture surface) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(surface);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (java.io.IOException | RuntimeException e) {
            stopCamera();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are skipped after a result, after a stop, when there is no handler, or when no
        // data arrives.
        if (!mDecoding || mResultHandler == null || data == null) {
            return;
        }
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        Result result = decode(data, size.width, size.height);
        if (result != null) {
            mDecoding = false;
            final Result found = result;
            // The handler is checked again when the post runs, because it may have been set to
            // null in between.
            mMainHandler.post(() -> {
                if (mResultHandler != null) {
                    mResultHandler.handleResult(found);
                }
            });
        }
    }

    /**
     * Decodes one NV21 frame, inside the detect rectangle scaled from this view to the frame.
     */
    Result decode(byte[] data, int width, int height) {
        // Without a usable rectangle the whole frame is read; otherwise view coordinates are
        // scaled to frame pixels with integer division. For example, take a 1080x1920 view, a
        // 1920x1080 frame, and a rectangle at 270,480 sized 540x540. Then left = 270*1920/1080 =
        // 480, top = 480*1080/1920 = 270, w = min(1440, 960) = 960 and h = min(810, 303) = 303.
        int left = 0, top = 0, w = width, h = height;
        Rect rect = mQrSize == null ? null : mQrSize.getDetectRect();
        if (rect != null && getWidth() > 0 && getHeight() > 0) {
            left = Math.max(0, rect.left * width / getWidth());
            top = Math.max(0, rect.top * height / getHeight());
            w = Math.min(width - left, rect.width() * width / getWidth());
            h = Math.min(height - top, rect.height() * height / getHeight());
            // A rectangle lying outside the frame gives a zero or negative size, so the whole
            // frame is used instead.
            if (w <= 0 || h <= 0) {
                left = 0;
                top = 0;
                w = width;
                h = height;
            }
        }
        try {
            // The final false means the crop is not mirrored. A crop that reaches past the buffer
            // makes this constructor throw IllegalArgumentException, which is caught below.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startPreview(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself. A new texture
        // brings a new onSurfaceTextureAvailable, but the camera must be started again.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
