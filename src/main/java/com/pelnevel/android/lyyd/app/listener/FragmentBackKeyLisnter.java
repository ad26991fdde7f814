package com.pelnevel.android.lyyd.app.listener;

import android.view.KeyEvent;

/**
 * A fragment that sees its activity's key presses first; true when it consumed the key.
 */
public interface FragmentBackKeyLisnter {

	boolean onKeyDown(int keyCode, KeyEvent event);
}
