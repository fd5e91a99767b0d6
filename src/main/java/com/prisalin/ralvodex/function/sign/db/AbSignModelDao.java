/*
 * Keeps the local table of abnormal sign types, keyed by problem code, through an ORMLite DAO
 * taken from the shared DatabaseHelper. Saving looks up the code first, then either inserts the
 * model or rewrites the stored description with raw SQL. The batch form does this for each entry
 * inside one transaction on the helper's connection source. Lookups by code or by description
 * return the first match or null, and each method prints and swallows any SQLException instead of
 * throwing it.
 */
package com.prisalin.ralvodex.function.sign.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.bean.model.AbSignModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * <p>Description:描述 异常签收类型表格 </p>
 *
 */
public class AbSignModelDao {
	private Dao<AbSignModel, Integer> absignInfoDaoOpe;
	private DatabaseHelper databaseHelper = DatabaseHelper.getHelper();

	public AbSignModelDao(Context context) {
		try {
			// If getDao throws, the field is left null.
			absignInfoDaoOpe = databaseHelper.getDao(AbSignModel.class);
		} catch (SQLException e) {	
			e.printStackTrace();
		}
	}

	/**
	 * Upsert by problem code. An unknown code inserts the whole model; a known code only gets its
	 * description replaced through updateAbsignInfo.
	 */
	public void addAbsignInfo(final AbSignModel absignType) {
		try {
			AbSignModel absignInfo = findAbsignInfo(absignType.getProblemCode());
			if(absignInfo == null){
				absignInfoDaoOpe.create(absignType);
			}else{
				updateAbsignInfo(absignType);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts or updates all given entries in a single transaction.
	 */
	public boolean updateAbsignInfos(final List<AbSignModel> infos) {
		boolean isSucess = false;
		try {
			// callInTransaction commits when call() returns and rolls back if it throws.
			TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (AbSignModel absignInfo : infos) {
						AbSignModel model = findAbsignInfo(absignInfo.getProblemCode());
						if(model == null){
							// addAbsignInfo repeats the code lookup before it inserts.
							addAbsignInfo(absignInfo);
						}else{
							updateAbsignInfo(absignInfo);
						}
					}
					return null;
				}
			});
			// Reached only when callInTransaction returned without throwing SQLException.
			isSucess = true;
		} catch (SQLException e) {
			e.printStackTrace();
			isSucess = false;
		}
		return isSucess;
	}
	
	public AbSignModel findAbsignInfo(String problemCode) {
		AbSignModel abSignModel = null;
		try {
			QueryBuilder<AbSignModel, Integer> queryBuilder = absignInfoDaoOpe.queryBuilder();
			queryBuilder.where().eq("problemCode", problemCode);
			// queryForFirst gives null when no row has this code; if there are duplicates, it
			// gives the first row.
			abSignModel = queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return abSignModel;
	}
	
	public AbSignModel findAbsignCodeByTypeInfo(String problemDesc) {
		AbSignModel abSignModel = null;
		try {
			QueryBuilder<AbSignModel, Integer> queryBuilder = absignInfoDaoOpe.queryBuilder();
			queryBuilder.where().eq("problemDesc", problemDesc);
			abSignModel = queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return abSignModel;
	}
	
	/**
	 * Only problemDesc is written, and other columns keep their stored values. Returns true once
	 * executeRaw returns without an exception, whatever number of rows it changed.
	 */
	private boolean updateAbsignInfo(AbSignModel absignType) {
		boolean isSucess = false;
		try {
			String problemDesc = absignType.getProblemDesc();
			String problemCode = absignType.getProblemCode();
			String sql = "UPDATE tmsAbsignInfo SET problemDesc = ? WHERE problemCode = ?";
			absignInfoDaoOpe.executeRaw(sql, problemDesc, problemCode);
			isSucess = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return isSucess;
	}
	

    public List<AbSignModel> listAbsignInfo() {
        List<AbSignModel> listAbsignInfo = null;
        try {
            // Gives an empty list for an empty table and null if the query throws.
            listAbsignInfo = absignInfoDaoOpe.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listAbsignInfo;
    }

    public void deleteAllAbsignInfo(){
        try {
            DeleteBuilder<AbSignModel, Integer> deleteBuilder = absignInfoDaoOpe.deleteBuilder();
            // With no where clause, every row is deleted.
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
