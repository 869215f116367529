/*
 * Lazily created singleton that records a preferences file name derived from the package and opens
 * that file in private mode.
 */
package org.zalbetro.englishgrammar;

import android.content.Context;

public class ConfigPrefs {

	private String configName;
	private static ConfigPrefs instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ConfigPrefs getInstance() {
        if (instance == null) {
            instance = new ConfigPrefs();
        }
        return instance;
    }

	private ConfigPrefs() {
	}

	public void openPreferences(Context context) {
		// Name is the package name plus ".config", opened in private mode.
		configName = context.getPackageName() + ".config";
		context.getSharedPreferences(configName, Context.MODE_PRIVATE);
	}
}
