package com.zeus.ads.api.plugin;

/**
 * Base of the platforms' plugins.
 */
public abstract class IAdPluginAdapter implements IAdPlugin {
}
