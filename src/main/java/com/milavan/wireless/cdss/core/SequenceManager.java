/*
 * Persists per-topic sync state and topic lists in one private SharedPreferences file, and works
 * out from it which topics need initialising or syncing. Each topic is stored under its own name
 * as a JSON object holding topic, localSequence and remoteSequence. The two topic lists are JSON
 * arrays under allTopics and noLoginTopics, and the app version is a plain string. Every read and
 * write goes through the lazily created singleton's getSharedPre and saveSharedPre. Most static
 * methods are synchronized on the class, and most catch exceptions per item, so a failing topic is
 * skipped while the rest are processed.
 */
package com.milavan.wireless.cdss.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.data.SyncTopic;
import com.milavan.wireless.cdss.utils.LOG;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 序列号管理器
 */
public class SequenceManager {
    
    // 记录全部topic
    public static final String                  KEY_ALL_TOPICS                    = "allTopics";
    // 记录不需要bindUser就onSync，也就是无需登录也可以获取的Topic
    public static final String                  KEY_NO_LOGIN_TOPICS               = "noLoginTopics";
    // localSequence
    public static final String                  LOCAL_SEQUENCE                    = "localSequence";
    // remoteSequence
    public static final String                  REMOTE_SEQUENCE                   = "remoteSequence";
    /**
     * One preferences file holds the topic lists, the app version and every topic's sequence
     * entry, with topic names used directly as keys.
     */
    private final static String                 SHARED_PRE_NAME                   = "milavan_cdss.pre";
    // 记录App版本号
    public final static String                  KEY_APP_VERSION                   = "appVersion";
    /**
     * volatile makes a fully constructed instance visible to other threads through the
     * double-checked locking in getInstance.
     */
    private static volatile SequenceManager     instance                          = null;
    /**
     * Stays null if CDSSContext.appContext was null when the singleton was created. Because the
     * instance is cached, every later read then returns "" and every write is dropped with an
     * error log.
     */
    private SharedPreferences                   mSharedPre                        = null;
    
    
    private SequenceManager() {
        if (CDSSContext.appContext != null) {
            mSharedPre = CDSSContext.appContext.getSharedPreferences(SHARED_PRE_NAME,
                Context.MODE_PRIVATE);
        }
    }
    
