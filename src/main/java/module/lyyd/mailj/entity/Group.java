package module.lyyd.mailj.entity;

/**
 * A group of mail receivers: its members are user names, "t001,t002".
 */
public class Group {

	private String id;
	private String name;
	private String members;

	public String getName() {
		return name;
	}
}
