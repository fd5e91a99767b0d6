/*
 * Sync adapter whose every run notifies observers of StubProvider.CONTENT_URI and then starts
 * UploadService. Each system-scheduled sync of the account therefore ends in an upload service
 * start. It ignores the account, extras, authority and provider it is given.
 */
package com.prisalin.ralvodex.function.keeplive;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.prisalin.ralvodex.function.upload.service.UploadService;

/**
 * 同步数据
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
    private Context context;

    /**
     * Set up the sync adapter
     *
     * @param context
     * @param autoInitialize
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        this.context = context;
    }


    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        Log.i("account sync", "-----------onPerformSync--------");
        // Passing false for syncToNetwork keeps this notification from requesting another sync.
        getContext().getContentResolver().notifyChange(StubProvider.CONTENT_URI, null, false);
        //启动上传服务
        Intent uploadIntent = new Intent(context, UploadService.class);
        context.startService(uploadIntent);
    }
}
