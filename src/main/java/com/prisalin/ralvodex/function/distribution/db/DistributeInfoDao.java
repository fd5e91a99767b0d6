/*
 * Reads and writes DistributeModel rows of the local ORMLite database for the delivery and sign
 * lists. The constructor gets the Dao from the shared DatabaseHelper and captures the current user
 * once. Almost every query, update and delete then filters on loginAccount equal to that user's
 * mobile, so one instance serves only the account that was current when it was built.
 * getSignInfoList reads status 1, getAbSignInfoList reads status 2, and several writes touch only
 * status 0 rows. Nearly every method catches Exception and returns its initial value, so a failed
 * call shows up as an empty list, null or empty model, zero or false rather than an exception.
 */
package com.prisalin.ralvodex.function.distribution.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.bonree.agent.android.engine.external.SQLiteInstrumentation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.DatabaseConnection;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ThirdSignModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.sign.net.GetSignListRes;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DistributeInfoDao {
	/**
	 * Set once in the constructor. If getDao fails it stays null, and every later call then fails
	 * inside its own try block and returns its fallback value.
	 */
	private Dao<DistributeModel, Integer> distributeInfoDaoOpe;
	/**
	 * Read once at construction and not per call. If the user changes later, an existing instance
	 * keeps filtering loginAccount by the earlier mobile.
	 */
	private UserInfo userInfo;

	/**
	 * 兼容传入 Context 的调用，数据库取自 DatabaseHelper
	 */
	public DistributeInfoDao(Context context) {
		this();
	}

	public DistributeInfoDao() {
		DatabaseHelper helper = DatabaseHelper.getHelper();
		userInfo = CommonUtil.getCurrentUser();
		try {
			distributeInfoDaoOpe = helper.getDao(DistributeModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts one row. Only updateDistributeStatus calls it, and only when no row exists for the
	 * mail number. Failures are printed and otherwise dropped.
	 */
	private void addDistributeInfo(DistributeModel info) {
		try {
			distributeInfoDaoOpe.create(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能描述： 查询分配列表信息
	 * 
	 * @return
	 */
	public List<DistributeModel> listDistributeInfo() {
		// Returns the rows of every account with no filter or order, unlike the other list
		// methods. On failure the empty list created here is returned.
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			list = distributeInfoDaoOpe.queryBuilder().query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能描述：根据状态信息查询分配信息
	 * 
	 * @param status
	 *            参数说明
	 * @return 返回值描述
	 */
	public List<DistributeModel> queryRealDistributListByStatus(int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// ne("allocTime", "") drops rows whose allocTime is an empty string. Under SQL
			// comparison rules it also drops rows whose allocTime is NULL, so only rows with an
			// allocation time are listed.
			queryBuilder.where().eq("status", status).and().ne("allocTime", "").and().eq("loginAccount", userInfo.getMobile());
			// orderBy with false sorts descending, so the latest allocTime comes first.
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * @return 查询 需要打电话的列表
	 */
	public List<DistributeModel> queryNeedCallStatus(int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// Most flag columns are compared to the text "1". yddBSTag, yddWYTag and insuredFlag
			// count when they hold any non-empty value.
			Where<DistributeModel, Integer> where = queryBuilder.where();
			where.and(where.eq("status", status), where.ne("allocTime", ""), where.eq("loginAccount", userInfo.getMobile()), where.or(where.eq("tagPQDL", "1"),
					where.ne("yddBSTag", ""), where.ne("yddWYTag", ""), where.eq("tkjTag", "1"), where.eq("yzdTag", "1"), where.eq("tagCNJZPS", "1"), where.eq("zykhTag", "1"),
					where.eq("ksjTag", "1"), where.eq("gwjTag", "1"), where.ne("insuredFlag", "")));

			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<DistributeModel> queryDistributeInfoBySearch(String searchText, int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			// Wrapping the text in % makes a substring LIKE match: for example "12" becomes "%12%"
			// and matches any orderType containing 12. Exceptions here are swallowed without
			// printing, leaving the empty list.
			searchText = "%" + searchText + "%";
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			queryBuilder.where().like("orderType", searchText).and().eq("loginAccount", userInfo.getMobile()).and().eq("status", status);
			queryBuilder.orderBy("createTime", false);// 按创建时间倒序
			list = queryBuilder.query();
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 根据运单类型查询分配信息，orderType 为三个类型之一
	 * 
	 * @param status
	 * @param orderType
	 * @param delivery
	 * @param delivery2
	 * @return
	 */
	public List<DistributeModel> queryDistributeInfoBySearch(int status, String orderType, String delivery, String delivery2) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// in() builds orderType IN (orderType, delivery, delivery2), so a row matches any of
			// the three passed codes. Results are sorted by createTime, newest first.
			queryBuilder.where().in("orderType", orderType, delivery, delivery2).and().eq("loginAccount", userInfo.getMobile()).and().eq("status", status);
			queryBuilder.orderBy("createTime", false);// 按创建时间倒序
			list = queryBuilder.query();
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 功能描述：根据电话标记查询基础信息
	 * 
	 * @param isPhone
	 * @param status
	 * @return 返回值描述
	 */
	public List<DistributeModel> queryDistributeInfoByIsPhone(int isPhone, int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// isPhone is matched exactly, together with the status, a non-empty allocTime and the
			// current account.
			queryBuilder.where().eq("status", status).and().eq("isPhone", isPhone).and().ne("allocTime", "").and().eq("loginAccount", userInfo.getMobile());
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能描述：查询 cndTag 为 cnd 的订单
	 * 
	 * @param status
	 * @return 返回值描述
	 */
	public List<DistributeModel> queryAllCndOrder(int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// cndTag must equal the literal "cnd"; any other non-empty value is not matched.
			queryBuilder.where().eq("status", status).and().eq("loginAccount", userInfo.getMobile()).and().eq("cndTag", "cnd");
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能描述：根据天猫标记查询列表信息
	 * 
	 * @param status
	 * @return 返回值描述
	 */
	public List<DistributeModel> queryAllTMallOrder(int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// Any non-empty tmallTag qualifies; the tag's content is not inspected.
			queryBuilder.where().eq("status", status).and().eq("loginAccount", userInfo.getMobile()).and().ne("tmallTag", "");
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询 tsjTag 中 tsjFlag 为 1 的列表
	 */
	public List<DistributeModel> queryAllTsjTagOrder(int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();

		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			queryBuilder.where().eq("status", status).and().eq("loginAccount", userInfo.getMobile()).and().ne("tsjTag", "");

			// SQL keeps only rows with a non-empty tsjTag. The loop below then parses that
			// column's JSON into GetSignListRes.TsjTag and keeps a row only when its tsjFlag is
			// "1". The flag test therefore happens in memory after the query, and the order from
			// allocTime is preserved.
			List<DistributeModel> models = queryBuilder.orderBy("allocTime", false).query();
			if (!ListUtils.isEmpty(models)) {
				for (int i = 0, size = models.size(); i < size; i++) {
					GetSignListRes.TsjTag tjsModel = JsonUtils.parseJson(models.get(i).getTsjTag(), GetSignListRes.TsjTag.class);
					if (tjsModel.getTsjFlag().equals("1")) {
						list.add(models.get(i));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询退件单的个数
	 */
	public long queryAllTkjTag() {
		// Counts rows with countOf instead of loading them. The status is fixed at 0 rather than
		// passed in. A failure returns 0.
		long size = 0;
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			Where<DistributeModel, Integer> where = queryBuilder.where();
			where.eq("status", 0).and().eq("loginAccount", userInfo.getMobile()).and().eq("tkjTag", "1");
			size = where.countOf();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 查询 zykhTag 为 1 的列表
	 * 
	 * @param status
	 * @return
	 */
	public List<DistributeModel> queryAllZykhTag(int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			Where<DistributeModel, Integer> where = queryBuilder.where();
			where.eq("status", status).and().eq("loginAccount", userInfo.getMobile()).and().eq("zykhTag", "1");
			// setWhere installs the Where this builder already created, so the orderBy and query
			// below run with this clause.
			queryBuilder.setWhere(where);
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能描述：查询 llTag 为 1 的列表信息
	 * 
	 * @param status
	 * @return 返回值描述
	 */
	public List<DistributeModel> queryLLTag(int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			Where<DistributeModel, Integer> where = queryBuilder.where();
			where.eq("status", status).and().eq("loginAccount", userInfo.getMobile()).and().eq("llTag", "1");
			queryBuilder.setWhere(where);
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能描述：查询有虚拟单号的列表
	 * 
	 * @param status
	 * @return 返回值描述
	 */
	public List<DistributeModel> queryAllCNTag(int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			Where<DistributeModel, Integer> where = queryBuilder.where();
			where.eq("status", status).and().eq("loginAccount", userInfo.getMobile()).and().ne("virtualNo", "");
			queryBuilder.setWhere(where);
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * 功能描述：查询 tagKDG 为 1 的列表
	 * 
	 * @param status
	 * @return 返回值描述
	 */
	public List<DistributeModel> queryAllkDG(int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			Where<DistributeModel, Integer> where = queryBuilder.where();
			where.eq("status", status).and().eq("loginAccount", userInfo.getMobile()).and().eq("tagKDG", "1");
			queryBuilder.setWhere(where);
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能描述：查询 tagDSD 为 1 的列表
	 * 
	 * @param status
	 * @return 返回值描述
	 */
	public List<DistributeModel> queryAllDSD(int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			Where<DistributeModel, Integer> where = queryBuilder.where();
			where.eq("status", status).and().eq("loginAccount", userInfo.getMobile()).and().eq("tagDSD", "1");
			queryBuilder.setWhere(where);
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能描述：查询 tagSHSM 或 llTag 为 1 的列表
	 * 
	 * @param status
	 * @return 返回值描述
	 */
	public List<DistributeModel> queryAllSHSM(int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			Where<DistributeModel, Integer> where = queryBuilder.where();
			where.and(where.eq("status", status), where.eq("loginAccount", userInfo.getMobile()), where.or(where.eq("tagSHSM", "1"), where.eq("llTag", "1")));
			queryBuilder.setWhere(where);
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能描述：查询 tagPQDL 等标记的列表
	 * 
	 * @param status
	 * @return 返回值描述
	 */
	public List<DistributeModel> queryAllPQDL(int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			Where<DistributeModel, Integer> where = queryBuilder.where();
			where.and(where.eq("status", status), where.eq("loginAccount", userInfo.getMobile()), where.or(where.eq("tagPQDL", "1"), where.eq("tkjTag", "1"), where.eq("yddBSTag", "1"),
					where.eq("yddWYTag", "1"), where.eq("bondtype", "intax"), where.ne("insuredFlag", "")));
			queryBuilder.setWhere(where);
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能描述：查询有 yddBSTag 或 yddWYTag 的列表
	 * 
	 * @param status
	 * @return 返回值描述
	 */
	public List<DistributeModel> queryAllBondtype(int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {

			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();

			Where<DistributeModel, Integer> where = queryBuilder.where();
			where.and(where.eq("status", status), where.eq("loginAccount", userInfo.getMobile()), where.or(where.ne("yddBSTag", ""), where.ne("yddWYTag", "")));

			queryBuilder.setWhere(where);
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<DistributeModel> getSignAndAbsignInfoList() {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// ne("status", 0) returns every non-zero status, so it returns the status 1 and status
			// 2 rows together, unordered.
			queryBuilder.where().ne("status", 0).and().eq("loginAccount", userInfo.getMobile());
			list = queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * queryForFirst returns null when no row matches. The new DistributeModel is returned only if
	 * the query throws. updateDistributeStatus relies on that null to choose between inserting and
	 * updating.
	 */
	public DistributeModel getSignInfo(String mailNo) {
		DistributeModel distModel = new DistributeModel();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			queryBuilder.where().eq("mailNo", mailNo).and().eq("loginAccount", userInfo.getMobile());
			distModel = queryBuilder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return distModel;
	}

	public List<DistributeModel> getAbSignInfoList() {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			queryBuilder.where().eq("status", 2).and().eq("loginAccount", userInfo.getMobile());
			// Sorted by updateTime, the most recently changed first.
			list = queryBuilder.orderBy("updateTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<DistributeModel> getSignInfoList() {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			queryBuilder.where().eq("status", 1).and().eq("loginAccount", userInfo.getMobile());
			list = queryBuilder.orderBy("updateTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Removes this mail number for the current account only. Returns the number of rows deleted, 0
	 * when nothing matched or the delete failed.
	 */
	public int deleteDistributeInfo(String mailNo) {
		try {
			DeleteBuilder<DistributeModel, Integer> deleteBuilder = distributeInfoDaoOpe.deleteBuilder();
			deleteBuilder.where().eq("mailNo", mailNo).and().eq("loginAccount", userInfo.getMobile());
			return deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Has no where clause, so it removes the rows of every loginAccount, not just the current
	 * user's.
	 */
	public void deleteAllDistributeInfo() {
		try {
			DeleteBuilder<DistributeModel, Integer> deleteBuilder = distributeInfoDaoOpe.deleteBuilder();
			deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int deleteNotSignInfoByMailNo(String mailNo) {
		try {
			DeleteBuilder<DistributeModel, Integer> deleteBuilder = distributeInfoDaoOpe.deleteBuilder();
			// The status 0 condition keeps status 1 and status 2 rows that share the same mail
			// number.
			deleteBuilder.where().eq("mailNo", mailNo).and().eq("status", 0).and().eq("loginAccount", userInfo.getMobile());
			return deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Works as an upsert keyed by mail number and current account. It inserts a minimal row when
	 * none exists and otherwise rewrites status and updateTime.
	 */
	public boolean updateDistributeStatus(String mailNo, int status) {
		try {
			// updateTime is stored as text in yyyy-MM-dd HH:mm:ss form. The formatter is local to
			// this call, so it is never shared between threads.
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			DistributeModel info = getSignInfo(mailNo);
			// A null result means no row exists. The new row gets only the mail number, account,
			// status, updateTime and orderType "pt"; every other column keeps its model default.
			if (info == null) {
				DistributeModel infoT = new DistributeModel();
				infoT.setMailNo(mailNo);
				infoT.setLoginAccount(userInfo.getMobile());
				infoT.setStatus(status);
				infoT.setUpdateTime(formater.format(System.currentTimeMillis()));
				infoT.setOrderType("pt");
				addDistributeInfo(infoT);
			} else {
				UpdateBuilder<DistributeModel, Integer> updateBuilder = distributeInfoDaoOpe.updateBuilder();
				// Updates every row with this mail number and account, setting status and
				// updateTime in the same statement.
				updateBuilder.updateColumnValue("status", status);
				updateBuilder.updateColumnValue("updateTime", formater.format(System.currentTimeMillis())).where()
						.eq("mailNo", mailNo).and().eq("loginAccount", userInfo.getMobile());
				updateBuilder.update();
			}

			// true means no exception reached this method. addDistributeInfo swallows its own
			// failures, so true does not prove a row was written.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same lookup as getSignInfo(String). It returns null when no row exists and an empty model
	 * only after an exception.
	 */
	public DistributeModel queryDistributeInfoByMailNo(String mailNo) {
		DistributeModel distModel = new DistributeModel();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			queryBuilder.where().eq("mailNo", mailNo).and().eq("loginAccount", userInfo.getMobile());
			distModel = queryBuilder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return distModel;
	}

	public DistributeModel queryDistributeInfoByMailNoForTk(String mailNo) {
		DistributeModel distModel = new DistributeModel();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// Also requires tkjTag equal to "1". A row with the same mail number but another tag
			// yields null.
			queryBuilder.where().eq("mailNo", mailNo).and().eq("tkjTag", "1").and().eq("loginAccount", userInfo.getMobile());
			distModel = queryBuilder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return distModel;
	}

	public DistributeModel queryDistributeInfoByMailNoAndStatus(String mailNo, int status) {
		DistributeModel distModel = new DistributeModel();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// Adds the status to the mail-number lookup. When only a row with another status
			// exists, the result is null.
			queryBuilder.where().eq("mailNo", mailNo).and().eq("status", status).and().eq("loginAccount", userInfo.getMobile());
			distModel = queryBuilder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return distModel;
	}

	/**
	 * Copies only mobileComplianceStatus from signModel; the model's other fields are ignored.
	 * Only the status 0 row with its mail number and the current account is changed.
	 */
	public void updateDistributeInfo(DistributeModel signModel) {
		try {
			UpdateBuilder<DistributeModel, Integer> updateBuilder = distributeInfoDaoOpe.updateBuilder();
			updateBuilder.updateColumnValue("mobileComplianceStatus", signModel.getMobileComplianceStatus());
			updateBuilder.where().eq("mailNo", signModel.getMailNo()).and().eq("status", 0).and().eq("loginAccount", userInfo.getMobile());
			updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询是否手机标记
	 * 
	 * @param status
	 * @return
	 */
	public List<DistributeModel> queryRealDistributListByStatusIsPhone(int status) {

		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// Same query as queryDistributeInfoByIsPhone with isPhone fixed at 1.
			queryBuilder.where().eq("status", status).and().eq("isPhone", 1).and().ne("allocTime", "").and().eq("loginAccount", userInfo.getMobile());
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能描述：查询手机号码
	 * 
	 * @param status
	 * @param mailNo
	 * @return
	 */
	public List<DistributeModel> queryRecepPhone(int status, String mailNo) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {

			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// Matches one mail number but returns a list, holding every row with that number,
			// status and account that has a non-empty allocTime.
			queryBuilder.where().eq("status", status).and().eq("mailNo", mailNo).and().ne("allocTime", "").and().eq("loginAccount", userInfo.getMobile());
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能描述：修改手机标记的手机号码
	 * 
	 * @param mailNo
	 * @param recTel
	 */
	public void addPhoneByMailNO(String mailNo, String recTel) {
		try {
			// The lookup only guards the update. When no row exists nothing is inserted and the
			// call has no effect.
			DistributeModel distributeModel = queryDistributeInfoByMailNo(mailNo);
			if (distributeModel != null) {
				UpdateBuilder<DistributeModel, Integer> updateBuilder = distributeInfoDaoOpe.updateBuilder();
				// Sets recTel and isPhone in one statement. Afterwards
				// queryRealDistributListByStatusIsPhone lists the row, provided its status and
				// allocTime also match.
				updateBuilder.updateColumnValue("recTel", recTel);
				updateBuilder.updateColumnValue("isPhone", "1").where().eq("mailNo", mailNo).and()
						.eq("loginAccount", userInfo.getMobile());
				updateBuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能描述：更新发送短信次数和发送短信标记
	 * 
	 * @param mailNo
	 * @param i
	 * @return
	 */
	public boolean updateSmsCount(String mailNo, int i) {
		try {
			UpdateBuilder<DistributeModel, Integer> updateBuilder = distributeInfoDaoOpe.updateBuilder();
			// Sets sendFrequency to i rather than adding to it, and sets isPhone to "1". Returns
			// true only when at least one status 0 row changed; for example, an unknown mail
			// number updates 0 rows and returns false.
			updateBuilder.updateColumnValue("sendFrequency", i);
			updateBuilder.updateColumnValue("isPhone", "1").where().eq("mailNo", mailNo).and().eq("status", 0).and()
					.eq("loginAccount", userInfo.getMobile());
			int res = updateBuilder.update();
			if (res > 0) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 功能描述：更新短息发送次数
	 * 
	 * @param mailNo
	 * @param i
	 * @return
	 */
	public boolean updateSmsCountByNumber(String mailNo, int i) {
		try {
			UpdateBuilder<DistributeModel, Integer> updateBuilder = distributeInfoDaoOpe.updateBuilder();
			// Same update as updateSmsCount, except that isPhone is set to "0".
			updateBuilder.updateColumnValue("sendFrequency", i);
			updateBuilder.updateColumnValue("isPhone", "0").where().eq("mailNo", mailNo).and().eq("status", 0).and()
					.eq("loginAccount", userInfo.getMobile());
			int res = updateBuilder.update();
			if (res > 0) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// 模糊搜索关键字
	public List<DistributeModel> findAddressInfoBySearchAndAndUser(String searchText, int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {
			// The same %text% pattern is matched against recName, recStreet, recCity, mailNo and
			// orderType. Exceptions are swallowed silently, leaving the empty list.
			searchText = "%" + searchText + "%";
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			queryBuilder.where().like("recName", searchText).or().like("recStreet", searchText).or().like("recCity", searchText).or().like("mailNo", searchText)
					.or().like("orderType", searchText).and().eq("status", status).and().eq("loginAccount", userInfo.getMobile());
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Unlike deleteDistributeInfo, this delete has no loginAccount filter, so the mail number is
	 * removed for every account.
	 */
	private int deleteDistributeInfoByMailNo(String mailNo) {
		try {
			DeleteBuilder<DistributeModel, Integer> deleteBuilder = distributeInfoDaoOpe.deleteBuilder();
			deleteBuilder.where().eq("mailNo", mailNo);
			return deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 更新签收信息表
	 * 
	 * @param mailNo
	 * @param status
	 * @param updateTime
	 * @return
	 */
	public int updateDistributeModel(String mailNo, int status, String updateTime) {
		try {
			UpdateBuilder<DistributeModel, Integer> updateBuilder = distributeInfoDaoOpe.updateBuilder();
			// Unlike updateDistributeStatus, this never inserts and takes updateTime from the
			// caller. Returns the number of rows changed, 0 when nothing matched or on failure.
			updateBuilder.updateColumnValue("updateTime", updateTime);
			updateBuilder.updateColumnValue("status", status).where().eq("mailNo", mailNo).and()
					.eq("loginAccount", userInfo.getMobile());
			return updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 将 loginAccount 由 oldPhone 更新为 newPhone
	 * 
	 * @param oldPhone
	 * @param newPhone
	 * @return 更新的行数
	 */
	public int updateLoginAccount(String oldPhone, String newPhone) {
		// Rewrites loginAccount on every row owned by oldPhone, whoever the current user is, so
		// those rows become visible under newPhone. The where and set calls may come in either
		// order, since both are applied only when update() runs.
		try {
			UpdateBuilder<DistributeModel, Integer> updateBuilder = distributeInfoDaoOpe.updateBuilder();
			updateBuilder.where().eq("loginAccount", oldPhone);
			updateBuilder.updateColumnValue("loginAccount", newPhone);
			return updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 功能描述：删除数据库中创建时间早于 DateUtil.getBeforeTime(time) 的数据
	 * 
	 * @param time
	 */
	public void deleteThreeDayData(long time) {
		// Runs raw SQL on the helper's SQLiteDatabase instead of going through the Dao. There is
		// no try block, so an SQL error propagates to the caller.
		DatabaseHelper helper = DatabaseHelper.getHelper();
		SQLiteDatabase database = helper.getReadableDatabase();

		Log.e("deleteThreeDayData", DateUtil.getBeforeTime(time));
		// createTime and the cutoff are compared as text. That comparison orders them by time only
		// when both strings use the same fixed-width date format.
		String sql = "delete from tmsDistributeList where createTime < '" + DateUtil.getBeforeTime(time) + "'";
		// 通过 Bonree 探针执行 SQL
		if (!(database instanceof SQLiteDatabase)) {
			database.execSQL(sql);
		} else {
			SQLiteInstrumentation.execSQL(database, sql);
		}
	}

	/**
	 * 查询有标记的订单
	 */
	public List<DistributeModel> findMarkList() {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		try {

			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// The and(...) and or(...) combinators require status 0 and the current account on
			// every branch, while any one of the marker-column conditions inside or(...) is
			// enough.
			Where<DistributeModel, Integer> where = queryBuilder.where();
			where.and(where.eq("status", 0), where.eq("loginAccount", userInfo.getMobile()),
					where.or(where.ne("yddBSTag", ""), where.ne("yddWYTag", ""), where.ne("topay", ""), where.ne("cod", ""), where.ne("cod1", ""),
							where.ne("cod2", ""), where.ne("isPhone", 1), where.ne("cndTag", "cnd"), where.ne("tsjTag", "")));
			queryBuilder.setWhere(where);
			list = queryBuilder.orderBy("allocTime", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Like addPhoneByMailNO, it writes pickupCode only when a row for the mail number exists and
	 * never inserts one.
	 */
	public void addPickUpCode(String mailNo, String pickupCode) {
		try {
			DistributeModel distributeModel = queryDistributeInfoByMailNo(mailNo);
			if (distributeModel != null) {
				UpdateBuilder<DistributeModel, Integer> updateBuilder = distributeInfoDaoOpe.updateBuilder();
				updateBuilder.updateColumnValue("pickupCode", pickupCode).where().eq("mailNo", mailNo).and().eq("loginAccount", userInfo.getMobile());
				updateBuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除三方签收成功的单号
	 * 
	 * @param thirdSignList
	 */
	public void deleteDistributeByThird(List<ThirdSignModel> thirdSignList) {

		DatabaseConnection connection = null;
		Savepoint sp = null;
		try {
			// All deletes share one thread-bound connection opened under a savepoint.
			// connection.commit(sp) commits them together, and endThreadConnection then releases
			// the connection. An empty list commits nothing; a null list throws and is caught
			// below.
			connection = distributeInfoDaoOpe.startThreadConnection();
			sp = connection.setSavePoint(null);
			for (ThirdSignModel thirdSign : thirdSignList) {
				DeleteBuilder<DistributeModel, Integer> deleteBuilder = distributeInfoDaoOpe.deleteBuilder();
				// Each third-party sign is deleted by its mail number, limited to the current
				// account; mail numbers with no row delete nothing.
				deleteBuilder.where().eq("mailNo", thirdSign.getMailNo()).and().eq("loginAccount", userInfo.getMobile());
				deleteBuilder.delete();
			}
			connection.commit(sp);
			sp = null;
			distributeInfoDaoOpe.endThreadConnection(connection);
		} catch (Exception e) {
			e.printStackTrace();
			if (sp != null) {
				try {
					connection.rollback(sp);
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					distributeInfoDaoOpe.endThreadConnection(connection);
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		}

	}

	/**
	 * 根据单号和状态来获取单数据
	 * 
	 * @param mailNo
	 * @param status
	 * @return
	 */
	public DistributeModel getSignInfo(String mailNo, int status) {
		// Overload of getSignInfo that also filters on status. It returns null when no row matches
		// and an empty model only after an exception.
		DistributeModel distModel = new DistributeModel();
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			queryBuilder.where().eq("mailNo", mailNo).and().eq("loginAccount", userInfo.getMobile()).and().eq("status", status);
			distModel = queryBuilder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return distModel;
	}

	/**
	 * 根据userId获取到对应的单列表信息
	 * 
	 * @param userId
	 * @param status
	 * @return
	 */
	public List<DistributeModel> getSignListByUserId(String userId, int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		// A null or empty userId returns the empty list without querying, so a missing id never
		// matches rows whose userId is empty.
		if (TextUtils.isEmpty(userId)) {
			return list;
		}
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// Results are unordered; they are filtered on userId, the current account and the
			// status.
			queryBuilder.where().eq("userId", userId).and().eq("loginAccount", userInfo.getMobile()).and().eq("status", status);
			list = queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据userId获取到对应的 tkjTag 为 1 的单列表信息
	 * 
	 * @param userId
	 * @param status
	 * @return
	 */
	public List<DistributeModel> getSignListByUserIdAndTk(String userId, int status) {
		List<DistributeModel> list = new ArrayList<DistributeModel>();
		if (TextUtils.isEmpty(userId)) {
			return list;
		}
		try {
			QueryBuilder<DistributeModel, Integer> queryBuilder = distributeInfoDaoOpe.queryBuilder();
			// Same filter as getSignListByUserId, plus tkjTag equal to "1".
			queryBuilder.where().eq("userId", userId).and().eq("loginAccount", userInfo.getMobile()).and().eq("status", status).and().eq("tkjTag", "1");
			list = queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
