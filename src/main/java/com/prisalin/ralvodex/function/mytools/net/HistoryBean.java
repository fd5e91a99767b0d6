package com.prisalin.ralvodex.function.mytools.net;

public class HistoryBean {
}
