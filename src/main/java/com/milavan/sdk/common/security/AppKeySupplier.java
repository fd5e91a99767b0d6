package com.milavan.sdk.common.security;

/**
 * Gives the app key the SDK's calls are made with.
 */
public interface AppKeySupplier {
    String get();
}
