package com.pelnevel.android.lyyd.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;

import common.interfaces.BooleanListener;

import module.lyoayd.todoitemj.GetTodoListTask;
import module.lyyd.mailj.GetMailMsgTask;

/**
 * The launcher: the message center above a bottom bar with the todo and mail badges of the
 * signed-in user.
 */
public class MainVC extends Activity implements BooleanListener {

	private MsgCenterFragment mMsgCenter;
	private View mBottomBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mBottomBar = findViewById(R.id.bottom_bar);
		mMsgCenter = new MsgCenterFragment();
		// Set before the fragment is committed, so the listener is in place when it attaches.
		mMsgCenter.setBoolListten(this);
		getFragmentManager().beginTransaction().replace(R.id.content, mMsgCenter, MsgCenterFragment.TAG).commit();
		if (MyApplication.IS_REGISTER) {
			// The staff number when present, otherwise the student number; IS_REGISTER guarantees
			// that at least one is non-empty.
			String userName = MyApplication.user.getZgh().equals("") ? MyApplication.user.getXh() : MyApplication.user.getZgh();
			new GetTodoListTask(this, new GetTodoListTask.OnResultCallback() {
				@Override
				public void result(String text) {
					((TextView) findViewById(R.id.todo_badge)).setText(text);
				}
			}).execute(userName);
			new GetMailMsgTask(this, new GetMailMsgTask.OnResultCallback() {
				@Override
				public void result(String text) {
					((TextView) findViewById(R.id.mail_badge)).setText(text);
				}
			}).execute(userName);
		}
	}

	/** false while rows are being chosen: the bottom bar hides; true shows it again. */
	@Override
	public void onSetResult(boolean result) {
		mBottomBar.setVisibility(result ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment gets the key first; only a key it does not consume reaches the default
		// handling, such as back finishing the activity.
		return mMsgCenter.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}
}
