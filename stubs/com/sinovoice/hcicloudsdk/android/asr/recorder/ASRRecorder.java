// Stand-in for the SinoVoice HCI cloud speech SDK (com.sinovoice.hcicloudsdk): records speech and
// has the cloud engine recognise it. The engine only runs with an authorisation, which is always
// refused here (see HciCloudSys), so start() reports an engine error to the listener and the
// recorder stays idle.
package com.sinovoice.hcicloudsdk.android.asr.recorder;

import com.sinovoice.hcicloudsdk.api.HciCloudSys;
import com.sinovoice.hcicloudsdk.recorder.ASRRecorderListener;
import com.sinovoice.hcicloudsdk.recorder.RecorderEvent;

public class ASRRecorder {
    public static final int STATE_NOT_INIT = 0;
    public static final int STATE_IDLE = 1;

    private ASRRecorderListener listener;
    private int state = STATE_NOT_INIT;

    public void init(String initConfig, String sessionConfig, String grammar, ASRRecorderListener listener) {
        this.listener = listener;
        state = HciCloudSys.isInitialized() ? STATE_IDLE : STATE_NOT_INIT;
    }

    public int getRecorderState() {
        return state;
    }

    public void start(String config) {
        if (listener != null) {
            listener.onRecorderEventError(RecorderEvent.RECORDER_EVENT_ENGINE_ERROR, HciCloudSys.ERR_AUTH_REFUSED);
        }
    }

    public void cancel() {
    }

    public void release() {
        listener = null;
        state = STATE_NOT_INIT;
    }
}
