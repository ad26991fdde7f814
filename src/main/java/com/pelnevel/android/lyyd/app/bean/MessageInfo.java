/*
 * Holds one message-center message as Gson binds it from the getMessageList reply: each private
 * field is filled from the JSON key of the same name, and a key the reply lacks leaves its field
 * null. Being Serializable, it can travel in an Intent or a Bundle.
 */
package com.pelnevel.android.lyyd.app.bean;

import java.io.Serializable;

/**
 * A message of the message center: its type ("in" a module's item, "if" an interface message, "li" a
 * light app, "re" a recommended app) and what opening it needs.
 */
public class MessageInfo implements Serializable {

	private String id;
	/**
	 * The only field with a setter, so it is the only one that can change after binding.
	 */
	private String isRead;
	private String title;
	/**
	 * Kept as the server's text; no date parsing happens here.
	 */
	private String send_time;
	private String message_type;
	private String content;
	private String appid;
	private String extra;
	private String inside_moduleid;
	private String inside_dataid;
	private String interface_messageid;
	private String light_isauthenticate;
	private String light_authenticatetype;
	private String light_url;
	private String recommend_apptype;
	private String recommend_moduleid;
	private String re_an;

	public String getId() {
		return id;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getTitle() {
		return title;
	}

	public String getSend_time() {
		return send_time;
	}

	public String getMessage_type() {
		return message_type;
	}

	public String getContent() {
		return content;
	}

	public String getAppid() {
		return appid;
	}

	public String getExtra() {
		return extra;
	}

	public String getInside_moduleid() {
		return inside_moduleid;
	}

	public String getInside_dataid() {
		return inside_dataid;
	}

	public String getInterface_messageid() {
		return interface_messageid;
	}

	public String getLight_isauthenticate() {
		return light_isauthenticate;
	}

	public String getLight_authenticatetype() {
		return light_authenticatetype;
	}

	public String getLight_url() {
		return light_url;
	}

	public String getRecommend_apptype() {
		return recommend_apptype;
	}

	public String getRecommend_moduleid() {
		return recommend_moduleid;
	}

	public String getRe_an() {
		return re_an;
	}
}
