/*
 * Exposes a greenDAO table to two script runtimes through one subclass. Weex calls the @JSMethod
 * methods directly, and H5 pages send an event whose action name selects the same operation in
 * onH5Event. Each operation first calls getDao() and reports failure if it returns null. It then
 * converts its input with parseObj or parseKey, runs one DAO call and sends a HybridResponse back.
 * Weex methods catch their own exceptions and answer with code 1009. Exceptions thrown in
 * onH5Event rise to handleH5Event in the base class.
 */
package com.milavan.one.hybrid.common.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * T is the entity type and K its primary-key type, matching the AbstractDao returned by getDao.
 */
public abstract class BaseCNCDao<T, K> extends BaseCNCHybridModule {

    public static final String ACTION_LOAD            = "load";
    public static final String ACTION_LOADALL         = "loadAll";
    public static final String ACTION_QUERY           = "query";
    public static final String ACTION_INSERTORREPLACE = "insertOrReplace";
    public static final String ACTION_ADDALL          = "addAll";
    public static final String ACTION_DELETEBYKEY     = "deleteByKey";
    public static final String ACTION_DELETE          = "delete";
    public static final String ACTION_DELETEALL       = "deleteAll";
    public static final String ACTION_TOTALCOUNT      = "totalCount";

    /**
     * May return null, so every entry point checks it before use and answers "DAO is empty!"
     * instead of throwing.
     */
    protected abstract AbstractDao<T, K> getDao();

    /**
     * A null return is reported as "entity is empty!" by insertOrReplace. toEnties adds it to the
     * list unchecked.
     */
    protected abstract T parseObj(JSONObject json);
    /**
     * Receives the key exactly as JS sent it. A null return is reported as "key is empty!" rather
     * than reaching the DAO.
     */
    protected abstract K parseKey(String keyJsonStr);

    /**
     * Unlike the other Weex methods this one has no callback and hands its count straight back to
     * the caller. It returns -1 when there is no DAO, so an empty table (0) stays distinguishable
     * from a missing one.
     */
    @JSMethod(uiThread = false)
    public long totalCount(){
        AbstractDao dao = getDao();
        return dao == null ? -1 : dao.count();
    }

    @JSMethod
    public void load(String key,
                         JSCallback callback) {
        try {
            AbstractDao<T, K> dao = getDao();
            if (dao == null) {
                sendResultToWeex(callback, HybridResponse.newFailResponse(1009, "DAO is empty!"));
                return;
            }
            K entityKey = parseKey(key);
            if (entityKey == null) {
                sendResultToWeex(callback, HybridResponse.newFailResponse(1009, "key is empty!"));
                return;
            }
            // Looks the entity up by primary key and sends whatever the DAO returns as the success
            // payload.
            T entity = dao.load(entityKey);
            sendResultToWeex(callback, HybridResponse.newSuccessResponse(entity));
        } catch (Exception e) {
            sendResultToWeex(callback, HybridResponse.newFailResponse(1009, e.getMessage()));
        }
    }

    @JSMethod
    public void loadAll(JSCallback callback) {
        try {
            AbstractDao<T, K> dao = getDao();
            if (dao == null) {
                sendResultToWeex(callback, HybridResponse.newFailResponse(1009, "DAO is empty!"));
                return;
            }
            List<T> entities = dao.loadAll();
            sendResultToWeex(callback, HybridResponse.newSuccessResponse(entities));
        } catch (Exception e) {
            sendResultToWeex(callback, HybridResponse.newFailResponse(1009, e.getMessage()));
        }
    }

    @JSMethod
    public void query(String where, JSCallback callback) {
        try {
            AbstractDao<T, K> dao = getDao();
            if (dao == null) {
                sendResultToWeex(callback, HybridResponse.newFailResponse(1009, "DAO is empty!"));
                return;
            }
            // The where text is used as raw SQL with no bind arguments. greenDAO appends it to the
            // DAO's select-all statement, so it must carry its own WHERE clause. An empty string
            // therefore lists every row.
            sendResultToWeex(callback,
                    HybridResponse.newSuccessResponse(dao.queryRawCreate(where, new Object[0]).list()));
        } catch (Exception e) {
            sendResultToWeex(callback, HybridResponse.newFailResponse(1009, e.getMessage()));
        }
    }

