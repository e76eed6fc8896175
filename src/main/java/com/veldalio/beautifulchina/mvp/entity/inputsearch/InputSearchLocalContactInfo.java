/*
 * Builds the search page's contact list from the phone-number rows of the system contacts
 * provider. getContractList checks the read-contacts permission, queries name, number and sort
 * key, and lets the ContactSource turn each name and sort key into sort letters, full spelling and
 * initials. It then sorts the result with SortLetterComparator. Nothing is cached, so each call
 * queries the provider again.
 */
package com.veldalio.beautifulchina.mvp.entity.inputsearch;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.veldalio.beautifulchina.util.sort.ContactSource;
import com.veldalio.beautifulchina.util.sort.SortLetterComparator;
import com.veldalio.beautifulchina.util.sort.StringTriple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 读取手机通讯录里有电话号码的联系人，按排序字母排好。没有读通讯录的权限时列表为空。
 */
public class InputSearchLocalContactInfo {

    /**
     * The order matters: getContractList reads index 0 as the name, 1 as the number and 2 as the
     * sort key.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
    };

    private Context context;
    private ContactSource contactSource;

    public InputSearchLocalContactInfo(Context context, ContactSource contactSource) {
        this.context = context;
        this.contactSource = contactSource;
    }

    public List<InputSearchContactInfo> getContractList() {
        List<InputSearchContactInfo> list = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return list;
        }
        // Rows come from the phone table, so a contact with two numbers yields two entries.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                // A row missing its name or number is skipped instead of being added with nulls.
                if (name == null || number == null) continue;
                InputSearchContactInfo info = new InputSearchContactInfo(name, number);
                // The triple maps to the fields in order: first is sortLetters, second is spell,
                // third is initials.
                StringTriple spell = contactSource.getSpell(name, cursor.getString(2));
                info.sortLetters = spell.first;
                info.spell = spell.second;
                info.initials = spell.third;
                list.add(info);
            }
        } finally {
            // Closing in finally releases the cursor even if getSpell throws partway through.
            cursor.close();
        }
        // Collections.sort is stable, so entries the comparator treats as equal keep the
        // provider's sort-key order.
        Collections.sort(list, new SortLetterComparator());
        return list;
    }
}
