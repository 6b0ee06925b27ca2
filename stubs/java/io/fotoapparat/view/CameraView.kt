/*
 * Stand-in for Fotoapparat 2.x (io.fotoapparat), which no registry serves: the camera preview.
 * A camera is a device and is not rebuilt: the view shows a plain preview panel while the camera
 * runs, and a photo is what the view shows, drawn at the chosen resolution.
 */
package io.fotoapparat.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import io.fotoapparat.parameter.Resolution

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val label = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    init {
        setBackgroundColor(Color.DKGRAY)
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    internal fun showPreview(description: String) {
        label.text = description
    }

    internal fun resolutions(): List<Resolution> =
        listOf(Resolution(maxOf(width, 1), maxOf(height, 1)), Resolution(maxOf(width / 2, 1), maxOf(height / 2, 1)))

    internal fun capture(resolution: Resolution): Bitmap {
        val bitmap = Bitmap.createBitmap(resolution.width, resolution.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (width > 0 && height > 0) {
            canvas.scale(resolution.width / width.toFloat(), resolution.height / height.toFloat())
        }
        draw(canvas)
        return bitmap
    }
}
