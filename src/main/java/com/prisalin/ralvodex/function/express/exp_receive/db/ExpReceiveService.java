/*
 * Keeps the local copy of express pickup orders, their goods groups and their sub-waybills in step
 * with server data, always scoped to the mobile number of the user captured when the service is
 * built. Beans from the order list, order detail, order update and print responses are turned into
 * ExpReceiveModel, ExpGroupModel or SubShipModel objects by the convert methods. Those methods
 * only fill objects in memory; the add, update and addOrUpdate methods then write them through the
 * three DAOs. Most writes first look a row up by order ID and account and copy the stored id onto
 * the incoming object, so the DAO update hits the existing row instead of adding another. Read
 * methods return the first match or null, and the count and purge helpers are built on the status
 * query.
 */
package com.prisalin.ralvodex.function.express.exp_receive.db;

import android.util.Log;

import com.prisalin.ralvodex.common.app.enumeration.ExpOrderStatus;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_receive.ExpCustomerAddressInfo;
import com.prisalin.ralvodex.function.express.exp_receive.ExpOrderInfo;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpOrderDetailRes;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpOrderListRes;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpUpdateOrderReq;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpUpdateOrderRes;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;

import java.util.List;

/**
 * <p>
 * <高性快递子表具体实现业务层的类>
 */
public class ExpReceiveService {

    /**
     * 用户信息
     */
    private UserInfo mUserInfo = CommonUtils2.getCurrentUser();
    /**
     * 订单基本信息操作
     */
    private ExpReceiveInfoDao mReceiveModelDao;

    /**
     * 子单操作
     */
    private SubShipDao mSubShipDao;

    /**
     * 分组操作
     */
    private ExpGoodsGroupsModelDao mExpGroupDao;

    /**
     * The user info is read by the field initializer before this body runs, so every query and
     * every login account stamped by this instance uses that user's mobile; a later user switch
     * only takes effect in a new instance.
     */
    public ExpReceiveService() {
        mReceiveModelDao = new ExpReceiveInfoDao();
        mSubShipDao = new SubShipDao();
        mExpGroupDao = new ExpGoodsGroupsModelDao();
    }

    /**
     * 添加订单
     *
     * @param orderReceiveModel 订单信息
     * @return 是否成功
     */
    private boolean addOrderReceiveModel(ExpReceiveModel orderReceiveModel) {
        // Wraps the DAO create call in one boolean result. This helper stamps nothing itself, so
        // addReceiveModel and addOrUpdateReceiveModel set create time, update time and login
        // account before calling it.
        boolean isSaveSuccess = true;
        boolean isCreated = mReceiveModelDao.create(orderReceiveModel);
        if (!isCreated) {
            isSaveSuccess = false;// 添加订单揽件失败
            LogUtils2.i("ZL", "添加订单揽件信息失败");
        } else {
            isSaveSuccess = true;
            LogUtils2.i("ZL", "添加订单揽件信息成功");
        }
        return isSaveSuccess;
    }

    /**
     * 更新订单揽件表信息
     *
     * @param orderReceiveModel 更新后的-揽件表信息
     * @return 是否成功
     */
    public boolean updateOrderReceiveModel(ExpReceiveModel orderReceiveModel) {

        // Starts as true, so when no stored order matches the order ID for this account nothing is
        // written and the method still reports success; only a failed DAO update returns false.
        boolean isSaveSuccess = true;

        // ①取出订单
        List<ExpReceiveModel> orderReceiveInfoList = mReceiveModelDao.findByOrderId(orderReceiveModel.getOrderID(), mUserInfo.getMobile());
        // The first matching row's database id is copied onto the incoming model so the DAO update
        // targets that row rather than adding a new one.
        if (!ListUtils2.isEmpty(orderReceiveInfoList)) {
            // 更新订单状态
            // 设置数据库的id
            orderReceiveModel.setId(orderReceiveInfoList.get(0).getId());
            // ②更新订单
            boolean isUpdateSuccess = mReceiveModelDao.update(orderReceiveModel);
            if (!isUpdateSuccess) {
                isSaveSuccess = false;// 更新订单失败
                LogUtils2.i("ZL", "更新订单揽件信息失败");
            } else {
                isSaveSuccess = true;
                LogUtils2.i("ZL", "更新订单揽件信息成功");
            }
        }

        return isSaveSuccess;
    }


    /**
     * 更新订单的揽件状态
     *
     * @param orderID 订单号
     * @param state   新的订单状态
     * @return 是否成功
     */
    public boolean updateOrderReceiveState(String orderID, int state) {

        // Same contract as updateOrderReceiveModel: no matching order means no write and a true
        // result.
        boolean isSaveSuccess = true;

        // ①取出订单
        List<ExpReceiveModel> orderReceiveInfoList = mReceiveModelDao.findByOrderId(orderID, mUserInfo.getMobile());
        if (!ListUtils2.isEmpty(orderReceiveInfoList)) {
            // 更新订单状态
            // 设置数据库的id
            ExpReceiveModel orderReceiveModel = orderReceiveInfoList.get(0);
            orderReceiveModel.setId(orderReceiveInfoList.get(0).getId());
            // The row loaded from the DAO is edited in place, so every other stored field is
            // written back as it was and only the state and signed time change.
            orderReceiveModel.setOrderState(state);
            // The signed time is stamped on every state change made through this method;
            // delete7daysData later parses this string with DateUtils.formatTimeToMillisecond to
            // decide which signed orders are old enough to delete.
            orderReceiveModel.setSignedTime(DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT));
            // ②更新订单
            boolean isUpdateSuccess = mReceiveModelDao.update(orderReceiveModel);
            if (!isUpdateSuccess) {
                isSaveSuccess = false;// 更新订单失败
                LogUtils2.i("ZL", "更新订单揽件信息失败");
            } else {
                isSaveSuccess = true;
                LogUtils2.i("ZL", "更新订单揽件信息成功");
            }
        }

