package com.prisalin.ralvodex.function.namecard.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UpdateNameCardRes extends ResponseBean<Object> {
}
