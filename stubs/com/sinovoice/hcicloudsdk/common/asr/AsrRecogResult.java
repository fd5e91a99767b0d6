// Stand-in for the SinoVoice HCI cloud speech SDK (com.sinovoice.hcicloudsdk): the candidates of
// one recognition.
package com.sinovoice.hcicloudsdk.common.asr;

import java.util.ArrayList;

public class AsrRecogResult {
    private final ArrayList<AsrRecogItem> recogItemList = new ArrayList<>();

    public ArrayList<AsrRecogItem> getRecogItemList() {
        return recogItemList;
    }
}
