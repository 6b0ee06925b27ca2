/*
 * Width, height and URL of one photo, held in public fields.
 */
package com.lanlenex.cnamecard.chat.moments.model;

public class PhotoInfo{
    public int w;
    public int h;
    public String url;
}
