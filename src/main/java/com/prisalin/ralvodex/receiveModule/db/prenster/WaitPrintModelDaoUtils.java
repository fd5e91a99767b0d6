/*
 * Keeps the wait-print table, one summary row per remarkId, in step with the receive table of
 * individual orders, through the greenDAO session from DataBaseUtils. Marking an order as
 * exception or deleting receive rows looks up the summary by remarkId, then lowers its
 * receiveNumber and agingThingNumber or drops it once the count would reach zero. Protocol-account
 * responses are turned into summary rows plus one receive row per receiver after the user's old
 * protocol rows are cleared from both tables. The reads filter on orderFrom ("wait_handle",
 * "protocol_type") and can return null instead of an empty list, so callers must check for it.
 */
package com.prisalin.ralvodex.receiveModule.db.prenster;

import android.content.Context;
import android.database.Cursor;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.db.greendao.gen.WaitPrintListModelDao;
import com.prisalin.ralvodex.receiveModule.db.util.DataBaseUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.response.GetProtocolAcctListRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class WaitPrintModelDaoUtils implements GreenDaoChargeRecordImpl<WaitPrintListModel> {
    /**
     * Shared session DAO; every query, update and delete in this class goes through it, including
     * the transaction run in deleteWaitPrintByReceData.
     */
    private WaitPrintListModelDao waitPrintListModelDao;
    /**
     * Helper for the receive table; the wait-print counters here only stay right if receive rows
     * are changed through the methods below that adjust both tables together.
     */
    private ReceiveModelDaoUtils mReceiveDaoUtils;
    /**
     * Formats createTime for rows built in transfromData; SimpleDateFormat is not thread-safe, so
     * this one instance must not format from several threads at once.
     */
    private final SimpleDateFormat sdf;

    public WaitPrintModelDaoUtils(Context context) {
        waitPrintListModelDao = DataBaseUtils.getInstance().getDaoSession().getWaitPrintListModelDao();
        mReceiveDaoUtils = new ReceiveModelDaoUtils(context);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns the row id greenDAO gives back; an entity with the same key replaces the stored row
     * instead of failing.
     */
    @Override
    public long insertOrReReplace(WaitPrintListModel weightSetModel) {
        return waitPrintListModelDao.insertOrReplace(weightSetModel);
    }

    @Override
    public void update(WaitPrintListModel weightSetModel) {
        waitPrintListModelDao.update(weightSetModel);
    }

    /**
     * 根据orderId异常件数据关联修改waitPrint表中的数据
     *
     * @param list
     */
    public void updateReceModelByOrderIds(List<String> list) {
        if (!ListUtils.isEmpty(list)) {
            for (String orderId : list) {
                // Only the first match is used; if the orderId has no receive row, the orderId is
                // skipped and no counter changes.
                List<ReceiveModel> receiveModels = mReceiveDaoUtils.selectOrderInfoByOrderId(orderId);
                if (ListUtils.isEmpty(receiveModels)) continue;
                ReceiveModel receiveModel = receiveModels.get(0);
                // 状态设置为异常
                receiveModel.setExceptionStatus("exception");
                // orderFrom is overwritten as well as exceptionStatus, so the order no longer has
                // its old source value such as "protocol_type".
                receiveModel.setOrderFrom("exception");
                mReceiveDaoUtils.update(receiveModel);
                // The summary is found through the receive row's remarkId, which links the two
                // tables; a null remarkId returns null and the counters are left alone.
                WaitPrintListModel waitPrintModel = selectOrderInfoByRemarkId(receiveModel.getRemarkId());
                if (CommonUtil.notNull(waitPrintModel)) {
                    // A summary with a count of 1 or less is deleted rather than set to 0; e.g.
                    // receiveNumber 3 with an "agingThing" order gives 2 and agingThingNumber one
                    // lower, while receiveNumber 1 removes the row.
                    if (waitPrintModel.getReceiveNumber() <= 1) {
                        deleteWhere(waitPrintModel.getRemarkId());
                    } else {
                        waitPrintModel.setReceiveNumber(waitPrintModel.getReceiveNumber() - 1);
                        // agingThingNumber is lowered only for orders whose agingThing is
                        // "agingThing", so it stays a subcount of receiveNumber.
                        if ("agingThing".equals(receiveModel.getAgingThing())) {
                            waitPrintModel.setAgingThingNumber(waitPrintModel.getAgingThingNumber() - 1);
                        }
                        update(waitPrintModel);
                    }
                }
            }
        }
    }

    /**
     * 根据orderId异常件数据关联修改waitPrint表中的数据
     *
     * @param orderId
     */
    public void updateReceModelByOrderIds(String orderId) {
        // Same steps as the list overload for one orderId; nothing happens when notNull rejects it
        // or the order has no receive row.
        if (CommonUtil.notNull(orderId)) {
            List<ReceiveModel> receiveModels = mReceiveDaoUtils.selectOrderInfoByOrderId(orderId);
            if (ListUtils.isEmpty(receiveModels)) return;
            ReceiveModel receiveModel = receiveModels.get(0);
            // 状态设置为异常
            receiveModel.setExceptionStatus("exception");
            receiveModel.setOrderFrom("exception");
            mReceiveDaoUtils.update(receiveModel);
            WaitPrintListModel waitPrintModel = selectOrderInfoByRemarkId(receiveModel.getRemarkId());
            if (CommonUtil.notNull(waitPrintModel)) {
                if (waitPrintModel.getReceiveNumber() <= 1) {
                    deleteWhere(waitPrintModel.getRemarkId());
                } else {
                    waitPrintModel.setReceiveNumber(waitPrintModel.getReceiveNumber() - 1);
                    if ("agingThing".equals(receiveModel.getAgingThing())) {
                        waitPrintModel.setAgingThingNumber(waitPrintModel.getAgingThingNumber() - 1);
                    }
                    update(waitPrintModel);
                }
            }
        }

    }

    /**
     * 根据remarkId修改waitPrint表中的电话状态
     *
     * @param remarkId
     */
    public void updateTelStatusByRemarkId(String remarkId) {
        // Sets telStatus to "1"; a remarkId with no summary row does nothing.
        WaitPrintListModel waitPrintModel = selectOrderInfoByRemarkId(remarkId);
        if (CommonUtil.notNull(waitPrintModel)) {
            waitPrintModel.setTelStatus("1");
            update(waitPrintModel);
        }
    }

    @Override
    public void deleteAll() {
        waitPrintListModelDao.deleteAll();
    }

    public void deleteWhere(String remarkId) {
        System.out.println(remarkId);
        // Deletes every row with this remarkId in SQL without detaching cached entities, so
        // objects already loaded in the session can still hold the deleted data.
        waitPrintListModelDao.queryBuilder().where(WaitPrintListModelDao.Properties.RemarkId.eq(remarkId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 查询收件数不为0且来源不是协议客户的数据
     *
     * @return
     */
    public List<WaitPrintListModel> selectAll() {
        // Rows with a NULL receiveNumber or orderFrom fail the SQL comparison and are left out, as
        // are zero-count and protocol rows.
        List<WaitPrintListModel> waitPrintList = waitPrintListModelDao.queryBuilder().
                where(WaitPrintListModelDao.Properties.ReceiveNumber.notEq(0),
                        WaitPrintListModelDao.Properties.OrderFrom.notEq("protocol_type")).build().list();
        return waitPrintList;
    }

    /**
     * 查询待处理的数据,按时效件数量倒序(使用sql)
     *
     * @return
     */
    public List<WaitPrintListModel> selectOrderBy() {
        List<WaitPrintListModel> waitPrintModels = new ArrayList<>();
        // The inner join keeps only summaries with at least one receive row sharing the REMARK_ID,
        // and DISTINCT folds the copies it makes when several receive rows match, because only W
        // columns are selected; sorting puts the largest AGING_THING_NUMBER first.
        Cursor c = waitPrintListModelDao.getDatabase().rawQuery("select distinct W.REMARK_ID,W.GOT_DEADLINE_TIME,W.TEL_COUNTDOWN_TIME,\n" +
                "W.PRO_TEL_TIME,W.PRO_RECEI_TIME,W.RECEIVE_NAME,W.RECEIVE_MOBILE,W.IS_REAL_NAME,\n" +
                "W.REAL_NAME,W.RECEIVE_CITY,W.RECEIVE_ADDRESS,W.RECEIVE_NUMBER,W.STATUS,W._id,\n" +
                "W.AGING_THING_NUMBER,W.EMP_COMPANY_CODE,W.EMP_CODE,W.TEL_STATUS, W.ORDER_FROM \n" +
                "from WAIT_PRINT_LIST_MODEL W join RECEIVE_MODEL R on W.REMARK_ID = R.REMARK_ID \n" +
                "and W.ORDER_FROM = 'wait_handle' ORDER BY AGING_THING_NUMBER DESC", new String[]{});
        // Fields are read by column name, so every column set here must stay in the SELECT list or
        // getColumnIndex returns -1.
        while (c.moveToNext()) {
            WaitPrintListModel waitPrintModel = new WaitPrintListModel();
            waitPrintModel.setId(c.getLong(c.getColumnIndex("_id")));
            waitPrintModel.setGotDeadlineTime(c.getString(c.getColumnIndex("GOT_DEADLINE_TIME")));
            waitPrintModel.setTelCountdownTime(c.getString(c.getColumnIndex("TEL_COUNTDOWN_TIME")));
            waitPrintModel.setProTelTime(c.getString(c.getColumnIndex("PRO_TEL_TIME")));
            waitPrintModel.setProReceiTime(c.getString(c.getColumnIndex("PRO_RECEI_TIME")));
            waitPrintModel.setReceiveName(c.getString(c.getColumnIndex("RECEIVE_NAME")));
            waitPrintModel.setReceiveMobile(c.getString(c.getColumnIndex("RECEIVE_MOBILE")));
            waitPrintModel.setIsRealName(c.getString(c.getColumnIndex("IS_REAL_NAME")));
            waitPrintModel.setRealName(c.getString(c.getColumnIndex("REAL_NAME")));
            waitPrintModel.setReceiveCity(c.getString(c.getColumnIndex("RECEIVE_CITY")));
            waitPrintModel.setReceiveAddress(c.getString(c.getColumnIndex("RECEIVE_ADDRESS")));
            waitPrintModel.setReceiveNumber(c.getInt(c.getColumnIndex("RECEIVE_NUMBER")));
            waitPrintModel.setStatus(c.getString(c.getColumnIndex("STATUS")));
            waitPrintModel.setRemarkId(c.getString(c.getColumnIndex("REMARK_ID")));
            waitPrintModel.setAgingThingNumber(c.getInt(c.getColumnIndex("AGING_THING_NUMBER")));
            waitPrintModel.setEmpCompanyCode(c.getString(c.getColumnIndex("EMP_COMPANY_CODE")));
            waitPrintModel.setEmpCode(c.getString(c.getColumnIndex("EMP_CODE")));
            waitPrintModel.setTelStatus(c.getString(c.getColumnIndex("TEL_STATUS")));
            waitPrintModel.setOrderFrom(c.getString(c.getColumnIndex("ORDER_FROM")));
            waitPrintModels.add(waitPrintModel);
        }
        // The cursor is closed only after the whole loop; an exception while reading leaves it
        // open.
        c.close();
        return waitPrintModels;
    }

    public List<WaitPrintListModel> selectWhere(WaitPrintListModel waitPrintModel) {
        List<WaitPrintListModel> waitPrintModels = waitPrintListModelDao.queryBuilder().
                where(WaitPrintListModelDao.Properties.RemarkId.eq(waitPrintModel.getRemarkId()),
                        WaitPrintListModelDao.Properties.OrderFrom.notEq("protocol_type")).build().list();
        // No match gives null, not an empty list, so callers must null-check.
        if (null == waitPrintModels || waitPrintModels.size() <= 0) {
            waitPrintModels = null;
        }
        return waitPrintModels;
    }

    @Override
    public void batchInsert(List<WaitPrintListModel> list) {
        waitPrintListModelDao.insertOrReplaceInTx(list);
    }

    /**
     * unique() gives null when nothing matches and throws when more than one row has this
     * remarkId.
     */
    public WaitPrintListModel selectWhere(String remarkId) {
        return waitPrintListModelDao.queryBuilder().
                where(CommonUtil.GreenDaoEq(WaitPrintListModelDao.Properties.RemarkId, remarkId)).
                build().unique();
    }

    /**
     * Clears summaries whose count was stored as 0, the rows selectAll already hides.
     */
    public void deleteByReceiveNumber() {
        waitPrintListModelDao.queryBuilder().where(WaitPrintListModelDao.Properties.ReceiveNumber.eq(0)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteWaitPrintByReceData(final List<ReceiveModel> receiveModelList) {
        // runInTx commits all receive deletes and counter changes together and rolls all of them
        // back if one step throws.
        waitPrintListModelDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (ReceiveModel receiveModel : receiveModelList) {
                    // The receive row is removed before its summary is adjusted; each removed
                    // order lowers the count by one, with the same delete-at-1 rule as
                    // updateReceModelByOrderIds.
                    mReceiveDaoUtils.deleteReceive(receiveModel);
                    WaitPrintListModel weiPrint = selectOrderInfoByRemarkId(receiveModel.getRemarkId());
                    if (CommonUtil.notNull(weiPrint)) {
                        if (weiPrint.getReceiveNumber() <= 1) {
                            deleteWhere(weiPrint.getRemarkId());
                        } else {
                            weiPrint.setReceiveNumber(weiPrint.getReceiveNumber() - 1);
                            if ("agingThing".equals(receiveModel.getAgingThing())) {
                                weiPrint.setAgingThingNumber(weiPrint.getAgingThingNumber() - 1);
                            }
                            update(weiPrint);
                        }
                    }
                }

            }
        });
    }

    /**
     * 根据remarkId查询待处理数据
     *
     * @param remarkId
     * @return
     */
    public WaitPrintListModel selectOrderInfoByRemarkId(String remarkId) {
        WaitPrintListModel weiPrint = null;
        // A null remarkId gives null without a query; otherwise unique() returns null for no match
        // and throws if the remarkId is stored twice.
        if (CommonUtil.notNull(remarkId)) {
            weiPrint = waitPrintListModelDao.queryBuilder().where(WaitPrintListModelDao.Properties.RemarkId.eq(remarkId)).build().unique();
        }
        return weiPrint;
    }

    /**
     * 删除非当前分配人的数据
     *
     * @param userCode
     * @param empCompanyCode
     */
    public void deleteOtherSalesman(String userCode, String empCompanyCode) {
        QueryBuilder<WaitPrintListModel> builder = waitPrintListModelDao.queryBuilder();
        // Deletes a row when either code differs from the given user, so only rows matching both
        // codes remain; a row with a NULL code fails the SQL comparison and is kept.
        builder.where(builder.or(WaitPrintListModelDao.Properties.EmpCompanyCode.notEq(empCompanyCode),
                WaitPrintListModelDao.Properties.EmpCode.notEq(userCode))).
                buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除当前业务员来源是协议客户的数据
     *
     * @param userCode
     * @param empCompanyCode
     */
    public void deleteProtoInfo(String userCode, String empCompanyCode) {
        // The three where calls are joined with AND, so only this user's protocol rows in this
        // company are removed.
        waitPrintListModelDao.queryBuilder().where(CommonUtil.GreenDaoEq(WaitPrintListModelDao.Properties.EmpCode, userCode))
                .where(CommonUtil.GreenDaoEq(WaitPrintListModelDao.Properties.EmpCompanyCode, empCompanyCode))
                .where(CommonUtil.GreenDaoEq(WaitPrintListModelDao.Properties.OrderFrom, "protocol_type"))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据所返回的协议账号数据，插入待处理表
     *
     * @param resonse
     * @param userInfo
     */
    public void batchInsert(GetProtocolAcctListRes.GetProtocolAcctListResonse resonse, UserInfo userInfo) {
        if (CommonUtil.notNull(resonse)) {
            // Old protocol rows are removed from both tables before the new ones are built; a
            // non-null response with an empty data list still clears them and inserts nothing.
            deleteProtoInfo(userInfo.getEmpid(), userInfo.getCompany());

            mReceiveDaoUtils.deleteProtoInfo(userInfo.getEmpid(), userInfo.getCompany());

            List<WaitPrintListModel> waitPrintList = new ArrayList<>();
            List<ReceiveModel> receUserList = new ArrayList<>();
            List<GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean> data = resonse.getData();
            if (!ListUtils.isEmpty(data)) {
                WaitPrintListModel waitPrintModel;
                // One ReceiveModel holds the sender fields for each data bean in turn;
                // transfromData copies them into a fresh object per receiver before the next bean
                // overwrites them.
                ReceiveModel receiveModel = new ReceiveModel();
                for (GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean dataBean : data) {
                    if (CommonUtil.notNull(dataBean)) {
                        GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.SenderBean senderBean = dataBean.getSender();
                        waitPrintModel = new WaitPrintListModel();
                        if (CommonUtil.notNull(senderBean)) {
                            // The remarkId is getHash of sender company, sender mobile, partnerId
                            // and isPrinted strung together, so the summary and all its receiver
                            // rows share the same key.
                            String remarkId = StringUtils.getHash(senderBean.getSenderCompany() + senderBean.getSenderMobile() + dataBean.getPartnerId() + dataBean.getIsPrinted());
                            waitPrintModel.setRemarkId(remarkId);
                            // '%' and '&' are stripped from the summary's name and address; the
                            // receive holder keeps the raw values and transfromData strips them
                            // when it copies.
                            waitPrintModel.setReceiveName(senderBean.getSenderName().replaceAll("%", "").replaceAll("&", ""));
                            waitPrintModel.setReceiveMobile(senderBean.getSenderMobile());
                            waitPrintModel.setIsRealName(String.valueOf(senderBean.getRealnameStatus()));
                            waitPrintModel.setRealName(senderBean.getSenderRealname());
                            waitPrintModel.setReceiveCity(senderBean.getSenderCity());
                            waitPrintModel.setReceiveAddress(senderBean.getSenderAddress().replaceAll("%", "").replaceAll("&", ""));
                            waitPrintModel.setTelCountdownTime(senderBean.getTelCountdownTime());

                            receiveModel.setRemarkId(remarkId);
                            receiveModel.setSenderAddress(senderBean.getSenderAddress());
                            receiveModel.setSenderCity(senderBean.getSenderCity());
                            receiveModel.setSenderCompany(senderBean.getSenderCompany());
                            receiveModel.setSenderCountry("");
                            receiveModel.setSenderName(senderBean.getSenderName());

                            String senderMobile = senderBean.getSenderMobile();
                            receiveModel.setSenderMobile(senderMobile);
                            receiveModel.setSenderPhone(senderMobile);
                            receiveModel.setRealnameStatues(String.valueOf(senderBean.getRealnameStatus()));
                            receiveModel.setRealName(senderBean.getSenderRealname());
                            receiveModel.setTelCountdownTime(senderBean.getTelCountdownTime());
                            receiveModel.setTelStatus(String.valueOf(senderBean.getTelStatus()));

                            receiveModel.setEmpCode(userInfo.getEmpid());
                            receiveModel.setEmpCompanyCode(userInfo.getCompany());
                            // receiveNumber is the response's receiverCount, not the number of
                            // receiver entries; e.g. a count of 3 with two entries gives one
                            // summary with 3 and two receive rows.
                            waitPrintModel.setReceiveNumber(dataBean.getReceiverCount());
                            // Protocol summaries start with no aging-thing count.
                            waitPrintModel.setAgingThingNumber(0);
                            waitPrintModel.setEmpCode(userInfo.getEmpid());
                            waitPrintModel.setEmpCompanyCode(userInfo.getCompany());
                            waitPrintModel.setOrderFrom("protocol_type");
                            waitPrintList.add(waitPrintModel);

                            receiveModel.setIsPrinted(String.valueOf(dataBean.getIsPrinted()));
                            List<GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.ReceiverListBean> receiverList = dataBean.getReceiverList();
                            if (!ListUtils.isEmpty(receiverList)) {
                                //进一步设置收件人数据receve数据
                                for (GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.ReceiverListBean receiverBean : receiverList) {
                                    if (CommonUtil.notNull(receiverBean)) {
                                        receUserList.add(transfromData(receiverBean, receiveModel));
                                    }
                                }
                            }
                        }
                    }
                }
                if (!ListUtils.isEmpty(waitPrintList)) {
                    // Both tables are written only after the whole response has been converted,
                    // summaries first and then receive rows.
                    waitPrintListModelDao.insertOrReplaceInTx(waitPrintList);
                }
                if (!ListUtils.isEmpty(receUserList)) {
                    mReceiveDaoUtils.batchInsert(receUserList);
                }
            }
        }
    }

    /**
     * 收件人数据转换receve数据
     *
     * @param receiveModel
     * @param senderReceiveModel
     * @return
     */
    private ReceiveModel transfromData(GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.ReceiverListBean receiveModel, ReceiveModel senderReceiveModel) {
        // Builds a new receive row from the sender holder's fields and one receiver's fields.
        ReceiveModel receiveModel1 = new ReceiveModel();
        receiveModel1.setRemarkId(senderReceiveModel.getRemarkId());
        // These getters must not return null; a null sender or receiver name or address makes
        // replaceAll throw and stops the whole batch.
        receiveModel1.setSenderAddress(senderReceiveModel.getSenderAddress().replaceAll("%", "").replaceAll("&", ""));
        receiveModel1.setSenderCity(senderReceiveModel.getSenderCity());
        receiveModel1.setSenderCompany(senderReceiveModel.getSenderCompany());
        receiveModel1.setSenderName(senderReceiveModel.getSenderName().replaceAll("%", "").replaceAll("&", ""));

        String senderMobile = senderReceiveModel.getSenderMobile();
        receiveModel1.setSenderMobile(senderMobile);
        receiveModel1.setSenderPhone(senderMobile);
        receiveModel1.setEmpCode(senderReceiveModel.getEmpCode());
        receiveModel1.setEmpCompanyCode(senderReceiveModel.getEmpCompanyCode());
        receiveModel1.setRealnameStatues(String.valueOf(senderReceiveModel.getRealnameStatues()));
        receiveModel1.setRealName(senderReceiveModel.getRealName());
        receiveModel1.setTelCountdownTime(senderReceiveModel.getTelCountdownTime());
        receiveModel1.setIsPrinted(senderReceiveModel.getIsPrinted());
        receiveModel1.setTelStatus(senderReceiveModel.getTelStatus());

        receiveModel1.setReceiveOrderId(receiveModel.getOrderId());
        // The stored mobile is the logged-in user's, from CommonUtil.getCurrentUser, not one from
        // the response.
        receiveModel1.setMobile(CommonUtil.getCurrentUser().getMobile());
        // createTime is the moment of conversion, formatted with the shared sdf as "yyyy-MM-dd
        // HH:mm:ss".
        receiveModel1.setCreateTime(sdf.format(System.currentTimeMillis()));

        receiveModel1.setExtraRequirement(receiveModel.getExtraRequirement());
        receiveModel1.setGoodsName(receiveModel.getGoodsName());
        receiveModel1.setMailNo(receiveModel.getMailno());
        receiveModel1.setOrderId(receiveModel.getOrderId());
        receiveModel1.setOrderType(receiveModel.getOrderType());
        receiveModel1.setReceiverAddress(receiveModel.getReceiverAddress().replaceAll("%", "").replaceAll("&", ""));
        receiveModel1.setReceiverCity(receiveModel.getReceiverCity());
        String receiverMobile = receiveModel.getReceiverMobile();
        receiveModel1.setReceiverMobile(receiverMobile);
        receiveModel1.setReceiverPhone(receiverMobile);
        receiveModel1.setReceiverName(receiveModel.getReceiverName().replaceAll("%", "").replaceAll("&", ""));
        receiveModel1.setSendEndTime(receiveModel.getSendEndTime());
        receiveModel1.setSendStartTime(receiveModel.getSendStartTime());
        // Weight is kept as text via String.valueOf.
        receiveModel1.setWeight(String.valueOf(receiveModel.getWeight()));
        receiveModel1.setProdType(receiveModel.getProdType());
        receiveModel1.setFreight(receiveModel.getFreight());
        // Tagged "protocol_type", so deleteProtoInfo on the receive side can find these rows on
        // the next refresh.
        receiveModel1.setOrderFrom("protocol_type");
        receiveModel1.setProductType(receiveModel.getProductType());
        receiveModel1.setMarkingTypes(receiveModel.getMarkingTypes());
        receiveModel1.setMarkingInfos(receiveModel.getMarkingInfos());
        receiveModel1.setFeedFreightTime(receiveModel.getFeedFreightTime());
        return receiveModel1;
    }

}
