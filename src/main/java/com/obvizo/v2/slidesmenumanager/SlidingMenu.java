/*
 * Frame layout that slides the activity's content view to the right to reveal a menu placed behind
 * it, and draws a shadow along the content's left edge. attachToActivity must run before any
 * toggle. setBehindWidth must run before setMenu, since the menu's width is fixed when it is
 * added. Opening and closing are instant, and each change of state is reported to the menu.
 */
package com.obvizo.v2.slidesmenumanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.v2.views.NewSwipeMenuLayout;

public class SlidingMenu extends FrameLayout {
	private View mContentView;
	private NewSwipeMenuLayout mMenu;
	private Drawable mShadow;
	private int mBehindWidth, mShadowWidth;
	private float mDownX;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindScrollScale(float scale) {
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		mShadow = getContext().getDrawable(resId);
	}

	public void setBehindWidth(int width) {
		mBehindWidth = width;
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = activity.findViewById(android.R.id.content);
		// Takes the layout set with setContentView, moves it inside this frame, and puts this
		// frame in its place.
		mContentView = parent.getChildAt(0);
		// A clickable view consumes its touches, so taps on the content don't fall through to the
		// menu behind it.
		mContentView.setClickable(true);
		parent.removeView(mContentView);
		addView(mContentView);
		parent.addView(this);
	}

	public void setMenu(NewSwipeMenuLayout menu) {
		mMenu = menu;
		menu.setVisibility(INVISIBLE);
		// Index 0 puts the menu under the content in both drawing and touch order.
		addView(menu, 0, new LayoutParams(mBehindWidth, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		// The menu's visibility is the only open/closed state kept.
		return mMenu.getVisibility() == VISIBLE;
	}

	public void toggle() {
		setOpen(!isMenuShowing());
	}

	public void showContent() {
		setOpen(false);
	}

	private void setOpen(boolean open) {
		// When open, the content shifts right by the menu width, for example 600 px, uncovering
		// the menu.
		mContentView.setTranslationX(open ? mBehindWidth : 0);
		// The menu hears only real changes, so calling showContent on a closed menu reports
		// nothing.
		if(open != isMenuShowing()) {
			mMenu.setVisibility(open ? VISIBLE : INVISIBLE);
			mMenu.onSwipeAnimationEnd(open);
		}
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN)
			mDownX = ev.getX();
		float dx = ev.getX() - mDownX;
		// A closed menu opens on a rightward move of more than 40 px that started within 40 px of
		// the left edge. For example, down at x 10 and move to 60 gives dx 50. An open menu closes
		// on any leftward move of more than 40 px. Returning true takes the rest of the gesture
		// away from the children.
		if(ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(dx) > 40 && (isMenuShowing() ? dx < 0 : dx > 0 && mDownX < 40)) {
			toggle();
			return true;
		}
		return false;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if(mShadow != null) {
			// The shadow sits just left of the content's current left edge. When the menu is
			// closed, x is 0 and the shadow falls off-screen.
			int x = (int)mContentView.getTranslationX();
			mShadow.setBounds(x - mShadowWidth, 0, x, getHeight());
			mShadow.draw(canvas);
		}
	}
}
