/*
 * Builds and sends a real-name upload for one sender record and its receivers, then marks the
 * records as uploaded once the server confirms the receiver count. Callers pass the sender record
 * and receiver list to initData before upload. buildOrder and the response callback both read
 * those two fields. upload fills in the credentials of the user captured at construction, adds a
 * single order and posts the request asynchronously. On a confirmed response, the callback updates
 * the DAO by mail numbers and posts an EventBus event. The two cut methods shorten text fields to
 * fixed length limits.
 */
package com.prisalin.ralvodex.function.upload.realname;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.receive.db.RealNameDao;
import com.prisalin.ralvodex.function.receive.db.RealNameModel;
import com.prisalin.ralvodex.function.receive.db.RealNameReceiveInfoModel;
import com.prisalin.ralvodex.function.receive.net.UploadRealNameReq;
import com.prisalin.ralvodex.function.receive.net.UploadRealNameRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @see 小件员实名制录单信息
 */
public class RealNameUploader {

    private final RealNameDao realNameDao;
    private RealNameModel realNameModel;
    private List<RealNameReceiveInfoModel> receiveInfos;
    private final UserInfo userInfo;
    /**
     * Must run before upload, because upload and buildOrder dereference both fields. The callback
     * reads realNameModel when the response arrives, so calling this again between upload and
     * response changes which mail numbers get updated.
     */
    public void initData(RealNameModel realNameModel, List<RealNameReceiveInfoModel> receiveInfos) {
        this.realNameModel = realNameModel;
        this.receiveInfos = receiveInfos;
    }


    /**
     * One handler shared by every upload made on this instance, created with the application
     * context.
     */
    private HttpTask2<UploadRealNameReq, UploadRealNameRes> uploadCallback = new HttpTask2<UploadRealNameReq, UploadRealNameRes>(PrisaLinRALVODEX.getContext()) {
        @Override
        public boolean isShowLoading() {
            return false;
        }
        @Override
        public void onTrueMsg(UploadRealNameReq request, UploadRealNameRes result) {
            // A result not marked as success returns here without logging, unlike the failure
            // checks below.
            if (!result.isSuccess() || !CommonUtils2.notNull(result.getBody())) {
                return;
            }

            UploadRealNameRes.UploadRealNameResBean body = result.getBody();
            if (body == null || !body.isResult() || body.getData() == null) {
                LogUtils2.d("real_name", "上传实名数据失败！");
                return;
            }

            // Counts receivers over every order in the request that was sent. upload sends exactly
            // one order, so this equals the size of receiveInfos. For example, three receivers
            // give 3, and the server must then report 3.
            int size = 0;
            for (UploadRealNameReq.UploadRealNameReqBean.OrdersBean order : request.getData().getOrders()) {
                size += order.getReceiver().size();
            }

            // A count mismatch or a zero count is treated as failure and leaves the state
            // unchanged. With an empty receiver list, size is 0, so such an upload is never marked
            // as done.
            if (body.getData().getRes() != size || body.getData().getRes() == 0) {
                LogUtils2.d("real_name", "上传实名数据失败！");
                return;
            }

            // Mail numbers come from the realNameModel field as it is when the response arrives,
            // not as it was when the request was sent.
            realNameDao.updateState(realNameModel.getMailnos());
            postRefreshEvent();
            LogUtils2.d("real_name", "上传实名数据成功！");
        }

        @Override
        public void onFalseMsg(UploadRealNameReq mBaseReq, UploadRealNameRes result) {
            LogUtils2.d("real_name", "上传实名数据False！");
        }

        @Override
        public void onErrorMsg(UploadRealNameReq mBaseReq) {
            // Keeps the base class error handling before adding the log line.
            super.onErrorMsg(mBaseReq);
            LogUtils2.d("real_name", "上传实名数据Eroor！");
        }
    };

    public RealNameUploader() {
        // The user is captured once. Every later request from this instance carries these
        // credentials, even if the current user changes.
        userInfo = CommonUtils2.getCurrentUser();
        realNameDao = new RealNameDao();
    }

    /**
     * @see 上传网络接口
     */
    public void upload() {
        UploadRealNameReq uploadRealNameReq = new UploadRealNameReq();

        UploadRealNameReq.UploadRealNameReqBean realNameReqBean = new UploadRealNameReq.UploadRealNameReqBean();
        realNameReqBean.setCompany(userInfo.getCompany());
        realNameReqBean.setDevsn(userInfo.getDev1());
        realNameReqBean.setMobile(userInfo.getMobile());
        realNameReqBean.setPass(userInfo.getPass());
        realNameReqBean.setUser(userInfo.getEmpid());

        List<UploadRealNameReq.UploadRealNameReqBean.OrdersBean> reqBeans = new ArrayList<>();
        reqBeans.add(buildOrder(realNameModel));
        realNameReqBean.setOrders(reqBeans);
        uploadRealNameReq.setData(realNameReqBean);
        // The request code string is passed as it stands. The call returns at once, and the
        // outcome arrives only through uploadCallback.
        uploadCallback.sendPostStringAsyncRequest("C239", uploadRealNameReq, true);
    }

