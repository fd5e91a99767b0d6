/*
 * Converts barcode rules from the server's DotBarcodeRuleRes beans into DotBarcodeRuleModel rows,
 * and stores, lists and clears them through BaseDao. It also checks whether a given number falls
 * inside a stored rule that is in force at the current time.
 */
package com.prisalin.ralvodex.common.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.bean.model.DotBarcodeRuleModel;
import com.prisalin.ralvodex.common.net.io.dotbarcoderule.DotBarcodeRuleRes;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 网点条码下拉规则表 Dao
 */
public class DotBarcodeRuleDao extends BaseDao<DotBarcodeRuleModel> {

    private Dao<DotBarcodeRuleModel, Integer> dao;

    /**
     * Every convertModelByDotBarcodeRules call reuses this list by clearing and refilling it, so a
     * list returned earlier changes when the method runs again.
     */
    private List<DotBarcodeRuleModel> list;

    public DotBarcodeRuleDao() {
        try {
            dao = DatabaseHelper.getHelper().getDao(DotBarcodeRuleModel.class);
            list = new ArrayList<>();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean addDotBarcodeRules(List<DotBarcodeRuleModel> list) {
        // Inserts the rules one by one and stops at the first failed row, keeping the rows already
        // inserted; see createList.
        return createList(list);
    }

    public List<DotBarcodeRuleModel> convertModelByDotBarcodeRules(List<DotBarcodeRuleRes.DotBarcodeRuleResBean.DataBean.BarCodeRulesBean> barCodeRules) {
        list.clear(); //清空

        // Each bean becomes a new model with trimmed start and end numbers and the time bounds as
        // received.
        for (DotBarcodeRuleRes.DotBarcodeRuleResBean.DataBean.BarCodeRulesBean bean : barCodeRules) {
            DotBarcodeRuleModel dotBarcodeRuleModel = new DotBarcodeRuleModel();
            //去掉前后空格
            dotBarcodeRuleModel.setStartNum(bean.getStartNum().trim());
            dotBarcodeRuleModel.setEndNum(bean.getEndNum().trim());
            dotBarcodeRuleModel.setStartTime(bean.getStartTime());
            dotBarcodeRuleModel.setEndTime(bean.getEndTime());

            list.add(dotBarcodeRuleModel);
        }
        return list;
    }

    public List<DotBarcodeRuleModel> queryAllDotBarcodeRules() {
        return queryAll();
    }

    public boolean deleteDotBarcodeRules() {
        return deleteAll();
    }

    /**
     * 判断制定网点编号是否满足网点条码下拉规则条件
     *
     * @param item
     * @return true - 无匹配的有效规则 false - 存在匹配的有效规则或编号为空
     */
    public boolean queryDotBarcodeRules(String item) {
        if (StringUtils.isEmpty(item)) {
            // An empty item returns false, the same answer as when a matching rule exists.
            return false;
        }
        try {
            String time = DateUtil.getCurrentTime();
            QueryBuilder<DotBarcodeRuleModel, Integer> queryBuilder = dao.queryBuilder();
            // A rule matches when startNum <= item <= endNum and startTime <= now <= endTime. For
            // example, with bounds 100 and 199 and the current time inside the rule's period, item
            // 150 matches and the method returns false.
            List<DotBarcodeRuleModel> listResult = queryBuilder.where().le("startNum", item).and().ge("endNum", item).and().le("startTime", time).and().ge("endTime", time).query();

            if (CommonUtil.notNull(listResult) && listResult.size() > 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception also yields true, the same answer as when no rule matches.
        return true;
    }
}
