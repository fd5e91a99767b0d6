package com.prisalin.ralvodex.function.newsign.rebuild;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;

/**
 *
 * 未签收列表 点击事件 回调
 */
public interface INotSignListClickListener {
    /**
     * 第position条 多选框被点击
     */
    void checkClick(int position, DistributeModel model);

    /**
     * 填写短信模板
     */
    void sendMsg(int position, DistributeModel model);

    /**
     * 打电话
     */
    void callPhone(int position, DistributeModel model);

    /**
     * 跳转至详情
     */
    void checkExpress(DistributeModel model);

    /**
     * 拍照签收
     */
    void onTao(boolean flag);

    //item点击回调
    void onItemClick(int position, DistributeModel model);
}
