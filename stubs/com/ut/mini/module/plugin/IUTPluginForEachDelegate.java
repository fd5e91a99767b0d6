// Stand-in for the UT analytics per-plugin visitor that UTPluginManager calls.
package com.ut.mini.module.plugin;

public interface IUTPluginForEachDelegate {

    void onPluginForEach(UTPlugin plugin);
}
