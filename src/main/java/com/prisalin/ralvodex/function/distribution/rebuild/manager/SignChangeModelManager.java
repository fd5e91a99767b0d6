/*
 * Fills a ScanModel for a distribution scan from the logged-in user and, in the first two methods,
 * from the SelectFuncBean chosen in the view. Each method overwrites the model's fields in place:
 * it resets the optional text fields to empty first, then writes only those the delivery type and
 * method call for. All four give scan type 24, mark the record not uploaded and stamp update and
 * scan time from one clock read, while keeping any existing create time.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.manager;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.SelectFuncBean;

/**
 * @Description描述: 部分扫描动作时，初始化属性值
 */
public class SignChangeModelManager {

    /**
     * Used for single scans: it adds the wemall product marker and productType, and it handles
     * methods 5 and 6, which the batch variant does not.
     */
    public void initDistributeSingleModel(ScanModel model, UserInfo mUserInfo, SelectFuncBean bean, String mailNo, boolean isWemall, String productType) {
        model.setShipID(mailNo);
        // Only this method and the batch method set the picture flag; initDistribute and
        // initDistributeKy leave it as it was.
        model.setIsPicUploaded(3);
        model.setIsUploaded(0);
        model.setSMSNtfyMbl("");
        model.setUDF4("");
        model.setUDF3("");
        model.setUDF2("");
        model.setUDF1("");
        model.setScanType(24);
        model.setUploadTime("");
        model.setExpProdType(isWemall ? "YD" : "");
        model.setSMSNtfyTyp(productType);
        model.setSMSNtfyMbl("");
        model.setLoginAccount(mUserInfo.getMobile());
        model.setScanEmp(mUserInfo.getEmpid());
        model.setScanSite(mUserInfo.getCompany());
        model.setRmkInf("");
        model.setWorkGrpCD("");
        model.setGRPShipID("");
        // For example, psType 1 with gsPsbm "X" gives DelvEmp "" and NxtScanSite "X". A psType
        // other than 0 or 1 skips both branches, so DelvEmp and NxtScanSite keep whatever the
        // model already held.
        if (bean.getPsType() == 0) {
            model.setDelvEmp(StringUtils.isEmpty(bean.getPsbm()) ? "" : bean.getPsbm());
            model.setNxtScanSite("");
        } else if (bean.getPsType() == 1) {
            model.setDelvEmp("");
            model.setNxtScanSite(StringUtils.isEmpty(bean.getGsPsbm()) ? "" : bean.getGsPsbm());
        }
        // The remark from psm is written whatever psType is, and it replaces the empty value set
        // above.
        model.setRmkInf(StringUtils.isEmpty(bean.getPsm()) ? "" : bean.getPsm());
        //3、4 邮政：写入批次号与尾标
        if (bean.getFffs() == 3 || bean.getFffs() == 4) {
            if(!StringUtils.isEmpty(bean.getYzBatchCode(), bean.getTailBrandCode(), bean.getTailCode())) {
                model.setSMSNtfyMbl(bean.getYzBatchCode());
                model.setUDF2(bean.getTailBrandCode());
                model.setUDF3(bean.getTailCode());
            } else {
                model.setSMSNtfyMbl("");
                model.setUDF3("");
                model.setUDF2("");
            }
        } else if (bean.getFffs() == 5) {
            model.setUDF4("EMSJC");
            model.setSMSNtfyMbl("");
            model.setUDF3("");
            model.setUDF2("");
        } else if (bean.getFffs() == 6) {
            model.setUDF4("EMSQXJC");
            model.setSMSNtfyMbl("");
            model.setUDF3("");
            model.setUDF2("");
        } else {
            model.setSMSNtfyMbl("");
            model.setUDF3("");
            model.setUDF2("");
        }

        // These checks run after the method chain above, so method 2 sets GRPShipID and method 1
        // sets WorkGrpCD on top of the cleared defaults.
        if (bean.getFffs() == 2) {
            model.setGRPShipID(StringUtils.isEmpty(bean.getJbNum()) ? "" : bean.getJbNum());
        }
        if (bean.getFffs() == 1) {
            model.setWorkGrpCD(!StringUtils.isEmpty(bean.getGroupNm()) ? bean.getGroupNm() : "");
        }

        // One time value feeds both stamps so they match. CreateTime is written only when it is
        // empty, so re-initialising a stored record keeps its first creation time.
        String time = DateFormatUtils.getCurrentTime();
        model.setUpdateTime(time);
        model.setScanTime(time);
        if (StringUtils.isEmpty(model.getCreateTime())) {
            model.setCreateTime(time);
        }
        // UDF10 "0" is shared by this method and the next two; initDistributeKy writes "1"
        // instead.
        model.setUDF10("0");
    }

