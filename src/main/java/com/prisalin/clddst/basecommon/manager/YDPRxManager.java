package com.prisalin.clddst.basecommon.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 按页面管理 Rx 订阅，页面销毁时统一取消。标签为页面类名；传入页面对象时取其类名
 */
public class YDPRxManager {
    private static YDPRxManager mInstance;
    private final Map<String, List<Subscription>> mSubscriptions = new HashMap<>();

    public static synchronized YDPRxManager getInstance() {
        if (mInstance == null) {
            mInstance = new YDPRxManager();
        }
        return mInstance;
    }

    private static String key(Object tag) {
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public synchronized void register(Object tag, Subscription subscription) {
        if (tag == null || subscription == null) {
            return;
        }
        List<Subscription> list = mSubscriptions.get(key(tag));
        if (list == null) {
            list = new ArrayList<>();
            mSubscriptions.put(key(tag), list);
        }
        list.add(subscription);
    }

    /**
     * 取消并移除该标签下的全部订阅
     */
    public synchronized void unRegister(Object tag) {
        if (tag == null) {
            return;
        }
        List<Subscription> list = mSubscriptions.remove(key(tag));
        if (list != null) {
            for (Subscription subscription : list) {
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }
}
