package com.prisalin.ralvodex.function.address.info;

public class SenderInfo {
    private String address;
    private String detailAddress;
    private String name;
    private String phone;
    private String addressId;
    private String userName;
    private String userCity;
    private String userAddress;
    private String userMobile;

    public SenderInfo() {
    }

    public SenderInfo(String userName, String userCity, String userAddress, String userMobile, String addressId) {
        this.userName = userName;
        this.userCity = userCity;
        this.userAddress = userAddress;
        this.userMobile = userMobile;
        this.addressId = addressId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
