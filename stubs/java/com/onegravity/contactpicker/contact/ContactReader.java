/*
 * Stand-in for ContactPicker (com.onegravity.contactpicker), which no registry serves: reads the
 * phone's contacts (names, phone numbers by type, postal addresses) through ContactsContract.
 */
package com.onegravity.contactpicker.contact;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContactReader {

    private ContactReader() {
    }

    /** All contacts, sorted by display name. */
    public static List<Contact> readAll(ContentResolver resolver) {
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        String[] projection = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1, ContactsContract.Data.DATA2};
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, projection,
                ContactsContract.Data.MIMETYPE + " IN (?, ?)",
                new String[]{Phone.CONTENT_ITEM_TYPE, StructuredPostal.CONTENT_ITEM_TYPE}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact(id, cursor.getString(1));
                    contacts.put(id, contact);
                }
                if (Phone.CONTENT_ITEM_TYPE.equals(cursor.getString(2))) {
                    contact.putPhone(cursor.getInt(4), cursor.getString(3));
                } else {
                    contact.setAddress(cursor.getString(3));
                }
            }
        }
        List<Contact> list = new ArrayList<>(contacts.values());
        Collections.sort(list, new Comparator<Contact>() {
            @Override
            public int compare(Contact a, Contact b) {
                return String.valueOf(a.getDisplayName()).compareToIgnoreCase(String.valueOf(b.getDisplayName()));
            }
        });
        return list;
    }

    /** The line under the name: the address for ADDRESS, else the number of the given phone type. */
    public static String describe(Contact contact, String description, int phoneType) {
        return ContactDescription.ADDRESS.name().equals(description) ? contact.getAddress() : contact.getPhone(phoneType);
    }
}
