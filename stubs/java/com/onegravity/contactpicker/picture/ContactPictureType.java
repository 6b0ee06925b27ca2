/*
 * Stand-in for ContactPicker (com.onegravity.contactpicker), which no registry serves: the shape
 * of the contact badges (the stand-in's list shows no photos).
 */
package com.onegravity.contactpicker.picture;

public enum ContactPictureType {
    ROUND
}
