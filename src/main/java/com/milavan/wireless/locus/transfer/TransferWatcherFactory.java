/*
 * Chooses an upload watcher for a type name. A custom factory, when one is set, is asked first. If
 * it is not set or returns null, the built-in CDSSReflectionWatcher is used according to the type,
 * and the result may still be null.
 */
package com.milavan.wireless.locus.transfer;

import com.milavan.wireless.transfer.locus.CDSSReflectionWatcher;

public class TransferWatcherFactory {

    public interface ICustomTransferWatcherFactory {
        ITransferWatcher createWatcher(String type);
    }

    /**
     * Static, so a factory set once applies to every later createWatcher call.
     */
    private static ICustomTransferWatcherFactory customTransferWatcherFactory;

    public static void setCustomTransferWatcherFactory(ICustomTransferWatcherFactory customTransferWatcherFactory) {
        TransferWatcherFactory.customTransferWatcherFactory = customTransferWatcherFactory;
    }

    public static ICustomTransferWatcherFactory getCustomTransferWatcherFactory() {
        return TransferWatcherFactory.customTransferWatcherFactory;
    }

    public static ITransferWatcher createWatcher(String type) {
        ITransferWatcher result = null;
        if (getCustomTransferWatcherFactory() != null) {
            result = getCustomTransferWatcherFactory().createWatcher(type);
        }
        if (result == null) {
            // "private_cdss", in any letter case, returns the watcher without checking isValid.
            // Every other type, including "private_auto" and null (equalsIgnoreCase(null) is
            // false), gets the watcher only when isValid() is true and otherwise returns null.
            if ("private_cdss".equalsIgnoreCase(type)) {
                result = new CDSSReflectionWatcher();
            } else {
                if ("private_auto".equalsIgnoreCase(type)) {
                    CDSSReflectionWatcher watcher = new CDSSReflectionWatcher();
                    if (watcher.isValid()) {
                        result = watcher;
                    }
                } else {
                    CDSSReflectionWatcher watcher = new CDSSReflectionWatcher();
                    if (watcher.isValid()) {
                        result = watcher;
                    }
                }
            }
        }
        return result;
    }

}
