/*
 * Stand-in for Fotoapparat 2.x (io.fotoapparat), which no registry serves: combines selectors;
 * firstAvailable uses the first one that finds a value among the camera's options.
 */
package io.fotoapparat.selector

fun <T> firstAvailable(vararg functions: Iterable<T>.() -> T?): Iterable<T>.() -> T? = {
    functions.asSequence().mapNotNull { it(this) }.firstOrNull()
}

internal fun <T> single(value: T): Iterable<T>.() -> T? = { find { it == value } }
