// Stands in for the easyandroidanimations library's BounceAnimation (the library is not served by any registry).
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Bounces the view up and back a number of times (2 unless set), each bounce lower than the last.
 */
public class BounceAnimation extends ViewAnimation {

	private int numOfBounces = 2;

	public BounceAnimation(View view) {
		super(view);
	}

	public BounceAnimation setNumOfBounces(int numOfBounces) {
		this.numOfBounces = numOfBounces;
		return this;
	}

	@Override
	public void animate() {
		float height = 20 * view.getResources().getDisplayMetrics().density;
		float[] values = new float[numOfBounces * 2 + 1];
		for (int i = 0; i < numOfBounces; i++)
			values[i * 2 + 1] = -height * (numOfBounces - i) / numOfBounces;
		view.setVisibility(View.VISIBLE);
		ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, values).setDuration(duration).start();
	}
}
