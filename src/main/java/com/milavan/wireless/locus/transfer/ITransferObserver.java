package com.milavan.wireless.locus.transfer;

public interface ITransferObserver {
    void setWatcher(ITransferWatcher watcher);

    ITransferWatcher getWatcher();

    void setCallback(ITransferCallback callback);

    ITransferCallback getCallback();

    void notifyUploadWatchers(String topic, String data, String requestId);
}
