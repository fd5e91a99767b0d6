package com.milavan.sdk.common.helper;

/**
 * Given by the host app at set-up to hear from the SDK.
 */
public interface IAppMessager {
}
