package com.prisalin.ralvodex.function.main.info;

public class PrivacyInfo {
}
