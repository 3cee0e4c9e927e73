/*
 * Reads contacts through the ContentResolver: either one picked contact's name and first phone
 * number, or every raw contact paired with each of its numbers. Both methods first query a contact
 * table, then run a second Phone query per contact filtered by its id. Each cursor is closed after
 * use.
 */
package com.obledor.mall.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.obledor.mall.entity.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtil {

    /**
     * 根据联系人的URI查询
     *
     * @return 返回           联系人姓名，号码
     */
    public static String[] getContactByUri(Uri uri, Context context) {
        // Index 0 holds the display name and index 1 the phone number.
        String[] contact = new String[2];

        // 得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);


        if (cursor != null) {
            // Only the first row of the picked URI is read.
            cursor.moveToFirst();
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);

            // The _ID of that row is used as CONTACT_ID in the phone query, joined into the
            // selection string.
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

            // Only the first phone row is read. If the phone query returns null or no row, index 1
            // stays null.
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            cursor.close();
        }else {
            // A null cursor yields null. A found contact with no number yields {name, null}
            // instead.
            return null;
        }
        return contact;
    }

    /**
     * 获取全部联系人信息
     */
    public static List<ContactBean> getAllContacts(Context context) {
        List<ContactBean> contactBeans = new ArrayList<>();

        ContentResolver cr = context.getContentResolver();

        Cursor cursor = cr.query(Uri.parse("content://com.android.contacts/raw_contacts"), null, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactBean contactBean = new ContactBean();

                // The raw contact _ID, used below as RAW_CONTACT_ID in the phone query.
                int rawContactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                contactBean.setContactsName(displayName);

                // Phone rows are matched by the raw row's _ID as their RAW_CONTACT_ID.
                Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + " = " + rawContactId, null, null);
                // A bean is added only inside this loop, one per phone row, so a contact with no
                // phone rows never appears in the result.
                while (phone.moveToNext()) {
                    String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contactBean.setContactsPhone(phoneNumber);
                    contactBeans.add(contactBean);
                    // A fresh bean with the same name is made after each add, so each number is
                    // its own entry. A contact with two numbers gives two beans sharing the name.
                    contactBean = new ContactBean();
                    contactBean.setContactsName(displayName);
                }
                phone.close();
            }

            // Each entry is logged at error level under the tag mfsc_ plus its index.
            for (int i = 0; i < contactBeans.size(); i++) {
                Log.e("mfsc_"+i, contactBeans.get(i).toString());
            }

            cursor.close();
        }
        // A null raw-contacts cursor gives an empty list rather than null.
        return contactBeans;
    }
}
