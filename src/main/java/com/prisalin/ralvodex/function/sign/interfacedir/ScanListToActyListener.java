/*
 * A single callback that carries the complete current ScanModel list rather than just a count.
 */
package com.prisalin.ralvodex.function.sign.interfacedir;

import com.prisalin.ralvodex.common.bean.model.ScanModel;

import java.util.List;

/**
 * 数量变化时回调。
 */
public interface ScanListToActyListener {
    void changeCount(List<ScanModel> databaseList);
}
