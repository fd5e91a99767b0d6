/*
 * Loads a reward tip for the pick-order list and shows it in the view through an asynchronous
 * workflow. The constructor registers the presenter with its view, and start() triggers the
 * request. The response is unwrapped and dropped when it holds no tip text, then applied on the UI
 * thread, where a non-empty link also makes the tip open a web page on tap.
 */
package com.milavan.sdk.user.tip;

import android.text.TextUtils;
import android.view.View;

import com.milavan.sdk.common.base.tip.TipContract;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.api.DataEntity;
import com.milavan.sdk.user.api.TipParam;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.FilterFlow;
import workflow.branch.SinkFlow;
import workflow.branch.Transform;

public class TipPresenter implements TipContract.Presenter{
    
    private final TipContract.View view;
    private final String method;
    
    public TipPresenter(TipContract.View view) {
        this.view = view;
        this.method = "milavan.guoguo.courier.getrewardtip";
        // Wiring both sides in the constructor means the view holds this presenter as soon as it
        // is built.
        view.setPresenter(this);
    }
    
    @Override
    public void getPickOrderTips() {
        Flow.make()
            .sub(new TipParam(method).startAction())
            .next(new Transform<TopDataWrap<DataEntity>, DataEntity>() {
                @Override
                public DataEntity call(TopDataWrap<DataEntity> response) {
                    return  response.data;
                }
            })
            .judge(new FilterFlow<DataEntity>() {
                @Override
                public boolean judge(DataEntity data) {
                    return data != null && !TextUtils.isEmpty(data.rewardTip);
                }
            })
            .ui(new SinkFlow<DataEntity>() {
                @Override
                public void end(DataEntity data) {
                    final String tip=data.rewardTip;
                    final String link=data.rewardTipLink;
                    if(!TextUtils.isEmpty(tip)) {
                        view.setTipVisibility(View.VISIBLE);
                        view.setTip(tip);
                    }
                    if(!TextUtils.isEmpty(link)){
                        // Without a link, no listener is set here, so the tip is shown but this
                        // code gives it no tap action.
                        view.setTipOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                // Records the tap as a statistic hit, then opens the link in a web
                                // view hosted by the view's activity.
                                CNStatisticHelper.customHit("Page_CNDTakingSDK_GrabList", "notice");
                                WVNavhelper.gotoWVWebView(view.getActivity(), link);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                }
            })
            .onError(new ErrorCallback() {
                @Override
                public void onError(Throwable error) {
                    // Failures, including a failed request, are only printed; the view is not told
                    // and stays unchanged.
                    error.printStackTrace();
                }
            })
            .cancelWhen(ApiHandler.defaultCancelable(view.getActivity()))
            .flow();
    }

    @Override
    public void start() {
        getPickOrderTips();
    }
}
