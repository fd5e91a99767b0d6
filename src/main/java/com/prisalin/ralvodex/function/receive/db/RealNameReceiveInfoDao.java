/*
 * Looks up the real-name record for one waybill number, limited to the logged-in courier's mobile
 * and employee number read at call time; because mailno is unique, the list holds at most one row.
 */
package com.prisalin.ralvodex.function.receive.db;

import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description:实名制列表dao
 * 
 */
public class RealNameReceiveInfoDao extends BaseDao<RealNameReceiveInfoModel> {
    public List<RealNameReceiveInfoModel> qureyModelByMailNo(String mailNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginAccount", CommonUtil.getCurrentUser().getMobile());
        params.put("user", CommonUtil.getCurrentUser().getEmpid());
        params.put("mailno", mailNo);
        return queryByParams(params);
    }
}
