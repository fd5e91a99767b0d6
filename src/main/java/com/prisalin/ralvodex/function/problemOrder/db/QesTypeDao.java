/*
 * Looks up problem-reason type records by name through BaseDao's parameter query, using the single
 * key qesTypeName.
 */
package com.prisalin.ralvodex.function.problemOrder.db;

import com.prisalin.ralvodex.common.bean.model.QesTypeModel;
import com.prisalin.ralvodex.common.db.BaseDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题件原因类型的数据处理类
 */
public class QesTypeDao extends BaseDao<QesTypeModel>{

    public boolean isContansTypeByName(String qesTypeName){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("qesTypeName", qesTypeName);
        // True when the query finds any first record for the name; this is the same query
        // findTypeByName runs, so calling both runs it twice.
        return queryFristByParams(params)!=null;
    }
    
    /**
     * @param qesTypeName 原因类型的名称
     */
    public QesTypeModel findTypeByName(String qesTypeName){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("qesTypeName", qesTypeName);
        return queryFristByParams(params);
    }
}
