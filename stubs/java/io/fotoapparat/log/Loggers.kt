/*
 * Stand-in for Fotoapparat 2.x (io.fotoapparat), which no registry serves: where the camera's
 * messages go (logcat, a file in the app's files directory, or several of these).
 */
package io.fotoapparat.log

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException

interface Logger {
    fun log(message: String)
}

fun loggers(vararg loggers: Logger): Logger = object : Logger {
    override fun log(message: String) = loggers.forEach { it.log(message) }
}

fun logcat(): Logger = object : Logger {
    override fun log(message: String) {
        Log.d("Fotoapparat", message)
    }
}

fun fileLogger(context: Context): Logger = object : Logger {
    private val file = File(context.getExternalFilesDir(null) ?: context.filesDir, "fotoapparat.log")

    override fun log(message: String) {
        try {
            file.appendText(message + "\n")
        } catch (e: IOException) {
            Log.w("Fotoapparat", "cannot write ${file.path}", e)
        }
    }
}
