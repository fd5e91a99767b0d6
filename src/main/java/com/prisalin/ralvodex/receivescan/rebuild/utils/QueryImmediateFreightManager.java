/*
 * Wraps three freight HTTP calls for an activity: a single-order freight query, a batch freight
 * query, and a feedback post of the freights already chosen. The single and batch queries each
 * have their own PublishSubject pipeline, built once in the constructor. Each pipeline debounces
 * input by 500 ms, drops nulls, switches to a fresh IO-thread request for the latest input, and
 * delivers successful bodies on the main thread. Failures skip the pipeline and call the listeners
 * straight from the HttpTask callbacks. The position and weight fields are shared between request
 * building and result reporting.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.AskPriceDto;
import com.prisalin.ralvodex.receiveModule.rebuild.net.FeedBackPriceReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.FeedBackPriceRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryFreightReq;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryFreightRes;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryImmediateFreightReq;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryImmediateFreightRes;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * description：对运费选择（立即呼叫）逻辑封装
 */
public class QueryImmediateFreightManager {

    /**
     * Read once at construction; every request copies company, device, employee id and mobile from
     * this same object.
     */
    private UserInfo mUserInfo;
    private final BaseActivity mContext;
    /**
     * 发布对象
     */
    private PublishSubject<QueryImmediateFreightReq.QueryImmediateFreightRequest> mPublishSubject;
    /**
     * 定义观察者
     */
    private DisposableObserver<QueryImmediateFreightRes> mDisposableObserver;
    /**
     * 管理类
     */
    private CompositeDisposable mCompositeDisposable;

    private OnGetFreightLister lister;

    /**
     * Set while a single request is being built and read by that request's callbacks; the batch
     * path also overwrites it, so callbacks report whichever request was built last.
     */
    private Integer position;

    private Double mWeight;


    /**
     * Both pipelines are subscribed here, so the query methods work right after construction; a
     * listener only receives results that arrive after it has been set.
     */
    public QueryImmediateFreightManager(BaseActivity context) {
        this.mContext = context;

        this.mUserInfo = CommonUtil.getCurrentUser();
        initGetHttp();
        initGetHttpBatch();

    }

    /**
     * Requests sent in quick succession collapse: calls at 0, 200 and 400 ms produce one HTTP
     * request, for the 400 ms value, at about 900 ms.
     */
    public void getFteightHttp(QueryImmediateFreightReq.QueryImmediateFreightRequest dataBeans) {
        mPublishSubject.onNext(dataBeans);
    }

