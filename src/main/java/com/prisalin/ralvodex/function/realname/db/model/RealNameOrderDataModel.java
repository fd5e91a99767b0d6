package com.prisalin.ralvodex.function.realname.db.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 实名制订单数据
 */
@DatabaseTable(tableName = "tmsRealNameOrderData")
public class RealNameOrderDataModel implements Parcelable {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "loginAccount", index = true)
    private String loginAccount;

    @DatabaseField(columnName = "id_card")
    private String id_card;

    @DatabaseField(columnName = "receiver_mobile")
    private String receiver_mobile;

    @DatabaseField(columnName = "receiver_phone")
    private String receiver_phone;

    @DatabaseField(columnName = "sender_mobile")
    private String sender_mobile;

    @DatabaseField(columnName = "sender_phone")
    private String sender_phone;

    @DatabaseField(columnName = "mailno")
    private String mailno;

    @DatabaseField(columnName = "operate_time")
    private String operate_time;

    @DatabaseField(columnName = "goods_name")
    private String goods_name;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "sender_company")
    private String sender_company;

    @DatabaseField(columnName = "birthday")
    private String birthday;

    @DatabaseField(columnName = "card_address")
    private String card_address;

    @DatabaseField(columnName = "check_method")
    private String check_method;

    @DatabaseField(columnName = "receiver_address")
    private String receiver_address;

    @DatabaseField(columnName = "receiver_company")
    private String receiver_company;

    @DatabaseField(columnName = "receiver_name")
    private String receiver_name;

    @DatabaseField(columnName = "scan_type")
    private String scan_type;

    @DatabaseField(columnName = "sender_address")
    private String sender_address;

    @DatabaseField(columnName = "sender_postcode")
    private String sender_postcode;

    @DatabaseField(columnName = "sex")
    private String sex;

    @DatabaseField(columnName = "goods_num")
    private String goods_num;

    @DatabaseField(columnName = "isUploaded")
    private int isUploaded;

    @DatabaseField(columnName = "prod_type")
    private String prod_type;

    @DatabaseField(columnName = "receiver_city")
    private String receiver_city;

    @DatabaseField(columnName = "receiver_country")
    private String receiver_country;

    @DatabaseField(columnName = "receiver_postcode")
    private String receiver_postcode;

    @DatabaseField(columnName = "receiver_province")
    private String receiver_province;

    @DatabaseField(columnName = "sender_city")
    private String sender_city;

    @DatabaseField(columnName = "sender_country")
    private String sender_country;

    @DatabaseField(columnName = "sender_province")
    private String sender_province;

    @DatabaseField(columnName = "serial_no")
    private String serial_no;

    @DatabaseField(columnName = "weight")
    private Double weight;

    @DatabaseField(columnName = "value")
    private double value;

    @DatabaseField(columnName = "id_card_type")
    private String id_card_type;

    public RealNameOrderDataModel() {
    }

    protected RealNameOrderDataModel(Parcel in) {
        id = in.readInt();
        loginAccount = in.readString();
        id_card = in.readString();
        receiver_mobile = in.readString();
        receiver_phone = in.readString();
        sender_mobile = in.readString();
        sender_phone = in.readString();
        mailno = in.readString();
        operate_time = in.readString();
        goods_name = in.readString();
        name = in.readString();
        sender_company = in.readString();
        birthday = in.readString();
        card_address = in.readString();
        check_method = in.readString();
        receiver_address = in.readString();
        receiver_company = in.readString();
        receiver_name = in.readString();
        scan_type = in.readString();
        sender_address = in.readString();
        sender_postcode = in.readString();
        sex = in.readString();
        goods_num = in.readString();
        isUploaded = in.readInt();
        prod_type = in.readString();
        receiver_city = in.readString();
        receiver_country = in.readString();
        receiver_postcode = in.readString();
        receiver_province = in.readString();
        sender_city = in.readString();
        sender_country = in.readString();
        sender_province = in.readString();
        serial_no = in.readString();
        weight = (Double) in.readValue(Double.class.getClassLoader());
        value = in.readDouble();
        id_card_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(loginAccount);
        dest.writeString(id_card);
        dest.writeString(receiver_mobile);
        dest.writeString(receiver_phone);
        dest.writeString(sender_mobile);
        dest.writeString(sender_phone);
        dest.writeString(mailno);
        dest.writeString(operate_time);
        dest.writeString(goods_name);
        dest.writeString(name);
        dest.writeString(sender_company);
        dest.writeString(birthday);
        dest.writeString(card_address);
        dest.writeString(check_method);
        dest.writeString(receiver_address);
        dest.writeString(receiver_company);
        dest.writeString(receiver_name);
        dest.writeString(scan_type);
        dest.writeString(sender_address);
        dest.writeString(sender_postcode);
        dest.writeString(sex);
        dest.writeString(goods_num);
        dest.writeInt(isUploaded);
        dest.writeString(prod_type);
        dest.writeString(receiver_city);
        dest.writeString(receiver_country);
        dest.writeString(receiver_postcode);
        dest.writeString(receiver_province);
        dest.writeString(sender_city);
        dest.writeString(sender_country);
        dest.writeString(sender_province);
        dest.writeString(serial_no);
        dest.writeValue(weight);
        dest.writeDouble(value);
        dest.writeString(id_card_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RealNameOrderDataModel> CREATOR = new Creator<RealNameOrderDataModel>() {
        @Override
        public RealNameOrderDataModel createFromParcel(Parcel in) {
            return new RealNameOrderDataModel(in);
        }

        @Override
        public RealNameOrderDataModel[] newArray(int size) {
            return new RealNameOrderDataModel[size];
        }
    };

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

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public String getSender_mobile() {
        return sender_mobile;
    }

    public void setSender_mobile(String sender_mobile) {
        this.sender_mobile = sender_mobile;
    }

    public String getSender_phone() {
        return sender_phone;
    }

    public void setSender_phone(String sender_phone) {
        this.sender_phone = sender_phone;
    }

    public String getMailno() {
        return mailno;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSender_company() {
        return sender_company;
    }

    public void setSender_company(String sender_company) {
        this.sender_company = sender_company;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCard_address() {
        return card_address;
    }

    public void setCard_address(String card_address) {
        this.card_address = card_address;
    }

    public String getCheck_method() {
        return check_method;
    }

    public void setCheck_method(String check_method) {
        this.check_method = check_method;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }

    public String getReceiver_company() {
        return receiver_company;
    }

    public void setReceiver_company(String receiver_company) {
        this.receiver_company = receiver_company;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getScan_type() {
        return scan_type;
    }

    public void setScan_type(String scan_type) {
        this.scan_type = scan_type;
    }

    public String getSender_address() {
        return sender_address;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
    }

    public String getSender_postcode() {
        return sender_postcode;
    }

    public void setSender_postcode(String sender_postcode) {
        this.sender_postcode = sender_postcode;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getProd_type() {
        return prod_type;
    }

    public void setProd_type(String prod_type) {
        this.prod_type = prod_type;
    }

    public String getReceiver_city() {
        return receiver_city;
    }

    public void setReceiver_city(String receiver_city) {
        this.receiver_city = receiver_city;
    }

    public String getReceiver_country() {
        return receiver_country;
    }

    public void setReceiver_country(String receiver_country) {
        this.receiver_country = receiver_country;
    }

    public String getReceiver_postcode() {
        return receiver_postcode;
    }

    public void setReceiver_postcode(String receiver_postcode) {
        this.receiver_postcode = receiver_postcode;
    }

    public String getReceiver_province() {
        return receiver_province;
    }

    public void setReceiver_province(String receiver_province) {
        this.receiver_province = receiver_province;
    }

    public String getSender_city() {
        return sender_city;
    }

    public void setSender_city(String sender_city) {
        this.sender_city = sender_city;
    }

    public String getSender_country() {
        return sender_country;
    }

    public void setSender_country(String sender_country) {
        this.sender_country = sender_country;
    }

    public String getSender_province() {
        return sender_province;
    }

    public void setSender_province(String sender_province) {
        this.sender_province = sender_province;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getId_card_type() {
        return id_card_type;
    }

    public void setId_card_type(String id_card_type) {
        this.id_card_type = id_card_type;
    }
}
