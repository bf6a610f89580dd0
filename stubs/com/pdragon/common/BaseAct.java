// Stand-in for the maker's SDK activity base: a plain Activity.
package com.pdragon.common;

import android.app.Activity;

public class BaseAct extends Activity {
}
