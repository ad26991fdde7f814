/*
 * Drives the week-plan activity under Robolectric and checks, in one pass, the rows its list
 * shows, the detail dialog a row click opens, and the calendar inserts that the dialog's import
 * button leaves in the shadow content resolver.
 */
package com.pelnevel.android.lyyd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.provider.CalendarContract.Events;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import module.lyoayd.weekplanj.WeekPlanVC;

/**
 * The week-plan screen: the server's plans, their detail dialog and its import into the calendar.
 */
public class WeekPlanTest extends AppTestBase {

	/**
	 * Reads a TextView's text by id from either a dialog, searched through its window's decor
	 * view, or a plain view group such as a list row; an id that is not found fails with a
	 * NullPointerException.
	 */
	private static String text(Object view, int id) {
		ViewGroup group = view instanceof Dialog ? (ViewGroup) ((Dialog) view).getWindow().getDecorView() : (ViewGroup) view;
		return ((TextView) group.findViewById(id)).getText().toString();
	}

	@Test
	public void plansAreListedAndTheirDetailImportsIntoTheCalendar() throws Exception {
		WeekPlanVC screen = Robolectric.buildActivity(WeekPlanVC.class).setup().get();
		settle();
		// The list is taken as the first child of the content frame, so the activity must set the
		// ListView as its whole content view.
		ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, list.getCount());
		// getChildAt returns only row views already laid out, so this relies on both rows being
		// laid out.
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		assertEquals("全校教职工大会\n（请准时参加）", text(row, R.id.plan_title));
		assertEquals("时间：2016-03-07 14:30", text(row, R.id.plan_time));
		assertEquals("地点： 大礼堂", text(row, R.id.plan_address));
		assertEquals("参与人员： 校长\n副校长 , 全体教职工", text(row, R.id.plan_person));

		// A row click opens its detail dialog, which is read back as the latest dialog Robolectric
		// recorded.
		row.performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("2016-03-07|2016-03-07|14:30|2小时|大礼堂|校长办公室|校长\n副校长|全体教职工",
				text(detail, R.id.plan_begin_date_text) + "|" + text(detail, R.id.plan_end_text) + "|"
						+ text(detail, R.id.plan_begin_time_text) + "|" + text(detail, R.id.plan_long_text) + "|"
						+ text(detail, R.id.plan_place_text) + "|" + text(detail, R.id.plan_comp_text) + "|"
						+ text(detail, R.id.plan_lead_text) + "|" + text(detail, R.id.plan_people_text));
		detail.findViewById(R.id.import_btn).performClick();
		assertFalse(detail.isShowing());

		// The second plan is opened twice, imported once and cancelled once, so exactly two
		// inserts must follow and a cancelled dialog must close as well.
		list.getChildAt(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.import_btn).performClick();
		list.getChildAt(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Robolectric's shadow resolver records each insert instead of writing to a real calendar.
		List<org.robolectric.shadows.ShadowContentResolver.InsertStatement> inserts = shadowOf(screen.getContentResolver()).getInsertStatements();
		assertEquals(2, inserts.size());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		ContentValues first = inserts.get(0).getContentValues();
		// The line break in the plan title comes out as "@" in the event title.
		assertEquals("全校教职工大会@（请准时参加）", first.getAsString(Events.TITLE));
		assertEquals(format.parse("2016-03-07 14:30").getTime(), (long) first.getAsLong(Events.DTSTART));
		assertEquals(format.parse("2016-03-08 00:00").getTime(), (long) inserts.get(1).getContentValues().getAsLong(Events.DTSTART));
	}
}
