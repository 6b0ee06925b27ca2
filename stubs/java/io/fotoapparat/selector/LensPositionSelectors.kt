/*
 * Stand-in for Fotoapparat 2.x (io.fotoapparat), which no registry serves: picks the back camera.
 */
package io.fotoapparat.selector

import io.fotoapparat.parameter.LensPosition

typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?

fun back(): LensPositionSelector = single(LensPosition.Back)
