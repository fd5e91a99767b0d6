package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.ResponseBean;

/**
* 获取快递单号返回对象
 */
public class GetMailNoRes extends ResponseBean<BuildElecMailRes.BuildElecMailResponse>{
}
