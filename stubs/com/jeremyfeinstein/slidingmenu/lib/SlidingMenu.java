// Stands in for the SlidingMenu library's SlidingMenu view (the library is not served by any registry).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu over the whole window of an activity: attached to the activity it holds the
 * window's content, and shows its menu at the left over that content, as wide as the window less
 * the behind offset.
 */
public class SlidingMenu extends FrameLayout {

	/** Only the margin of the content opens the menu by touch. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** The whole content opens the menu by touch. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** The menu is attached around the whole window, action bar included. */
	public static final int SLIDING_WINDOW = 0;

	private final FrameLayout menu;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private int behindOffset;
	private float fadeDegree;
	private boolean fadeEnabled;

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		// Touches on the menu's empty parts stay on the menu instead of reaching the content below.
		menu.setClickable(true);
		menu.setVisibility(View.GONE);
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.START));
	}

	/**
	 * Only stored; touch never opens the menu here, unlike the library, where this sets the swipe
	 * area.
	 */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getContext().getDrawable(resId);
		invalidate();
	}

	/**
	 * The part of the window left uncovered at the right of the open menu.
	 */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/**
	 * Only stored; no fade is drawn here, whereas the library fades the menu as it opens.
	 */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	/**
	 * Moves the window's content (the decor view's child, action bar included) into this view and
	 * puts this view into the decor in its place. Only SLIDING_WINDOW is provided.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Inflates the layout as the menu's content, replacing any earlier menu.
	 */
	public void setMenu(int layoutResId) {
		menu.removeAllViews();
		menu.addView(LayoutInflater.from(getContext()).inflate(layoutResId, menu, false));
	}

	/**
	 * Appears at once over the content; the library slides the content aside with an animation.
	 */
	public void showMenu() {
		menu.setVisibility(View.VISIBLE);
		invalidate();
	}

	public void showContent() {
		menu.setVisibility(View.GONE);
		invalidate();
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		menu.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Draws the shadow along the right edge of the open menu.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isMenuShowing() && shadowDrawable != null) {
			shadowDrawable.setBounds(menu.getRight(), 0, menu.getRight() + shadowWidth, getHeight());
			shadowDrawable.draw(canvas);
		}
	}
}
