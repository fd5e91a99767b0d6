// Stand-in for the SinoVoice HCI cloud speech SDK (com.sinovoice.hcicloudsdk): when the local
// authorisation expires, in seconds since 1970.
package com.sinovoice.hcicloudsdk.common;

public class AuthExpireTime {
    private long expireTime;

    public long getExpireTime() {
        return expireTime;
    }
}
