// Stands in for the easyandroidanimations library's animation classes (the library is not served by any registry): their common base.
package com.easyandroidanimations.library;

import android.view.View;

/**
 * One animation of one view, run by animate().
 */
public abstract class ViewAnimation {

	protected final View view;
	protected long duration = 500;

	protected ViewAnimation(View view) {
		this.view = view;
	}

	/**
	 * Length of the whole animation in milliseconds (500 unless set).
	 */
	public ViewAnimation setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	/**
	 * Shows the view and runs the animation on it.
	 */
	public abstract void animate();
}
