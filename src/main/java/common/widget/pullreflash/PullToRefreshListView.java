/*
 * Supplies a plain ListView and decides when it sits at either edge.
 */
package common.widget.pullreflash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView to pull down at its first row or up at its last row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = getRefreshableView();
		// At the top only when row 0 shows with its top not scrolled above the list; an empty list
		// counts as being at the top.
		return list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = getRefreshableView();
		// The last row need only be partly visible: with 10 rows, a visible position 9 is ready;
		// an empty list never is.
		return list.getCount() > 0 && list.getLastVisiblePosition() == list.getCount() - 1;
	}
}
