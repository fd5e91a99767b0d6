/*
 * Normalises an order's value-added marking fields, then either hands the model straight back or
 * submits it to the server as a modification. updateReceiveInfo rewrites markingTypes and
 * markingInfos on the passed ReceiveModel in place, so callers see the new values whether or not a
 * request is sent. For a non-zero mode, updateOrderInfoHttp copies the model and the current user
 * into a CustomerModifyReq and shows a progress dialog. Only when the server reports success does
 * it write the model to the local database and notify the listener.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.COLDCHAINBean;
import com.prisalin.ralvodex.receiveModule.order.model.DFBean;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;
import com.prisalin.ralvodex.receiveModule.order.request.CustomerModifyReq;
import com.prisalin.ralvodex.receiveModule.order.response.CustomerModifyRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

public class ModifyOrderInfoManager {

    private OnModifyLister lister;
    private final BaseActivity mContext;
    private final ReceiveModelDaoUtils mReceiveDaoUtils;
    /**
     * Read once at construction and reused for the company, employee id and mobile of every modify
     * request.
     */
    private final UserInfo currentUser;

    public void setModifyOrderTypeLister(OnModifyLister modifyLister) {
        this.lister = modifyLister;
    }
    public interface OnModifyLister{
        void onSuccess(ReceiveModel receiveModel);
    }

    public ModifyOrderInfoManager(BaseActivity context) {
        this.mContext = context;
        this.currentUser = CommonUtil.getCurrentUser();
        this.mReceiveDaoUtils=new ReceiveModelDaoUtils(context);
    }


    /**
     * mod 0 only normalises and calls back; any other value also sends the change to the server. A
     * model that CommonUtil.notNull rejects returns without calling the listener.
     */
    public void updateReceiveInfo(int mod, final ReceiveModel receiveModel, OnModifyLister modifyLister){
        if (!CommonUtil.notNull(receiveModel)) {
            return;
        }
        String markTypes="",markInfos="";
        // Every "COD," is removed, so ",COD,RETURN," becomes ",RETURN,"; a missing value becomes
        // ",0,".
        String realMarkingTypes = receiveModel.getMarkingTypes();
        if (CommonUtil.notNull(realMarkingTypes)){
            realMarkingTypes = realMarkingTypes.replace("COD,", "");
        }else{
            realMarkingTypes=",0,";
        }
        // Only a result of exactly "," falls back to ",0,"; a value that was just "COD," ends up
        // as an empty string and is kept.
        if (!realMarkingTypes.equals(",")){
            markTypes=realMarkingTypes;
        }else{
            markTypes=",0,";
        }
        Gson gson = new Gson();
        if (CommonUtil.notNull(receiveModel.getMarkingInfos())){
            // The "COLD-CHAIN" key in the stored text is renamed to "COLDCHAIN" before fastjson
            // parses it into AddValueModel; the cold-chain entry is rebuilt below under the
            // hyphenated key "COLD-CHAIN".
            AddValueModel addValueModel = JSON.parseObject(receiveModel.getMarkingInfos().replace("\"COLD-CHAIN\"", "\"COLDCHAIN\""), AddValueModel.class);
            RETURNBean aReturn = addValueModel.getRETURN();
            COLDCHAINBean coldchain = addValueModel.getCOLDCHAIN();
            DFBean df = addValueModel.getDF();
            INSUREDBean insured = addValueModel.getINSURED();

            // Each present entry is appended as "KEY":json plus a comma, in the fixed order
            // RETURN, COLD-CHAIN, DF, INSURED; absent entries are dropped.
            StringBuilder markingInfosbuilder = new StringBuilder();
            if (CommonUtil.notNull(aReturn)) {
                markingInfosbuilder.append("\"RETURN\":").append(gson.toJson(aReturn)).append(",");
            }
            if (CommonUtil.notNull(coldchain)) {
                markingInfosbuilder.append("\"COLD-CHAIN\":").append(gson.toJson(coldchain)).append(",");
            }
            if (CommonUtil.notNull(df)) {
                markingInfosbuilder.append("\"DF\":").append(gson.toJson(df)).append(",");
            }
            if (CommonUtil.notNull(insured)) {
                markingInfosbuilder.append("\"INSURED\":").append(gson.toJson(insured)).append(",");
            }
            // The trailing comma is cut and the rest wrapped in braces, e.g. only RETURN gives
            // "RETURN":{...}, then {"RETURN":{...}}; with no entries markInfos stays empty and
            // still overwrites the model.
            if (CommonUtil.notNull(markingInfosbuilder) && markingInfosbuilder.length() > 1) {
                markInfos= "{" + markingInfosbuilder.substring(0, markingInfosbuilder.length() - 1) + "}";
            }
        }
        receiveModel.setMarkingTypes(markTypes);
        receiveModel.setMarkingInfos(markInfos);

        // Local mode saves nothing to the database; the listener gets the normalised model
        // synchronously.
        if (mod == 0) {
            if (modifyLister != null) {
                modifyLister.onSuccess(receiveModel);
            }

        } else {
            //修改订单在线接口
            updateOrderInfoHttp(receiveModel, modifyLister);
        }

    }

    /**
     * The request carries the already rewritten marking fields. The dialog shown here is hidden in
     * each of the three callbacks.
     */
    private void updateOrderInfoHttp(final ReceiveModel receiveModel,final OnModifyLister modifyLister) {
        CustomerModifyReq customerModifyReq = new CustomerModifyReq();
        CustomerModifyReq.CustomerModifyRequest modifyRequest = new CustomerModifyReq.CustomerModifyRequest();
        modifyRequest.setSendName(receiveModel.getSenderName());
        modifyRequest.setReceiverName(receiveModel.getReceiverName());
        modifyRequest.setReceiverMobile(receiveModel.getReceiverMobile());
        modifyRequest.setReceiverCity(receiveModel.getReceiverCity());
        modifyRequest.setReceiverAddress(receiveModel.getReceiverAddress());
        modifyRequest.setSafeReceiverPhone(receiveModel.getSafeReceiverPhone());
        modifyRequest.setCompanyCode(currentUser.getCompany());
        modifyRequest.setEmpCode(currentUser.getEmpid());
        modifyRequest.setMobile(currentUser.getMobile());
        modifyRequest.setFreight(receiveModel.getFreight());
        modifyRequest.setWeight(receiveModel.getWeight());
        modifyRequest.setGoodsName(receiveModel.getGoodsName());
        modifyRequest.setOrderRemark(receiveModel.getExtraRequirement());
        modifyRequest.setReceiveOrderId(receiveModel.getReceiveOrderId());
        modifyRequest.setPayType(receiveModel.getPayType());
        modifyRequest.setMoId(receiveModel.getMonthClearId());
        modifyRequest.setOrderType(receiveModel.getOrderType());
        modifyRequest.setOrderId(receiveModel.getOrderId());
        modifyRequest.setOtherCharges(receiveModel.getOtherCharges());
        modifyRequest.setPremium(receiveModel.getPremium());
        modifyRequest.setMarkingTypes(receiveModel.getMarkingTypes());
        modifyRequest.setMarkingInfos(receiveModel.getMarkingInfos());
        customerModifyReq.setData(modifyRequest);
        mContext.showDialog("处理中");
        new HttpTask<CustomerModifyReq, CustomerModifyRes>(mContext) {
            @Override
            public void onTrueMsg(CustomerModifyReq req, CustomerModifyRes customerModifyRes) {
                mContext.hideDialog();
                // A missing response or body returns without calling the listener or showing any
                // message.
                if (!CommonUtil.notNull(customerModifyRes)) {
                return;
                }
                CustomerModifyRes.CustomerModifyResponse response = customerModifyRes.getBody();
                if (!CommonUtil.notNull(response)) {
                return;
                    }
                // The local record is updated only after the server accepts the change, and before
                // the listener runs.
                if (response.isResult()) {
                    mReceiveDaoUtils.update(receiveModel);
                    if (modifyLister != null){
                        modifyLister.onSuccess(receiveModel);
                    }

                } else {
                    // A rejection leaves the local record untouched and only shows the server's
                    // remark.
                    UIUtils.showToastSafe(response.getRemark());
                }
            }


            @Override
            public void onFalseMsg(CustomerModifyReq customerModifyReq, CustomerModifyRes customerModifyRes) {
                super.onFalseMsg(customerModifyReq, customerModifyRes);
                mContext.hideDialog();
            }

            @Override
            public void onErrorMsg(CustomerModifyReq customerModifyReq) {
                super.onErrorMsg(customerModifyReq);
                mContext.hideDialog();
            }
        }.sendPostJsonAsyncRequest("C253", customerModifyReq, true);
    }

}
