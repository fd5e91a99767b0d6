/*
 * Splits a free-text recipient string into name, phone, province, city, area and detail, and
 * returns them as an AddressBean. analysis first strips unwanted characters. It then takes the
 * first run of six or more digits as the phone and splits the text around it. Province, city and
 * area are peeled off with lazy suffix regexes and DBOperate name lists, and Judge_the_address
 * fills or corrects missing levels from database region codes. The parse state lives in instance
 * fields that getProvince, getCity, getArea and Judge_the_address all read and overwrite, so each
 * step depends on the values left by the ones before it.
 */
package com.prisalin.ralvodex.common.utils;

import android.content.Context;

import com.prisalin.ralvodex.common.db.DBOperate;
import com.prisalin.ralvodex.function.address.bean.AddressBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p> 工具类 </p>
 */
public class IntelligenceUtils {

    /**
     * Character class of what survives cleanup; every character outside it is deleted before the
     * phone search.
     */
    private String Special_symbo = "[^_()（）##-[0-9][a-zA-Z]\\u4e00-\\u9fa5]";
    private String Phone = "\\d{6,}";
    /**
     * The lazy patterns stop at the first suffix, so for 江苏省南京市 Province yields 江苏省. Any text
     * before the province, such as a name, is part of the match.
     */
    private String Province = ".+?(省|自治区|特别行政区)";
    private String City = ".+?(市|自治州|县|盟)";
    /**
     * Area also accepts 市, so callers strip province and city from the text before calling
     * getArea.
     */
    private String Area = ".+?(市|乡|区|县|自治县|镇)";

    //解析过程中所需变量
    private DBOperate dao ;
    /**
     * Per-parse results. analysis resets phone at the start and reassigns the others in whichever
     * branch it takes, and getAddressBean reads them at the end.
     */
    private String phone = "";
    private String name = "";
    private String province = "";
    private String city = "";
    private String area = "";
    private String detail = "";

    public IntelligenceUtils(Context context){
        dao = DBOperate.getInstance(context);
    }

