package com.milavan.sdk.top.model;

/**
 * Marks a bean sent to or read from a TOP call.
 */
public interface ApiModel {
}
