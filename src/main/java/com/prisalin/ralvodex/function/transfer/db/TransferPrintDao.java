/*
 * Reads and writes TransferPrintModel rows through an ORMLite Dao obtained once from the shared
 * DatabaseHelper. The waybill query, the list and the upsert lookup are scoped to the current
 * user: the user's mobile number, captured when the object is built, is matched against
 * loginAccount, and so is the time update. The delete and the account rename match without that scope. Every
 * method catches SQLException and prints it, so failures show up as null, zero or no change rather
 * than as an exception.
 */
package com.prisalin.ralvodex.function.transfer.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.TransferPrintModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.sql.SQLException;
import java.util.List;

public class TransferPrintDao {
	private Dao<TransferPrintModel, Integer> transferPrintDaoOpe;
	private DatabaseHelper databaseHelper;
	/**
	 * Fixed at construction, so every scoped query of this instance uses the same mobile number.
	 */
	private UserInfo userInfo;

	@SuppressWarnings("unchecked")
	public TransferPrintDao() {
		databaseHelper = DatabaseHelper.getHelper();
		userInfo = CommonUtil.getCurrentUser();
		try {
			// If this throws, transferPrintDaoOpe stays null for the life of the object.
			transferPrintDaoOpe = databaseHelper.getDao(TransferPrintModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 增加信息
	 */
	public void addTransferPrint(TransferPrintModel transferPrint) {
		try {
			transferPrintDaoOpe.create(transferPrint);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void updateTransferPrint(TransferPrintModel transferPrint) {
		try {
			// Works as an upsert keyed by waybill under the current user's mobile: a row that is
			// not found is inserted as given.
			TransferPrintModel print = queryTransferPrintByShipId(transferPrint.getShipID());
			if(print==null){
				transferPrintDaoOpe.create(transferPrint);
			}else{
				// Existing rows get printcount one above the stored value (stored 2 becomes 3) and
				// keep their original createTime and createPerson. Comment and the update fields
				// come from the argument. The WHERE uses the argument's loginAccount rather than
				// the user's mobile.
				String sql = "UPDATE transferPrint SET printcount=" + (print.getPrintcount()+1)+ "," + "comment=?,"
						+ "createTime=?," + "createPerson=?," + "updateTime=?," + "updatePerson=?"
						+ " WHERE loginAccount = ?" + " and " + "shipID =?";
				transferPrintDaoOpe.executeRaw(sql, transferPrint.getComment() == null ? "" : String.valueOf(transferPrint.getComment()),
						String.valueOf(print.getCreateTime()), String.valueOf(print.getCreatePerson()),
						String.valueOf(transferPrint.getUpdateTime()), String.valueOf(transferPrint.getUpdatePerson()),
						String.valueOf(transferPrint.getLoginAccount()), String.valueOf(transferPrint.getShipID()));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** 根据运单号更新对应的时间和登录账户 */
	public void updateTransferPrintInfoByShipId(String shipId, String time, String mLoginAccount) {
		TransferPrintModel print = null;
		try {
			print = queryTransferPrintByShipId(shipId);
			// Existence is checked under the current user, and the UPDATE matches shipID and the
			// current user's mobile, so only that user's row for the waybill is rewritten.
			if(print!=null){
				String sql = "UPDATE transferPrint SET updateTime=?" + ", " + "loginAccount=?"
						+ " WHERE shipID = ?" + " and " + "loginAccount = ?";
				transferPrintDaoOpe.executeRaw(sql, String.valueOf(time), String.valueOf(mLoginAccount),
						String.valueOf(shipId), String.valueOf(userInfo.getMobile()));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/** 根据运单号删除 */
	public void deleteTransferPrintByShipId(String shipId) {
		try {
			DeleteBuilder<TransferPrintModel, Integer> db = transferPrintDaoOpe.deleteBuilder();
			Where<TransferPrintModel, Integer> where = db.where();
			where.eq("shipID", shipId);
			db.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/** 根据运单号查询 */
	public TransferPrintModel queryTransferPrintByShipId(String shipId) {
		try {
			QueryBuilder<TransferPrintModel, Integer> qb = transferPrintDaoOpe.queryBuilder();
			Where<TransferPrintModel, Integer> where = qb.where();
			where = where.eq("shipID", shipId).and().eq("loginAccount", userInfo.getMobile());
			// Returns the first match, or null when none exists or the query fails.
			return qb.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 查询列表信息 */
	public List<TransferPrintModel> listTransferPrint() {
		List<TransferPrintModel> talFences = null;
		try {
			QueryBuilder<TransferPrintModel, Integer> qb = transferPrintDaoOpe.queryBuilder();
			qb.where().eq("loginAccount", userInfo.getMobile());
			// Newest update first; null is returned instead of an empty list when the query fails.
			qb.orderBy("updateTime",false);
			talFences = qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return talFences;
	}

	/**
	 * 将旧登录账户替换为新登录账户，返回更新的行数
	 */
	public int updateLoginAccount(String oldAccount, String newAccount) {
		int rows = 0;
		try {
			UpdateBuilder<TransferPrintModel, Integer> ub = transferPrintDaoOpe.updateBuilder();
			ub.where().eq("loginAccount", oldAccount);
			ub.updateColumnValue("loginAccount", newAccount);
			// rows stays 0 when the update throws.
			rows = ub.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rows;
	}
}
