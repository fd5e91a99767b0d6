// Stand-in for the Huba VoIP media engine (org.huba.mediatest), a native audio (RTP) engine that
// is not here. The engine state is kept and each call is reported as a log line to the
// registered HbMediaNofity; no audio is captured, so there is no local media to offer and
// GetCallSDP() answers an empty SDP, which the app takes as "no voice permission".
package org.huba.mediatest;

public class HbMedia {
    private static HbMediaNofity notify;
    private static boolean initialized;
    private static boolean inCall;
    private static String target = "";
    private static String peerSdp = "";
    private static boolean inputMute;
    private static boolean outputMute;
    private static boolean speaker;
    private static int ecDelayOffsetMs;

    public static void SetNofityHandle(HbMediaNofity handle) {
        notify = handle;
    }

    private static void log(String line) {
        if (notify != null) {
            notify.OnLogOut(line);
        }
    }

    /** 0 once a context was registered, -1 before. */
    public static synchronized int Init() {
        initialized = HbMediaContextRegistry.context != null;
        log("Init " + (initialized ? "ok" : "failed: no context registered"));
        return initialized ? 0 : -1;
    }

    public static synchronized void StartCall(String targetIp) {
        inCall = initialized;
        target = targetIp == null ? "" : targetIp;
        log("StartCall " + target + (inCall ? "" : " ignored: not initialized"));
    }

    public static synchronized void StopCall() {
        inCall = false;
        peerSdp = "";
        log("StopCall");
    }

    /** No audio is captured here, so there is no local media description. */
    public static String GetCallSDP() {
        return "";
    }

    public static synchronized void ModifyCall(String sdp) {
        peerSdp = sdp == null ? "" : sdp;
        log("ModifyCall " + peerSdp.length() + " bytes of peer SDP");
    }

    public static synchronized void SetCallConnected() {
        log("SetCallConnected inCall=" + inCall);
    }

    public static void SetInputMute(boolean mute) {
        inputMute = mute;
    }

    public static void SetOutputMute(boolean mute) {
        outputMute = mute;
    }

    public static void UpdateEarphoneStatus(boolean speakerOn) {
        speaker = speakerOn;
    }

    public static void SetECDelayOffsetMs(int offsetMs) {
        ecDelayOffsetMs = offsetMs;
    }
}
