/*
 * Builds a month calendar for an Android list, one row per week. The constructor collects a run of
 * dates starting on the Monday on or before the 1st, sized by calMaxDay, and records the dates
 * that have duty plans. getView inflates each week row with seven day cells plus a week-number
 * cell, labels planned days with the duty person's name and an icon, and highlights today.
 * Clicking a day cell in the displayed month stores its date string in MyDutyDetailVC.ChooseData,
 * restores the previous selection's background, marks the new cell, and calls getDutyByDay on the
 * context, which must be a MyDutyDetailVC.
 */
package module.lyyd.myduty.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import module.lyyd.myduty.MyDutyDetailVC;
import module.lyyd.myduty.entity.CommonDetailInfo;

/**
 * 日期适配器
 */
@SuppressLint("SimpleDateFormat")
public class DateAdapter extends BaseAdapter{
	
	private Context mContext;// 上下文
	
	private List<Date> mList;// 日期数组
	
	private int currentYear;// 当前年份
	
	private int currentMonth;// 当前月份
	
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");// 日期格式
	
	private List<CommonDetailInfo> monthPlanList;// 月计划集合
	
	private TextView preSelectedText;// 上一次选择的日期文字
	
	private ArrayList<String> hadPlanDate = new ArrayList<String>();// 有值班计划的日期
	
	private String DutyPersonName;
	
	private DisplayMetrics dm;// 屏幕相关变量
	
	private int itemswidth;// 每个日期控件的宽度
	
	private Drawable drawable;
	
	private View preSelectedView;// 记录上一次选择的
	
	private String preSelectedDateStr;
	
	public DateAdapter(Context context, int year, int month, List<CommonDetailInfo> monthPlanList, Drawable drawable){
		mContext = context;
		this.monthPlanList = monthPlanList;
		this.drawable = drawable;
		
		// 获取屏幕分辨率
        dm = mContext.getResources().getDisplayMetrics();
        //将（dm.widthPixels-24）/9作为每个日期的宽度
        itemswidth = Math.round((dm.widthPixels-24)/9);

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH,month);
		currentYear = year;
		currentMonth = month;

		calendar.set(Calendar.DATE, 1);
		
		// 当月1号是星期几，星期天记为7
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;

		if (day == 0)
			day = 7;

		// This backs up to the Monday on or before the 1st, whatever the locale's first day of week.
		// For example, a 1st on Wednesday gives day=3 and a shift of 1-3=-2.
		calendar.add(Calendar.DAY_OF_MONTH, 1 - day);
		mList = new ArrayList<Date>();
		// The list holds 28, 35 or 42 consecutive dates, so it is always a whole number of weeks
		// and each seven-date block runs Monday to Sunday.
		int max = calMaxDay(day);
		for (int i = 0; i < max; i++) {
			mList.add(calendar.getTime());
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		// Runs last because it needs monthPlanList, which was assigned above.
		setHadPlanDate();// 记录当前月份有值班计划的日期
	}

	/**
	 * 记录当前月份有值班计划的日期
	 */
	private void setHadPlanDate(){
		for (CommonDetailInfo info : monthPlanList) {
			hadPlanDate.add(info.getDutyDate());
		}
	}

