/*
 * Keeps one shared SQLite connection to a province, city and county table set, and offers lookups,
 * bulk replacement, upserts and name-to-code conversion over it. On first construction the
 * database file is copied from a raw resource into AppPathConfig's dbPath as user.db if it is not
 * there yet, and is then opened. Callers must go through getInstance(context) before using any
 * query. closedb clears the singleton, so the next getInstance builds a new object and reopens the
 * file. Writes run inside transactions on the same connection. Name lookups fall back to fixed
 * default code strings when nothing matches.
 */
package com.prisalin.ralvodex.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.AppPathConfig;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.function.address.info.CityInfo;
import com.prisalin.ralvodex.function.address.info.CountyInfo;
import com.prisalin.ralvodex.function.address.info.ProvinceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* @类名: AddressDatabase
 * @描述: 全国省份/城市/区县数据库类
 * 
*/
@NBSInstrumented
public class AddressDatabase {

	/* 省市区数据库 */
	private SQLiteDatabase database = null;
	/* 管理数据库连接实例 */
	private  static AddressDatabase instance  ;
	
	/**
	 *  创建数据库，如果数据库存在直接打开，否则先创建然后打开
	 * @param context
	 */
	private  AddressDatabase(Context context) {
		// 将数据库的表和内容拷贝到本地
		copyDbFromRaw(context);
		// 创建一个数据库，并打开
		database = SQLiteDatabase.openOrCreateDatabase(AppPathConfig.getInstance().dbPath + "user.db", null);
	}

