package com.lanlenex.cnamecard.bean.shoppingcart

/**
 * Message of the H5 bridge call callEditContent: the edited product description.
 */
data class H5EditionProductDescPageMessage(val content: String?)
