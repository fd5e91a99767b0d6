// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): the Digimarc (watermark) decoder's
// licence flag. There is no watermark engine here; the flag only records the last licence result
// (1 = licensed).
package com.honeywell.digimarc;

public class DigimarcDecodeManager {
    private static final DigimarcDecodeManager INSTANCE = new DigimarcDecodeManager();

    private int licenseFlag;

    public static DigimarcDecodeManager getInstance() {
        return INSTANCE;
    }

    public void SetDigimarcLicenseFlag(int flag) {
        licenseFlag = flag;
    }

    public void ResetDigimarcLicenseFlag() {
        licenseFlag = 0;
    }
}
