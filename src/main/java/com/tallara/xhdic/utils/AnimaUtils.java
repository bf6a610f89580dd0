/*
 * Builds a fade that takes a view from fully transparent to fully opaque over two seconds, slowing
 * down as it ends.
 */
package com.tallara.xhdic.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class AnimaUtils {
	public static Animation getAlphaAnimationOut() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setInterpolator(new DecelerateInterpolator());
		alphaAnimation.setDuration(2000);
		return alphaAnimation;
	}
}
