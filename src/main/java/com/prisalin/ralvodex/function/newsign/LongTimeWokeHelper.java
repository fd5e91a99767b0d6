/*
 * Runs a caller-supplied Observable on the IO scheduler and delivers its signals on the Android
 * main thread. When the stream completes, it tells the one registered callback, passing the
 * caller's tag. Every subscription's Disposable goes into one shared CompositeDisposable, so
 * clearLongTimeWork cancels all pending tasks at once. Emitted values and errors are ignored, so
 * only completion reaches the callback.
 */
package com.prisalin.ralvodex.function.newsign;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述:耗时任务
 */

public class LongTimeWokeHelper {
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * The callback is read when a stream completes, not when it starts, so setting a new one
     * affects every task still running.
     */
    public void  setLongTimeWokeHelper(afterAsyncTask mAfterAsyncTask )
    {
        this.mAfterAsyncTask = mAfterAsyncTask;
    }
    private  afterAsyncTask mAfterAsyncTask;
    public interface afterAsyncTask{
        void afterLongTimgWork(String tag);
    }
    public void startAsyncTask(final String tag, Observable mObservable) {
        final  Observer mObserver = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                if(mCompositeDisposable!=null) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(Object value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // A stream that ends in onError never reaches this point, so its tag is never
                // reported.
                if(mAfterAsyncTask!=null){
                    mAfterAsyncTask.afterLongTimgWork(tag);
                }
            }
        };
        mObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    /**
     * 做取消订阅的释放事件
     */
    public void clearLongTimeWork() {
        if (mCompositeDisposable != null) {
            // clear() disposes the current subscriptions but leaves the container usable, so
            // startAsyncTask can still be called afterwards.
            mCompositeDisposable.clear();
        }
    }
}
