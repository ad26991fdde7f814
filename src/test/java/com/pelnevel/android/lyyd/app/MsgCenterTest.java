/*
 * Drives MainVC's message list with real touch events: launch builds the activity and settles, and
 * tap, drag and longPress dispatch MotionEvents to list children. Checks read the list and toasts,
 * the requests the server logged for an action, the server's live JSON tables, and the local
 * DataProvider rows that pushed inserts. Each test starts from a fresh server and t001, so row
 * positions map to the message ids listed above.
 */
package com.pelnevel.android.lyyd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelnevel.android.lyyd.app.activities.AppCenterVC;
import com.pelnevel.android.lyyd.app.activities.IMsgVC;
import com.pelnevel.android.lyyd.app.activities.MainVC;
import com.pelnevel.android.lyyd.app.activities.MsgCenterFragment;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.database.DataProvider;
import com.pelnevel.android.lyyd.app.util.IndependTipDialog;

import common.widget.pullreflash.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The message center in the launcher, against the stand-in server. t001's page 1 holds the
 * messages 1, 2, 4, 5, 6, 7, 8, 9, 10, 12 of stubs/data.json.
 */
public class MsgCenterTest extends AppTestBase {

	private MainVC main;
	private ListView list;
	private MsgCenterFragment fragment;

	/**
	 * setup runs create, start and resume, and settle waits for the first page; list is the
	 * wrapper's inner ListView, which row lookups and counts use.
	 */
	private void launch(Intent intent) throws Exception {
		main = Robolectric.buildActivity(MainVC.class, intent).setup().get();
		settle();
		list = ((PullToRefreshListView) main.findViewById(R.id.list)).getRefreshableView();
		fragment = (MsgCenterFragment) main.getFragmentManager().findFragmentByTag(MsgCenterFragment.TAG);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Two moves, halfway and at the end, give a swipe or pull an intermediate step; equal start
	 * and end points make the gesture a plain tap.
	 */
	private static void drag(View view, float x0, float y0, float x1, float y1) {
		touch(view, MotionEvent.ACTION_DOWN, x0, y0);
		touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		touch(view, MotionEvent.ACTION_MOVE, x1, y1);
		touch(view, MotionEvent.ACTION_UP, x1, y1);
	}

	/**
	 * position is a child index of the list as laid out; settle lets any request the tap starts
	 * return.
	 */
	private void tap(int position) throws Exception {
		drag(list.getChildAt(position), 100, 20, 100, 20);
		settle();
	}

	/**
	 * One second of main-looper time passes between down and up, longer than the platform's
	 * long-press timeout.
	 */
	private void longPress(int position) {
		touch(list.getChildAt(position), MotionEvent.ACTION_DOWN, 100, 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(list.getChildAt(position), MotionEvent.ACTION_UP, 100, 20);
	}

	/**
	 * A hidden checkbox counts as unchosen whatever its checked state.
	 */
	private boolean checked(int position) {
		CheckBox box = (CheckBox) list.getChildAt(position).findViewById(R.id.select);
		return box.getVisibility() == View.VISIBLE && box.isChecked();
	}

	private List<String> serverMessageIds() {
		List<String> ids = new ArrayList<String>();
		for (JsonElement message : server.data.getAsJsonArray("messages")) {
			ids.add(message.getAsJsonObject().get("id").getAsString());
		}
		return ids;
	}

	/**
	 * Inserts a local message row as a push would, with the alias in preferences set to the row's
	 * receiver.
	 */
	private void pushed(String id) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("receiver", "dev1");
		MyApplication.sharedPreferences.edit().putString("alias", "dev1").commit();
		main.getContentResolver().insert(DataProvider.mUri, values);
	}

	/**
	 * Gives the local row's isRead, or null when no row has that id.
	 */
	private String pushedIsRead(String id) {
		Cursor cursor = main.getContentResolver().query(DataProvider.mUri, null, "_id=?", new String[] { id }, null);
		String isRead = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("isRead")) : null;
		cursor.close();
		return isRead;
	}

