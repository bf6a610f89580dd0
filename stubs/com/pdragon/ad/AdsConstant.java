// Stand-in for the maker's SDK ad constants: no splash ad callback is awaited.
package com.pdragon.ad;

public class AdsConstant {
	public static boolean SplashAdCallback = false;
}
