/*
 * Offers two buttons: download hands the app's download URL to whatever handles ACTION_VIEW and
 * then closes the dialog; cancel only closes it.
 */
package com.pelnevel.android.lyyd.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.bean.IndependentInfo;

/**
 * Says that an independent app is not installed and offers its download, or cancel.
 */
public class IndependTipDialog extends Dialog {

	public IndependTipDialog(final Context context, int theme, final IndependentInfo info) {
		super(context, theme);
		setContentView(R.layout.independ_tip_dialog);
		findViewById(R.id.download_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// info is read on the click, not at construction; a null download URL makes
				// Uri.parse throw.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
				dismiss();
			}
		});
		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
