package com.milavan.wireless.cdss.core.facade;

import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.SequenceManager;
import com.milavan.wireless.cdss.core.UpwardSync;

import java.util.List;

/**
 * 用户绑定与解绑
 */
public class BusinessFacade {

    /**
     * 绑定用户后在 CDSS 线程重新初始化全部已订阅的 Topic
     */
    public static void asyncInitOnBindUser() {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                List<String> topics = SequenceManager.getAllTopics();
                UpwardSync.init(topics.toArray(new String[topics.size()]));
            }
        });
    }

    /**
     * 清除需要登录的 Topic 的同步序号
     */
    public static void unbindUser() {
        SequenceManager.unbindUser();
    }
}
