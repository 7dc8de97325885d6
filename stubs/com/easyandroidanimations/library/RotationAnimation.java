// Stands in for the easyandroidanimations library's RotationAnimation (the library is not served by any registry).
package com.easyandroidanimations.library;

import android.view.View;

/**
 * Turns the view once around the pivot set by setPivot: 0 center, 1 top left, 2 top right,
 * 3 bottom left, 4 bottom right (center unless set).
 */
public class RotationAnimation extends ViewAnimation {

	private int pivot = 0;

	public RotationAnimation(View view) {
		super(view);
	}

	public RotationAnimation setPivot(int pivot) {
		this.pivot = pivot;
		return this;
	}

	@Override
	public void animate() {
		boolean right = pivot == 2 || pivot == 4;
		boolean bottom = pivot == 3 || pivot == 4;
		view.setPivotX(pivot == 0 ? view.getWidth() / 2f : right ? view.getWidth() : 0f);
		view.setPivotY(pivot == 0 ? view.getHeight() / 2f : bottom ? view.getHeight() : 0f);
		view.setRotation(0f);
		view.setVisibility(View.VISIBLE);
		view.animate().rotation(360f).setDuration(duration);
	}
}
