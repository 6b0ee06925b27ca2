package com.lanlenex.cnamecard.websocket;

/**
 * States of the IM socket connection; an error is kept apart from a plain disconnect.
 */
public enum WsStatus {
    CONNECT_SUCCESS,        //连接成功
    CONNECTING,             //连接中
    CONNECT_DISCONNECT,     //连接断开
    CONNECT_ERROR,          //连接出错
}
