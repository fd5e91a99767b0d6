/*
 * Splits one free-text contact address into name, phone, province, city, area and leftover detail,
 * and returns them as an AddressForm. analysis cleans the text, takes the first long digit run as
 * the phone, then picks one of three paths by where the phone sits: text on both sides, text only
 * before it, or anything else. Each path runs the regex extractors getProvince, getCity and
 * getArea, calls completeRegions to fill gaps from AddressDatabase, and ends in buildResult. The
 * parts live in instance fields that the extractors and completeRegions write as side effects, so
 * an instance holds its latest result until the next analysis.
 */
package com.prisalin.ralvodex.common.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.prisalin.ralvodex.common.db.AddressDatabase;
import com.prisalin.ralvodex.function.address.model.AddressForm;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 地址解析类
 */
public class AddressParser {

	/**
	 * Applied at the start of analysis to delete every character outside this class, so spaces and
	 * punctuation are gone before the phone search and the place-name regexes run.
	 */
	private String invalidCharRegex = "[^_()（）##-[0-9][a-zA-Z]\\u4e00-\\u9fa5]";
	
	/**
	 * find returns the first such run and the greedy quantifier keeps all of it, so in
	 * "ab1380000x99" the phone is "1380000".
	 */
	private String phoneRegex = "\\d{6,}";    //电话匹配正则表达式  6位数字以上
	
	/**
	 * Lazy and unanchored, so any text before the province stays in the match: "张三广东省深圳市" yields
	 * "张三广东省", which is why analysis then looks for a database name inside it.
	 */
	private String provinceRegex = ".+?(省|自治区|特别行政区)"; //省份匹配正则表达式
	
	/**
	 * Stops at the first 市, 自治州, 县 or 盟: "深圳市南山区" gives "深圳市".
	 */
	private String cityRegex = ".+?(市|自治州|县|盟)";  //城市匹配正则表达式 
	
	/**
	 * Lists 市 as well, so a remainder still starting with a city name is cut at that 市 rather than
	 * at a later 区.
	 */
	private String areaRegex = ".+?(市|乡|区|县|自治县|镇)"; //区县级匹配正则表达式
	
	/**
	 * 电话 联系人姓名 省 市/直辖市 区/县
	 */
	private String phone = "";
	/**
	 * These fields are written by analysis and the extractors and read by completeRegions and
	 * buildResult; analysis resets only phone up front, and each path overwrites the rest.
	 */
	private String name = "";
	private String province = "";
	private String city = "";
	private String area = "";

	/** 地址匹配结果的剩余信息*/
	private String detail = "";

	/**
	 * Shared instance from AddressDatabase.getInstance, used for name and code lookups.
	 */
	private AddressDatabase dbHelper;

	public AddressParser(Context context){
		dbHelper = AddressDatabase.getInstance(context);
	}


