/*
 * Provider that stores nothing: query, insert and getType return null, and update and delete
 * report zero rows. Its authority matches the one KeepLiveAccountManager marks syncable, and
 * SyncAdapter notifies CONTENT_URI on each sync.
 */
package com.prisalin.ralvodex.function.keeplive;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

/**
 * 用于和系统同步的ContentProvider
 */
public class StubProvider extends ContentProvider {

    /**
     * Uses the same authority string as the sync settings in KeepLiveAccountManager.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.example.accountsyncdemo.provider/data");

    public StubProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArguments, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
