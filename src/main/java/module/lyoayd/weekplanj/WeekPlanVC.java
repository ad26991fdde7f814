/*
 * Lists week plans: onCreate attaches a PlanAdapter over mPlans and starts a background load,
 * whose result is appended to that same list before the adapter is told to redraw. Failures reach
 * the user through the handler, which toasts the reason that BaseRemoteDaoImpl posts.
 */
package module.lyoayd.weekplanj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import module.lyoayd.weekplanj.adapter.PlanAdapter;
import module.lyoayd.weekplanj.data.WeekPlanBLImpl;
import module.lyoayd.weekplanj.entity.PlanInfo;

/**
 * The week-plan screen: the server's week plans, listed by PlanAdapter.
 */
public class WeekPlanVC extends Activity {

	private List<PlanInfo> mPlans = new ArrayList<PlanInfo>();
	private PlanAdapter mAdapter;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1000 carries the failure reason as obj.
			if (msg.what == 1000) {
				ToastUtil.showMsg(WeekPlanVC.this, msg.obj + "");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		mAdapter = new PlanAdapter(this, mPlans);
		list.setAdapter(mAdapter);
		setContentView(list);
		new GetPlanListTask().execute();
	}

	public class GetPlanListTask extends AsyncTask<Object, Integer, List<PlanInfo>> {

		@Override
		protected List<PlanInfo> doInBackground(Object... params) {
			// Runs off the main thread; the empty map sends only the action.
			return new WeekPlanBLImpl(handler, WeekPlanVC.this).getPlanList(new HashMap<String, Object>());
		}

		@Override
		protected void onPostExecute(List<PlanInfo> result) {
			// null means the load failed and the handler has already toasted the reason.
			if (result != null) {
				mPlans.addAll(result);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
