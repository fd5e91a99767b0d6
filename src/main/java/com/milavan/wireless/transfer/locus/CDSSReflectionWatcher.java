package com.milavan.wireless.transfer.locus;

import com.milavan.wireless.locus.transfer.ITransferCallback;
import com.milavan.wireless.locus.transfer.ITransferWatcher;
import com.milavan.wireless.locus.util.LogUtil;
import com.milavan.wireless.reflection.BaseInvocationHandler;
import com.milavan.wireless.reflection.ReflectionUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 经 CDSS 上传轨迹：通过反射调用 CDSS.request，结果由注册在 Topic 上的 ChannelResponseListener 代理返回。
 * 应用中没有 CDSS 时 isValid 为 false
 */
public class CDSSReflectionWatcher implements ITransferWatcher {

    private static final String TAG = "CDSSReflectionWatcher";

    static final String CDSS_CLASS = "com.milavan.wireless.cdss.CDSS";

    static final String CDSS_CONTEXT_CLASS = "com.milavan.wireless.cdss.CDSSContext";

    private static final String LISTENER_CLASS = "com.milavan.wireless.cdss.core.listener.ChannelResponseListener";

    private ITransferCallback callback;

    private ResponseHandler handler;

    private final Set<String> listenedTopics = new HashSet<>();

    public boolean isValid() {
        return ReflectionUtil.getClassByName(CDSS_CLASS).isSuccess()
                && ReflectionUtil.getClassByName(LISTENER_CLASS).isSuccess();
    }

    @Override
    public synchronized void init() {
        if (handler == null) {
            handler = new ResponseHandler(this);
        }
    }

    @Override
    public String getUserId() {
        return getCDSSUserId();
    }

    static String getCDSSUserId() {
        ReflectionUtil.Result result = ReflectionUtil.getStaticFieldValue(CDSS_CONTEXT_CLASS, "userId");
        return result.isSuccess() ? (String) result.getObjResult() : null;
    }

    @Override
    public synchronized void setCallback(ITransferCallback callback) {
        this.callback = callback;
    }

    synchronized ITransferCallback getCallback() {
        return callback;
    }

    @Override
    public void notifyUpload(String topic, String data, String requestId) {
        init();
        registerListener(topic);
        ReflectionUtil.Result result = ReflectionUtil.exeStaticMethod(CDSS_CLASS, "request",
                new Object[]{topic, data, requestId}, new Class[]{String.class, String.class, String.class});
        if (!result.isSuccess()) {
            LogUtil.e(TAG, "CDSS.request fail: " + result.getErrorMessage());
            ITransferCallback cb = getCallback();
            if (cb != null) {
                cb.onFail(result.getErrorMessage(), topic, requestId, data);
            }
        }
    }

    private synchronized void registerListener(String topic) {
        if (topic == null || listenedTopics.contains(topic) || handler.getProxyObject() == null) {
            return;
        }
        ReflectionUtil.Result result = ReflectionUtil.exeStaticMethod(CDSS_CLASS, "addChannelResponseListener",
                new Object[]{topic, handler.getProxyObject()}, new Class[]{String.class, handler.getProxyClass()});
        if (result.isSuccess()) {
            listenedTopics.add(topic);
        } else {
            LogUtil.e(TAG, "CDSS.addChannelResponseListener fail: " + result.getErrorMessage());
        }
    }

    /**
     * ChannelResponseListener 的代理实现
     */
    public static class ResponseHandler extends BaseInvocationHandler {
        private final CDSSReflectionWatcher watcher;

        public ResponseHandler(CDSSReflectionWatcher watcher) {
            super(LISTENER_CLASS);
            this.watcher = watcher;
        }

        public void onSuccess(String topic, String requestId, String response) {
            ITransferCallback cb = watcher.getCallback();
            if (cb != null) {
                cb.onSuccess(topic, requestId, response);
            }
        }

        public void onFail(String topic, String errorCode, String requestId, String response) {
            ITransferCallback cb = watcher.getCallback();
            if (cb != null) {
                cb.onFail(errorCode, topic, requestId, response);
            }
        }
    }
}
