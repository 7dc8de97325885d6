// Stands in for the easyandroidanimations library's SlideInAnimation (the library is not served by any registry).
package com.easyandroidanimations.library;

import android.view.View;
import android.view.ViewGroup;

/**
 * Slides the view into its place from outside its parent, entering from the side set by
 * setDirection: 1 left, 2 right, 3 top, 4 bottom (left unless set).
 */
public class SlideInAnimation extends ViewAnimation {

	private int direction = 1;

	public SlideInAnimation(View view) {
		super(view);
	}

	public SlideInAnimation setDirection(int direction) {
		this.direction = direction;
		return this;
	}

	@Override
	public void animate() {
		ViewGroup parent = (ViewGroup) view.getParent();
		switch (direction) {
			case 2: view.setTranslationX(parent.getWidth() - view.getLeft()); break;
			case 3: view.setTranslationY(-view.getBottom()); break;
			case 4: view.setTranslationY(parent.getHeight() - view.getTop()); break;
			default: view.setTranslationX(-view.getRight());
		}
		view.setVisibility(View.VISIBLE);
		view.animate().translationX(0f).translationY(0f).setDuration(duration);
	}
}