    /**
     * 对输入地址进行分析
     * 主入口
     */
    public AddressForm analysis(String content) {
        // Cleared first because which path runs depends on whether this call found a phone.
        phone = "";

        // 排除无效干扰字符,只保留电话、中英文、数字、下划线，　“()”和连接符划杆“-”
        String regex2 = invalidCharRegex;
        Pattern p2 = Pattern.compile(regex2);
        Matcher m2 = p2.matcher(content);
        content = m2.replaceAll("");//把所有含有不是中文、英文、数字、下划线"()"和连接符划杆"-"的字符去掉
        
        //先判断是否有电话号码，电话号码（6位数字以上）
        Pattern p = Pattern.compile(phoneRegex);
        Matcher m = p.matcher(content);
        m.reset();
        if (m.find()) {
            phone = m.group(0);
        }

        // Without a phone this stays a two-slot array of nulls, which the length test below treats
        // as two parts, leaving both sides null.
        String[] nameAddress = new String[2];
        if (CommonUtils2.notNull(phone)) {
            // String.split drops trailing empty parts: a phone at the end gives one part, a phone
            // at the start gives an empty first part, and content that is only the phone gives
            // zero parts, reaching the final else.
            nameAddress = content.split(phone); //以电话号码作为分割点，把地址分割成两部分
        }
        String addressInfo = "";
        String name_city = "";
        String province_cityArea;
        if (nameAddress.length>1) {
            name_city = nameAddress[0];
            province_cityArea = nameAddress[1];
        }
        else if (nameAddress.length ==1) {
           addressInfo = nameAddress[0];
           province_cityArea = "";
        }else{
           province_cityArea = "";
        }
        
        String city_area  = "";
        // First path: runs when the text on both sides of the phone passes notNull.
        if(CommonUtils2.notNull(name_city) && CommonUtils2.notNull(province_cityArea)){
            // Strips the municipality marker text so it does not count toward the length compared
            // next.
            province_cityArea = deleteCountyChars(province_cityArea);
            //姓名太长的处理：较短的部分作为姓名，较长的部分作为地址
            if (name_city.length() > province_cityArea.length()) {
                name = province_cityArea;
                city_area = name_city;
            } else {
                name = name_city;
                city_area = province_cityArea;
            }
            // 先提取省份
            province = getProvince(city_area);
            //移除省份之后的字符串
            String city_areaDetail = city_area.replace(province, "");
            //更新城市
            city = getCity(city_areaDetail);
            //移除城市后的字符串
            String areaDetail = city_areaDetail.replace(city, "");
            //更新区域
            area = getArea(areaDetail);
            // Runs before detail is cut, so detail is removed using the area name completeRegions
            // may have replaced.
            completeRegions();
            //移除区域后的字符串
            detail  = areaDetail.replace(area, "");

            //直辖市从去除拼接字后的内容中重新提取区域
            if (city.contains("上海") || city.contains("北京") || city.contains("重庆") || city.contains("天津")) {
                // Assumes city_area starts with the three-character municipality name:
                // "上海市浦东新区张江路" gives area "浦东新区" and detail "张江路".
                area = getArea(city_area.substring(3));
                detail = city_area.substring(3 + area.length());
            }
            
            //天津市特殊处理
            if (StringUtils2.equals(city, "天津市") && StringUtils2.equals(area, "蓟州区")) {
                  // Only the exact pair 天津市 and 蓟州区 is rewritten, after completion, so the
                  // database lookups above still see the original names.
                  city = "(津)县";
                  area = "蓟县";
            }
            return buildResult();
        }
        
        // Second path: addressInfo holds the text before a trailing phone; it is skipped when
        // content starts with an 11-character phone. Both positions stay 0 unless a database name
        // is found after the start of a match.
        int provincePosition = 0;
        int cityPosition = 0;
        /* 电话在末尾时，解析电话前的内容 */
        if (CommonUtils2.notNull(addressInfo) && !(content.length() >= 11 && content.substring(0,11).equals(phone))) {
            
            //先提取省份
            province = getProvince(addressInfo);
            // The first list entry contained in the regex match wins, so list order decides
            // between overlapping names.
            List<String> provinces = dbHelper.getProvinceName();
            int numOfProvince = provinces.size();
            String provinceIpt = "";
            for (int i = 0; i < numOfProvince; i++) {
                if (province.contains(provinces.get(i))) {
                    provincePosition = province.indexOf(provinces.get(i));
                    provinceIpt = provinces.get(i);
                    break;
                }
            }

            /* 省份名称前的内容作为姓名 */
            if (provincePosition > 0) {
                // Match "张三广东省" with a listed name at index 2 gives name "张三", and province is cut
                // down to the listed name.
                name = province.substring(0,provincePosition);
                province = provinceIpt;
            }
            else
                name = "";
            
            //移除姓名和省份后的剩余字符串
            String city_areaDetail = addressInfo.replace(name, "").replace(province,"");
            
            // 提取城市信息
            city = getCity(city_areaDetail);
            
            String cityIpt = "";

            // Municipalities skip the database and take the first full name present; a city
            // holding only the short name leaves cityIpt empty and cityPosition 0.
            if (city.contains("上海") || city.contains("北京")|| city.contains("重庆")|| city.contains("天津")) {
                if (city.contains("上海市")) {
                    cityPosition = city.indexOf("上海市");
                    cityIpt = "上海市";
                } else if (city.contains("北京市")) {
                    cityPosition = city.indexOf("北京市");
                    cityIpt = "北京市";
                } else if (city.contains("重庆市")) {
                    cityPosition = city.indexOf("重庆市");
                    cityIpt = "重庆市";
                } else if (city.contains("天津市")) {
                    cityPosition = city.indexOf("天津市");
                    cityIpt = "天津市";
                } 
            } else {
                List<String> citys = dbHelper.getCityName();
                int numOfCity = citys.size();
                for (int i = 0; i < numOfCity; i++) {
                    if (city.contains(citys.get(i))) {
                        cityPosition = city.indexOf(citys.get(i));
                        cityIpt = citys.get(i);
                        break;
                    }
                }
            }

            // Text before the city name becomes the name only if the province step found none. An
            // empty name leaves the later replace calls without effect, since an empty target
            // replaced by an empty string inserts nothing.
            if (cityPosition > 0) {
                if (name.equals("")) {
                    name = city.substring(0,cityPosition);
                }
                city = cityIpt;
            }
            else if (name.length() > 0) {
            	LogUtils2.d(name);
            }else
                name = "";

            //剩余字符串更新
            String areaDetail = city_areaDetail.replace(name, "").replace(city, "");
            // 提取区信息
            area = getArea(areaDetail);
            completeRegions();
            //检索结果的剩余详细信息
            detail = areaDetail.replace(area, "");
            
            if(StringUtils2.equals(city, "天津市") && StringUtils2.equals(area, "蓟州区") ) {
            	city = "(津)县";
            	area = "蓟县";
            }
            
            return buildResult();
        }
        
        // 排除电话，剩下的是地址信息
        {
            // Third path: the whole text minus the phone is parsed the same way as the second
            // path; with an empty phone, replace leaves the text unchanged.
            String addressText = content.replace(phone, "");

            //定义用于截取的相关字符串
            String areaDetail = ""; //限制检索范围的详细信息
            String cityDetail = ""; //可能含有区域信息的剩余字符串
            
            // 先提取省份
            province = getProvince(addressText);
            List<String> provinces = dbHelper.getProvinceName();
            int numOfProvince = provinces.size();
            String provinceIpt = "";
            for (int i = 0; i < numOfProvince; i++) {
                if (province.contains(provinces.get(i))) {
                    provincePosition = province.indexOf(provinces.get(i));
                    provinceIpt = provinces.get(i);
                    break;
                }
            }

            /* 省份名称前的内容作为姓名 */
            if (provincePosition > 0) {
                name = province.substring(0,provincePosition);
                province = provinceIpt;
            }
            else
                name = "";
            
            //移除姓名和省份后的剩余字符串
            cityDetail = addressText.replace(name, "").replace(province,"");
            
            // 提取城市信息
            city = getCity(cityDetail);
            
            //获取处理后的字符串分析结果
            String collectCity = "";

            if (city.contains("上海") || city.contains("北京")|| city.contains("重庆")|| city.contains("天津")) {
                if (city.contains("上海市")) {
                    cityPosition = city.indexOf("上海市");
                    collectCity = "上海市";
                } else if (city.contains("北京市")) {
                    cityPosition = city.indexOf("北京市");
                    collectCity = "北京市";
                } else if (city.contains("重庆市")) {
                    cityPosition = city.indexOf("重庆市");
                    collectCity = "重庆市";
                } else if (city.contains("天津市")) {
                    cityPosition = city.indexOf("天津市");
                    collectCity = "天津市";
                } 
            } else {
                List<String> citys = dbHelper.getCityName();
                int numOfCity = citys.size();
                for (int i = 0; i < numOfCity; i++) {
                    if (city.contains(citys.get(i))) {
                        cityPosition = city.indexOf(citys.get(i));
                        collectCity = citys.get(i);
                        break;
                    }
                }
            }

            if (cityPosition > 0) {
                if (name.equals("")) {
                    name = city.substring(0,cityPosition);
                }
                city = collectCity;
            }
            else if (name.length() > 0) {
            	LogUtils2.d(name);
            }else
                name = "";

            //去除姓名和城市之后的剩余字符串
            areaDetail = cityDetail.replace(name, "").replace(city, "");
            
            // 提取区信息
            area = getArea(areaDetail);
            completeRegions();
            //检索结果的剩余详细信息
            detail = areaDetail.replace(area, "");
            
          //天津市特殊处理
            if (StringUtils2.equals(city, "天津市") && StringUtils2.equals(area, "蓟州区")) {
                  city = "(津)县";
                  area = "蓟县";
            }
        	return buildResult();
        }
    }

