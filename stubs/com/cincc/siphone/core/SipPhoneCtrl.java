// Stand-in for the CINCC SIP phone SDK (com.cincc.siphone): the phone. Settings are kept in
// SipCoreCenter's SipConfig. There is no SIP stack or server here: a call is written to the SDK
// log ("sip-sdk-log.txt" in the app's files dir, while the file flag is set) as the request the
// phone would send, and then ends in CallState.Error, reported to the registered IEvent.
package com.cincc.siphone.core;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class SipPhoneCtrl {
    public interface IEvent {
        void onRegistrationStateChanged(SipCoreEvent.RegistrationState state, String message);

        void onCallStateChanged(SipCoreCall call, SipCoreEvent.CallState state, String message);

        void onMediaStatics(SipCoreEvent.VedioInfo info);

        void onCallStatistics(SipCoreEvent.CallStatictics statistics);

        void onMessage(int type, String body);

        void onDebugEvent(String type, String text);

        void onMediaConsultation(String tid, String filePullInfo);
    }

    public static final String LOG_FILE = "sip-sdk-log.txt";
    private static final SipPhoneCtrl INSTANCE = new SipPhoneCtrl();

    Context context;
    private IEvent event;
    private boolean initialized;
    private int traceFlag;
    private int fileFlag;
    private boolean agc;
    private boolean ec;
    private boolean ns;
    private boolean sipService;
    private int defaultCodec;
    private boolean autoRegister;

    public static SipPhoneCtrl Instance() {
        return INSTANCE;
    }

    public String GetVersion() {
        return "siphone stand-in 1.0";
    }

    private SipCoreCenter.SipConfig config() {
        return SipCoreCenter.instance().GetSipConfig();
    }

    public void SetNumber(String number) {
        config().number = number;
    }

    public void SetAuthName(String authName) {
        config().authName = authName;
    }

    public void SetPassWord(String password) {
        config().password = password;
    }

    public void SetDomain(String domain) {
        config().domain = domain;
    }

    public void SetServer(String server) {
        config().server = server;
    }

    public void SetServerPort(int port) {
        config().serverPort = port;
    }

    public void SetTraceFlag(int flag) {
        traceFlag = flag;
    }

    /** Non-zero writes the SDK log file. */
    public void SetFileFlag(int flag) {
        fileFlag = flag;
    }

    public void setAgcEnable(boolean enable) {
        agc = enable;
    }

    public void setEcEnable(boolean enable) {
        ec = enable;
    }

    public void setNsEnable(boolean enable) {
        ns = enable;
    }

    public void SetSipService(boolean enable) {
        sipService = enable;
    }

    public void SetDefaultCodec(int payloadType) {
        defaultCodec = payloadType;
    }

    public void SetAutoRegister(boolean enable) {
        autoRegister = enable;
    }

    public void RegisterEvent(IEvent event) {
        this.event = event;
    }

    /** Needs the number, server and port; with auto registration the registration fails (no server). */
    public boolean Initial(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SipCoreCenter.SipConfig c = config();
        initialized = c.number != null && !c.number.isEmpty() && c.server != null && !c.server.isEmpty()
                && c.serverPort > 0;
        log("INIT " + c.number + "@" + c.server + ":" + c.serverPort + " codec=" + defaultCodec + " agc=" + agc
                + " ec=" + ec + " ns=" + ns + " service=" + sipService + " trace=" + traceFlag + " -> " + initialized);
        if (initialized && autoRegister) {
            log("REGISTER sip:" + c.number + "@" + c.domain + " -> no SIP server");
            if (event != null) {
                event.onRegistrationStateChanged(SipCoreEvent.RegistrationState.RegistrationFailed, "no SIP server");
            }
        }
        return initialized;
    }

    public void UnInitial() {
        initialized = false;
        log("UNINIT");
    }

    public boolean DoCall(String number, String header) {
        if (!initialized) {
            return false;
        }
        SipCoreCenter.SipConfig c = config();
        log("INVITE sip:" + number + "@" + c.domain + " via " + c.server + ":" + c.serverPort + " [" + header + "]");
        SipCoreCall call = new SipCoreCall(number);
        if (event != null) {
            event.onCallStateChanged(call, SipCoreEvent.CallState.Error, "no SIP server");
        }
        return false;
    }

    /** No call is ever up (see DoCall), so there is nothing to hang up. */
    public void Disconnect() {
        log("DISCONNECT");
    }

    public void SendDtmf(int digit) {
        log("DTMF " + digit);
    }

    /** There is no log server here: nothing is uploaded. */
    public void UploadLog(String host, int port, Context context) {
        log("UPLOADLOG " + host + ":" + port + " -> no log server");
    }

    /** Appends one line to the SDK log in the app's files dir while the file flag is set. */
    void log(String line) {
        if (fileFlag == 0 || context == null) {
            return;
        }
        try (OutputStream out = context.openFileOutput(LOG_FILE, Context.MODE_APPEND)) {
            out.write((SipCoreUtils.GetFormatCurrentTime("yyyy-MM-dd HH:mm:ss") + " " + line + "\n")
                    .getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }
}
