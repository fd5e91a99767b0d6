/*
 * Lets Weex and H5 pages run raw SQL and control transactions on one shared database. getDelegate
 * reuses the Database held by WeexSDKManager; on first use it opens a writable "DefaultDB" at
 * version 1 and stores it there, so later calls share one handle and one transaction state. Each
 * SQL statement goes through the NBS instrumentation wrapper when the handle is an SQLiteDatabase,
 * and is called directly otherwise. Queries return rows as a JSON array string. Transactions
 * follow beginTransaction, an optional setTransactionSuccessful, then endTransaction; commit and
 * rollback are shortcuts for the last steps.
 */
package com.milavan.one.hybrid.common.module;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.android.log.CNLog;
import com.milavan.one.hybrid.WeexSDKManager;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

@CNCHybridModule
@NBSInstrumented
public class CNCDatabase extends BaseCNCHybridModule {

    public static final String TAG = "CNCDatabase";


    private final String ACTION_QUERY = "query";
    private final String ACTION_EXECSQL = "execSQL";
    private final String ACTION_EXECMUTISQL = "execMutiSQL";
    private final String ACTION_BEGINTRANSACTION = "beginTransaction";
    private final String ACTION_ENDTRANSACTION = "endTransaction";
    private final String ACTION_SETTRANSACTIONSUCCESSFUL = "setTransactionSuccessful";
    private final String ACTION_COMMIT = "commit";
    private final String ACTION_ROLLBACK = "rollback";

    /**
     * Adds nothing to greenDAO's DatabaseOpenHelper. It only serves to open the fallback database.
     */
    static class DefaultDB extends DatabaseOpenHelper {
        public DefaultDB(Context context, String name, int version) {
            super(context, name, version);
        }
    }

    private Database getDelegate() {
        Database sdb = WeexSDKManager.getInstance().getDatabase();
        if (sdb == null) {
            // The fallback is opened with the current activity as context and cached in the
            // manager, so this branch runs only while no database is stored there.
            sdb = new DefaultDB(getActivity(), "DefaultDB", 1).getWritableDb();
            WeexSDKManager.getInstance().setDatabase(sdb);
        }
        return sdb;
    }

    private String[] toStringArray(List<String> list) {
        String[] arr = null;
        if (list != null && !list.isEmpty()) {
            arr = new String[list.size()];
            for (int i = 0; i < arr.length; i++) {
                arr[i] = list.get(i);
            }
        }
        return arr;
    }

    private String[] toStringArray(JSONArray arr) {
        String[] sa = null;
        if (arr != null && !arr.isEmpty()) {
            sa = new String[arr.size()];
            for (int i = 0; i < sa.length; i++) {
                sa[i] = arr.getString(i);
            }
        }
        return sa;
    }

