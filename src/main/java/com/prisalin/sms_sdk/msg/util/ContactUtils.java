package com.prisalin.sms_sdk.msg.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.prisalin.sms_sdk.msg.db.MyContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录（需 READ_CONTACTS 权限）
 */
public class ContactUtils {

    public static List<MyContacts> getAllContacts(Context context) {
        List<MyContacts> list = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                MyContacts contacts = new MyContacts();
                contacts.name = cursor.getString(0);
                String phone = cursor.getString(1);
                contacts.phone = phone == null ? "" : phone.replace(" ", "").replace("-", "");
                list.add(contacts);
            }
        }
        return list;
    }
}