	@Override
	public int getCount() {
		// One row per seven dates, so a month shows four to six rows.
		return mList.size() / 7;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 填充listitem
	@SuppressLint({ "ViewHolder", "InflateParams", "ResourceAsColor" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_data, null);
		// linearLayout0 comes last in the array, so the loop's final index is the week-number
		// cell.
		int[] id={R.id.linearLayout1,R.id.linearLayout2,R.id.linearLayout3,
				R.id.linearLayout4,R.id.linearLayout5,R.id.linearLayout6,R.id.linearLayout7,
				R.id.linearLayout0};// 8个linearLayout控件的id
		for (int i = 0;i < id.length; i++) {
			final View itemView;
			Date date;
			final String dateStr ;
			itemView = view.findViewById(id[i]);
			if(i<id.length-1){
				date = mList.get(position * 7 + i);
				dateStr = format.format(date);
			}
			else{
				// The week cell reuses the row's Sunday date only for the month and today checks;
				// its tag is the fixed marker rather than a date.
				date = mList.get(position * 7 + i - 1);
				dateStr = "周数"; 
			}
			
			// 设置item的宽高，最后一个是周数
			if(i<id.length-1){
				itemView.setLayoutParams(new LinearLayout.LayoutParams(itemswidth,itemswidth*2));
			}else{
				itemView.setLayoutParams(new LinearLayout.LayoutParams(itemswidth*2,itemswidth*2));
			}
			
			((LinearLayout)itemView).setOrientation(LinearLayout.VERTICAL);// 垂直
			((LinearLayout)itemView).setGravity(Gravity.CENTER_HORIZONTAL);// 位于居中
			final TextView te = new TextView(mContext);
			if(i<id.length-1){
				te.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				te.setGravity(Gravity.CENTER_HORIZONTAL);
				te.setText(date.getDate() + "");
				// Date.getMonth is zero-based like Calendar.MONTH, so the month passed to the
				// constructor must also be zero-based; days from neighbouring months are shown
				// blank.
				if (currentMonth != date.getMonth()) {
					te.setText("");
				}
			}else{
				te.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				te.setGravity(Gravity.CENTER);
				te.setText("第"+String.valueOf(position+1)+"周");
			}
			
			te.setTextSize(11);
			te.setTextColor(Color.GRAY);
			te.setTag(dateStr); 
			// Dates are compared as yyyy-MM-dd strings, and when several plans share a date, the
			// last match in the list sets the name. A name longer than six characters is cut to
			// five characters plus an ellipsis.
			if (hadPlanDate.contains(dateStr)) {// 有值班计划的日期显示值班人和图标
				for (int j = 0; j < monthPlanList.size(); j++) {
					if (monthPlanList.get(j).getDutyDate().equalsIgnoreCase(dateStr)) {
						DutyPersonName = monthPlanList.get(j).getDutyPersonName();
					}
				}
				if(DutyPersonName.length()>6)
				{
					DutyPersonName = DutyPersonName.substring(0, 5)+"...";
				}
				te.setText(date.getDate()+"\n"+DutyPersonName);
				// The same Drawable instance is set on every planned cell.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				te.setCompoundDrawables(null, null, null, drawable);
			}

			final Date date1 = date;
			
			Date currentDate = new Date();
			// Today is shaded only when it falls inside the displayed month.
			if (currentMonth == date.getMonth() && date.getYear() == currentDate.getYear() && date.getMonth() == currentDate.getMonth() && date.getDate() == currentDate.getDate()) {
				itemView.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
			}
			
			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// ChooseData is written on every click, even for the week cell or an
					// out-of-month day, before the checks below. Clicking the already selected
					// cell does nothing more.
					MyDutyDetailVC.ChooseData = (String) te.getTag();
					//只有点击周数时才不能查看
					if(!MyDutyDetailVC.ChooseData.equalsIgnoreCase("周数") 
							&& currentMonth == date1.getMonth() && preSelectedView != itemView){
						String dateStr = (String) te.getTag();
						// The previous cell returns to gray if it is today, to white if it has a
						// plan, and to transparent otherwise.
						if(preSelectedView != null){
							if(format.format(new Date()).equals(preSelectedDateStr)){//恢复当前日期的背景色
								preSelectedView.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
							}else if(hadPlanDate.contains(preSelectedDateStr)){
								preSelectedView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							}else{
								preSelectedView.setBackgroundColor(Color.TRANSPARENT);
							}
						}
						preSelectedDateStr = dateStr;
						preSelectedView = itemView;
						preSelectedText = te;
						// Replaces the cell's background with the selection frame. The cast below
						// fails unless the adapter was built with a MyDutyDetailVC context.
						v.setBackgroundResource(R.drawable.bg_blueline_whiteinside2);// 设置item空间的背景色
						((MyDutyDetailVC)mContext).getDutyByDay();
					}
				}
			});
			((LinearLayout)itemView).addView(te,0);
		}

		return view;
	}

	/**
	 * 该日期是否在当前月
	 * 
	 * @param date
	 * @return
	 */
	protected boolean checkMouth(String date) {
		Calendar cal = Calendar.getInstance();
		try {
			// Only the month is compared, not the year, and a string that does not parse as
			// yyyy-MM-dd yields false.
			cal.setTime(format.parse(date));
			int month = cal.get(Calendar.MONTH);
			if (month == currentMonth) {
				return true;
			} else
				return false;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 日历中日期数量，由当前月的天数和1号是星期几决定，默认42个
	 * 
	 * @param day 当月1号是星期几，星期天为7
	 * @return max
	 */
	protected int calMaxDay(int day) {
		// The first week has day-1 dates from the previous month. If that offset plus the month's
		// length fits in 35, five rows are enough. For example, a 31-day month starting on
		// Saturday (day=6) needs 5+31=36 cells, so it keeps 42, while a 28-day month starting on
		// Monday fits exactly in 28.
		Calendar cl = Calendar.getInstance();
		cl.set(currentYear, currentMonth, 1);
		int maxDays = cl.getActualMaximum(Calendar.DATE);
		int max = 42;
		if (maxDays == 28 && day == 1) {// 28天且1号为星期一时,max=28
			max = 28;
		}
		if (maxDays == 28 && day != 1) {// 28天且1号不是星期一时,max=35
			max = 35;
		}
		if (maxDays == 30 && day < 7) {// 30天的月份1号不是星期天的时候,max=35
			max = 35;
		}
		if (maxDays == 31 && day < 6) {// 31天的月份1号在星期一到星期五时,max=35
			max = 35;
		}
		if (maxDays == 29) {// 29天时,max=35
			max = 35;
		}

		return max;
	}
}
