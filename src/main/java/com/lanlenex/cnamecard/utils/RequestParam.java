package com.lanlenex.cnamecard.utils;

import com.mf.data.SharedH5Data;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every OkHttpUtils request starts with: the client name, the ajax marker and the
 * chosen language, as the hand-built URLs of the app send them.
 */
public class RequestParam {

    public static Map<String, Object> getBaseParam() {
        Map<String, Object> params = new HashMap<>();
        params.put("AppName", "Android");
        params.put("_isAjax", "true");
        params.put("LangID", SharedH5Data.instance().getLanguage());
        return params;
    }

    /**
     * The shop host takes the same common parameters.
     */
    public static Map<String, Object> getBaseParamMall() {
        return getBaseParam();
    }
}
