/*
 * Callback that receives a scan result as a query string.
 */
package com.prisalin.ralvodex.common.scanner.zbar;

public interface ScanFragmentListener {
    void processScanResult(String queryStr);
}
