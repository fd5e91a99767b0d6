/*
 * Chooses the watcher implementation for a key. An installed custom factory is asked first, and
 * only when there is none or it returns null does the built-in CDSSOctansWatcher serve as
 * fallback. The custom factory is held in a static field, so it must be set before createWatcher
 * is called in order to take effect.
 */
package com.milavan.wireless.octans.transfer;

import com.milavan.wireless.transfer.octans.CDSSOctansWatcher;

public class OctansWatcherFactory {
    private static ICustomOctansWatcherFactory customOctansWatcherFactory;

    public static void setCustomOctansWatcherFactory(ICustomOctansWatcherFactory arg) {
        customOctansWatcherFactory = arg;
    }

    public static ICustomOctansWatcherFactory getCustomOctansWatcherFactory() {
        return customOctansWatcherFactory;
    }

    public static IOctansWatcher createWatcher(String key) {
        IOctansWatcher octansWatcher = null;
        if(getCustomOctansWatcherFactory() != null){
            octansWatcher = getCustomOctansWatcherFactory().createWatcher(key);
        }
        if(octansWatcher == null){
            // Keys match case-insensitively; this key skips the isValid check, while every other
            // key gives null when the built-in watcher reports itself invalid.
            if ("private_reflection_cdss".equalsIgnoreCase(key)) {
                octansWatcher = new CDSSOctansWatcher();
            } else if ("private_auto".equalsIgnoreCase(key)) {
                octansWatcher = new CDSSOctansWatcher();
                if(!octansWatcher.isValid()){
                    octansWatcher = null;
                }
            } else {
                octansWatcher = new CDSSOctansWatcher();
                if(!octansWatcher.isValid()){
                    octansWatcher = null;
                }
            }
        }
        return octansWatcher;
    }

    public interface ICustomOctansWatcherFactory {
        IOctansWatcher createWatcher(String key);
    }
}
