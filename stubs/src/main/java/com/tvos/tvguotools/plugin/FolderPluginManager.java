/*
 * Stand-in for the folder plugin loader. It reads the plugin's descriptor
 * <systemPath>/<dir>/<name>.properties from disk, else <assetPath>/<name>.properties from the
 * context's assets, and creates the class that the descriptor's "entry" names; "version" is the
 * plugin's version. It neither downloads nor upgrades plugins.
 */
package com.tvos.tvguotools.plugin;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class FolderPluginManager<T> {

    private final String mName;
    private final String mDir;
    private final String mSystemPath;
    private final String mAssetPath;
    private Context mContext;

    /** The tag and the wanted version are the real loader's; this stand-in takes the descriptor's version. */
    public FolderPluginManager(String tag, String name, String version, String dir, String systemPath, String assetPath) {
        mName = name;
        mDir = dir;
        mSystemPath = systemPath;
        mAssetPath = assetPath;
    }

    public void initialize(Context context, Object config, Looper looper) {
        mContext = context;
    }

    /** The two flags steer the real loader's upgrades; this stand-in reads disk, then assets, whatever they say. */
    @SuppressWarnings("unchecked")
    public FolderPlugin<T> loadPlugin(boolean checkUpgrade, boolean allowAsset) throws Exception {
        Properties descriptor = new Properties();
        File file = new File(new File(mSystemPath, mDir), mName + ".properties");
        // Assets.open throws when the asset is missing too, so a plugin found nowhere fails the load.
        try (InputStream in = file.isFile() ? new FileInputStream(file)
                : mContext.getAssets().open(mAssetPath + "/" + mName + ".properties")) {
            descriptor.load(in);
        }
        T entry = (T) Class.forName(descriptor.getProperty("entry")).getDeclaredConstructor().newInstance();
        return new FolderPlugin<T>(descriptor.getProperty("version"), entry);
    }
}
