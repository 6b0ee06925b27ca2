package com.mf.bean;

/**
 * Answer of the set / change payment password requests.
 */
public class PayPasswordBean extends BaseResponse {
}
