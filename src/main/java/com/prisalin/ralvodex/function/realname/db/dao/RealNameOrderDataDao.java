/*
 * Stores sender real-name order records for the logged-in account and prepares them for upload. A
 * save looks up an existing row by waybill number and the current user's mobile. It then either
 * creates the row, or copies the incoming fields onto the stored instance and updates it. The
 * listing methods first take entries converted from RealNameDao's not-uploaded and failed records,
 * then add rows read by raw SQL from tmsRealNameOrderData. After an upload, callers pass the sent
 * OrdersBean list back to set the upload state; counting, age-based deletion, request mapping and
 * length truncation complete the cycle.
 */
package com.prisalin.ralvodex.function.realname.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils;
import com.prisalin.ralvodex.function.realname.db.model.RealNameOrderDataModel;
import com.prisalin.ralvodex.function.realname.net.request.UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest.OrdersBean;
import com.prisalin.ralvodex.function.receive.db.RealNameDao;
import com.prisalin.ralvodex.function.receive.db.RealNameModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 寄件实名认证 入库与上传
 * 更新原则：订单号相同即覆盖更新
 */
@NBSInstrumented
public class RealNameOrderDataDao extends BaseDao<RealNameOrderDataModel> {

    /**
     * Read once when the DAO is constructed; every query and update below is filtered by this
     * user's mobile, so an instance keeps whichever account was current at that moment.
     */
    private final UserInfo mUserInfo = CommonUtils.getCurrentUser();
    /**
     * Source of the older real-name records that the list methods convert and put ahead of this
     * table's own rows.
     */
    private RealNameDao mRealNameDao = new RealNameDao();


    /**
     * 存储单条寄件实名认证数据 存储策略 不存在新建 存在覆盖
     *
     * @param model
     */
    public void saveRealNameData(RealNameOrderDataModel model) {
        // The lookup matches both waybill number and login account, so the same waybill saved
        // under another account is treated as new.
        RealNameOrderDataModel bean = queryModelByMailno(model.getMailno());
        if (!CommonUtils.notNull(bean)) {
            create(model);
        } else {
            // The stored instance is the first argument: the incoming values are written onto it,
            // and that instance is what gets updated.
            RealNameOrderDataModel realNameOrderDataModel = initBean(bean,model);
            update(realNameOrderDataModel);
        }
    }

    /**
     * 存储多条寄件实名认证数据 OrderData存储策略 不存在新建 存在覆盖
     *
     * @param realNameOrderDataModels OrderData
     */
    public void saveRealNameData(List<RealNameOrderDataModel> realNameOrderDataModels) {
        // Exceptions are caught around the whole loop, so a failure on one model stops the
        // remaining models; the ones already handled stay saved.
        try {
            for (RealNameOrderDataModel model : realNameOrderDataModels) {
                // Same create-or-overwrite rule as the single-model save, applied to each model in
                // order.
                RealNameOrderDataModel bean = queryModelByMailno(model.getMailno());
                if (!CommonUtils.notNull(bean)) {
                    create(model);
                } else {
                    RealNameOrderDataModel realNameOrderDataModel = initBean(bean,model);
                    update(realNameOrderDataModel);
                }
            }

        } catch (Exception e) {
            ToastUtils.showToastDebug(e.toString());
        }
    }

    /**
     * 根据订单号id 查询 RealNameOrderDataModel
     *
     * @param mailno 这里使用的是运单号作为id
     */
    private RealNameOrderDataModel queryModelByMailno(String mailno) {
        // Equality filters on column names passed to the base query helper; the first match is
        // returned, and the caller treats a null result as absent.
        Map<String, Object> map = new HashMap<>();
        map.put("mailno", mailno);
        map.put("loginAccount", mUserInfo.getMobile());
        return queryFristByParams(map);
    }

    /**
     * 根据上传状态 查询 RealNameOrderDataModel
     *
     * @param isUploaded 上传状态
     */
    public List<RealNameOrderDataModel> queryModelByIsUploaded(int isUploaded) {
        // Returns every row with exactly this upload state for the current account, in full model
        // form, unlike the raw-SQL lists below.
        Map<String, Object> map = new HashMap<>();
        map.put("isUploaded", isUploaded);
        map.put("loginAccount", mUserInfo.getMobile());
        return queryByParams(map);
    }

