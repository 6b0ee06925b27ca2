/*
 * Stand-in for Fotoapparat 2.x (io.fotoapparat), which no registry serves: flash selectors, each
 * picking its mode when the camera offers it.
 */
package io.fotoapparat.selector

import io.fotoapparat.parameter.Flash

typealias FlashSelector = Iterable<Flash>.() -> Flash?

fun autoFlash(): FlashSelector = single(Flash.Auto)

fun autoRedEye(): FlashSelector = single(Flash.AutoRedEye)

fun torch(): FlashSelector = single(Flash.Torch)
