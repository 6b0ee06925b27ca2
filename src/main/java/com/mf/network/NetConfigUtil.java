package com.mf.network;

public class NetConfigUtil {
    // 域名地址
    public static String ServiceHost = "https://api.app.example";

    /**
     * Same host as ServiceHost, but written out in full rather than built from it.
     */
    public static String uploadAvaterFile(){
        return "https://api.app.example/api/v2/fileApi?cmd=default";
    }
}