    /**
     * Batch variant: it clears ExpProdType and SMSNtfyTyp, and a method of 5 or 6 falls to the
     * clearing branch, which leaves UDF4 empty.
     */
    public void initDistributeBatchModel(ScanModel model, UserInfo mUserInfo, SelectFuncBean bean, String mailNo, int plffMode) {
        model.setShipID(mailNo);
        model.setIsPicUploaded(3);
        model.setIsUploaded(0);
        model.setSMSNtfyMbl("");
        model.setUDF4("");
        model.setUDF3("");
        model.setUDF2("");
        model.setUDF1("");
        model.setScanType(24);
        model.setUploadTime("");
        model.setExpProdType("");
        model.setSMSNtfyTyp("");
        model.setSMSNtfyMbl("");
        model.setLoginAccount(mUserInfo.getMobile());
        model.setScanEmp(mUserInfo.getEmpid());
        model.setScanSite(mUserInfo.getCompany());
        model.setRmkInf("");
        model.setWorkGrpCD("");
        model.setGRPShipID("");
        if (bean.getPsType() == 0) {
            model.setDelvEmp(StringUtils.isEmpty(bean.getPsbm()) ? "" : bean.getPsbm());
            model.setNxtScanSite("");
        } else if (bean.getPsType() == 1) {
            model.setDelvEmp("");
            model.setNxtScanSite(StringUtils.isEmpty(bean.getGsPsbm()) ? "" : bean.getGsPsbm());
        }
        model.setRmkInf(StringUtils.isEmpty(bean.getPsm()) ? "" : bean.getPsm());
        //3、4 邮政：非批量分发时写入批次号与尾标
        if (bean.getFffs() == 3 || bean.getFffs() == 4) {
            // With plffMode 2 the postal fields are cleared even when the bean holds all three
            // values.
            if (plffMode != 2 && !StringUtils.isEmpty(bean.getYzBatchCode(), bean.getTailBrandCode(), bean.getTailCode())) {
                model.setSMSNtfyMbl(bean.getYzBatchCode());
                model.setUDF2(bean.getTailBrandCode());
                model.setUDF3(bean.getTailCode());
            } else {
                model.setSMSNtfyMbl("");
                model.setUDF3("");
                model.setUDF2("");
            }
        } else {
            model.setSMSNtfyMbl("");
            model.setUDF3("");
            model.setUDF2("");
        }

        // For example, with fffs 2 and jbNum "J", plffMode 1 gives GRPShipID "J", while plffMode 2
        // leaves it "" and marks UDF1 "plff" below.
        if (bean.getFffs() == 2 && plffMode != 2) {
            model.setGRPShipID(StringUtils.isEmpty(bean.getJbNum()) ? "" : bean.getJbNum());
        }
        if (bean.getFffs() == 1) {
            model.setWorkGrpCD(!StringUtils.isEmpty(bean.getGroupNm()) ? bean.getGroupNm() : "");
        }
        if(plffMode == 2){
            model.setUDF1("plff");
        }
        String time = DateFormatUtils.getCurrentTime();
        model.setUpdateTime(time);
        model.setScanTime(time);
        if (StringUtils.isEmpty(model.getCreateTime())) {
            model.setCreateTime(time);
        }
        model.setUDF10("0");
    }

    /**
     * Needs no SelectFuncBean: the logged-in employee becomes the delivery employee and every
     * method-specific field stays empty, so the model carries no postal, group or handover values.
     */
    public void initDistribute(ScanModel model, UserInfo mUserInfo, String mailNo) {
        model.setShipID(mailNo);
        model.setIsUploaded(0);
        model.setSMSNtfyMbl("");
        model.setUDF4("");
        model.setUDF3("");
        model.setUDF2("");
        model.setUDF1("");
        model.setScanType(24);
        model.setUploadTime("");
        model.setExpProdType("");
        model.setSMSNtfyTyp("");
        model.setSMSNtfyMbl("");
        model.setLoginAccount(mUserInfo.getMobile());
        model.setScanEmp(mUserInfo.getEmpid());
        model.setScanSite(mUserInfo.getCompany());
        model.setRmkInf("");
        model.setWorkGrpCD("");
        model.setGRPShipID("");
        model.setDelvEmp(StringUtils.isEmpty(mUserInfo.getEmpid()) ? "" : mUserInfo.getEmpid());
        model.setNxtScanSite("");
        model.setSMSNtfyMbl("");
        model.setUDF3("");
        model.setUDF2("");
        String time = DateFormatUtils.getCurrentTime();
        model.setUpdateTime(time);
        model.setScanTime(time);
        if (StringUtils.isEmpty(model.getCreateTime())) {
            model.setCreateTime(time);
        }
        model.setUDF10("0");
    }

    /**
     * Matches initDistribute field for field, except that UDF10 becomes "1" rather than "0".
     */
    public void initDistributeKy(ScanModel model, UserInfo mUserInfo, String mailNo) {
        model.setShipID(mailNo);
        model.setIsUploaded(0);
        model.setSMSNtfyMbl("");
        model.setUDF4("");
        model.setUDF3("");
        model.setUDF2("");
        model.setUDF1("");
        model.setScanType(24);
        model.setUploadTime("");
        model.setExpProdType("");
        model.setSMSNtfyTyp("");
        model.setLoginAccount(mUserInfo.getMobile());
        model.setScanEmp(mUserInfo.getEmpid());
        model.setScanSite(mUserInfo.getCompany());
        model.setRmkInf("");
        model.setWorkGrpCD("");
        model.setGRPShipID("");
        model.setDelvEmp(StringUtils.isEmpty(mUserInfo.getEmpid()) ? "" : mUserInfo.getEmpid());
        model.setNxtScanSite("");
        model.setUDF3("");
        model.setUDF2("");
        String time = DateFormatUtils.getCurrentTime();
        model.setUpdateTime(time);
        model.setScanTime(time);
        if (StringUtils.isEmpty(model.getCreateTime())) {
            model.setCreateTime(time);
        }
        model.setUDF10("1");
    }
}
