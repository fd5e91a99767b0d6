package com.prisalin.ralvodex.base.db.model;

import java.io.Serializable;

/**
 * Describe: 签收数据
 * <p/>
 * <p/>
 */
public class SignDetailInfo implements Serializable {
    public String     orderID;//订单号
    public String     orderType;//订单类型
    /**
     * A String flag, so compare against the text "0" or "1", not numbers.
     */
    public String     isPhone;//是否电子面单唯一标识 0：非电子面单  1：电子面单
    public String     recName;//  客户姓名
    public String     recTel;//  客户电话
    public String     recCity;// 客户省市县信息
    public String     recStreet;//详细地址
    public String     updateTime;// 	揽件批量上传时间
    public String     mailNo;// 运单号
    public int        sendFrequency;//    发货次数
    public String     loginAccount;// 快递员工号
    /**
     * Only codes 4 to 9 are listed; nothing here checks the range.
     */
    public int        status;// 派件（交接）状态:4：正常揽件     5：超区件     6：签收件    7：返单件    8：问题件    9：中途退件
    public String     createTime;//揽件时间
    public String     allocTime;//   分配时间
    public int        specialReq;// 特殊要求：0:普通件，1:签字返单件，2:其它返单件，3:问题件
    /**
     * Defaults to false, meaning not hastened.
     */
    public boolean hasten;//是否催件(true:是  false:否)
}
