// Stand-in for the Baidu Map SDK's nearby search ordering.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive, distance_from_near_to_far
}
