/*
 * Stores and reads the current account's sign-off delivery orders in a local ORMLite table.
 * saveAllData takes the order list from a sign-list response and writes one delivery row per order
 * with status "0". For each order it also replaces the task rows through PolicyTaskListDao and the
 * article rows through InsuranceGoodsDao, and moves a per-account stored sync time forward. The
 * count and list queries filter on the account captured when the DAO is built, while the update
 * and lookup by ship number re-read the current user on each call.
 */
package com.prisalin.ralvodex.function.guarantee.sign.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceGoodsDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyArticleModel;
import com.prisalin.ralvodex.function.guarantee.sign.net.InsGetSignListRes;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolicyDeliveryDao extends BaseDao<PolicyDeliveryModel>{
    
    /**
     * Typed ORMLite DAO used by the count and list queries; it stays null if getDao fails in the
     * constructor.
     */
    private Dao<PolicyDeliveryModel, Integer> policyDeliveryDaoOpe;
    private DatabaseHelper databaseHelper = null;
    /**
     * Account captured once at construction; the count and list queries filter on its mobile
     * number, so a DAO built before the current user changes keeps querying the earlier account.
     */
    private UserInfo userInfo ;
    
    /**
     * 
     * 功能描述：
     * 构造函数
     */
    public PolicyDeliveryDao()
    {
        userInfo =  CommonUtils2.getCurrentUser();
        
        databaseHelper = DatabaseHelper.getHelper();
        try
        {
            // A SQLException here is only printed, so construction still completes.
            policyDeliveryDaoOpe = databaseHelper.getDao(PolicyDeliveryModel.class);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Counts the cached account's rows whose deliveryStatus equals orderStatus, using a SQL COUNT
     * rather than loading the rows; returns 0 when the query throws.
     */
    public long getSignOrderSizeByStatus(String orderStatus){
        long size = 0;
        try
        {
            QueryBuilder<PolicyDeliveryModel, Integer> queryBuilder = policyDeliveryDaoOpe.queryBuilder();
            Where<PolicyDeliveryModel, Integer>  where = queryBuilder.where();
            where.eq("loginAccount", userInfo.getMobile()).and().eq("deliveryStatus", orderStatus);
            
            size = queryBuilder.countOf();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        
        return size;
    }
    
    /**
     * 按配送状态查询当前账号的订单，按分配时间倒序
     */
    public List<PolicyDeliveryModel> getSignOrderListByStatus(String orderStatus)
    {
        // Starts as an empty list, so callers get an empty result rather than null when the query
        // throws.
        List<PolicyDeliveryModel> orders = new ArrayList<>();
        try
        {
            QueryBuilder<PolicyDeliveryModel, Integer> queryBuilder = policyDeliveryDaoOpe.queryBuilder();
            Where<PolicyDeliveryModel, Integer>  where = queryBuilder.where();

            where.eq("loginAccount", userInfo.getMobile()).and().eq("deliveryStatus", orderStatus);

            // Passing false to orderBy sorts descending, so the most recently distributed order
            // comes first.
            orders =  queryBuilder.orderBy("distributionTime", false).query();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return orders;
    }
    
    /**
     * 修改订单的配送状态
     * @param shipId 运单号
     * @param deliveryStatus 订单状态：0：代表未签收；1：代表已签收；2 代表异常
     * @param blockReason 异常原因
     * @param info 备注
     */
    public void updateOrderStatus(String shipId, String deliveryStatus, String blockReason, String info)
    {
        // Only rows still at status "0" match, so an order already set to 1 or 2 is left
        // unchanged. If several rows match, only the first is updated, and no match means nothing
        // is written.
        Map<String,Object> params = new HashMap<>();
        params.put("loginAccount", CommonUtils2.getCurrentUser().getMobile());
        params.put("shipID", shipId);
        params.put("deliveryStatus", "0");//只修改未签收状态的订单
        List<PolicyDeliveryModel> orders = queryByParams(params);
        if (!ListUtils2.isEmpty(orders))
        {
            PolicyDeliveryModel model = orders.get(0);
            model.setDeliveryStatus(deliveryStatus);
            model.setAbnormalContent(blockReason);//异常原因内容
            model.setAbnormalMessage(info);//异常备注信息
            update(model);
        }
    }
    
    
    /**
     * Filters on account and shipId through BaseDao.queryByParams and returns the first match, or
     * null when the result is null or empty.
     */
    public PolicyDeliveryModel queryOrderByShipId(String shipId) {
        Map<String,Object> params = new HashMap<>();
        params.put("loginAccount", CommonUtils2.getCurrentUser().getMobile());
        params.put("shipId", shipId);
        List<PolicyDeliveryModel> orders = queryByParams(params);
        
        return CommonUtils2.notNull(orders)&&orders.size()>0 ? orders.get(0) : null;
    }
    
    /**
     * 保存所有的订单数据
     * @param orders
     */
    public void saveAllData(List<InsGetSignListRes.InsGetSignListResBean.DataBean> orders){
        
        UserInfo userInfo = CommonUtils2.getCurrentUser();
        PolicyTaskListDao taskListDao = new PolicyTaskListDao();
        InsuranceGoodsDao goodsDao = new InsuranceGoodsDao();
        
        for (InsGetSignListRes.InsGetSignListResBean.DataBean order : orders) {
            
            // The stored sync time is read again for each order, so each order is compared with
            // the value an earlier iteration may have written, and after the loop it holds the
            // latest distribution time seen. Example: the stored time parses to 1000 ms and orders
            // arrive at 3000 then 2000 ms; the first writes 3000, and the second is compared with
            // 3000 and writes nothing.
            Date date = DateUtils.getDateByFormat(PreferenceUtils.readShaPre(CommonUtils2.getCurrentUser().getMobile(), "sign_update_time"+CommonUtils2.getCurrentUser().getMobile(), "2015-01-01 14:00:00"), DateUtils.DATE_TIME_FORMAT);
            Date date2 = DateUtils.getDateByFormat(order.getDistributionTime(), DateUtils.DATE_TIME_FORMAT);//订单分配时间
            // An unparseable stored time counts as 0, so any parseable order time replaces it; an
            // unparseable order time also counts as 0 and never replaces it.
            long befor = date == null ? 0 : date.getTime();
            long after = date2 == null ? 0 : date2.getTime();
            if(after > befor){
                PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(),"sign_update_time"+CommonUtils2.getCurrentUser().getMobile(), order.getDistributionTime());
            }
            
            PolicyDeliveryModel model = new PolicyDeliveryModel();
            // New rows always start at status "0" whatever the server sent; values 1 and 2 are
            // only set later through updateOrderStatus.
            model.setDeliveryStatus("0");
            model.setLoginAccount(userInfo.getMobile());
            
            model.setShipID(order.getShipId());
            model.setOrderNumber(order.getOrderNumber());
            model.setOrderType(order.getOrderType());
            model.setInsuranceAmount(order.getInsuranceAmount());
            model.setInsuranceType(order.getInsuranceType());
            model.setRecipientCity(order.getRecipientCity());
            model.setRecipientCompany(order.getRecipientCompany());
            model.setRecipientName(order.getRecipientName());
            model.setRecipientAddress(order.getRecipientAddress());
            model.setRecipientPhone(order.getRecipientPhone());
            model.setSenderCompany(order.getSenderCompany());
            model.setSenderPhone(order.getSenderPhone());
            model.setSenderAddress(order.getSenderAddress());
            model.setSender_name(order.getSenderName());
            model.setSenderCity(order.getSenderCity());
            model.setArticleTotalWeight(order.getArticleTotalWeight());
            
            model.setTaskNo(order.getTaskNo());
            model.setCsNumber(order.getCsNumber());
            model.setTaskCreateTime(order.getCreate_time());
            model.setDistributionTime(order.getDistributionTime());
            model.setIsDelete(order.getIsDelete());
            
            /////////////////工单创建{PolicyDeliveryModel}///////////////////
            this.create(model);
            //添加任务列表
            taskListDao.deleteByMailNo(model.getShipID());
            // The order's tasks are deleted just before this, so repeated syncs of the same ship
            // number replace its task list instead of growing it; a null task list leaves the
            // order with no tasks.
            if (CommonUtils2.notNull(order.getTaskInf())) {
                for (InsGetSignListRes.InsGetSignListResBean.DataBean.TaskInfBean taskInf : order.getTaskInf()) {
                    
                    PolicyTaskListModel task = new PolicyTaskListModel();
                    task.setTaskId(taskInf.getTask_id());
                    task.setValue(taskInf.getTask_name());
                    task.setStatus(taskInf.getStatus());
                    task.setLoginAccount(userInfo.getMobile());
                    // Tasks link to their order through the ship number stored in orderid, which
                    // is the key PolicyTaskListDao queries and deletes on.
                    task.setOrderid(order.getShipId());
                    //数据库中插入任务数据
                    taskListDao.create(task);
                }   
            }
            //插入物品数据
            goodsDao.deleteByMailNo(model.getShipID());
            // Articles are replaced the same way: deleted by ship number, then re-inserted with
            // isDelivery set to 1.
            if (CommonUtils2.notNull(order.getArticleList())) {
                
                for (InsGetSignListRes.InsGetSignListResBean.DataBean.ArticleListBean article : order.getArticleList()) {
                    
                    PolicyArticleModel policyArticleModel = new PolicyArticleModel();
                    policyArticleModel.setLoginAccount(userInfo.getMobile());
                    policyArticleModel.setArticle_name(article.getArticle_name());
                    policyArticleModel.setArticle_number(article.getArticle_number());
                    policyArticleModel.setArticle_weight(article.getArticle_weight());
                    policyArticleModel.setIsDelivery(1);
                    policyArticleModel.setOrderID(order.getShipId());
                    
                    goodsDao.create(policyArticleModel);
                }
            }
        }
           
    }
}