    /**
     * 查找 所有 未上传 的实名认证数据
     */
    public List<RealNameOrderDataModel> selectAllNotUploadRealNameData() {

        // Older records come first, so when rows compare equal the version from the older store is
        // kept.
        List<RealNameOrderDataModel> list = new ArrayList<>();
        list.addAll(getOldRealNameData());
        String sql = "";
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseHelper.getHelper().getReadableDatabase();

            // "<> 1" selects every state other than 1, so states such as 0 or 2 both count as not
            // uploaded.
            sql = "select mailno,scan_type,operate_time from tmsRealNameOrderData where isUploaded <> 1 and loginAccount = ?";

            // The account is bound as a parameter instead of being concatenated into the SQL.
            cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, new String[]{mUserInfo.getMobile()});
            while (cursor.moveToNext()) {

                // Only waybill, scan type and operate time are filled; all other fields of these
                // beans stay at their defaults.
                RealNameOrderDataModel bean = new RealNameOrderDataModel();
                bean.setMailno(cursor.getString(cursor.getColumnIndex("mailno")));
                bean.setScan_type(cursor.getString(cursor.getColumnIndex("scan_type")));
                bean.setOperate_time(cursor.getString(cursor.getColumnIndex("operate_time")));
                // Duplicate removal depends on how RealNameOrderDataModel defines equals, which
                // decides whether a row matching an older record is skipped.
                if (!list.contains(bean)) {
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            // Closing in finally releases the cursor whether the loop ends normally or throws.
            if (CommonUtils.notNull(cursor))
                cursor.close();// 关闭游标
        }
        return list;
    }

    /**
     * 查找 所有  实名认证数据
     */
    public List<RealNameOrderDataModel> selectAllRealNameOrderData() {

        // Like the not-uploaded list but without the state filter; older records are still put
        // first.
        List<RealNameOrderDataModel> list = new ArrayList<>();
        list.addAll(getOldRealNameData());
        String sql = "";
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseHelper.getHelper().getReadableDatabase();

            // Only mailno and operate_time are read, which is enough for the age check in
            // deleteRealNameOrderDataByTime.
            sql = "select mailno,operate_time from tmsRealNameOrderData where loginAccount = ?";
            cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, new String[]{mUserInfo.getMobile()});
            while (cursor.moveToNext()) {

                RealNameOrderDataModel bean = new RealNameOrderDataModel();
                bean.setMailno(cursor.getString(cursor.getColumnIndex("mailno")));
                bean.setOperate_time(cursor.getString(cursor.getColumnIndex("operate_time")));
                if (!list.contains(bean)) {
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            if (CommonUtils.notNull(cursor))
                cursor.close();// 关闭游标
        }
        return list;
    }

    /***
     * 读取RealNameModel中的数据（未上传、上传失败）
     */
    private List<RealNameOrderDataModel> getOldRealNameData() {
        List<RealNameOrderDataModel> dataModels = null;
        dataModels = new ArrayList<RealNameOrderDataModel>();
        //未上传数据
        List<RealNameModel> notUploadModels = mRealNameDao.getAllNotUploadModel();
        //上传失败的数据
        List<RealNameModel> failureUploadModels = mRealNameDao.getAllFailureUploadModel();

        // Failed entries are appended after the not-uploaded ones, so the result keeps that order:
        // not uploaded first, then failed.
        notUploadModels.addAll(failureUploadModels);
        RealNameOrderDataModel realNameOrder = null;
        for (RealNameModel model : notUploadModels) {
            realNameOrder = new RealNameOrderDataModel();
            realNameOrder.setMailno(model.getMailnos());
            // Older records carry no scan type, so an empty string is set rather than leaving the
            // field unset.
            realNameOrder.setScan_type("");
            // The older scan time becomes operate_time, so these entries take part in the age
            // comparison when deleting.
            realNameOrder.setOperate_time(model.getScan_time());
            dataModels.add(realNameOrder);
        }
        return dataModels;
    }

    /**
     * 上传数据后更新状态
     */
    public boolean updateIsUploadedByMailno(List<OrdersBean> ordersBeans, int isUploaded) {
        try {
            boolean updateresult = false;
            // An empty list returns false without touching the database.
            if (!ListUtils.isEmpty(ordersBeans)) {
                for (OrdersBean orderBean : ordersBeans) {
                    //只更新运单号不为空的数据
                    if (CommonUtils.notNull(orderBean.getMailno())) {
                        // The state is an int concatenated into the SQL, while mailno and account
                        // are bound parameters.
                        String sql = "update tmsRealNameOrderData set isUploaded = " + isUploaded + " where mailno = ? and loginAccount = ?";
                        updateresult = mDao.updateRaw(sql, orderBean.getMailno(), mUserInfo.getMobile()) > 0;
                        ToastUtils.showToastDebug(updateresult ? "更新上传状态为已上传--成功" : "更新上传状态为已上传--失败");
                        updateresult = mDao.updateRaw(sql, orderBean.getMailno(), mUserInfo.getMobile()) > 0;
                    }
                }
                // Once the loop finishes without an exception, the result is true whatever the
                // per-row update counts were.
                updateresult = true;
                return updateresult;
            } else {
                return false;
            }
        } catch (Exception e) {
            ToastUtils.showToastDebug(e.toString());
            return false;
        }
    }

