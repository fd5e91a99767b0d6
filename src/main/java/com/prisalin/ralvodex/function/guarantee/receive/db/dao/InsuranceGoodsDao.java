/*
 * Stores the article lists from a downloaded insured-pickup response in the local table, with
 * every row tagged with the current user's mobile number as loginAccount. saveAllData walks the
 * orders and, for each order that has articles, deletes that order's stored rows with isDelivery 0
 * before inserting fresh rows built by initInsuranceReceiveModel. Syncing the same order again
 * therefore replaces its undelivered items instead of adding copies. Every lookup and delete goes
 * through BaseDao's parameter-map methods, keyed by orderID plus loginAccount, with isDelivery
 * added where a method filters by it.
 */
package com.prisalin.ralvodex.function.guarantee.receive.db.dao;

import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyArticleModel;
import com.prisalin.ralvodex.function.guarantee.receive.net.response.InsuranceReceivelistRes;
import com.prisalin.ralvodex.function.guarantee.receive.net.response.InsuranceReceivelistRes.InsuranceReceivelistResponse.DataBean.ArticleListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 保单物品Dao
 * <p/>
 */
public class InsuranceGoodsDao extends BaseDao<PolicyArticleModel> {
    /**
     * 保存所有数据到本地
     *
     */
    public void saveAllData(List<InsuranceReceivelistRes.InsuranceReceivelistResponse.DataBean> list) {
        for (int i = 0; i < list.size(); i++) {
            String orderid = list.get(i).getOrderid();
            List<ArticleListBean> article_list = list.get(i).getArticle_list();
            // An order with an empty article list is skipped entirely, so any rows already stored
            // for it stay as they are.
            if (!ListUtils2.isEmpty(article_list)) { // 没有物品就不保存
                // Clearing first keeps a re-sync from leaving the old items next to the new ones;
                // only rows with isDelivery 0 are removed, so rows marked 1 survive.
                deleteList(queryModelByMailNo(orderid, 0));
                for (int j = 0; j < article_list.size(); j++) {
                    create(initInsuranceReceiveModel(article_list.get(j), orderid));
                }
            }
        }
    }

    /**
     * 初始化对象（Model to Model）
     */
    private PolicyArticleModel initInsuranceReceiveModel(ArticleListBean bean, String orderId) {
        PolicyArticleModel model = new PolicyArticleModel();
        model.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
        model.setArticle_name(bean.getArticle_name());
        model.setArticle_number(bean.getArticle_number());
        model.setArticle_weight(bean.getArticle_weight());
        // New rows always start at isDelivery 0, the same value saveAllData clears, so a later
        // sync of the order removes them.
        model.setIsDelivery(0);
        model.setOrderID(orderId);
        return model;
    }

    /**
     * 根据orderId和isDelivery查询物品
     */
    private List<PolicyArticleModel> queryModelByMailNo(String orderId, int isDelivery) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderID", orderId);
        map.put("loginAccount", CommonUtils2.getCurrentUser().getMobile());
        map.put("isDelivery", isDelivery);
        return queryByParams(map);
    }

    /**
     * 通过orderId查询保单物品下的所有物品
     */
    public List<PolicyArticleModel> findModelByOrderOrderId(String orderId) {
        Map<String, Object> map = new HashMap<String, Object>();
        // There is no isDelivery key here, so rows with isDelivery 0 and 1 are both returned.
        map.put("orderID", orderId);
        map.put("loginAccount", CommonUtils2.getCurrentUser().getMobile());
        return queryByParams(map);
    }
    
    /**
     * 通过orderId删除保单下isDelivery为1的物品
     */
    public void deleteByMailNo(String orderId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderID", orderId);
        map.put("loginAccount", CommonUtils2.getCurrentUser().getMobile());
        // Only rows with isDelivery 1 for this orderID and account are removed; rows with 0 stay.
        map.put("isDelivery", 1);
        deleteByParams(map);
    }
}
