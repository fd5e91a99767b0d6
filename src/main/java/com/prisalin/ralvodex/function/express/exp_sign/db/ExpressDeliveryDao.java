/*
 * Keeps a local table of express delivery tasks in step with SignListRes and SignDetailInfoRes
 * responses, and answers queries on it. Nearly every query filters loginAccount to the current
 * user's mobile, so one device holds several accounts' rows apart; queryAllData is the exception.
 * updateOrderFromNet deletes local unsigned tasks missing from an incoming list, and saveAllForDb
 * inserts new ones and stores the latest distriTime in shared preferences.
 * updateOrderDetailByDispatchNO fills sender and fee fields on an existing row. Signing sets
 * signStatus to 1 and stamps signTime, which delete7daysData later uses to purge rows by age.
 */
package com.prisalin.ralvodex.function.express.exp_sign.db;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.function.express.exp_sign.net.SignDetailInfoRes;
import com.prisalin.ralvodex.function.express.exp_sign.net.SignListRes;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Row writes (create, update, createOrUpdate, delete) are inherited from BaseDao; this class adds
 * account-scoped queries through its own ORMLite Dao.
 */
public class ExpressDeliveryDao extends BaseDao<ExpressDeliveryModel> {
    /**
     * Obtained from DatabaseHelper.getHelper() and used only in the constructor to get mDao.
     */
    private DatabaseHelper mHelper;
    /**
     * Raw ORMLite Dao for ExpressDeliveryModel; it stays null if getDao throws in the constructor,
     * and every query method here dereferences it.
     */
    private Dao mDao;

