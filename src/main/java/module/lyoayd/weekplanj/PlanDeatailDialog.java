/*
 * Shows one PlanInfo in a title-less dialog and lets the user hand it to CalendarUtil.insert. The
 * constructor inflates weekplan_detail_dialog and sizes the window to its content. It wires a
 * cancel button that only dismisses and an import button that inserts and then dismisses, and
 * copies the plan's fields into the layout's text views. getDateTime builds the date-time string
 * that the import button passes on.
 */
package module.lyoayd.weekplanj;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.CalendarUtil;

import module.lyoayd.weekplanj.entity.PlanInfo;

public class PlanDeatailDialog extends Dialog {

	public Context mContext;
	
	
	/**
	 * All setup happens here, so the plan shown is fixed for the dialog's life. Any field that is
	 * null shows as an empty string, and every '@' in getBt and getXld becomes a line break.
	 */
	public PlanDeatailDialog(Context context, int theme, final PlanInfo plan) {
		super(context, theme);
		
		this.mContext = context;
		
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weekplan_detail_dialog);
		
		// WRAP_CONTENT on both axes lets the layout, not the theme, decide the dialog's size.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		
		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		findViewById(R.id.import_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 系统日历对象
				if (plan.getKsrq() != null && !plan.getKsrq().equals("")) {
					// Reached only when getKsrq is non-null and non-empty; otherwise nothing is
					// inserted, but the dialog still dismisses below.
					CalendarUtil cu = new CalendarUtil();
					cu.insert(mContext, plan.getBt(), null,
							getDateTime(plan.getKsrq(), plan.getKssj()), "");
				}
				
				dismiss();
			}
		});
		
		String date = "";
		if (plan.getKsrq() != null && !plan.getKsrq().equals("")) {
			date += plan.getKsrq();
			if (plan.getJsrq() != null && !plan.getJsrq().equals("")) {
				date += "~~" + plan.getJsrq();
			}
		}
		
		
		((TextView) findViewById(R.id.plan_title_text)).setText(plan.getBt() == null ? "" : plan.getBt().replace("@", "\n"));
		((TextView) findViewById(R.id.plan_begin_date_text)).setText(plan.getKsrq() == null ? "" : plan.getKsrq());
		((TextView) findViewById(R.id.plan_end_text)).setText(plan.getJsrq() == null ? "" : plan.getJsrq());
		((TextView) findViewById(R.id.plan_begin_time_text)).setText(plan.getKssj() == null ? "" : plan.getKssj());
		((TextView) findViewById(R.id.plan_long_text)).setText(plan.getHq() == null ? "" : plan.getHq());
		((TextView) findViewById(R.id.plan_place_text)).setText(plan.getDd() == null ? "" : plan.getDd());
		((TextView) findViewById(R.id.plan_comp_text)).setText(plan.getCbdw() == null ? "" : plan.getCbdw());
		((TextView) findViewById(R.id.plan_lead_text)).setText(plan.getXld() == null ? "" : plan.getXld().replace("@", "\n"));
		((TextView) findViewById(R.id.plan_people_text)).setText(plan.getCyry() == null ? "" : plan.getCyry());
		
	}
	
	/**
	 * Joins startString and startTime with one space, and uses "00:00" when startTime is null or
	 * empty; for example "D" with null gives "D 00:00". startString must be non-null because split
	 * is called on it in both branches.
	 */
	protected String getDateTime(String startString, String startTime) {
		String format = "";
		if (startTime != null && !startTime.equals("")) {
			String[] strs = startString.split("-");
			for (String str : strs) {
				if (str.length() == 1) {  // 不足两位则添加0
					str = "0" + str;
				}
			}
			format = startString + " " + startTime;
		} else {
			String[] strs = startString.split("-");
			for (String str : strs) {
				if (str.length() == 1) {  // 不足两位则添加0
					str = "0" + str;
				}
			}
			format = startString + " " + "00:00";
		}
		
		return format;
	}

}
