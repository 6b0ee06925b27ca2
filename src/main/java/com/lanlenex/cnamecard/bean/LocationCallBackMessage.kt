/*
 * A mutable location result in which the coordinates and region names are all nullable strings
 * starting as null.
 */
package com.lanlenex.cnamecard.bean

class LocationCallBackMessage {
    var latitude: String? = null
    var longitude: String? = null
    var country: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
}
