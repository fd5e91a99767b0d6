package com.prisalin.ralvodex.receiveModule.order.response;

public class GetPayOrderRes {
}
