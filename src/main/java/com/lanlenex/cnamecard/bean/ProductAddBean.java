/*
 * Adds no members, so it carries only what BaseResponse itself defines.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

public class ProductAddBean extends BaseResponse {
}
