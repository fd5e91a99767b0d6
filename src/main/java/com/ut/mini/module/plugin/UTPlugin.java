package com.ut.mini.module.plugin;

/**
 * Base class for plugins kept by {@link UTPluginManager}.
 */
public abstract class UTPlugin{
}
