// Stand-in for the SenseTime SenseID interactive liveness SDK (com.sensetime.senseid): the liveness
// engine. It runs only with a licence checked by the vendor's licence code, which is not here: init
// reports a missing licence or model file, or else ERROR_LICENSE_INVALID, to the listener's
// onError, and start does nothing until an init succeeded (never).
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.io.File;

public class InteractiveLivenessApi {
    public static void init(Context context, String licensePath, String modelPath, OnLivenessListener l) {
        ResultCode code;
        if (!new File(licensePath).isFile()) {
            code = ResultCode.ERROR_LICENSE_FILE_NOT_FOUND;
        } else if (!new File(modelPath).isFile()) {
            code = ResultCode.ERROR_MODEL_FILE_NOT_FOUND;
        } else {
            code = ResultCode.ERROR_LICENSE_INVALID;
        }
        if (l != null) {
            l.onError(code);
        }
    }

    /** Starts (or restarts with the motion sequence) a check: nothing runs without a successful init. */
    public static void start(int[] sequences, int difficulty) {
    }
}
