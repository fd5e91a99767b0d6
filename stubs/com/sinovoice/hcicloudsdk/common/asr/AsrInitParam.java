// Stand-in for the SinoVoice HCI cloud speech SDK (com.sinovoice.hcicloudsdk): the ASR engine
// initialisation parameters.
package com.sinovoice.hcicloudsdk.common.asr;

import com.sinovoice.hcicloudsdk.common.HciParam;

public class AsrInitParam extends HciParam {
}
