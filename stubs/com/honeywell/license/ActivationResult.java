// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): outcome of a licence call. The
// licence library answers 1 for success; there is no licence library or server here, so no call
// returns 1 and activation always ends as a failure.
package com.honeywell.license;

public enum ActivationResult {
    SUCCESS, FAILED_BLANK_ID, FAILED_UNKNOWN;

    public static ActivationResult fromInt(int code) {
        return code == 1 ? SUCCESS : FAILED_UNKNOWN;
    }
}
