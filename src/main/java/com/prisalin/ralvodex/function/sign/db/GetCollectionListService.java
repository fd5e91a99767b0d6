/*
 * Stores collection-point choices per waybill for the current account and prunes rows older than
 * fourteen days. addCollectionList looks up a row by waybill and account, then updates it or
 * creates one, both filled by initCollectionList, which stamps the current time as creation time.
 * delete7DaysDatas later compares that stamp against the current time to remove old rows.
 */
package com.prisalin.ralvodex.function.sign.db;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.GetCollectionNewListModel;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代收点列表操作类
 * 十四天内的数据保留在数据库内
 */
public class GetCollectionListService extends BaseDao<GetCollectionNewListModel> {

    /**
     * 当前用户
     */
    private UserInfo mUserInfo;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 构造方法
     */
    public GetCollectionListService(Context context) {
        this.mContext = context;
        // The user is read once here; queries and new rows use this account even if the current
        // user changes while this object lives.
        mUserInfo = CommonUtils2.getCurrentUser();
    }

    /**
     * 添加数据到数据库
     */
    public boolean addCollectionList(String collectType, String collectAddress, String collectCode, String collectName, String collectPhone, String shipID) {
        // A waybill failing the notNull check returns false without touching the database.
        if (CommonUtils2.notNull(shipID)) {
            boolean isAdd = true;
            // 根据运单号查询数据库
            List<GetCollectionNewListModel> getCollectionNewLists = getCollectionListByShipId(shipID);
            if (!ListUtils2.isEmpty(getCollectionNewLists)) { // 更新数据
                // The update and create results are both booleans; on failure a debug toast is
                // shown and false returned, otherwise true.
                isAdd = update(initCollectionList(getCollectionNewLists.get(0), collectType, collectAddress, collectCode, collectName, collectPhone, shipID));
                if (!isAdd) {
                    ToastUtils.showToastDebug("更新数据失败");
                    return false;
                }
            } else { // 添加到数据
                isAdd = create(initCollectionList(new GetCollectionNewListModel(), collectType, collectAddress, collectCode, collectName, collectPhone, shipID));
                if (!isAdd) {
                    ToastUtils.showToastDebug("添加数据失败");
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 根据运单号查询数据库
     */
    public List<GetCollectionNewListModel> getCollectionListByShipId(String mailNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("shipId", mailNo);
        params.put("loginAccount", mUserInfo.getMobile());
        return queryByParams(params);
    }

    /**
     * 向databean中添加数据
     */
    public GetCollectionNewListModel initCollectionList(GetCollectionNewListModel getCollectionNewList, String collectType, String collectAddress, String collectCode, String collectName, String collectPhone, String shipID) {
        getCollectionNewList.setCollectType(collectType);
        getCollectionNewList.setCollectAddress(collectAddress);
        getCollectionNewList.setCollectCode(collectCode);
        getCollectionNewList.setCollectName(collectName);
        getCollectionNewList.setCollectPhone(collectPhone);
        getCollectionNewList.setLoginAccount(mUserInfo.getMobile());
        getCollectionNewList.setShipID(shipID);
        // Written on update as well as create, so saving a waybill again restarts its fourteen-day
        // age.
        getCollectionNewList.setCreatTime(DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT));
        return getCollectionNewList;
    }

    /**
     * 将超过14天的数据删除掉
     */
    public void delete7DaysDatas() {
        Date currentDate = DateUtils.getDateByFormat(DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT), DateUtils.DATE_TIME_FORMAT);
        // queryAll is not filtered by account, so rows of every account are checked.
        final List<GetCollectionNewListModel> getCollectionNewLists = queryAll();
        for (GetCollectionNewListModel model : getCollectionNewLists) {
            Date creatDate = DateUtils.getDateByFormat(model.getCreatTime(), DateUtils.DATE_TIME_FORMAT);
            long differentTime = currentDate.getTime() - creatDate.getTime();
            // 1000 × 60 × 60 × 24 × 14 = 1,209,600,000 ms, which still fits in an int below
            // 2,147,483,647.
            long sevenDays = 1000 * 60 * 60 * 24 * 14;
            // Strictly greater: a row exactly fourteen days old is kept.
            if (differentTime > sevenDays) {
                delete(model);
            }
        }

    }
}
