package module.lyyd.mailj.entity;

import java.util.List;

/**
 * A department and its sub-departments.
 */
public class DeptInfo {

	private String id;
	private String name;
	private List<DeptInfo> children;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<DeptInfo> getChildren() {
		return children;
	}
}
