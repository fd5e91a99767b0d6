package com.prisalin.ralvodex.function.namecard.net;

public class UpdateNameCardRes {
}
