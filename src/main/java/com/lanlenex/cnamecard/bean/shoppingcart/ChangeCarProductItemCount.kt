/*
 * Extends the base response with a single read-only cart amount.
 */
package com.lanlenex.cnamecard.bean.shoppingcart

import com.mf.bean.BaseResponse

class ChangeCarProductItemCount constructor(cartAmount:Int): BaseResponse(){
     val cartAmount:Int=cartAmount
}
