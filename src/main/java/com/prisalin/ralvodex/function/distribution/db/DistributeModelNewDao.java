package com.prisalin.ralvodex.function.distribution.db;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.BaseDao;

/**
 * 功能描述：分发新库
 */
public class DistributeModelNewDao extends BaseDao<DistributeModel> {
}
