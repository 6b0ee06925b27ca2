/*
 * Stand-in for Fotoapparat 2.x (io.fotoapparat), which no registry serves: the camera settings
 * the selectors choose from. The camera is a device, so the stand-in camera offers all of these.
 */
package io.fotoapparat.parameter

enum class ScaleType { CenterCrop, CenterInside }

enum class Flash { AutoRedEye, Auto, Torch }

enum class FocusMode { ContinuousFocusPicture, Auto, Fixed }

enum class LensPosition { Back }

data class Resolution(val width: Int, val height: Int) {
    val area: Int get() = width * height
}
