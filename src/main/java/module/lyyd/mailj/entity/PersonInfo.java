package module.lyyd.mailj.entity;

/**
 * A person of a department: user name (id) and name.
 */
public class PersonInfo {

	private String id;
	private String name;

	public String getName() {
		return name;
	}
}
