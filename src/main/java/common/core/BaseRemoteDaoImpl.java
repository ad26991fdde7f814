package common.core;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Remote data access for every module: posts an action and its parameters to
 * {server}/{module}/{basePath}/{moduleId} at the server address setting and reads the JSON reply,
 * {"success":true,"data":...} or {"success":false,"message":reason}. On a failure it posts what=1000
 * with the reason to the handler (load_error when no reply came) and throws.
 */
public class BaseRemoteDaoImpl {

	protected Handler handler;
	protected Context context;
	protected String url;
	private Gson gson = new Gson();

	public BaseRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId) {
		this.handler = handler;
		this.context = context;
		this.url = MyApplication.getServerUrl(context) + "/" + module + "/" + basePath + "/" + moduleId;
	}

	/**
	 * Sends the action and returns the data of a successful reply.
	 */
	private JsonElement send(String action, Map<String, Object> params) throws Exception {
		String reason = context.getString(R.string.load_error);
		try {
			StringBuilder body = new StringBuilder("action=").append(action);
			for (Map.Entry<String, Object> param : params.entrySet()) {
				body.append('&').append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
			JsonObject reply = JsonParser.parseReader(in).getAsJsonObject();
			in.close();
			if (reply.get("success").getAsBoolean()) {
				return reply.get("data");
			}
			reason = reply.get("message").getAsString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(handler.obtainMessage(1000, reason));
		throw new Exception(reason);
	}

	/**
	 * Sends the action and binds the reply's data to type.
	 */
	public <T> T getData(String action, Map<String, Object> params, Type type) throws Exception {
		return gson.fromJson(send(action, params), type);
	}
}