    /**
     * @see 构建请求订单
     */
    private UploadRealNameReq.UploadRealNameReqBean.OrdersBean buildOrder(RealNameModel realNameModel) {
        UploadRealNameReq.UploadRealNameReqBean.OrdersBean bean = new UploadRealNameReq.UploadRealNameReqBean.OrdersBean();
        bean.setCheck_method(realNameModel.getCheck_method());
        bean.setGoods_name(realNameModel.getGoods_name());
        // goods_num is fixed at one, and realname_time takes the record's scan time.
        bean.setGoods_num("1");//默认1
        bean.setProd_type(realNameModel.getProd_type());
        bean.setRealname_time(realNameModel.getScan_time());

        //设置接收人信息
        List<UploadRealNameReq.UploadRealNameReqBean.OrdersBean.ReceiverBean> receiverBeanList = new ArrayList<>();

        // All receivers from the receiveInfos field go into this single order, whatever model is
        // passed in. The loop throws if initData was never called.
        for (RealNameReceiveInfoModel receiveInfoModel : this.receiveInfos) {
            UploadRealNameReq.UploadRealNameReqBean.OrdersBean.ReceiverBean receiverBean = new UploadRealNameReq.UploadRealNameReqBean.OrdersBean.ReceiverBean();
            receiverBean.setMailno(receiveInfoModel.getMailno());
            //接收人信息
            receiverBean.setMobile(receiveInfoModel.getReceiver_mobile());
            receiverBean.setCity(receiveInfoModel.getReceiver_city());
            receiverBean.setAddress(receiveInfoModel.getReceiver_address());
            receiverBean.setName(receiveInfoModel.getReceiver_name());

            receiverBeanList.add(receiverBean);
        }

        //发送人信息
        UploadRealNameReq.UploadRealNameReqBean.OrdersBean.SenderBean senderBean = new UploadRealNameReq.UploadRealNameReqBean.OrdersBean.SenderBean();

        senderBean.setName(realNameModel.getName());
        senderBean.setCity(realNameModel.getSender_city());
        senderBean.setAddress(realNameModel.getSender_address());
        senderBean.setMobile(realNameModel.getSender_mobile());
        senderBean.setId_card(realNameModel.getId_card());
        // The ID card type is a fixed literal rather than a value read from the model.
        senderBean.setId_card_type("大陆居民身份证");

        senderBean.setBirthday(realNameModel.getBirthday());
        senderBean.setCard_address("");
        senderBean.setSex(realNameModel.getSex());

        bean.setReceiver(receiverBeanList);
        bean.setSender(senderBean);

        return bean;
    }

    private void postRefreshEvent() {
        // Posted on the default EventBus so that subscribers for TitledContent can react after a
        // successful upload.
        TitledContent<String> titledContent = new TitledContent<>("from", "suitAdapter");
        EventBus.getDefault().post(titledContent);
    }

    /**
     * Shortens the sender name to 10 characters, city and address to 35, and mobile to 12. It
     * mutates and returns the same object. For example, a 14-character mobile keeps its first 12
     * characters. Any of these fields being null throws, since length is called on each. Lengths
     * are counted in UTF-16 units by String.substring.
     */
    public RealNameModel cutRealNameModel(RealNameModel realNameModel) {
        //发送人姓名 最大10个字符
        if (realNameModel.getName().length() > 10) {
            realNameModel.setName(realNameModel.getName().substring(0, 10));
        }


        //发送人城市： 最大35个字符
        if (realNameModel.getSender_city().length() > 35) {
            realNameModel.setSender_city(realNameModel.getSender_city().substring(0, 35));
        }

        /*
        发送人地址： 最大35个字符
        */
        if (realNameModel.getSender_address().length() > 35) {
            realNameModel.setSender_address(realNameModel.getSender_address().substring(0, 35));
        }

        /*
        发送人手机号： 最大12个字符
        */
        if (realNameModel.getSender_mobile().length() > 12) {
            realNameModel.setSender_mobile(realNameModel.getSender_mobile().substring(0, 12));
        }

        return realNameModel;
    }

    /**
     * Applies the same limits to one receiver: name 10, city and address 35, mobile 12. It changes
     * the given object in place and returns it. A null field throws, and values already within
     * their limit are left untouched.
     */
    public RealNameReceiveInfoModel cutReceiveInfoModel(RealNameReceiveInfoModel receiveInfoModel) {
        //接收人姓名 最大10个字符
        if (receiveInfoModel.getReceiver_name().length() > 10) {
            receiveInfoModel.setReceiver_name(receiveInfoModel.getReceiver_name().substring(0, 10));
        }


        //接收人城市： 最大35个字符
        if (receiveInfoModel.getReceiver_city().length() > 35) {
            receiveInfoModel.setReceiver_city(receiveInfoModel.getReceiver_city().substring(0, 35));
        }

        /*
        接收人地址： 最大35个字符
        */
        if (receiveInfoModel.getReceiver_address().length() > 35) {
            receiveInfoModel.setReceiver_address(receiveInfoModel.getReceiver_address().substring(0, 35));
        }

        /*
        接收人手机号： 最大12个字符
        */
        if (receiveInfoModel.getReceiver_mobile().length() > 12) {
            receiveInfoModel.setReceiver_mobile(receiveInfoModel.getReceiver_mobile().substring(0, 12));
        }

        return receiveInfoModel;
    }
}
