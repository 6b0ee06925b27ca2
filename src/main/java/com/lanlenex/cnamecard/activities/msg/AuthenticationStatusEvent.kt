/*
 * Defines an event message that carries a tag and type through BaseMsg.
 */
package com.lanlenex.cnamecard.activities.msg

class AuthenticationStatusEvent constructor(tag:String="",type:Int=-1) : BaseMsg(tag,type) {
}
