/*
 * Keeps local UserProfileModel rows through an ORMLite DAO from the shared DatabaseHelper, keyed
 * in practice by the userID column. addUserProfile checks for an existing row with
 * getUserProfileByUserID and then either inserts the model or rewrites its name and type with raw
 * SQL. Other methods list all rows, list everyone except the logged-in employee, run substring
 * searches and clear the table. SQL errors are printed and turned into null results, except in
 * queryByStr, which falls back to an empty list.
 */
package com.prisalin.ralvodex.function.user.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * [用户数据操作管理类]
 * 
 */
public class UserProfileDao {
	
    /** 业务对象DAO */
    private Dao<com.prisalin.ralvodex.common.bean.model.UserProfileModel, Integer> userProfileDaoOpe;
    /** 数据库帮助类 */
    private DatabaseHelper databaseHelper;
    
    /**
     * Does the same setup as the Context constructor, for callers that have no Context. A failing
     * getDao leaves userProfileDaoOpe null.
     */
    public UserProfileDao(){
        databaseHelper = DatabaseHelper.getHelper();
        try{
            userProfileDaoOpe = databaseHelper.getDao(UserProfileModel.class);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    public UserProfileDao(Context context){
    	databaseHelper = DatabaseHelper.getHelper();
        try{
            userProfileDaoOpe = databaseHelper.getDao(UserProfileModel.class);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
    
    public void addUserProfile(UserProfileModel userProfileModel){
        try{
            // getUserProfileByUserID also returns null on a query error, so an error here routes
            // to create.
            if (getUserProfileByUserID(userProfileModel.getUserID()) == null){
                userProfileDaoOpe.create(userProfileModel);
            }else{
            	updateUserProfile(userProfileModel);
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
    
    private void updateUserProfile(UserProfileModel userProfileModel) {
        try{
        	// Only userName and userType change. The userID in the WHERE clause selects the row,
        	// and the rest of its columns stay as stored.
        	String sql = "UPDATE tmsUserProfile SET userName = ?,userType=? WHERE userID = ?";
        	userProfileDaoOpe.executeRaw(sql, String.valueOf(userProfileModel.getUserName()),
                    String.valueOf(userProfileModel.getUserType()), String.valueOf(userProfileModel.getUserID()));
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
    
    public List<UserProfileModel> listUserProfile(){
        try{
            return userProfileDaoOpe.queryForAll();
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }
    }
    
    public List<UserProfileModel> listUserNotContainYourSelfProfile(){
        try{
        	QueryBuilder<UserProfileModel, Integer> queryBuilder = userProfileDaoOpe.queryBuilder();
        	Where<UserProfileModel, Integer> where = queryBuilder.where();
        	where.ne("userID", CommonUtil.getCurrentUser().getEmpid()) ;
        	return queryBuilder.query();
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }
    }
    
	public UserProfileModel getUserProfileByUserID(String userID) {
		try {
			// queryForFirst yields the first matching row, or null when none match, so duplicate
			// userIDs are not reported.
			return userProfileDaoOpe.queryBuilder().where().eq("userID", userID).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
    
    public void deleteAllUserProfile(){
        try{
        	userProfileDaoOpe.deleteBuilder().delete();
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
    
	public List<UserProfileModel> getUserByNameOrUserId(String str) {
		try {
			// Only userName is searched, with no row limit, so "li" becomes "%li%". Returns null
			// if the query fails.
			return userProfileDaoOpe.queryBuilder().where().like("userName", "%" + str + "%").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 该方法用于模糊查询。
	 */
	public List<UserProfileModel> queryByStr(String str) {
		List<UserProfileModel> list = new ArrayList<UserProfileModel>();
		try {
			String likeBy = "%" + str + "%";
			QueryBuilder<UserProfileModel, Integer> qb = userProfileDaoOpe.queryBuilder();
			// Searches userID rather than userName and caps the result at ten rows, against five
			// in the site search.
			qb.where().like("userID", likeBy);
			return qb.limit(10).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return list;
	}
    
}
