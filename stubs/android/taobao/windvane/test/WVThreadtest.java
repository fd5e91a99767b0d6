// Stand-in for WindVane's thread test event listener: it does nothing with the events.
package android.taobao.windvane.test;

import android.taobao.windvane.service.WVEventListener;

public class WVThreadtest implements WVEventListener {

    @Override
    public void onEvent(int id, Object... args) {
    }
}
