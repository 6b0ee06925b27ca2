package com.mf.bean;

/**
 * Answer of a request that only reports success (flag) and a message.
 */
public class RegistrateBean extends BaseResponse {
}
