package com.milavan.sdk.user.servicePoint;

import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;

/**
 * The head row of the service guide.
 */
public class ServiceHeadBean implements IItemBean {
}
