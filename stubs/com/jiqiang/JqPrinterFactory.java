// Stand-in for the JQ (Jiqiang) printer adapter that the courier SDK registers by model name with
// its Bluetooth printer manager. The app only constructs it; nothing else of it is called yet.
package com.jiqiang;

public class JqPrinterFactory {
}
