/*
 * Queries customer addresses that belong to one logged-in account. The first two methods put
 * column-to-value pairs into a map and pass it to the inherited queryByParams. The search method
 * builds its own ORMLite query instead: LIKE tests on name, address, city and phone, plus equality
 * tests on isRecorded, status and loginAccount, sorted newest first. If that query throws, it
 * returns an empty list.
 */
package com.prisalin.ralvodex.function.address.db.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerAddressDao extends BaseDao<CustomerAddressModel> {

	public List<CustomerAddressModel> queryAddressModelByAddressIdAndUser(
			String addressId, String loginUser) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("addrID", addressId);
		map.put("loginAccount", loginUser);
		return this.queryByParams(map);
	}

	public List<CustomerAddressModel> findAddressModelByStatusAndOperateAndUser(
			String isRecorded, String operateStatus, String loginUser) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("isRecorded", isRecorded);
		map.put("operationState", operateStatus);
		map.put("loginAccount", loginUser);
		return this.queryByParams(map);
	}

	/**
	 * 
	 * 根据搜索内容按照姓名、地址、市、电话进行模糊搜索，并根据是否已记录、状态、当前登录者账号进行精确查询，按创建时间倒序
	 * 
	 * @param content
	 *            搜索内容
	 * @param isRecorded
	 *            是否已记录
	 * @param status
	 *            状态
	 * @param loginUser
	 *            当前登录者账号
	 * @return 地址列表
	 */
	public List<CustomerAddressModel> findAddressModelBySearchContentAndIsRecordAndUser(
			String content, String isRecorded, int status, String loginUser) {
		List<CustomerAddressModel> datas = new ArrayList<CustomerAddressModel>();
		try {
			// Wraps the text for a "contains" match, so "abc" becomes "%abc%". An empty string
			// gives "%%", which matches every non-null value, and a null content becomes the
			// literal "%null%".
			content = "%" + content + "%";
			QueryBuilder<CustomerAddressModel, Integer> builder = mDao
					.queryBuilder();
			// 搜索内容以绑定参数传入，每处条件各用一个 SelectArg
			builder.where().like("name", new SelectArg(content))
					.or().like("address", new SelectArg(content))
					.or().like("city", new SelectArg(content))
					.or().like("phone", new SelectArg(content))
					.and().eq("isRecorded", isRecorded).and()
					.eq("status", status).and().eq("loginAccount", loginUser);
			// Passing false selects descending order, so the latest createTime comes first.
			builder.orderBy("createTime", false);
			// Logs the generated SQL, which shows how the chained or/and conditions were grouped.
			LogUtils.i(TAG, builder.prepareStatementString());
			datas = builder.query();
		} catch (SQLException e) {
			// After the error is logged, the method returns the empty list created above, so
			// callers get an empty result rather than an exception.
			LogUtils.e(TAG, "sql error", e);
		}
		return datas;
	}

}
