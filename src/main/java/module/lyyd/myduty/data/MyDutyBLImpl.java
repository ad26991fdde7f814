package module.lyyd.myduty.data;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;

import common.core.BaseBLImpl;
import common.core.BaseRemoteDaoImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.myduty.entity.CommonDetailInfo;

/**
 * The duty module's business layer. Every result is null on a failure.
 */
public class MyDutyBLImpl extends BaseBLImpl {

	public MyDutyBLImpl(Handler handler, Context context) {
		remoteDao = new BaseRemoteDaoImpl(handler, context, "mobileapi", "protect", "lyyd_myduty");
	}

	/** The duty plans of a month ("yyyy-MM"). */
	public List<CommonDetailInfo> getMonthDuty(Map<String, Object> map) {
		return getData("getMonthDuty", map, new TypeToken<List<CommonDetailInfo>>() {}.getType());
	}
}
