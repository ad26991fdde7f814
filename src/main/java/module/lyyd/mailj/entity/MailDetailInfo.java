package module.lyyd.mailj.entity;

/**
 * A mail: its id, title, content, sender, receivers ("t001,t002"), send time and isRead ("0" or "1").
 */
public class MailDetailInfo {

	private String id;
	private String title;
	private String content;
	private String sender;
	private String receivers;
	private String sendTime;
	private String isRead;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
