// Stand-in for the SinoVoice HCI cloud speech SDK (com.sinovoice.hcicloudsdk): the parameters of
// one recognition session.
package com.sinovoice.hcicloudsdk.common.asr;

import com.sinovoice.hcicloudsdk.common.HciParam;

public class AsrConfig extends HciParam {
}
