package com.prisalin.ralvodex.common.utils.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 线程切换
 */
public class RxUtils {

    /**
     * 在 IO 线程执行，在主线程接收结果
     */
    public static <T> ObservableTransformer<T, T> applyIO2MainThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
