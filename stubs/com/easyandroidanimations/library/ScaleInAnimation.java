// Stands in for the easyandroidanimations library's ScaleInAnimation (the library is not served by any registry).
package com.easyandroidanimations.library;

import android.view.View;

/**
 * Grows the view from nothing to its size.
 */
public class ScaleInAnimation extends ViewAnimation {

	public ScaleInAnimation(View view) {
		super(view);
	}

	@Override
	public void animate() {
		view.setScaleX(0f);
		view.setScaleY(0f);
		view.setVisibility(View.VISIBLE);
		view.animate().scaleX(1f).scaleY(1f).setDuration(duration);
	}
}
