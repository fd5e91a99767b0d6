/*
 * Asks the server whether a sender and receiver address pair qualifies for pickup without
 * stopping, and hands the answer to a registered callback. Callers register a
 * StopAreaOnClickLister first, then call getStopArea, which fills a StopAreaReq from the current
 * user and both addresses and posts it asynchronously. The position passed in is echoed back so a
 * list row can match the answer. The listener is kept in a static field, so every instance reports
 * to whichever listener was set last.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.order.request.StopAreaReq;
import com.prisalin.ralvodex.receiveModule.order.response.StopAreaRes;

/**
 * 不停车揽件管理器
 */

public class StopAreaManager {
    private Context mContext;
    /**
     * Row index echoed to the listener. The two-argument getStopArea leaves it unchanged, so it
     * keeps the earlier value, or 0 on a new instance.
     */
    private int mPosition;
    private UserInfo mUserInfo;



    private static StopAreaOnClickLister lister;

    public StopAreaManager(Context context){
        mContext=context;
        // The user is read once at construction, and every later request from this instance reuses
        // it.
        mUserInfo=CommonUtil.getCurrentUser();

    }

    public void getStopArea(int position,String senderAddress,String receiverAddress){
        mPosition = position;
        getStopData(senderAddress,receiverAddress);
    }

    public void getStopArea(String senderAddress,String receiverAddress){
        getStopData(senderAddress,receiverAddress);
    }

    /***
     * 获取不停车地址信息
     */
    private void getStopData(String senderAddress,String receiverAddress) {
        StopAreaReq req=new StopAreaReq();
        StopAreaReq.StopAreaRequest request=new StopAreaReq.StopAreaRequest();
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setMobile(mUserInfo.getMobile());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setSenderAddress(senderAddress);
        request.setReceiverAddress(receiverAddress);
        req.setData(request);
        new HttpTask<StopAreaReq, StopAreaRes>(mContext) {
            @Override
            public void onTrueMsg(StopAreaReq req, StopAreaRes res) {
                // A null body ends the callback silently, with no toast and no listener call.
                if(CommonUtil.notNull(res.getBody())){
                    if(res.getBody().isResult()&&CommonUtil.notNull(res.getBody().getData())){
                        StopAreaRes.StopAreaResponse.DataDTO data = res.getBody().getData();
                        int addressStatus = data.getAddressStatus();
                        String msg = data.getMsg();
                        if(lister!=null){
                            // Reached only when result is true and data is present; if no listener
                            // has been set, the answer is dropped.
                            lister.StopAreaSuccess(addressStatus,msg,mPosition);
                        }
                    }else{

                        UIUtils.showToastSafe(res.getBody().getRemark());


                    }
                }
            }

            @Override
            public void onErrorMsg(StopAreaReq stopAreaReq) {
                super.onErrorMsg(stopAreaReq);
            }

            @Override
            public void onFalseMsg(StopAreaReq stopAreaReq, StopAreaRes stopAreaRes) {
                super.onFalseMsg(stopAreaReq, stopAreaRes);
            }
        }.sendPostJsonAsyncRequest("C469", req, true);




    }


    /**
     * 设置不停车地址结果监听
     */
    public void StopAreaOnClickLister(StopAreaOnClickLister lister) {
        StopAreaManager.lister=lister;
    }



    /**
     * 不停车地址结果回调
     */
    public interface StopAreaOnClickLister {
        void StopAreaSuccess(int addressStatus, String msg,int position);
    }




}
