package com.lanlenex.cnamecard.bean

/**
 * Description: 录制视频成功后的回调消息
 */
data class RecordVideoCallbckMessage(val videoPath:String,val imagePath: String, val videoLength:Int)
