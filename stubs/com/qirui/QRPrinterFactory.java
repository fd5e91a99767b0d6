// Stand-in for the Qirui printer adapter that the courier SDK registers by model name with its
// Bluetooth printer manager. The app only constructs it with a context and the model name.
package com.qirui;

import android.content.Context;

public class QRPrinterFactory {
    public QRPrinterFactory(Context context, String model) {
    }
}
