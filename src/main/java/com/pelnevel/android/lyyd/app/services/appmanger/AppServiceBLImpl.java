package com.pelnevel.android.lyyd.app.services.appmanger;

import android.content.Context;
import android.os.Handler;

import com.pelnevel.android.lyyd.app.bean.IndependentInfo;

import common.core.BaseBLImpl;
import common.core.BaseRemoteDaoImpl;

import java.util.Map;

/**
 * The app manager's business layer. Every result is null on a failure.
 */
public class AppServiceBLImpl extends BaseBLImpl {

	public AppServiceBLImpl(Handler handler, Context context) {
		remoteDao = new BaseRemoteDaoImpl(handler, context, "mobileapi", "protect", "appmanager");
	}

	/** The URL that signs userName into the light app url, by its authentication type. */
	public String getLoginUrl(Map<String, Object> map) {
		return getData("getLoginUrl", map, String.class);
	}

	/** The independent app of module, as userName sees it. */
	public IndependentInfo getIndependentUrl(Map<String, Object> map) {
		return getData("getIndependentUrl", map, IndependentInfo.class);
	}
}
