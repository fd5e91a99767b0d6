/*
 * Wraps one SQLite database of province, city and county tables. On first use it is seeded from a
 * raw resource; after that the rest of the app reads and rewrites it. getInstance creates a single
 * instance whose constructor copies the bundled file into the files directory when it is missing
 * and then opens it; closedb closes that connection and clears the instance so the next
 * getInstance call opens it again. Readers turn rows from mem_province, mem_city and mem_county
 * into info objects, id lists, maps or name strings, and the reGet and update methods rewrite a
 * table inside one transaction each. Most methods catch exceptions, print them and return whatever
 * they collected so far or a fixed default code.
 */
package com.prisalin.ralvodex.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.config.GlobalConfig;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.IOUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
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
 * <p>
 * Description: 操作数据库的类
 * <p>
 */
public class DBOperate
{
    /**
     * File name used both for the copy target in copyFile and for the path the constructor opens,
     * so the opened database is the one seeded from the resource only while both places build the
     * same path from it.
     */
    private static final String DBNAME = "user.db"; // 数据库名称

    /**
     * The one connection every query and write in this class goes through; it is assigned only in
     * the constructor, and closedb closes it without resetting the field.
     */
    private SQLiteDatabase database = null;

    /**
     * Instance handed out by getInstance; closedb sets it back to null so that a later getInstance
     * builds a new object and reopens the file.
     */
    private static DBOperate mInstance;

    /**
     * 初始化。如果需要创建的话也可以创建
     * 
     * @param context 上下文
     */
    private DBOperate(Context context)
    {
        LogUtils.i("filesDir", PrisaLinRALVODEX.getContext().getFilesDir() + "db/");
        LogUtils.i("GlobalConfig.getInstance().databasePath", GlobalConfig.getInstance().databasePath);


        // The copy must run before the open: openOrCreateDatabase would otherwise create an empty
        // file at that path, copyFile would then find the file present and skip the seed, and the
        // mem_ tables would not exist. Both steps use the application context from PrisaLinRALVODEX, not
        // the context argument.
        copyFile(PrisaLinRALVODEX.getContext());
        database = SQLiteDatabase.openOrCreateDatabase(GlobalConfig.getInstance().databasePath + DBNAME, null);
    }


    /**
     * 获取DBOperate单例
     * 
     * @param context 上下文
     * @return DBOperate 返回值
     */
    public static DBOperate getInstance(Context context)
    {

        // Creation happens while holding the class lock, so concurrent first calls still construct
        // only one instance, and the inner check runs under that same lock.
        synchronized (DBOperate.class)
        {
            if (mInstance == null)
            {
                synchronized (DBOperate.class)
                {
                    if (mInstance == null)
                    {
                        // The constructor copies and opens the database file, so whichever call
                        // comes first does that file work on its own thread.
                        mInstance = new DBOperate(context);
                    }
                }
            }
            return mInstance;
        }
    }

    /**
     * Returns the current instance without creating one. It is null before the first getInstance
     * call and after closedb.
     */
    public static DBOperate getCloseInstance()
    {
        return mInstance;
    }

    public void init(Context context)
    {
    }

