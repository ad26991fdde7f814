package com.pelnevel.android.lyyd.app;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import stub.SchoolServer;

/**
 * Runs each test against a fresh stand-in server from stubs/, with the app pointed at it and t001
 * signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected SchoolServer server;

	@Before
	public void startServer() throws Exception {
		server = new SchoolServer(0, System.getProperty("data", "stubs/data.json"));
		signIn(System.getProperty("user", "t001"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected void signIn(String zgh) {
		MyApplication.sharedPreferences.edit().putString("server_url", server.url()).putString("zgh", zgh).commit();
		MyApplication.signIn();
	}

	/** Lets the background tasks finish and the main looper run what they posted. */
	protected static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0, i = 0; quiet < 5 && i < 500; i++) {
			ShadowLooper.idleMainLooper();
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
			Thread.sleep(20);
		}
	}

	/** The requests the server received for that action. */
	protected List<Map<String, String>> requests(String action) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> request : server.requests) {
			if (action.equals(request.get("action"))) {
				found.add(request);
			}
		}
		return found;
	}

	/** What a view shows: a line for each list row or horizontal bar, its texts joined by " | ". */
	protected static String screen(View view) {
		if (!view.isShown()) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		if (view.getContentDescription() != null) {
			return view.getContentDescription() + "\n";
		}
		String text = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text += screen(((ViewGroup) view).getChildAt(i));
			}
		}
		boolean line = view.getParent() instanceof AdapterView
				|| view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL;
		return line && !text.isEmpty() ? text.trim().replace("\n", " | ") + "\n" : text;
	}
}
