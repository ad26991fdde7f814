package module.lyyd.mailj.entity;

import java.util.List;

/**
 * A page of a mailbox and the mailbox's total, as text.
 */
public class MailListInfo {

	private String total;
	private List<MailDetailInfo> rows;

	public String getTotal() {
		return total;
	}

	public List<MailDetailInfo> getRows() {
		return rows;
	}
}
