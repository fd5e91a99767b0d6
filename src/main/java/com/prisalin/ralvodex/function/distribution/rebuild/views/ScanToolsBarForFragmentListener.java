/*
 * Callback for the 0–3 position ScanFuncToolBar applies, registered through
 * setScanFragmentListener.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.views;

public interface ScanToolsBarForFragmentListener {
    void selectPos(int pos);
}
