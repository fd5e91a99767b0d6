// Stand-in for the Baidu Location SDK's listener: receives the fixes a LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    default void onReceivePoi(BDLocation location) {
    }
}
