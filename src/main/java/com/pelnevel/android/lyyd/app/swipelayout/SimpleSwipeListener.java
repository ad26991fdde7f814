package com.pelnevel.android.lyyd.app.swipelayout;

/**
 * Told when a SwipeLayout opens or closes; override what is needed.
 */
public class SimpleSwipeListener {

	public void onOpen(SwipeLayout layout) {
	}

	public void onClose(SwipeLayout layout) {
	}
}
