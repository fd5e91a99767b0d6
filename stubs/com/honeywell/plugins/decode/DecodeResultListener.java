// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): receives the results of each decode.
package com.honeywell.plugins.decode;

import com.honeywell.barcode.HSMDecodeResult;

public interface DecodeResultListener {
    void onHSMDecodeResult(HSMDecodeResult[] results);
}
