/*
 * Declares a response type with no members of its own, carrying only what BaseResponse declares.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

public class GoodsDeliveryBean extends BaseResponse {
}