    @JSMethod
    public void insertOrReplace(JSONObject entityJson, JSCallback callback) {
        try {
            AbstractDao<T, K> dao = getDao();
            if (dao == null) {
                sendResultToWeex(callback, HybridResponse.newFailResponse(1009, "DAO is empty!"));
                return;
            }
            T entity = parseObj(entityJson);
            if (entity == null) {
                sendResultToWeex(callback, HybridResponse.newFailResponse(1009, "entity is empty!"));
                return;
            }
            // insertOrReplace returns the SQLite row id, so any positive value counts as success.
            long resutt = dao.insertOrReplace(entity);
            sendResultToWeex(callback,
                    resutt > 0 ? HybridResponse.newSuccessResponse() : HybridResponse.newFailResponse(1009, "unknow error!"));
        } catch (Exception e) {
            sendResultToWeex(callback, HybridResponse.newFailResponse(1009, e.getMessage()));
        }
    }

    @JSMethod
    public void addAll(JSONArray entities, JSCallback callback) {
        try {
            AbstractDao<T, K> dao = getDao();
            if (dao == null) {
                sendResultToWeex(callback, HybridResponse.newFailResponse(1009, "DAO is empty!"));
                return;
            }
            // A null or empty array skips the database entirely but still answers with success.
            if (entities != null && entities.size() > 0) {
                // All entities are inserted in one transaction, so a failure part-way throws and
                // is answered with 1009.
                dao.insertInTx(toEnties(entities));
            }
            sendResultToWeex(callback, HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            sendResultToWeex(callback, HybridResponse.newFailResponse(1009, e.getMessage()));
        }
    }

    /**
     * Converts array elements in order with parseObj and does not filter out null results. A null
     * array throws here, which only the H5 path can cause.
     */
    private List<T> toEnties(JSONArray entities) {
        List<T> list = new ArrayList<T>();
        for (int i = 0, size = entities.size(); i < size; i++) {
            list.add(parseObj(entities.getJSONObject(i)));
        }
        return list;
    }

    @JSMethod
    public void deleteByKey(String key, JSCallback callback) {
        try {
            AbstractDao<T, K> dao = getDao();
            if (dao == null) {
                sendResultToWeex(callback, HybridResponse.newFailResponse(1009, "DAO is empty!"));
                return;
            }
            K entityKey = parseKey(key);
            if (entityKey == null) {
                sendResultToWeex(callback, HybridResponse.newFailResponse(1009, "key is empty!"));
                return;
            }
            dao.deleteByKey(entityKey);
            sendResultToWeex(callback, HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            sendResultToWeex(callback, HybridResponse.newFailResponse(1009, e.getMessage()));
        }
    }

    @JSMethod
    public void delete(String where, JSCallback callback) {
        try {
            AbstractDao<T, K> dao = getDao();
            if (dao == null) {
                sendResultToWeex(callback, HybridResponse.newFailResponse(1009, "DAO is empty!"));
                return;
            }
            // Rows are first selected with the raw where clause and then deleted as entities. Only
            // rows this query returns are removed, and a match of zero rows still reports success.
            List<T> entities = dao.queryRawCreate(where, new Object[0]).list();
            if (entities != null && !entities.isEmpty()) {
                // Deleting the matched entities inside one transaction means either all of them go
                // or, on an exception, none do.
                dao.deleteInTx(entities);
            }
            sendResultToWeex(callback, HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            sendResultToWeex(callback, HybridResponse.newFailResponse(1009, e.getMessage()));
        }
    }

    @JSMethod
    public void deleteAll(JSCallback callback) {
        try {
            AbstractDao<T, K> dao = getDao();
            if (dao == null) {
                sendResultToWeex(callback, HybridResponse.newFailResponse(1009, "DAO is empty!"));
                return;
            }
            dao.deleteAll();
            sendResultToWeex(callback, HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            sendResultToWeex(callback, HybridResponse.newFailResponse(1009, e.getMessage()));
        }
    }

    /**
     * These names must equal the action strings that onH5Event switches on. An action missing here
     * is never routed to this module.
     */
    @Override
    public List<String> geH5PluginActions() {
        List<String> actions = new ArrayList<String>();
        actions.add(ACTION_LOAD);
        actions.add(ACTION_LOADALL);
        actions.add(ACTION_QUERY);
        actions.add(ACTION_INSERTORREPLACE);
        actions.add(ACTION_ADDALL);
        actions.add(ACTION_DELETEBYKEY);
        actions.add(ACTION_DELETE);
        actions.add(ACTION_DELETEALL);
        actions.add(ACTION_TOTALCOUNT);
        return actions;
    }

    @Override
    protected boolean onH5Event(H5Event event, H5BridgeContext bridgeContext) {
        String method;
        // The DAO is checked before the action is read, so any H5 call against a missing DAO fails
        // the same way regardless of method.
        AbstractDao<T, K> dao = getDao();
        if (dao == null) {
            sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1009, "DAO is empty!"));
            return true;
        }else{
            method = getH5Method(event);
        }
        switch (method){
            case ACTION_LOAD:
                // The key comes from the event params' "key" entry. A nested JSON object there
                // arrives as its JSON text for parseKey to handle.
                K entityKey = parseKey(getStringFromH5Data(event, "key"));
                if(entityKey == null){
                    sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1009, "key is empty!"));
                }else{
                    sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse(dao.load(entityKey)));
                }
                break;
            case ACTION_LOADALL:
                sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse(dao.loadAll()));
                break;
            case ACTION_QUERY:
                String where = getStringFromH5Data(event, "where");
                // Unlike the Weex query method, the H5 path refuses a null or empty where clause
                // instead of listing all rows.
                if(TextUtils.isEmpty(where)){
                    sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1009, "where is empty!"));
                }else{
                    // queryRaw runs the statement immediately and returns the list, which is
                    // equivalent to queryRawCreate(...).list() in the Weex path.
                    sendResultToH5(bridgeContext,
                            HybridResponse.newSuccessResponse(dao.queryRaw(where, new String[0])));
                }
                break;
            case ACTION_INSERTORREPLACE:
                JSONObject data = getH5Data(event);
                // The entity must be nested under "entity" in the event params, while the Weex
                // path receives the object itself.
                T entity = parseObj(data.getJSONObject("entity"));
                if(entity != null){
                    long resutt = dao.insertOrReplace(entity);
                    sendResultToH5(bridgeContext,
                            resutt > 0 ? HybridResponse.newSuccessResponse() : HybridResponse.newFailResponse(1009, "unknow error!"));
                }else{
                    sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1009, "param parse error!"));
                }
                break;
            case ACTION_ADDALL:
                data = getH5Data(event);
                // Entities are read from the "entities" array. Unlike Weex addAll, an empty list
                // is answered as a parse error rather than success.
                List<T> list = toEnties(data.getJSONArray("entities"));
                if(list == null || list.isEmpty()){
                    sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1009, "param parse error!"));
                }else{
                    dao.insertInTx(list);
                    sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse());
                }
                break;
            case ACTION_DELETEBYKEY:
                entityKey = parseKey(getStringFromH5Data(event, "key"));
                if(entityKey == null){
                    sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1009, "key is empty!"));
                }else{
                    dao.deleteByKey(entityKey);
                    sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse());
                }
                break;
            case ACTION_DELETE:
                // No empty check is done here, so an empty "where" matches, and deletes, every
                // row.
                List<T> entities = dao.queryRawCreate(getStringFromH5Data(event, "where"), new Object[0]).list();
                if(entities != null){
                    dao.deleteInTx(entities);
                    sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse());
                }else{
                    sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1009, "param parse error!"));
                }
                break;
            case ACTION_DELETEALL:
                dao.deleteAll();
                sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse());
                break;
            case ACTION_TOTALCOUNT:
                sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse(dao.count()));
                break;
        }
        // Every path returns true, including an action that matches no case and so sends no result
        // at all.
        return true;
    }
}
