// Stand-in for the SinoVoice HCI cloud speech SDK (com.sinovoice.hcicloudsdk): the system
// initialisation parameters.
package com.sinovoice.hcicloudsdk.common;

public class InitParam extends HciParam {
}
