// Stand-in for the maker's SDK application class: the pro-mode flag and the list of the app's activities.
package com.pdragon.app;

import com.pdragon.common.UserApp;

import java.util.ArrayList;
import java.util.List;

public class DobestApp extends UserApp {
	protected boolean IS_PRO_MODE = true;
	protected List<Class<?>> registerActList = new ArrayList<Class<?>>();
}
