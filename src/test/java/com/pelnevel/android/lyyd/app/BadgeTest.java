/*
 * Builds MainVC, settles its background tasks and reads both badge texts; add first appends rows
 * to the server's JSON tables, so each expected badge is the rows added plus those the data
 * already holds for the user.
 */
package com.pelnevel.android.lyyd.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.app.activities.MainVC;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The launcher's todo and mail badges, from GetTodoListTask and GetMailMsgTask.
 */
public class BadgeTest extends AppTestBase {

	private String[] badges() throws Exception {
		Activity main = Robolectric.buildActivity(MainVC.class).setup().get();
		settle();
		return new String[] { ((TextView) main.findViewById(R.id.todo_badge)).getText().toString(),
				((TextView) main.findViewById(R.id.mail_badge)).getText().toString() };
	}

	/**
	 * fields alternate name and value, and all count rows get the same properties.
	 */
	private void add(String table, int count, String... fields) {
		for (int i = 0; i < count; i++) {
			JsonObject row = new JsonObject();
			for (int f = 0; f < fields.length; f += 2) {
				row.addProperty(fields[f], fields[f + 1]);
			}
			server.data.getAsJsonArray(table).add(row);
		}
	}

	@Test
	public void badgesShowTheUsersTodoTotalAndUnreadMail() throws Exception {
		add("todos", 39, "userName", "t001");
		add("mails", 6, "owner", "t001", "box", "3", "isRead", "0");
		assertEquals("[42, 7]", java.util.Arrays.toString(badges()));
	}

	@Test
	public void countsOver99ShowAs99Plus() throws Exception {
		// 97 plus the 3 already there is 100, and 99 plus 1 is 100; either total over 99 reads
		// "99+".
		add("todos", 97, "userName", "t001");
		add("mails", 99, "owner", "t001", "box", "3", "isRead", "0");
		assertEquals("[99+, 99+]", java.util.Arrays.toString(badges()));
	}

	@Test
	public void noCountOrAFailedMailCountLeavesTheBadgeEmpty() throws Exception {
		signIn("t003");
		assertEquals("[, ]", java.util.Arrays.toString(badges()));
		signIn("t002");
		server.data.remove("mails");
		assertEquals("[1, ]", java.util.Arrays.toString(badges()));
	}
}
