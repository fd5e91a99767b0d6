/*
 * Callback for the 0–3 position ScanFuncToolBar applies, registered through setSelectListener.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.views;

public interface ScanToolsBarSelectListener {
    void selectPos(int pos);
}
