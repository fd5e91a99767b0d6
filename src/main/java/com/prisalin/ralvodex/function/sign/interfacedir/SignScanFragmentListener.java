/*
 * Callbacks that a scanning fragment uses to ask its host to scroll down, add a new signing
 * record, or update an existing one.
 */
package com.prisalin.ralvodex.function.sign.interfacedir;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;

public interface SignScanFragmentListener {
    void scrollDown();

    /**
     * @param number      运单号
     * @param remark      备注
     * @param isClearData 是否清空内容
     */
    void addSignScanInfo(String number, String phone, boolean support, int errPosition, String remark, String photoUrl, String receiveName, String address, String telephone, boolean isClearData, DistributeModel selectedModel);


    /**
     * 更新签收信息
     */
    void updateSignInfo(ScanModel signScanInfo, String number, String phone, String remark, String photoUrl, boolean isUpdateAllInfo, int position, String address, String userName, String country, String city, String district, boolean isNew);

}
