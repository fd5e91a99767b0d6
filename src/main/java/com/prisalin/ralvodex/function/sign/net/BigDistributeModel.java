/*
 * Wraps one DistributeModel with per-row state: whether the row is selected, several group flags
 * described in the field comments, and a batch code for assistant items. The fields are public, so
 * callers can set them directly or through the setters, and both routes change the same values.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;

/**
 * 描述:当前派件外层多一个过滤是否选中提升效率
 */

public class BigDistributeModel
{
    /** 派件信息 */
    public DistributeModel mDistributemodel;
    /** 是否勾选 */
    public boolean isCheck;
    /** 是否为云小店信息 */
    public boolean isYxd;
    /** 是否为专属信息 */
    public boolean isSpecial;
    /** 是否为拦截信息 */
    public boolean isIntercept;
    /** 是否为代收货款信息 */
    public boolean isDshk;
    /** 是否为助派信件信息 */
    public boolean isAssistant;
    /** 助派信件信息 批次号*/
    public String batchCode;

    /**
     * getmDistributemodel and getmDistributeInfo return the same field, and both setters write it,
     * so either pair can be used.
     */
    public DistributeModel getmDistributemodel()
    {
        return mDistributemodel;
    }

    public void setmDistributemodel(DistributeModel mDistributemodel)
    {
        this.mDistributemodel = mDistributemodel;
    }

    public boolean isYxd()
    {
        return isYxd;
    }

    public void setYxd(boolean isYxd)
    {
        this.isYxd = isYxd;
    }

    public boolean isSpecial()
    {
        return isSpecial;
    }

    public void setSpecial(boolean special)
    {
        isSpecial = special;
    }

    public boolean isAssistant()
    {
        return isAssistant;
    }

    public void setAssistant(boolean assistant)
    {
        isAssistant = assistant;
    }

    public DistributeModel getmDistributeInfo()
    {
        return mDistributemodel;
    }

    public void setmDistributeInfo(DistributeModel mDistributemodel)
    {
        this.mDistributemodel = mDistributemodel;
    }

    public boolean isCheck()
    {
        return isCheck;
    }

    public void setCheck(boolean check)
    {
        isCheck = check;
    }

    public boolean isIntercept()
    {
        return isIntercept;
    }

    public void setIntercept(boolean intercept)
    {
        isIntercept = intercept;
    }

    /**
     * 更改点击状态
     */
    public void changeChecked()
    {
        // Flips the selection state; two calls leave it unchanged.
        isCheck = !isCheck;
    }

    public boolean isDshk()
    {
        return isDshk;
    }

    public void setDshk(boolean dshk)
    {
        isDshk = dshk;
    }
    /**
     * 获取批次号
     * @return 批次号
     */
    public String isBatch()
    {
        // Despite the is-prefix, this returns the batch code string, which stays null until
        // setBatch is called.
        return batchCode;
    }
    /**
     * 设置批次号
     * @param isBatch 批次号
     */
    public void setBatch(String isBatch)
    {
        this.batchCode = isBatch;
    }
}
