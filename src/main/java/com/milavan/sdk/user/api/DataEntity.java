package com.milavan.sdk.user.api;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The reward tip shown to the courier and where it links to.
 */
public class DataEntity implements ApiModel {

    public String rewardTip;
    public String rewardTipLink;
}
