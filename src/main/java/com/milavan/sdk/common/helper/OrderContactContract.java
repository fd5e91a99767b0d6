package com.milavan.sdk.common.helper;

import java.util.Map;

/**
 * Given by the host app to message or call the receivers of orders itself.
 */
public interface OrderContactContract {

    /**
     * @param action       "sendMessage" or "callPhone"
     * @param orderPhones  the receivers' phones by order id
     */
    void sendMessgaeOrCallPhone(String action, Map<String, String> orderPhones);
}
