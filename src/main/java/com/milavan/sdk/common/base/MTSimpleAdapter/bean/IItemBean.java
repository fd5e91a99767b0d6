package com.milavan.sdk.common.base.MTSimpleAdapter.bean;

/**
 * A row of a {@link com.milavan.sdk.common.base.MTSimpleAdapter.adapter.RecyclerAdapter}; its
 * class picks the provider that shows it.
 */
public interface IItemBean {
}
