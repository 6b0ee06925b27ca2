/*
 * Stand-in for Fotoapparat 2.x (io.fotoapparat), which no registry serves: picks the resolution
 * with the most pixels.
 */
package io.fotoapparat.selector

import io.fotoapparat.parameter.Resolution

typealias ResolutionSelector = Iterable<Resolution>.() -> Resolution?

fun highestResolution(): ResolutionSelector = { maxByOrNull { it.area } }
