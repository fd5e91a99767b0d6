/*
 * Keeps a per-account local table of parcels awaiting sign-off at collection points, built from a
 * server list response. saveAllData walks the response, advances a per-account "latest deal time"
 * preference, and inserts or updates one row per waybill. The two model builders copy the response
 * fields and fill collection-point details from AllCollectionInfoDao, falling back to placeholder
 * text when no match exists. Rows start with status 0 and move to 1 through updateStatusToConfirm;
 * the query methods filter on status, collection name or waybill number. Every query is scoped to
 * the current user's mobile number as loginAccount.
 */
package com.prisalin.ralvodex.function.sign.db;

import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.sign.net.GetConfirmSignListRes;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代签收数据库操作
 */
public class ConfirmSignDao extends BaseDao<ConfirmSignModel> {

    /**
     * 代收点信息操作类
     */
    private final AllCollectionInfoDao collectionInfoDao;

    /**
     * 构造方法，初始化数成员
     */
    public ConfirmSignDao() {
        // Created once per DAO and used by both model builders to look up collection-point name,
        // address, phone and type from a collection code.
        collectionInfoDao = new AllCollectionInfoDao();
    }

    /**
     * 保存所有的数据到数据库
     */
    public void saveAllData(List<GetConfirmSignListRes.GetConfirmSignListResBean.DataBean> dataBeanList) {
        // Taken once before the loop, so every row written in one call carries the same update
        // time.
        String updateTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
        for (GetConfirmSignListRes.GetConfirmSignListResBean.DataBean dataBean : dataBeanList) {
            // Re-read on each pass, so a value written earlier in the loop is the one compared
            // against, and the preference ends holding the latest parseable deal time in the
            // batch; a fixed default timestamp is used when nothing is stored yet.
            Date date = DateUtils.getDateByFormat(PreferenceUtils.readShaPre(CommonUtils2.getCurrentUser().getMobile(), "confirm_sign_update_time" + CommonUtils2.getCurrentUser().getMobile(), "2015-01-01 14:00:00"), DateUtils.DATE_TIME_FORMAT);
            Date responseDate = DateUtils.getDateByFormat(dataBean.getDealTime(), DateUtils.DATE_TIME_FORMAT);
            // An unparseable stored time becomes 0, so any parseable deal time beats it; an
            // unparseable deal time also becomes 0 and never overwrites.
            long longDate = date != null ? date.getTime() : 0;
            long longResponseDate = responseDate != null ? responseDate.getTime() : 0;
            // Strictly later only: an equal deal time leaves the preference unchanged.
            if (longResponseDate > longDate) {
                PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(), "confirm_sign_update_time" + CommonUtils2.getCurrentUser().getMobile(), dataBean.getDealTime());
            }
            // Matches on waybill number plus current account, so another user's row with the same
            // waybill does not count as existing.
            List<ConfirmSignModel> models = queryModelByMailNo(dataBean.getShipid());
            if (ListUtils2.isEmpty(models)) {
                try {
                    // No row yet for this waybill and account, so a new model is built and stored.
                    mDao.createOrUpdate(initConfirmSignModel(dataBean, updateTime));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Only the first matching row is refreshed; any further duplicates are left as
                    // they were.
                    mDao.update(initUpdateModel(dataBean, models.get(0), updateTime));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化更新数据到数据库model
     */
    private ConfirmSignModel initUpdateModel(GetConfirmSignListRes.GetConfirmSignListResBean.DataBean dataBean, ConfirmSignModel model, String updateTime) {
        // Mutates and returns the passed row, so fields not set here, such as recTel and
        // sendFrequency, keep their stored values.
        List<AllCollectionInfoModel> infoModelList = collectionInfoDao.findModelByCode(dataBean.getCollectId());
        model.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
        model.setMailNo(dataBean.getShipid());
        model.setOrderID(dataBean.getOrderId());
        model.setOrderType(dataBean.getOrderType());
        model.setCollecSignTime(dataBean.getCollectTime());
        model.setCollectId(dataBean.getCollectId()); // 代收点编码
        // With no collection-point match, the name falls back to a fixed placeholder when the code
        // is empty, or to the code itself, e.g. code "C01" with no record gives name "C01"; the
        // other three fields get a fixed unknown marker.
        if (infoModelList.size() == 0) {
            if (StringUtils2.isEmpty(model.getCollectId())) {
                model.setCollectName("自定义代收点"); // 代收点名称
            } else {
                model.setCollectName(dataBean.getCollectId()); // 代收点名称
            }
            model.setCollectAddress("未知"); // 代收点地址
            model.setCollectPhone("未知"); // 代收点电话
            model.setCollectType("未知"); // 代收点类型
        } else {
            final AllCollectionInfoModel allCollectionInfoModel = infoModelList.get(0);
            model.setCollectName(allCollectionInfoModel.getCollectName()); // 代收点名称
            model.setCollectAddress(allCollectionInfoModel.getCollectAddress()); // 代收点地址
            model.setCollectPhone(allCollectionInfoModel.getCollectPhone()); // 代收点电话
            model.setCollectType(allCollectionInfoModel.getCollectType()); // 代收点类型
        }
        model.setUpdateTime(updateTime); // 更新时间
        // Resets the row to unconfirmed, so a waybill already confirmed locally returns to the
        // pending list when it arrives again from the server.
        model.setStatus(0);
        model.setDealTime(dataBean.getDealTime());
        model.setUploadTime(dataBean.getUploadTime());
        // Integer.parseInt throws NumberFormatException on a null or non-numeric flag; saveAllData
        // only catches SQLException, so this stops the whole batch.
        model.setIsPhone(Integer.parseInt(dataBean.getRecHasPhone()));
        model.setIsProtectPrivacy(dataBean.getIsProtectPrivacy());
        model.setRecAddress(dataBean.getRecAddress());
        model.setRecName(dataBean.getRecName());
        return model;
    }

    /**
     * 初始化model
     */
    public ConfirmSignModel initConfirmSignModel(GetConfirmSignListRes.GetConfirmSignListResBean.DataBean dataBean, String updateTime) {
        // Applies the same field mapping as initUpdateModel to a fresh model; a change to one
        // mapping should be made in both to keep new and refreshed rows alike.
        ConfirmSignModel model = new ConfirmSignModel();
        List<AllCollectionInfoModel> infoModelList = collectionInfoDao.findModelByCode(dataBean.getCollectId());
        model.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
        model.setMailNo(dataBean.getShipid());
        model.setOrderID(dataBean.getOrderId());
        model.setOrderType(dataBean.getOrderType());
        model.setCollecSignTime(dataBean.getCollectTime());
        model.setCollectId(dataBean.getCollectId()); // 代收点编码
        if (infoModelList.size() == 0) {
            if (StringUtils2.isEmpty(model.getCollectId())) {
                model.setCollectName("自定义代收点"); // 代收点名称
            } else {
                model.setCollectName(dataBean.getCollectId()); // 代收点名称
            }
            model.setCollectAddress("未知"); // 代收点地址
            model.setCollectPhone("未知"); // 代收点电话
            model.setCollectType("未知"); // 代收点类型
        } else {
            final AllCollectionInfoModel allCollectionInfoModel = infoModelList.get(0);
            model.setCollectName(allCollectionInfoModel.getCollectName()); // 代收点名称
            model.setCollectAddress(allCollectionInfoModel.getCollectAddress()); // 代收点地址
            model.setCollectPhone(allCollectionInfoModel.getCollectPhone()); // 代收点电话
            model.setCollectType(allCollectionInfoModel.getCollectType()); // 代收点类型
        }
        model.setUpdateTime(updateTime); // 更新时间
        model.setStatus(0);
        model.setDealTime(dataBean.getDealTime());
        model.setUploadTime(dataBean.getUploadTime());
        model.setIsPhone(Integer.parseInt(dataBean.getRecHasPhone()));
        model.setIsProtectPrivacy(dataBean.getIsProtectPrivacy());
        model.setRecAddress(dataBean.getRecAddress());
        model.setRecName(dataBean.getRecName());
        return model;
    }

    /**
     * 查询所有不属于确定状态的列表
     */
    public List<ConfirmSignModel> getAllNotConfirmList() {
        Map<String, Object> params = new HashMap<>();
        // Status 0 is what both builders write and 1 is what updateStatusToConfirm writes, so this
        // returns the current account's pending rows.
        params.put("status", 0);
        params.put("loginAccount", CommonUtils2.getCurrentUser().getMobile());
        return queryByParams(params);
    }

    /**
     * 根据代收点名称查询不属于确定状态的列表
     */
    public List<ConfirmSignModel> queryModelByCollectionName(String collectName) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", 0);
        // Matches the stored name exactly, which may be a placeholder or a raw code when no
        // collection-point record was found.
        params.put("collectName", collectName);
        params.put("loginAccount", CommonUtils2.getCurrentUser().getMobile());
        return queryByParams(params);
    }

    /**
     * 根据运单号查询model
     */
    public List<ConfirmSignModel> queryModelByMailNo(String mailNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("mailNo", mailNo);
        params.put("loginAccount", CommonUtils2.getCurrentUser().getMobile());
        return queryByParams(params);
    }

    /**
     * 根据运单号修改状态
     */
    public void updateStatusToConfirm(String waybillNumber) {
        // Only the first row for the waybill is moved to status 1; nothing happens when none
        // exists.
        List<ConfirmSignModel> models = queryModelByMailNo(waybillNumber);
        if (!ListUtils2.isEmpty(models)) {
            ConfirmSignModel model = models.get(0);
            model.setStatus(1);
            update(model);
        }
    }

    /**
     * 计算未确认数据中不同代收点名称的个数
     */
    public int getCollectionNameCount() {
        List<ConfirmSignModel> models = getAllNotConfirmList();
        List<List<ConfirmSignModel>> listArray = new ArrayList<>();
        Map<String, Integer> arrugesCollectionName = new HashMap<>();
        // Groups pending rows by collection name and counts the groups, e.g. names A, B, A give
        // two lists and a result of 2; a null name forms its own group.
        for (ConfirmSignModel model : models) {
            if (arrugesCollectionName.containsKey(model.getCollectName())) {
                listArray.get(arrugesCollectionName.get(model.getCollectName())).add(model);
            } else {
                List<ConfirmSignModel> confirmModels = new ArrayList<>();
                confirmModels.add(model);
                listArray.add(confirmModels);
                arrugesCollectionName.put(model.getCollectName(), listArray.size() - 1);
            }
        }
        return listArray.size();
    }

    /**
     * 更新数据库短信发送次数
     */
    public void updateSmsCount(ConfirmSignModel model,int smsCountTemp) {
        // Stores the given number as the new send count rather than adding to the old one.
        model.setSendFrequency(smsCountTemp);
        update(model);
    }

    /**
     * 根据运单号查询数据库中的电话号码
     */
    public String queryRecepPhone(String mailNo) {
        List<ConfirmSignModel> models = queryModelByMailNo(mailNo);
        if (!ListUtils2.isEmpty(models)) {
            // Reads the phone only from the first matching row; the empty string covers a missing
            // row.
            return models.get(0).getRecTel();
        }
        return "";
    }

    /**
     * 根据运单号设置数据库中的收件人电话号码
     */
    public void addPhoneByMailNO(String stringExtra, String editPhone) {
        List<ConfirmSignModel> models = queryModelByMailNo(stringExtra);
        if (!ListUtils2.isEmpty(models)) {
            ConfirmSignModel model = models.get(0);
            // Only the first row for the waybill gets the phone number; no row is created when
            // none exists.
            model.setRecTel(editPhone);
            update(model);
        }
    }

    /**
     * 根据运单号删除数据库内容
     */
    public void deleteByMailno(String mailNo) {
        List<ConfirmSignModel> models = queryModelByMailNo(mailNo);
        if (!ListUtils2.isEmpty(models)) {
            // Removes only the first matching row; further rows with the same waybill and account
            // stay.
            delete(models.get(0));
        }
    }
}
