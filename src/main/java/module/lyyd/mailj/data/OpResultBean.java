package module.lyyd.mailj.data;

/**
 * The outcome of a mail operation.
 */
public class OpResultBean {

	private boolean success;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
