// Stand-in for the SenseTime SenseID interactive liveness SDK (com.sensetime.senseid): which parts
// of the face are covered (0 unknown, 1 not covered, 2 covered).
package com.sensetime.senseid.sdk.liveness.interactive.type;

public class FaceOcclusion {
    private int browOcclusionState;
    private int eyeOcclusionState;
    private int noseOcclusionState;
    private int mouthOcclusionState;

    public int getBrowOcclusionState() {
        return browOcclusionState;
    }

    public int getEyeOcclusionState() {
        return eyeOcclusionState;
    }

    public int getNoseOcclusionState() {
        return noseOcclusionState;
    }

    public int getMouthOcclusionState() {
        return mouthOcclusionState;
    }
}
