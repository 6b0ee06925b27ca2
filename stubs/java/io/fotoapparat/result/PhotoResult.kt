/*
 * Stand-in for Fotoapparat 2.x (io.fotoapparat), which no registry serves: a taken photo. Saving
 * and converting run one after another on a worker thread; await() waits for the result.
 */
package io.fotoapparat.result

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

data class BitmapPhoto(val bitmap: Bitmap, val rotationDegrees: Int)

class PendingResult<T> internal constructor(private val future: Future<T>) {
    fun await(): T = future.get()
}

class PhotoResult internal constructor(private val bitmap: Bitmap) {

    fun saveToFile(file: File): PendingResult<Unit> = PendingResult(EXECUTOR.submit(Callable {
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        Unit
    }))

    fun toBitmap(): PendingResult<BitmapPhoto> = PendingResult(EXECUTOR.submit(Callable { BitmapPhoto(bitmap, 0) }))

    private companion object {
        val EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor { task ->
            Thread(task, "fotoapparat").apply { isDaemon = true }
        }
    }
}