    public ExpressDeliveryDao(){
        mHelper=DatabaseHelper.getHelper();
        try {
            mDao=mHelper.getDao(ExpressDeliveryModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * 根据类型签收状态和当前帐号查询
     * @param signType
     * @return
     */
    public List<ExpressDeliveryModel> findListBySignState(int signType) {

        // The where clause matches signStatus exactly and loginAccount against
        // CommonUtils2.getCurrentUser().getMobile(); signList starts empty, so a SQLException
        // yields an empty list rather than null.
        QueryBuilder<ExpressDeliveryModel, String> queryBuilder = mDao.queryBuilder();
        List<ExpressDeliveryModel> signList = new ArrayList<>();
        try {
            queryBuilder.where().eq("signStatus", signType).and()
                    .eq("loginAccount",CommonUtils2.getCurrentUser().getMobile());
            //按时间降序查询
            if (signType==1){
                // Signed rows (1) come newest-signed first; every other status sorts by distriTime
                // descending. Both columns hold strings, so the order is textual and follows time
                // only while all values share one fixed-width layout.
                signList = queryBuilder.orderBy("signTime",false).query();
            }else {
                signList = queryBuilder.orderBy("distriTime",false).query();
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return signList;
    }

    /**
     * 根据未签收状态和当前帐号查询,通知状态查询
     * @param notifyState
     * @return
     */
    public List<ExpressDeliveryModel> findListByNotifyState(int notifyState) {

        QueryBuilder<ExpressDeliveryModel, String> queryBuilder = mDao.queryBuilder();
        List<ExpressDeliveryModel> signList = new ArrayList<>();
        try {
            // Only unsigned rows (signStatus 0) are considered, so this never returns signed tasks
            // whatever notifyState is passed; the account filter and distriTime ordering match the
            // unsigned case of findListBySignState.
            queryBuilder.where().eq("signStatus", 0).and()
                    .eq("notifyState", notifyState).and()
                    .eq("loginAccount",CommonUtils2.getCurrentUser().getMobile());
            //按时间降序查询
            signList = queryBuilder.orderBy("distriTime",false).query();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        return signList;
    }

    /**
     * 根据id更新通知状态
     * @param dispatchNO
     * @return
     */
    public boolean updateNoticeStateByDispatchNO(String dispatchNO) {
        // The lookup is scoped to the current account and returns null on no match; setNotifyState
        // then throws outside the try, so the row must exist before calling. After this the row
        // leaves findListByNotifyState(0) and appears in findListByNotifyState(1).
        ExpressDeliveryModel model = findOrderDetailByDispatchNo(dispatchNO);
        model.setNotifyState(1);
        try {
            return createOrUpdate(model);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }

    /**
     * 根据id更新签收状态
     * @param dispatchNO
     * @return
     */
    public boolean updateSignStateByDispatchNO(String dispatchNO) {
        // Stays true unless update throws; the boolean update returns is not read. The row must
        // exist for the current account, or setSignStatus throws before the try.
        boolean flag=true;
        ExpressDeliveryModel model = findOrderDetailByDispatchNo(dispatchNO);
        // Status 1 moves the task from findListBySignState(0) to findListBySignState(1), where
        // signTime orders it and delete7daysData measures its age from that same string.
        model.setSignStatus(1);
        model.setSignTime(DateUtils.getCurrentDate(DateUtils.DATE_TIME_PATTERN));
        try {
            update(model);
        } catch (Exception e1) {
            e1.printStackTrace();
            flag=false;
        }
        return flag;
    }

    /**
     * 根据任务号查询详情
     * @param dispatchNo
     * @return
     */
    public ExpressDeliveryModel findOrderDetailByDispatchNo(String dispatchNo) {
        ExpressDeliveryModel modelDetail= null;
        QueryBuilder<ExpressDeliveryModel, String> queryBuilder = mDao.queryBuilder();
        try {
            // dispatchNO is the table's id, but the extra loginAccount condition hides a row saved
            // under another account; null comes back both for no match and for a SQLException.
            queryBuilder.where().eq("dispatchNO", dispatchNo).and()
                    .eq("loginAccount", (CommonUtils2.getCurrentUser().getMobile()));
            modelDetail = queryBuilder.queryForFirst();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return modelDetail;
    }

    /**
     * 根据任务号更新订单
     * @param data
     * @return
     */
    public ExpressDeliveryModel updateOrderDetailByDispatchNO(SignDetailInfoRes.SignDetailInfoResponse.DataBean data){
        // The row is found by the response's dispatch number under the current account, and
        // updateDetail needs it to be non-null.
        return updateDetail(findOrderDetailByDispatchNo(data.getDispatchNo()),data);
    }


    /**
     * Copies sender, shipping method and fee fields from a detail response onto an existing row
     * and sets isHasSignDetail to 1. The row is returned whether or not update reports success,
     * which is only logged.
     */
    private ExpressDeliveryModel  updateDetail(ExpressDeliveryModel model,SignDetailInfoRes.SignDetailInfoResponse.DataBean detailInfo){
        model.setSendCompany(detailInfo.getSender().getCompany());//寄件公司名称
        model.setSendMobile(detailInfo.getSender().getMobile());//寄件人手机
        model.setSendAddress(detailInfo.getSender().getAddress());//寄件人详细地址
        model.setSendName(detailInfo.getSender().getName());//寄件人名称
        model.setSendPhone(detailInfo.getSender().getPhone());//寄件人电话
        model.setSendCity(detailInfo.getSender().getCity());//寄件人城市

        // shippingMethod arrives as a string; Integer.parseInt throws NumberFormatException for
        // non-numeric text, nothing here catches it, and the update below is then skipped.
        model.setShippingMethod(Integer.parseInt(detailInfo.getService().getShippingMethod()));

        model.setPaymentMethod(detailInfo.getFee().getPaymentMethod());//支付方式
        model.setTotalCostNew(detailInfo.getFee().getTotalCost());//总费用

        model.setIsHasSignDetail(1);
        if (update(model)){
            Log.d("TAG","数据更新成功");
        }else {
            Log.d("TAG","数据更新失败");
        }
        return model;
    }

    /**
     * 删除未签收所有物件
     */
    public void deleteNotSignOrder() {
        // Deletes every unsigned row of the current account one at a time; signed rows and other
        // accounts' rows are untouched.
        List<ExpressDeliveryModel> lists = findListBySignState(0);
        if(!ListUtils2.isEmpty(lists)){
            for (ExpressDeliveryModel model:lists){
                delete(model);
            }
        }
    }

    /**
     * Inserts only dispatch numbers not yet stored for the current account, leaving existing rows
     * as they are so signStatus and fetched details survive, then saves the latest distriTime
     * under the key exp_modified_time.
     */
    public void saveAllForDb(List<SignListRes.SignListResponse.DataBean> dataBeans) {
        String searchTime="";//本次拉去的所有数据中最新的更新时间
        if (!ListUtils2.isEmpty(dataBeans)){
            // The first element seeds searchTime; comparing it with itself later is not greater,
            // so it stays until a later element beats it. With an empty list the loop never runs
            // and the initial value is stored.
            searchTime=dataBeans.get(0).getDistriTime();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (SignListRes.SignListResponse.DataBean dataBean : dataBeans) {
            try {
                ExpressDeliveryModel model= findOrderDetailByDispatchNo(dataBean.getDispatchNo());
                if (model==null){
                    model=initModel(dataBean);
                    // initModel leaves signStatus, notifyState and isHasSignDetail at 0, so a new
                    // row starts unsigned, not notified and without detail.
                    createOrUpdate(model);
                }
                // Each element's distriTime is compared with the latest seen so far, so searchTime
                // ends as the maximum, not just the first. For "2017-02-11 16:02:22" then
                // "2017-03-03 14:02:22" the second is kept. The insert above runs first, so a
                // parse failure here does not skip it.
                Date latestDate= DateUtils.getDateByFormat(searchTime, DateUtils.DATE_TIME_PATTERN);
                if (latestDate==null || DateUtils.getDateByFormat(dataBean.getDistriTime(), DateUtils.DATE_TIME_PATTERN).getTime()
                        >latestDate.getTime()){
                searchTime=dataBean.getDistriTime();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Written even when the list was empty or every element failed, so the stored value
        // reflects only this call's data.
        SharedPrefs.getInstance().setValue("exp_modified_time",searchTime);
    }

    public List<ExpressDeliveryModel> queryAllData() {
        List<ExpressDeliveryModel> list=new ArrayList<>();
        try {
             // Returns rows of every account, unlike the other queries here; an empty list on
             // SQLException.
             list=mDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return  list;
    }

    /**
     * Builds a new, unsaved row from a list item, tagged with the current account; sender, fee and
     * shipping fields stay unset until updateDetail fills them.
     */
    public ExpressDeliveryModel initModel(SignListRes.SignListResponse.DataBean dataBean) {
        ExpressDeliveryModel model=new ExpressDeliveryModel();
        model.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
        model.setMainShipID(dataBean.getMainShipID());//主运单号
        model.setOrderID(dataBean.getOrderID());//订单号
        model.setDistriTime(dataBean.getDistriTime());//预约上门时间
        model.setOrderPrintTime(dataBean.getOrderPrintTime());//下单时间
        model.setCreateTime(dataBean.getCreateTime());//创建时间

        model.setRecAddress(dataBean.getReceiver().getAddress());//收件人地址
        model.setRecName(dataBean.getReceiver().getName());//收件人名称
        model.setRecMobile(dataBean.getReceiver().getMobile());//收件人手机
        model.setRecCompany(dataBean.getReceiver().getCompany());//收件人公司名字
        model.setRecCity(dataBean.getReceiver().getCity());//收件人城市
        model.setRecPhone(dataBean.getReceiver().getPhone());//收件人公司电话

        model.setGoodsTotalAmount(dataBean.getGoodsInfo().getGoodsTotalAmount());//物品总数量
        model.setGoodsName(dataBean.getGoodsInfo().getGoodsName());//物品名称
        model.setGoodsTotalWeight(dataBean.getGoodsInfo().getGoodsTotalWeight());//物品总重量
        model.setGoodsTotalSize(dataBean.getGoodsInfo().getGoodsTotalSize());//物品总体积
        model.setSubShipIDCount(dataBean.getGoodsInfo().getSubShipIDCount());//子单数量
        model.setDispatchNO(dataBean.getDispatchNo());//任务号
        model.setRemark(dataBean.getRemark());//订单备注
        return model;
    }
    /**
     * Inserts two hard-coded rows for the current account via create. Their dispatch numbers
     * differ, and since "2000-02-11 16:02:22" sorts below "2017-02-11 16:02:22", model2 comes last
     * in distriTime-descending lists.
     */
    public void makeModel(){
        ExpressDeliveryModel model=new ExpressDeliveryModel();
        model.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
        model.setMainShipID("121999999998");//主运单号
        model.setOrderID("121999999998");//订单号
        model.setDistriTime("2017-02-11 16:02:22");//预约上门时间
        model.setOrderPrintTime("2017-03-03 14:02:22");//下单时间
        model.setCreateTime("2017-02-11 16:02:22");//创建时间

        model.setRecAddress("徐泾东撒浪费空间是否");//收件人地址
        model.setRecName("喂喂喂");//收件人名称
        model.setRecMobile("13000000000");//收件人手机
        model.setRecCompany("自己家");//收件人公司名字
        model.setRecCity("北京市");//收件人城市
        model.setRecPhone("1498859387");//收件人公司电话

        model.setGoodsTotalAmount("10");//物品总数量
        model.setGoodsName("电视");//物品名称
        model.setGoodsTotalWeight("599");//物品总重量
        model.setGoodsTotalSize("333");//物品总体积
        model.setSubShipIDCount(7);//子单数量
        model.setDispatchNO("39393939393939393");//任务号
        model.setRemark("的点点滴滴多多多多多多多多");//订单备注
        create(model);

        ExpressDeliveryModel model2=new ExpressDeliveryModel();
        model2.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
        model2.setMainShipID("121999999998");//主运单号
        model2.setOrderID("121999999998");//订单号
        model2.setDistriTime("2000-02-11 16:02:22");//预约上门时间
        model2.setOrderPrintTime("2000-03-03 14:02:22");//下单时间
        model2.setCreateTime("2000-02-11 16:02:22");//创建时间

        model2.setRecAddress("真北路撒浪啥地方是否");//收件人地址
        model2.setRecName("喂而温热");//收件人名称
        model2.setRecMobile("13000000000");//收件人手机
        model2.setRecCompany("自额鹅鹅鹅");//收件人公司名字
        model2.setRecCity("北京额");//收件人城市
        model2.setRecPhone("1498859387");//收件人公司电话

        model2.setGoodsTotalAmount("10");//物品总数量
        model2.setGoodsName("电视");//物品名称
        model2.setGoodsTotalWeight("599");//物品总重量
        model2.setGoodsTotalSize("333");//物品总体积
        model2.setSubShipIDCount(7);//子单数量
        model2.setDispatchNO("36767676767676767");//任务号
        model2.setRemark("的点点滴滴多多多多多多多多");//订单备注
        create(model2);

    }

    /**
     * Deletes every unsigned row of the current account whose dispatch number is absent from data;
     * signed rows are kept and nothing is inserted. For local unsigned A, B, C and incoming B, C,
     * D, only A is deleted, and D is left for saveAllForDb.
     */
    public void updateOrderFromNet(List<SignListRes.SignListResponse.DataBean> data) {
        List<String> ids=new ArrayList<>();
        for (SignListRes.SignListResponse.DataBean info : data) {
            ids.add(info.getDispatchNo());
        }
        List<ExpressDeliveryModel> lists = findListBySignState(0);
        //本体数据库中未签收的，当从服务器取回来的数据不包含时，删除本地数据
        for (ExpressDeliveryModel it:lists){
            // ids is a List, so each contains call scans it, and the cost grows with local rows
            // times incoming items.
            if (!ids.contains(it.getDispatchNO())){
                delete(it);
            }
        }
        CommonUtils2.release(ids);
    }

    /**
     * 删除已签收超过给定时长的物件
     * @param deliveryTime
     */
    public void delete7daysData(long deliveryTime) {
        // deliveryTime is in milliseconds and is compared with now minus the signTime as converted
        // by DateUtils.formatTimeToMillisecond. With 604800000 (7 days), a task signed 8 days ago
        // is 691200000 ms old and is deleted, while one signed 6 days ago stays.
        List<ExpressDeliveryModel> lists = findListBySignState(1);
        for (ExpressDeliveryModel model : lists) {
            long time=DateUtils.formatTimeToMillisecond(model.getSignTime());
            //当前时间戳与签收时间之差大于给定时长
            if (System.currentTimeMillis()-time>deliveryTime){
                delete(model);
            }
        }
    }
}