	/**
	 * The context is used only on the call that creates the instance, to copy the database file.
	 * Later calls ignore it and return the same object. Once closedb has set instance to null, the
	 * next call constructs and opens a fresh connection.
	 */
	public static synchronized AddressDatabase getInstance(Context context){
		if(null == instance) {
			synchronized (AddressDatabase.class) {
				if(null == instance) {
					instance = new AddressDatabase(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the current instance without creating one. The result is null before the first
	 * getInstance call and after closedb.
	 */
	public static AddressDatabase getCloseInstance() {
		return instance;
	}
	
	/** 
	* @描述: init
	* @参数: @param context 当前App上下文
	* @返回: void
	*/
	public void init(Context context) {}


	/**
	 * 
	 * @名称: copyDbFromRaw
	 * @描述: 从RAW原始资源文件拷贝数据库到本地
	 * @参数:context
	 */
	private static void copyDbFromRaw(Context context) {
		// The copy runs only when user.db is missing. A file that already exists is opened as is;
		// a failed copy removes the file it partly wrote. With a null context nothing is
		// copied, and openOrCreateDatabase then creates an empty file.
		File file = new File(AppPathConfig.getInstance().dbPath, "user.db");
		if (context != null) {
			if (!file.exists()) {  //数据库不存在拷贝数据库
				// The raw stream is opened before the try, so the catch block can close it on any
				// failure inside the copy.
				InputStream is = context.getResources().openRawResource(R.raw.chinaprovincecityzone);
				FileOutputStream fo = null;
				try {
					file.createNewFile();
					// Append mode writes from the start here, because createNewFile has just
					// produced an empty file.
					fo = new FileOutputStream(file, true);
					byte[] buffer = new byte[400000]; //按400k大小读取
					// read returns -1 at end of stream, and the > 0 test stops the loop there; a
					// zero-length read would also end it.
					for (int n; (n = is.read(buffer)) > 0; ) {
						fo.write(buffer, 0, n);
					}
					fo.close();
					is.close();
				} catch (Exception e) {
					// A failed copy is printed and its partly written file removed. The constructor
					// still goes on to open whatever is on disk.
					e.printStackTrace();
					try {
						if (fo != null) {
							fo.close();
						}
					} catch (Exception ignored) {
					}
					try {
						is.close();
					} catch (Exception ignored) {
					}
					file.delete();
					
				}

			}
		}
	}
	
	/**
	 * 
	 * @名称: closedb
	 * @描述: 关闭数据库
	 * @参数:void
	 */
	public void closedb() {
		// instance is cleared before the connection closes, so a later getInstance does not hand
		// out this closed object. Callers that still hold a reference keep a database that is
		// already closed.
		if (database != null) {
			instance =null;
			database.close();
		}
	}
	
	/**
	 * 
	 * @名称: getByendProvince
	 * @描述: 查询省份
	 * @return List<ProvinceInfo>
	 */
	public List<ProvinceInfo> getByendProvince() {

		// Each province row becomes one ProvinceInfo, in ascending fir_letter order. An empty
		// table yields an empty list.
		List<ProvinceInfo> list = new ArrayList<ProvinceInfo>();
		Cursor cursor = null;
		// For a non-null database this test is false, so the query goes through
		// NBSSQLiteInstrumentation.rawQuery with the database as its first argument. Every query
		// and write below uses the same two-way branch.
		if(!(database instanceof SQLiteDatabase)){
			 cursor = database.rawQuery("select province_id,province_name,big_area from mem_province order by fir_letter asc", null);
		}else{
			 cursor = NBSSQLiteInstrumentation.rawQuery(database,"select province_id,province_name,big_area from mem_province order by fir_letter asc", null);
		}
		while (cursor.moveToNext()) {
			ProvinceInfo item = new ProvinceInfo();
			// Columns are read by position, so indexes 0 to 2 must follow the order of the select
			// list: id, name, big_area.
			item.setProvince_id(cursor.getString(0));
			item.setProvince_name(cursor.getString(1));
			item.setBig_area(cursor.getString(2));
			list.add(item);
		}
		
		cursor.close();
		return list;
	}
	
	/**
	 * 
	 * @名称: getCitysByProvinceId
	 * @描述: 根据省份Id查询城市
	 * @参数:ProvinceId
	 * @return List<CityInfo>
	 */
	public List<CityInfo> getCitysByProvinceId(String ProvinceId) {

		// Cities are matched on the bound province_id and sorted by fir_letter. An unknown id
		// returns an empty list.
		List<CityInfo> list = new ArrayList<CityInfo>();
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			 cursor = database.rawQuery("select city_id,city_name from mem_city where province_id = ? order by fir_letter asc", new String[] { ProvinceId });
		}else{
			 cursor = NBSSQLiteInstrumentation.rawQuery(database,"select city_id,city_name from mem_city where province_id = ? order by fir_letter asc", new String[] { ProvinceId });
		}
		while (cursor.moveToNext()) {
			CityInfo item = new CityInfo();
			item.setCity_id(cursor.getString(0));
			item.setCity_name(cursor.getString(1));
			list.add(item);
		}
		
		cursor.close();
		return list;
	}
	

	/**
	 * 
	 * @名称: getCountysByCityId
	 * @描述: 根据城市Id查询区县
	 * @参数:CitytId
	 * @return List<CountyInfo>
	 */
	public List<CountyInfo> getCountysByCityId(String CitytId) {

		// Counties are matched on the bound city_id and sorted by fir_letter. An unknown id
		// returns an empty list.
		List<CountyInfo> list = new ArrayList<CountyInfo>();
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			 cursor = database.rawQuery("select county_id,county_name from mem_county where city_id = ? order by fir_letter asc", new String[] { CitytId });
		}else{
			 cursor = NBSSQLiteInstrumentation.rawQuery(database,"select county_id,county_name from mem_county where city_id = ? order by fir_letter asc", new String[] { CitytId });
		}
		
		while (cursor.moveToNext()) {
			CountyInfo item = new CountyInfo();
			item.setCounty_id(cursor.getString(0));
			item.setCounty_name(cursor.getString(1));
			list.add(item);
		}
		
		cursor.close();
		return list;
	}

	/**
	 * All three queries are opened before any row is read. The list holds provinces first, then
	 * cities, then counties, each group in fir_letter order. Only rows whose is_beyond is "1" and
	 * is_delete is "0" are included. Each map has the keys py (the PinYin column), name and code,
	 * where code is the row's id. All three cursors are closed at the end.
	 */
	public List<Map<String, String>> getNameAndPinYin() {

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			 cursor = database.rawQuery("select province_name , province_id , PinYin from mem_province where is_beyond = ? and is_delete = ? order by fir_letter ", new String[] { "1" , "0"});
		}else{
			 cursor = NBSSQLiteInstrumentation.rawQuery(database,"select province_name , province_id , PinYin from mem_province where is_beyond = ? and is_delete = ? order by fir_letter ", new String[] { "1" , "0"});
		}
		
		Cursor cursor1 = null;
		if(!(database instanceof SQLiteDatabase)){
			cursor1 = database.rawQuery("select city_name , city_id , PinYin from mem_city where is_beyond = ? and is_delete = ? order by fir_letter ", new String[] { "1" , "0" });
		}else{
			cursor1 = NBSSQLiteInstrumentation.rawQuery(database,"select city_name , city_id , PinYin from mem_city where is_beyond = ? and is_delete = ? order by fir_letter ", new String[] { "1" , "0" });
		}
		Cursor cursor2 = null;
		if(!(database instanceof SQLiteDatabase)){
			cursor2 = database.rawQuery("select county_name , county_id , PinYin from mem_county where is_beyond = ? and is_delete = ? order by fir_letter ", new String[] { "1" , "0" });
		}else{
			cursor2 = NBSSQLiteInstrumentation.rawQuery(database,"select county_name , county_id , PinYin from mem_county where is_beyond = ? and is_delete = ? order by fir_letter ", new String[] { "1" , "0" });
		}
		
		while (cursor.moveToNext()) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("py", cursor.getString(2));
			item.put("name", cursor.getString(0));
			item.put("code", cursor.getString(1));
			list.add(item);
		}
		
		while (cursor1.moveToNext()) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("py", cursor1.getString(2));
			item.put("name", cursor1.getString(0));
			item.put("code", cursor1.getString(1));
			list.add(item);
		}
		
		while (cursor2.moveToNext()) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("py", cursor2.getString(2));
			item.put("name", cursor2.getString(0));
			item.put("code", cursor2.getString(1));
			list.add(item);
		}

