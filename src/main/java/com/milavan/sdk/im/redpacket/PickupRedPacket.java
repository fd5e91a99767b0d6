/*
 * Runs the whole pick-up sequence for a red packet as one chained flow. A pick-up request returns
 * a flow id, and that id is polled for the outcome until it shows success or the retry limit is
 * reached. Then the receive detail is fetched and given to the success sink. Each step turns a
 * rejected response into a TopException, so a failure ends in the error listener. Polling blocks
 * the thread that runs that step, with a sleep between queries. Both listeners are read when
 * execute runs.
 */
package com.milavan.sdk.im.redpacket;

import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.im.redpacket.rpc.detail.RedPacketDetailRequest;
import com.milavan.sdk.im.redpacket.rpc.detail.RedPacketReceiveDetailVo;
import com.milavan.sdk.im.redpacket.rpc.receive.PickResultRequest;
import com.milavan.sdk.im.redpacket.rpc.receive.PickResultResponse;
import com.milavan.sdk.im.redpacket.rpc.receive.PickupRequest;
import com.milavan.sdk.im.redpacket.rpc.receive.RedPacketFlowDto;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.top.model.TopError;
import com.milavan.wireless.im.support.UseCase;

import java.util.ArrayList;
import java.util.List;

import workflow.ErrorListener;
import workflow.ExceptionListener;
import workflow.Flow;
import workflow.FlowHandle;
import workflow.branch.SinkFlow;
import workflow.branch.Transform;

/**
 *
 * 抢红包流程
 *
 */
public class PickupRedPacket implements UseCase {

    private final long senderId;
    private final long clusterId;

    private FlowHandle flow;

    /**
     * The status in PickResultResponse that ends polling with success; any other value counts as
     * not picked up yet.
     */
    private static final int PICK_UP_SUCCESS = 1;

    /**
     * Together these limit polling to 10 queries, with a 500 ms sleep after each unsuccessful one,
     * so up to about 5 seconds of sleep plus request time before giving up.
     */
    private static final int MAX_LOOP = 10;

    private static final long DELAY_TIME = 500;

    private ErrorListener onErrorListener;

    private SinkFlow<RedPacketReceiveDetailVo> onSuccessListener;