    /**
     * 获取  已/ 未上传（上传状态）数量
     *
     * @param isUploaded 上传状态
     */
    public int selectCountByIsUploaded(int isUploaded) {
        int result = 0;
        try {

            // The state number is concatenated into the SQL; the account is bound.
            String sqlAllRegData = "select count(*) from tmsRealNameOrderData where isUploaded ="
                    + isUploaded + " and loginAccount = ?";
            List<String[]> list = mDao.queryRaw(sqlAllRegData, mUserInfo.getMobile()).getResults();
            // count(*) gives one row whose first column is the count as a string, which is parsed
            // to an int; when there is no row or an error occurs, the result stays 0.
            if (list.size() > 0) {
                String[] str = list.get(0);
                result = Integer.parseInt(str[0]);
            }

        } catch (Exception e) {
            e.toString();
        }
        return result;
    }

    /**
     * 删除超过指定时长的旧数据
     *
     * @param time 保留时长的毫秒数，操作时间早于当前时间减去该时长的数据被删除
     */
    public boolean deleteRealNameOrderDataByTime(long time) {

        boolean result = true;
        // The current time is formatted and then parsed back with the same format, so "now" has
        // only the precision of DEFAULT_FORMAT, as the stored operate_time values do.
        Date nowdata = DateUtils.getDateByFormat(DateUtils.getCurrentDate(DateUtils.DEFAULT_FORMAT), DateUtils.DEFAULT_FORMAT);
        long nowtime = nowdata.getTime() ;
        // The candidates include the converted older records as well as this table's rows, because
        // the full list method merges both.
        List<RealNameOrderDataModel> list = selectAllRealNameOrderData();
        for (RealNameOrderDataModel model : list) {
            long datatime = DateUtils.getDateByFormat(model.getOperate_time(), DateUtils.DEFAULT_FORMAT).getTime();
            // The test is strict: with time = 604800000 (7 days), a record 8 days old differs by
            // 691200000 and is deleted, while one exactly 7 days old is kept.
            if ((nowtime-datatime)>time) {
                delete(model);
            }
        }
        // The result is true on every path that returns normally.
        return result;
    }

    /**
     * 发送请求的封装类
     */

    public OrdersBean initReqBean(RealNameOrderDataModel realNameOrderDataModel) {
        // Builds the upload request item field by field; operate_time and the upload state are not
        // carried into it.
        OrdersBean bean = new OrdersBean();
        bean.setSerial_no(realNameOrderDataModel.getSerial_no());
        bean.setMailno(realNameOrderDataModel.getMailno());
        bean.setProd_type(realNameOrderDataModel.getProd_type());
        bean.setGoods_name(realNameOrderDataModel.getGoods_name());
        // The goods count is always sent as "1", whatever the model holds.
        bean.setGoods_num("1");
        bean.setCheck_method(realNameOrderDataModel.getCheck_method());
        // Value and weight become strings through String.valueOf, so the request carries their
        // default Java text form.
        bean.setValue(String.valueOf(realNameOrderDataModel.getValue()));
        bean.setWeight(String.valueOf(realNameOrderDataModel.getWeight()));
        // The ID card type is always this fixed string, not a value taken from the model.
        bean.setId_card_type("大陆居民身份证");
        bean.setId_card(realNameOrderDataModel.getId_card());
        bean.setName(realNameOrderDataModel.getName());
        bean.setSex(realNameOrderDataModel.getSex());
        bean.setBirthday(realNameOrderDataModel.getBirthday());
        bean.setCard_address(realNameOrderDataModel.getCard_address());
        bean.setSender_province(realNameOrderDataModel.getSender_province());
        bean.setSender_city(realNameOrderDataModel.getSender_city());
        bean.setSender_country(realNameOrderDataModel.getSender_country());
        bean.setSender_address(realNameOrderDataModel.getSender_address());
        bean.setSender_mobile(realNameOrderDataModel.getSender_mobile());
        bean.setSender_phone(realNameOrderDataModel.getSender_phone());
        bean.setSender_company(realNameOrderDataModel.getSender_company());
        bean.setSender_postcode(realNameOrderDataModel.getSender_postcode());
        bean.setReceiver_name(realNameOrderDataModel.getReceiver_name());
        bean.setReceiver_province(realNameOrderDataModel.getReceiver_province());
        bean.setReceiver_city(realNameOrderDataModel.getReceiver_city());
        bean.setReceiver_country(realNameOrderDataModel.getReceiver_country());
        bean.setReceiver_address(realNameOrderDataModel.getReceiver_address());
        bean.setReceiver_mobile(realNameOrderDataModel.getReceiver_mobile());
        bean.setReceiver_company(realNameOrderDataModel.getReceiver_company());
        bean.setReceiver_phone(realNameOrderDataModel.getReceiver_phone());
        bean.setReceiver_postcode(realNameOrderDataModel.getReceiver_postcode());

        return bean;
    }

