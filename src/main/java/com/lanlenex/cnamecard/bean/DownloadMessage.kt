/*
 * Carries an optional file URL, and as a data class it compares by value.
 */
package com.lanlenex.cnamecard.bean

data class DownloadMessage(val fileUrl: String?)
