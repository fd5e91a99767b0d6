/*
 * Singleton plugin registry that also implements UTAppStatusCallbacks, with every handler left
 * empty, so lifecycle and foreground or background events that reach it cause no action. The
 * instance is created eagerly in a static field, and on API level 14 or above the constructor
 * passes itself to a_3.a. Plugins are kept in registration order without duplicates and are
 * visited in that order by forEachPlugin.
 */
package com.ut.mini.module.plugin;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.ut.mini.module.appstatus.UTAppStatusCallbacks;

import java.util.LinkedList;
import java.util.List;

public final class UTPluginManager implements UTAppStatusCallbacks{
    private static UTPluginManager INSTANCE = new UTPluginManager();
    private List<UTPlugin> plugins = new LinkedList<UTPlugin>();
    private UTPluginManager(){
        if(Build.VERSION.SDK_INT >= 14){
            com.alibaba.appmonitor.delegate.a_2.a_3.a(this);
        }
    }
    public static UTPluginManager getInstance(){
        return INSTANCE;
    }
    
    public final void forEachPlugin(IUTPluginForEachDelegate delegate){
        if(delegate != null){
            // A null delegate visits nothing; the delegate must not register or unregister plugins
            // during the loop, since the LinkedList iterator would then throw
            // ConcurrentModificationException.
            for(UTPlugin plugin:plugins){
                delegate.onPluginForEach(plugin);
            }
        }
    }
    
    public final void registerPlugin(UTPlugin plugin){        
        // contains compares with equals, so registering an equal plugin a second time is ignored.
        if(plugins.contains(plugin) == false){
            plugins.add(plugin);
        }
    }
    
    public final void unregisterPlugin(UTPlugin plugin){    
        // Removes the first equal entry; a plugin that was never registered leaves the list
        // unchanged.
        plugins.remove(plugin);
    }

    @Override
    public final void onSwitchForeground() {
    }

    @Override
    public final void onSwitchBackground() {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

}