    /**
     * Copies every field of the second model onto the first and returns the first. Goods count and
     * ID card type are forced to the same fixed values that initReqBean uses; operate_time and the
     * upload state are also copied, so an overwrite can reset the upload state.
     */
    private RealNameOrderDataModel initBean(RealNameOrderDataModel realNameOrderDataModel,RealNameOrderDataModel bean) {

        realNameOrderDataModel.setSerial_no(bean.getSerial_no());
        realNameOrderDataModel.setMailno(bean.getMailno());
        realNameOrderDataModel.setProd_type(bean.getProd_type());
        realNameOrderDataModel.setGoods_name(bean.getGoods_name());
        realNameOrderDataModel.setGoods_num("1");
        realNameOrderDataModel.setCheck_method(bean.getCheck_method());
        realNameOrderDataModel.setValue(bean.getValue());
        realNameOrderDataModel.setWeight(bean.getWeight());
        realNameOrderDataModel.setId_card_type("大陆居民身份证");
        realNameOrderDataModel.setId_card(bean.getId_card());
        realNameOrderDataModel.setName(bean.getName());
        realNameOrderDataModel.setSex(bean.getSex());
        realNameOrderDataModel.setBirthday(bean.getBirthday());
        realNameOrderDataModel.setCard_address(bean.getCard_address());
        realNameOrderDataModel.setSender_province(bean.getSender_province());
        realNameOrderDataModel.setSender_city(bean.getSender_city());
        realNameOrderDataModel.setSender_country(bean.getSender_country());
        realNameOrderDataModel.setSender_address(bean.getSender_address());
        realNameOrderDataModel.setSender_mobile(bean.getSender_mobile());
        realNameOrderDataModel.setSender_phone(bean.getSender_phone());
        realNameOrderDataModel.setSender_company(bean.getSender_company());
        realNameOrderDataModel.setSender_postcode(bean.getSender_postcode());
        realNameOrderDataModel.setReceiver_name(bean.getReceiver_name());
        realNameOrderDataModel.setReceiver_province(bean.getReceiver_province());
        realNameOrderDataModel.setReceiver_city(bean.getReceiver_city());
        realNameOrderDataModel.setReceiver_country(bean.getReceiver_country());
        realNameOrderDataModel.setReceiver_address(bean.getReceiver_address());
        realNameOrderDataModel.setReceiver_mobile(bean.getReceiver_mobile());
        realNameOrderDataModel.setReceiver_company(bean.getReceiver_company());
        realNameOrderDataModel.setReceiver_phone(bean.getReceiver_phone());
        realNameOrderDataModel.setReceiver_postcode(bean.getReceiver_postcode());
        realNameOrderDataModel.setOperate_time(bean.getOperate_time());
        realNameOrderDataModel.setIsUploaded(bean.getIsUploaded());

        return realNameOrderDataModel;
    }

    /**
     * Truncates over-long fields in place and returns the same instance, e.g. a 70-character name
     * keeps its first 64 characters. Each field checked here must be non-null, or length() throws.
     */
    public RealNameOrderDataModel cutRealNameModel(RealNameOrderDataModel model) {

        if (model.getId_card().length()>255){
            model.setId_card(model.getId_card().substring(0,255));
        }

        // Name allows 64 characters, while receiver name below allows 60.
        if (model.getName().length()>64){
            model.setName(model.getName().substring(0,64));
        }

        if (model.getSender_address().length()>128){
            model.setSender_address(model.getSender_address().substring(0,128));
        }

        // Mobile and phone fields for both sender and receiver are capped at 20 characters.
        if (model.getSender_mobile().length()>20){
            model.setSender_mobile(model.getSender_mobile().substring(0,20));
        }

        if (model.getSender_phone().length()>20){
            model.setSender_phone(model.getSender_phone().substring(0,20));
        }

        // Company names on both sides are also capped at 20, shorter than the 128 allowed for
        // addresses.
        if (model.getSender_company().length()>20){
            model.setSender_company(model.getSender_company().substring(0,20));
        }

        if (model.getReceiver_name().length()>60){
            model.setReceiver_name(model.getReceiver_name().substring(0,60));
        }

        // Receiver address uses the same 128-character limit as sender address.
        if (model.getReceiver_address().length()>128){
            model.setReceiver_address(model.getReceiver_address().substring(0,128));
        }

        if (model.getReceiver_mobile().length()>20){
            model.setReceiver_mobile(model.getReceiver_mobile().substring(0,20));
        }

        if (model.getReceiver_phone().length()>20){
            model.setReceiver_phone(model.getReceiver_phone().substring(0,20));
        }

        if (model.getReceiver_company().length()>20){
            model.setReceiver_company(model.getReceiver_company().substring(0,20));
        }

        return model;
    }

}
