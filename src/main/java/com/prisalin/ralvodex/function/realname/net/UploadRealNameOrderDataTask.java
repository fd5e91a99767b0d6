/*
 * Sends real-name order records to the server and flags them as uploaded in the local DAO once the
 * server confirms them. Both public uploadData overloads ignore null or empty input. They hand the
 * records to a private upload method, which wraps them in one C293 request together with fields
 * read from the user captured at construction. A shared uploading flag in CommonUtils2 is set just
 * before each send and reset in each of the three response handlers. On a confirmed result, the
 * orders that were sent are flagged 1 by mail number, and an EventBus event asks listeners to
 * refresh the count of scans not yet uploaded.
 */
package com.prisalin.ralvodex.function.realname.net;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameOrderDataDao;
import com.prisalin.ralvodex.function.realname.db.model.RealNameOrderDataModel;
import com.prisalin.ralvodex.function.realname.net.request.UploadRealNameOrderDataReq;
import com.prisalin.ralvodex.function.realname.net.response.UploadRealNameOrderDataRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @processName:上传实名订单数据任务类
 *
 */
public class UploadRealNameOrderDataTask {

    /**
     * Response handlers for the upload request. No loading indicator is requested, because
     * isShowLoading returns false.
     */
    private HttpTask2<UploadRealNameOrderDataReq, UploadRealNameOrderDataRes> uploadRealNameOrderDataHttp = new HttpTask2
            <UploadRealNameOrderDataReq, UploadRealNameOrderDataRes>(PrisaLinRALVODEX.getContext()) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(UploadRealNameOrderDataReq reqBean, UploadRealNameOrderDataRes resBean) {
            // Reset before any check, so a rejected or malformed reply still releases the flag
            // that upload set.
            CommonUtils2.setIsUploading(false);
            if (resBean.isSuccess() && CommonUtils2.notNull(resBean.getBody())) {
                UploadRealNameOrderDataRes.UploadRealNameOrderDataResponse body = resBean.getBody();
                if (body == null || !body.isResult()) {
                    LogUtils2.d("real_name", "上传实名订单数据失败！");
                    return;
                }
                // The orders are read back from the request bean rather than from the response, so
                // the records that were sent are the ones flagged. With 3 orders in the request,
                // all 3 are set to 1 by their mail numbers.
                List<UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest.OrdersBean> orders = reqBean.getData().getOrders();
                mRealNameOrderDataDao.updateIsUploadedByMailno(orders, 1);
                // Reached only after the DAO update, so listeners recount after the records are
                // flagged.
                refreshNumberOfScanInfoWithoutUploaded();
            }
        }

        @Override
        public void onFalseMsg(UploadRealNameOrderDataReq reqBean, UploadRealNameOrderDataRes resBean) {
            CommonUtils2.setIsUploading(false);
            LogUtils2.d("real_name", "上传实名数据False！");
        }

        @Override
        public void onErrorMsg(UploadRealNameOrderDataReq reqBean) {
            super.onErrorMsg(reqBean);
            // Like onFalseMsg, this releases the uploading flag and leaves the records' upload
            // flag untouched.
            CommonUtils2.setIsUploading(false);
            LogUtils2.d("real_name", "上传实名数据Eroor！");
        }
    };

    /**
     * Read once in the constructor. Every request this instance builds later uses this user's
     * company, dev1, mobile, pass and empid.
     */
    private final UserInfo mCurrentUser;
    private RealNameOrderDataDao mRealNameOrderDataDao;

    public UploadRealNameOrderDataTask() {
        this.mCurrentUser = CommonUtils2.getCurrentUser();
        mRealNameOrderDataDao = new RealNameOrderDataDao();
    }

    /**
     * 对外公开：上传单条实名订单数据
     *
     * @param model 实名订单信息对象
     */
    public void uploadData(RealNameOrderDataModel model) {
        // A null model sends nothing and leaves the uploading flag unchanged.
        if (CommonUtils2.notNull(model)) {
            upload(model);
        }
    }

    /**
     * 对外公开：上传多条实名订单数据
     *
     * @param models 实名订单信息对象的列表
     */
    public void uploadData(List<RealNameOrderDataModel> models) {
        // A null or empty list sends nothing.
        if (!ListUtils2.isEmpty(models)) {
            upload(models);
        }
    }


    @SuppressWarnings("unchecked")
    private void upload(RealNameOrderDataModel model) {
        // Builds the same header fields as the list overload, but with a single order converted by
        // the DAO.
        UploadRealNameOrderDataReq reqBean = new UploadRealNameOrderDataReq();
        UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest realNameOrderDataRequest = new UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest();
        realNameOrderDataRequest.setCompany(mCurrentUser.getCompany());
        realNameOrderDataRequest.setDevsn(mCurrentUser.getDev1());
        realNameOrderDataRequest.setMobile(mCurrentUser.getMobile());
        realNameOrderDataRequest.setPass(mCurrentUser.getPass());
        realNameOrderDataRequest.setUser(mCurrentUser.getEmpid());
        List<UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest.OrdersBean> orders = new ArrayList<>();
        orders.add(mRealNameOrderDataDao.initReqBean(model));
        realNameOrderDataRequest.setOrders(orders);

        reqBean.setData(realNameOrderDataRequest);
        // Set immediately before sending. Each response handler above sets it back to false.
        CommonUtils2.setIsUploading(true);
        uploadRealNameOrderDataHttp.sendPostStringAsyncRequest("C293", reqBean, true);
    }


    @SuppressWarnings("unchecked")
    private void upload(List<RealNameOrderDataModel> list) {
        UploadRealNameOrderDataReq reqBean = new UploadRealNameOrderDataReq();
        UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest realNameOrderDataRequest = new UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest();
        realNameOrderDataRequest.setCompany(mCurrentUser.getCompany());
        realNameOrderDataRequest.setDevsn(mCurrentUser.getDev1());
        realNameOrderDataRequest.setMobile(mCurrentUser.getMobile());
        realNameOrderDataRequest.setPass(mCurrentUser.getPass());
        realNameOrderDataRequest.setUser(mCurrentUser.getEmpid());
        List<UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest.OrdersBean> orders = new ArrayList<>();
        // All models go into a single request, with one OrdersBean per model, in list order.
        for (RealNameOrderDataModel model : list) {
            orders.add(mRealNameOrderDataDao.initReqBean(model));
        }
        realNameOrderDataRequest.setOrders(orders);
        reqBean.setData(realNameOrderDataRequest);
        CommonUtils2.setIsUploading(true);
        uploadRealNameOrderDataHttp.sendPostStringAsyncRequest("C293", reqBean, true);
    }

    /**
     * 发送事件，通知刷新未上传的扫描数量
     */
    @SuppressWarnings("unchecked")
    private void refreshNumberOfScanInfoWithoutUploaded() {
        // The event carries the pair "from" / "suitAdapter" and is posted on the default EventBus.
        TitledContent event = new TitledContent<>("from", "suitAdapter");
        EventBus.getDefault().post(event);
    }
}
