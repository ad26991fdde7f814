package module.lyoayd.todoitemj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;
import common.core.BaseRemoteDaoImpl;

import java.util.Map;

import module.lyoayd.todoitemj.Constants;
import module.lyoayd.todoitemj.entity.TodoitemList;

/**
 * The todo module's business layer. Every result is null on a failure.
 */
public class TodoitemBLImpl extends BaseBLImpl {

	public TodoitemBLImpl(Handler handler, Context context) {
		remoteDao = new BaseRemoteDaoImpl(handler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH, Constants.MODULE_ID);
	}

	/** One page (userName, currentPage, pageSize) of the user's todo items, and their total. */
	public TodoitemList getToDoList(Map<String, Object> map) {
		return getData(Constants.ACTION_GET_TODO_LIST, map, TodoitemList.class);
	}
}
