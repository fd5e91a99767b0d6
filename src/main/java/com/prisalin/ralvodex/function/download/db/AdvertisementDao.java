/*
 * Stores, lists and clears advertisement image records in a local ORMLite table through one DAO
 * that the constructor obtains from the shared DatabaseHelper. Every method catches SQLException
 * and only prints it.
 */
package com.prisalin.ralvodex.function.download.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class AdvertisementDao {
	private Dao<Advertiseinfo,Integer> advertisementDaoOpe;
	   public AdvertisementDao(Context context){
		   this();
	   }

	   public AdvertisementDao(){
		   DatabaseHelper helper = DatabaseHelper.getHelper();
		   try {
			   // If this lookup fails, the field stays null and every later call on this object
			   // fails.
			   advertisementDaoOpe = helper.getDao(Advertiseinfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	   }
	   /**
	    * 增加图片实体
	    * @param advertiseinfo 已经处理好的数据实体
	    */
	   public void addAdvertisement(Advertiseinfo advertiseinfo){
		   try {
			   advertisementDaoOpe.create(advertiseinfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	   }
	   /**
	    * 查询所有图片
	    * @return 所有图片实体
	    */
	   public List<Advertiseinfo> listAdvertisement(){
		   try {
			return advertisementDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Callers get null, not an empty list, when the query throws.
		return null;
	   }
	   /**
	    * 删除所有的图片实体
	    */
	   public void deleteAllAdvertisement(){
	   	  try {
			// A delete builder with no where clause removes every row in the table.
			advertisementDaoOpe.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	   }
}
