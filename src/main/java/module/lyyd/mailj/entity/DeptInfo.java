/*
 * Tree node read from a server reply; children holds sub-departments and stays null when the reply
 * omits them.
 */
package module.lyyd.mailj.entity;

import java.util.List;

/**
 * A department and its sub-departments.
 */
public class DeptInfo {

	private String id;
	private String name;
	private List<DeptInfo> children;

	public String getName() {
		return name;
	}

	public List<DeptInfo> getChildren() {
		return children;
	}
}
