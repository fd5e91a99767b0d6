/*
 * Plain serializable holder for one waybill's recipient, order and sorting details; every field is
 * a public string that is set and read directly, with no checks.
 */
package com.prisalin.ralvodex.base.db.model;

import java.io.Serializable;

/**
 * <p>Description: 运单详细信息</p>
 */
public class WaybillDetailInfo implements Serializable {
    public String waybillCode; //        运单号
    public String recipientName; //        客户姓名
    public String recipientPhone; //        客户电话
    public String recipientAddress; //        客户地址
    public String orderNumber; //    订单号
    public String distributionTime; //        分拣时间
    public String orderType; //        订单类型
}
