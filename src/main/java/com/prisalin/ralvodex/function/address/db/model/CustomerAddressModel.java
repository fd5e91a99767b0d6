package com.prisalin.ralvodex.function.address.db.model;

public class CustomerAddressModel {
}
