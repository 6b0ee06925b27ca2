/*
 * Three fixed string keys, exposed as public static final constants.
 */
package com.mf.data;

public class ConfigData {
    public final static String VERSION_CODE="version_code";

    public final static String DEVICE_UUID="deviceUUID";

    public final static String FIRST_LOGIN = "firstLogin";
}