    public static SequenceManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that passed the outer check from both constructing it.
        if (null == instance) {
            synchronized (SequenceManager.class) {
                if (null == instance) {
                    instance = new SequenceManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 保存当前版本到缓存
     */
    public static synchronized void saveAppVersion(String appVersion) {
        if (LOG.debugMode) {
            LOG.i("SequenceManager.saveAppVersion enter, appVersion=" + appVersion);
        }
        // Overwrites any earlier value and is stored alongside the topic entries in the same file.
        getInstance().saveSharedPre(KEY_APP_VERSION, appVersion);
    }
    
    /**
     * 获取最后一次APP版本
     */
    public static synchronized String getAppVersion() {
        if (LOG.debugMode) {
            LOG.i("SequenceManager.getAppVersion enter");
        }
        // Returns "" when no version has been saved or the preferences are unavailable.
        String appVersion = getInstance().getSharedPre(KEY_APP_VERSION);
        return appVersion;
    }
    
    /**
     * 保存有效topic列表
     */
    public static synchronized void saveAllTopics(String... topics) {
        // Merges into the stored list rather than replacing it; see saveTopics.
        saveTopics(KEY_ALL_TOPICS, topics);
    }
    
    /**
     * 记录不需要bindUser就onSync，也就是无需登录也可以获取的Topic
     */
    public static synchronized void registerNoLoginTopics(String... topics) {
        saveTopics(KEY_NO_LOGIN_TOPICS, topics);
    }
    
    /**
     * 获取全部无需登录就可以获取topic列表
     */
    public static synchronized List<String> getAllNoLoginTopics() {
        return getTopics(KEY_NO_LOGIN_TOPICS);
    }
    
    /**
     * 获取全部topic列表
     */
    public static synchronized List<String> getAllTopics() {
        return getTopics(KEY_ALL_TOPICS);
    }
    
    /**
     * 从全部的AllTopics里面移除指定的topics
     */
    public static synchronized void removeFromAllTopics(String... topics) {
        // getAllTopics returns a fresh list, so removals only reach storage once the list is
        // rewritten below. remove(Object) drops one occurrence, which is enough because saveTopics
        // keeps entries unique.
        List<String> allTopics = getAllTopics();
        for (String topic : topics) {
            allTopics.remove(topic);
        }
        
        try {
            JSONArray jsonArray = new JSONArray();
            for (String topic : allTopics) {
                jsonArray.put(topic);
            }
            
            // The list is rewritten even when nothing was removed; removing every topic stores
            // "[]".
            getInstance().saveSharedPre(KEY_ALL_TOPICS, jsonArray.toString());
        } catch (Exception ignore) {
            // NOOP
        }
    }
    
    /**
     * 获取topic列表
     */
    private static synchronized List<String> getTopics(String key) {
        try {
            if (LOG.debugMode) {
                LOG.i("SequenceManager.getTopics enter, key=" + key);
            }
            // A missing key yields "", which makes the JSONArray constructor throw. An absent list
            // and a corrupt list therefore both come back as an empty, modifiable list.
            String topicsJson = getInstance().getSharedPre(key);
            
            List<String> topicList = new ArrayList<String>();
            JSONArray topics = new JSONArray(topicsJson);
            for (int i = 0; i < topics.length(); i++) {
                topicList.add(topics.getString(i));
            }
            
            return topicList;
        } catch (Exception ignore) {
            // NOOP
        }
        return new ArrayList<String>();
    }
    
    /**
     * 保存topic列表
     */
    private static synchronized void saveTopics(String key, String... topics) {
        try {
            // Null or empty input is a no-op and leaves the stored list untouched.
            if (topics == null || topics.length == 0) {
                return;
            }
            if (LOG.debugMode) {
                LOG.i("SequenceManager.saveTopics, key=" + key + ", topics=" + Arrays.asList(topics));
            }
            // Existing entries keep their order and new ones are appended. allTopics is updated as
            // it goes, so duplicates within the arguments are also skipped. For example, stored
            // ["a"] plus ("b","a","b") saves ["a","b"].
            List<String> allTopics = getTopics(key);
            
            JSONArray jsonArray = new JSONArray();
            for (String topic : allTopics) {
                jsonArray.put(topic);
            }
            for (String topic : topics) {
                if (!allTopics.contains(topic)) {
                    jsonArray.put(topic);
                    allTopics.add(topic);
                }
            }
            
            getInstance().saveSharedPre(key, jsonArray.toString());
        } catch (Exception ignore) {
            // NOOP
        }
    }
    
    /**
     * 获取需要初始化的Topic列表
     */
    public static String[] getInitTopic(String... topics) {
        if (topics == null || topics.length == 0) {
            return new String[0];
        }
        if (LOG.debugMode) {
            LOG.i("SequenceManager.getInitTopic, topics=" + Arrays.asList(topics));
        }
        List<String> initTopics = new ArrayList<String>();
        for (int i = 0; i < topics.length; i++) {
            try {
                // A topic needs init when it has no stored entry, or when its entry lacks
                // localSequence (even if remoteSequence is present). A stored entry that fails to
                // parse is skipped, so that topic is not returned.
                String json = getInstance().getSharedPre(topics[i]);
                if (TextUtils.isEmpty(json)) {
                    initTopics.add(topics[i]);
                } else {
                    JSONObject jsonObject = new JSONObject(json);
                    String localSequence = jsonObject.optString(LOCAL_SEQUENCE);
                    if (TextUtils.isEmpty(localSequence)) {
                        initTopics.add(topics[i]);
                    }
                }
            } catch (Exception ignore) {
                // NOOP
            }
        }
        
        return initTopics.toArray(new String[] {});
    }
    
    /**
     * 需要同步的Topic列表
     */
    public static List<SyncTopic> getSyncTopicSequence(String... topics) {
        List<SyncTopic> syncTopics = null;
        if (topics == null || topics.length == 0) {
            syncTopics = new ArrayList<SyncTopic>(0);
        } else {
            if (LOG.debugMode) {
                LOG.i("SequenceManager.getSyncTopicSequence, topics=" + Arrays.asList(topics));
            }
            syncTopics = new ArrayList<SyncTopic>();
            for (int i = 0; i < topics.length; i++) {
                try {
                    String json = getInstance().getSharedPre(topics[i]);
                    
                    if (LOG.debugMode) {
                        LOG.i("SequenceManager.getSyncTopicSequence, json=" + json);
                    }
                    // Topics with no stored entry are left out here; only
                    // getForceSyncTopicSequence turns them into sequence "0".
                    if (TextUtils.isEmpty(json)) {
                        continue;
                    } else {
                        JSONObject jsonObject = new JSONObject(json);
                        SyncTopic syncTopic = new SyncTopic();
                        // The topic name comes from the stored JSON, and an entry without "topic"
                        // throws and is skipped.
                        syncTopic.topic = jsonObject.getString("topic");
                        String localSequence = jsonObject.optString(LOCAL_SEQUENCE);
                        String remoteSequence = jsonObject.optString(REMOTE_SEQUENCE);
                        // Only topics with a known remote sequence are candidates, since without
                        // one there is nothing to compare against.
                        if (!TextUtils.isEmpty(remoteSequence)) {
                            // A remote sequence with no local one means nothing has been received
                            // yet, so the sync starts from "0".
                            if (TextUtils.isEmpty(localSequence)) {
                                syncTopic.sequence = "0";
                            } else {
                                // Sequences are compared as longs. For example, local 5 and remote
                                // 8 gives a SyncTopic with sequence "5", while local 8 and remote
                                // 8 is skipped. A non-numeric value throws NumberFormatException,
                                // which is caught, so that topic is skipped.
                                if (Long.parseLong(localSequence) - Long.parseLong(remoteSequence) >= 0) {
                                    // 如果本地序号不小于远端序号，则不同步
                                    continue;
                                }
                                syncTopic.sequence = localSequence;
                            }
                            syncTopics.add(syncTopic);
                        }
                    }
                } catch (Exception ignore) {
                    // NOOP
                }
            }
            if (LOG.debugMode) {
                LOG.i("SequenceManager.getSyncTopicSequence, syncTopics=" + syncTopics);
            }
        }
        
        return syncTopics;
    }
    
    /**
     * 强制同步的Topic列表，每个topic都会返回，序列号取本地序列号，没有则为0
     */
    public static List<SyncTopic> getForceSyncTopicSequence(String... topics) {
        List<SyncTopic> syncTopics;
        if (topics == null || topics.length == 0) {
            syncTopics = new ArrayList<SyncTopic>(0);
        } else {
            if (LOG.debugMode) {
                LOG.i("SequenceManager.getForceSyncTopicSequence, topics=" + Arrays.asList(topics));
            }
            syncTopics = new ArrayList<SyncTopic>();
            for (int i = 0; i < topics.length; i++) {
                try {
                    SyncTopic syncTopic = new SyncTopic();
                    // The topic name comes from the argument rather than the stored JSON, so each
                    // requested topic is returned unless its stored entry fails to parse.
                    syncTopic.topic = topics[i];
                    String json = getInstance().getSharedPre(topics[i]);
                    
                    if (LOG.debugMode) {
                        LOG.i("SequenceManager.getForceSyncTopicSequence, json=" + json);
                    }
                    if (TextUtils.isEmpty(json)) {
                        // No stored entry, or no localSequence within it, both fall back to "0",
                        // forcing a sync from the start.
                        syncTopic.sequence = "0";
                    } else {
                        JSONObject jsonObject = new JSONObject(json);
                        String localSequence = jsonObject.optString(LOCAL_SEQUENCE);
                        if (TextUtils.isEmpty(localSequence)) {
                            syncTopic.sequence = "0";
                        } else {
                            syncTopic.sequence = localSequence;
                        }
                    }
                    syncTopics.add(syncTopic);
                } catch (Exception ignore) {
                    // NOOP
                }
            }
            if (LOG.debugMode) {
                LOG.i("SequenceManager.getForceSyncTopicSequence, syncTopics=" + syncTopics);
            }
        }
        
        return syncTopics;
    }
    
    /**
     * 保存服务端记录的序号
     */
    public static synchronized void saveRemoteTopicSequence(List<SyncTopic> syncTopics) {
        if (syncTopics == null || syncTopics.size() == 0) {
            return;
        }
        if (LOG.debugMode) {
            LOG.i("SequenceManager.saveRemoteTopicSequence, syncTopics=" + syncTopics);
        }
        for (int i = 0; i < syncTopics.size(); i++) {
            try {
                SyncTopic syncTopic = syncTopics.get(i);
                // Read-modify-write: the existing entry is loaded first so its localSequence
                // survives when only remoteSequence is updated. A malformed entry throws and skips
                // just that topic.
                String json = getInstance().getSharedPre(syncTopic.topic);
                JSONObject jsonObject;
                if (TextUtils.isEmpty(json)) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(json);
                }
                jsonObject.put("topic", syncTopic.topic);
                jsonObject.put(REMOTE_SEQUENCE, syncTopic.sequence);
                getInstance().saveSharedPre(syncTopic.topic, jsonObject.toString());
            } catch (JSONException ignore) {
                //NOOP
            }
        }
    }
    
    /**
     * 保存本地序列号
     */
    public static synchronized void saveLocalTopicSequence(List<SyncTopic> syncTopics) {
        if (syncTopics == null || syncTopics.size() == 0) {
            return;
        }
        if (LOG.debugMode) {
            LOG.i("SequenceManager.saveLocalTopicSequence, syncTopics=" + syncTopics);
        }
        for (int i = 0; i < syncTopics.size(); i++) {
            try {
                SyncTopic syncTopic = syncTopics.get(i);
                // Mirrors saveRemoteTopicSequence: it updates localSequence and keeps any
                // remoteSequence already stored.
                String json = getInstance().getSharedPre(syncTopic.topic);
                JSONObject jsonObject;
                if (TextUtils.isEmpty(json)) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(json);
                }
                jsonObject.put("topic", syncTopic.topic);
                jsonObject.put(LOCAL_SEQUENCE, syncTopic.sequence);
                getInstance().saveSharedPre(syncTopic.topic, jsonObject.toString());
            } catch (JSONException ignore) {
                //NOOP
            }
        }
    }
    
    /**
     * 清除全部数据
     */
    public static synchronized void clear() {
        if (LOG.debugMode) {
            LOG.i("SequenceManager.clear, enter");
            LOG.i("SequenceManager.clear, mSharedPre.getAll:" + (getInstance().mSharedPre == null ? null : getInstance().mSharedPre.getAll()));
        }
        SharedPreferences mSharedPre = getInstance().mSharedPre;
        if (mSharedPre == null) {
            LOG.e("SequenceManager.clear fail, mSharedPre is null");
            return;
        }
        // Removes every key in the file, including both topic lists and the saved app version, not
        // just sequence entries.
        SharedPreferences.Editor editor = mSharedPre.edit();
        editor.clear();
        editor.commit();
    }
    
    /**
     * 清除指定的Topic
     */
    public static synchronized void clearTopics(String... topics) {
        if (topics == null || topics.length == 0) {
            return;
        }
        if (LOG.debugMode) {
            LOG.i("SequenceManager.clearTopics, enter, topics=" + Arrays.asList(topics));
        }
        SharedPreferences mSharedPre = getInstance().mSharedPre;
        if (mSharedPre == null) {
            LOG.e("SequenceManager.clearTopics fail, mSharedPre is null");
            return;
        }
        try {
            SharedPreferences.Editor editor = mSharedPre.edit();
            for (int i = 0; i < topics.length; i++) {
                // Removes only the per-topic sequence entries; the allTopics and noLoginTopics
                // lists are left as they are.
                editor.remove(topics[i]);
            }
            editor.commit();
        } catch (Exception e) {
            LOG.e("SequenceManager.clearTopic fail, topics=" + Arrays.asList(topics), e);
        }
    }
    
    /**
     * 清理需要登录才能获取的Topic，即从全部Topic中剔除无需登录就可以获取的Topic后再清除
     */
    public static synchronized void unbindUser() {
        if (LOG.debugMode) {
            LOG.i("SequenceManager.unbindUser, enter");
            LOG.i("SequenceManager.unbindUser, mSharedPre.getAll:" + (getInstance().mSharedPre == null ? null : getInstance().mSharedPre.getAll()));
        }
        // Topics to clear are all topics minus the no-login ones. removeAll drops every matching
        // occurrence: all [a,b,c] with no-login [b] clears a and c.
        List<String> clearTopics = getAllTopics();
        clearTopics.removeAll(getAllNoLoginTopics());
        
        if (LOG.debugMode) {
            LOG.i("SequenceManager.unbindUser, clear topics:" + clearTopics);
        }
        
        SharedPreferences mSharedPre = getInstance().mSharedPre;
        if (mSharedPre == null) {
            LOG.e("SequenceManager.unbindUser fail, mSharedPre is null");
            return;
        }
        // Only per-topic entries are removed; both topic lists stay stored, so later init checks
        // find these topics missing and select them again.
        SharedPreferences.Editor editor = mSharedPre.edit();
        for (String topic : clearTopics) {
            editor.remove(topic);
        }
        editor.commit();
    }
    
    
    private void saveSharedPre(String key, String value) {
        if (LOG.debugMode) {
            LOG.i("SequenceManager.saveSharedPre, key=" + key + ", value=" + value);
        }
        if (mSharedPre == null) {
            LOG.e("SequenceManager.saveSharedPre fail, mSharedPre is null, key=" + key + ", value=" + value);
            return;
        }
        SharedPreferences.Editor editor = mSharedPre.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning; its boolean success result is not checked.
        editor.commit();
    }
    
    private String getSharedPre(String key) {
        if (mSharedPre == null) {
            LOG.e("SequenceManager.getSharedPre fail, mSharedPre is null, key=" + key);
            return "";
        }
        // "" is the default for a missing key, and callers treat it as absent through
        // TextUtils.isEmpty or a parse failure.
        return mSharedPre.getString(key, "");
    }
    
    
    private void removeSharedPre(String key) {
        // Uses the same null guard as the other helpers: without preferences it only logs and
        // returns.
        if (mSharedPre == null) {
            LOG.e("SequenceManager.removeSharedPre fail, mSharedPre is null, key=" + key);
            return;
        }
        SharedPreferences.Editor editor = mSharedPre.edit();
        editor.remove(key);
        editor.commit();
    }
}
