/*
 * Bridges CDSS data topics to a DoradoReceiver. initialize registers listeners on the message and
 * conversation topics and a refresh listener on the phrase topic, then registers all three topics
 * with CDSS through initTopics. Each successful update is converted by parse into DoradoData rows
 * and handed to the receiver. Both listeners share the receiver reference, and once recycle nulls
 * it, later updates are only logged as warnings.
 */
package com.milavan.wireless.im.module.channel;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.DataUpdateListener;
import com.milavan.wireless.cdss.DataUpdateRefreshListener;
import com.milavan.wireless.cdss.protocol.model.DataRowDO;
import com.milavan.wireless.cdss.protocol.model.UpdateInfoDO;
import com.milavan.wireless.im.support.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoradoChannelModule implements IChannelModule {

    private static final String DORADO_MESSAGE_TOPIC = "guoguo_im_message";

    private static final String DORADO_CONVERSATION_TOPIC = "guoguo_im_conversation";

    private static final String DORADO_PHRASE_TOPIC = "guoguo_im_usual";

    private static final String TAG = DoradoChannelModule.class.getSimpleName();

    /**
     * Set in the constructor and cleared by recycle; the listeners read it on every update, so
     * they check it for null before forwarding.
     */
    private DoradoReceiver receiver;

    private L log;

    public DoradoChannelModule(@NonNull DoradoReceiver receiver, L log) {
        this.receiver = receiver;
        this.log = log;
    }

    @Override
    public boolean initialize(Map<String, Object> params) {
        // Only a publishType of success reaches parse; onInfo is dropped without logging, and any
        // other value, including null or empty, logs a warning. Parsed rows go to
        // onMessageReceived.
        CDSS.addDataUpdateListener(DORADO_MESSAGE_TOPIC, new DataUpdateListener() {
            @Override
            public void onUpdate(String publishType, UpdateInfoDO updateInfoDO) {
                if (!TextUtils.isEmpty(publishType) && "onInfo".equals(publishType)) {
                    return;
                }
                if (TextUtils.isEmpty(publishType) || !"success".equals(publishType)) {
                    log.w("MilavanIM", "No message updated from Dorado.");
                    return;
                }
                List<DoradoData> data = parse(updateInfoDO);
                if (data == null || receiver == null) {
                    log.w("MilavanIM", "No message updated from Dorado.");
                    return;
                }
                receiver.onMessageReceived(data);
            }
        });
        // Same filtering as the message listener, but the rows are routed to
        // onConversationReceived.
        CDSS.addDataUpdateListener(DORADO_CONVERSATION_TOPIC, new DataUpdateListener() {
            @Override
            public void onUpdate(String publishType, UpdateInfoDO updateInfoDO) {
                if (!TextUtils.isEmpty(publishType) && "onInfo".equals(publishType)) {
                    return;
                }

                if (TextUtils.isEmpty(publishType) || !"success".equals(publishType)) {
                    log.w("MilavanIM", "No conversation updated from Dorado.");
                    return;
                }

                List<DoradoData> data = parse(updateInfoDO);

                if (data == null || receiver == null) {
                    log.w("MilavanIM", "No conversation updated from Dorado.");
                    return;
                }
                receiver.onConversationReceived(data);
            }
        });
        // The phrase topic gets no data listener; its refresh callback only logs, and refreshTime
        // reports 2000 to CDSS.
        CDSS.addUpdateRefreshListener(DORADO_PHRASE_TOPIC, new DataUpdateRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "dorado refresh event.");
            }

            @Override
            public int refreshTime() {
                return 2 * 1000;
            }
        });
        // Runs after all listeners are added; nothing here checks a result, so initialize always
        // returns true.
        initTopics();
        Log.i(TAG, "IM topics initialized.");
        return true;
    }

    /**
     * Returns null rather than an empty list when there is no update or no rows, which the
     * listeners treat as nothing to deliver. Otherwise each DataRowDO becomes one DoradoData in
     * the same order, carrying the raw payload string, the uuid, localId as the unique key and the
     * method code that the receiver later filters on.
     */
    private List<DoradoData> parse(UpdateInfoDO updateInfoDO) {
        List<DoradoData> dorado;
        if (updateInfoDO == null || updateInfoDO.getChildList() == null || updateInfoDO.getChildList().size() <= 0) {
            return null;
        }
        dorado = new ArrayList<>();
        for (DataRowDO row : updateInfoDO.getChildList()) {
            DoradoData data = new DoradoData();
            data.setMessage(row.data);
            data.setUuid(row.uuid);
            data.setMsgUniqueKey(row.localId);
            data.setMethod(row.method);
            dorado.add(data);
        }
        return dorado;
    }

    @Override
    public void initTopics() {
        CDSS.initTopics(DORADO_MESSAGE_TOPIC, DORADO_CONVERSATION_TOPIC, DORADO_PHRASE_TOPIC);
    }

    @Override
    public void recycle() {
        // Only drops the receiver; the CDSS listeners stay registered and simply stop forwarding.
        this.receiver = null;
    }
}
