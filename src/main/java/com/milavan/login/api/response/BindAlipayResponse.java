package com.milavan.login.api.response;

import com.milavan.login.api.HighLightError;
import com.milavan.login.api.UserInfoDO;
import com.milavan.sdk.top.model.ApiModel;

/**
 * 绑定支付宝的结果：成功时为绑定后的用户信息，失败时为错误
 */
public class BindAlipayResponse implements ApiModel {

    public boolean biz_success;

    public UserInfoDO biz_data;

    public HighLightError courier_error_dto;
}
