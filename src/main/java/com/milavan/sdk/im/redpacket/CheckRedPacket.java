/*
 * Finds out which state a red packet is in for the current user and produces a FlowRedPacketDetail
 * that describes it. execute sends a validation request, unwraps the response and branches on the
 * returned status. For an already picked-up packet it sends a second request for the receive
 * detail. For one that can be picked up it builds the detail from the validation response itself,
 * and for any other status the result is null. The result goes to the success sink through the ui
 * stage, and failures go to the error listener. cancel stops the flow started by the last execute.
 */
package com.milavan.sdk.im.redpacket;

import com.milavan.sdk.im.redpacket.rpc.FlowRedPacketDetail;
import com.milavan.sdk.im.redpacket.rpc.detail.RedPacketDetailRequest;
import com.milavan.sdk.im.redpacket.rpc.detail.RedPacketReceiveDetailVo;
import com.milavan.sdk.im.redpacket.rpc.validate.CheckRedPacketRequest;
import com.milavan.sdk.im.redpacket.rpc.validate.CheckRedPacketResponse;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.top.model.TopError;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.support.L;
import com.milavan.wireless.im.support.UseCase;

import workflow.ErrorListener;
import workflow.ExceptionListener;
import workflow.Flow;
import workflow.FlowHandle;
import workflow.branch.CaseFlow;
import workflow.branch.SinkFlow;
import workflow.branch.Transform;

/**
 * @desc: 检查当前属于已领红包，还是已抢、可抢、不可抢
 */
public class CheckRedPacket implements UseCase {

    /**
     * Both ids go unchanged to the validation request and the detail request; the constructor
     * takes clusterId first.
     */
    private final long senderId;
    private final long clusterId;

    private L log;

    private FlowHandle flow;

    private static final String TAG = "IM_MESSAGE_RED_PACKET_CHECK";

    private ErrorListener onErrorListener;

    private SinkFlow<FlowRedPacketDetail> onSuccessListener;

    /**
     * Status codes from the validation response; the same values are stored through
     * FlowRedPacketDetail.setFlow, so the receiver can tell which branch produced the result.
     */
    private static final int HAD_PICK_UP = 0;

    private static final int CAN_PICK_UP = 1;

    public CheckRedPacket(long clusterId, long senderId) {
        this.senderId = senderId;
        this.clusterId = clusterId;
        log = IMServiceEngine.getInstance().getLog();
    }

    public void setOnErrorListener(ErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnSuccessListener(SinkFlow<FlowRedPacketDetail> onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    /**
     * Ignores the validation response and adds a receive-detail request for the same cluster and
     * sender. An accepted detail becomes a result tagged HAD_PICK_UP. A rejected one becomes a
     * TopException that carries the server's code, message and request id.
     */
    private Flow<?, FlowRedPacketDetail> hadPickUp(Flow<Void, CheckRedPacketResponse> flow) {
        return flow.next(new RedPacketDetailRequest(clusterId, senderId).startAction())
                .next(new Transform<TopDataWrap<RedPacketReceiveDetailVo>, FlowRedPacketDetail>() {
                    @Override
                    public FlowRedPacketDetail call(final TopDataWrap<RedPacketReceiveDetailVo> wrapData) {
                        if (wrapData.isDataOk()) {
                            FlowRedPacketDetail flowRedPacketDetail = new FlowRedPacketDetail();
                            flowRedPacketDetail.setFlow(HAD_PICK_UP);
                            flowRedPacketDetail.setModel(wrapData.data);
                            return flowRedPacketDetail;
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
                .listen(new ExceptionListener() {
                    @Override
                    public void onException(Throwable t) {
                        // Logs the failure and then passes it on through Flow.throwException
                        // instead of stopping it after logging.
                        log.e(TAG, "Query red packet detail error", t);
                        Flow.throwException(t);
                    }
                });
    }

    /**
     * Builds the detail without a second request, filling only the memo, sender name and sender
     * photo from the validation response.
     */
    private Flow<?, FlowRedPacketDetail> canPickUp(Flow<Void, CheckRedPacketResponse> flow) {
        return flow.next(new Transform<CheckRedPacketResponse, FlowRedPacketDetail>() {
            @Override
            public FlowRedPacketDetail call(CheckRedPacketResponse checkRedPacketResponse) {
                FlowRedPacketDetail flowRedPacketDetail = new FlowRedPacketDetail();
                RedPacketReceiveDetailVo detailVo = new RedPacketReceiveDetailVo();
                detailVo.setMemo(checkRedPacketResponse.getMemo());
                detailVo.setSender_name(checkRedPacketResponse.getNick());
                detailVo.setSender_photo(checkRedPacketResponse.getSender_photo());
                flowRedPacketDetail.setModel(detailVo);
                flowRedPacketDetail.setFlow(CAN_PICK_UP);
                return flowRedPacketDetail;
            }
        });
    }

    /**
     * Every other status maps to a null detail, so the success sink can receive null.
     */
    private Flow<?, FlowRedPacketDetail> defaultEmpty(Flow<Void, CheckRedPacketResponse> flow) {
        return flow.next(new Transform<CheckRedPacketResponse, FlowRedPacketDetail>() {
            @Override
            public FlowRedPacketDetail call(CheckRedPacketResponse checkRedPacketResponse) {
                return null;
            }

        });

    }


    @Override
    public void execute() {

        // The listener fields are read here, once, so setting them after execute has no effect on
        // this run.
        this.flow = Flow.make().sub(new CheckRedPacketRequest(clusterId, senderId).startAction())
                .next(mapToCheckResult())
                .flowAction(switchFlow())
                .ui(this.onSuccessListener)
                .onError(this.onErrorListener)
                .flow();
    }

    private CaseFlow<CheckRedPacketResponse, FlowRedPacketDetail> switchFlow() {
        return new CaseFlow<CheckRedPacketResponse, FlowRedPacketDetail>() {
            @Override
            public Flow<?, FlowRedPacketDetail> onCase(CheckRedPacketResponse result, Flow<Void, CheckRedPacketResponse> flow) {
                // Example: status 0 goes to hadPickUp and makes a second network call, status 1
                // goes to canPickUp with no further request, and a status such as 2 goes to
                // defaultEmpty.
                int status = result.getStatus();
                switch (status) {
                    case HAD_PICK_UP:
                        return hadPickUp(flow);
                    case CAN_PICK_UP:
                        return canPickUp(flow);
                    default:
                        return defaultEmpty(flow);
                }
            }
        };
    }


    private Transform<TopDataWrap<CheckRedPacketResponse>, CheckRedPacketResponse> mapToCheckResult() {
        return new Transform<TopDataWrap<CheckRedPacketResponse>, CheckRedPacketResponse>() {
            @Override
            public CheckRedPacketResponse call(final TopDataWrap<CheckRedPacketResponse> wrap) {
                // Checks is_success and non-null data directly instead of using isDataOk; if
                // either fails, the server's code, message and request id go into a TopException.
                if (wrap.data != null && wrap.is_success) {
                    return wrap.data;
                } else {
                    TopError topError = new TopError();
                    topError.sub_code = wrap.status_code;
                    topError.sub_msg = wrap.status_message;
                    topError.request_id = wrap.request_id;
                    Flow.throwException(new TopException("milavan.nbmarketcenter.redpacket.receivable.validate", topError));
                    return null;
                }
            }
        };
    }

    @Override
    public void cancel() {
        // A cancel before any execute finds no handle and does nothing.
        if (this.flow != null) {
            this.flow.cancelFlow();
        }
    }
}
