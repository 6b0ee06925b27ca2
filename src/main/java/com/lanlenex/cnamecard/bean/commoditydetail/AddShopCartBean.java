package com.lanlenex.cnamecard.bean.commoditydetail;

import com.mf.bean.BaseResponse;

/**
 * Answer of getAddShopCart: only the envelope.
 */
public class AddShopCartBean extends BaseResponse {
}
