package com.milavan.sdk.im.read;

/**
 * The answer to marking messages read.
 */
public class ReadResponse {
    public boolean result;
}
