// Stands in for the easyandroidanimations library's PuffInAnimation (the library is not served by any registry).
package com.easyandroidanimations.library;

import android.view.View;

/**
 * Shrinks the view from four times its size to its size while it fades in.
 */
public class PuffInAnimation extends ViewAnimation {

	public PuffInAnimation(View view) {
		super(view);
	}

	@Override
	public void animate() {
		view.setScaleX(4f);
		view.setScaleY(4f);
		view.setAlpha(0f);
		view.setVisibility(View.VISIBLE);
		view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration);
	}
}
