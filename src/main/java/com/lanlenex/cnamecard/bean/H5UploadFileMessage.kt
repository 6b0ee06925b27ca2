/*
 * Pairs a required callBack string with an optional upload URL.
 */
package com.lanlenex.cnamecard.bean

data class H5UploadFileMessage(
        val callBack: String,
        val url: String?
)
