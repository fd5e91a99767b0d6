/*
 * Wraps an Otto Bus as a lazily created shared instance that any thread may call, while delivering
 * posted events on the main thread. A list of registered objects turns repeated register or
 * unregister calls into no-ops. disposeInstance drops the shared instance, so the next getInstance
 * builds a fresh bus with no registrations.
 */
package com.prisalin.clddst.function.wallet.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : eventbus 消息总线
 * </pre>
 */
public final class YDPBusProvider extends Bus {

    /**
     * This handler is bound to the main looper and is used to move posts made from background
     * threads onto the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static YDPBusProvider mInstance = null;

    // 记录已注册的对象，避免重复注册或注销未注册的对象
    private List objects = new ArrayList<>();

    private YDPBusProvider() {
        // 不限制Bus的调用线程
        super(ThreadEnforcer.ANY);
    }

    public static YDPBusProvider getInstance() {
        if (null == mInstance) {
            mInstance = new YDPBusProvider();
        }
        return mInstance;
    }


    public static void disposeInstance() {
        mInstance = null;
    }

    /**
     * override  主要是为了 把post 分发到UI线程
     *
     * @param event 事件
     */
    @Override
    public void post(final Object event) {
        // On the main thread the event goes straight to Otto. Otherwise it is queued on the main
        // handler, and post runs again there and takes the first branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    post(event);
                }
            });
        }
    }

    @Override
    public void register(Object object) {

        // The membership check uses contains, so two objects that are equal by equals count as the
        // same registration.
        if (!objects.contains(object)) {
            objects.add(object);
            super.register(object);
        }
    }

    @Override
    public void unregister(Object object) {

        if (objects.contains(object)) {
            objects.remove(object);
            super.unregister(object);
        }
    }
}
