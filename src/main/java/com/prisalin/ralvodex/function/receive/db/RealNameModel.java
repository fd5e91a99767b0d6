package com.prisalin.ralvodex.function.receive.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 实名收寄信息
 */
@DatabaseTable(tableName = "tmsRealNaemInfo")
public class RealNameModel {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "loginAccount", index = true)
    private String loginAccount;

    @DatabaseField(columnName = "prod_type")
    private String prod_type;

    @DatabaseField(columnName = "sender_mobile")
    private String sender_mobile;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "mailnos")
    private String mailnos;

    @DatabaseField(columnName = "id_card")
    private String id_card;

    @DatabaseField(columnName = "scan_time")
    private String scan_time;

    @DatabaseField(columnName = "birthday")
    private String birthday;

    @DatabaseField(columnName = "sender_address")
    private String sender_address;

    @DatabaseField(columnName = "sender_city")
    private String sender_city;

    @DatabaseField(columnName = "sex")
    private String sex;

    @DatabaseField(columnName = "is_upload")
    private int is_upload;

    @DatabaseField(columnName = "check_method")
    private String check_method;

    @DatabaseField(columnName = "user")
    private String user;

    @DatabaseField(columnName = "company")
    private String company;

    @DatabaseField(columnName = "goods_name")
    private String goods_name;

    @DatabaseField(columnName = "address")
    private String address;

    @DatabaseField(columnName = "inspect_interior")
    private String inspect_interior;

    @DatabaseField(columnName = "real_name_time")
    private String real_name_time;

    @DatabaseField(columnName = "goods_num")
    private String goods_num;

    @DatabaseField(columnName = "is_image_upload")
    private String is_image_upload;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getProd_type() {
        return prod_type;
    }

    public void setProd_type(String prod_type) {
        this.prod_type = prod_type;
    }

    public String getSender_mobile() {
        return sender_mobile;
    }

    public void setSender_mobile(String sender_mobile) {
        this.sender_mobile = sender_mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMailnos() {
        return mailnos;
    }

    public void setMailnos(String mailnos) {
        this.mailnos = mailnos;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getScan_time() {
        return scan_time;
    }

    public void setScan_time(String scan_time) {
        this.scan_time = scan_time;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSender_address() {
        return sender_address;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
    }

    public String getSender_city() {
        return sender_city;
    }

    public void setSender_city(String sender_city) {
        this.sender_city = sender_city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getIs_upload() {
        return is_upload;
    }

    public void setIs_upload(int is_upload) {
        this.is_upload = is_upload;
    }

    public String getCheck_method() {
        return check_method;
    }

    public void setCheck_method(String check_method) {
        this.check_method = check_method;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInspect_interior() {
        return inspect_interior;
    }

    public void setInspect_interior(String inspect_interior) {
        this.inspect_interior = inspect_interior;
    }

    public String getReal_name_time() {
        return real_name_time;
    }

    public void setReal_name_time(String real_name_time) {
        this.real_name_time = real_name_time;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getIs_image_upload() {
        return is_image_upload;
    }

    public void setIs_image_upload(String is_image_upload) {
        this.is_image_upload = is_image_upload;
    }
}
