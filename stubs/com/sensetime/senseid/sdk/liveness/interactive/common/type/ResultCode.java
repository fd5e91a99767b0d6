// Stand-in for the SenseTime SenseID interactive liveness SDK (com.sensetime.senseid): outcome
// codes.
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

public enum ResultCode {
    OK, ERROR_LICENSE_FILE_NOT_FOUND, ERROR_MODEL_FILE_NOT_FOUND, ERROR_LICENSE_INVALID
}
