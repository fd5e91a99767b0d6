package com.milavan.wireless.im.ui.emoticon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 基础表情表，由应用按顺序注册
 */
public class EmoticonFactory {

    private static final EmoticonFactory INSTANCE = new EmoticonFactory();

    private final List<Emoticon> baseEmoticons = new ArrayList<>();

    public static EmoticonFactory getInstance() {
        return INSTANCE;
    }

    private EmoticonFactory() {
    }

    public synchronized void register(Emoticon emoticon) {
        baseEmoticons.add(emoticon);
    }

    public synchronized List<Emoticon> getBaseEmoticons() {
        return Collections.unmodifiableList(new ArrayList<>(baseEmoticons));
    }

    /**
     * 文字对应的表情，没有时为 null
     */
    public synchronized Emoticon find(String text) {
        for (Emoticon emoticon : baseEmoticons) {
            if (emoticon.getText().equals(text)) {
                return emoticon;
            }
        }
        return null;
    }
}
