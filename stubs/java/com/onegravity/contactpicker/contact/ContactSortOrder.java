/*
 * Stand-in for ContactPicker (com.onegravity.contactpicker), which no registry serves: the order
 * of the picker's list (AUTOMATIC: by display name).
 */
package com.onegravity.contactpicker.contact;

public enum ContactSortOrder {
    AUTOMATIC
}
