package com.prisalin.ralvodex.base.db.model;

import java.io.Serializable;

/**
 * Describe: 交接数据  快件数据详细信息数据库模型
 * <p/>
 * <p/>
 */
public class OrderDetailInfo implements Serializable {
    /**
     * Plain field holder with public, unvalidated fields; Serializable so the whole record can be
     * serialized.
     */
    public String orderId; //订单ID
    public String RecName;//客户姓名
    public String RecTel;//客户电话
    public String RecCity;//客户省市县
    public String RecStreet;//客户详细地址
    public String SendName;//发货人姓名
    public String SendTel;//发货人电话
    public String SendCity;//发货人省市县
    public String SendStreet;
    public String WaybillNum;//运单号
    /**
     * Defaults to 0 when no print type is set.
     */
    public int printType=0;
    public String ObjectName;//物品名称
    public String Weight;//重量
    public String OrderType;//订单类型
    public String CreateTime;//创建时间
    public String UploadTime;//上传时间
    public String sStartTime;//运单开始打印时间
    /**
     * Starts at 0, so a never-reprinted order counts zero.
     */
    public int RePrintCount = 0; //重打次数
    public String EmbracePartsTime;//揽件时间
}
