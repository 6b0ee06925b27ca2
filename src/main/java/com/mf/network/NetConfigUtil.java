/*
 * Holds the build-configured API host and derives the avatar upload URL from it.
 */
package com.mf.network;

public class NetConfigUtil {
    // 域名地址
    public static String ServiceHost = com.mf.BuildConfig.API_APP_URL;

    public static String uploadAvaterFile(){
        return com.mf.BuildConfig.API_APP_URL + "/api/v2/fileApi?cmd=default";
    }
}
