// Stand-in for the maker's SDK main activity base: a plain Activity.
package com.pdragon.common;

import android.app.Activity;

public class MainAct extends Activity {
}
