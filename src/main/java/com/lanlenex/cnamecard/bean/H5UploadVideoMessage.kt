/*
 * Pairs a required callBack string with an integer video duration.
 */
package com.lanlenex.cnamecard.bean

data class H5UploadVideoMessage(
        val callBack: String,
        val duration: Int
)
