/*
 * Forwards messages to the IM layer by broadcasting them within the app's own package; one lazily
 * created instance keeps the first Context it is given.
 */
package com.lanlenex.cnamecard.websocket;

import android.content.Context;
import android.content.Intent;

public class WebSocketClient {

    private Context mContext;
    private static WebSocketClient webSocketClient;

    private WebSocketClient(Context context) {
        this.mContext = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static WebSocketClient getInstance(Context context) {
        if (webSocketClient == null) {
            webSocketClient = new WebSocketClient(context);
        }
        return webSocketClient;
    }

    /**
     * 通知IM发送消息
     */
    public void sendMsg(String msg) {

        // setPackage limits delivery to receivers in this app; the text travels in the "msg"
        // extra.
        mContext.sendBroadcast(new Intent("send_im_msg")
                .setPackage(mContext.getPackageName())
                .putExtra("msg", msg));
    }

}
