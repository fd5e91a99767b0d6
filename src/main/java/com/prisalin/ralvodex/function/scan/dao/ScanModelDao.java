package com.prisalin.ralvodex.function.scan.dao;

/**
 * 与 function.scan.db.ScanModelDao 相同的扫描记录操作
 */
public class ScanModelDao extends com.prisalin.ralvodex.function.scan.db.ScanModelDao {
}
