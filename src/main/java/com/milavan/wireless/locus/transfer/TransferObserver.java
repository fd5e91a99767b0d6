/*
 * Relays uploads between one watcher and one client callback through a lazily created singleton.
 * notifyUploadWatchers passes an upload request to the current watcher. The watcher reports each
 * result to the internal clientCallback, which forwards it to whatever callback is set at that
 * moment. The callback can therefore be swapped at any time without attaching the watcher again.
 */
package com.milavan.wireless.locus.transfer;

public class TransferObserver implements ITransferObserver {

    private static TransferObserver instance;
    private ITransferWatcher watcher;
    private ITransferCallback callback;

    private TransferObserver() {
    }

    public static TransferObserver getInstance() {
        if (instance == null) {
            instance = new TransferObserver();
        }
        return instance;
    }

    @Override
    public synchronized void setWatcher(ITransferWatcher watcher) {
        // Setting the same watcher again does nothing. On a swap, the old watcher's callback is
        // set to null so it stops reporting here, and the new watcher is attached to
        // clientCallback.
        if (this.watcher != watcher) {
            if (this.watcher != null) {
                this.watcher.setCallback(null);
            }
            this.watcher = watcher;
            if (this.watcher != null) {
                this.watcher.setCallback(clientCallback);
            }
        }
    }

    @Override
    public ITransferWatcher getWatcher() {
        return watcher;
    }

    @Override
    public synchronized void setCallback(ITransferCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized ITransferCallback getCallback() {
        return this.callback;
    }

    /**
     * The callback is read through the synchronized getter on each event, so one set after the
     * watcher still gets results. When no callback is set, results are dropped.
     */
    private ITransferCallback clientCallback = new ITransferCallback() {
        @Override
        public void onSuccess(String extParam, String tfsKey, String url) {
            if (getCallback() != null) {
                getCallback().onSuccess(extParam, tfsKey, url);
            }
        }
        @Override
        public void onFail(String extParam, String bizCode, String tfsKey, String localFile) {
            if (getCallback() != null) {
                getCallback().onFail(extParam, bizCode, tfsKey, localFile);
            }
        }
    };

    @Override
    public synchronized void notifyUploadWatchers(String filepath, String extParam, String acode) {
        // With no watcher set, the upload request is dropped.
        if (getWatcher() != null) {
            getWatcher().notifyUpload(filepath, extParam, acode);
        }
    }
}
