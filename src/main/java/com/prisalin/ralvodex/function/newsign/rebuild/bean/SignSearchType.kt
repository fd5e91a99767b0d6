package com.prisalin.ralvodex.function.newsign.rebuild.bean

/**
 * 签收列表搜索方式：显示名与类型编码
 */
data class SignSearchType(val name: String, val type: String)
