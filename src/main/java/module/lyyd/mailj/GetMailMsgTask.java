/*
 * Fetches a count for one user on a background thread and reports it to a callback as display
 * text. doInBackground calls MailBLImpl.getMsgCount with params[0] under the key userName, and
 * onPostExecute turns the result into a badge string.
 */
package module.lyyd.mailj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;

import module.lyyd.mailj.data.MailBLImpl;

public class GetMailMsgTask extends AsyncTask<String, Void, String> {
	private MailBLImpl impl;

	/**
	 * One static handler is given to every task's MailBLImpl. Its handleMessage is empty, so any
	 * message that reaches it is dropped.
	 */
	@SuppressLint("HandlerLeak")
	public static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}
	};
	private OnResultCallback onResultCallback;

	public GetMailMsgTask(Context context, OnResultCallback onResultCallback) {
		this.onResultCallback = onResultCallback;
		impl = new MailBLImpl(handler, context);
	}

	@Override
	protected String doInBackground(String... params) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("userName", params[0]);

		String str = null;
		try {
			str = impl.getMsgCount(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Null or empty results and counts of zero or less reach no callback. Counts above 99 show
		// as "99+": for example, 150 gives "99+" and 7 gives "7".
		if (!TextUtils.isEmpty(result) && onResultCallback != null) {
			int data = Integer.parseInt(result);
			if (data > 0) {
				String str = (data > 99) ? "99+" : String.valueOf(data);
				onResultCallback.result(str);
			}
		}
	}

	public interface OnResultCallback {
		public void result(String result);
	}

}
