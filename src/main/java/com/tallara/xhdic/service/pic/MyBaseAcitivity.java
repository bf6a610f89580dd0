package com.tallara.xhdic.service.pic;

import android.app.Activity;

/**
 * Base activity of the picture screens.
 */
public class MyBaseAcitivity extends Activity {
}
