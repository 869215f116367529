/*
 * Sets up shared state once per process, before any activity reads it.
 */
package org.zalbetro.englishgrammar;

import android.app.Application;

import java.nio.charset.StandardCharsets;

/**
 * Runs before any screen: sets the asset key and opens the app's preferences.
 */
public class EnglishGrammarApp extends Application {

	private static final String ASSET_PASSWORD = "org.zalbetro.englishgrammar.assets";

	@Override
	public void onCreate() {
		super.onCreate();
		// The fixed password's UTF-8 bytes are stretched with a count of 2; the tests show a count
		// of 0 would give null.
		AppConfig.key = Rc4Cipher.deriveKey(ASSET_PASSWORD.getBytes(StandardCharsets.UTF_8), 2);
		ConfigPrefs.getInstance().openPreferences(this);
	}
}
