// Stand-in for an obfuscated alias of greenrobot EventBus: hands on to EventBus.getDefault().
package org.greenrobot.eventbus;

public final class c {

    private c() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