    /**
     * 删除县城拼接字
     * @param city_area
     */
    private String deleteCountyChars(String city_area) {
        // Each marker found is removed from the original input, not from the previous result, so
        // with two markers only the last removal survives.
        String words[] = {"(沪)市辖区", "(京)市辖区", "(渝)市辖区", "(津)市辖区","(渝)县"};
        String be = "";
        //字符串长度
        int maxLength = 1;
        //遍历直辖市的拼接字
        for (String word : words) {
            if (city_area.contains(word)){
                be = city_area.replace(word, "");
            }
        }
        // No marker found leaves be empty, and removing a marker that was the whole input also
        // empties it; either way the input is returned unchanged.
        if (be.length() < maxLength) {
            be = city_area;
        }
        return be;
    }
    
    /**
     * 地址正确性判断
     * 
     * @param context
     * @param province
     * @param city
     * @param area
     */
    public static boolean isAddressCorrect(Context context, String province,
            String city, String area) {
        boolean bl = false;
        // getCodes gives a colon-separated code string for the three names; an empty result, or
        // one that does not split into exactly three parts, gives false.
        String code = AddressDatabase.getInstance(context).getCodes(province,city,area);
        if (!StringUtils2.isEmpty(code)){
            String codes[] = code.split("\\:");
            
            if (3 == codes.length) {
                // True only when none of the three parts equals the value listed for its position.
                if (StringUtils2.equals("31", codes[0])
                        || StringUtils2.equals("01", codes[1])
                        || StringUtils2.equals("18", codes[2])) {
                    bl = false;
                } else {
                    bl = true;
                }
            }
        }
        
        return bl;
    }
    
