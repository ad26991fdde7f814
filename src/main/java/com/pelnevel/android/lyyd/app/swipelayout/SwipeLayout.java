/*
 * Handles every touch of a list row itself. A down arms a long-press timer, and the first move
 * beyond the touch slop decides once whether the gesture is a horizontal swipe. A release then
 * snaps the surface open or closed, closes an open row, or reports an item click to the parent,
 * which must be an AdapterView. open and close move the second child and tell every listener.
 */
package com.pelnevel.android.lyyd.app.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row of two children: the view behind (first, shown only while swiped) and the surface
 * (second). A horizontal swipe to the left slides the surface aside by the width of the view behind;
 * a tap or a long press that does not swipe is the list's item click or long click, and a tap on the
 * open surface closes it.
 */
public class SwipeLayout extends FrameLayout {

	private List<SimpleSwipeListener> mListeners = new ArrayList<SimpleSwipeListener>();
	/**
	 * mMoved and mSwiping are decided once per gesture; mLongPressed keeps the release from also
	 * clicking.
	 */
	private boolean mSwipeEnabled = true, mOpen, mMoved, mSwiping, mLongPressed;
	private float mDownX, mDownY;
	private int mTouchSlop;
	/**
	 * Posted on each down and removed on a slop move or on release, so it fires only when the
	 * finger stays still for the long-press timeout.
	 */
	private Runnable mLongPress = new Runnable() {
		@Override
		public void run() {
			mLongPressed = true;
			AdapterView<?> list = (AdapterView<?>) getParent();
			int position = list.getPositionForView(SwipeLayout.this);
			if (list.getOnItemLongClickListener() != null) {
				list.getOnItemLongClickListener().onItemLongClick(list, SwipeLayout.this, position, list.getItemIdAtPosition(position));
			}
		}
	};

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeEnabled(boolean enabled) {
		mSwipeEnabled = enabled;
	}

	public void addSwipeListener(SimpleSwipeListener listener) {
		mListeners.add(listener);
	}

	public void removeAllSwipeListener() {
		mListeners.clear();
	}

	public void open() {
		getChildAt(1).setTranslationX(-getChildAt(0).getWidth());
		mOpen = true;
		for (SimpleSwipeListener listener : mListeners) {
			listener.onOpen(this);
		}
	}

	public void close() {
		getChildAt(0).setVisibility(INVISIBLE);
		getChildAt(1).setTranslationX(0);
		mOpen = false;
		for (SimpleSwipeListener listener : mListeners) {
			listener.onClose(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On a down, dx still uses the previous down point, but nothing reads it in that case.
		float dx = event.getX() - mDownX;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			mMoved = mSwiping = mLongPressed = false;
			postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - mDownY;
			if (!mMoved && Math.max(Math.abs(dx), Math.abs(dy)) > mTouchSlop) {
				mMoved = true;
				removeCallbacks(mLongPress);
				// The larger axis wins: a vertical drag lets the list keep intercepting and
				// scroll, while a horizontal one stops it.
				mSwiping = mSwipeEnabled && Math.abs(dx) > Math.abs(dy);
				getParent().requestDisallowInterceptTouchEvent(mSwiping);
			}
			if (mSwiping) {
				getChildAt(0).setVisibility(VISIBLE);
				int width = getChildAt(0).getWidth();
				// Clamped to between -width and 0, starting from -width when the row is already
				// open: for width 200, an open row and dx +50, 50 - 200 = -150.
				getChildAt(1).setTranslationX(Math.max(-width, Math.min(0, dx - (mOpen ? width : 0))));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(mLongPress);
			if (mSwiping) {
				// Snaps at the halfway point: for width 200, -150 is beyond -100, so the row
				// opens; -80 would close it.
				if (getChildAt(1).getTranslationX() < -getChildAt(0).getWidth() / 2) {
					open();
				} else {
					close();
				}
			} else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
				// A cancel without a swipe neither closes nor clicks.
				break;
			} else if (mOpen) {
				close();
			} else if (!mMoved && !mLongPressed) {
				AdapterView<?> list = (AdapterView<?>) getParent();
				int position = list.getPositionForView(this);
				list.performItemClick(this, position, list.getItemIdAtPosition(position));
			}
			break;
		}
		// Always consumed, so the rest of each gesture comes here.
		return true;
	}
}
