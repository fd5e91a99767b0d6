package com.milavan.sdk.common.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls, the call log and the contact of the courier service.
 */
public class PhoneCallUtils {

    /**
     * One outgoing call from the call log: start and length in ms.
     */
    public static class RecordEntity {
        public long date;
        public long duration;
    }

    /**
     * Places the call at once (needs CALL_PHONE).
     */
    public static void requestCall(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (SecurityException e) {
            requestDial(context, phone);
        }
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void requestDial(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The outgoing calls to the number, newest first; empty without permission.
     */
    public static List<RecordEntity> getRecordList(Context context, String phone) {
        List<RecordEntity> list = new ArrayList<>();
        if (TextUtils.isEmpty(phone)) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.DATE, CallLog.Calls.DURATION},
                    CallLog.Calls.NUMBER + "=? AND " + CallLog.Calls.TYPE + "=?",
                    new String[]{phone, String.valueOf(CallLog.Calls.OUTGOING_TYPE)},
                    CallLog.Calls.DEFAULT_SORT_ORDER);
            while (cursor != null && cursor.moveToNext()) {
                RecordEntity record = new RecordEntity();
                record.date = cursor.getLong(0);
                record.duration = cursor.getLong(1) * 1000;
                list.add(record);
            }
        } catch (Exception e) {
            Log.w("PhoneCallUtils", "call log not readable", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Adds a contact with the name and number unless one with the number exists.
     */
    public static void addContact(Context context, String name, String phone) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone)),
                    new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return;
            }
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK).build());
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            Log.w("PhoneCallUtils", "contact not added", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