    /**
     * Each row becomes an object mapping each column name to its getString value, so numbers
     * arrive as strings. For example, a row (id=1, name='a') gives [{"id":"1","name":"a"}]. A null
     * cursor or zero rows returns null, not an empty array.
     */
    private JSONArray toJsonArray(Cursor cursor) {
        JSONArray array = new JSONArray();
        boolean flag = false;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                flag = true;
                int nCols = cursor.getColumnCount();
                JSONObject obj = new JSONObject();
                for (int i = 0; i < nCols; i++) {
                    obj.put(cursor.getColumnName(i), cursor.getString(i));
                }
                array.add(obj);
            } while (cursor.moveToNext());
        }
        return flag ? array : null;
    }

    @JSMethod
    public void query(String sql, JSCallback callback) {
        try {
            Database sdb = getDelegate();
            // No arguments are bound, so any values must be written inline in the SQL; "?"
            // placeholders stay unbound.
            String[] args = new String[]{};
            Cursor cursor =  (Object) sdb instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) sdb, sql, args) : sdb.rawQuery(sql, args);
            JSONArray array = toJsonArray(cursor);
            if (cursor != null) cursor.close();
            // A query with no rows gives a success response with null data rather than "[]".
            sendResultToWeex(callback, HybridResponse.newSuccessResponse(array == null ? null : array.toJSONString()));
        } catch (Exception e) {
            // Any SQL error is returned as failure 1008, with the exception's message.
            sendResultToWeex(callback, HybridResponse.newFailResponse(1008, e.getMessage()));
        }
    }

    @JSMethod
    public void execSQL(String sql, JSCallback callback) {
        try {
            Database sdb = getDelegate();
            if (!((Object) sdb instanceof SQLiteDatabase)) {
                sdb.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) sdb, sql);
            }
            sendResultToWeex(callback, HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            sendResultToWeex(callback, HybridResponse.newFailResponse(1008, e.getMessage()));
        }
    }

    @JSMethod
    public void execMutiSQL(List<String> sqllist, JSCallback callback) {
        try {
            Database sdb = getDelegate();
            // Statements run one by one without a transaction of their own. If one fails, the loop
            // stops and the earlier statements stay applied, unless the caller opened a
            // transaction with beginTransaction first.
            for (String sql : sqllist) {
                if (!((Object) sdb instanceof SQLiteDatabase)) {
                    sdb.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) sdb, sql);
                }
            }
            sendResultToWeex(callback, HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            sendResultToWeex(callback, HybridResponse.newFailResponse(1008, e.getMessage()));
        }
    }

    /**
     * The transaction methods return a boolean instead of using a callback. Failures are only
     * logged.
     */
    @JSMethod
    public boolean beginTransaction() {
        try {
            getDelegate().beginTransaction();
            return true;
        } catch (Exception e) {
            CNLog.e(TAG, e);
        }
        return  false;
    }

    @JSMethod
    public boolean endTransaction() {
        try {
            getDelegate().endTransaction();
            return true;
        } catch (Exception e) {
            CNLog.e(TAG, e);
        }
        return  false;
    }

    @JSMethod
    public boolean commit() {
        // Marks the open transaction successful and then ends it, which commits its changes.
        try {
            Database sdb = getDelegate();
            sdb.setTransactionSuccessful();
            sdb.endTransaction();
            return true;
        } catch (Exception e) {
            CNLog.e(TAG, e);
        }
        return  false;
    }

    @JSMethod
    public boolean rollback() {
        try {
            getDelegate().endTransaction();
            return true;
        } catch (Exception e) {
            CNLog.e(TAG, e);
        }
        return  false;
    }

    @JSMethod
    public boolean setTransactionSuccessful() {
        try {
            getDelegate().setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            CNLog.e(TAG, e);
        }
        return  false;
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actionList = new ArrayList<String>();
        actionList.add(ACTION_QUERY);
        actionList.add(ACTION_EXECMUTISQL);
        actionList.add(ACTION_EXECSQL);
        actionList.add(ACTION_BEGINTRANSACTION);
        actionList.add(ACTION_ENDTRANSACTION);
        actionList.add(ACTION_SETTRANSACTIONSUCCESSFUL);
        actionList.add(ACTION_COMMIT);
        actionList.add(ACTION_ROLLBACK);


        return actionList;
    }

    @Override
    protected boolean onH5Event(H5Event event, H5BridgeContext context) {
        // The handle is fetched before the method is checked, so even an unknown action opens the
        // database on first use.
        Database sdb = getDelegate();
        String method = getH5Method(event);
        switch (method) {
            case   ACTION_QUERY:
                String sql = getStringFromH5Data(event, "sql");
                if (TextUtils.isEmpty(sql)) {
                    sendResultToH5(context, HybridResponse.newFailResponse(1004, "sql is empty!"));
                    break;
                }
                String[] args = new String[]{};
                Cursor cursor = (Object) sdb instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) sdb, sql, args) : sdb.rawQuery(sql, args);
                JSONArray array = toJsonArray(cursor);
                if (cursor != null) cursor.close();
                sendResultToH5(context, HybridResponse.newSuccessResponse(array == null ? null : array.toJSONString()));
                break;
            case   ACTION_EXECSQL:
                sql = getStringFromH5Data(event, "sql");
                if (TextUtils.isEmpty(sql)) {
                    sendResultToH5(context, HybridResponse.newFailResponse(1004, "sql is empty!"));
                    break;
                }
                if (!((Object) sdb instanceof SQLiteDatabase)) {
                    sdb.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) sdb, sql);
                }
                sendResultToH5(context, HybridResponse.newSuccessResponse());
                break;
            case   ACTION_EXECMUTISQL:
                // The sqls array is read from the event's params directly, not through getH5Data.
                JSONArray sqls = event.getParam().getJSONArray("sqls");
                for (int i = 0; i < sqls.size(); i++) {
                    sql = sqls.getString(i);
                    if (!((Object) sdb instanceof SQLiteDatabase)) {
                        sdb.execSQL(sql);
                    } else {
                        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) sdb, sql);
                    }
                }
                sendResultToH5(context, HybridResponse.newSuccessResponse());
                break;
            // The transaction actions send no result to the page, and their boolean returns are
            // dropped.
            case ACTION_BEGINTRANSACTION:
                beginTransaction();
                break;
            case ACTION_ENDTRANSACTION:
                endTransaction();
                break;
            case ACTION_SETTRANSACTIONSUCCESSFUL:
                setTransactionSuccessful();
                break;
            case ACTION_COMMIT:
                commit();
                break;
            case ACTION_ROLLBACK:
                rollback();
                break;
            default:
                break;
        }

        // Returns true for every event, including unknown actions. SQL exceptions in the cases
        // above are not caught in this method.
        return true;
    }

}