    /**
     * 构造返回AdderssForm
     */
    @NonNull
    private AddressForm buildResult() {
        // Each field that fails notNull is sent as an empty string; detail is copied as it stands.
        AddressForm af = new AddressForm();
        if (CommonUtils2.notNull(name))
            af.setName(name);
        else
            af.setName("");
        if (CommonUtils2.notNull(phone))
            af.setPhone(phone);
        else
            af.setPhone("");
        if (CommonUtils2.notNull(province))
            af.setProvince(province);
        else
            af.setProvince("");
        if (CommonUtils2.notNull(city))
            af.setCity(city);
        else
            af.setCity("");
        if (CommonUtils2.notNull(area))
            af.setArea(area);
        else
            af.setArea("");
        
        af.setDetail(detail);
        return af;
    }

    /**
     * 获取省份
     * @param content
     * @return 省份
     */
    public String getProvince(String content) {
        // Also writes the match into the province field, and compiles the pattern on every call.
        Pattern p3 = Pattern.compile(provinceRegex);
        Matcher m3 = p3.matcher(content);
        m3.reset();
        if (m3.find()) {
            province = m3.group();
        }else{
            province = "";
        }

        return province;
    }

    /**
     * 获取城市   若找不到城市(县)则返回空字符串
     * @param city_areaDetail
     */
    public String getCity(String city_areaDetail) {
        Pattern p4 = Pattern.compile(cityRegex);
        Matcher m4 = p4.matcher(city_areaDetail);
        m4.reset();
        if (m4.find()) {
        	// Also sets the city field, so calling it from outside analysis changes the parser
        	// state.
        	return this.city = m4.group();
        } else {
            city = "";
        }
        return city;
    }

    /**
     * 获取区域
     * @param areaDetail
     */
    public String getArea(String areaDetail) {
        Pattern p5 = Pattern.compile(areaRegex);
        Matcher m5 = p5.matcher(areaDetail);
        m5.reset();
        if (m5.find()) {
        	// Also sets the area field.
        	return this.area = m5.group();
        } else {
        	area = "";
        }
        return area;
    }

