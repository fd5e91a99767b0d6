package com.prisalin.ralvodex.receiveModule.order.model;

public class COLDCHAINBean {
}
