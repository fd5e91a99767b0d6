/*
 * Lazily created singleton. startKeepLiveService adds an account of a fixed type to
 * AccountManager. It marks that account syncable, with automatic and periodic sync against a fixed
 * provider authority, so the system schedules sync runs for it. If an account of that type already
 * exists, it logs and returns without touching any sync settings.
 */
package com.prisalin.ralvodex.function.keeplive;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.prisalin.ralvodex.common.util.LogUtils2;

/**
 * 同步时间线，防止APP被系统杀死
 */

public class KeepLiveAccountManager {
    private static KeepLiveAccountManager instance;
    private String accountType = "com.example.accountsyncdemo.type";
    private Account account;

    public static KeepLiveAccountManager getInstance() {
        if (instance == null) {
            instance = new KeepLiveAccountManager();
        }
        return instance;
    }

    private KeepLiveAccountManager() {
    }

    public void startKeepLiveService(Context context) {
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

        // An existing account of this type means setup already ran, so the later calls are skipped
        // and the sync settings are left as they are.
        Account[] accounts=accountManager.getAccountsByType(accountType);
        if(accounts.length>0){
            LogUtils2.i("UPLOAD","已经添加");
            return ;
        }
        // Create the account type and default account
        account = new Account("韵镖侠", accountType);
        // 增加账号到AccountManager中
        accountManager.addAccountExplicitly(account, null, null);
        //设置账号可同步
        ContentResolver.setIsSyncable(account,"com.example.accountsyncdemo.provider", 1);
        //设置账号一直同步--> 相当于设置了同步触发机制
        ContentResolver
                .setSyncAutomatically(account,"com.example.accountsyncdemo.provider", true);
        //设置同步的间隔时间
        ContentResolver.addPeriodicSync(account,
                "com.example.accountsyncdemo.provider", new Bundle(), 180);
    }
}
