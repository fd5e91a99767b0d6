package com.milavan.wireless.im.phrase;

/**
 * 一条常用语
 */
public class FavoritePhrase {

    public long usualId;

    public String content;
}
