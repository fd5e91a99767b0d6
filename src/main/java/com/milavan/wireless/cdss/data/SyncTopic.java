package com.milavan.wireless.cdss.data;

/**
 * Topic 与其同步序号
 */
public class SyncTopic {

    public String topic;

    public String sequence;

    public SyncTopic() {
    }

    public SyncTopic(String topic, String sequence) {
        this.topic = topic;
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return "SyncTopic{topic='" + topic + "', sequence='" + sequence + "'}";
    }
}
