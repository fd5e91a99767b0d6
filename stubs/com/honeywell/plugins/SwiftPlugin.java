// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): a plug-in that follows the camera
// frames and decode outcomes. Subclasses override what they need.
package com.honeywell.plugins;

import com.honeywell.barcode.HSMDecodeResult;

public abstract class SwiftPlugin {
    protected void onStart() {
    }

    protected void onStop() {
    }

    protected void onImage(byte[] image, int width, int height) {
    }

    protected void onDecode(HSMDecodeResult[] results) {
    }

    protected void onDecodeFailed() {
    }
}
