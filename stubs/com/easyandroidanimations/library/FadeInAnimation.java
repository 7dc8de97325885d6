// Stands in for the easyandroidanimations library's FadeInAnimation (the library is not served by any registry).
package com.easyandroidanimations.library;

import android.view.View;

/**
 * Fades the view in from transparent.
 */
public class FadeInAnimation extends ViewAnimation {

	public FadeInAnimation(View view) {
		super(view);
	}

	@Override
	public void animate() {
		view.setAlpha(0f);
		view.setVisibility(View.VISIBLE);
		view.animate().alpha(1f).setDuration(duration);
	}
}
