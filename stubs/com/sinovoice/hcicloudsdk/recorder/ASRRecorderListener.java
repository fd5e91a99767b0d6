// Stand-in for the SinoVoice HCI cloud speech SDK (com.sinovoice.hcicloudsdk): callbacks of a
// recording and recognition session.
package com.sinovoice.hcicloudsdk.recorder;

import com.sinovoice.hcicloudsdk.common.asr.AsrRecogResult;

public interface ASRRecorderListener {
    void onRecorderEventStateChange(RecorderEvent event);

    void onRecorderEventRecogFinsh(RecorderEvent event, AsrRecogResult result);

    void onRecorderEventRecogProcess(RecorderEvent event, AsrRecogResult result);

    void onRecorderEventError(RecorderEvent event, int errorCode);

    void onRecorderRecording(byte[] data, int volume);
}
