/*
 * Binds a list of PlanInfo to rows of weekplan_plan_item1 and opens a PlanDeatailDialog for the
 * row that is tapped. getView reuses recycled rows through a ViewHolder kept in the view's tag,
 * fills four text views from the plan at that position, and sets a fresh click listener on each
 * bind.
 */
package module.lyoayd.weekplanj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

import module.lyoayd.weekplanj.PlanDeatailDialog;
import module.lyoayd.weekplanj.entity.PlanInfo;

public class PlanAdapter extends BaseAdapter {

	List<PlanInfo> dataList;
	LayoutInflater inflater;
	Context context;

	public PlanAdapter(Context mContext, List<PlanInfo> tempList) {

		// The list is kept as passed, so later changes to it appear only after the adapter is
		// notified that its data changed.
		this.dataList = tempList;
		this.context = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int pos) {
		return dataList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the layout params on the row's root in the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.weekplan_plan_item1, null);
			
			holder.time_text = (TextView) convertView.findViewById(R.id.plan_time);
			holder.title_text = (TextView) convertView.findViewById(R.id.plan_title);
			holder.place_text = (TextView) convertView.findViewById(R.id.plan_address);
			holder.person_text = (TextView) convertView.findViewById(R.id.plan_person);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final PlanInfo plan = dataList.get(position);

		String timeStr = "时间：";
		if (plan.getKsrq() != null && !plan.getKsrq().equals("")) {
			timeStr += plan.getKsrq();
		} 
		
		holder.title_text.setText(plan.getBt() == null ? "" : plan.getBt().replace("@","\n"));
		holder.time_text.setText(timeStr + " " + (plan.getKssj() == null ? "" : plan.getKssj()));
		holder.place_text.setText("地点： " + (plan.getDd() == null ? "" : plan.getDd()));
		
		// Joins getXld and getCyry with " , " after the label. For example, getXld "A@B" and
		// getCyry "C" give "A" and "B , C" on two lines. When getXld is empty, the text after the
		// label starts with " , ".
		String str = "参与人员： ";
		if (plan.getXld() != null && !plan.getXld().equals("")) {
			str += plan.getXld(); 
		}
		if (plan.getCyry() != null && !plan.getCyry().equals("")) {
			str += " , " + plan.getCyry(); 
		}
		holder.person_text.setText(str.replace("@","\n"));
		
		final int index = position;
		// Set on every bind, so a recycled row opens the plan now at its position rather than the
		// one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PlanDeatailDialog dialog = new PlanDeatailDialog(context, R.style.dialog, dataList.get(index));
				dialog.show();
			}
		});
		return convertView;

	}

	public class ViewHolder {
		public TextView time_text;
		public TextView title_text;
		public TextView place_text;
		public TextView person_text;

	}

}
