/*
 * Requests freight quotes for a list of items, with bursts of calls collapsed into one request.
 * Each list passed to the public getFteightHttp goes into a PublishSubject. A request is sent only
 * after 500 ms pass without a newer list. The "C390" HTTP call runs as an io-scheduler observable,
 * and its successful response reaches showSearchResult on the main thread. Outcomes are reported
 * through the OnGetFreightLister set with setModifyOrderTypeLister.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.order.request.GetFreightReq;
import com.prisalin.ralvodex.receiveModule.order.response.GetFreightRes;
import com.prisalin.ralvodex.receiveModule.view.CursorEndEditText;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 获取运费
 */
public class GetFreightManager {

    private CompositeDisposable mCompositeDisposable;
    private PublishSubject<List<GetFreightReq.GetFreightRequest.DataBean>> mPublishSubject;
    private DisposableObserver<GetFreightRes> mDisposableObserver;
    private OnGetFreightLister lister;
    private final BaseActivity mContext;


    public GetFreightManager(BaseActivity context) {
        this.mContext = context;
        initGetHttp();
    }

    /**
     * Only pushes the list into the subject. Several calls within 500 ms result in a single
     * request carrying the last list.
     */
    public void getFteightHttp(List<GetFreightReq.GetFreightRequest.DataBean> dataBeanList, CursorEndEditText userId) {
        mPublishSubject.onNext(dataBeanList);
    }

    private void initGetHttp() {
        mPublishSubject = PublishSubject.create();
        mDisposableObserver = new DisposableObserver<GetFreightRes>() {
            @Override
            public void onNext(GetFreightRes data) {
                showSearchResult(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // switchMap discards a pending request's result once a newer list arrives, so only the
        // latest query is answered. observeOn moves delivery to the main thread before
        // showSearchResult runs.
        mPublishSubject.debounce(500, TimeUnit.MILLISECONDS)
                .filter(new Predicate<List<GetFreightReq.GetFreightRequest.DataBean>>() {
                    @Override
                    public boolean test(List<GetFreightReq.GetFreightRequest.DataBean> queryInfo) throws Exception {
                        return CommonUtil.notNull(queryInfo);
                    }
                })
                .switchMap(new Function<List<GetFreightReq.GetFreightRequest.DataBean>, ObservableSource<GetFreightRes>>() {
                    @Override
                    public ObservableSource<GetFreightRes> apply(List<GetFreightReq.GetFreightRequest.DataBean> queryInfo) throws Exception {
                        return getSearchObservable(queryInfo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDisposableObserver);
        // The observer is kept in this container so the whole pipeline can be torn down through
        // getmCompositeDisposable.
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(mDisposableObserver);
    }

    public CompositeDisposable getmCompositeDisposable() {
        return mCompositeDisposable;
    }

    /**
     * The request is started only when switchMap subscribes to this observable. The observable
     * never completes on its own; switchMap disposes it when a newer list arrives.
     */
    private Observable<GetFreightRes> getSearchObservable(final List<GetFreightReq.GetFreightRequest.DataBean> dataBeans) {
        return Observable.create(new ObservableOnSubscribe<GetFreightRes>() {
            @Override
            public void subscribe(final ObservableEmitter<GetFreightRes> e) throws Exception {
                getFteightHttp(dataBeans, e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private void getFteightHttp(List<GetFreightReq.GetFreightRequest.DataBean> dataBeanList, ObservableEmitter<GetFreightRes> emitter) {
        GetFreightReq getFreightReq = new GetFreightReq();
        GetFreightReq.GetFreightRequest getFreightRequest = new GetFreightReq.GetFreightRequest();
        getFreightRequest.setData(dataBeanList);
        getFreightReq.setData(getFreightRequest);
        new HttpTask<GetFreightReq, GetFreightRes>(mContext) {
            @Override
            public void onTrueMsg(GetFreightReq request, GetFreightRes response) {
                // Only true-message responses pass through the stream. Error and false responses
                // bypass it and call the listener directly from the HttpTask callbacks below.
                emitter.onNext(response);
            }

            @Override
            public void onErrorMsg(GetFreightReq request) {
                if (emitter.isDisposed())
                    return;
                // The toast tells the user that fetching the freight failed and asks them to enter
                // it by company pricing. No item is emitted, so showSearchResult is not reached on
                // this path.
                UIUtils.showToastSafe("获取运费失败，请根据公司定价录入运费");
                if (lister != null)
                    lister.onFail();
            }

            @Override
            public void onFalseMsg(GetFreightReq request, GetFreightRes response) {
                if (emitter.isDisposed())
                    return;
                UIUtils.showToastSafe("获取运费失败，请根据公司定价录入运费");
                if (lister != null)
                    lister.onFail();
            }
        }.sendPostJsonAsyncRequest("C390", getFreightReq, true);
    }

    /**
     * Reports success only when the body's result flag is true and its data is non-null. A
     * non-empty remark is still shown as a toast on success. Every other case shows the remark or
     * the default failure text, then calls onFail.
     */
    private void showSearchResult(GetFreightRes data) {
        if (CommonUtil.notNull(data) && CommonUtil.notNull(data.getBody())) {
            if (data.getBody().isResult() && CommonUtil.notNull(data.getBody().getData())) {
                List<GetFreightRes.GetFreightResonse.DataBean> dataList = data.getBody().getData();
                if (lister != null)
                    lister.onSuccess(dataList);
                if (CommonUtil.notNull(data.getBody().getRemark()))
                    UIUtils.showToastSafe(data.getBody().getRemark());
            } else {
                // The server's remark is preferred over the default failure text when the remark
                // is non-null.
                UIUtils.showToastSafe(CommonUtil.notNull(data.getBody().getRemark()) ? data.getBody().getRemark():"获取运费失败，请根据公司定价录入运费");
                if (lister != null)
                    lister.onFail();
            }
        }else{
            UIUtils.showToastSafe("获取运费失败，请根据公司定价录入运费");
            if (lister != null)
                lister.onFail();
        }
    }

    public void setModifyOrderTypeLister(OnGetFreightLister lister) {
        this.lister = lister;
    }

    public interface OnGetFreightLister {
        void onSuccess(List<GetFreightRes.GetFreightResonse.DataBean> dataList);

        void onFail();
    }
}