    /**
     * 解析地址字符串
     *
     * @param addressStr
     * @return
     */
    public AddressBean analysis(String addressStr) {
        // Phone is cleared because the split and the branch choice below test it, and otherwise it
        // would still hold the previous call's value.
        phone = "";
        String str = Pattern.compile(Special_symbo).matcher(addressStr).replaceAll("") ;
        Pattern phonePattern = Pattern.compile(Phone);
        Matcher phoneMatcher = phonePattern.matcher(str);
        phoneMatcher.reset();
        // Only the first match counts; in 张三13800000000上海市 the phone is 13800000000.
        if (phoneMatcher.find()) {
            phone = phoneMatcher.group(0);
        }
        //截取手机号码前分割字符串
        String[] addressStr_2;
        String str2;
        String str3;
        String str4;
        // split treats phone as a regex, which matches literally because it is all digits. split
        // drops trailing empty pieces, so a phone at the very end gives a single element. Without
        // a phone, a two-element array of nulls is used.
        if(CommonUtil.notNull(phone)){
            addressStr_2 = str.split(phone) ;
        }else{
            addressStr_2 = new String[2] ;
        }
        // Two or more pieces means there is text before and after the phone, and pieces past the
        // second are ignored. One piece means the phone ended the string.
        if (addressStr_2.length > 1) {
            str2 = addressStr_2[0];
            str3 = addressStr_2[1];
            str4 = "";
        } else if (addressStr_2.length == 1) {
            str4 = addressStr_2[0];
            str2 = str3 = "";
        } else {
            str2 = str3 = str4 = "";
        }
        //判断号码站在姓名或地址的右边还是左边,字符串更短则号码属于那边
        if (CommonUtil.notNull(str2) && CommonUtil.notNull(str3)) {
            // Municipality markers are removed from the trailing side before its length is
            // compared.
            String strname = removeSpecialString(str3);
            if(str2.length() > strname.length()){
                name = strname ;
            }else{
                name = str2 ;
                str2 = strname ;
            }
            String address = str2 ;
            // Each getter also writes its own field. Province and then city are removed from str2
            // so that the next lazy match starts in the right place.
            province = getProvince(str2);
            str2 = str2.replace(province, "");
            city = getCity(str2);
            str2 = str2.replace(city, "");
            area = getArea(str2);
            //处理特殊情况
            Judge_the_address();
            // Judge_the_address runs just before this, so detail has the corrected area removed
            // rather than the raw match.
            detail = str2.replace(area, "");
            // For the four municipalities, the area is taken again from the address text, starting
            // after its first three characters.
            if(city.contains("上海") || city.contains("北京") || city.contains("重庆") || city.contains("天津")){
                area = getArea(address.substring(3)) ;
                String s = address.substring(Math.min(address.length(), address.indexOf(city)+city.length()+area.length())) ;
            }
            // A 天津市 / 蓟州区 pair is rewritten to the fixed values (津)县 and 蓟县; the other two
            // branches end the same way.
            if(StringUtils.equals(city,"天津市") && StringUtils.equals(area,"蓟州区")){
                city = "(津)县";
                area = "蓟县" ;
            }
            return getAddressBean();
        } else if (CommonUtil.notNull(str4)
                && !(str.length() >= 11 && str.substring(0, 11).equals(phone))) {
            // This branch runs when all the text precedes the phone, unless the cleaned string
            // begins with an 11-character phone. Here the name has to be cut from the front of the
            // province or city match.
            str2 = str4;
            province = getProvince(str2);
            List<String> provinceName = dao.getProvinceName();
            int index = 0 ;
            String cityprovince = "";
            // The first database province name found inside the match decides. For example, the
            // match 张三江苏省 with list entry 江苏省 gives index 2, so name becomes 张三 and province
            // becomes 江苏省.
            for(int i=0 , len=provinceName.size() ; i<len ; i++){
                if(province.contains(provinceName.get(i))){
                    index = province.indexOf(provinceName.get(i));
                    cityprovince = provinceName.get(i);
                    break;
                }
            }
            // Index 0 means the match already starts with the province, so no name precedes it.
            if(index > 0){
                name = province.substring(0, index );
                province = cityprovince ;
            }else{
                name = "";
            }
            str2 = str2.replace(name,"");
            str2 = str2.replace(province,"");
            city = getCity(str2);
            int cityIndex = 0 ;
            String cityName = "";
            // Municipalities are found by fixed names instead of through the city list. The same
            // index rule then splits a leading name off the city match.
            if(city.contains("上海") || city.contains("北京") || city.contains("重庆") || city.contains("天津")){
                if(city.contains("上海市")){
                    cityIndex = city.indexOf("上海市");
                    cityName = "上海市" ;
                }else if(city.contains("北京市")){
                    cityIndex = city.indexOf("北京市");
                    cityName = "北京市" ;
                }else if(city.contains("重庆市")){
                    cityIndex = city.indexOf("重庆市");
                    cityName = "重庆市" ;
                }else if(city.contains("天津市")){
                    cityIndex = city.indexOf("天津市");
                    cityName = "天津市" ;
                }
            }else{
                List<String> cityNames = dao.getCityName();
                for(int i=0 , len=cityNames.size() ; i<len ; i++){
                    if(city.contains(cityNames.get(i))){
                        cityIndex = city.indexOf(cityNames.get(i));
                        cityName = cityNames.get(i);
                        break;
                    }
                }
            }
            // A name is taken from before the city only when none was found before the province.
            if(cityIndex > 0){
                if(name.equals("")){
                    name = city.substring(0, cityIndex );
                }
                city = cityName ;
            }else{
                if(name.length() > 0){
                    LogUtils.d(name);
                }else{
                    name = "" ;
                }
            }
            // Name and city are removed so that the area regex starts after them.
            str2 = str2.replace(name,"");
            str2 = str2.replace(city,"");
            area = getArea(str2);
            //处理特殊情况
            Judge_the_address();
            detail = str2.replace(area, "");
            if(StringUtils.equals(city,"天津市") && StringUtils.equals(area,"蓟州区")){
                city = "(津)县";
                area = "蓟县" ;
            }
            return getAddressBean();
        } else {
            // Fallback for the remaining cases, such as no phone or a string that starts with the
            // phone. The phone is removed and the same name, province and city steps as the
            // previous branch run on the rest.
            str2 = str.replace(phone, "");
            province = getProvince(str2);
            List<String> provinceName = dao.getProvinceName();
            int index = 0 ;
            String cityprovince = "";
            for(int i=0 , len=provinceName.size() ; i<len ; i++){
                if(province.contains(provinceName.get(i))){
                    index = province.indexOf(provinceName.get(i));
                    cityprovince = provinceName.get(i);
                    break;
                }
            }
            if(index > 0){
                name = province.substring(0, index );
                province = cityprovince ;
            }else{
                name = "";
            }
            str2 = str2.replace(name,"");
            str2 = str2.replace(province,"");
            city = getCity(str2);
            int cityIndex = 0 ;
            String cityName = "";
            if(city.contains("上海") || city.contains("北京") || city.contains("重庆") || city.contains("天津")){
                if(city.contains("上海市")){
                    cityIndex = city.indexOf("上海市");
                    cityName = "上海市" ;
                }else if(city.contains("北京市")){
                    cityIndex = city.indexOf("北京市");
                    cityName = "北京市" ;
                }else if(city.contains("重庆市")){
                    cityIndex = city.indexOf("重庆市");
                    cityName = "重庆市" ;
                }else if(city.contains("天津市")){
                    cityIndex = city.indexOf("天津市");
                    cityName = "天津市" ;
                }
            }else{
                List<String> cityNames = dao.getCityName();
                for(int i=0 , len=cityNames.size() ; i<len ; i++){
                    if(city.contains(cityNames.get(i))){
                        cityIndex = city.indexOf(cityNames.get(i));
                        cityName = cityNames.get(i);
                        break;
                    }
                }
            }
            if(cityIndex > 0){
                if(name.equals("")){
                    name = city.substring(0, cityIndex );
                }
                city = cityName ;
            }else{
                if(name.length() > 0){
                    LogUtils.d(name);
                }else{
                    name = "" ;
                }
            }
            str2 = str2.replace(name,"");
            str2 = str2.replace(city,"");
            area = getArea(str2);
            //处理特殊情况
            Judge_the_address();
            detail = str2.replace(area, "");
            if(StringUtils.equals(city,"天津市") && StringUtils.equals(area,"蓟州区")){
                city = "(津)县";
                area = "蓟县" ;
            }
            return getAddressBean();
        }
    }

