package com.milavan.sdk.router;

/**
 * Told when a route load has finished, whether it brought new routes or not.
 */
public interface ResultCallback {
    void done();
}
