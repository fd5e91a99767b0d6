package com.prisalin.ralvodex.receiveModule.db.prenster;

import java.util.List;

/**
 * greenDao数据操作接口类
 *
 */

public interface GreenDaoChargeRecordImpl<T> {
    /**
     * 插入/更新一条数据
     *
     * @param baseInfo
     * @return
     */
    long insertOrReReplace(T baseInfo);

    /**
     * 插入数据(批量)
     *
     * @param list
     */
    void batchInsert(List<T> list);

    /**
     * 跟新一条数据
     *
     * @param entity
     */
    void update(T entity);

    /**
     * 删除所有数据
     */
    void deleteAll();

}
