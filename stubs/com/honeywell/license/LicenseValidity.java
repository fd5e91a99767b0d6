// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): the two values the licence library
// reports for the time left on a licence.
package com.honeywell.license;

public class LicenseValidity {
    private final int remaining;
    private final int unit;

    public LicenseValidity(int remaining, int unit) {
        this.remaining = remaining;
        this.unit = unit;
    }
}
