package com.prisalin.ralvodex.function.newsign.rebuild;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.function.newsign.rebuild.bean.GridSignRebuild;

/**
 *
 * 分组列表 点击事件 回调
 */
public interface INotSignGroupClickListener {
    /**
     * 子项选中状态改变事件
     */
    void onChildCheckClick(int groupPosition, GridSignRebuild group, int childPosition);

    /**
     * 组项选中状态改变事件
     */
    void onGroupCheckClick(int position, GridSignRebuild group);

    /**
     * 拍照签收
     */
    void onTao(boolean flag);

    /**
     * 填写短信模板
     */
    void sendMsg(DistributeModel model);

    /**
     * 打电话
     */
    void callPhone(DistributeModel model);

    /**
     * 批量移动运单
     *
     * @param gridSignRebuild gridSignRebuild
     */
    void moveWaybill(GridSignRebuild gridSignRebuild);

    /**
     * 跳转至详情
     */
    void checkExpress(DistributeModel model);


}
