// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): result codes (this stand-in's
// numbering).
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** The engine is not registered for this app (no application id was given to the SDK). */
    public static final int ERROR_ENGINE_NOT_REGISTERED = 1;
}
