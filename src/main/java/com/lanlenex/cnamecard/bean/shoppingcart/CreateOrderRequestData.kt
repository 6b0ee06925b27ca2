/*
 * Holds a merchant ID and a nullable, replaceable list of string-to-int maps on a base response.
 */
package com.lanlenex.cnamecard.bean.shoppingcart

import com.mf.bean.BaseResponse

class CreateOrderRequestData(MerchantID:Int , MerchantCartItemVoList:List<MutableMap<String, Int>>?):BaseResponse(){
    val MerchantID:Int = MerchantID
    var MerchantCartItemVoList:List<MutableMap<String, Int>>? = MerchantCartItemVoList
}
