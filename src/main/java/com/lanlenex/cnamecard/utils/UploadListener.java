/*
 * Callback for an upload: a JsonObject on success, or a bare error signal.
 */
package com.lanlenex.cnamecard.utils;

import com.google.gson.JsonObject;

public interface UploadListener {

     void  upLoadSuccess(JsonObject jsonObject);

     void onError();
}
