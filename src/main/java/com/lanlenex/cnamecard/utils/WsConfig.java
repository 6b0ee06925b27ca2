/*
 * Builds the chat WebSocket URL: the build-config base followed by pid=id, pname=lastCode and
 * pkey=pCode, appended without URL encoding.
 */
package com.lanlenex.cnamecard.utils;

public class WsConfig {

    public static String getWebSocket(String pCode, int id,String lastCode) {
        StringBuilder builder = new StringBuilder(com.mf.BuildConfig.CHAT_EXAMPLE_URL + "?pid=");
        builder.append(id).append("&pname=")
                .append(lastCode).append("&pkey=").append(pCode);
        return builder.toString();
    }
}
