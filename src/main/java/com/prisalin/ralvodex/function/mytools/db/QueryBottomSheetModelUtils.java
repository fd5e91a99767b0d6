/*
 * Stores and prunes waybill-query history entries through greenDAO. getQueryBottomSheetModel
 * builds a new entry stamped with the current time, and insertOrReReplace saves it. The two select
 * methods each return at most ten of an account's entries, one oldest first and the other newest
 * first. delete7DayData uses the newest-first list to choose a cutoff time for deletion.
 */
package com.prisalin.ralvodex.function.mytools.db;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.db.greendao.gen.QueryBottomSheetModelDao;
import com.prisalin.ralvodex.receiveModule.db.prenster.GreenDaoChargeRecordImpl;
import com.prisalin.ralvodex.receiveModule.db.util.DataBaseUtils;

import java.util.List;

public class QueryBottomSheetModelUtils implements GreenDaoChargeRecordImpl<QueryBottomSheetModel> {

    private final QueryBottomSheetModelDao queryBottomSheetModelDao;

    public QueryBottomSheetModelUtils() {
        // Takes the DAO from the shared session once; every method below uses this instance.
        queryBottomSheetModelDao = DataBaseUtils.getInstance().getDaoSession().getQueryBottomSheetModelDao();
    }

    public QueryBottomSheetModel getQueryBottomSheetModel(String mobile, String mailno, String bottomSheet) {
        // createTime is stored as text in the dateFormatYMDHMS format; the sorting and the cutoff
        // in delete7DayData both compare these strings.
        String createTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        QueryBottomSheetModel queryBottomSheetModel = new QueryBottomSheetModel();
        queryBottomSheetModel.setMobile(mobile);
        queryBottomSheetModel.setMailno(mailno);
        queryBottomSheetModel.setCreateTime(createTime);
        queryBottomSheetModel.setBottomSheet(bottomSheet);
        return queryBottomSheetModel;

    }

    @Override
    public void batchInsert(List<QueryBottomSheetModel> models) {

    }

    @Override
    public long insertOrReReplace(QueryBottomSheetModel model) {
        // Inserts the entry, or replaces an existing row with the same key; returns the row id.
        return queryBottomSheetModelDao.insertOrReplace(model);
    }

    @Override
    public void update(QueryBottomSheetModel model) {

    }

    @Override
    public void deleteAll() {

    }

    /**
     * 删除创建时间早于当前账号最近10条记录中最早一条的查询底单历史记录
     */
    public void delete7DayData() {
        List<QueryBottomSheetModel> queryBottomSheetModels = selectQueryBottomSheets(CommonUtil.getCurrentUser().getMobile());
        if (ListUtils.isEmpty(queryBottomSheetModels)) {
            return;
        }
        // The last item of the descending list is the oldest of this account's ten most recent
        // entries, so everything created before it is removed.
        String date7 = queryBottomSheetModels.get(queryBottomSheetModels.size() - 1).getCreateTime();
        // The delete condition has no mobile filter, so earlier rows of every account are removed.
        // If the current account has no entries, the method returns above before deleting
        // anything.
        queryBottomSheetModelDao.queryBuilder().where(QueryBottomSheetModelDao.Properties.CreateTime.lt(date7)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 查询该账号最早的10条记录，按创建时间升序
     */
    public List<QueryBottomSheetModel> selectQueryBottomSheetList(String mobile) {
        // SQL applies the ordering before the limit, so this gives the account's ten oldest
        // entries.
        return queryBottomSheetModelDao.queryBuilder().where(QueryBottomSheetModelDao.Properties.Mobile.eq(mobile)).limit(10).orderAsc(QueryBottomSheetModelDao.Properties.CreateTime).build().list();
    }

    public List<QueryBottomSheetModel> selectQueryBottomSheets(String mobile) {
        // The same query sorted in descending order, giving the account's ten most recent entries.
        return queryBottomSheetModelDao.queryBuilder().where(QueryBottomSheetModelDao.Properties.Mobile.eq(mobile)).limit(10).orderDesc(QueryBottomSheetModelDao.Properties.CreateTime).build().list();
    }


}
