// Stand-in for the ZBar native decoder build (com.dtr.zbar.build.ZBarDecoder): decodes a barcode
// from the luminance (first width*height bytes, one byte a pixel, as in NV21 camera frames) of a
// camera frame with the served ZXing core. Returns the text, or null when no barcode is found.
package com.dtr.zbar.build;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

public class ZBarDecoder {

    public String decodeRaw(byte[] data, int width, int height) {
        return decodeCrop(data, width, height, 0, 0, width, height);
    }

    /** Searches only the cropWidth x cropHeight area at (left, top). */
    public String decodeCrop(byte[] data, int width, int height, int left, int top, int cropWidth, int cropHeight) {
        try {
            LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, cropWidth,
                    cropHeight, false);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        }
    }
}
