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
  public static final String IM_SERVER_URL = "https://im.service.example";
  public static final String CHAT_SERVER_URL = "wss://chat.service.example";
  public static final String SERVER_URL = "https://api.service.example";
  public static final String INVITE_FRIENDS_URL = "https://reg.service.example";
  public static final String SHOP_H5_URL = "https://mobile.service.example";
  public static final String SHOP_SERVER_URL = "https://shop.service.example";
  public static final boolean USE_H5_SHOP_AND_LOOK = true;
  public static final boolean TODAY_STEP_DEBUG = true;
}
