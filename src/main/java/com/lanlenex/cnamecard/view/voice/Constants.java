package com.lanlenex.cnamecard.view.voice;

/**
 * Sample rates of the voice recorder, in Hz.
 */
public class Constants {
    public static final int RATE_8000 = 8000;
}
