package module.lyoayd.weekplanj.data;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;

import common.core.BaseBLImpl;
import common.core.BaseRemoteDaoImpl;

import java.util.List;
import java.util.Map;

import module.lyoayd.weekplanj.entity.PlanInfo;

/**
 * The week-plan module's business layer. Every result is null on a failure.
 */
public class WeekPlanBLImpl extends BaseBLImpl {

	public WeekPlanBLImpl(Handler handler, Context context) {
		remoteDao = new BaseRemoteDaoImpl(handler, context, "mobileapi", "protect", "jlyoa_weekplan");
	}

	/** The week plans that userName sees. */
	public List<PlanInfo> getPlanList(Map<String, Object> map) {
		return getData("getPlanList", map, new TypeToken<List<PlanInfo>>() {}.getType());
	}
}