    private void initGetHttp() {

        //数据发送者
        mPublishSubject = PublishSubject.create();

        mDisposableObserver = new DisposableObserver<QueryImmediateFreightRes>() {

            @Override
            public void onNext(QueryImmediateFreightRes response) {
                //搜索结果的显示
                showSearchResult(response);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // switchMap disposes the previous inner observable when a newer request passes the
        // debounce, and RxJava drops onNext on a disposed emitter, so a stale success is never
        // shown.
        mPublishSubject.debounce(500, TimeUnit.MILLISECONDS)
                .filter(new Predicate<QueryImmediateFreightReq.QueryImmediateFreightRequest>() {
                    @Override
                    public boolean test(QueryImmediateFreightReq.QueryImmediateFreightRequest queryImmediateFreightRequest) throws Exception {
                        return CommonUtil.notNull(queryImmediateFreightRequest);
                    }
                })
                .switchMap(new Function<QueryImmediateFreightReq.QueryImmediateFreightRequest, ObservableSource<QueryImmediateFreightRes>>() {
                    @Override
                    public ObservableSource<QueryImmediateFreightRes> apply(QueryImmediateFreightReq.QueryImmediateFreightRequest queryFreightRequest) throws Exception {
                        return getSearchObservable(queryFreightRequest);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDisposableObserver);
        // Only the observer is held; disposing it cancels the whole chain above it, after which
        // getFteightHttp still accepts values but nothing receives them.
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(mDisposableObserver);
    }

    public CompositeDisposable getmCompositeDisposable() {
        return mCompositeDisposable;
    }

    /**
     * 在 io 线程上查询单个运费
     */
    private Observable<QueryImmediateFreightRes> getSearchObservable(final QueryImmediateFreightReq.QueryImmediateFreightRequest dataBeans) {

        // The emitter never completes or errors, so each inner observable stays open until
        // switchMap replaces it or the chain is disposed.
        return Observable.create(new ObservableOnSubscribe<QueryImmediateFreightRes>() {
            @Override
            public void subscribe(ObservableEmitter<QueryImmediateFreightRes> e) throws Exception {
                getFteightHttp(dataBeans, e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Only the marking types, the two addresses and the weight come from the caller; the identity
     * fields come from mUserInfo. The item's weight must be non-null because doubleValue is called
     * on it.
     */
    private void getFteightHttp(QueryImmediateFreightReq.QueryImmediateFreightRequest item, final ObservableEmitter<QueryImmediateFreightRes> emitter) {
        QueryImmediateFreightReq req = new QueryImmediateFreightReq();
        QueryImmediateFreightReq.QueryImmediateFreightRequest request = new QueryImmediateFreightReq.QueryImmediateFreightRequest();

        request.setCompanyNo(mUserInfo.getCompany());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setUserNo(mUserInfo.getEmpid());
        request.setMarkingTypes(item.getMarkingTypes());
        request.setMobile(mUserInfo.getMobile());
        request.setReceiverAddress(item.getReceiverAddress());
        request.setSenderAddress(item.getSenderAddress());
        request.setWeight(item.getWeight());
        position = item.getPosition();
        mWeight = item.getWeight().doubleValue();

        req.setData(request);

        // Only onTrueMsg feeds the stream, and showSearchResult judges that body later. The two
        // failure callbacks toast and notify the listener directly, outside the pipeline.
        new HttpTask<QueryImmediateFreightReq, QueryImmediateFreightRes>(mContext) {

            @Override
            public void onTrueMsg(QueryImmediateFreightReq req, QueryImmediateFreightRes res) {
                emitter.onNext(res);
            }

            @Override
            public void onErrorMsg(QueryImmediateFreightReq req) {
                UIUtils.showToastSafe("获取运费失败，请根据公司定价录入运费");
                if (lister != null) {
                    lister.onFail(position, mWeight);
                }
            }

            @Override
            public void onFalseMsg(QueryImmediateFreightReq req, QueryImmediateFreightRes res) {
                UIUtils.showToastSafe("获取运费失败，请根据公司定价录入运费");
                if (lister != null) {
                    lister.onFail(position, mWeight);
                }

            }
        }.sendPostJsonAsyncRequest("C439", req, true);

    }


    /**
     * There are three outcomes. A true result with data goes to onSuccess. A body with a false
     * result or no data shows the server remark, or the default text if there is none, then calls
     * onFail. A null response or null body shows the default text and calls onFail.
     */
    private void showSearchResult(QueryImmediateFreightRes res) {
        if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
            if (res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {
                //获取运费成功
                QueryImmediateFreightRes.QueryImmediateFreightResponse.DataBean dataBean = res.getBody().getData();
                if (lister != null) {
                    lister.onSuccess(dataBean, position, mWeight);
                }
            } else {
                //询价失败,提示询价失败
                UIUtils.showToastSafe(CommonUtil.notNull(res.getBody().getRemark()) ? res.getBody().getRemark() : "获取运费失败，请根据公司定价录入运费");
                if (lister != null) {
                    lister.onFail(position, mWeight);
                }
            }
        } else {
            //询价失败,提示询价失败
            UIUtils.showToastSafe("获取运费失败，请根据公司定价录入运费");

            if (lister != null) {
                lister.onFail(position, mWeight);
            }
        }
    }

    /**
     * Holds a single listener; a second call replaces the first.
     */
    public void setModifyOrderTypeLister(OnGetFreightLister listers) {
        lister = listers;
    }

    /**
     * The position and weight echo the values of the request last built, not values taken from the
     * response.
     */
    public interface OnGetFreightLister {
        void onSuccess(QueryImmediateFreightRes.QueryImmediateFreightResponse.DataBean dataBean, Integer position, Double weight);

        void onFail(Integer position, Double weight);
    }

    private PublishSubject<List<OrderDataBean>> mPublishSubjectBatch;
    /**
     * 定义观察者
     */
    private DisposableObserver<List<QueryFreightRes.QueryFreightResponse.DataBean>> mDisposableObserverBatch;
    /**
     * 管理类
     */
    private CompositeDisposable mCompositeDisposableBatch;

    /**
     * @param list 对运费进行查询
     */
    public void getAllFteightHttp(List<OrderDataBean> list) {
        // Debounced and switched in the same way as the single query, so only the last list sent
        // within 500 ms is requested.
        mPublishSubjectBatch.onNext(list);
    }

    private void initGetHttpBatch() {

        //数据发送者
        mPublishSubjectBatch = PublishSubject.create();

        mDisposableObserverBatch = new DisposableObserver<List<QueryFreightRes.QueryFreightResponse.DataBean>>() {

            @Override
            public void onNext(List<QueryFreightRes.QueryFreightResponse.DataBean> response) {
                // position here is the shared field, which batch building last set from the first
                // order in the list.
                if (batchLister != null) {
                    batchLister.onGetFreightSuccess(response, position);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // This chain has the same shape as the single pipeline, but each element is a whole list
        // of orders.
        mPublishSubjectBatch.debounce(500, TimeUnit.MILLISECONDS)
                .filter(new Predicate<List<OrderDataBean>>() {
                    @Override
                    public boolean test(List<OrderDataBean> queryImmediateFreightRequest) throws Exception {
                        return CommonUtil.notNull(queryImmediateFreightRequest);
                    }
                })
                .switchMap(new Function<List<OrderDataBean>, ObservableSource<List<QueryFreightRes.QueryFreightResponse.DataBean>>>() {
                    @Override
                    public ObservableSource<List<QueryFreightRes.QueryFreightResponse.DataBean>> apply(List<OrderDataBean> queryDataBeanList) throws Exception {
                        return getSearchObservableBatch(queryDataBeanList);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDisposableObserverBatch);
        mCompositeDisposableBatch = new CompositeDisposable();
        mCompositeDisposableBatch.add(mDisposableObserverBatch);
    }

    public CompositeDisposable getmCompositeDisposableBatch() {
        return mCompositeDisposableBatch;
    }


    /**
     * 在 io 线程上批量查询运费
     */
    private Observable<List<QueryFreightRes.QueryFreightResponse.DataBean>> getSearchObservableBatch(final List<OrderDataBean> dataBeans) {

        return Observable.create(new ObservableOnSubscribe<List<QueryFreightRes.QueryFreightResponse.DataBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<QueryFreightRes.QueryFreightResponse.DataBean>> e) throws Exception {
                getBatchFteightHttp(dataBeans, e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Cleared and refilled for each batch request; it is the list handed to onFail.
     */
    private List<Integer> positions = new ArrayList<>();

    /**
     * Builds one request whose items pair each order id with a weight, sharing the user's identity
     * fields.
     */
    private void getBatchFteightHttp(List<OrderDataBean> list, final ObservableEmitter<List<QueryFreightRes.QueryFreightResponse.DataBean>> emitter) {
        QueryFreightReq req = new QueryFreightReq();
        QueryFreightReq.QueryFreightRequest request = new QueryFreightReq.QueryFreightRequest();

        request.setCompanyNo(mUserInfo.getCompany());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setUserNo(mUserInfo.getEmpid());
        request.setMobile(mUserInfo.getMobile());

        List<QueryFreightReq.QueryFreightRequest.ItemsBean> items = new ArrayList<>();
        positions.clear();
        for (OrderDataBean dataBean : list) {
            position = list.get(0).getPosition();
            positions.add(dataBean.getPosition());
            QueryFreightReq.QueryFreightRequest.ItemsBean item = new QueryFreightReq.QueryFreightRequest.ItemsBean();
            item.setReceiveOrderId(dataBean.getOrderId());
            // Missing or non-positive weights are sent as 1.0: a weight of 0 becomes 1.0, while
            // 2.5 stays 2.5.
            item.setWeight(CommonUtil.notNull(dataBean.getWeight()) && dataBean.getWeight() > 0 ? dataBean.getWeight() : 1.0);
            items.add(item);
        }

        request.setItems(items);

        req.setData(request);

        new HttpTask<QueryFreightReq, QueryFreightRes>(mContext) {

            @Override
            public void onTrueMsg(QueryFreightReq req, QueryFreightRes res) {
                // Success needs a non-null body, a true result and a non-empty list. An empty list
                // counts as failure, so it is toasted and reported to onFail rather than emitted.
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && res.getBody().isResult() && !ListUtils.isEmpty(res.getBody().getData())) {
                    //询价成功
                    List<QueryFreightRes.QueryFreightResponse.DataBean> dataBeanList = res.getBody().getData();
                    emitter.onNext(dataBeanList);
                } else {
                    //询价失败,提示询价失败
                    UIUtils.showToastSafe("询价失败,请重试!");
                    if (batchLister != null) {
                        // Batch failures always report weight 0.0, whatever weights were sent.
                        batchLister.onFail(positions, 0.0);
                    }
                }
            }

            @Override
            public void onErrorMsg(QueryFreightReq req) {
                UIUtils.showToastSafe("询价失败,请重试!");
                if (batchLister != null) {
                    batchLister.onFail(positions, 0.0);
                }
            }

            @Override
            public void onFalseMsg(QueryFreightReq req, QueryFreightRes res) {
                UIUtils.showToastSafe("询价失败,请重试!");
                if (batchLister != null) {
                    batchLister.onFail(positions, 0.0);
                }
            }
        }.sendPostJsonAsyncRequest("C450", req, true);

    }

    private OnGetBatchFreightLister batchLister;

    public interface OnGetBatchFreightLister {
        void onGetFreightSuccess(List<QueryFreightRes.QueryFreightResponse.DataBean> dataBeanList, int position);

        void onFail(List<Integer> positions, double weight);
    }

    public void setOnBatchFreightLister(OnGetBatchFreightLister lister) {
        batchLister = lister;
    }


    /**
     * 获取运费回馈给运营
     *
     * @param mRelationOrderList
     */
    public void measureFreight(final List<OrderDataBean> mRelationOrderList) {

        // Unlike the queries, this call is neither debounced nor cancelled; each call sends its
        // own request at once.
        FeedBackPriceReq req = new FeedBackPriceReq();
        FeedBackPriceReq.Request data = new FeedBackPriceReq.Request();

        data.setCompanyNo(mUserInfo.getCompany());
        data.setUserNo(mUserInfo.getEmpid());
        data.setMobile(mUserInfo.getMobile());
        data.setDeviceNo(mUserInfo.getDev1());

        List<AskPriceDto> items = new ArrayList<>();

        for (OrderDataBean item : mRelationOrderList) {
            AskPriceDto dto = new AskPriceDto();
            // The literal is the receiver of equalsIgnoreCase, so a null partnerId just compares
            // false. A matching partnerId sends freight "0" instead of the order's own freight.
            dto.setFreight("jiuyihuishou".equalsIgnoreCase(item.getPartnerId()) ? "0" : item.getFreight());
            dto.setWeight(item.getWeight());
            dto.setReceiveOrderId(String.valueOf(item.getReceiveOrderId()));
            items.add(dto);
        }

        data.setItems(items);

        req.setData(data);

        // Only onTrueMsg is overridden; error and false responses get HttpTask's own handling and
        // never reach feedFreightLister.
        new HttpTask<FeedBackPriceReq, FeedBackPriceRes>(mContext) {
            @Override
            public void onTrueMsg(FeedBackPriceReq feedBackPriceReq, FeedBackPriceRes res) {

                // The loading indicator is hidden before any check, so the early returns below
                // still clear it.
                mContext.hideLoading();

                if (!CommonUtil.notNull(res)) {
                    return;
                }

                FeedBackPriceRes.Response response = res.getBody();
                if (!CommonUtil.notNull(response)) {
                    return;
                }

                // A false result only toasts the server remark; the listener is called only on a
                // true result.
                if (response.isResult()) {
                    if (feedFreightLister != null) {
                        feedFreightLister.onFeedFreightSuccess(response, mRelationOrderList);
                    }
                } else {
                    UIUtils.showToastSafe(response.getRemark());
                }
            }
        }.sendPostJsonAsyncRequest("C453", req, true);
    }

    private OnFeedFreightLister feedFreightLister;

    public interface OnFeedFreightLister {
        void onFeedFreightSuccess(FeedBackPriceRes.Response response, List<OrderDataBean> mRelationOrderList);
    }

    /**
     * Holds a single listener; a second call replaces the first.
     */
    public void setFeedFreightLister(OnFeedFreightLister lister) {
        feedFreightLister = lister;
    }
}
