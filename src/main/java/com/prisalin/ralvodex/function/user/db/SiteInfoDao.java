/*
 * Keeps local SiteModel rows through an ORMLite DAO taken from the shared DatabaseHelper, with
 * each site identified by its siteID column. addSiteInfo acts as an upsert: it first looks the row
 * up with getSiteInfoBySiteID, then either inserts the model or runs a raw UPDATE. Every method
 * catches SQLException and prints it. The list and lookup methods then return null, while
 * queryByStr returns an empty list.
 */
package com.prisalin.ralvodex.function.user.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.bean.model.SiteModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * [网点数据操作管理类]
 * 
 */
public class SiteInfoDao {
	
    /** 业务对象DAO */
    private Dao<com.prisalin.ralvodex.common.bean.model.SiteModel, Integer> siteInfoDaoOpe;
    /** 数据库帮助类 */
    private DatabaseHelper databaseHelper;

    /**
     * The context argument is not read; if getDao throws, the exception is printed and
     * siteInfoDaoOpe stays null.
     */
    public SiteInfoDao(Context context){
    	databaseHelper = DatabaseHelper.getHelper();
        try{
            siteInfoDaoOpe = databaseHelper.getDao(SiteModel.class);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
    
    public void addSiteInfo(SiteModel siteModel){
        try{
            // The lookup also returns null when its query fails, so a query error here leads to an
            // insert attempt.
            if (getSiteInfoBySiteID(siteModel.getSiteID()) == null){
                siteInfoDaoOpe.create(siteModel);
            }else{
            	// Only siteName and siteType are rewritten; the other columns of an existing row
            	// keep their stored values.
            	updateSiteInfo(siteModel);
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
    
    public List<SiteModel> listSiteInfo(){
        try{
            return siteInfoDaoOpe.queryForAll();
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }
    }
    
    public List<SiteModel> listSiteNotContainYourSelfInfo(){
        try{
            // Only rows whose siteID equals the current user's company value are left out; the
            // result is null if the query fails.
            return siteInfoDaoOpe.queryBuilder().where()
				.ne("siteID", CommonUtil.getCurrentUser().getCompany()).query();
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }
    }
    
	public SiteModel getSiteInfoBySiteID(String siteID) {
		try {
			return siteInfoDaoOpe.queryBuilder().where().eq("siteID", siteID).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
    private void updateSiteInfo(SiteModel siteModel) {
        try{
        	String sql = "UPDATE tmsSite SET siteName = ?,siteType=? WHERE siteID = ?";
            siteInfoDaoOpe.executeRaw(sql, String.valueOf(siteModel.getSiteName()),
                    String.valueOf(siteModel.getSiteType()), String.valueOf(siteModel.getSiteID()));
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
    
    public void deleteAllSiteInfo(){
        try{
        	// With no where clause, the delete builder removes every row of the table.
        	siteInfoDaoOpe.deleteBuilder().delete();
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

	/**
	 * 该方法用于模糊查询。
     * @param str 查询关键字key
	 */
	public List<SiteModel> queryByStr(String str) {
		List<SiteModel> list  = new ArrayList<SiteModel>();
		try {
			// Matches anywhere in siteID: "12" becomes "%12%", which matches "0123". Any % or _
			// inside str also acts as a LIKE wildcard.
			String  likeBy = "%" + str  + "%";
			QueryBuilder<SiteModel, Integer> qb = siteInfoDaoOpe.queryBuilder();
			qb.where().like("siteID",likeBy);
			// Returns at most five rows, in whatever order the database yields them.
			return qb.limit(5).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return list;
	}
    
}
