package com.prisalin.ralvodex.function.express.exp_receive.db;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.CommonUtils;
import com.prisalin.ralvodex.common.util.ListUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;

import java.util.List;

/**
 * 快递收件物品分组Service
 */

public class ExpGoodGroupsService {
    /**
     * Read once in the constructor. Every query and insert uses this user's mobile as
     * loginAccount, so a service built before a user switch keeps the old account.
     */
    private UserInfo mUserInfo;
    private ExpGoodsGroupsModelDao mExpGoodsGroupsModelDao ;

    public ExpGoodGroupsService() {
        mUserInfo= CommonUtils.getCurrentUser();
        mExpGoodsGroupsModelDao = new ExpGoodsGroupsModelDao();
    }

    /**
     * 添加分组信息到表中
     * @param model
     * @return
     */
    private boolean addGroupsModel(ExpGroupModel model) {
        // A failed create only shows a debug toast and returns false, so the caller must check the
        // result.
        if (!mExpGoodsGroupsModelDao.create(model)) {
            ToastUtils.showToastDebug("分组表信息添加失败");
            return false;
        }else{
            ToastUtils.showToastDebug("分组表信息添加成功");
            return true;
        }
    }

    /**
     * 添加或者更新订单分组信息
     * @param model
     * @param updateTime
     * @return
     */
    public boolean addOrUpdateGroupsModel(ExpGroupModel model,String updateTime){
        // This lookup matches on order, groupID and account. When a row for this group exists,
        // its id is reused and that row is overwritten.
        List<ExpGroupModel> list= mExpGoodsGroupsModelDao.findGoodsByGroupId(model.getOrderID(), model.getGroupID(), mUserInfo.getMobile());
        if(!ListUtils.isEmpty(list)){
            model.setId(list.get(0).getId());
            model.setUpdateTime(updateTime);
            model.setLoginAccount(mUserInfo.getMobile());
            if (!mExpGoodsGroupsModelDao.update(model)) {
                ToastUtils.showToastDebug("更新订单揽件信息失败");
                return false;
            }else{
                ToastUtils.showToastDebug("更新订单揽件信息成功");
                return true;
            }
        }else{
            // Both the insert and the update path stamp the current mobile as loginAccount.
            model.setUpdateTime(updateTime);
            model.setLoginAccount(mUserInfo.getMobile());
            return this.addGroupsModel(model);
        }
    }

    /**
     * 根据订单ID获取订单分组列表
     * @param orderId
     * @return
     */
    public  List<ExpGroupModel>  queryGoodsGroupsListByOrderId(String orderId){
        return mExpGoodsGroupsModelDao.findGoodsListByOrderId(orderId, mUserInfo.getMobile());
    }

    /**
     * 根据orderId和groupId查询分组信息
     * @param orderId
     * @param groupId
     * @return
     */
    public ExpGroupModel  queryGoodsByGroupId(String orderId,String groupId){
        List<ExpGroupModel> list= mExpGoodsGroupsModelDao.findGoodsByGroupId(orderId,groupId, mUserInfo.getMobile());
        // Returns null when nothing matches, otherwise the first match.
        return !ListUtils.isEmpty(list)?list.get(0):null;
    }
}
