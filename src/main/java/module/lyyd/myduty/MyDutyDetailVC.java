package module.lyyd.myduty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.myduty.adapter.DateAdapter;
import module.lyyd.myduty.data.MyDutyBLImpl;
import module.lyyd.myduty.entity.CommonDetailInfo;

/**
 * The duty calendar of a month (extras year and month, 1 to 12; this month when absent): the
 * month's duty plans from the server in DateAdapter's grid, and the duty of the day chosen there.
 */
public class MyDutyDetailVC extends Activity {

	/** The day chosen in the grid, "yyyy-MM-dd". */
	public static String ChooseData;
	private List<CommonDetailInfo> mMonthPlans = new ArrayList<CommonDetailInfo>();
	private int mYear, mMonth;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1000) {
				ToastUtil.showMsg(MyDutyDetailVC.this, msg.obj + "");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myduty_detail);
		Calendar now = Calendar.getInstance();
		mYear = getIntent().getIntExtra("year", now.get(Calendar.YEAR));
		mMonth = getIntent().getIntExtra("month", now.get(Calendar.MONTH) + 1);
		setTitle(mYear + "年" + mMonth + "月");
		new GetMonthDutyTask().execute();
	}

	/** Shows the duty of the day in ChooseData, from the month already loaded. */
	public void getDutyByDay() {
		String duty = ChooseData + "：";
		for (CommonDetailInfo info : mMonthPlans) {
			if (info.getDutyDate().equals(ChooseData)) {
				duty += "\n" + info.getDutyPersonName();
			}
		}
		((TextView) findViewById(R.id.duty_text)).setText(duty);
	}

	public class GetMonthDutyTask extends AsyncTask<Object, Integer, List<CommonDetailInfo>> {

		@Override
		protected List<CommonDetailInfo> doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("month", String.format("%d-%02d", mYear, mMonth));
			return new MyDutyBLImpl(handler, MyDutyDetailVC.this).getMonthDuty(map);
		}

		@Override
		protected void onPostExecute(List<CommonDetailInfo> result) {
			if (result != null) {
				mMonthPlans.addAll(result);
			}
			((ListView) findViewById(R.id.date_list)).setAdapter(new DateAdapter(MyDutyDetailVC.this, mYear, mMonth - 1,
					mMonthPlans, getResources().getDrawable(R.drawable.duty_mark)));
		}
	}
}
