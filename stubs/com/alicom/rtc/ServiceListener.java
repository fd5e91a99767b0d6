// Stand-in for the Alicom RTC SDK's service state listener.
package com.alicom.rtc;

public interface ServiceListener {

    void onServiceAvailable();

    void onServiceUnavailableWithErrorCode(int errorCode, String errorInfo, boolean isRelease);
}
