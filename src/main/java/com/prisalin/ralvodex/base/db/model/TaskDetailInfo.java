package com.prisalin.ralvodex.base.db.model;

import java.io.Serializable;

/**
 * Describe: 任务详细信息数据库模型
 * <p/>
 * <p/>
 */
public class TaskDetailInfo implements Serializable {
    public String taskID;//任务编号
    public String taskName;//任务名称
    public String taskAudit;//审核人
    public String taskSteps;//   任务步骤
    /**
     * State and timeout are strings, so compare them as text ("1", "2", "0"), not as ints.
     */
    public String teskState;//任务状态： 1已接受2未接受
    public String timeout;//  是否超时： 0未超时1已经超时
    public String teskAddress;// 客户地址
    public String createPerson;//任务创建人
    public String createTaskListTime;// 创建时间
    public String shipID;//运单号
    public String loginAccount;//工号

}
