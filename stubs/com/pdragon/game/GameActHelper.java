// Stand-in for the maker's SDK game helper: keeps the url handed to the game engine.
package com.pdragon.game;

public class GameActHelper {
	private static String globeIntent;

	public static void setGlobeIntent(String url) {
		globeIntent = url;
	}
}
