/*
 * Stand-in for the plugin loader's result: one loaded plugin, its version and its entry object.
 */
package com.tvos.tvguotools.plugin;

public class FolderPlugin<T> {

    private final String mVersion;
    private final T mEntry;

    FolderPlugin(String version, T entry) {
        mVersion = version;
        mEntry = entry;
    }

    public String getVersion() {
        return mVersion;
    }

    public T getEntry() {
        return mEntry;
    }
}
