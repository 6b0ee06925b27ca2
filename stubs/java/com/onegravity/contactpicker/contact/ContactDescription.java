/*
 * Stand-in for ContactPicker (com.onegravity.contactpicker), which no registry serves: what the
 * picker shows under each contact's name (ADDRESS: the first postal address).
 */
package com.onegravity.contactpicker.contact;

public enum ContactDescription {
    ADDRESS
}
