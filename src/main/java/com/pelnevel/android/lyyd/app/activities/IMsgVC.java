/*
 * Shows every extra of the starting intent as a "key：value" line in a single TextView, titled by
 * module_name; with no extras the screen stays empty and untitled.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * An interface message's screen: shows what it is handed (dataId, module_name).
 */
public class IMsgVC extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			setTitle(extras.getString("module_name"));
			for (String key : extras.keySet()) {
				text.append(key + "：" + extras.get(key) + "\n");
			}
		}
		setContentView(text);
	}
}
