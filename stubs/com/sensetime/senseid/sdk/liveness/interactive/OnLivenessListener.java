// Stand-in for the SenseTime SenseID interactive liveness SDK (com.sensetime.senseid): callbacks of
// a liveness check.
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceOcclusion;

import java.util.List;

public interface OnLivenessListener {
    void onInitialized();

    void onStatusUpdate(int status, FaceOcclusion faceOcclusion, int tooClose);

    void onError(ResultCode code);

    void onDetectOver(ResultCode code, byte[] result, List<byte[]> images);

    void onAligned();

    void onMotionSet(int index, int sequence);
}
