// Stand-in for the Alicom RTC calling client. The RTC service is not to be had: the client keeps
// its user id, token source and listeners, and the service never becomes available.
package com.alicom.rtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AlicomRTC {

    private final Context context;
    private final List<ServiceListener> listeners = new ArrayList<>();
    private TokenUpdater tokenUpdater;
    private String userId;

    public AlicomRTC(Context context) {
        this.context = context;
    }

    public void addListener(ServiceListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setTokenUpdater(TokenUpdater tokenUpdater) {
        this.tokenUpdater = tokenUpdater;
    }

    public void initWithUserId(String userId) {
        this.userId = userId;
    }
}
