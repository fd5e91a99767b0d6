/*
 * Reads and edits per-order task rows for the current account, keyed by the ship number stored in
 * the orderID column. PolicyDeliveryDao.saveAllData calls deleteByMailNo before inserting a fresh
 * set of tasks, and updateTaskByTaskOrder marks a single task done.
 */
package com.prisalin.ralvodex.function.guarantee.sign.db;

import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * @ClassName: PolicyTaskListDao
 * @Description: 订单任务逻辑处理类
 */
public class PolicyTaskListDao extends BaseDao<PolicyTaskListModel> {
    
    public PolicyTaskListDao() {
        super();
    }
    
    /**
     * @Title: getTaskListByOrder
     * @Description: 根据订单号查询任务列表
     * @param orderID:订单号
     * @return List<PolicyTaskListModel>
     */
    public List<PolicyTaskListModel> getTaskListByOrder(String orderID){

        // Also filters on the current user's mobile, so another account's tasks for the same ship
        // number are not returned.
        Map<String,Object> params = new HashMap<>();
        params.put("loginAccount", CommonUtils2.getCurrentUser().getMobile());
        params.put("orderID", orderID);
  
        return  queryByParams(params);
    }
    
    /**
     * 删除任务
     */
    public void deleteByMailNo(String orderID)
    {
        Map<String,Object> params = new HashMap<>();
        params.put("orderID", orderID);//orderID = mailNo 此时的运单号
        params.put("loginAccount", CommonUtils2.getCurrentUser().getMobile());
        
        deleteByParams(params);
    }
    
    /**
     * 修改任务完成状态
     */
    public void updateTaskByTaskOrder(String task, String orderId)
    {
        // Finds the task by its name, stored in the value column. Only the first match gets status
        // "1" and the toast; when nothing matches, nothing changes and no message is shown.
        Map<String,Object> params = new HashMap<>();
        params.put("loginAccount", CommonUtils2.getCurrentUser().getMobile());
        params.put("orderID", orderId);
        params.put("value", task);
        List<PolicyTaskListModel> taskList = queryByParams(params);
        if (!ListUtils2.isEmpty(taskList))
        {
            PolicyTaskListModel m = taskList.get(0);
            m.setStatus("1");
            update(m);
            ToastUtils.showToastSafe("\u4efb\u52a1\u5b8c\u6210");
        }
    }
}
