package common.util;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CalendarContract.Events;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Puts events into the system calendar, which the host provides.
 */
public class CalendarUtil {

	/**
	 * Inserts an event into the first calendar, starting (and ending) at start, "yyyy-MM-dd HH:mm".
	 * A start that does not parse inserts nothing.
	 */
	public void insert(Context context, String title, String description, String start, String location) {
		long begin;
		try {
			begin = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(start).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}
		ContentValues values = new ContentValues();
		values.put(Events.CALENDAR_ID, 1);
		values.put(Events.TITLE, title);
		values.put(Events.DESCRIPTION, description);
		values.put(Events.EVENT_LOCATION, location);
		values.put(Events.DTSTART, begin);
		values.put(Events.DTEND, begin);
		values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		context.getContentResolver().insert(Events.CONTENT_URI, values);
	}
}
