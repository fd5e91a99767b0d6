/*
 * Removes the cash-on-delivery (COD) service from a batch order and optionally submits the edited
 * order to the server. updateReceiveInfo rewrites the bean's type list and JSON info in place. It
 * then either calls the given listener at once (httpNums 0) or goes through updateOrderInfoHttp.
 * That method posts a CustomerModifyReq and calls the listener only when the server reports
 * success. A progress dialog on the BaseActivity covers the request and is hidden in every
 * callback.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.COLDCHAINBean;
import com.prisalin.ralvodex.receiveModule.order.model.DFBean;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;
import com.prisalin.ralvodex.receiveModule.order.request.CustomerModifyReq;
import com.prisalin.ralvodex.receiveModule.order.response.CustomerModifyRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

public class BatchSceneOrderModifyOrderInfoManager {

    private final BaseActivity mContext;
    private final UserInfo currentUser;
    private final ReceiveModelDaoUtils mReceiveDaoUtils;

    public BatchSceneOrderModifyOrderInfoManager(BaseActivity context) {
        mContext = context;
        // The user is read once at construction. Company, employee id and mobile in every later
        // request come from this snapshot.
        currentUser = CommonUtil.getCurrentUser();
        mReceiveDaoUtils = new ReceiveModelDaoUtils(context);
    }

    /**
     * 去掉代收货款标识后更新订单信息
     *
     * @param httpNums    0 仅本地修改，其他值同时提交服务器
     * @param batchModule
     * @param lister
     */
    public void updateReceiveInfo(int httpNums, final OrderDataBean batchModule, OnModifyLister lister) {
        // A null bean does nothing and calls no listener.
        if (CommonUtil.notNull(batchModule)) {
            // Removes "COD,"; a missing list becomes ",0,". For example ",COD," becomes ",", which
            // the next line turns into ",0,".
            String markingTypes = CommonUtil.notNull(batchModule.getMarkingTypes()) ? batchModule.getMarkingTypes().replace("COD,", "") : ",0,";

            //空标识类型按 ,0, 处理
            markingTypes = markingTypes.equals(",") ? ",0," : markingTypes;

            String marking = "";

            Gson gson = new Gson();

            // The COLD-CHAIN key loses its hyphen before parsing. The info is then rebuilt from RETURN,
            // COLD-CHAIN, DF and INSURED, leaving COD out.
            if (CommonUtil.notNull(batchModule.getMarkingInfos())) {
                String markingInfos = batchModule.getMarkingInfos();
                markingInfos = markingInfos.replace("\"COLD-CHAIN\"", "\"COLDCHAIN\"");
                AddValueModel mAddValueModel = JSON.parseObject(markingInfos,AddValueModel.class);


                RETURNBean returnDB = mAddValueModel.getRETURN();
                COLDCHAINBean coldchainDB = mAddValueModel.getCOLDCHAIN();
                DFBean dfDB = mAddValueModel.getDF();
                INSUREDBean insuredBean = mAddValueModel.getINSURED();
                StringBuilder sb = new StringBuilder();
                if (CommonUtil.notNull(returnDB)) {
                    sb.append("\"RETURN\":");
                    sb.append(gson.toJson(returnDB));
                    sb.append(",");
                }
                if (CommonUtil.notNull(coldchainDB)) {
                    sb.append("\"COLD-CHAIN\":");
                    sb.append(gson.toJson(coldchainDB));
                    sb.append(",");
                }
                if (CommonUtil.notNull(dfDB)) {
                    sb.append("\"DF\":");
                    sb.append(gson.toJson(dfDB));
                    sb.append(",");
                }
                if (CommonUtil.notNull(insuredBean)) {
                    sb.append("\"INSURED\":");
                    sb.append(gson.toJson(insuredBean));
                    sb.append(",");
                }
                // If no bean survives or there was no info, marking stays "" and the order's info
                // is cleared.
                if (CommonUtil.notNull(sb) && sb.length() > 1) {
                    marking = "{" + sb.substring(0, sb.length() - 1) + "}";
                }
            }
            // The bean is changed before any request, so the caller's object holds the new
            // markings even if the server call fails.
            batchModule.setMarkingTypes(markingTypes);
            batchModule.setMarkingInfos(marking);

            // Zero means a local-only change; the listener sees the edited bean immediately.
            if (httpNums == 0) {
                if (lister != null)
                    lister.onSuccess(batchModule);
            } else {
                updateOrderInfoHttp(batchModule, lister);
            }
        }
    }

    /**
     * Copies the order's fields and the current user's company, employee id and mobile into the
     * request. Weight becomes a string by concatenation.
     */
    private void updateOrderInfoHttp(final OrderDataBean receiveModel, final OnModifyLister lister) {
        CustomerModifyReq req = new CustomerModifyReq();
        CustomerModifyReq.CustomerModifyRequest data = new CustomerModifyReq.CustomerModifyRequest();
        data.setSendName(receiveModel.getSenderName());
        data.setReceiverName(receiveModel.getReceiverName());
        data.setReceiverMobile(receiveModel.getReceiverMobile());
        data.setReceiverCity(receiveModel.getReceiverCity());
        data.setReceiverAddress(receiveModel.getReceiverAddress());
        data.setSafeReceiverPhone(receiveModel.getSafeReceiverPhone());
        data.setCompanyCode(currentUser.getCompany());
        data.setEmpCode(currentUser.getEmpid());
        data.setMobile(currentUser.getMobile());
        data.setFreight(receiveModel.getFreight());
        data.setWeight(receiveModel.getWeight() + "");
        data.setGoodsName(receiveModel.getGoodsName());
        data.setOrderRemark(receiveModel.getExtraRequirement());
        data.setReceiveOrderId(receiveModel.getReceiveOrderId());
        data.setPayType(receiveModel.getPayType());
        data.setOrderType(receiveModel.getOrderType());
        data.setOrderId(receiveModel.getOrderId());
        data.setMarkingTypes(receiveModel.getMarkingTypes());
        data.setMarkingInfos(receiveModel.getMarkingInfos());
        req.setData(data);

        // The dialog is shown before the asynchronous post. Each of the three callbacks hides it.
        mContext.showDialog("处理中");
        new HttpTask<CustomerModifyReq, CustomerModifyRes>(mContext) {
            @Override
            public void onTrueMsg(CustomerModifyReq request, CustomerModifyRes response) {
                mContext.hideDialog();
                // A null response or body returns silently without calling the listener. A false
                // result only shows the server's remark.
                if (!CommonUtil.notNull(response)) {
                    return;
                }
                CustomerModifyRes.CustomerModifyResponse body = response.getBody();
                if (!CommonUtil.notNull(body)) {
                    return;
                }
                if (body.isResult()) {
                    if (lister != null)
                        lister.onSuccess(receiveModel);
                } else {
                    UIUtils.showToastSafe(body.getRemark());
                }
            }

            @Override
            public void onFalseMsg(CustomerModifyReq request, CustomerModifyRes response) {
                // Failure and error paths hide the dialog after the default handling but never
                // notify the listener.
                super.onFalseMsg(request, response);
                mContext.hideDialog();
            }

            @Override
            public void onErrorMsg(CustomerModifyReq request) {
                super.onErrorMsg(request);
                mContext.hideDialog();
            }
        }.sendPostJsonAsyncRequest("C253", req, true);
    }

    /**
     * 功能： 设置接口
     *
     * @param lister 订单类型的接口对象
     */
    private OnModifyLister lister;

    public void setModifyOrderTypeLister(OnModifyLister lister) {
        this.lister = lister;
    }

    /**
     * Receives the edited bean after a local change or a successful server update.
     */
    public interface OnModifyLister {
        void onSuccess(OrderDataBean mReceiveOrderModel);
    }


}
