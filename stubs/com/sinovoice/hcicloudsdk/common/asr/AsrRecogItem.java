// Stand-in for the SinoVoice HCI cloud speech SDK (com.sinovoice.hcicloudsdk): one recognition
// candidate.
package com.sinovoice.hcicloudsdk.common.asr;

public class AsrRecogItem {
    private String recogResult;

    public String getRecogResult() {
        return recogResult;
    }
}
