/*
 * Wraps one refreshable view in a vertical layout and watches touches without taking them. The
 * down point is kept, and a move past the touch slop toward either edge is reported when the
 * subclass says the view sits at that edge. Each direction latches after reporting and stays
 * silent until the caller signals completion, so only one refresh per direction runs at a time.
 */
package common.widget.pullreflash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A layout around one refreshable view. A pull down at its start or up at its end, when that pull
 * is enabled, tells the OnRefreshListener once, until the matching ...RefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private OnRefreshListener<T> mRefreshListener;
	/**
	 * Pull-down is on and pull-up off until they are set; the two latches are cleared only by the
	 * ...RefreshComplete methods, not by a new touch.
	 */
	private boolean mPullRefreshEnabled = true, mPullLoadEnabled, mPullingDown, mPullingUp;
	private float mDownY;
	private int mTouchSlop;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Called from this constructor, before any field initialisers of the subclass run.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mRefreshListener = listener;
	}

	public void onPullDownRefreshComplete() {
		mPullingDown = false;
	}

	public void onPullUpRefreshComplete() {
		mPullingUp = false;
	}

	/** Watches the touches on their way to the refreshable view, which still gets them all. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mRefreshListener != null) {
			// Measured from the down point: with a slop of 16, a down at y=100 and a move to 120
			// give dy 20, which is a pull down.
			float dy = ev.getY() - mDownY;
			// The else makes a pull down win over a pull up.
			if (dy > mTouchSlop && mPullRefreshEnabled && !mPullingDown && isReadyForPullDown()) {
				mPullingDown = true;
				mRefreshListener.onPullDownToRefresh(this);
			} else if (-dy > mTouchSlop && mPullLoadEnabled && !mPullingUp && isReadyForPullUp()) {
				mPullingUp = true;
				mRefreshListener.onPullUpToRefresh(this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
