/*
 * Computes marking fees (cash on delivery, insured value, return receipt) for an order by asking
 * the server and reporting the result to a registered listener. getCalMarkingPay builds a request
 * and pushes it into a subject. The stream debounces it, drops nulls, switches to a network call
 * on the IO scheduler and delivers successful data on the main thread. Failures do not travel
 * through the stream: the HTTP callbacks call the listener's fail method directly. The owner
 * should set the listener first and dispose getmCompositeDisposable when the page is destroyed.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.receiveModule.TypeTagHelper;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryMarkingFeeReq;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryMarkingFeeRes;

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

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class RebuildCalMarkingPayManager {

  private WeakReference mWeakReference;
  private final Context mContext;
  /**
   * Read once at construction, so every request carries the mobile, employee id, company and
   * device of the user who was current when this manager was built.
   */
  private final UserInfo mUserInfo;

  private PublishSubject<QueryMarkingFeeReq> mPublishSubject;
  private DisposableObserver<QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean> mDisposableObserver;
  private OnGetCalMarkingPayLister lister;
  private CompositeDisposable mCompositeDisposable;

  public RebuildCalMarkingPayManager(Context context) {
    super();
    if (mWeakReference == null) {
      mWeakReference = new WeakReference(context);
    }
    mContext = (Context) mWeakReference.get();
    mUserInfo = CommonUtil.getCurrentUser();

    initGetHttp();
  }

  private void initGetHttp() {
    mPublishSubject = PublishSubject.create();
    // Only onNext does work, forwarding data to the listener on the main thread; the inner
    // observables built below never call onComplete.
    mDisposableObserver = new DisposableObserver<QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean>() {

      @Override
      public void onNext(QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean dataBean) {
        if (lister != null) {
          lister.onGetCalMarkingPaySuccess(dataBean);
        }
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(Throwable e) {

      }
    };

    mPublishSubject
      .debounce(500, TimeUnit.MILLISECONDS)
      .filter(new Predicate<QueryMarkingFeeReq>() {
        @Override
        public boolean test(QueryMarkingFeeReq req) throws Exception {
          return CommonUtil.notNull(req);
        }
      })
      .switchMap(new Function<QueryMarkingFeeReq, ObservableSource<QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean>>() {
        @Override
        public ObservableSource<QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean> apply(QueryMarkingFeeReq req) throws Exception {
          return getSearchObservable(req);
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(mDisposableObserver);
    mCompositeDisposable = new CompositeDisposable();
    /**
     * 向CompositeDisposable中添加即将注册的Observer，以方便在页面销毁时，同时销毁Observer的订阅
     */
    mCompositeDisposable.add(mDisposableObserver);
  }

  public CompositeDisposable getmCompositeDisposable() {
    return mCompositeDisposable;
  }

  /**
   * An empty codMoney or insuredMoney leaves that fee out. Non-numeric text makes Double.valueOf
   * throw NumberFormatException here, in the caller's thread, before anything is emitted.
   */
  public void getCalMarkingPay(String partnerId, String codMoney, boolean isReturn, String insuredMoney, String bigObjectName) {
    QueryMarkingFeeReq markingFeeReq = getCalMarkingPayReq(partnerId, codMoney, isReturn, insuredMoney, bigObjectName);
    mPublishSubject.onNext(markingFeeReq);
  }

  /**
   * 获取计算标记费用请求协议
   */
  private QueryMarkingFeeReq getCalMarkingPayReq(String partnerId, String codMoney, boolean isReturns, String insuredMoney, String bigObjectName) {
    QueryMarkingFeeReq req = new QueryMarkingFeeReq();
    QueryMarkingFeeReq.QueryMarkingFeeRequest markingFeeRequest = new QueryMarkingFeeReq.QueryMarkingFeeRequest();
    markingFeeRequest.setMobile(mUserInfo.getMobile());
    markingFeeRequest.setUserNo(mUserInfo.getEmpid());
    markingFeeRequest.setCompanyNo(mUserInfo.getCompany());
    markingFeeRequest.setDeviceNo(mUserInfo.getDev1());
    //cod费用
    if(CommonUtil.notNull(codMoney)){
      QueryMarkingFeeReq.QueryMarkingFeeRequest.CodBean codBean = new QueryMarkingFeeReq.QueryMarkingFeeRequest.CodBean();
      codBean.setCodValue(Double.valueOf(codMoney));
      markingFeeRequest.setCod(codBean);
    }else {
      markingFeeRequest.setCod(null);
    }

    //保价费用
    if(CommonUtil.notNull(insuredMoney)){
      QueryMarkingFeeReq.QueryMarkingFeeRequest.InsuredBean insuredBean = new QueryMarkingFeeReq.QueryMarkingFeeRequest.InsuredBean();
      insuredBean.setInsuredGoodsName(TypeTagHelper.getExpressTitle(bigObjectName));
      insuredBean.setInsuredValue(Double.valueOf(insuredMoney));
      // The fallback partner id is applied only when an insured value is given; otherwise
      // partnerId is not used at all.
      if (!CommonUtil.notNull(partnerId)) {
        partnerId = "ywy_app";
      }
      insuredBean.setPartnerId(partnerId);
      markingFeeRequest.setInsured(insuredBean);
    }else {
      markingFeeRequest.setInsured(null);
    }

    //上返单费用
    if (isReturns) {
      QueryMarkingFeeReq.QueryMarkingFeeRequest.ReturnsBean returnsBean = new QueryMarkingFeeReq.QueryMarkingFeeRequest.ReturnsBean();
      markingFeeRequest.setReturnsBean(returnsBean);
    }else {
      markingFeeRequest.setReturnsBean(null);
    }
    req.setData(markingFeeRequest);

    return req;
  }

  /**
   * Wraps one HTTP call in a cold observable that starts only when switchMap subscribes, on an IO
   * thread. The emitter is handed to the callback so that only a valid response is emitted.
   */
  private Observable<QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean> getSearchObservable(final QueryMarkingFeeReq queryMarkingFeeReq) {
    return Observable.create(new ObservableOnSubscribe<QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean>() {

      @Override
      public void subscribe(ObservableEmitter<QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean> emitter) throws Exception {
        getCalMarkingPayHttp(queryMarkingFeeReq, emitter);
      }

    }).subscribeOn(Schedulers.io());
  }

  /**
   * 计算标记费用
   */
  private void getCalMarkingPayHttp(QueryMarkingFeeReq queryMarkingFeeReq, final ObservableEmitter<QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean> emitter) {
    HttpTask httpTask = new HttpTask<QueryMarkingFeeReq, QueryMarkingFeeRes>(mContext) {
      @Override
      public void onTrueMsg(QueryMarkingFeeReq queryMarkingFeeReq, QueryMarkingFeeRes queryMarkingFeeRes) {
        // A null response or null body shows a failure toast and reports failure; nothing is
        // emitted, so the stream stays open for later requests.
        if (!CommonUtil.notNull(queryMarkingFeeRes)) {
          UIUtils.showToastSafe("获取信息失败");
          if (lister != null) {
            lister.onGetCalMarkingPayFail();
          }
          return;
        }
        QueryMarkingFeeRes.QueryMarkingFeeResponse markingFeeResponse = queryMarkingFeeRes.getBody();
        if (!CommonUtil.notNull(markingFeeResponse)) {
          UIUtils.showToastSafe("获取信息失败");
          if (lister != null) {
            lister.onGetCalMarkingPayFail();
          }
          return;
        }
        // Success needs both the result flag and non-null data; otherwise the server's remark is
        // shown as the toast.
        if (markingFeeResponse.isResult() && CommonUtil.notNull(markingFeeResponse.getData())) {
          emitter.onNext(markingFeeResponse.getData());
        }else{
          UIUtils.showToastSafe(markingFeeResponse.getRemark());
          if (lister != null) {
            lister.onGetCalMarkingPayFail();
          }
        }
      }

      @Override
      public void onFalseMsg(QueryMarkingFeeReq queryMarkingFeeReq, QueryMarkingFeeRes queryMarkingFeeRes) {
        super.onFalseMsg(queryMarkingFeeReq, queryMarkingFeeRes);
        if (lister != null) {
          lister.onGetCalMarkingPayFail();
        }
      }

      @Override
      public void onErrorMsg(QueryMarkingFeeReq queryMarkingFeeReq) {
        super.onErrorMsg(queryMarkingFeeReq);
        if (lister != null) {
          lister.onGetCalMarkingPayFail();
        }
      }
    };
    // Sends the request as a JSON POST under the interface code C433; answers arrive only through
    // the callbacks above.
    httpTask.sendPostJsonAsyncRequest("C433", queryMarkingFeeReq, true);
  }

  /**
   * Registers the listener for fee results; with none set, successes and failures are dropped
   * without notice.
   */
  public void setModifyOrderTypeLister(OnGetCalMarkingPayLister lister) {
    this.lister = lister;
  }

  /**
   * Success arrives on the main thread through the stream; failure is called from whichever thread
   * runs the HTTP callback.
   */
  public interface OnGetCalMarkingPayLister {
    public void onGetCalMarkingPaySuccess(QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean dataBean);

    public void onGetCalMarkingPayFail();
  }

}
