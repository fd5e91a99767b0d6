// Stand-in for the Wukong IM SDK's custom push item: its raw content.
package com.alibaba.wukong.push;

public class CustomData {

    private final byte[] content;

    public CustomData(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }
}
