package module.lyoayd.todoitemj;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import module.lyoayd.todoitemj.data.TodoitemBLImpl;
import module.lyoayd.todoitemj.entity.TodoitemList;

public class GetTodoListTask extends AsyncTask<String, Integer, TodoitemList> {
	private Context context ;
	private OnResultCallback onResultCallback;
	
	public GetTodoListTask(Context context, OnResultCallback onResultCallback) {
		this.context = context;
		this.onResultCallback = onResultCallback;
	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
		}
	};
	
	@Override
	protected TodoitemList doInBackground(String... params) {
		Map<String,Object> param =new HashMap<String,Object>();
    	// params[0] must be supplied; calling execute with no arguments throws
    	// ArrayIndexOutOfBoundsException here.
    	param.put("userName", params[0]);
    	param.put("currentPage", "1");
    	param.put("pageSize", "20");
    	TodoitemBLImpl service = new TodoitemBLImpl(handler,context);
    	return service.getToDoList(param);
	}

	@Override
	protected void onPostExecute(TodoitemList result) {
		super.onPostExecute(result);
		if (onResultCallback != null) {
			// getTotal must return a decimal integer string. For example, "150" becomes "99+", "7"
			// stays "7", and "0" produces no callback at all.
			int data = Integer.parseInt(result.getTotal());
			if (data > 0) {
				String text = "";
				if (data > 99) {
					text = "99+";
				} else {
					text = String.valueOf(data);
				}
				onResultCallback.result(text);
			}
		}
		
	}
	
	public interface OnResultCallback {
		void result(String text);
	}

}
