// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): callback of the asynchronous licence
// calls.
package com.honeywell.license;

public interface ActivationResponseListener {
    void onActivationComplete(ActivationResult result);
}