    /**
     * 根据已有的省市区 获取剩下的信息
     * 1）省 存在，市 存在，区或县 不存在
     * 2）省 不存在，市 不存在，区或县 存在
     * 3）市 存在，省 不存在
     */
    private void completeRegions() {
        /**
         * 1）省 不存在，市 存在
         */
        if (!CommonUtils2.notNull(province) && CommonUtils2.notNull(city)) {
            // Municipalities set both names to the full municipality name; any other city gets its
            // province from the first two characters of its city code plus "0000".
            if (city.contains("上海") || city.contains("北京") || city.contains("重庆") || city.contains("天津")) {
                if (city.contains("上海市")) {
                    city = "上海市";
                    province = "上海市";
                } else if (city.contains("北京市")) {
                    city = "北京市";
                    province = "北京市";
                } else if (city.contains("重庆市")) {
                    city = "重庆市";
                    province = "重庆市";
                } else if (city.contains("天津市")) {
                    city = "天津市";
                    province = "天津市";
                } else { // 若均未包含，则采取北京作为解析地址
                    city = "北京市";
                    province = "北京市";
                }

            } else {
                String codes = dbHelper.getCityCode(city);
                // A city code "123456" gives the province code "120000".
                String code = codes.substring(0, 2);
                code += "0000";
                this.province = dbHelper.getProvince(code);
            }
        }
        
        /**
         * 2）省 不存在，市 不存在，区或县 存在
         */
        if (!CommonUtils2.notNull(province) && !CommonUtils2.notNull(city) && CommonUtils2.notNull(area)) {
            // Province is derived from the area code in the same way and city is cleared.
            String codes = dbHelper.getAreaCode(area);
            String code = codes.substring(0, 2);
            code += "0000";
            this.province = dbHelper.getProvince(code);
            this.city = "";    //详细信息后续输入
        }
        
        /**
         * 3）省 存在，市 不存在，区或县 存在
         */
        if (CommonUtils2.notNull(province) && !CommonUtils2.notNull(city) && CommonUtils2.notNull(area)) {
            // The province already found is replaced by the one derived from the area code, and
            // city is cleared.
            String codes = dbHelper.getAreaCode(area);
            String code = codes.substring(0, 2);
            code += "0000";
            this.province = dbHelper.getProvince(code);
            this.city = "";    //详细信息后续输入
        }
        

        /**
         * 4）省 不存在，市 不存在，区或县 不存在
         */
        if (!CommonUtils2.notNull(province) && !CommonUtils2.notNull(city) && !CommonUtils2.notNull(area)) {
            this.province = "";
            this.city = "";  
            this.area = "";    
        }
        /**
         * 已知省和市，补充区和县
         */
        if (CommonUtils2.notNull(province) && CommonUtils2.notNull(city)) {
            if (!CommonUtils2.notNull(area)) {
                // Each row splits on spaces into area name, a code whose first two characters give
                // the province, and a value passed to getCity; every row overwrites all three
                // fields, so the last row decides.
                List<String> cityCodeIpt = dbHelper.getCityCodeFromCounty(city);
                if(!ListUtils2.isEmpty(cityCodeIpt)){
                    int cityCodeIptSize = cityCodeIpt.size();
                    for (int ii = 0; ii < cityCodeIptSize; ii++) {
                        String ss[] = cityCodeIpt.get(ii).split(" ");
                        String tmpCity = dbHelper.getCity(ss[2]);
                        String tmp = ss[1].substring(0, 2);
                        province = dbHelper.getProvince(tmp + "0000");
                        city = tmpCity;
                        area = ss[0];
                    }
                }
            } else {
                // Only rows whose city equals the current city are applied, the last such row
                // winning; with no match the fields stay unchanged.
                List<String> cityCodeIpt2 = dbHelper.getCityCodeFromCounty(area);
                if(!ListUtils2.isEmpty(cityCodeIpt2)){
                    int cityCodeIptSize = cityCodeIpt2.size();
                    for (int ii = 0; ii < cityCodeIptSize; ii++) {
                        String ss[] = cityCodeIpt2.get(ii).split(" ");
                        String tmpCity = dbHelper.getCity(ss[2]);
                        if (StringUtils2.equals(city, tmpCity)) {
                            String tmp = ss[1].substring(0, 2); 
                            province = dbHelper.getProvince(tmp + "0000");
                            city = tmpCity;
                            area = ss[0];
                        }
                    }
                }
            }
        }
    }
}
