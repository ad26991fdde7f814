package module.lyoayd.todoitemj.entity;

import java.util.List;
import java.util.Map;

/**
 * A page of todo items and the total count of the user's items, as text.
 */
public class TodoitemList {

	private String total;
	private List<Map<String, String>> rows;

	public String getTotal() {
		return total;
	}
}
