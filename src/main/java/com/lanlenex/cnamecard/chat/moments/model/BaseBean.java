/*
 * Empty Serializable base with a fixed serialVersionUID for subclasses to share.
 */
package com.lanlenex.cnamecard.chat.moments.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
