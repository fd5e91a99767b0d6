/*
 * Reads and writes freight-rule rows through a greenDAO DAO taken from the shared session when the
 * object is built. Route lookups cut each province name down to its first two characters before
 * matching, so a full name and its short form reach the same rows. Both query methods return an
 * empty list rather than null when nothing matches. The count method gives the size of the whole
 * table.
 */
package com.prisalin.ralvodex.receiveModule.db.prenster;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.db.greendao.gen.FreightRuleModelDao;
import com.prisalin.ralvodex.receiveModule.db.util.DataBaseUtils;
import com.prisalin.ralvodex.receiveModule.order.db.FreightRuleModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 建单_计费规则 工具类
 *
 */
public class FreightRuleModelUtils implements GreenDaoChargeRecordImpl<FreightRuleModel> {
    /**
     * Set once in the constructor and used by every method below, so DataBaseUtils must already
     * have a session when this class is created.
     */
    private FreightRuleModelDao freightRuleModelDao;

    public FreightRuleModelUtils() {
        freightRuleModelDao = DataBaseUtils.getInstance().getDaoSession().getFreightRuleModelDao();
    }

    @Override
    public long insertOrReReplace(FreightRuleModel model) {
        return freightRuleModelDao.insertOrReplace(model);
    }

    @Override
    public void batchInsert(List<FreightRuleModel> list) {
        freightRuleModelDao.insertOrReplaceInTx(list);
    }

    /**
     * 查询计费规则(根据线路)
     *
     * @param fromProvince 起始省份
     * @param toProvince   目的省份
     * @return
     */
    public List<FreightRuleModel> selectFreightRule(String fromProvince, String toProvince) {
        QueryBuilder<FreightRuleModel> queryBuilder = freightRuleModelDao.queryBuilder();
        // Keeps only the first two characters, so "浙江省" becomes "浙江". A null or empty name becomes
        // "", and a one-character name is used as it is.
        if (!StringUtils.isEmpty(fromProvince)) {
            if (fromProvince.length() >= 2) {
                fromProvince = fromProvince.substring(0, 2);
            }
        } else {
            fromProvince = "";
        }
        if (!StringUtils.isEmpty(toProvince)) {
            if (toProvince.length() >= 2) {
                toProvince = toProvince.substring(0, 2);
            }
        } else {
            toProvince = "";
        }
        // LIKE gets the trimmed values with no wildcard added here, so each column has to match
        // the whole two-character text. The two conditions are joined with AND.
        List<FreightRuleModel> list = queryBuilder.where(FreightRuleModelDao.Properties.FromProvince.like(fromProvince)).where(FreightRuleModelDao.Properties.ToProvince.like(toProvince)).build().list();
        if (list != null && list.size() > 0) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 计费规则(根据起始省份查询多条数据)
     *
     * @param fromProvince 起始省份
     * @return
     */
    public List<FreightRuleModel> selectFreightRuleList(String fromProvince) {
        QueryBuilder<FreightRuleModel> queryBuilder = freightRuleModelDao.queryBuilder();
        if (!StringUtils.isEmpty(fromProvince)) {
            if (fromProvince.length() >= 2) {
                fromProvince = fromProvince.substring(0, 2);
            }
        } else {
            fromProvince = "";
        }
        // Only the origin province is filtered, through CommonUtil.GreenDaoLike, so this can
        // return rules for many destinations.
        List<FreightRuleModel> list = queryBuilder.where(CommonUtil.GreenDaoLike(FreightRuleModelDao.Properties.FromProvince, fromProvince)).build().list();
        if (list != null && list.size() > 0) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void deleteAll() {

    }

    @Override
    public void update(FreightRuleModel model) {

    }

    /**
     * 获取总条数
     *
     * @return
     */
    public long queryAllCount() {
        QueryBuilder<FreightRuleModel> qb = freightRuleModelDao.queryBuilder();
        return qb.count();
    }


}
