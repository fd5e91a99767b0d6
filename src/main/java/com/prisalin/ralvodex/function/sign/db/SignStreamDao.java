/*
 * Looks up sign-photo stream records by picture ID by putting a single "picID" entry into a
 * parameter map and handing it to the inherited queryByParams, returning that call's list
 * unchanged.
 */
package com.prisalin.ralvodex.function.sign.db;

import com.prisalin.ralvodex.common.bean.model.SignStreamModel;
import com.prisalin.ralvodex.common.db.BaseDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签收照片流数据操作类
 **/
public class SignStreamDao extends BaseDao<SignStreamModel> {

    /**
     * @param id 照片ID
     * @return 根据使用id获取当前签收记录
     */
    public List<SignStreamModel> findByPhotoDatafromPicid(String id) {
        // The map holds exactly one condition, keyed "picID", so any extra filter needs another
        // entry here.
        Map<String, Object> signparams = new HashMap<String, Object>();
        signparams.put("picID", id);
        List<SignStreamModel> mlist = queryByParams(signparams);
        return mlist;
    }

}
