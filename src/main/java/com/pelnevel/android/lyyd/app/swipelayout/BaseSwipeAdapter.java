package com.pelnevel.android.lyyd.app.swipelayout;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter whose rows hold a SwipeLayout: generateView makes a new row, fillValues binds a
 * row on every getView, and closeItem closes the row that shows a position.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

	private SparseArray<SwipeLayout> mShown = new SparseArray<SwipeLayout>();

	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView == null ? generateView(position, parent) : convertView;
		mShown.put(position, (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position)));
		fillValues(position, v);
		return v;
	}

	public void closeItem(int position) {
		SwipeLayout layout = mShown.get(position);
		if (layout != null) {
			layout.close();
		}
	}
}
