/*
 * Keeps the local table of normal sign types through an ORMLite DAO from the shared
 * DatabaseHelper. Adding is insert-if-absent by sign type, so a stored type is never overwritten.
 * Listing and clearing work on the whole table, and each method prints and swallows any
 * SQLException.
 */
package com.prisalin.ralvodex.function.sign.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.bean.model.NormalSignTypeModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * <p>Title:SignTypeDao </p>
 * <p>Description: 普通签收表</p>
 *
 */
public class SignTypeDao {
	private DatabaseHelper databaseHelper = DatabaseHelper.getHelper();
	private Dao<NormalSignTypeModel, Integer> signTypeDaoOpe;

	public SignTypeDao(Context context) {
		try {
			signTypeDaoOpe = databaseHelper.getDao(NormalSignTypeModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加正常的签收件类型 (only if the sign type is not stored yet)
	 */
	public void addNormalSignType(NormalSignTypeModel noramlSignType) {
		try {
			// When a row is found, the incoming model is dropped and not merged.
			NormalSignTypeModel model = getNormalSignType(noramlSignType.getSignType());
			if(model == null){
				signTypeDaoOpe.create(noramlSignType);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<NormalSignTypeModel> listNormalSignType() {
		List<NormalSignTypeModel> listNoramlSignType = null;
		try {
			// An unfiltered query returns all rows; the result is null if the query throws.
			listNoramlSignType = signTypeDaoOpe.queryBuilder().query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return listNoramlSignType;
	}

	/**
	 * Also returns null on failure, which addNormalSignType treats as absent and so inserts.
	 */
	private NormalSignTypeModel getNormalSignType(String signType) {
		NormalSignTypeModel model = null;
		try {
			QueryBuilder<NormalSignTypeModel, Integer> queryBuilder = signTypeDaoOpe.queryBuilder();
			queryBuilder.where().eq("signType", signType);
			model = queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return model;
	}
	
	public void deleteAllNormalSignType() {
	    try {
	            DeleteBuilder<NormalSignTypeModel, Integer> deleteBuilder = signTypeDaoOpe.deleteBuilder();
	            // With no where clause, every row is deleted.
	            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
	}
}
