// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): whether decoding is limited to a
// window of the frame.
package com.honeywell.barcode;

public enum WindowMode {
    WINDOWING
}
