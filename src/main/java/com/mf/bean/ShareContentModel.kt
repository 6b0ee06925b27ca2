/*
 * Mutable holder for share parameters; every field is nullable and defaults to null.
 */
package com.mf.bean

class ShareContentModel {
    var title: String? = null
    var content: String? = null
    var image: String? = null
    var shareUrl: String? = null
    var callBack: String? = null
}
