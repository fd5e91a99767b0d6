package com.prisalin.ralvodex.common.app.config;

/**
 * 配置读取：与 AppConfig 为同一个类（environment、getConfig、loadConfig 均来自 AppConfig）
 */
public class ConfigReader extends AppConfig {
}