		cursor.close();
		cursor1.close();
		cursor2.close();
		return list;
	}
	
	
	/**
	 * 
	 * @名称: returnCityAndProvince
	 * @描述: 根据区县Id查询城市和省份
	 * @参数:CountyId
	 * @return String[]
	 */
	public String[] returnCityAndProvince(String CountyId) {
		// The nested query finds the county by id, joins its city, and then picks the province
		// whose id is that city's province_id. Slot 0 holds the province name, slot 1 the city
		// name and slot 2 the county name.
		String[] list = new String[3];
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			cursor = database.rawQuery("select province_name,temp.city_name,temp.nn  from mem_province , (select cc.city_id ,cc.county_name nn , city_name from mem_city mc ,(select city_id  ,county_name from mem_county  where county_id = ?) cc where mc.city_id=cc. city_id) temp where province_id = (select province_id from mem_city where city_id = temp.city_id)", new String[] { CountyId });
		}else{
			cursor = NBSSQLiteInstrumentation.rawQuery(database,"select province_name,temp.city_name,temp.nn  from mem_province , (select cc.city_id ,cc.county_name nn , city_name from mem_city mc ,(select city_id  ,county_name from mem_county  where county_id = ?) cc where mc.city_id=cc. city_id) temp where province_id = (select province_id from mem_city where city_id = temp.city_id)", new String[] { CountyId });
		}
		// Each row overwrites the three slots, so the last row wins. When no row matches, the
		// array stays at three nulls.
		while (cursor.moveToNext()) {
			list[0] = cursor.getString(0);
			list[1] = cursor.getString(1);
			list[2] = cursor.getString(2);
		}
		
		cursor.close();
		return list;
	}
	
	/**
	 * 
	 * @名称: returnParents
	 * @描述: 返回父代Id和名称
	 * @参数:Id
	 * @参数:type	"city" or "county"
	 * @return Map<String,String>
	 */
	public Map<String, String> returnParents(String id, String type) {
		// The map stays null when type is neither "city" nor "county", or when no row matches. A
		// null type throws from type.equals.
		Map<String, String> map = null;
		Cursor cursor = null;
		if (type.equals("city")) {
			if(!(database instanceof SQLiteDatabase)){
				cursor = database.rawQuery("select province_name ,  province_id  from mem_province where province_id = " + "(select province_id from mem_city where city_id =?)", new String[] { id });
			}else{
				cursor = NBSSQLiteInstrumentation.rawQuery(database,"select province_name ,  province_id  from mem_province where province_id = " + "(select province_id from mem_city where city_id =?)", new String[] { id });
			}
			// For a city id, the map gets province_id and province_name of that city's province.
			// If several rows match, the last row wins.
			while (cursor.moveToNext()) {
				map = new HashMap<String, String>();
				map.put("province_id", cursor.getString(1));
				map.put("province_name", cursor.getString(0));
			}
			
			cursor.close();
		} else if (type.equals("county")) {
			if(!(database instanceof SQLiteDatabase)){
				cursor = database.rawQuery("select province_name ,  province_id,temp.city_name,temp.city_id  from mem_province , (select city_id ,city_name from mem_city where city_id=(select city_id from mem_county where county_id = ?)) temp where province_id = (select province_id from mem_city where city_id = temp.city_id)", new String[] { id });
			}else{
				cursor = NBSSQLiteInstrumentation.rawQuery(database,"select province_name ,  province_id,temp.city_name,temp.city_id  from mem_province , (select city_id ,city_name from mem_city where city_id=(select city_id from mem_county where county_id = ?)) temp where province_id = (select province_id from mem_city where city_id = temp.city_id)", new String[] { id });
			}
			// For a county id, the map also gets the county's city_id and city_name, besides that
			// city's province.
			while (cursor.moveToNext()) {
				map = new HashMap<String, String>();
				map.put("province_id", cursor.getString(1));
				map.put("province_name", cursor.getString(0));
				map.put("city_id", cursor.getString(3));
				map.put("city_name", cursor.getString(2));
			}
			
			cursor.close();
		}

		return map;
	}


	/* 省市区数据更新 */
	public void updataSerivce (String ... args) {
		// Inside one transaction, every county first has is_beyond set to '0', and then only the
		// listed ids are set back to '1'. With no arguments, all counties end at '0'.
		database.beginTransaction();
		if(!(database instanceof SQLiteDatabase)){
			database.execSQL("update mem_county set is_beyond = '0' ");
		}else{
			NBSSQLiteInstrumentation.execSQL(database,"update mem_county set is_beyond = '0' ");
		}
		for (int i = 0; i < args.length; i++) {
			// Each id is bound as a parameter and run with execSQL directly on the database.
			database.execSQL("update mem_county set is_beyond = '1' where county_id = ?", new String[]{
					args[i]
			});
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/* 更新区县 */
	public void reGetCounty (List<CountyInfo> list) {
		// Empties mem_county and refills it from the list in one transaction. An empty where
		// clause makes delete remove every row.
		database.beginTransaction();
		if(!(database instanceof SQLiteDatabase)){
			database.delete("mem_county", "", new String[]{});
		}else{
			NBSSQLiteInstrumentation.delete(database,"mem_county", "", new String[]{});
		}
		for (CountyInfo c : list) {
			// The lookup runs in the same transaction, so it sees rows inserted earlier in this
			// loop. When ids repeat in the list, only the first occurrence is inserted: for ids A,
			// B, A, two rows are written.
			if (ListUtils2.isEmpty(getCountyInfos(c.getCounty_id())))
				database.execSQL("insert into mem_county (county_id,city_id,county_name,fir_letter,is_beyond,is_delete,pinyin) values (?,?,?,?,?,'','')", new String[]{
						c.getCounty_id(), c.getCity_id(), c.getCounty_name(), c.getFir_letter(), c.getIs_beyond()
				});
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/* 更新市 */
	public void reGetCity (List<CityInfo> list) {
		// Empties mem_city and inserts one row per list element. Unlike reGetCounty, there is no
		// lookup before each insert.
		database.beginTransaction();
		if(!(database instanceof SQLiteDatabase)){
			database.delete("mem_city", "", new String[]{});
		}else{
			NBSSQLiteInstrumentation.delete(database,"mem_city", "", new String[]{});
		}
		for (CityInfo c : list) {
			database.execSQL("insert into mem_city (city_id,province_id,city_name,fir_letter,is_beyond,is_delete,pinyin) values (?,?,?,?,?,'','')", new String[]{
					c.getCity_id(), c.getProvince_id(), c.getCity_name(), c.getFir_letter(), c.getIs_beyond()
			});
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/* 省更新*/
	public void reGetProvince (List<ProvinceInfo> list) {
		// Empties mem_province and reinserts the list. fir_letter comes from getF_letter.
		// mini_name, big_area, is_delete and pinyin are all written as empty strings, so
		// getByendProvince later returns an empty big_area for these rows.
		database.beginTransaction();
		if(!(database instanceof SQLiteDatabase)){
			database.delete("mem_province", "", new String[]{});
		}else{
			NBSSQLiteInstrumentation.delete(database,"mem_province", "", new String[]{});
		}
		for (ProvinceInfo p : list) {
			database.execSQL("insert into mem_province(province_id, province_name,fir_letter,is_beyond,mini_name,big_area,is_delete,pinyin) values (?,?,?,?,'','','','')", new String[]{
					p.getProvince_id(), p.getProvince_name(), p.getF_letter(), p.getIs_beyond()
			});
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	

	/* 刷新区县 */
	public void updateCounty(List<CountyInfo> list) {
		// Upserts counties. An id already in the table gets its name, city_id, is_beyond and
		// fir_letter updated; any other id is inserted with empty is_delete and pinyin.
		database.beginTransaction();
		// The id list is read once, before the loop. Rows inserted during the loop are not in it,
		// so later items cannot see them. The loop runs only when CommonUtils2.notNull accepts the
		// list.
		List<String> tempList = getCountyInfos();
		if (CommonUtils2.notNull(tempList)) {
			for (CountyInfo c : list) {
				if (tempList.contains(c.getCounty_id())) {
					ContentValues cv = new ContentValues();
					cv.put("county_name", c.getCounty_name());
					cv.put("city_id", c.getCity_id());
					cv.put("is_beyond", c.getIs_beyond());
					cv.put("fir_letter", c.getFir_letter());

					if(!(database instanceof SQLiteDatabase)){
						database.update("mem_county", cv, "county_id = ?", new String[]{c.getCounty_id()});
					}else{
						NBSSQLiteInstrumentation.update(database,"mem_county", cv, "county_id = ?", new String[]{c.getCounty_id()});
					}

				} else {
					database.execSQL("insert into mem_county (county_id,city_id,county_name,fir_letter,is_beyond,is_delete,pinyin) values (?,?,?,?,?,'','')", new String[]{
							c.getCounty_id(), c.getCity_id(), c.getCounty_name(), c.getFir_letter(), c.getIs_beyond()
					});
				}
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/* 更新市 */
	public void updateCity(List<CityInfo> list) {
		// Upserts cities the same way as updateCounty: existing ids get name, province_id,
		// is_beyond and fir_letter updated, and new ids are inserted. The id list is taken once,
		// before the loop.
		database.beginTransaction();
		List<String> tempList = getCityInfos();
		if (CommonUtils2.notNull(tempList)) {
			for (CityInfo c : list) {
				if (tempList.contains(c.getCity_id())) {
					ContentValues cv = new ContentValues();
					cv.put("city_name", c.getCity_name());
					cv.put("province_id", c.getProvince_id());
					cv.put("is_beyond", c.getIs_beyond());
					cv.put("fir_letter", c.getFir_letter());
					if(!(database instanceof SQLiteDatabase)){
						database.update("mem_city", cv, "city_id = ?", new String[]{c.getCity_id()});
					}else{
						NBSSQLiteInstrumentation.update(database,"mem_city", cv, "city_id = ?", new String[]{c.getCity_id()});
					}

				} else {
					database.execSQL("insert into mem_city (city_id,province_id,city_name,fir_letter,is_beyond,is_delete,pinyin) values (?,?,?,?,?,'','')", new String[]{
							c.getCity_id(), c.getProvince_id(), c.getCity_name(), c.getFir_letter(), c.getIs_beyond()
					});
				}
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/* 更新省 */
	public void updateProvince(List<ProvinceInfo> list) {
		// Upserts provinces. An update changes only name, is_beyond and fir_letter, so mini_name,
		// big_area and pinyin keep their stored values. New ids are inserted with those columns
		// empty.
		database.beginTransaction();
		List<String> tempList = getProvinceInfos();
		if (CommonUtils2.notNull(tempList)) {
			for (ProvinceInfo p : list) {
				if (tempList.contains(p.getProvince_id())) {
					ContentValues cv = new ContentValues();
					
					cv.put("province_name", p.getProvince_name());
					cv.put("is_beyond", p.getIs_beyond());
					cv.put("fir_letter", p.getF_letter());
					if(!(database instanceof SQLiteDatabase)){
						database.update("mem_province", cv, "province_id = ?", new String[]{p.getProvince_id()});
					}else{
						NBSSQLiteInstrumentation.update(database,"mem_province", cv, "province_id = ?", new String[]{p.getProvince_id()});
					}

				} else {
					database.execSQL("insert into mem_province(province_id, province_name,fir_letter,is_beyond,mini_name,big_area,is_delete,pinyin) values (?,?,?,?,'','','','')", new String[]{
							p.getProvince_id(), p.getProvince_name(), p.getF_letter(), p.getIs_beyond()
					});
				}
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Returns every province id, in the order the table yields them, since there is no ORDER BY.
	 * updateProvince uses this list to choose between update and insert.
	 */
	public List<String> getProvinceInfos() {
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			cursor = database.rawQuery("select province_id from mem_province", null);
		}else{
			cursor = NBSSQLiteInstrumentation.rawQuery(database,"select province_id from mem_province", null);
		}
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			
			list.add(cursor.getString(cursor.getColumnIndex("PROVINCE_ID")));
		}
		
		cursor.close();
		return list;
	}

	/**
	 * Returns every province name with no ordering. An empty table gives an empty list.
	 */
	public List<String> getProvinceName() {
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			cursor = database.rawQuery("select province_name from mem_province", null);
		}else{
			cursor = NBSSQLiteInstrumentation.rawQuery(database,"select province_name from mem_province", null);
		}
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			
			list.add(cursor.getString(cursor.getColumnIndex("PROVINCE_NAME")));
		}
		
		cursor.close();
		return list;
	}
	/** 
	* @描述: 根据区县id查询区县名称
	* @参数: countyid	区县id
	* @返回: List<String> 返回结果
	*/
	public List<String> getCountyInfos(String countyid) {
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			cursor = database.rawQuery("select county_name from mem_county where county_id =?",new String[]{countyid});
		}else{
			cursor = NBSSQLiteInstrumentation.rawQuery(database,"select county_name from mem_county where county_id =?",new String[]{countyid});
		}
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			
			list.add(cursor.getString(cursor.getColumnIndex("COUNTY_NAME")));
		}
		
		cursor.close();
		return list;
	}

	/**
	 * Returns every city id, with no ordering. updateCity uses this list to choose between update
	 * and insert.
	 */
	public List<String> getCityInfos() {
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			cursor = database.rawQuery("select city_id from mem_city", null);
		}else{
			cursor = NBSSQLiteInstrumentation.rawQuery(database,"select city_id from mem_city", null);
		}
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			
			list.add(cursor.getString(cursor.getColumnIndex("CITY_ID")));
		}
		cursor.close();
		return list;
	}

	/**
	 * Returns every city name with no ordering. An empty table gives an empty list.
	 */
	public List<String> getCityName() {
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			cursor = database.rawQuery("select city_name from mem_city", null);
		}else{
			cursor = NBSSQLiteInstrumentation.rawQuery(database,"select city_name from mem_city", null);
		}
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			
			list.add(cursor.getString(cursor.getColumnIndex("CITY_NAME")));
		}
		
		cursor.close();
		return list;
	}

	/**
	 * Returns every county id. updateCounty uses it to choose between update and insert. It
	 * overloads the one-argument version, which returns names, not ids.
	 */
	public List<String> getCountyInfos() {
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			cursor = database.rawQuery("select county_id from mem_county", null);
		}else{
			cursor = NBSSQLiteInstrumentation.rawQuery(database,"select county_id from mem_county", null);
		}
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			
			list.add(cursor.getString(cursor.getColumnIndex("COUNTY_ID")));
		}
		
		cursor.close();
		return list;
	}

	/**
	 * Resolves three names to "province:city:county" ids. It starts from fixed defaults and
	 * returns early only when the county, its city and the city's province all match. Any
	 * exception prints and returns an empty string.
	 */
	public String getCodes(String provinceName, String cityName, String countyName) {
		try {
			//根据区县名称找到区县的城市code
			Cursor cursor = null;
			if(!(database instanceof SQLiteDatabase)){
				cursor = database.rawQuery("select county_name,county_id,city_id from mem_county where county_name=?", new String[]{String.valueOf(countyName)});
			}else{
				cursor = NBSSQLiteInstrumentation.rawQuery(database,"select county_name,county_id,city_id from mem_county where county_name=?", new String[]{String.valueOf(countyName)});
			}
			// These defaults survive when no county has the given name, so the result is then
			// "31:01:18".
			String areaCode = "18";
			String cityCode = "01";
			String provinceCode = "31";
			while (cursor.moveToNext()) {
				areaCode = cursor.getString(1);
				cityCode = cursor.getString(2);
				//根据城市code核对城市名称
				Cursor cursor2 = null;
				if(!(database instanceof SQLiteDatabase)){
					cursor2 = database.rawQuery("select city_name,city_id,province_id from mem_city where city_id=?", new String[]{String.valueOf(cityCode)});
				}else{
					cursor2 = NBSSQLiteInstrumentation.rawQuery(database,"select city_name,city_id,province_id from mem_city where city_id=?", new String[]{String.valueOf(cityCode)});
				}
				while (cursor2.moveToNext()) {
					// provinceCode is taken from the city row before the name check. Take a county
					// found under a mismatched city name: the result keeps that city's
					// province_id, "01" as the city code and the county's id, for example
					// "P:01:A".
					provinceCode = cursor2.getString(2);
					String name = cursor2.getString(0);
					// Listed names for Shanghai, Beijing, Tianjin and Chongqing pass the check
					// without being compared to cityName.
					if (cityName.equals(name) || "(沪)市辖区".equals(name) || "上海市".equals(name)
							|| "(京)市辖区".equals(name) || "北京市".equals(name)
							|| "(津)市辖区".equals(name) || "天津市".equals(name)
							|| "(渝)市辖区".equals(name) || "重庆市".equals(name) || "(渝)县".equals(name) || "重庆市".equals(name)) {
					} else {
						cityCode = "01";
						continue;
					}
					//根据省份code核对省份名称
					Cursor cursor3 = null;
					if(!(database instanceof SQLiteDatabase)){
						cursor3 = database.rawQuery("select province_name,province_id from mem_province where province_id=?", new String[]{String.valueOf(provinceCode)});
					}else{
						cursor3 = NBSSQLiteInstrumentation.rawQuery(database,"select province_name,province_id from mem_province where province_id=?", new String[]{String.valueOf(provinceCode)});
					}
					while (cursor3.moveToNext()) {
						// On a province name match, all three cursors are closed before returning.
						// On a mismatch the province code falls back to "31", and the scan goes
						// on.
						if (provinceName.equals(cursor3.getString(0))) {
							cursor3.close();
							cursor2.close();
							cursor.close();
							return provinceCode + ":" + cityCode + ":" + areaCode;
						} else {
							provinceCode = "31";
						}
					}
					cursor3.close();
				}
				cursor2.close();
			}
			cursor.close();
			// Reached when no full match was found. The string then carries whatever the last
			// county, city and province rows left in the three codes.
			return provinceCode + ":" + cityCode + ":" + areaCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// 根据地址名获取地址编码.
	public String[] getCode(String area) {
		// Whitespace runs, full-width commas and repeated commas are all reduced to single commas.
		// For example "A  B，C" becomes "A,B,C", and this calls getCodes("A","B","C").
		String[] codes = {"31","01","18"};
		area = area.trim();
		// 换成 英文 逗号
		area = area.replaceAll("[\\s]+", ",");//替换空格!
		area = area.replaceAll("[，]+", ",");//替换 中文逗号 !
		area = area.replaceAll("[,]+", ",");//替换 英文逗号 !
		// Text without any comma skips the lookup and returns the three defaults.
		if (area.contains(",")){
			String[] areas = area.split(",");
			if(3 <= areas.length)
			{
				String code = getCodes(areas[0], areas[1], areas[2]);
				codes = code.split(":");
			}
			else if(2 == areas.length)
			{
				// With two parts, the literal "18" is passed as the county name. Which county rows
				// match "18" then decides the result.
				String code = getCodes(areas[0], areas[1], "18");
				codes = code.split(":");
			}
			else if(1 == areas.length)
			{
				// A one-part split happens when the commas trail, as in "A," since split drops
				// trailing empty strings.
				String code = getCodes(areas[0], "01", "18");
				// If getCodes failed and returned "", split gives an array of length 1 holding an
				// empty string.
				codes = code.split(":");
			}
		}
		return codes;
	}

	// 城市名称获取城市编码
	public String getCityCode(String cityName) {
		// Scans every city and compares names in Java. The first equal name wins; otherwise the
		// default "110010" is returned.
		String cityId = "110010";
		// 查询mem_city表：
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			 cursor = database.rawQuery("select city_name,city_id from mem_city", null);
		}else{
			cursor = NBSSQLiteInstrumentation.rawQuery(database,"select city_name,city_id from mem_city", null);
		}
		while (cursor.moveToNext()) {
			if (cityName.equals(cursor.getString(0))) {
				cityId = cursor.getString(1);
				break;
			}
		}
		cursor.close();
		return cityId;
	}

	// 省份名称获取省份编码
	public String getProvinceCode(String areaName) {
		// Scans every province and compares names in Java. The first equal name wins; otherwise
		// the default "110000" is returned.
		String areaId = "110000";
		// 查询mem_province 表
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			cursor = database.rawQuery("select province_name,province_id from mem_province", null);
		}else{
			cursor = NBSSQLiteInstrumentation.rawQuery(database,"select province_name,province_id from mem_province",null);
		}
		while (cursor.moveToNext()) {
			if (areaName.equals(cursor.getString(0))) {
				areaId = cursor.getString(1);
				break;
			}
		}
		cursor.close();
		return areaId;
	}

	// 根据区县名称返回区县编码
	public String getAreaCode(String countyName) {
		String countyID = "110001";
		Cursor cursor = null;
		try {
			if(!(database instanceof SQLiteDatabase)){
				// Creates mem_county with the listed text columns when the table does not exist,
				// so the select below finds a table to read.
				database.execSQL("CREATE TABLE IF NOT EXISTS \"mem_county\" (\n" +
						"\"COUNTY_ID\"  TEXT,\n" +
						"\"COUNTY_NAME\"  TEXT,\n" +
						"\"CITY_ID\"  TEXT,\n" +
						"\"IS_BEYOND\"  TEXT,\n" +
						"\"FIR_LETTER\"  TEXT,\n" +
						"\"is_delete\"  TEXT,\n" +
						"\"PinYin\"  TEXT\n" +
						");\n");
			}else{
				NBSSQLiteInstrumentation.execSQL(database,"CREATE TABLE IF NOT EXISTS \"mem_county\" (\n" +
				"\"COUNTY_ID\"  TEXT,\n" +
				"\"COUNTY_NAME\"  TEXT,\n" +
				"\"CITY_ID\"  TEXT,\n" +
				"\"IS_BEYOND\"  TEXT,\n" +
				"\"FIR_LETTER\"  TEXT,\n" +
				"\"is_delete\"  TEXT,\n" +
				"\"PinYin\"  TEXT\n" +
				");\n");
			}
			// 查询mem_county 表
			if(!(database instanceof SQLiteDatabase)){
				cursor = database.rawQuery("select county_name,county_id from mem_county", null);
			}else{
				cursor = NBSSQLiteInstrumentation.rawQuery(database,"select county_name,county_id from mem_county", null);
			}
			// The first county with an equal name sets countyID. With no match, or after an
			// exception, countyID keeps "110001" or the value already found.
			while (cursor.moveToNext()) {
				if (countyName.equals(cursor.getString(0))) {
					countyID = cursor.getString(1);
					break;
				}
			}
		} catch (Exception e) {
			ToastUtils.showToastDebug(e.toString() + "mem_county表未创建");
		}
		// The cursor is closed after the try on both paths; it stays null if the failure came
		// before the query.
		if(cursor != null){
			cursor.close();
		}
		return countyID;
	}

	// 根据区县名称返回城市编码
	public List<String> getCityCodeFromCounty(String countyName) {
		Cursor cursor = null;
		List<String> list = new ArrayList<String>();
		try {
			String sql = "select county_name,county_id,city_id from mem_county where county_name= ?";
			String[] args = new String[]{String.valueOf(countyName)};
			if(!(database instanceof SQLiteDatabase)){
				cursor = database.rawQuery(sql, args);
			}else{
				cursor = NBSSQLiteInstrumentation.rawQuery(database,sql, args);
			}
			while (cursor.moveToNext()) {
				// Each match becomes "name county_id city_id" joined by single spaces. For
				// example, a row (X, 101, 100) becomes "X 101 100". After an exception, the rows
				// collected so far are still returned.
				String name = cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2);
				list.add(name);
			}
		} catch (Exception e) {
			ToastUtils.showToastDebug(e.toString() + "mem_county表未创建");
		}
		if(cursor != null){
			cursor.close();
		}
		return list;
	}

	public String getProvince(String province_id) {
		// 查询mem_province 表
		String sql = "select province_name from mem_province where province_id = ?";
		// String.valueOf turns a null id into the text "null", so the query runs instead of
		// binding a null.
		String[] args = new String[]{String.valueOf(province_id)};
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			cursor = database.rawQuery(sql, args);
		}else{
			cursor = NBSSQLiteInstrumentation.rawQuery(database,sql, args);
		}
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			
			list.add(cursor.getString(cursor.getColumnIndex("PROVINCE_NAME")));
		}
		
		cursor.close();
		// Returns the first matching name. With no match, get(0) throws IndexOutOfBoundsException.
		return list.get(0);
	}

	public String getCity(String city_id) {
		// 查询mem_city 表
		String sql = "select city_name from mem_city where city_id = ?";
		String[] args = new String[]{String.valueOf(city_id)};
		Cursor cursor = null;
		if(!(database instanceof SQLiteDatabase)){
			cursor = database.rawQuery(sql, args);
		}else{
			cursor = NBSSQLiteInstrumentation.rawQuery(database,sql, args);
		}
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			
			list.add(cursor.getString(cursor.getColumnIndex("CITY_NAME")));
		}
		
		cursor.close();
		// Returns the first matching city name. With no match, get(0) throws
		// IndexOutOfBoundsException.
		return list.get(0);
	}

}
