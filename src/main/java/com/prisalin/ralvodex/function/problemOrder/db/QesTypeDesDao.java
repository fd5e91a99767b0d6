/*
 * Fetches every problem-reason detail record whose qesTypeID matches the given type id, as the
 * list BaseDao's queryByParams returns.
 */
package com.prisalin.ralvodex.function.problemOrder.db;

import com.prisalin.ralvodex.common.bean.model.QesTypeDesModel;
import com.prisalin.ralvodex.common.db.BaseDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题件原因详情的数据处理类
 *
 */
public class QesTypeDesDao extends BaseDao<QesTypeDesModel> {

    /**
     * @param typeId 原因id
     */
    public List<QesTypeDesModel> findDesByTypeId(String typeId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("qesTypeID", typeId);
        return queryByParams(params);
    }
    
}
