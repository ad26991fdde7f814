package com.pelnevel.android.lyyd.app.bean;

import java.io.Serializable;

/**
 * An independent app: whether it runs on Android ("1"), its package "pkg[:class[:k=v,...]]" and
 * where to download it.
 */
public class IndependentInfo implements Serializable {

	private String sfzcAndroid;
	private String independentPackage;
	private String downloadUrl;

	public String getSfzcAndroid() {
		return sfzcAndroid;
	}

	public String getIndependentPackage() {
		return independentPackage;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
