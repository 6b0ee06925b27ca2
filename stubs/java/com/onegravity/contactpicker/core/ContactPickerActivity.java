/*
 * Stand-in for ContactPicker (com.onegravity.contactpicker), which no registry serves: lists the
 * phone's contacts (name and, per EXTRA_CONTACT_DESCRIPTION, address or phone number), lets the
 * user tick up to EXTRA_SELECT_CONTACTS_LIMIT of them (0: no limit) and returns them as an
 * ArrayList<Contact> in "RESULT_CONTACT_DATA". EXTRA_THEME is applied. Needs READ_CONTACTS and a
 * manifest entry, as the library's own manifest gave.
 */
package com.onegravity.contactpicker.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.onegravity.contactpicker.contact.Contact;
import com.onegravity.contactpicker.contact.ContactReader;

import java.util.ArrayList;
import java.util.List;

public class ContactPickerActivity extends Activity {

    private List<Contact> contacts = new ArrayList<>();
    private ListView listView;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra("EXTRA_THEME", 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        limit = intent.getIntExtra("EXTRA_SELECT_CONTACTS_LIMIT", 0);
        String description = intent.getStringExtra("EXTRA_CONTACT_DESCRIPTION");
        int phoneType = intent.getIntExtra("EXTRA_CONTACT_DESCRIPTION_TYPE", Phone.TYPE_MOBILE);
        try {
            contacts = ContactReader.readAll(getContentResolver());
        } catch (SecurityException e) {
            contacts = new ArrayList<>();
        }
        List<String> rows = new ArrayList<>();
        for (Contact contact : contacts) {
            String line = ContactReader.describe(contact, description, phoneType);
            rows.add(contact.getDisplayName() + (line == null ? "" : "\n" + line));
        }
        // The picker is one plain list with a button under it. The library's picker also has a
        // groups tab and a search, which this stub does not offer.
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (limit > 0 && listView.getCheckedItemCount() > limit) {
                    listView.setItemChecked(position, false);
                }
            }
        });
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Contact> picked = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < contacts.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(contacts.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra("RESULT_CONTACT_DATA", picked));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }
}