    public void setOnErrorListener(ErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnSuccessListener(SinkFlow<RedPacketReceiveDetailVo> onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    public PickupRedPacket(long clusterId, long senderId) {
        this.senderId = senderId;
        this.clusterId = clusterId;
    }

    @Override
    public void execute() {

        // The listener fields are read at this point, so setting them later does not affect this
        // run.
        flow = Flow.make().sub(new PickupRequest(clusterId, senderId).startAction())
                .next(handleTakeResponse())
                .next(loopQueryResult())
                .next(new RedPacketDetailRequest(clusterId, senderId).action())
                .next(new Transform<TopDataWrap<RedPacketReceiveDetailVo>, RedPacketReceiveDetailVo>() {
                    @Override
                    public RedPacketReceiveDetailVo call(TopDataWrap<RedPacketReceiveDetailVo> wrapData) {
                        // An accepted detail is the final result; a rejected one becomes a
                        // TopException with the server's code, message and request id.
                        if (wrapData.isDataOk()) {
                            RedPacketReceiveDetailVo vo = wrapData.data;
                            return vo;
                        } else {
                            TopError topError = new TopError();
                            topError.sub_code = wrapData.status_code;
                            topError.sub_msg = wrapData.status_message;
                            topError.request_id = wrapData.request_id;
                            Flow.throwException(new TopException("milavan.nbmarketcenter.redpacket.receive.detail", topError));
                        }

                        return null;
                    }
                })
                .ui(onSuccessListener)
                .onError(onErrorListener)
                .flow();
    }

    /**
     * Turns the pick-up response into the flow id used for polling; a rejected response becomes a
     * TopException instead.
     */
    private Transform<TopDataWrap<RedPacketFlowDto>, Long> handleTakeResponse() {
        return new Transform<TopDataWrap<RedPacketFlowDto>, Long>() {
            @Override
            public Long call(final TopDataWrap<RedPacketFlowDto> wrap) {
                if (wrap.isDataOk()) {
                    //返回结果
                    RedPacketFlowDto responseParameter = wrap.data;
                    return responseParameter.getFlow_id();
                } else {
                    TopError topError = new TopError();
                    topError.sub_code = wrap.status_code;
                    topError.sub_msg = wrap.status_message;
                    topError.request_id = wrap.request_id;
                    Flow.throwException(new TopException("milavan.nbmarketcenter.redpacket.cluster.receive", topError));
                }
                return null;
            }
        };
    }


    /**
     * Sends one result query for the given flow id, calls start() and returns the wrapped response
     * as this step's output, so the request finishes inside call().
     */
    private Transform<Long, TopDataWrap<PickResultResponse>> sendQueryResultRequest() {
        return new Transform<Long, TopDataWrap<PickResultResponse>>() {
            @Override
            public TopDataWrap<PickResultResponse> call(Long aLong) {
                PickResultRequest request = new PickResultRequest(aLong);
                return request.startAction().start();
            }
        };
    }

    private Transform<Long, Boolean> loopQueryResult() {
        return new Transform<Long, Boolean>() {
            @Override
            public Boolean call(Long aLong) {
                // A one-element array and a list are used because the anonymous sink can change
                // only objects reached through effectively final locals.
                final boolean[] result = new boolean[1];
                final List<TopDataWrap<PickResultResponse>> resultResponse = new ArrayList<>();
                int i = 0;
                while (i < MAX_LOOP) {
                    i++;
                    //构建查询请求
                    Flow.make(aLong)
                            .next(sendQueryResultRequest())
                            .next(new SinkFlow<TopDataWrap<PickResultResponse>>() {
                                @Override
                                public void end(TopDataWrap<PickResultResponse> wrap) {
                                    // Success needs an accepted wrap, non-null data and the
                                    // PICK_UP_SUCCESS status; anything else marks this attempt as
                                    // failed.
                                    if (wrap.isDataOk() && wrap.data != null && wrap.data.getStatus() == PICK_UP_SUCCESS) {
                                        result[0] = true;
                                    } else {
                                        result[0] = false;
                                    }
                                    // Only the latest response is kept, so the error built after
                                    // the loop reflects the last attempt.
                                    resultResponse.clear();
                                    resultResponse.add(wrap);
                                }
                            })
                            .listen(new ExceptionListener() {
                                @Override
                                public void onException(Throwable t) {
                                    // Passes query errors on through Flow.throwException instead
                                    // of stopping them here.
                                    Flow.throwException(t);
                                }
                            })
                            .flow();
                    Log.d("PICK_UP", "try to pick up red:" + i);
                    if (result[0]) {
                        break;
                    }
                    // Example: if attempts 1 to 3 fail and attempt 4 succeeds, the loop sleeps
                    // three times, about 1.5 seconds, and then breaks.
                    try {
                        Thread.sleep(DELAY_TIME);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and stops polling early; result[0] is still
                        // false, so the failure path below applies.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }

                // Builds a TopException from the last response's code, message and request id, so
                // running out of retries ends in the error listener.
                if (!result[0]) {
                    TopDataWrap<PickResultResponse> topData = resultResponse.get(0);
                    TopError topError = new TopError();
                    topError.sub_code = topData.status_code;
                    topError.sub_msg = topData.status_message;
                    topError.request_id = topData.request_id;
                    Flow.throwException(new TopException("milavan.nbmarketcenter.redpacket.receive.result", topError));
                }

                return result[0];
            }
        };

    }

    @Override
    public void cancel() {
        if (flow != null) {
            flow.cancelFlow();
        }
    }
}
