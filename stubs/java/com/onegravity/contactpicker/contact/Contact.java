/*
 * Stand-in for ContactPicker (com.onegravity.contactpicker), which no registry serves: a picked
 * contact with its phone numbers by ContactsContract phone type, and its first postal address.
 */
package com.onegravity.contactpicker.contact;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Contact implements Serializable {

    private final long id;
    private final String displayName;
    private final Map<Integer, String> phones = new HashMap<>();
    private String address;

    public Contact(long id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The number of that type (ContactsContract.CommonDataKinds.Phone.TYPE_*), or null. */
    public String getPhone(int type) {
        return phones.get(type);
    }

    void putPhone(int type, String number) {
        if (!phones.containsKey(type)) {
            phones.put(type, number);
        }
    }

    String getAddress() {
        return address;
    }

    void setAddress(String address) {
        if (this.address == null) {
            this.address = address;
        }
    }
}
