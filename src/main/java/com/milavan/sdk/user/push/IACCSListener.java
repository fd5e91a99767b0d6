package com.milavan.sdk.user.push;

/**
 * Told of each message pushed to the courier.
 */
public interface IACCSListener {

    /**
     * @param data    the pushed JSON text
     * @param subData the topic it came on
     */
    void onData(String data, String subData) throws Exception;
}
