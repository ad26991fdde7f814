package com.pelnevel.android.lyyd.app.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.bean.UserInfo;

public class MyApplication extends Application {
	/** The app's preferences: the server address, the signed-in user, the push receiver name ("alias"). */
	public static SharedPreferences sharedPreferences;
	/** The signed-in user; its numbers are "" when nobody is signed in. */
	public static UserInfo user;
	/** A user is signed in. */
	public static boolean IS_REGISTER;

	@Override
	public void onCreate() {
		super.onCreate();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		signIn();
	}

	/**
	 * Sign-in stand-in: signing in is not in this code. The user is the one whose staff number
	 * ("zgh") or student number ("xh") the preferences hold.
	 */
	public static void signIn() {
		user = new UserInfo(sharedPreferences.getString("zgh", ""), sharedPreferences.getString("xh", ""));
		IS_REGISTER = !user.getZgh().equals("") || !user.getXh().equals("");
	}

	/** The server address setting ("server_url"), by default the one in strings. */
	public static String getServerUrl(Context context) {
		return sharedPreferences.getString("server_url", context.getString(R.string.server_url));
	}
}
