/*
 * Builds a loading dialog from its layout with the given text. startAnim must be called after
 * construction because it looks up the image; it spins that image at constant speed, once per
 * second, without end.
 */
package com.pelnevel.android.lyyd.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

/**
 * A loading dialog: a spinning image above its text.
 */
public class CondimentDialog extends Dialog {

	public CondimentDialog(Context context, int theme, String text) {
		super(context, theme);
		setContentView(R.layout.condiment_dialog);
		((TextView) findViewById(R.id.loading_text)).setText(text);
	}

	public void startAnim() {
		// The pivot is at half the width and height, so the image turns in place.
		RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(1000);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setInterpolator(new LinearInterpolator());
		findViewById(R.id.loading_img).startAnimation(anim);
	}
}
