package com.pelnevel.android.lyyd.app.bean;

/**
 * The signed-in user: staff number (zgh) or student number (xh), "" when absent.
 */
public class UserInfo {

	private String zgh;
	private String xh;

	public UserInfo(String zgh, String xh) {
		this.zgh = zgh;
		this.xh = xh;
	}

	public String getZgh() {
		return zgh;
	}

	public String getXh() {
		return xh;
	}
}