        return isSaveSuccess;
    }

    /**
     * 添加揽件表信息
     *
     * @param expReceiveModel 揽件表信息
     * @param updateTime      更新时间
     * @return 是否成功
     */
    public boolean addReceiveModel(ExpReceiveModel expReceiveModel, String updateTime) {
        // Create and update time get the same caller-supplied value, and the login account ties
        // the row to the current user so the account-filtered queries can find it again.
        expReceiveModel.setCreateTime(updateTime);
        expReceiveModel.setUpdateTime(updateTime);
        expReceiveModel.setLoginAccount(mUserInfo.getMobile());
        return addOrderReceiveModel(expReceiveModel);
    }

    /**
     * 更新订单揽件的时间或者新增订单到订单揽件表
     *
     * @param updateTime 更新订单的时间
     * @return 是否成功
     */
    public boolean addOrUpdateReceiveModel(ExpReceiveModel parcelModel, String updateTime) {
        // Upsert keyed on order ID plus account: one lookup chooses between updating the stored
        // row and inserting a new one.
        boolean isSaveSuccess = true;
        // ①取出订单
        List<ExpReceiveModel> orderReceiveInfoList = mReceiveModelDao.findByOrderId(parcelModel.getOrderID(), mUserInfo.getMobile());
        if (!ListUtils2.isEmpty(orderReceiveInfoList)) {
            // 更新订单状态
            // 设置数据库的id
            parcelModel.setId(orderReceiveInfoList.get(0).getId());
            // On update the stored create time is copied back, so the original creation moment
            // survives whatever the incoming object carried; only the update time takes the new
            // value.
            parcelModel.setUpdateTime(updateTime);
            parcelModel.setCreateTime(orderReceiveInfoList.get(0).getCreateTime());
            // ②更新订单
            boolean isUpdateSuccess = mReceiveModelDao.update(parcelModel);
            if (!isUpdateSuccess) {
                isSaveSuccess = false;// 更新订单失败
                LogUtils2.i("ZL", "更新订单揽件信息失败");
            } else {
                isSaveSuccess = true;
                LogUtils2.i("ZL", "更新订单揽件信息成功");
            }
        } else {
            // 新增订单
            parcelModel.setCreateTime(updateTime);
            // A new row takes updateTime for both timestamps, as in addReceiveModel.
            parcelModel.setUpdateTime(updateTime);
            parcelModel.setLoginAccount(mUserInfo.getMobile());
            isSaveSuccess = addOrderReceiveModel(parcelModel);
        }
        return isSaveSuccess;

    }


    /**
     * 更新订单为已推送状态
     *
     * @param orderReceiveModel 订单信息
     * @param updateTime        更新时间
     * @return 是否成功
     */
    public boolean updateOrderNotifyState(ExpReceiveModel orderReceiveModel, String updateTime) {
        // No lookup happens here: the model's own id decides which row the DAO update touches, so
        // the model needs to come from a stored row, for example through
        // queryReceiveDetailByOrderId.
        orderReceiveModel.setUpdateTime(updateTime);
        // 设置为已推送状态
        orderReceiveModel.setNotifyState(1);
        return mReceiveModelDao.update(orderReceiveModel);
    }


    /**
     * 删除所有待接件的快递订单
     */
    public void deleteAllNoReceive() {
        // Status code 0 is passed straight to findReceiveListByStatusAndUser for this account, and
        // each returned row is deleted one at a time; an empty or null list deletes nothing.
        List<ExpReceiveModel> noReceivedList = mReceiveModelDao.findReceiveListByStatusAndUser(0, mUserInfo.getMobile());

        if (!ListUtils2.isEmpty(noReceivedList)) {
            for (ExpReceiveModel orderInfo : noReceivedList) {
                mReceiveModelDao.delete(orderInfo);
            }
        }
    }


    /**
     * 查询当前操作员的揽件信息
     *
     * @param receiveStatus 揽件状态
     * @return 操作员订单列表
     */
    public List<ExpReceiveModel> queryReceiveListByStatus(int receiveStatus) {

        List<ExpReceiveModel> orderInfoList;

        // Each status code picks its own DAO finder: NotGoods and NotReceive have dedicated
        // queries, and any other code, including one that matches neither, falls through to the
        // signed-goods query.
        if (receiveStatus == ExpOrderStatus.NotGoods.getCode()) {
            //待揽货
            orderInfoList = mReceiveModelDao.findWaitGoodsListByStatusAndUser(receiveStatus, mUserInfo.getMobile());
        } else if (receiveStatus == ExpOrderStatus.NotReceive.getCode()) {
            //待签收
            orderInfoList = mReceiveModelDao.findReceiveListByStatusAndUser(receiveStatus, mUserInfo.getMobile());
        } else {
            //已签收
            orderInfoList = mReceiveModelDao.findSignedGoodsListByStatusAndUser(receiveStatus, mUserInfo.getMobile());
        }

        return orderInfoList;
    }

    /**
     * 查询当前操作员的揽件信息
     *
     * @param receiveStatus 状态
     * @param inOutOrder    进出单
     * @return 当前操作员的揽件信息
     */
    public List<ExpReceiveModel> queryReceiveListByStatus(int receiveStatus, int inOutOrder) {

        List<ExpReceiveModel> orderInfoList;

        // Unlike the one-argument overload, every status goes through the same finder, with
        // inOutOrder as an extra filter.
        orderInfoList = mReceiveModelDao.findReceiveListByStatusAndUser(receiveStatus, inOutOrder, mUserInfo.getMobile());

        return orderInfoList;
    }

    /**
     * 获取具体的快递订单详情：orderId + userAccount
     *
     * @param orderID 订单号
     * @return ExpReceiveModel
     */

    public ExpReceiveModel queryReceiveDetailByOrderId(String orderID) {
        // 取出订单
        List<ExpReceiveModel> orderInfoList = mReceiveModelDao.findByOrderId(orderID, mUserInfo.getMobile());
        // Several rows may share the order ID for this account; only the first one the DAO returns
        // is used, and null means none exist. The update methods below rely on this null to stop
        // early.
        ExpReceiveModel receiveModel = null;
        if (!ListUtils2.isEmpty(orderInfoList)) {
            // 设置当前的订单
            receiveModel = orderInfoList.get(0);
        }
        return receiveModel;
    }

    /**
     * <p>
     * 根据主运单编号查询具体的快递订单详情mainShipNo + userAccount
     * </p>
     *
     * @return 找不到时为null
     */

    public ExpReceiveModel queryReceiveDetailByMainShipNo(String mainShipNo) {
        // 取出订单
        List<ExpReceiveModel> orderInfoList = mReceiveModelDao.findByMainShipNo(mainShipNo, mUserInfo.getMobile());
        // Same first-match rule as queryReceiveDetailByOrderId, but keyed on the main waybill
        // number.
        ExpReceiveModel receiveModel = null;
        if (!ListUtils2.isEmpty(orderInfoList)) {
            // 设置当前的订单
            receiveModel = orderInfoList.get(0);
        }
        return receiveModel;
    }

    /**
     * 数据转换操作：列表网络对象数据转为数据库对象——将网络的OrdersBean转成ExpReceiveModel
     *
     * @param netData 网络订单数据
     * @return 数据库对象
     */
    public ExpReceiveModel convertNetDataToDBModel(GetExpOrderListRes.OrdersBean netData) {
        // 转换对象
        ExpReceiveModel expReceiveModel = new ExpReceiveModel();
        // A null bean still yields a new, empty model rather than null, so callers always get a
        // non-null object.
        if (netData != null) {

            expReceiveModel.setLoginAccount(mUserInfo.getMobile());
            expReceiveModel.setOrderID(netData.getOrderID());
            // 上门取件时间
            // 直接设置开始时间和结束时间
            expReceiveModel.setAppointmentStartTime(netData.getAppointmentStartTime());
            expReceiveModel.setAppointmentEndTime(netData.getAppointmentEndTime());
            // 结算时间
            expReceiveModel.setSettlementTime(netData.getCreateTime());
            // Settlement time and create time both take the server's create time, and update time
            // takes its modified time, so a list row starts with server timestamps rather than
            // local ones.
            expReceiveModel.setCreateTime(netData.getCreateTime());
            expReceiveModel.setUpdateTime(netData.getModifiedTime());

            // Only goods totals and the sender come from the list item; receiver, service and fee
            // fields are not set here, and convertNetDetailDataToDBModel is the method that maps
            // them.
            GetExpOrderListRes.GoodsInfoBean goodsInfoBean = netData.getGoodsInfo();
            //物品信息
            expReceiveModel.setGoodsName(goodsInfoBean.getGoodsName());
            expReceiveModel.setGoodsTotalWeight(goodsInfoBean.getGoodsTotalWeigh());
            expReceiveModel.setGoodsTotalAmount(goodsInfoBean.getGoodsTotalAmount());
            expReceiveModel.setGoodsTotalSize(goodsInfoBean.getGoodsTotalSize());
            //寄件人

            GetExpOrderListRes.SenderBean senderBean = netData.getSender();
            expReceiveModel.setSendName(senderBean.getName());
            expReceiveModel.setSendMobile(senderBean.getMobile());
            expReceiveModel.setSendPhone(senderBean.getPhone());
            expReceiveModel.setSendAddress(senderBean.getAddress());
            expReceiveModel.setSendCompany(senderBean.getCompany());
            expReceiveModel.setSendCity(senderBean.getCity());
        }
        // Nothing is saved here; persisting needs one of the add or update methods.
        return expReceiveModel;
    }

    /**
     * 数据转换操作：详情网络对象数据转为数据库对象——将网络的OrderBean转成ExpReceiveModel
     *
     * @param orderBean 网络订单详情
     * @param isSave    是否保存到数据库
     * @return 数据库对象
     */
    public ExpReceiveModel convertNetDetailDataToDBModel(GetExpOrderDetailRes.GetOrderDetailResponse.DataBean.OrderBean orderBean, boolean isSave) {
        // 转换对象

        ExpReceiveModel expOrderReceiveModel;
        // The lookup reads the current user again from CommonUtils2, while setLoginAccount below
        // uses the user captured at construction; both agree only while the user has not changed.
        List<ExpReceiveModel> data = mReceiveModelDao.findByOrderId(orderBean.getOrderID(), CommonUtils2.getCurrentUser().getMobile());
        // Reusing the stored row keeps its database id and every field this method does not touch,
        // such as timestamps and print data like the main ship ID, so a later DAO update writes
        // back to the same row.
        if (data != null && data.size() != 0) {
            expOrderReceiveModel = data.get(0);
        } else {
            expOrderReceiveModel = new ExpReceiveModel();
        }

        if (orderBean != null) {
            // isSave is only recorded on the model as its flag; this method never writes to the
            // database itself.
            expOrderReceiveModel.setFlag(isSave);
            expOrderReceiveModel.setLoginAccount(mUserInfo.getMobile());
            //订单号
            expOrderReceiveModel.setOrderID(orderBean.getOrderID());
            //取件门店
            expOrderReceiveModel.setPickupName(orderBean.getPickupName());
            //物品信息
            expOrderReceiveModel.setGoodsName(orderBean.getGoodsInfo().getGoodsName());
            expOrderReceiveModel.setGoodsTotalAmount(orderBean.getGoodsInfo().getGoodsTotalAmount());
            expOrderReceiveModel.setGoodsTotalWeight(orderBean.getGoodsInfo().getGoodsTotalWeight());
            expOrderReceiveModel.setGoodsTotalSize(orderBean.getGoodsInfo().getGoodsTotalSize());

            //寄方信息
            GetExpOrderDetailRes.GetOrderDetailResponse.DataBean.OrderBean.SenderBean mSender = orderBean.getSender();
            expOrderReceiveModel.setSendName(mSender.getName());
            expOrderReceiveModel.setSendMobile(mSender.getMobile());
            expOrderReceiveModel.setSendPhone(mSender.getPhone());
            expOrderReceiveModel.setSendCompany(mSender.getCompany());
            expOrderReceiveModel.setSendAddress(mSender.getAddress());
            expOrderReceiveModel.setSendCity(mSender.getCity());

            //收方信息
            GetExpOrderDetailRes.GetOrderDetailResponse.DataBean.OrderBean.ReceiverBean receiverBean = orderBean.getReceiver();
            expOrderReceiveModel.setRecName(receiverBean.getName());
            expOrderReceiveModel.setRecMobile(receiverBean.getMobile());
            expOrderReceiveModel.setRecPhone(receiverBean.getPhone());
            expOrderReceiveModel.setRecCompany(receiverBean.getCompany());
            expOrderReceiveModel.setRecAddress(receiverBean.getAddress());
            expOrderReceiveModel.setRecCity(receiverBean.getCity());

            GetExpOrderDetailRes.GetOrderDetailResponse.DataBean.OrderBean.ServiceBean serviceBean = orderBean.getService();
            //配送方式
            expOrderReceiveModel.setSendType(serviceBean.getShippingMethod());
            //楼层
            expOrderReceiveModel.setFloorsCount(serviceBean.getFloorsCount());
            //是否有电梯
            expOrderReceiveModel.setIsElevator(serviceBean.getIsElevator());

            GetExpOrderDetailRes.GetOrderDetailResponse.DataBean.OrderBean.FeeBean mFee = orderBean.getFee();
            //支付方式
            expOrderReceiveModel.setPaymentMethod(mFee.getPaymentMethod());
            //支付费用
            expOrderReceiveModel.setTotalCost(mFee.getTotalCost());

            //运费信息
            GetExpOrderDetailRes.GetOrderDetailResponse.DataBean.OrderBean.GuidePriceBean mGuidePrice = orderBean.getGuidePrice();
            //运费
            expOrderReceiveModel.setGuidePriceFreight(mGuidePrice.getGuidePriceFreight());
            expOrderReceiveModel.setGuidePriceUpstairs(mGuidePrice.getGuidePriceUpstairs());

            // Only the status text "accept" sets orderState to 0; any other status leaves
            // orderState untouched, keeping the stored value when an existing row was reused.
            if (StringUtils2.equals("accept", orderBean.getStatus())) {
                //订单形成 待取件
                expOrderReceiveModel.setOrderState(0);
            }
            // 结算时间
            expOrderReceiveModel.setSettlementTime(orderBean.getSettlementTime());
        }
        return expOrderReceiveModel;
    }

    /**
     * 更新收方信息
     *
     * @param dataBean     服务器返回的数据
     * @param receiverBean 收方信息
     * @param orderId      订单号
     */
    public void updateOrderRecInfo(GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean dataBean, GetExpUpdateOrderReq.ReceiverBean receiverBean, String orderId) {

        // Nothing happens when no order with this ID exists for the account, so a server-side
        // update is only mirrored for orders already stored locally.
        ExpReceiveModel model = queryReceiveDetailByOrderId(orderId);
        if (model == null) {
            return;
        }

        // Both beans must be present for any field to change; if either is null the stored row is
        // still written back unchanged through updateOrderReceiveModel. Receiver fields come from
        // the request bean that was sent, while pickup and guide-price fields come from the
        // server's reply.
        if (receiverBean != null && dataBean != null) {
            //收方信息
            model.setRecName(receiverBean.getName());
            model.setRecMobile(receiverBean.getMobile());
            model.setRecPhone(receiverBean.getPhone());
            model.setRecCompany(receiverBean.getCompany());
            model.setRecAddress(receiverBean.getAddress());
            model.setRecCity(receiverBean.getCity());

            //返回字段
            model.setPickupName(dataBean.getPickupName());
            model.setPickupAddress(dataBean.getPickupAddress());

            model.setGuidePriceFreight(dataBean.getGuidePriceFreight());
            model.setGuidePriceUpstairs(dataBean.getGuidePriceUpstairs());


        }

        // updateOrderReceiveModel looks the row up again by order ID, sets the same id and updates
        // it; its boolean result is not used here.
        updateOrderReceiveModel(model);
    }

    /**
     * 更新服务信息
     *
     * @param dataBean    服务器返回的数据
     * @param servicrBean 服务信息
     * @param orderId     订单号
     */
    public void updateOrderServerInfo(GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean dataBean, GetExpUpdateOrderReq.ServiceBean servicrBean, String orderId) {

        ExpReceiveModel model = queryReceiveDetailByOrderId(orderId);
        if (model == null) {
            return;
        }

        // Elevator, floor count and shipping method come from the sent request bean, and the
        // pickup point and guide prices from the server's reply.
        if (servicrBean != null && dataBean != null) {
            //服务信息变化
            model.setIsElevator(servicrBean.getIsElevator());
            model.setFloorsCount(servicrBean.getFloorsCount());
            model.setSendType(servicrBean.getShippingMethod());

            //返回字段
            model.setPickupName(dataBean.getPickupName());


            model.setGuidePriceUpstairs(dataBean.getGuidePriceUpstairs());
            model.setPickupAddress(dataBean.getPickupAddress());

            model.setGuidePriceFreight(dataBean.getGuidePriceFreight());

        }

        updateOrderReceiveModel(model);
    }


    /**
     * 更新付款方式的信息
     *
     * @param dataBean 服务器返回的数据
     * @param feeBean  付款信息
     * @param orderId  订单号
     */
    public void updateOrderPayInfo(GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean dataBean, GetExpUpdateOrderReq.FeeBean
            feeBean, String orderId) {

        ExpReceiveModel model = queryReceiveDetailByOrderId(orderId);
        if (model == null) {
            return;
        }

        // Payment method and total cost come from the request bean, and the pickup point and guide
        // prices from the reply.
        if (feeBean != null && dataBean != null) {
            //支付信息变化
            model.setPaymentMethod(feeBean.getPaymentMethod());
            //运费费用
            model.setTotalCost(feeBean.getTotalCost());

            //返回字段
            model.setPickupName(dataBean.getPickupName());
            model.setPickupAddress(dataBean.getPickupAddress());
            model.setGuidePriceUpstairs(dataBean.getGuidePriceUpstairs());
            model.setGuidePriceFreight(dataBean.getGuidePriceFreight());

        }

        updateOrderReceiveModel(model);
    }


    /**
     * 更新订单的物品信息
     *
     * @param dataBean   服务器返回的数据
     * @param orderId    订单号
     * @param updateTime 更新时间
     */
    public void updateReceiverOrderGoodsInfo(GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean dataBean, String orderId, String updateTime) {

        ExpReceiveModel model = queryReceiveDetailByOrderId(orderId);
        if (model == null) {
            return;
        }


        // Only reply fields are applied here; goods details are stored per group through
        // addAndUpdateGoodsGroupsInfo rather than on this row.
        if (dataBean != null) {
            //修改后重新给声明
            model.setPickupName(dataBean.getPickupName());
            model.setPickupAddress(dataBean.getPickupAddress());
            //运费
            model.setGuidePriceFreight(dataBean.getGuidePriceFreight());
            model.setGuidePriceUpstairs(dataBean.getGuidePriceUpstairs());
        }

        // Unlike the other update helpers this goes through addOrUpdateReceiveModel, so the row
        // also gets the new updateTime while keeping its stored create time.
        addOrUpdateReceiveModel(model, updateTime);
    }

    /**
     * 添加或者修改分组数据
     *
     * @param mGroupsBean 分组信息
     * @param orderId     订单号
     * @param goodsName   物品名称
     * @param updateTime  更新时间
     */
    public void addAndUpdateGoodsGroupsInfo(GetExpUpdateOrderReq.GroupsBean mGroupsBean, String orderId, String goodsName, String updateTime) {

        // The group is looked up by order ID and group ID for this account; when none is stored, a
        // new model carrying just the group ID is built.
        ExpGroupModel model = queryGoodsByGroupId(orderId, mGroupsBean.getGroupID());


        if (model == null) {
            model = new ExpGroupModel();
            model.setGroupID(mGroupsBean.getGroupID());
        }

        if (mGroupsBean != null) {
            model.setGoodsName(mGroupsBean.getGoodsName());
            model.setGoodsAmount(mGroupsBean.getGoodsAmount());
            model.setGoodsWeight(mGroupsBean.getGoodsWeight());
            model.setGoodsSize(mGroupsBean.getGoodsSize());
            model.setLoginAccount(mUserInfo.getMobile());
            model.setGoodsType(mGroupsBean.getGoodsType());
            model.setOrderID(orderId);
            // goodsName is set after the bean's own goods name, so the argument is the value that
            // gets stored.
            model.setGoodsName(goodsName);
        }

        // The upsert matches on the order ID and group ID set above, so a second call for the same
        // group updates the row instead of adding one.
        addOrUpdateGroupsModel(model, updateTime);
    }

    /**
     * 更新该接单数据
     * @param orderId
     * @param orderInfo
     * @param updateTime
     */
    public boolean updateReceiveByModel(String orderId,ExpReceiveModel orderInfo,String updateTime){
        // Same lookup-and-copy-id update as updateOrderReceiveModel, but a missing order returns
        // false here instead of true, and outcomes are reported by toast rather than log.
        boolean isSucc;
        // ①取出
        List<ExpReceiveModel> orderReceiveInfoList = mReceiveModelDao.findByOrderId(orderId, mUserInfo.getMobile());
        if (!ListUtils2.isEmpty(orderReceiveInfoList)) {
            // 更新订单状态
            // 设置数据库的id
            orderInfo.setId(orderReceiveInfoList.get(0).getId());
            orderInfo.setUpdateTime(updateTime);
            // ②更新订单
            boolean isUpdateSuccess = mReceiveModelDao.update(orderInfo);
            if (!isUpdateSuccess) {
                isSucc = false;// 更新订单失败
                ToastUtils.showToastDebug("更新订单状态失败");
            } else {
                isSucc = true;
                ToastUtils.showToastDebug("更新订单状态成功");
            }
        } else {
            isSucc = false;
            ToastUtils.showToastDebug("查找不到, 更新失败");
        }
        return isSucc;
    }

    /**
     * @param orderReceiveModel 数据库订单
     * @return 订单信息
     */
    public ExpOrderInfo convertDBModelToInfo(ExpReceiveModel orderReceiveModel) {
        // Reads only from the model; a null model gives a fresh ExpOrderInfo whose fields are left
        // as constructed.
        ExpOrderInfo expOrderInfo = new ExpOrderInfo();

        if (orderReceiveModel != null) {

            // 订单基本信息
            expOrderInfo.orderID = orderReceiveModel.getOrderID();
            // Only some stored columns are carried over; print fields such as the main ship ID and
            // transfer codes are not copied into this view.
            expOrderInfo.customNo = orderReceiveModel.getCustomNo();
            expOrderInfo.goodsName = orderReceiveModel.getGoodsName();
            expOrderInfo.goodsTotalAmount = orderReceiveModel.getGoodsTotalAmount();
            expOrderInfo.goodsTotalWeight = orderReceiveModel.getGoodsTotalWeight();
            expOrderInfo.goodsTotalSize = orderReceiveModel.getGoodsTotalSize();
            expOrderInfo.sendType = orderReceiveModel.getSendType();
            expOrderInfo.isSignReceipt = orderReceiveModel.getIsSignReceipt();
            expOrderInfo.sendFee = orderReceiveModel.getSendFee();
            expOrderInfo.pickupName = orderReceiveModel.getPickupName();
            expOrderInfo.pickupAddress = orderReceiveModel.getPickupAddress();
            expOrderInfo.receiptFee = orderReceiveModel.getReceiptFee();
            expOrderInfo.paymentMethod = orderReceiveModel.getPaymentMethod();
            expOrderInfo.totalCost = orderReceiveModel.getTotalCost();
            expOrderInfo.guidePriceFreight = orderReceiveModel.getGuidePriceFreight();
            expOrderInfo.orderState = orderReceiveModel.getOrderState();
            expOrderInfo.notifyState = orderReceiveModel.getNotifyState();
            expOrderInfo.settlementTime = orderReceiveModel.getSettlementTime();
            expOrderInfo.createTime = orderReceiveModel.getCreateTime();
            expOrderInfo.updateTime = orderReceiveModel.getUpdateTime();

            // 寄件人信息
            ExpCustomerAddressInfo senderAddressInfo = new ExpCustomerAddressInfo();
            // 收件人信息
            ExpCustomerAddressInfo receiverAddressInfo = new ExpCustomerAddressInfo();

            // Sender and receiver columns are flat on the row and are regrouped here into two
            // ExpCustomerAddressInfo objects with the same six fields each.
            senderAddressInfo.name = orderReceiveModel.getSendName();
            senderAddressInfo.phone = orderReceiveModel.getSendPhone();
            senderAddressInfo.mobile = orderReceiveModel.getSendMobile();
            senderAddressInfo.company = orderReceiveModel.getSendCompany();
            senderAddressInfo.city = orderReceiveModel.getSendCity();
            senderAddressInfo.address = orderReceiveModel.getSendAddress();

            receiverAddressInfo.name = orderReceiveModel.getRecName();
            receiverAddressInfo.phone = orderReceiveModel.getRecPhone();
            receiverAddressInfo.mobile = orderReceiveModel.getRecMobile();
            receiverAddressInfo.company = orderReceiveModel.getRecCompany();
            receiverAddressInfo.city = orderReceiveModel.getRecCity();
            receiverAddressInfo.address = orderReceiveModel.getRecAddress();


            expOrderInfo.senderAddressInfo = senderAddressInfo;
            expOrderInfo.receiverAddressInfo = receiverAddressInfo;


        }

        return expOrderInfo;
    }

    /**
     * 将打印的数据进行填充
     *
     * @param printInfo1Bean 打印信息
     */
    public void convertPrintInfoToModel(ExpReceiveModel expReceiveModel, GetPrintInfoRes.QuerysitefuncResponse.DataBean.PdfInfoBean printInfo1Bean, String goodsPackage) {
        // Fills the given model in place from one print response; nothing is saved, so it must be
        // persisted afterwards through one of the add or update methods.
        expReceiveModel.setMainShipID(printInfo1Bean.getMainShipID());
        expReceiveModel.setSendName(printInfo1Bean.getSendName());
        expReceiveModel.setSendCompany(printInfo1Bean.getSendCompany());
        expReceiveModel.setSendCity(printInfo1Bean.getSendCity());
        expReceiveModel.setSendAddress(printInfo1Bean.getSendAddress());
        expReceiveModel.setSendPhone(printInfo1Bean.getSendPhone());
        expReceiveModel.setRecCompany(printInfo1Bean.getRecCompany());
        expReceiveModel.setRecName(printInfo1Bean.getRecName());
        expReceiveModel.setRecPhone(printInfo1Bean.getRecPhone());
        expReceiveModel.setRecCity(printInfo1Bean.getRecCity());
        expReceiveModel.setRecAddress(printInfo1Bean.getRecAddress());
        expReceiveModel.setGoodsName(printInfo1Bean.getGoodsName());
        expReceiveModel.setGoodsTotalAmount(printInfo1Bean.getGoodsTotalAmount());
        expReceiveModel.setGoodsTotalWeight(printInfo1Bean.getGoodsTotalWeight());
        // The package description comes from the caller rather than from the print bean.
        expReceiveModel.setGoodsPackage(goodsPackage);
        expReceiveModel.setSendType(printInfo1Bean.getSendType());
        expReceiveModel.setInsuredAmount(printInfo1Bean.getInsuredAmount());
        expReceiveModel.setPayAmount(printInfo1Bean.getPayAmount());
        //回单费
        expReceiveModel.setReceiptFee(printInfo1Bean.getReceiptAmount());
        expReceiveModel.setCodAmount(printInfo1Bean.getCodAmount());
        expReceiveModel.setRemark(printInfo1Bean.getRemark());
        expReceiveModel.setSenderTransformCenter(printInfo1Bean.getSenderTransformCenter());
        expReceiveModel.setSenderTransformCompany(printInfo1Bean.getSenderTransformCompany());
        expReceiveModel.setReceiverTransformCenter(printInfo1Bean.getReceiverTransformCenter());
        expReceiveModel.setReceiverTransformCompany(printInfo1Bean.getReceiverTransformCompany());
        expReceiveModel.setMidFirstCode(printInfo1Bean.getMidFirstCode());
        expReceiveModel.setMidSecondCode(printInfo1Bean.getMidSecondCode());
        expReceiveModel.setMidThirdCode(printInfo1Bean.getMidThirdCode());
        //当前时间
        expReceiveModel.setPrintTime(DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT));
        // Print info moves the order to state 1, and isHasPrintInfo set to 1 marks the row as
        // already carrying print data; the print time is the local clock in DATE_TIME_FORMAT.
        expReceiveModel.setOrderState(1);
        //设置该订单已有打印信息
        expReceiveModel.setIsHasPrintInfo(1);
    }

    // 分割线----------------处理GroupsModel有关业务逻辑-----------------

    /**
     * 根据orderId删除所有分组
     *
     * @param orderId 订单号
     */
    public boolean deleteGroupsByOrderId(String orderId) {
        // Removes every group row for this order and account in one deleteList call. True comes
        // back only when groups existed and that call succeeded; an order with no groups also
        // returns false.
        List<ExpGroupModel> groupsList = mExpGroupDao.findGoodsListByOrderId(orderId, mUserInfo.getMobile());

        if (!ListUtils2.isEmpty(groupsList)) {
            boolean isSucc = mExpGroupDao.deleteList(groupsList);
            if (isSucc) {
                Log.d("TAG_INFO", "分组表删除成功");
                return true;

            } else {
                Log.d("TAG_INFO", "分组表删除失败");
            }
        } else {
            Log.d("TAG_INFO", "分组不存在");
        }
        return false;
    }


    /**
     * 添加分组
     *
     * @param groupsModel 分组模型
     * @return 是否成功
     */
    private boolean addGroupsModel(ExpGroupModel groupsModel) {
        boolean isSaveSuccess = true;
        // createOrUpdate is used, so this add path goes through the DAO's combined
        // insert-or-update, unlike addOrderReceiveModel which only creates.
        boolean isCreated = mExpGroupDao.createOrUpdate(groupsModel);
        if (!isCreated) {
            isSaveSuccess = false;// 添加分组失败
            Log.d("TAG_INFO", "分组表信息添加失败");
        } else {
            isSaveSuccess = true;
            //添加分组表信息
            Log.d("TAG_INFO", "分组表信息添加成功");
        }
        return isSaveSuccess;
    }

    /**
     * 添加分组
     *
     * @param groupsModel 分组模型
     * @return 是否成功
     */
    public boolean addGroupsInfoModel(ExpGroupModel groupsModel, String updateTime) {
        // Stamps update time and account only; unlike addOrUpdateGroupsModel it does no lookup
        // first.
        groupsModel.setUpdateTime(updateTime);
        groupsModel.setLoginAccount(mUserInfo.getMobile());
        return addGroupsModel(groupsModel);
    }

    /**
     * 添加或更新分组
     *
     * @param groupsModel 分组模型
     * @return 是否成功
     */
    public boolean addOrUpdateGroupsModel(ExpGroupModel groupsModel, String updateTime) {
        boolean isSaveSuccess = true;
        // The match key is order ID, group ID and account, so the incoming model must already
        // carry the order ID; convertNetGroupDataToDBModel does not set it.
        List<ExpGroupModel> mExpGroupModels = mExpGroupDao.findGoodsByGroupId(groupsModel.getOrderID(), groupsModel.getGroupID(), mUserInfo.getMobile());
        if (!ListUtils2.isEmpty(mExpGroupModels)) {
            // 设置数据库的id
            groupsModel.setId(mExpGroupModels.get(0).getId());
            // The stored id is copied above so the update replaces the matching group row; the
            // login account is not restamped on this path.
            groupsModel.setUpdateTime(updateTime);
            // ②更新分组
            boolean isUpdateSuccess = mExpGroupDao.update(groupsModel);
            if (!isUpdateSuccess) {
                isSaveSuccess = false;// 更新分组失败
                Log.d("TAG_INFO", "更新订单揽件信息失败");
            } else {
                isSaveSuccess = true;
                Log.d("TAG_INFO", "更新订单揽件信息成功");
            }
        } else {
            // 新增分组
            groupsModel.setUpdateTime(updateTime);
            groupsModel.setLoginAccount(mUserInfo.getMobile());
            isSaveSuccess = addGroupsModel(groupsModel);
        }
        return isSaveSuccess;
    }


    /**
     * 根据orderId获取Groups的具体信息
     *
     * @param orderId 订单号
     * @return 分组列表
     */
    public List<ExpGroupModel> queryGoodsGroupsListByOrderId(String orderId) {
        // Returns the DAO list as it comes back, without turning an empty result into null.
        return mExpGroupDao.findGoodsListByOrderId(orderId, mUserInfo.getMobile());
    }


    /**
     * @param orderId ,groupId
     * @return 找不到时为null
     */
    public ExpGroupModel queryGoodsByGroupId(String orderId, String groupId) {
        // First match or null, like queryReceiveDetailByOrderId; addAndUpdateGoodsGroupsInfo uses
        // the null to decide whether to build a new group.
        List<ExpGroupModel> mExpGroupModels = mExpGroupDao.findGoodsByGroupId(orderId, groupId, mUserInfo.getMobile());
        ExpGroupModel expGroupModel = null;
        if (!ListUtils2.isEmpty(mExpGroupModels)) {
            // 设置当前的分组
            expGroupModel = mExpGroupModels.get(0);
        }
        return expGroupModel;
    }

    /**
     * 数据转换操作：详情网络对象数据转为数据库对象——将网络的GroupsBean转成expGroupModel
     *
     * @param receiverBean 网络分组数据
     * @return 分组数据库对象
     */
    public ExpGroupModel convertNetGroupDataToDBModel(GetExpOrderDetailRes.GetOrderDetailResponse.DataBean.OrderBean.GoodsInfoBean.GroupsBean receiverBean) {
        // 转换对象
        ExpGroupModel expGroupModel = new ExpGroupModel();
        // A null bean gives an empty group model; order ID and goods name are left unset here and
        // must be filled before the upsert can match an existing row.
        if (receiverBean != null) {
            expGroupModel.setGroupID(receiverBean.getGroupID());
            expGroupModel.setGoodsAmount(receiverBean.getGoodsAmount());
            expGroupModel.setGoodsWeight(receiverBean.getGoodsWeight());
            expGroupModel.setGoodsSize(receiverBean.getGoodsSize());
            expGroupModel.setGoodsType(receiverBean.getGoodsType());
            expGroupModel.setLoginAccount(mUserInfo.getMobile());
        }
        return expGroupModel;
    }


    /*********************************************************
     * 分割线----实现子单表的业务内容，提供给外部使用
     *************************************************************/


    /**
     * 根据orderId和mainShipNo来查数据库的子单信息
     *
     * @param orderId    订单号
     * @param mainShipNo 主运单号
     * @param isSign     签收标记
     * @return 子单列表, 为空时返回null
     */
    public List<SubShipModel> querySubSpModelsByOrderIdAndMainShipId(String orderId, String mainShipNo,int isSign) {
        //查询数据库
        List<SubShipModel> subshipModels = mSubShipDao.findSubShipListByMainID(mainShipNo,orderId,isSign);

        // An empty DAO result becomes null, so callers check for null rather than for an empty
        // list. The DAO takes the main ship number before the order ID.
        if(ListUtils2.isEmpty(subshipModels)){
            return null;
        }

        return subshipModels;
    }

    /**
     * 检查添加或者更新子单条码信息
     *
     * @param subShipModel 子单信息
     * @return 是否成功
     */
    public boolean addorUpdateSubShipIdModel(SubShipModel subShipModel) {
        // Existence is checked by order ID, account, sub-waybill ID and sign flag together, so the
        // same sub-waybill with a different sign flag counts as a new row.
        boolean isSuc;
        // 查询数据库中已有的子单
        List<SubShipModel> mSubShipModelList = mSubShipDao.findByOrderIdAndSubShipId(subShipModel.getOrderID(), mUserInfo.getMobile(), subShipModel.getSubShipID(), subShipModel.getIsSignList());
        // 数据库是空
        if (ListUtils2.isEmpty(mSubShipModelList)) {
            // 添加
            isSuc = addSubShipModel(subShipModel);
        } else {
            // 已存在则更新
            boolean isUpdateSuccess = mSubShipDao.update(subShipModel);
            // The model is passed to the DAO update as given; no stored id is copied onto it
            // first, unlike the order and group upserts.
            if (!isUpdateSuccess) {
                isSuc = false;
                ToastUtils.showToastDebug("更新子单表信息失败");// 更新失败
            } else {
                isSuc = true;
                ToastUtils.showToastDebug("更新子单表信息成功");
            }
        }
        return isSuc;
    }

    /**
     * 添加子单
     *
     * @param subShipModel 子单数据库对象
     * @return 是否成功
     */
    private boolean addSubShipModel(SubShipModel subShipModel) {
        boolean isSaveSuccess;
        // Create only; the outcome is shown by toast and returned.
        boolean isCreated = mSubShipDao.create(subShipModel);
        if (!isCreated) {
            isSaveSuccess = false;// 添加子单失败
            ToastUtils.showToastDebug("子单表信息添加失败");
        } else {
            isSaveSuccess = true;
            ToastUtils.showToastDebug("子单表信息添加成功");
        }
        return isSaveSuccess;
    }


    /**
     * @param printInfo1Bean 打印信息
     * @return SubShipModel
     * @desc 返回SubShipModel-将printInfo的数据生成SubShipModel
     */
    public SubShipModel convertPrintInfoToSubModel(String orderID, String mMainShipNo, GetPrintInfoRes.QuerysitefuncResponse.DataBean.PdfInfoBean printInfo1Bean, List<String> subShipIdList, int i, String updateTime, GetPrintInfoRes.QuerysitefuncResponse.DataBean.PdfInfoBean.GroupsBean groupInfoBean) {
        // Builds one sub-waybill row for index i, which picks the sub-waybill ID from
        // subShipIdList, so i must lie between 0 and size minus 1 or get throws
        // IndexOutOfBoundsException. Goods fields come from the group bean, the main waybill ID
        // and send type from the print bean, and the group ID from the bean's group number.
        SubShipModel model = new SubShipModel();
        model.setLoginAccount(mUserInfo.getMobile());
        model.setOrderID(orderID);
        model.setSubShipID(subShipIdList.get(i));
        model.setMainShipID(printInfo1Bean.getMainShipID());
        //这是群组id
        model.setGroupID(groupInfoBean.getGroupNO());
        // New sub-waybills start with sign flag 0 and a print count of 0.
        model.setIsSignList(0);
        model.setGoodsName(groupInfoBean.getGoodsName());
        //配送方式
        model.setSendType(printInfo1Bean.getSendType());
        model.setGoodsType(groupInfoBean.getGoodsType());
        model.setGoodsAmount(groupInfoBean.getGoodsAmount());
        model.setGoodsSize(groupInfoBean.getGoodsSize());
        model.setGoodsWeight(groupInfoBean.getGoodsWeight());
        model.setGoodsPackage(groupInfoBean.getGoodsPackage());
        model.setSubShipPrintCnt(0);
        model.setUpdateTime(updateTime);
        return model;
    }

    /**
     * 待揽货与待签收订单的总数
     */
    public int getExpReceiveOrderCount() {
        // Adds the NotGoods and NotReceive lists: for example 3 rows awaiting pickup and 2
        // awaiting signing give 5. addAll appends into the list returned by the first query, so
        // that list is changed in place.
        List<ExpReceiveModel> receiveModels = queryReceiveListByStatus(ExpOrderStatus.NotGoods.getCode());
        receiveModels.addAll(queryReceiveListByStatus(ExpOrderStatus.NotReceive.getCode()));
        return receiveModels != null ? receiveModels.size() : 0;
    }

    /**
     * 删除签收时间距今超过指定时长的状态为2的数据
     *
     * @param modofier 时长(毫秒)
     */
    public void delete7daysData(long modofier) {
        //查找状态为2的订单
        List<ExpReceiveModel> signModels = queryReceiveListByStatus(2);

        // Status 2 goes through queryReceiveListByStatus, so which finder runs depends on how 2
        // compares with the two ExpOrderStatus codes.
        for (ExpReceiveModel model : signModels) {
            // The signed time is the string stamped by updateOrderReceiveState, parsed back to
            // epoch milliseconds before the age test.
            long signTime = DateUtils.formatTimeToMillisecond(model.getSignedTime());

            // A row is deleted when its age is strictly greater than modofier: with 604800000 (7
            // days), a row signed 8 days ago is 691200000 ms old and is deleted, while one signed
            // 6 days ago at 518400000 ms stays.
            if (System.currentTimeMillis() - signTime > modofier) {
                mReceiveModelDao.delete(model);
            }
        }

    }

}
