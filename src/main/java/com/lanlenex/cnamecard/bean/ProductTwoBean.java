/*
 * Response type that declares nothing of its own, so Gson fills only BaseResponse's inherited
 * fields.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

public class ProductTwoBean extends BaseResponse {
}
