/*
 * Immutable pair of an order ID and its remark text.
 */
package com.lanlenex.cnamecard.bean.shoppingcart

class OrderRemark constructor(OrderID:String,Remark:String){
    val OrderID:String = OrderID
    val Remark:String = Remark
}
