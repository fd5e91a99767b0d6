/*
 * Keeps a single shared SQLite database of provinces, cities and counties, and answers lookups and
 * bulk updates against its three tables mem_province, mem_city and mem_county. On first use,
 * getInstance builds the one instance, whose constructor makes sure a current database file is on
 * disk, opens it into the static database handle and applies two fixed data patches. Every later
 * query and update method works through that shared handle, so getInstance must run before any of
 * them. Writes run inside one transaction each, and the reGet methods replace a whole table while
 * the update methods merge rows by id.
 */
package com.prisalin.ralvodex.receiveModule.ProvinceCity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bonree.agent.android.engine.external.SQLiteInstrumentation;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.GlobalConfig;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBOperate {
	/**
	 * Compared with the versioncode value stored in the on-disk file's version table; a file whose
	 * stored value is lower than this is deleted and copied again from the bundled resource.
	 */
	private static final int VERSION_CODE = 11; //数据库版本号
	private static final String DBNAME = "pca_user.db";
	/**
	 * Static handle shared by every method and by copyFile, which may open it before the
	 * constructor runs; the constructor only opens the file itself when this is still null.
	 */
	private static SQLiteDatabase database;
	private static DBOperate mInstance;
	/**
	 * Order matters: the file must be copied or refreshed before it is opened, and both patches
	 * run against the opened handle.
	 */
	private DBOperate(Context context) {
		copyFile(context);
		if(database == null){
			database = SQLiteDatabase.openOrCreateDatabase(GlobalConfig.getInstance().databasePath+DBNAME, null);
		}
        updateCityName();//更新市辖区名字
		insertCityName();
	}

	/**
	 * The Context is used only when the first instance is built; later calls ignore it and return
	 * the cached object.
	 */
	public static synchronized DBOperate getInstance(Context context){
		if(mInstance == null){
			synchronized (DBOperate.class) {
				if(mInstance == null){
				mInstance = new DBOperate(context);
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * Returns the current instance without creating one, so it is null before the first
	 * getInstance call and after closedb.
	 */
	public static DBOperate getCloseInstance(){
		return mInstance;
	}

    //更新市辖区名字
    private void updateCityName() {
        if(database==null) return;
        if(StringUtils.strNotNull(database.getPath())){
            try{
                SQLiteInstrumentation.execSQL(database, "update mem_city set city_name = '(渝)市辖区' where city_id = 500100");
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

	private void insertCityName() {
		// The three county rows are inserted only when none of the ids is present; if even one of
		// them already exists, nothing is inserted, which keeps repeated startups from adding
		// duplicates.
		if (!(getCountysByCode("440309") || getCountysByCode("440310") || getCountysByCode("120119"))) {
			if(database==null) return;
			if(StringUtils.strNotNull(database.getPath())){
				try{
                    SQLiteInstrumentation.execSQL(database, "insert into mem_county(county_id,county_name,city_id,is_beyond,fir_letter) values('440309','龙华区','440300','1','L')");
                    SQLiteInstrumentation.execSQL(database, "insert into mem_county(county_id,county_name,city_id,is_beyond,fir_letter) values('440310','坪山区','440300','1','P')");
                    SQLiteInstrumentation.execSQL(database, "insert into mem_county(county_id,county_name,city_id,is_beyond,fir_letter) values('120119','蓟州区','120100','1','J')");
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}

	}
	
	/**
	 * Clearing mInstance makes the next getInstance call build a fresh instance, which runs
	 * copyFile and the two patches again.
	 */
	public void closedb(){
		if(database != null){
			mInstance = null;
			database.close();
		}
	}

    /**
     * Returns true as soon as the query yields a first row, closing the cursor before it returns;
     * no row gives false.
     */
    private boolean getCountysByCode(String code) {
        Cursor cursor = SQLiteInstrumentation.rawQuery(database, "select county_id from mem_county where county_id = ?", new String[]{code});
        while (cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

	
	
	/**
	 * Without a Context nothing is copied or opened, so the constructor falls back to opening
	 * whatever file is at the configured path.
	 */
	private static void copyFile(Context context) {
		//判断本地是否存在该文件  通过配置文件中的路径/pca_user.db
		File file = new File(GlobalConfig.getInstance().databasePath,DBNAME);
		if (context == null) {
			return ;
		}
		// An existing file is opened here and its stored version read; if the version table has
		// several rows, the last one read is used, and no row leaves the version at 0, which
		// forces a fresh copy.
		if (file.exists()) {
				database = SQLiteDatabase.openOrCreateDatabase(GlobalConfig.getInstance().databasePath+DBNAME, null);
                int versionCode = 0;
                Cursor cursor = SQLiteInstrumentation.rawQuery(database, "select versioncode from version", null);
                while (cursor.moveToNext()) {
                    versionCode = cursor.getInt(0);
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (versionCode < VERSION_CODE) {
                    database.close();
                    database = null;
                    file.delete();
                    copyDb(file, context);
                }

		}else {
			copyDb(file, context);
		}
	}

	/**
	 * Copies the bundled raw database only when no file exists at the target path, so a stale file
	 * has to be deleted first, as copyFile does.
	 */
	private static void copyDb(File file, Context context) {
		if (!file.exists()) {
				// 打开raw资源中的数据库文件
				InputStream is = context.getResources().openRawResource(R.raw.chinaprovincecityzone);
				FileOutputStream fos;
				try {
					file.createNewFile();
					fos = new FileOutputStream(file, true);
					byte[] buffer = new byte[400000];
					int count;
					// Copies in chunks of up to 400000 bytes until read returns no more data; any
					// I/O error is printed and leaves whatever was written so far.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.close();
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
	
	public void init(Context context){
	}
	
	//1 获取所有省份信息
	public List<ProvinceInfo> getByendProvince(){
		List<ProvinceInfo> infos = new ArrayList<ProvinceInfo>();
		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select province_id,province_name,big_area from mem_province order by fir_letter asc", null);
		while (cursor.moveToNext()) {
			ProvinceInfo info = new ProvinceInfo();
			info.setProvince_id(cursor.getString(0));
			info.setProvince_name(cursor.getString(1));
			info.setBig_area(cursor.getString(2));
			infos.add(info);
		}
		if(cursor != null){
			cursor.close();
		}
		return infos;
	}
	
	//1 获取所有省份信息
	public List<ProvinceInfo> getProvinceInfo(){
		List<ProvinceInfo> infos = new ArrayList<ProvinceInfo>();
		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select province_id,province_name from mem_province order by province_id asc", null);
		while (cursor.moveToNext()) {
			ProvinceInfo info = new ProvinceInfo();
			info.setProvince_id(cursor.getString(0));
			info.setProvince_name(cursor.getString(1));
			infos.add(info);
		}
		if(cursor != null){
			cursor.close();
		}
		return infos;
	}
	// 2 获取该省下的所有市级信息
	public List<CityInfo> getCitysByProvinceId(String provinceid){
		List<CityInfo> infos = new ArrayList<CityInfo>();
		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select city_id,city_name from mem_city where province_id = ? order by fir_letter asc", new String[]{provinceid});
		while (cursor.moveToNext()) {
			CityInfo info = new CityInfo();
			info.setCity_id(cursor.getString(0));
			info.setCity_name(cursor.getString(1));
			infos.add(info);
		}
		if(cursor != null){
			cursor.close();
		}
		return infos;
	}

	// 2 获取该省下的所有市级信息
	public List<CityInfo> getCitysByProvinceIdOrder(String provinceid){
		List<CityInfo> infos = new ArrayList<CityInfo>();
		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select city_id,city_name from mem_city where province_id = ?  order by city_id asc", new String[]{provinceid});
		while (cursor.moveToNext()) {
			CityInfo info = new CityInfo();
			info.setCity_id(cursor.getString(0));
			info.setCity_name(cursor.getString(1));
			infos.add(info);
		}
		if(cursor != null){
			cursor.close();
		}
		return infos;
	}

	// 3 获取该市下的所有县域信息
	public List<CountyInfo> getCountysByCityId(String cityId){
		List<CountyInfo> infos = new ArrayList<CountyInfo>();
		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select county_id,county_name from mem_county where city_id = ? order by fir_letter asc", new String[]{cityId});
		while (cursor.moveToNext()) {
			CountyInfo info = new CountyInfo();
			info.setCounty_id(cursor.getString(0));
			info.setCounty_name(cursor.getString(1));
			infos.add(info);
		}
		if(cursor != null){
			cursor.close();
		}
		return infos;
	}
	
	// 3 获取该市下的所有县域信息
	public List<CountyInfo> getCountysByCityIdOrder(String cityId){
		List<CountyInfo> infos = new ArrayList<CountyInfo>();
		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select county_id,county_name from mem_county where city_id = ? order by county_id asc", new String[]{cityId});
		while (cursor.moveToNext()) {
			CountyInfo info = new CountyInfo();
			info.setCounty_id(cursor.getString(0));
			info.setCounty_name(cursor.getString(1));
			infos.add(info);
		}
		if(cursor != null){
			cursor.close();
		}
		return infos;
	}

	//获取省市县的名称、编码与拼音
	public List<Map<String, String>> getNameAndPinYin() {
		List<Map<String, String>> idNames = new ArrayList<Map<String,String>>();

		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select province_name , province_id , PinYin from mem_province where is_beyond = ? and is_delete = ? order by fir_letter ",new String[]{"1","0"});
		Cursor cursor1 = SQLiteInstrumentation.rawQuery(database,"select city_name , city_id , PinYin from mem_city where is_beyond = ? and is_delete = ? order by fir_letter ",new String[]{"1","0"});
		Cursor cursor2 = SQLiteInstrumentation.rawQuery(database,"select county_name , county_id , PinYin from mem_county where is_beyond = ? and is_delete = ? order by fir_letter ",new String[]{"1","0"});

		// Results are appended provinces first, then cities, then counties, each sorted by
		// fir_letter; every map has the keys py, name and code.
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("py", cursor.getString(2));
			map.put("name",cursor.getString(0));
			map.put("code", cursor.getString(1));
			idNames.add(map);
		}
		while(cursor1.moveToNext()){
			Map<String, String> map = new HashMap<String, String>();
			map.put("py", cursor1.getString(2));
			map.put("name",cursor1.getString(0));
			map.put("code", cursor1.getString(1));
			idNames.add(map);
		}
		while(cursor2.moveToNext()){
			Map<String, String> map = new HashMap<String, String>();
			map.put("py", cursor2.getString(2));
			map.put("name",cursor2.getString(0));
			map.put("code", cursor2.getString(1));
			idNames.add(map);
		}
		if(cursor != null){
			cursor.close();
		}
		if(cursor1 != null){
			cursor1.close();
		}
		if(cursor2 != null){
			cursor2.close();
		}
		return idNames;
	}

	
	//返回所在的省份与市
	public String[] returnCityAndProvince(String county_id){
		String[] tempTrim = new String[3];
		Cursor cursor  = SQLiteInstrumentation.rawQuery(database, "select province_name,temp.city_name,temp.nn  from mem_province , (select cc.city_id ,cc.county_name nn , city_name from mem_city mc ,(select city_id  ,county_name from mem_county  where county_id = ?) cc where mc.city_id=cc. city_id) temp where province_id = (select province_id from mem_city where city_id = temp.city_id)", new String[]{county_id});
		// If no row matches, all three slots stay null; if several rows match, the last row read
		// wins.
		while (cursor.moveToNext()) {
			tempTrim[0] = cursor.getString(0);//省
			tempTrim[1] = cursor.getString(1);//市
			tempTrim[2] = cursor.getString(2);//县
		}
		if(cursor != null){
			cursor.close();
		}
		return tempTrim;
	}
	
	
	//根据id[县或市]的id查出对应的id和name
	public Map<String, String> returnParents(String id, String type){
		Map<String, String> param = null;
		if(type.equals("city")){
			Cursor cursor  = SQLiteInstrumentation.rawQuery(database, "select province_name ,  province_id  from mem_province where province_id = (select province_id from mem_city where city_id =?)", new String[]{id});
			while (cursor.moveToNext()) {
				param = new HashMap<String, String>();
				param.put("province_id", cursor.getString(1));
				param.put("province_name", cursor.getString(0));
			}
			if(cursor != null){
				cursor.close();
			}
		}else if(type.equals("county")){
			Cursor cursor  = SQLiteInstrumentation.rawQuery(database, "select province_name ,  province_id,temp.city_name,temp.city_id  from mem_province , (select city_id ,city_name from mem_city where city_id=(select city_id from mem_county where county_id = ?)) temp where province_id = (select province_id from mem_city where city_id = temp.city_id)", new String[]{id});
			while (cursor.moveToNext()) {
				param = new HashMap<String, String>();
				param.put("province_id", cursor.getString(1));
				param.put("province_name", cursor.getString(0));
				param.put("city_id", cursor.getString(3));
				param.put("city_name", cursor.getString(2));
			}
			if(cursor != null){
				cursor.close();
			}
		}
		return param;
	}

	//更新相关地区
	public void updataSerivce(String... Strs){
		database.beginTransaction();
        SQLiteInstrumentation.execSQL(database, "update mem_county set is_beyond = '0' ");

		for (int i = 0; i < Strs.length; i++) {
			SQLiteInstrumentation.execSQL(database, "update mem_county set is_beyond = '1' where county_id = ?", new String[]{Strs[i]});
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Replaces the whole county table: the empty where clause deletes every row, then each county
	 * is inserted.
	 */
	public void reGetCounty(List<CountyInfo> infos){
		database.beginTransaction();
        SQLiteInstrumentation.delete(database, "mem_county", "", new String[]{});
		for (CountyInfo county : infos) {
			// Because the table was just emptied, this check only finds rows inserted earlier in
			// the same loop, so when an id appears twice in the list the first entry wins.
			if (ListUtils.isEmpty(getCountyInfos(county.getCounty_id()))) {
                SQLiteInstrumentation.execSQL(database, "insert into mem_county (county_id,city_id,county_name,fir_letter,is_beyond,is_delete,pinyin) values (?,?,?,?,?,'','')", new String[]{county.getCounty_id(), county.getCity_id(), county.getCounty_name(), county.getFir_letter(), county.getIs_beyond()});
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	/**
	 * Replaces the whole city table with the list; unlike reGetCounty there is no duplicate check,
	 * and is_delete and pinyin are stored as empty strings.
	 */
	public void reGetCity(List<CityInfo> infos) {
		database.beginTransaction();
        SQLiteInstrumentation.delete(database, "mem_city", "", new String[]{});
		for (CityInfo city : infos) {
            SQLiteInstrumentation.execSQL(database, "insert into mem_city (city_id,province_id,city_name,fir_letter,is_beyond,is_delete,pinyin) values (?,?,?,?,?,'','')", new String[]{city.getCity_id(), city.getProvince_id(), city.getCity_name(), city.getFir_letter(), city.getIs_beyond()});
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Replaces the whole province table; mini_name, big_area, is_delete and pinyin are written as
	 * empty strings because the list supplies only id, name, first letter and is_beyond.
	 */
	public void reGetProvince(List<ProvinceInfo> infos) {
		database.beginTransaction();
        SQLiteInstrumentation.delete(database, "mem_province", "", new String[]{});
		for (ProvinceInfo province : infos) {
            SQLiteInstrumentation.execSQL(database, "insert into mem_province(province_id, province_name,fir_letter,is_beyond,mini_name,big_area,is_delete,pinyin) values (?,?,?,?,'','','','')",
                    new String[]{province.getProvince_id(), province.getProvince_name(), province.getF_letter(), province.getIs_beyond()});

		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Merges by county_id: ids already in the table get their name, city, is_beyond and fir_letter
	 * updated, other ids are inserted.
	 */
	public void updateCounty(List<CountyInfo> counInfos){
		database.beginTransaction();
		List<String> countyList = getCountyInfos();
		// When mem_county is empty, the loop is skipped and nothing at all is written, so an empty
		// table must be filled through reGetCounty.
		if(!ListUtils.isEmpty(countyList)){
			for (CountyInfo county : counInfos) {
				if (countyList.contains(county.getCounty_id())) {
					ContentValues values = new ContentValues();
					values.put("county_name", county.getCounty_name());
					values.put("city_id", county.getCity_id());
					values.put("is_beyond", county.getIs_beyond());
					values.put("fir_letter", county.getFir_letter());
					SQLiteInstrumentation.update(database, "mem_county", values, "county_id = ?", new String[]{county.getCounty_id()});
				}else{
                    SQLiteInstrumentation.execSQL(database, "insert into mem_county (county_id,city_id,county_name,fir_letter,is_beyond,is_delete,pinyin) values (?,?,?,?,?,'','')", new String[]{county.getCounty_id(), county.getCity_id(), county.getCounty_name(), county.getFir_letter(), county.getIs_beyond()});
				}
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();

	}


	/**
	 * Merges cities by city_id in the same way as updateCounty, and likewise writes nothing when
	 * mem_city is empty.
	 */
	public void updateCity(List<CityInfo> cityInfos) {
		database.beginTransaction();
		List<String> cityList = getCityInfos();
		if (!ListUtils.isEmpty(cityList)) {
			for (CityInfo city : cityInfos) {
				if (cityList.contains(city.getCity_id())) {
					ContentValues values = new ContentValues();
					values.put("city_name", city.getCity_name());
					values.put("province_id", city.getProvince_id());
					values.put("is_beyond", city.getIs_beyond());
					values.put("fir_letter", city.getFir_letter());
                    SQLiteInstrumentation.update(database, "mem_city", values, "city_id = ?", new String[]{city.getCity_id()});
				} else {
					SQLiteInstrumentation.execSQL(database, "insert into mem_city (city_id,province_id,city_name,fir_letter,is_beyond,is_delete,pinyin) values (?,?,?,?,?,'','')", new String[]{city.getCity_id(), city.getProvince_id(), city.getCity_name(), city.getFir_letter(), city.getIs_beyond()});
				}
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}


	/**
	 * Merges provinces by province_id, updating name, is_beyond and fir_letter and leaving the
	 * other columns untouched; an empty mem_province means no writes.
	 */
	public void updateProvince(List<ProvinceInfo> infos) {
		database.beginTransaction();
		List<String> provinceList = getProvinceInfos();
		if (!ListUtils.isEmpty(provinceList)) {
			for (ProvinceInfo province : infos) {
				if (provinceList.contains(province.getProvince_id())) {
					ContentValues values = new ContentValues();
					values.put("province_name", province.getProvince_name());
					values.put("is_beyond", province.getIs_beyond());
					values.put("fir_letter", province.getF_letter());
                    SQLiteInstrumentation.update(database, "mem_province", values, "province_id = ?", new String[]{province.getProvince_id()});
				} else {
                    SQLiteInstrumentation.execSQL(database, "insert into mem_province(province_id, province_name,fir_letter,is_beyond,mini_name,big_area,is_delete,pinyin) values (?,?,?,?,'','','','')",
                            new String[]{province.getProvince_id(), province.getProvince_name(), province.getF_letter(), province.getIs_beyond()});
				}
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Every province id in table order; updateProvince uses it to decide between update and
	 * insert.
	 */
	public List<String> getProvinceInfos() {
		Cursor cursor = SQLiteInstrumentation.rawQuery(database, "select province_id from mem_province", null);
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("PROVINCE_ID")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	public List<String> getProvinceName() {
		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select province_name from mem_province", null);
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("PROVINCE_NAME")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}


	/**
	 * Names stored under one county id; reGetCounty uses an empty result here to mean the id is
	 * not yet present.
	 */
	public List<String> getCountyInfos(String countyId) {
		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select county_name from mem_county where county_id =?", new String[]{countyId});
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("COUNTY_NAME")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	public List<String> getCityInfos() {
		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select city_id from mem_city", null);
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("CITY_ID")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	public List<String> getCityName() {
		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select city_name from mem_city", null);
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("CITY_NAME")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * Every county id; updateCounty uses this list for its contains check, which is a linear scan
	 * per incoming county.
	 */
	public List<String> getCountyInfos(){
		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select county_id from mem_county", null);
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("COUNTY_ID")));
		}
		if(cursor != null){
			cursor.close();
		}
		return list;
	}


	//根据返回的地址栏名称  取出其相应的编码
	public String getCodes(String province_name,String city_name,String county_name){
		// Returned unchanged when no province name matches, and then also used as the province
		// filter for the city step.
		String realProvinceId = "31"; //省Id

		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select province_name,province_id from mem_province", null);
		while (cursor.moveToNext()) {
			// The match is done in Java over every row rather than in SQL; the first equal name
			// wins, and a null province_name throws because equals is called on it.
			if(province_name.equals(cursor.getString(0))){
				realProvinceId = cursor.getString(1);
				break;
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		String realCityId = "01"; //市Id
		cursor = SQLiteInstrumentation.rawQuery(database,"select city_name,city_id,province_id from mem_city", null);
		while (cursor.moveToNext()) {
			// A city name only counts when it belongs to the resolved province, so the same name
			// under another province is skipped.
			if(city_name.equals(cursor.getString(0)) && realProvinceId.equals(cursor.getString(2))){
				realCityId = cursor.getString(1);
				break;
			}
		}
		if(cursor != null){
			cursor.close();
		}
		// For example, an unknown province keeps "31", a city is then found only among rows with
		// province_id "31", and with no hits at all the result is "31:01:18".
		String realCountyId = "18";
		cursor = SQLiteInstrumentation.rawQuery(database,"select county_name,county_id,city_id from mem_county", null);
		while (cursor.moveToNext()) {
			if(county_name.equals(cursor.getString(0)) && realCityId.equals(cursor.getString(2))){
				realCountyId = cursor.getString(1);
				break;
			}
		}
		if(cursor != null){
			cursor.close();
		}

		return realProvinceId+":"+realCityId+":"+realCountyId;
	}

	//根据返回的地址栏名称  取出其相应的市级编码
    public String getCityCode(String cityId){
        String realCityId = "110010"; //市Id

        Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select city_name,city_id from mem_city", null);
        while (cursor.moveToNext()) {
            if(cityId.equals(cursor.getString(0))){
                realCityId = cursor.getString(1);
                break;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return realCityId;
    }
	/**
	 * The argument is compared with province_name; the first match's province_id is returned, or
	 * the default when nothing matches.
	 */
	public String getProvinceCode(String provinceId){
        String realCityId = "110000"; //省Id

        Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select province_name,province_id from mem_province", null);
        while (cursor.moveToNext()) {
            if(provinceId.equals(cursor.getString(0))){
                realCityId = cursor.getString(1);
                break;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return realCityId;
    }
	//根据返回的地址栏名称  取出其相应的编码
	public String getAreaCode(String countyName){
        String realCountyId = "110001";  //县Id
        Cursor cursor = null;
        try {
			// Issues a create-if-absent statement for mem_county before scanning; any error in
			// either step is printed and the default is returned.
			SQLiteInstrumentation.execSQL(database, "CREATE TABLE IF NOT EXISTS \"mem_county\" (\n" +
					"\"COUNTY_ID\"  TEXT,\n" +
					"\"COUNTY_NAME\"  TEXT,\n" +
					"\"CITY_ID\"  TEXT,\n" +
					"\"IS_BEYOND\"  TEXT,\n" +
					"\"FIR_LETTER\"  TEXT,\n" +
					"\"is_delete\"  TEXT,\n" +
					"\"PinYin\"  TEXT\n" +
					");\n");
            cursor = SQLiteInstrumentation.rawQuery(database, "select county_name,county_id from mem_county", null);
            while (cursor.moveToNext()) {
                if (countyName.equals(cursor.getString(0))) {
                    realCountyId = cursor.getString(1);
                    break;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
		if(cursor != null){
			cursor.close();
		}

		return realCountyId;
	}

	/**
	 * Returns the single province name for an id; an id with no row makes list.get(0) throw
	 * IndexOutOfBoundsException.
	 */
	public String getProvince(String s){
		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select province_name from mem_province where province_id = ?", new String[]{String.valueOf(s)});
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("PROVINCE_NAME")));
		}
		if(cursor != null){
			cursor.close();
		}
		return list.get(0);
	}

	/**
	 * Returns the name for a city id; as in getProvince, an id with no row throws
	 * IndexOutOfBoundsException.
	 */
	public String getCity(String s){
		Cursor cursor = SQLiteInstrumentation.rawQuery(database,"select city_name from mem_city where city_id = ?", new String[]{String.valueOf(s)});
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("CITY_NAME")));
		}
		if(cursor != null){
			cursor.close();
		}
		return list.get(0);
	}

	/**
	 * Every county with the given name, each entry formatted as name, county_id and city_id
	 * separated by single spaces.
	 */
	public List<String> getCityCodeFromCounty(String s){
		List<String> list = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = SQLiteInstrumentation.rawQuery(database, "select county_name,county_id,city_id from mem_county where county_name= ?", new String[]{String.valueOf(s)});
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2));
			}
		}catch(Exception e){
			UIUtils.showToastDebug(e.toString()+"mem_county表未创建");
		}
		if(cursor != null){
			cursor.close();
		}
		return list;
	}
}