    /**
     * 去掉一些固定的字符串，如“(沪)市辖区”、“(渝)县”
     *
     * @return
     */
    public String removeSpecialString(String str) {
        // Each replacement starts from the original str, so when several markers occur, only the
        // last matching one in this list is removed. If none match, or removal leaves nothing, the
        // input is returned unchanged. Input that fails CommonUtil.notNull returns "".
        String[] regex = {"(沪)市辖区", "(京)市辖区", "(渝)市辖区", "(津)市辖区", "(渝)县"};
        String str2 = "" ;
        if(CommonUtil.notNull(str)){
            for (int i = 0; i < 5; i++) {
                if (str.contains(regex[i])) {
                    str2 = str.replace(regex[i], "") ;
                }
            }
            if(str2.length() >= 1){
                return str2;
            }else{
                return str ;
            }
        }else{
            return str2 ;
        }
    }

    /**
     * 检查预设的字符串
     * @param city
     * @return
     */
    public String checkSpecialString(String city){
        // Maps a municipality marker to its city name and (渝)县 to "". Other values pass through,
        // and input that fails CommonUtil.notNull becomes "".
        if(CommonUtil.notNull(city)){
            if(city.contains("(沪)市辖区")){
                city = "上海市" ;
            }else if (city.contains("(京)市辖区")){
                city = "北京市" ;
            }else if (city.contains("(渝)市辖区")){
                city = "重庆市" ;
            }else if (city.contains("(津)市辖区")){
                city = "天津市" ;
            }else if (city.contains("(渝)县")){
                city = "" ;
            }
        }else{
            city = "" ;
        }
        return city ;
    }

