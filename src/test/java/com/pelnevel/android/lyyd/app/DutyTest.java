/*
 * Opens MyDutyDetailVC for a month, settles so its plans load, and reads the grid through cell and
 * text, rows by week. One test checks texts, duty marks and clicks for February 2016; the other
 * builds DateAdapter directly for row counts, the Monday column under another locale, and today's
 * shading.
 */
package com.pelnevel.android.lyyd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import module.lyyd.myduty.MyDutyDetailVC;
import module.lyyd.myduty.adapter.DateAdapter;
import module.lyyd.myduty.entity.CommonDetailInfo;

/**
 * The duty calendar: February 2016 starts on a Monday and has 29 days.
 */
public class DutyTest extends AppTestBase {

	private static final int[] COLUMNS = { R.id.linearLayout0, R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3,
			R.id.linearLayout4, R.id.linearLayout5, R.id.linearLayout6, R.id.linearLayout7 };
	private MyDutyDetailVC screen;
	private ListView grid;

	private void open(Intent intent) throws Exception {
		screen = Robolectric.buildActivity(MyDutyDetailVC.class, intent).setup().get();
		settle();
		grid = (ListView) screen.findViewById(R.id.date_list);
	}

	/** The cell of a week's column, 0 the week number, 1 Monday to 7 Sunday. */
	private LinearLayout cell(int week, int column) {
		return (LinearLayout) grid.getChildAt(week).findViewById(COLUMNS[column]);
	}

	private String text(int week, int column) {
		return ((TextView) cell(week, column).getChildAt(0)).getText().toString();
	}

	@Test
	public void theMonthShowsItsDutiesAndADayShowsItsDuty() throws Exception {
		// month is 1 to 12 here; the activity passes month minus one to DateAdapter.
		open(new Intent().putExtra("year", 2016).putExtra("month", 2));
		// 29 days starting on a Monday fill four full weeks plus one day, so the grid has five
		// rows.
		assertEquals(5, grid.getCount());
		assertEquals("第1周|1\n张明|2|7", text(0, 0) + "|" + text(0, 1) + "|" + text(0, 2) + "|" + text(0, 7));
		assertEquals("15\n欧阳娜娜·...", text(2, 1));
		assertEquals("29\n李华||", text(4, 1) + "|" + text(4, 2) + "|" + text(4, 7));
		// Index 3 is the bottom compound drawable; the duty mark sits on the 29th, which has a
		// plan, and not on the empty Tuesday after it.
		assertNotNull(((TextView) cell(4, 1).getChildAt(0)).getCompoundDrawables()[3]);
		assertNull(((TextView) cell(4, 2).getChildAt(0)).getCompoundDrawables()[3]);
		cell(4, 1).performClick();
		assertEquals("2016-02-29：\n李华", ((TextView) screen.findViewById(R.id.duty_text)).getText().toString());
		// Clicks on a week label and on an empty cell leave the shown duty unchanged.
		cell(1, 0).performClick();
		cell(4, 3).performClick();
		assertEquals("2016-02-29：\n李华", ((TextView) screen.findViewById(R.id.duty_text)).getText().toString());
	}

	@Test
	public void theGridHasAWeekARowAndShadesToday() throws Exception {
		open(null);
		// Each entry is year, zero-based month and rows: April 2018 starts on a Sunday, so one day
		// plus 29 more need six rows; February 2021 starts on a Monday and fills exactly four.
		int[][] months = { { 2016, 1, 5 }, { 2021, 1, 4 }, { 2015, 1, 5 }, { 2018, 3, 6 }, { 2016, 9, 6 }, { 2016, 2, 5 } };
		for (int[] month : months) {
			assertEquals(month[2], new DateAdapter(screen, month[0], month[1], new ArrayList<CommonDetailInfo>(), null).getCount());
		}
		Locale locale = Locale.getDefault();
		// Under a locale whose week starts on Monday, the 1st of February 2016 must still sit in
		// the Monday column; the default is restored right after the view is built so that later
		// code runs as before.
		Locale.setDefault(Locale.FRANCE);
		View monday = new DateAdapter(screen, 2016, 1, new ArrayList<CommonDetailInfo>(), null).getView(0, null, grid);
		Locale.setDefault(locale);
		assertEquals("1", ((TextView) ((LinearLayout) monday.findViewById(R.id.linearLayout1)).getChildAt(0)).getText().toString());
		// open(null) shows the current month, so some cell's tag must equal today in this format.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (int week = 0; week < grid.getCount(); week++) {
			for (int column = 1; column < 8; column++) {
				if (today.equals(cell(week, column).getChildAt(0).getTag())) {
					assertEquals(screen.getResources().getColor(R.color.gray), ((ColorDrawable) cell(week, column).getBackground()).getColor());
					return;
				}
			}
		}
		throw new AssertionError("today is not in the grid");
	}
}
