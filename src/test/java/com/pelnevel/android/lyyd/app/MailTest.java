/*
 * Calls MailBLImpl directly on the test thread, so results come back at once, while failure
 * reasons go to a main-looper handler that collects them in posted. p builds the parameter map
 * with userName first, and box turns the first page of a mailbox into titles, each ended by ";",
 * so one assert checks both order and content.
 */
package com.pelnevel.android.lyyd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.mailj.Constants;
import module.lyyd.mailj.data.MailBLImpl;
import module.lyyd.mailj.entity.MailDetailInfo;

/**
 * The mail business layer against the stand-in server. t001 has m1 (unread) and m2 in the inbox,
 * m3 sent and the draft m4.
 */
public class MailTest extends AppTestBase {

	private final List<Message> posted = new ArrayList<Message>();
	private MailBLImpl mail;

	@Before
	public void makeMailBL() {
		mail = new MailBLImpl(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles msg once handleMessage returns, so a copy is kept.
				posted.add(Message.obtain(msg));
			}
		}, RuntimeEnvironment.getApplication());
	}

	private static Map<String, Object> p(String... pairs) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userName", pairs[0]);
		for (int i = 1; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/** The titles in a user's mailbox. */
	private String box(String user, String type) {
		String titles = "";
		for (MailDetailInfo info : mail.getMailList(p(user, "type", type, "currentPage", "1", "pageSize", "20")).getRows()) {
			titles += info.getTitle() + ";";
		}
		return titles;
	}

	@Test
	public void countsListsDetailsAndMarkingRead() throws Exception {
		assertEquals("{1=1, 2=1, 3=2, 4=0}", mail.getCount(p("t001")).toString());
		assertEquals("2", mail.getMailList(p("t001", "type", Constants.MAIL_RECEVE, "currentPage", "1", "pageSize", "1")).getTotal());
		assertEquals("下周例会;材料已收到;", box("t001", Constants.MAIL_RECEVE));
		assertEquals("周一九点开会。", mail.getDetail(p("t001", "id", "m1")).getContent());
		assertEquals("初稿", mail.getDraftDetail(p("t001", "id", "m4")).getContent());
		assertEquals("1", mail.getMsgCount(p("t001")));
		assertTrue(mail.getChangeRead(p("t001", "id", "m1")).isSuccess());
		assertEquals("0", mail.getMsgCount(p("t001")));
	}

	@Test
	public void sendingReplyingAndDrafts() throws Exception {
		// receivers is comma-joined; one send reaches both inboxes and the sender's sent box.
		assertTrue(mail.sendEmail(p("t001", "receivers", "t002,t003", "title", "经费", "content", "请查收")).isSuccess());
		assertEquals("报表;经费;", box("t002", Constants.MAIL_RECEVE));
		assertEquals("经费;", box("t003", Constants.MAIL_RECEVE));
		assertEquals("报表;经费;", box("t001", Constants.MAIL_SEND));
		// The reply goes to m1's sender, t002, with a prefix on the original title.
		mail.replyMail(p("t001", "id", "m1", "content", "收到"));
		assertEquals("报表;经费;回复：下周例会;", box("t002", Constants.MAIL_RECEVE));
		// The new draft's id comes back as the result's message.
		String draft = mail.saveEditEmail(p("t001", "receivers", "t002", "title", "通知", "content", "一稿")).getMessage();
		mail.editDraftUpdateEmail(p("t001", "id", draft, "receivers", "t003", "title", "通知二", "content", "二稿"));
		assertEquals("二稿", mail.getDraftDetail(p("t001", "id", draft)).getContent());
		mail.sendDraftEmail(p("t001", "id", draft));
		// Once sent, the draft leaves t001's drafts, where only the draft already in the data
		// remains. It reaches t003, the receiver set by the update, under the updated title.
		assertEquals("草稿：招生宣传;", box("t001", Constants.MAIL_DRAFT));
		assertEquals("经费;通知二;", box("t003", Constants.MAIL_RECEVE));
	}

	@Test
	public void deletingRestoringAndEmptyingTheTrash() throws Exception {
		mail.delEmail(p("t001", "id", "m1,m2"));
		assertEquals("下周例会;材料已收到;", box("t001", Constants.MAIL_DEL));
		mail.rebackDelEmail(p("t001", "id", "m2"));
		// Restoring m2 returns only it to the inbox; m1 stays in the trash until emptyDelEmail
		// removes it.
		assertEquals("材料已收到;", box("t001", Constants.MAIL_RECEVE));
		mail.emptyDelEmail(p("t001"));
		assertEquals("", box("t001", Constants.MAIL_DEL));
		// Only the value under 3 moved, from 2 to 1, as the inbox did.
		assertEquals("{1=1, 2=1, 3=1, 4=0}", mail.getCount(p("t001")).toString());
	}

	@Test
	public void addressBookThenMailStillReachesTheMailModule() throws Exception {
		// The address book calls reach the department module's actions, and the send afterwards
		// shows that the same BL still reaches the mail module.
		assertEquals("教务处", mail.getRootDepartment(p("t001")).get(1).getName());
		assertEquals("档案科", mail.getDepartmentByParent(p("t001", "deptId", "d1")).getChildren().get(1).getName());
		assertEquals("张明", mail.getUserByDepartment(p("t001", "deptId", "d11")).get(0).getName());
		assertEquals("办公室全体", mail.getGroupsList(p("t001")).get(0).getName());
		assertTrue(mail.sendEmail(p("t001", "receivers", "t002", "title", "名单", "content", "见附件")).isSuccess());
	}

	@Test
	public void aFailurePostsItsReasonAndGivesNull() throws Exception {
		// An unknown id, and then an unreachable server, each give null; their reasons land in
		// posted only once settle lets the main looper deliver them.
		assertNull(mail.getDetail(p("t001", "id", "m9")));
		server.stop();
		assertNull(mail.getMsgCount(p("t001")));
		settle();
		// what is 1000 and obj is the server's reason text; the failed connection posts the
		// load_error string instead.
		assertEquals(1000, posted.get(0).what);
		assertEquals("邮件不存在：m9", posted.get(0).obj);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_error), posted.get(1).obj);
	}
}