    /**
     * 判断数据库里面有没有这个地址
     * @param province
     * @param city
     * @param area
     * @return true为有，false为无
     */
    public static boolean isAddressCorrect(Context context, String province, String city, String area) {
        // The triple is correct only when its database code splits on ':' into exactly three parts
        // and none equals 31, 01 or 18 at its position.
        DBOperate db = DBOperate.getInstance(context);
        String code = db.getCodes(province, city, area);
        if (StringUtils.isEmpty(code)) {
            return false;
        } else {
            String[] codes = code.split("\\:");
            if (3 == codes.length && !StringUtils.equals("31", codes[0]) && !StringUtils.equals("01", codes[1])
                    && !StringUtils.equals("18", codes[2])) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Null or empty name, phone, province, city and area become ""; detail is copied as it is.
     */
    private AddressBean getAddressBean(){
        AddressBean addressBean = new AddressBean() ;
        if(CommonUtil.notNull(name)){
            addressBean.setName(name);
        }else{
            addressBean.setName("");
        }
        if(CommonUtil.notNull(phone)){
            addressBean.setPhone(phone) ;
        }else{
            addressBean.setPhone("");
        }
        if(CommonUtil.notNull(province)){
            addressBean.setProvince(province) ;
        }else{
            addressBean.setProvince("");
        }
        if(CommonUtil.notNull(city)){
            addressBean.setCity(city) ;
        }else{
            addressBean.setCity("");
        }
        if(CommonUtil.notNull(area)){
            addressBean.setArea(area) ;
        }else{
            addressBean.setArea("");
        }
        addressBean.setDetail(detail) ;
        return addressBean ;
    }

    /**
     * 获取省
     *
     * @param addressStr
     * @return
     */
    public String getProvince(String addressStr) {
        // Returns the first lazy match or "" and also stores it in the province field; getCity and
        // getArea do the same for their fields.
        Pattern p = Pattern.compile(Province);
        Matcher m = p.matcher(addressStr);
        m.reset();
        if (m.find()) {
            province = m.group();
        } else {
            province = "";
        }
        return province;
    }

    /**
     * 获取市
     *
     * @param addressStr
     * @return
     */
    public String getCity(String addressStr) {
        Pattern p = Pattern.compile(City);
        Matcher m = p.matcher(addressStr);
        m.reset();
        if (m.find()) {
            city = m.group();
        } else {
            city = "";
        }
        return city;
    }

    /**
     * 获取县
     *
     * @param addressStr
     * @return
     */
    public String getArea(String addressStr) {
        Pattern p = Pattern.compile(Area);
        Matcher m = p.matcher(addressStr);
        m.reset();
        if (m.find()) {
            area = m.group();
        } else {
            area = "";
        }
        return area;
    }

    /**
     * 根据已有信息补全并校正省、市、区
     */
    private void Judge_the_address(){

        // With no province, one is derived from the city. A municipality name with 市 sets both
        // fields, and any other text containing one of the four names becomes that municipality
        // with 市 (上海, 重庆 and 天津 checked in that order, else 北京市). Any other city
        // uses the first two characters of its code plus 0000, so a code starting 32 looks up
        // 320000.
        if(!CommonUtil.notNull(province)){
            //判断当前省份不存在
            if(CommonUtil.notNull(city)){
                //在判断当前市存在
                if(city.contains("上海") || city.contains("北京") || city.contains("重庆") || city.contains("天津")){
                    if(city.contains("上海市")){
                        city = "上海市" ;
                        province = "上海市" ;
                    }else if(city.contains("北京市")){
                        city = "北京市" ;
                        province = "北京市" ;
                    }else if(city.contains("重庆市")){
                        city = "重庆市" ;
                        province = "重庆市" ;
                    }else if(city.contains("天津市")){
                        city = "天津市" ;
                        province = "天津市" ;
                    }else{
                        city = city.contains("上海") ? "上海市" : city.contains("重庆") ? "重庆市" : city.contains("天津") ? "天津市" : "北京市" ;
                        province = city ;
                    }
                }else{
                    String cityCode = dao.getCityCode(city).substring(0,2) ;
                    province = dao.getProvince(cityCode + "0000") ;
                }
            }
        }
        // When only an area is known, the province comes from the area code's first two characters
        // and city stays empty.
        if(!(CommonUtil.notNull(province)) && !(CommonUtil.notNull(city)) && CommonUtil.notNull(area)){
            //当省份和市不存在，但是地址存在
            String areaCode = dao.getAreaCode(area).substring(0,2) ;
            province = dao.getProvince(areaCode + "0000") ;
            city = "" ;
        }
        // With a province and area but no city, the province is looked up again from the area
        // code, overriding the parsed value.
        if(CommonUtil.notNull(province) && !(CommonUtil.notNull(city)) && CommonUtil.notNull(area)){
            //当市不存在，省份和地址存在
            String areaCode = dao.getAreaCode(area).substring(0,2) ;
            province = dao.getProvince(areaCode + "0000") ;
            city = "" ;
        }
        if(!(CommonUtil.notNull(province)) && !(CommonUtil.notNull(city)) && !(CommonUtil.notNull(area))){
            //当省份、市、地址均不存在
            province = "" ;
            city = "" ;
            area = "" ;
        }
        // Rows from getCityCodeFromCounty split on spaces into an area name, a code whose first
        // two characters give the province, and a key for getCity.
        if(CommonUtil.notNull(province) && CommonUtil.notNull(city)){
            //当省份和市存在
            if(!CommonUtil.notNull(area)){
                // Without an area, every row is applied in turn, so the last row wins. An empty
                // list returns and leaves the fields as they are.
                List<String> cityCode = dao.getCityCodeFromCounty(city);
                if(ListUtils.isEmpty(cityCode)){
                    return;
                }
                for(int i = 0 ; i < cityCode.size() ; i ++ ){
                    String[] citys = cityCode.get(i).split(" ");
                    String Citys = dao.getCity(citys[2]);
                    String cityCode2 = citys[1].substring(0,2);
                    province = dao.getProvince(cityCode2 +"0000");
                    city = Citys;
                    area = citys[0];
                }
            }else{
                List<String> cityCode;
                cityCode = dao.getCityCodeFromCounty(area);
                if(ListUtils.isEmpty(cityCode)){
                    return;
                }
                // With an area, only rows whose city equals the current city overwrite the fields.
                for(int i = 0 ; i < cityCode.size() ; i ++ ){
                    String[] citys = cityCode.get(i).split(" ");
                    String Citys = dao.getCity(citys[2]);
                    if(StringUtils.equals(city,Citys)){
                        String cityCode2 = citys[1].substring(0,2);
                        province = dao.getProvince(cityCode2 +"0000");
                        city = Citys;
                        area = citys[0];
                    }
                }
            }
        }
    }
}
