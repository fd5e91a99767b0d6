// Stand-in for the SinoVoice HCI cloud speech SDK (com.sinovoice.hcicloudsdk): what a recorder
// callback reports.
package com.sinovoice.hcicloudsdk.recorder;

public enum RecorderEvent {
    RECORDER_EVENT_ENGINE_ERROR
}
