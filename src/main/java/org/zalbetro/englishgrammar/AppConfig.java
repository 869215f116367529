/*
 * Static settings shared app-wide: the asset cipher key and the ads switch.
 */
package org.zalbetro.englishgrammar;

public class AppConfig {

	public static byte[] key;
	public static boolean adsEnabled = true;
}
