// Stand-in for the Baidu Map SDK's indoor place result (no such search is made).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
