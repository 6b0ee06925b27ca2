package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

/**
 * Answer to setting an uploaded photo as the home background (api/v2/backgImgRecordApi meSettingBackg): flag and message only.
 */
public class MyHomeSkinResponse extends BaseResponse {
}
