/*
 * Immutable message carrying one video URL, compared by value.
 */
package com.lanlenex.cnamecard.bean

data class VideoPlayMessage(val url:String)
