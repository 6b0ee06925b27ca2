package com.mf.bean;

/**
 * Data of the remove-bank-card answer; the caller reads only the envelope around it.
 */
public class UnbindBankcardBean {
}