    /**
     * Overwrites the names of four cities by fixed city_id. The names it writes are among those
     * that getCodes accepts as a city match whatever name was asked for. An error in one statement
     * is printed and the statements after it are not run.
     */
    private void updateCityName()
    {
        // 更新城市名称
        if (null != database && CommonUtil.notNull(database.getPath()))
        {
            try
            {
                database.execSQL("update mem_city set city_name = '(沪)市辖区' where city_id = 310100");
                database.execSQL("update mem_city set city_name = '(京)市辖区' where city_id = 110100");
                database.execSQL("update mem_city set city_name = '(津)市辖区' where city_id = 120100");
                database.execSQL("update mem_city set city_name = '(渝)市辖区' where city_id = 500100");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制数据
     * 
     * <p>
     * 
     * <p>
     * 
     * @param context 上下文
     */
    private static void copyFile(Context context)
    {
        LogUtils.i("GlobalConfig.getInstance().databasePath", GlobalConfig.getInstance().databasePath);
        // Without a context there is no files directory to write to and no resources to read, so
        // nothing is copied.
        if (context == null)
        {
            return;
        }
        File fp = new File(GlobalConfig.getInstance().databasePath, DBNAME); // 要复制的位置
        // The seed is copied only when the target file is absent, so a database written by earlier
        // runs, including rows added by the reGet and update methods, is never replaced by the
        // bundled copy.
        if (!fp.exists())
        {
            InputStream myInput = context.getResources().openRawResource(R.raw.chinaprovincecityzone);
            FileOutputStream myOutput = null;
            try
            {
                fp.createNewFile(); // 创建文件
                // Append mode on the newly created, empty file means the result holds exactly the
                // resource bytes. The loop reads up to 400000 bytes at a time and ends when read
                // returns zero or -1.
                myOutput = new FileOutputStream(fp, true);
                byte[] buffer = new byte[400000]; // 缓冲区
                int length; // 本次读取的长度
                while ((length = myInput.read(buffer)) > 0)
                {
                    myOutput.write(buffer, 0, length); // 写入读取的内容
                }
                myOutput.close();      // 写完后关闭流
                myInput.close();       // 写完后关闭流
            }
            catch (Exception e)
            {
                // A failure is printed and the partial file is removed so a later run copies it
                // again; the constructor still goes on to open the path.
                e.printStackTrace();
                IOUtils.close(myOutput);
                IOUtils.close(myInput);
                fp.delete();
            }
        }
    }


    /**
     * 关闭连接
     */
    public void closedb()
    {
        // Clearing mInstance before closing makes the next getInstance open a new connection
        // instead of returning this closed one. A second call on the same object reaches close
        // again, because database itself is never reset.
        if (database != null)
        {
            mInstance = null;
            database.close();
        }
    }

    /**
     * 查询省
     * 
     * <p>
     * 
     * <p>
     * 
     * @return 返回集合
     */
    public List<ProvinceInfo> getByendProvince()
    {
        List<ProvinceInfo> provinceInfos = new ArrayList<ProvinceInfo>();
        try
        {
            // Rows are sorted by fir_letter and their columns are read by position, so the select
            // list must stay in the same order as getString indexes 0 to 2.
            Cursor cursor = database.rawQuery("select province_id,province_name,big_area from mem_province order by fir_letter asc", null);
            while (cursor.moveToNext())
            {
                ProvinceInfo provinceInfo = new ProvinceInfo();
                provinceInfo.setProvince_id(cursor.getString(0));
                provinceInfo.setProvince_name(cursor.getString(1));
                provinceInfo.setBig_area(cursor.getString(2));
                provinceInfos.add(provinceInfo);
            }
            cursor.close();
        }
        catch (Exception e)
        {
            // On any error the list holds the rows read before it failed, possibly none.
            e.printStackTrace();
        }
        return provinceInfos;
    }


    /**
     * 根据省id查询市
     * 
     * @param provinceid
     * @return
     */
    public List<CityInfo> getCitysByProvinceId(String provinceid)
    {
        List<CityInfo> cityInfos = new ArrayList<CityInfo>();
        try
        {
            // The province id is bound as a parameter; an id with no cities, or an unknown one,
            // yields an empty list.
            Cursor cursor = database.rawQuery("select city_id,city_name from mem_city where province_id = ? order by fir_letter asc", new String[] {provinceid});
            while (cursor.moveToNext())
            {
                CityInfo cityInfo = new CityInfo();
                cityInfo.setCity_id(cursor.getString(0));
                cityInfo.setCity_name(cursor.getString(1));
                cityInfos.add(cityInfo);
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return cityInfos;
    }

    /**
     * 根据市id查询 县
     * 
     * @param cityid
     * @return
     */
    public List<CountyInfo> getCountysByCityId(String cityid)
    {
        List<CountyInfo> countyInfos = new ArrayList<CountyInfo>();
        try
        {
            // Same shape as getCitysByProvinceId one level down: counties of the bound city id in
            // fir_letter order, empty when the id has none.
            Cursor cursor = database.rawQuery("select county_id,county_name from mem_county where city_id = ? order by fir_letter asc", new String[] {cityid});
            while (cursor.moveToNext())
            {
                CountyInfo countyInfo = new CountyInfo();
                countyInfo.setCounty_id(cursor.getString(0));
                countyInfo.setCounty_name(cursor.getString(1));
                countyInfos.add(countyInfo);
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return countyInfos;
    }

    /**
     * 获取省、市、县的名字和首字母（IS_BEYOND==1 : 开通， IS_DELETE == 0：生效）
     * 
     * @return
     */
    public List<Map<String, String>> getNameAndPinYin()
    {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        try
        {
            // 省
            Cursor cursorProvinces = database.rawQuery("select province_name , province_id , PinYin from mem_province where is_beyond = ? and is_delete = ? order by fir_letter ",
                new String[] {"1", "0"});

            // All three cursors are opened before any of them is read, each with the same two
            // filter values bound as the strings "1" and "0".
            Cursor cursorCities = database.rawQuery("select city_name , city_id , PinYin from mem_city where is_beyond = ? and is_delete = ? order by fir_letter ",
                new String[] {"1", "0"});

            Cursor cursorCounties = database.rawQuery("select county_name , county_id , PinYin from mem_county where is_beyond = ? and is_delete = ? order by fir_letter ",
                new String[] {"1", "0"});

            // The list holds all provinces first, then all cities, then all counties, each group
            // in fir_letter order. Every map has the same keys py, name and code, taken from the
            // PinYin, name and id columns, so a caller cannot tell the level of an entry from its
            // keys alone.
            while (cursorProvinces.moveToNext())
            {
                Map<String, String> map = new HashMap<String, String>();
                map.put("py", cursorProvinces.getString(2));
                map.put("name", cursorProvinces.getString(0));
                map.put("code", cursorProvinces.getString(1));
                list.add(map);
            }
            while (cursorCities.moveToNext())
            {
                Map<String, String> map = new HashMap<String, String>();
                map.put("py", cursorCities.getString(2));
                map.put("name", cursorCities.getString(0));
                map.put("code", cursorCities.getString(1));
                list.add(map);
            }
            while (cursorCounties.moveToNext())
            {
                Map<String, String> map = new HashMap<String, String>();
                map.put("py", cursorCounties.getString(2));
                map.put("name", cursorCounties.getString(0));
                map.put("code", cursorCounties.getString(1));
                list.add(map);
            }
            cursorProvinces.close();
            cursorCities.close();
            cursorCounties.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据区县id 返回该区县的市 和省
     * 
     * @param circleid 区县的id
     * @return {省，市，区县} String数组
     */
    public String[] returnCityAndProvince(String circleid)
    {
        String result[] = new String[3];
        try
        {
            // The innermost select finds the county's city_id and name, the middle one joins that
            // row to mem_city for the city name, and the outer one picks the province whose id
            // equals that city's province_id. Example: a county id under city X of province P
            // yields one row of P's name, X's name and the county name.
            Cursor cursor = database.rawQuery("select province_name,temp.city_name,temp.nn  from mem_province , "
                + "(select cc.city_id ,cc.county_name nn , city_name from mem_city mc ,"
                + "(select city_id  ,county_name from mem_county  where county_id = ?) cc where mc.city_id=cc. city_id)"
                + " temp where province_id = (select province_id from mem_city where city_id = temp.city_id)", new String[] {circleid});
            // If several rows come back, the last one fills the array; with no match, or when the
            // query fails, all three slots stay null.
            while (cursor.moveToNext())
            {
                result[0] = cursor.getString(0);
                result[1] = cursor.getString(1);
                result[2] = cursor.getString(2);
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取区县的市id，和省id，以及名字
     * 
     * <p>
     * 
     * <p>
     * 
     * @param id
     * @param state
     * @return Map<String,String>
     */
    public Map<String, String> returnParents(String id, String state)
    {
        try
        {
            // state selects the level of id. "city" returns only the parent province, "county"
            // returns both city and province, and any other value falls through to null. A null
            // state throws inside the try and also ends with null.
            if (state.equals("city"))
            {
                Cursor cursor = database.rawQuery("select province_name ,  province_id  from mem_province where province_id = (select province_id from mem_city where city_id =?)",
                    new String[] {id});
                // map stays null when no row matches, so an unknown id and a failed query look the
                // same to the caller.
                Map<String, String> map = null;
                while (cursor.moveToNext())
                {
                    map = new HashMap<String, String>();
                    map.put("province_id", cursor.getString(1));
                    map.put("province_name", cursor.getString(0));
                }
                cursor.close();
                return map;
            }
            else if (state.equals("county"))
            {
                // The subquery resolves the county to its city row, and the outer where clause
                // then picks the province of that city. The four columns are read back by position
                // into the map keys.
                Cursor cursor = database.rawQuery("select province_name ,  province_id,temp.city_name,temp.city_id  from mem_province , "
                    + "(select city_id ,city_name from mem_city where city_id=(select city_id from mem_county where county_id = ?)) temp "
                    + "where province_id = (select province_id from mem_city where city_id = temp.city_id)", new String[] {id});
                Map<String, String> map = null;
                while (cursor.moveToNext())
                {
                    map = new HashMap<String, String>();
                    map.put("province_id", cursor.getString(1));
                    map.put("province_name", cursor.getString(0));
                    map.put("city_id", cursor.getString(3));
                    map.put("city_name", cursor.getString(2));
                }
                cursor.close();
                return map;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 城市,拣选站 开通/关闭业务
     * 
     * <p>
     * 
     * <p>
     * 
     * @param ids 1,2,3
     */
    public void updataSerivce(String... ids)
    {
        try
        {
            // The reset and the new flags are committed together by this one transaction. Example:
            // ids ("a", "b") leaves is_beyond '1' only on county_id a and b and '0' on every other
            // row; calling with no ids clears every row.
            database.beginTransaction();
            try
            {
                database.execSQL("update mem_county set is_beyond = '0' ");
                for (int i = 0; i < ids.length; i++)
                {
                    // An id with no county row matches nothing and is passed over without error.
                    database.execSQL("update mem_county set is_beyond = '1' where county_id = ?", new String[] {ids[i]});
                }
                database.setTransactionSuccessful();
            }
            finally
            {
                database.endTransaction();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 全量县更新插入
     * 
     * <p>
     * 
     * <p>
     * 
     * @param comareList
     */
    public void reGetCounty(List<CountyInfo> comareList)
    {
        try
        {
            database.beginTransaction();
            try
            {
                // Every existing county row is removed first, so after the commit the table holds only
                // the rows written by this loop.
                database.delete("mem_county", "", new String[0]);
                for (CountyInfo countyInfo : comareList)
                {
                    // After the delete, the table holds only rows inserted earlier in this loop, so
                    // this lookup passes over a county id that appears twice in comareList and keeps
                    // its first entry. Example: ids a, b, a insert two rows, a then b.
                    List<String> inets = getCountyInfos(countyInfo.getCounty_id());
                    if (ListUtils.isEmpty(inets))
                    {
                        // Five values are bound from countyInfo; is_delete and pinyin are written as
                        // fixed literals rather than taken from the object.
                        database.execSQL("insert into mem_county (county_id,city_id,county_name,fir_letter,is_beyond,is_delete,pinyin) values (?,?,?,?,?,'','')",
                            new String[] {countyInfo.getCounty_id(), countyInfo.getCity_id(), countyInfo.getCounty_name(), countyInfo.getFir_letter(), countyInfo.getIs_beyond()});
                    }
                }
                database.setTransactionSuccessful();
            }
            finally
            {
                database.endTransaction();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 全量更新插入市
     * 
     * <p>
     * 
     * <p>
     * 
     * @param comareList
     */
    public void reGetCity(List<CityInfo> comareList)
    {
        try
        {
            database.beginTransaction();
            // Unlike reGetCounty there is no existence check, so every entry of comareList becomes
            // a row, repeated city ids included.
            database.delete("mem_city", "", new String[0]);
            for (CityInfo cityInfo : comareList)
            {
                database.execSQL("insert into mem_city (city_id,province_id,city_name,fir_letter,is_beyond,is_delete,pinyin) values (?,?,?,?,?,'','')", new String[] {cityInfo.getCity_id(),
                    cityInfo.getProvince_id(), cityInfo.getCity_name(), cityInfo.getFir_letter(), cityInfo.getIs_beyond()});
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 全量更新插入省
     * 
     * <p>
     * 
     * <p>
     * 
     * @param comareList 省数据列表
     */
    public void reGetProvince(List<ProvinceInfo> comareList)
    {
        try
        {
            database.beginTransaction();
            // 清除省表中原有的数据
            database.delete("mem_province", "", new String[0]);
            for (ProvinceInfo provinceInfo : comareList)
            {
                // The first letter comes from getF_letter, while mini_name, big_area, is_delete
                // and pinyin are fixed literals, so getByendProvince reads big_area back as that
                // literal for rows written here.
                database.execSQL(
                    "insert into mem_province(province_id, province_name,fir_letter,is_beyond,mini_name,big_area,is_delete,pinyin) values (?,?,?,?,'','','','')", new String[] {
                        provinceInfo.getProvince_id(), provinceInfo.getProvince_name(), provinceInfo.getF_letter(), provinceInfo.getIs_beyond()});
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /********************************
     * 增量更新
     ***********************************/
    /**
     * 增量更新县表数据
     * 
     * <p>
     * 
     * <p>
     * 
     * @param comareList
     */
    public void updateCounty(List<CountyInfo> comareList)
    {
        try
        {
            database.beginTransaction();
            try
            {
                // The existing ids are read once, inside the transaction. Ids inserted by this loop
                // are not added to stringList, so a county id repeated in comareList is inserted a
                // second time instead of being updated.
                List<String> stringList = getCountyInfos();
                // When CommonUtil.notNull rejects the id list, none of comareList is written, but the
                // transaction is still marked successful and ended.
                if (CommonUtil.notNull(stringList))
                {
                    for (CountyInfo item : comareList)
                    {
                        if (stringList.contains(item.getCounty_id()))
                        {
                            // Only name, city, open flag and first letter change; is_delete and pinyin
                            // keep their stored values.
                            ContentValues cv = new ContentValues();
                            cv.put("county_name", item.getCounty_name());
                            cv.put("city_id", item.getCity_id());
                            cv.put("is_beyond", item.getIs_beyond());
                            cv.put("fir_letter", item.getFir_letter());
                            database.update("mem_county", cv, "county_id = ?", new String[] {item.getCounty_id()});
                        }
                        else
                        {
                            database.execSQL(
                                "insert into mem_county (county_id,city_id,county_name,fir_letter,is_beyond,is_delete,pinyin) values (?,?,?,?,?,'','')",
                                new String[] {item.getCounty_id(), item.getCity_id(), item.getCounty_name(), item.getFir_letter(), item.getIs_beyond()});
                        }
                    }
                }
                database.setTransactionSuccessful();
            }
            finally
            {
                database.endTransaction();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增量更新市表数据
     * 
     * @param comareList
     */
    public void updateCity(List<CityInfo> comareList)
    {
        try
        {
            database.beginTransaction();
            try
            {
                // Same pattern as updateCounty for cities: existing ids are read once, before the
                // loop.
                List<String> stringList = getCityInfos();
                if (CommonUtil.notNull(stringList))
                {
                    for (CityInfo item : comareList)
                    {
                        // 已存在则更新，否则插入
                        if (stringList.contains(item.getCity_id()))
                        {
                            // province_id is part of the update, so an incremental update can move a
                            // city under another province.
                            ContentValues city = new ContentValues();
                            city.put("city_name", item.getCity_name());
                            city.put("province_id", item.getProvince_id());
                            city.put("is_beyond", item.getIs_beyond());
                            city.put("fir_letter", item.getFir_letter());
                            database.update("mem_city", city, "city_id = ?", new String[] {item.getCity_id()});
                        }
                        else
                        {
                            database.execSQL(
                                "insert into mem_city (city_id,province_id,city_name,fir_letter,is_beyond,is_delete,pinyin) values (?,?,?,?,?,'','')", new String[] {item.getCity_id(),
                                    item.getProvince_id(), item.getCity_name(), item.getFir_letter(), item.getIs_beyond()});
                        }
                    }
                }
                database.setTransactionSuccessful();
            }
            finally
            {
                database.endTransaction();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增量更新省表数据
     * 
     * <p>
     * @param comareList
     */
    public void updateProvince(List<ProvinceInfo> comareList)
    {
        // This method has no catch block, unlike updateCounty and updateCity, so a SQL error here
        // propagates to the caller.
        database.beginTransaction();
        try
        {
            List<String> stringList = getProvinceInfos();
            if (CommonUtil.notNull(stringList))
            {
                for (ProvinceInfo item : comareList)
                {
                    if (stringList.contains(item.getProvince_id()))
                    {
                        // Only name, open flag and first letter are rewritten; mini_name, big_area,
                        // is_delete and pinyin keep their stored values.
                        ContentValues cv = new ContentValues();
                        cv.put("province_name", item.getProvince_name());
                        cv.put("is_beyond", item.getIs_beyond());
                        cv.put("fir_letter", item.getF_letter());
                        database.update("mem_province", cv, "province_id = ?", new String[] {item.getProvince_id()});
                    }
                    else
                    {
                        database.execSQL(
                            "insert into mem_province(province_id, province_name,fir_letter,is_beyond,mini_name,big_area,is_delete,pinyin) values (?,?,?,?,'','','','')", new String[] {item.getProvince_id(),
                                item.getProvince_name(), item.getF_letter(), item.getIs_beyond()});
                    }
                }
            }
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    /**
     * Every province_id, in whatever order the query returns them; updateProvince uses this list
     * to decide between update and insert.
     */
    public List<String> getProvinceInfos()
    {
        List<String> provinceInfos = new ArrayList<String>();
        try
        {
            Cursor cursor = database.rawQuery("select province_id from mem_province", null);
            while (cursor.moveToNext())
            {
                provinceInfos.add(cursor.getString(cursor.getColumnIndex("PROVINCE_ID")));
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return provinceInfos;
    }

    /***
     * 查询全部省，按省id排序
     * 
     * @return
     */
    public List<ProvinceInfo> getProvinceInfo()
    {
        List<ProvinceInfo> provinceInfos = new ArrayList<ProvinceInfo>();
        // Sorted by province_id rather than by fir_letter as in getByendProvince. There is no try
        // block, so a query error reaches the caller.
        Cursor cursor = database.rawQuery("select province_id,province_name from mem_province order by province_id asc", null);
        while (cursor.moveToNext())
        {
            ProvinceInfo provinceInfo = new ProvinceInfo();
            provinceInfo.setProvince_id(cursor.getString(0));
            provinceInfo.setProvince_name(cursor.getString(1));
            provinceInfos.add(provinceInfo);
        }
        cursor.close();
        return provinceInfos;
    }

    public List<CityInfo> getCitysByProvinceIdOrder(String provinceid)
    {
        List<CityInfo> cityInfos = new ArrayList<CityInfo>();
        // Cities of one province ordered by city_id; a query error is not caught here.
        Cursor cursor = database.rawQuery("select city_id,city_name from mem_city where province_id = ?  order by city_id asc", new String[] {provinceid});
        while (cursor.moveToNext())
        {
            CityInfo cityInfo = new CityInfo();
            cityInfo.setCity_id(cursor.getString(0));
            cityInfo.setCity_name(cursor.getString(1));
            cityInfos.add(cityInfo);
        }
        cursor.close();
        return cityInfos;
    }

    public List<CountyInfo> getCountysByCityIdOrder(String cityid)
    {
        List<CountyInfo> countyInfos = new ArrayList<CountyInfo>();
        // Counties of one city ordered by county_id; a query error is not caught here.
        Cursor cursor = database.rawQuery("select county_id,county_name from mem_county where city_id = ? order by county_id asc", new String[] {cityid});
        while (cursor.moveToNext())
        {
            CountyInfo countyInfo = new CountyInfo();
            countyInfo.setCounty_id(cursor.getString(0));
            countyInfo.setCounty_name(cursor.getString(1));
            countyInfos.add(countyInfo);
        }
        cursor.close();
        return countyInfos;
    }

    /**
     * Every province name, one entry per row, with duplicates kept.
     */
    public List<String> getProvinceName()
    {
        List<String> provinceName = new ArrayList<String>();
        try
        {
            Cursor cursor = database.rawQuery("select province_name from mem_province", null);
            while (cursor.moveToNext())
            {
                provinceName.add(cursor.getString(cursor.getColumnIndex("PROVINCE_NAME")));
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return provinceName;
    }

    /**
     * Returns the names stored for one county_id, so an empty list means the id is absent;
     * reGetCounty relies on that as its existence test.
     */
    public List<String> getCountyInfos(String contityId)
    {
        List<String> cityInfos = new ArrayList<String>();
        try
        {
            Cursor cursor = database.rawQuery("select county_name from mem_county where county_id =?", new String[] {contityId});
            while (cursor.moveToNext())
            {
                cityInfos.add(cursor.getString(cursor.getColumnIndex("COUNTY_NAME")));
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return cityInfos;
    }

    /**
     * Every city_id in the table; updateCity checks incoming ids against this list.
     */
    public List<String> getCityInfos()
    {
        List<String> cityInfos = new ArrayList<String>();
        try
        {
            Cursor cursor = database.rawQuery("select city_id from mem_city", null);
            while (cursor.moveToNext())
            {
                cityInfos.add(cursor.getString(cursor.getColumnIndex("CITY_ID")));
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return cityInfos;
    }

    /**
     * Every city name, one entry per row, with duplicates kept.
     */
    public List<String> getCityName()
    {
        List<String> provinceName = new ArrayList<String>();
        try
        {
            Cursor cursor = database.rawQuery("select city_name from mem_city", null);
            while (cursor.moveToNext())
            {
                provinceName.add(cursor.getString(cursor.getColumnIndex("CITY_NAME")));
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return provinceName;
    }

    /**
     * Every county_id in the table; updateCounty checks incoming ids against this list.
     */
    public List<String> getCountyInfos()
    {
        List<String> stringList = new ArrayList<String>();
        try
        {
            Cursor cursor = database.rawQuery("select county_id from mem_county", null);
            while (cursor.moveToNext())
            {
                stringList.add(cursor.getString(cursor.getColumnIndex("COUNTY_ID")));
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return stringList;
    }
    /**
     * 
     * <p>
     * 通过省,市,县查询编码
     * 
     * <p>
     * 
     * @param sheng
     * @param city
     * @param qu
     * @return 省:市:县 编码
     */
    public String getCodes(String sheng, String city, String qu)
    {
        // These defaults are returned for any level that cannot be resolved, and each one is
        // replaced as soon as a matching row is read.
        String province_id = "31";
        String city_id = "01";
        String dis_id = "18";

        String sql1;
        String sql2;
        String sql3;

        try
        {

            sql1 = "select province_name,province_id from mem_province where province_name=?";
            Cursor cursor1 = database.rawQuery(sql1, new String[] {sheng});
            // Every province row with the given name is visited, so province_id takes the id of
            // the last such row, even when no city or county under it matches.
            while (cursor1.moveToNext())
            {
                province_id = cursor1.getString(1);

                sql2 = "select city_name,city_id,province_id from mem_city where province_id=?";

                Cursor cursor2 = database.rawQuery(sql2, new String[] {province_id});
                while (cursor2.moveToNext())
                {
                    // city_id is overwritten for every city row before the name test, so if no row
                    // matches it ends as the id of the last city read for that province.
                    city_id = cursor2.getString(1);
                    String cityName = cursor2.getString(0);
                    // A city row matches when its name equals the requested city or is one of the
                    // listed names. In a province whose city rows include one of those names, the
                    // first such row read is taken whatever city was asked for.
                    if (city.equals(cityName) || "(沪)市辖区".equals(cityName) || "上海市".equals(cityName) || "(京)市辖区".equals(cityName) || "北京市".equals(cityName)
                        || "(津)市辖区".equals(cityName) || "天津市".equals(cityName) || "(渝)市辖区".equals(cityName) || "重庆市".equals(cityName) || "(渝)县".equals(cityName)
                        || "香港特区".equals(cityName) || "澳门特区".equals(cityName))
                    {
                        sql3 = "select county_name,county_id,city_id from mem_county where city_id=? and county_name=?";

                        // The county is looked up by name within the matched city. If none
                        // matches, dis_id keeps its default while province_id and city_id are
                        // already resolved.
                        Cursor cursor3 = database.rawQuery(sql3, new String[] {city_id, qu});
                        while (cursor3.moveToNext())
                        {
                            dis_id = cursor3.getString(1);
                            cursor1.close();
                            cursor2.close();
                            cursor3.close();
                            break;
                        }
                        cursor3.close();
                        // Scanning of cities stops at the first matching row, whether or not a
                        // county was found under it.
                        break;
                    }
                }
                cursor2.close();
            }
            cursor1.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Joined with colons so that getCode can split the result back into three parts. Example:
        // a resolved province p and city c with no county match give p, c and the county default
        // joined as p:c:default.
        return province_id + ":" + city_id + ":" + dis_id;
    }
    /**
     * 
     * <p>
     * 将传入的字符串地址分割为 省,市,县, 然后进行查询 ,返回编码
     * 
     * <p>
     * 
     * @param diZhi
     * @return String[]
     */
    public String[] getCode(String diZhi)
    {

        String addrStr = diZhi;
        // The defaults are returned unchanged when the address has no separator or when any step
        // throws.
        String result[] = {"31", "01", "18"};
        try
        {
            // 空格
            addrStr = addrStr.trim();
            // Runs of whitespace become one comma, then runs of full-width commas and of ASCII
            // commas collapse to one comma each. Example: " A  B，，C " trims to "A  B，，C", becomes
            // "A,B，，C", then "A,B,C".
            addrStr = addrStr.replaceAll("[\\s]+", ",");
            // 中文逗号
            addrStr = addrStr.replaceAll("[，]+", ",");
            // 英文逗号
            addrStr = addrStr.replaceAll("[,]+", ",");

            // An address with no separator at all, such as a single name, skips the lookup and
            // keeps the defaults.
            if (addrStr.contains(","))
            {
                // split drops trailing empty strings, so "A," gives one part and takes the
                // single-part branch, and any parts after the third are ignored.
                String[] parts = addrStr.split(",");
                if (3 <= parts.length)
                {
                    result = getCodes(parts[0], parts[1], parts[2]).split(":");
                }
                else if (2 == parts.length)
                {
                    // Missing names are filled with the same literals used as the defaults, and
                    // getCodes then tries to match them as names.
                    result = getCodes(parts[0], parts[1], "18").split(":");
                }
                else if (1 == parts.length)
                {
                    result = getCodes(parts[0], "01", "18").split(":");
                }

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取城市code
     * 
     * @param cityName
     * @return
     */
    public String getCityCode(String cityName)
    {
        // Returned when no city has exactly this name or the query fails.
        String cityCode = "110010";
        try
        {
            String sqlCity = "select city_name,city_id from mem_city where city_name = ?";
            String sqlCity_id = "city_id";
            Cursor cursor = database.rawQuery(sqlCity, new String[] {cityName});
            while (cursor.moveToNext())
            {
                // The name is compared again in Java, and the first equal row's city_id is taken,
                // so a duplicated city name resolves to whichever row the query returns first.
                if (cityName.equals(cursor.getString(0)))
                {
                    cityCode = cursor.getString(cursor.getColumnIndex(sqlCity_id));
                    break;
                }
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return cityCode;

    }
    /**
     * 获取省code
     * 
     * @param provinceName
     * @return
     */
    public String getProvinceCode(String provinceName)
    {
        // Returned when no province has exactly this name or the query fails; the lookup then
        // works like getCityCode on mem_province.
        String provinceCode = "110000";
        try
        {
            String sqlProvince = "select province_name,province_id from mem_province where province_name = ?";
            String sqlprovince_id = "province_id";
            Cursor cursor = database.rawQuery(sqlProvince, new String[] {provinceName});
            while (cursor.moveToNext())
            {
                if (provinceName.equals(cursor.getString(0)))
                {
                    provinceCode = cursor.getString(cursor.getColumnIndex(sqlprovince_id));
                    break;

                }
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return provinceCode;

    }

    public String getAreaCode(String areaName)
    {
        String areaCode = "110001";
        Cursor cursor = null;
        // Column list the create-if-missing statement gives mem_county; it covers every column the
        // county queries in this class read.
        String createTable = "CREATE TABLE IF NOT EXISTS \"mem_county\" (\n" + "\"COUNTY_ID\"  TEXT,\n" + "\"COUNTY_NAME\"  TEXT,\n"
            + "\"CITY_ID\"  TEXT,\n" + "\"IS_BEYOND\"  TEXT,\n" + "\"FIR_LETTER\"  TEXT,\n" + "\"is_delete\"  TEXT,\n" + "\"PinYin\"  TEXT\n" + ");\n";
        try
        {
            database.execSQL(createTable);
            String sqlArea = "select county_name,county_id from mem_county where county_name = ?";
            String sqlAreatId = "county_id";
            cursor = database.rawQuery(sqlArea, new String[] {areaName});
            while (cursor.moveToNext())
            {
                if (areaName.equals(cursor.getString(0)))
                {
                    areaCode = cursor.getString(cursor.getColumnIndex(sqlAreatId));
                    break;

                }
            }
        }
        catch (Exception e)
        {
            // An error only shows a debug toast; the default code is still returned, and a cursor
            // already opened is closed below.
            UIUtils.showToastDebug(e.toString() + "mem_county表未创建");
        }
        // Closing after the try covers both the normal path and a failure that happens after the
        // query has returned a cursor.
        if (cursor != null)
        {
            cursor.close();
        }

        return areaCode;

    }
    /**
     * 根据县名查询，每项为：县名 县id 市id
     * 
     * @param caAdCode
     * @return
     */
    public List<String> getCityCodeFromCounty(String caAdCode)
    {

        List<String> list = new ArrayList<String>();

        // Matches on county_name. Each matching row becomes "name id city_id" separated by single
        // spaces, so a name shared by two counties gives two entries, and no match gives an empty
        // list.
        final String sql = "select county_name,county_id,city_id from mem_county where county_name= ?";

        Cursor cursor = null;

        try
        {
            cursor = database.rawQuery(sql, new String[] {caAdCode});

            while (cursor.moveToNext())
            {
                list.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2));
            }

        }
        catch (Exception e)
        {
            UIUtils.showToastDebug(e.toString() + "mem_county表未创建");
        }

        if (cursor != null)
        {
            cursor.close();
        }

        return list;
    }

    /**
     * Returns the first name found for the province id, or an empty string when no row matches or
     * the query fails.
     */
    public String getProvince(String province_id)
    {

        List<String> provinceName = new ArrayList<String>();
        try
        {
            Cursor cursor = database.rawQuery("select province_name from mem_province where province_id = ?", new String[] {province_id});
            while (cursor.moveToNext())
            {
                provinceName.add(cursor.getString(cursor.getColumnIndex("province_name")));
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        if (ListUtils.isEmpty(provinceName))
        {
            return "";
        }
        return provinceName.get(0);
    }

    /**
     * 根据市id在城市表中获取名字
     * 
     * @param city_id
     * @return
     */
    public String getCity(String city_id)
    {
        // Returns the first city name for the id; both no match and a failed query give an empty
        // string.
        List<String> provinceName = new ArrayList<String>();
        try
        {
            Cursor cursor = database.rawQuery("select city_name from mem_city where city_id = ?", new String[] {city_id});
            while (cursor.moveToNext())
            {
                provinceName.add(cursor.getString(cursor.getColumnIndex("city_name")));
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        if (ListUtils.isEmpty(provinceName))
        {
            return "";
        }
        return provinceName.get(0);
    }

    /**
     * 
     * 根据区id在区表中获取区名
     * 
     * <p>
     * 
     * @param area_id
     * @return String
     */
    public String getArea(String area_id)
    {

        // Returns the first county name for the id; both no match and a failed query give an empty
        // string.
        List<String> provinceName = new ArrayList<String>();
        try
        {
            Cursor cursor = database.rawQuery("select county_name from mem_county where county_id = ?", new String[] {area_id});
            while (cursor.moveToNext())
            {
                provinceName.add(cursor.getString(cursor.getColumnIndex("county_name")));
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        if (ListUtils.isEmpty(provinceName))
        {
            return "";
        }
        return provinceName.get(0);
    }
}
