package com.prisalin.ralvodex.receiveModule.rebuild.dto;

public class PriceDetailsDto {
    private int type;
    private String price;
    private String priceDes;
    private String name;

    public PriceDetailsDto() {
    }

    public PriceDetailsDto(String price, String name, int type) {
        this.price = price;
        this.name = name;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceDes() {
        return priceDes;
    }

    public void setPriceDes(String priceDes) {
        this.priceDes = priceDes;
    }
}
