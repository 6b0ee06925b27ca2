package com.lanlenex.cnamecard.bean

/**
 * @describe: H5消息
 */
class CallNativeMessage(val name: String?, val callback: String?, val params: String?)
