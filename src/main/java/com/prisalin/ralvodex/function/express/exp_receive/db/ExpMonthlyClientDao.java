/*
 * Caches monthly-settlement client records from a network response in a local table and lists the
 * client ids saved under the current account.
 */
package com.prisalin.ralvodex.function.express.exp_receive.db;

import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.util.CommonUtils;
import com.prisalin.ralvodex.function.express.exp_receive.net.ExpMonthlyClientRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递月结客户数据表示层Dao
 */
public class ExpMonthlyClientDao extends BaseDao<ExpMonthlyClientModel> {

    /**
     * 保存网络获取的快递月结客户数据
     *
     * @param data
     */
    public void saveNetData(List<ExpMonthlyClientRes.ExpMonthlyClientResponse.DataBean> data) {
        // deleteAll runs before any insert, so the response replaces the stored rows instead of
        // merging with them.
        deleteAll();
        for (ExpMonthlyClientRes.ExpMonthlyClientResponse.DataBean bean : data) {
            ExpMonthlyClientModel model = new ExpMonthlyClientModel();
            // Each row is stamped with the current user's mobile, the same value
            // getMonthlyClientList filters on.
            model.setLoginAccount(CommonUtils.getCurrentUser().getMobile());
            model.setClientId(bean.getId());
            model.setName(bean.getName());
            model.setBranchCode(bean.getBranch_code());
            createOrUpdate(model);
        }
    }

    /**
     * 获取月结客户列表
     * @return
     */
    public List<String> getMonthlyClientList() {
        List<String> clientList = new ArrayList<>();
        Map<String, Object> whereMap = new HashMap<>();
        whereMap.put("loginAccount", CommonUtils.getCurrentUser().getMobile());
        List<ExpMonthlyClientModel> modelList = queryByParams(whereMap);
        // Ids come back in the order queryByParams returns rows; with nothing stored the list is
        // empty.
        for (ExpMonthlyClientModel model : modelList) {
            clientList.add(model.getClientId());
        }
        return clientList;
    }


}
