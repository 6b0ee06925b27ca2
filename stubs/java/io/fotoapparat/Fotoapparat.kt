/*
 * Stand-in for Fotoapparat 2.x (io.fotoapparat), which no registry serves. The builder applies
 * the selectors to the stand-in camera's options and logs the chosen settings; start/stop show
 * and clear the preview in the CameraView, takePicture captures it (see CameraView).
 */
package io.fotoapparat

import android.content.Context
import io.fotoapparat.log.Logger
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.FlashSelector
import io.fotoapparat.selector.FocusModeSelector
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.selector.ResolutionSelector
import io.fotoapparat.selector.back
import io.fotoapparat.selector.highestResolution
import io.fotoapparat.view.CameraView

class Fotoapparat internal constructor(
    private val view: CameraView?,
    private val settings: String,
    private val resolution: ResolutionSelector,
    private val logger: Logger
) {

    fun start() {
        view?.showPreview(settings)
        logger.log("Camera started: $settings")
    }

    fun stop() {
        view?.showPreview("")
        logger.log("Camera stopped")
    }

    fun takePicture(): PhotoResult {
        val cameraView = view ?: throw IllegalStateException("No CameraView given to Fotoapparat")
        val chosen = cameraView.resolutions().resolution() ?: cameraView.resolutions().first()
        logger.log("Photo taken at ${chosen.width}x${chosen.height}")
        // The stub draws the photo from the view on the calling thread before takePicture returns,
        // so the call blocks there; Fotoapparat itself returns the PhotoResult at once and takes
        // the picture on its own camera thread.
        return PhotoResult(cameraView.capture(chosen))
    }

    companion object {
        @JvmStatic
        fun with(context: Context): FotoapparatBuilder = FotoapparatBuilder(context)
    }
}

class FotoapparatBuilder internal constructor(private val context: Context) {
    private var view: CameraView? = null
    private var scaleType = ScaleType.CenterCrop
    private var resolution: ResolutionSelector = highestResolution()
    private var lensPosition: LensPositionSelector = back()
    private var focusMode: FocusModeSelector = { firstOrNull() }
    private var flash: FlashSelector = { null }
    private var logger: Logger = loggers()

    fun into(view: CameraView) = apply { this.view = view }

    fun previewScaleType(scaleType: ScaleType) = apply { this.scaleType = scaleType }

    fun photoResolution(selector: ResolutionSelector) = apply { resolution = selector }

    fun lensPosition(selector: LensPositionSelector) = apply { lensPosition = selector }

    fun focusMode(selector: FocusModeSelector) = apply { focusMode = selector }

    fun flash(selector: FlashSelector) = apply { flash = selector }

    fun logger(logger: Logger) = apply { this.logger = logger }

    fun build(): Fotoapparat {
        val settings = "lens ${LensPosition.values().asIterable().lensPosition()}, " +
                "focus ${FocusMode.values().asIterable().focusMode()}, " +
                "flash ${Flash.values().asIterable().flash()}, preview $scaleType"
        return Fotoapparat(view, settings, resolution, logger)
    }
}
