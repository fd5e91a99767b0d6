// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): which camera scans.
package com.honeywell.barcode;

public enum ActiveCamera {
    FRONT_FACING, REAR_FACING
}
