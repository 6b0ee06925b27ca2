package com.mf.bean;

/**
 * Answer of the edit-address request.
 */
public class EditAddressBean extends BaseResponse {
}