	private int countBroadcasts() {
		int count = 0;
		for (Intent intent : shadowOf(main.getApplication()).getBroadcastIntents()) {
			count += "action_update_message_count".equals(intent.getAction()) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void showsThePageAndPullingUpAtTheLastRowAddsTheNext() throws Exception {
		launch(null);
		assertEquals(10, list.getCount());
		// An unread row shows its tag first; a read row, as in the next line, has none.
		assertEquals("未读 | 关于期末考试安排的公文 | 2016-03-01 08:30\n", screen(list.getChildAt(0)));
		assertEquals("本周工作计划已发布 | 2016-03-01 09:00\n", screen(list.getChildAt(1)));
		// Dragging the wrapper upward from y 900 to 500 at the last row loads page 2, whose two
		// messages bring the list to 12 with one more list request.
		drag(main.findViewById(R.id.list), 100, 900, 100, 500);
		settle();
		assertEquals(12, list.getCount());
		assertEquals("系统升级通知", ((MessageInfo) list.getItemAtPosition(10)).getTitle());
		assertEquals("2", requests("getMessageList").get(1).get("currentPage"));
		assertEquals(2, requests("getMessageList").size());
	}

	@Test
	public void aFailureShowsTheServersTextAndNoReplyShowsLoadDataError() throws Exception {
		launch(null);
		// With message 1 gone from the server, tapping its row toasts the server's reason and
		// opens nothing; later, with the server stopped, a new-message reload toasts
		// load_data_error.
		server.data.getAsJsonArray("messages").remove(0);
		tap(0);
		assertEquals("消息不存在：1", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		server.stop();
		main.sendBroadcast(new Intent("action_receiver_new_message"));
		settle();
		assertEquals(main.getString(R.string.load_data_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingAMessageMarksItReadAndOpensItsModuleDetail() throws Exception {
		launch(null);
		// pushed("1") gives the tap a local row to mark. The one tap then hides the row's tag,
		// updates the server record and the local row, sends one count broadcast, and opens the
		// detail action with t001, xlh and extra.
		pushed("1");
		tap(0);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.to_read).getVisibility());
		assertEquals("1", requests("updateIsRead").get(0).get("msgId"));
		assertEquals("1", server.data.getAsJsonArray("messages").get(0).getAsJsonObject().get("isRead").getAsString());
		assertEquals("1", pushedIsRead("1"));
		assertEquals(1, countBroadcasts());
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals("com.pelnevel.android.lyyd.todoitem.detail", detail.getAction());
		assertEquals("t001", detail.getStringExtra("userName"));
		assertEquals("x1", detail.getStringExtra("xlh"));
		assertEquals("docflow", detail.getStringExtra("extra"));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void todoItemsWithoutYdbgOnlySayWhyAndOtherModulesOpenFromTheMessage() throws Exception {
		launch(null);
		tap(8);
		assertEquals("已结办!", ShadowToast.getTextOfLatestToast());
		tap(9);
		assertEquals("移动端无法处理，请到PC处理流程！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		tap(1);
		Intent plan = shadowOf(main).getNextStartedActivity();
		assertEquals("com.pelnevel.android.lyyd.weekplan", plan.getAction());
		assertEquals("w9", plan.getStringExtra("xlh"));
		assertEquals("true", plan.getStringExtra("Is_FromMsg"));
	}

	@Test
	public void lightAppsOpenWithTheServersLoginUrlWhenAuthenticated() throws Exception {
		launch(null);
		// Row 2 needs a login: the app sends getLoginUrl with the user name and opens the url it
		// returns; row 3 opens its fixed url without a second request.
		tap(2);
		Intent light = shadowOf(main).getNextStartedActivity();
		assertEquals(main.getString(R.string.action_light_app), light.getAction());
		assertTrue(light.getStringExtra("url").startsWith("http://card.school.test/home?type=cas&ticket="));
		assertEquals("t001", requests("getLoginUrl").get(0).get("userName"));
		assertEquals("校园卡", light.getStringExtra("lightName"));
		assertEquals("t001", light.getStringExtra("userName"));
		tap(3);
		light = shadowOf(main).getNextStartedActivity();
		assertEquals("http://lib.school.test", light.getStringExtra("url"));
		assertEquals(1, requests("getLoginUrl").size());
	}

	@Test
	public void recommendedAppsOpenTheirModuleTheAppCenterOrTheLightApp() throws Exception {
		launch(null);
		// The test requires app_dm, app_action and module_detail_action to have equal lengths, so
		// an entry added to one goes into all three.
		assertEquals(main.getResources().getStringArray(R.array.app_dm).length, main.getResources().getStringArray(R.array.app_action).length);
		assertEquals(main.getResources().getStringArray(R.array.app_dm).length, main.getResources().getStringArray(R.array.module_detail_action).length);
		// Row 4 opens a module by its action, row 5 the app center, and row 6 a light app with its
		// gndm.
		tap(4);
		Intent app = shadowOf(main).getNextStartedActivity();
		assertEquals("com.pelnevel.android.lyyd.myduty", app.getAction());
		assertEquals("我的值班", app.getStringExtra("module_name"));
		tap(5);
		assertEquals(AppCenterVC.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap(6);
		app = shadowOf(main).getNextStartedActivity();
		assertEquals(main.getString(R.string.action_light_app), app.getAction());
		assertEquals("weather", app.getStringExtra("gndm"));
	}

	@Test
	public void independentAppsStartTheirPackageOrOfferTheDownload() throws Exception {
		launch(null);
		// Without a launcher for the package, row 7 shows a dialog whose download button opens the
		// apk url.
		tap(7);
		IndependTipDialog tip = (IndependTipDialog) ShadowDialog.getLatestDialog();
		tip.findViewById(R.id.download_btn).performClick();
		assertEquals("http://apps.school.test/kq.apk", shadowOf(main).getNextStartedActivity().getDataString());
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "edu.school.kq";
		launcher.activityInfo.name = "edu.school.kq.Launcher";
		// Once the package resolves as a launcher, the same tap starts its MainActivity with from
		// "msg" and an empty quiet extra.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("edu.school.kq"), launcher);
		tap(7);
		Intent app = shadowOf(main).getNextStartedActivity();
		assertEquals("edu.school.kq/.MainActivity", app.getComponent().flattenToShortString());
		assertEquals("msg", app.getStringExtra("from"));
		assertEquals("", app.getStringExtra("quiet"));
		// The tap reads the app record from the server, so setting sfzcAndroid to "0" there makes
		// it refuse with a toast and start nothing.
		server.data.getAsJsonArray("apps").get(0).getAsJsonObject().addProperty("sfzcAndroid", "0");
		tap(7);
		assertEquals("对不起，该应用暂不支持安卓系统", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void chosenRowsAreDeletedInOneRequest() throws Exception {
		launch(null);
		// A long press enters choice mode with row 0 chosen, swaps the header and hides the bottom
		// bar.
		longPress(0);
		assertEquals(View.VISIBLE, fragment.mHeaderInChoiceMode.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.bottom_bar).getVisibility());
		tap(2);
		assertTrue(checked(0) && checked(2) && !checked(1));
		// Rows 0 and 2 hold messages 1 and 4, sent as one comma-joined msgId. Afterwards the list
		// reloads once, message 2 moves to the top, and the bottom bar returns.
		fragment.mDelete.performClick();
		settle();
		assertEquals(1, requests("delete").size());
		assertEquals("1,4", requests("delete").get(0).get("msgId"));
		assertFalse(serverMessageIds().contains("1") || serverMessageIds().contains("4"));
		assertEquals(1, countBroadcasts());
		assertEquals(2, requests("getMessageList").size());
		assertEquals("本周工作计划已发布", ((MessageInfo) list.getItemAtPosition(0)).getTitle());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_bar).getVisibility());
	}

	@Test
	public void choiceModeTogglesChoosesAllAndLeavesByCancelOrBack() throws Exception {
		launch(null);
		longPress(0);
		// Tapping the only chosen row unchooses it, and delete with nothing chosen sends no
		// request.
		tap(0);
		fragment.mDelete.performClick();
		assertEquals(0, requests("delete").size());
		fragment.mAllSelected.performClick();
		settle();
		assertTrue(checked(0) && checked(9));
		fragment.mCancelChoiceMode.performClick();
		settle();
		assertFalse(checked(0));
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_bar).getVisibility());
		longPress(1);
		// Back in choice mode is consumed: it returns to swipe mode and does not finish the
		// activity.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.VISIBLE, fragment.mHeaderInSwipeMode.getVisibility());
		assertFalse(main.isFinishing());
		longPress(1);
		fragment.mDelete.performClick();
		settle();
		// With message 2 deleted, the reloaded list reads 1, 4, 5, so row 2 is now message 5.
		longPress(2);
		fragment.mDelete.performClick();
		settle();
		assertEquals("5", requests("delete").get(1).get("msgId"));
	}

	@Test
	public void swipingARowOpenAndTappingDeleteRemovesThePushedMessage() throws Exception {
		launch(null);
		pushed("1");
		View row = list.getChildAt(0);
		// A leftward drag from x 300 to 60 opens the row: the delete button shows and the front
		// view sits 80 pixels left.
		drag(row, 300, 20, 60, 20);
		assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
		assertEquals(-80f, row.findViewById(R.id.fontview).getTranslationX(), 0.5f);
		// Delete removes the local pushed row, sends one count broadcast and reloads the list.
		row.findViewById(R.id.delete).performClick();
		settle();
		assertNull(pushedIsRead("1"));
		assertEquals(1, countBroadcasts());
		assertEquals(2, requests("getMessageList").size());
	}

	@Test
	public void aPushReloadsAndAnOpenedMessageOpensAtOnce() throws Exception {
		launch(null);
		// A new-message broadcast reloads page 1 with one more request, and the list stays at 10
		// rows.
		main.sendBroadcast(new Intent("action_receiver_new_message"));
		settle();
		assertEquals(2, requests("getMessageList").size());
		assertEquals(10, list.getCount());
		MessageInfo message = new Gson().fromJson(
				"{'id':'3','message_type':'if','content':'系统公告','interface_messageid':'i77'}", MessageInfo.class);
		// A message passed as the msg extra opens at launch; type if opens IMsgVC with dataId from
		// interface_messageid and module_name from content.
		launch(new Intent().putExtra("msg", message));
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(IMsgVC.class.getName(), opened.getComponent().getClassName());
		assertEquals("i77", opened.getStringExtra("dataId"));
		assertEquals("系统公告", opened.getStringExtra("module_name"));
	}
}
