package com.prisalin.ralvodex.function.address.info;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerAddressInfo implements Parcelable {
    public String name;
    public String addressId;
    public String phone;
    public String address;
    public String detailAddress;
    public String city;
    public String county;
    public String province;
    private String tagId;
    public String headColor;
    private String senderRealname;
    public String sortKey;
    public String type;
    private String isRecorded;
    public String companyName;
    public String sex;
    private String idCard;
    private String idCardType;
    private boolean check;
    private boolean selectAddress;
    private String tag;
    private String mobile;
    private boolean selected;
    public String company;
    public String country;
    public String area;
    public String id;
    public String region;

    public CustomerAddressInfo() {
    }

    protected CustomerAddressInfo(Parcel in) {
        name = in.readString();
        addressId = in.readString();
        phone = in.readString();
        address = in.readString();
        detailAddress = in.readString();
        city = in.readString();
        county = in.readString();
        province = in.readString();
        tagId = in.readString();
        headColor = in.readString();
        senderRealname = in.readString();
        sortKey = in.readString();
        type = in.readString();
        isRecorded = in.readString();
        companyName = in.readString();
        sex = in.readString();
        idCard = in.readString();
        idCardType = in.readString();
        check = in.readByte() != 0;
        selectAddress = in.readByte() != 0;
        tag = in.readString();
        mobile = in.readString();
        selected = in.readByte() != 0;
        company = in.readString();
        country = in.readString();
        area = in.readString();
        id = in.readString();
        region = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(addressId);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(detailAddress);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(province);
        dest.writeString(tagId);
        dest.writeString(headColor);
        dest.writeString(senderRealname);
        dest.writeString(sortKey);
        dest.writeString(type);
        dest.writeString(isRecorded);
        dest.writeString(companyName);
        dest.writeString(sex);
        dest.writeString(idCard);
        dest.writeString(idCardType);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeByte((byte) (selectAddress ? 1 : 0));
        dest.writeString(tag);
        dest.writeString(mobile);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(company);
        dest.writeString(country);
        dest.writeString(area);
        dest.writeString(id);
        dest.writeString(region);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomerAddressInfo> CREATOR = new Creator<CustomerAddressInfo>() {
        @Override
        public CustomerAddressInfo createFromParcel(Parcel in) {
            return new CustomerAddressInfo(in);
        }

        @Override
        public CustomerAddressInfo[] newArray(int size) {
            return new CustomerAddressInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getHeadColor() {
        return headColor;
    }

    public void setHeadColor(String headColor) {
        this.headColor = headColor;
    }

    public String getSenderRealname() {
        return senderRealname;
    }

    public void setSenderRealname(String senderRealname) {
        this.senderRealname = senderRealname;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsRecorded() {
        return isRecorded;
    }

    public void setIsRecorded(String isRecorded) {
        this.isRecorded = isRecorded;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isSelectAddress() {
        return selectAddress;
    }

    public void setSelectAddress(boolean selectAddress) {
        this.selectAddress = selectAddress;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    /**
     * 姓名、电话、地址、详细地址依次拼接（空的项跳过），全空时为空串
     */
    public String ToString() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{name, phone, address, detailAddress}) {
            if (part != null && part.trim().length() > 0) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
