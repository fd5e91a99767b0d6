/*
 * Basic database operations on one entity type; write methods report success as booleans.
 */
package com.prisalin.clddst.common.db;

import java.util.List;

/**
 * @detail 定义数据库的基本操作
 */
public interface YDPIBaseService<T> {

	boolean create(T entity);

	boolean delete(T entity);

	boolean update(T entity);

	boolean deleteAll();

	List<T> queryAll();
}
