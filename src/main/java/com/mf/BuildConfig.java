package com.mf;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String IM_SERVER_URL = host("https://im.service.example");
  public static final String CHAT_SERVER_URL = host("wss://chat.service.example");
  public static final String SERVER_URL = host("https://api.service.example");
  public static final String INVITE_FRIENDS_URL = host("https://reg.service.example");
  public static final String SHOP_H5_URL = host("https://mobile.service.example");
  public static final String SHOP_SERVER_URL = host("https://shop.service.example");
  public static final boolean USE_H5_SHOP_AND_LOOK = true;
  public static final boolean TODAY_STEP_DEBUG = true;
  // Hosts that the code names in literals; each stands for one of the servers above
  public static final String API_APP_URL = host("https://api.app.example"), SHOP_APP_URL = host("https://shop.app.example"), MOBILE_APP_URL = host("https://mobile.app.example");
  public static final String API_CARDAPP_URL = host("https://api.cardapp.example"), SHOP_CARDAPP_URL = host("https://shop.cardapp.example"), MOBILE_CARDAPP_URL = host("https://mobile.cardapp.example"), REG_CARDAPP_URL = host("https://reg.cardapp.example");
  public static final String API_CARDMALL_URL = host("https://api.cardmall.example"), SHOP_CARDMALL_URL = host("https://shop.cardmall.example"), MOBILE_CARDMALL_URL = host("https://mobile.cardmall.example");
  public static final String API_MALLAPP_URL = host("https://api.mallapp.example"), SHOP_MALLAPP_URL = host("https://shop.mallapp.example"), IM_MALLAPP_URL = host("https://im.mallapp.example");
  public static final String API_NAMECARD_URL = host("https://api.namecard.example"), REG_NAMECARD_URL = host("https://reg.namecard.example"), API_CARDSERVICE_URL = host("https://api.cardservice.example");
  public static final String API_VENDOR_URL = host("https://api.vendor.example"), API_SHOP_URL = host("https://api.shop.example"), SHOP_EXAMPLE_URL = host("https://shop.example");
  public static final String REG_EXAMPLE_URL = host("https://reg.example"), REG_INVITE_URL = host("https://reg.invite.example"), CHAT_EXAMPLE_URL = host("wss://chat.example");

  /**
   * The setting cnamecard.server (e.g. http://127.0.0.1:8080) points every host at the stand-in
   * server, which reads the host meant from the first path segment:
   * https://api.service.example/signin becomes http://127.0.0.1:8080/api.service.example/signin.
   * A WebSocket host goes to the setting cnamecard.chat (the stand-in's chat port) when it is set.
   * Unset, the given hosts stay, and so does a URL already on the server.
   */
  public static String host(String url) {
    String server = System.getProperty("cnamecard.server");
    if (server == null || server.isEmpty() || url.startsWith(server)) return url;
    return (url.startsWith("ws") ? System.getProperty("cnamecard.chat", server.replaceFirst("^http", "ws")) : server) + "/" + url.substring(url.indexOf("://") + 3);
  }
}
