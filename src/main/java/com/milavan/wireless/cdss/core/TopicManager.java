package com.milavan.wireless.cdss.core;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.Topic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 订阅的 Topic 及版本；名称同时记入 SequenceManager 的全部 Topic 列表
 */
public class TopicManager {

    private static final TopicManager INSTANCE = new TopicManager();

    private final Map<String, Topic> topics = new ConcurrentHashMap<String, Topic>();

    public static TopicManager getInstance() {
        return INSTANCE;
    }

    private TopicManager() {
    }

    /**
     * 载入之前订阅过的 Topic
     */
    public void init() {
        for (String name : SequenceManager.getAllTopics()) {
            if (!topics.containsKey(name)) {
                topics.put(name, new Topic(name, CDSSContext.defaultTopicVersion));
            }
        }
    }

    public void saveTopic(Topic topic) {
        topics.put(topic.name, topic);
        SequenceManager.saveAllTopics(topic.name);
    }

    public Topic getTopic(String name) {
        return name == null ? null : topics.get(name);
    }

    /**
     * 清除全部 Topic 及其同步序号
     */
    public void clear() {
        topics.clear();
        SequenceManager.clear();
    }
}
