package com.pelnevel.android.lyyd.app.services.MyMessage;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;

import common.core.BaseBLImpl;
import common.core.BaseRemoteDaoImpl;

import java.util.List;
import java.util.Map;

/**
 * The message center's business layer. Every result is null on a failure.
 */
public class MyMessageBLImpl extends BaseBLImpl {

	public MyMessageBLImpl(Handler handler, Context context) {
		remoteDao = new BaseRemoteDaoImpl(handler, context, "mobileapi", "protect", "msgcenter");
	}

	/** One page (userName, currentPage, pageSize) of the user's messages. */
	public List<MessageInfo> getMessageList(Map<String, Object> map) {
		return getData("getMessageList", map, new TypeToken<List<MessageInfo>>() {}.getType());
	}

	/** Marks the message msgId of userId read; "suc" on success. */
	public String updateIsRead(Map<String, Object> map) {
		return getData("updateIsRead", map, String.class);
	}

	/** Deletes the messages msgId ("12,15") of userId; "suc" on success. */
	public String delete(Map<String, Object> map) {
		return getData("delete", map, String.class);
	}
}
