/*
 * Stand-in for the school's mobile API server, which is not to be had here. It listens on 127.0.0.1
 * (port given, 0 for any free one), loads its data from a file (stubs/data.json unless another is
 * named) and keeps its state in memory. It answers what the app's remote dao posts to
 * /{module}/{basePath}/{moduleId}: the form fields action and its parameters. Every reply is computed
 * from the state and the request: {"success":true,"data":...} or {"success":false,"message":reason}.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolServer implements HttpHandler {

	/** The fields of a message that the server always sends, "" when unset. */
	private static final String[] MESSAGE_FIELDS = { "id", "isRead", "title", "send_time", "message_type", "content",
			"appid", "extra", "inside_moduleid", "inside_dataid", "interface_messageid", "light_isauthenticate",
			"light_authenticatetype", "light_url", "recommend_apptype", "recommend_moduleid", "re_an" };

	/** The server's state: the data file's tables, changed by the requests. */
	public final JsonObject data;
	/** The form fields of each request received, oldest first. */
	public final List<Map<String, String>> requests = new ArrayList<>();
	private final HttpServer server;
	private int nextId = 1000;

	public SchoolServer(int port, String dataFile) throws IOException {
		try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String path = exchange.getRequestURI().getPath();
		JsonObject reply = new JsonObject();
		synchronized (this) {
			requests.add(p);
			try {
				JsonElement result = answer(path.substring(path.lastIndexOf('/') + 1) + "." + p.get("action"), p);
				reply.addProperty("success", true);
				reply.add("data", result);
			} catch (RuntimeException e) {
				reply.addProperty("success", false);
				reply.addProperty("message", e.getMessage());
			}
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private JsonElement answer(String call, Map<String, String> p) {
		String user = p.containsKey("userName") ? p.get("userName") : p.get("userId");
		if (user != null && rows("persons", "id", user).isEmpty()) {
			throw new IllegalArgumentException("用户不存在：" + user);
		}
		List<JsonObject> mails = call.startsWith("jlyoa_innerMail.") ? rows("mails", "owner", user) : null;
		switch (call) {
		case "msgcenter.getMessageList":
			JsonArray messages = new JsonArray();
			for (JsonElement row : page(rows("messages", "receiver", user), p)) {
				JsonObject message = new JsonObject();
				for (String field : MESSAGE_FIELDS) {
					message.addProperty(field, text(row.getAsJsonObject(), field));
				}
				messages.add(message);
			}
			return messages;
		case "msgcenter.updateIsRead":
			messagesOf(user, p.get("msgId")).get(0).addProperty("isRead", "1");
			return new JsonPrimitive("suc");
		case "msgcenter.delete":
			for (JsonObject message : messagesOf(user, p.get("msgId"))) {
				data.getAsJsonArray("messages").remove(message);
			}
			return new JsonPrimitive("suc");
		case "appmanager.getLoginUrl":
			String url = p.get("url");
			return new JsonPrimitive(url + (url.contains("?") ? "&" : "?") + "type=" + p.get("type") + "&ticket="
					+ Integer.toHexString((user + p.get("type") + url).hashCode()));
		case "appmanager.getIndependentUrl":
			return one(rows("apps", "gndm", p.get("module")), "应用不存在：" + p.get("module"));
		case "jlyoa_todoitem.getToDoList":
			return list(rows("todos", "userName", user), p);
		case "jlyoa_weekplan.getPlanList":
			return data.get("plans");
		case "lyyd_myduty.getMonthDuty":
			JsonArray duties = new JsonArray();
			for (JsonElement duty : data.getAsJsonArray("duties")) {
				if (text(duty.getAsJsonObject(), "dutyDate").startsWith(p.get("month") + "-")) {
					duties.add(duty);
				}
			}
			return duties;
		case "jlyoa_innerMail.getCount":
			JsonObject counts = new JsonObject();
			for (String box : new String[] { "1", "2", "3", "4" }) {
				counts.addProperty(box, String.valueOf(filter(mails, "box", box).size()));
			}
			return counts;
		case "jlyoa_innerMail.getEmailList":
			return list(filter(mails, "box", p.get("type")), p);
		case "jlyoa_innerMail.getUnReadCount":
			return new JsonPrimitive(String.valueOf(filter(filter(mails, "box", "3"), "isRead", "0").size()));
		case "jlyoa_innerMail.getDetail":
			return mail(mails, p.get("id"), null);
		case "jlyoa_innerMail.getDraftEmail":
			return mail(mails, p.get("id"), "1");
		case "jlyoa_innerMail.markAsRead":
			mail(mails, p.get("id"), "3").addProperty("isRead", "1");
			return done("已标记为已读");
		case "jlyoa_innerMail.sendEmail":
			deliver(user, p.get("receivers"), p.get("title"), p.get("content"));
			return done("发送成功");
		case "jlyoa_innerMail.replyEmail":
			JsonObject original = mail(mails, p.get("id"), null);
			deliver(user, text(original, "sender"), "回复：" + text(original, "title"), p.get("content"));
			return done("回复成功");
		case "jlyoa_innerMail.saveAsDraft":
			JsonObject draft = store(user, "1", user, p.get("receivers"), p.get("title"), p.get("content"));
			return done(text(draft, "id"));
		case "jlyoa_innerMail.updateDraftEmail":
			JsonObject edited = mail(mails, p.get("id"), "1");
			for (String field : new String[] { "receivers", "title", "content" }) {
				edited.addProperty(field, p.get(field));
			}
			return done("保存成功");
		case "jlyoa_innerMail.sendDraftEmail":
			JsonObject sent = mail(mails, p.get("id"), "1");
			deliver(user, text(sent, "receivers"), text(sent, "title"), text(sent, "content"));
			data.getAsJsonArray("mails").remove(sent);
			return done("发送成功");
		case "jlyoa_innerMail.deleteEmail":
			for (String id : p.get("id").split(",")) {
				JsonObject deleted = mail(mails, id, null);
				deleted.addProperty("fromBox", text(deleted, "box"));
				deleted.addProperty("box", "4");
			}
			return done("已删除");
		case "jlyoa_innerMail.restoreTrashEmail":
			for (String id : p.get("id").split(",")) {
				JsonObject restored = mail(mails, id, "4");
				restored.addProperty("box", text(restored, "fromBox"));
			}
			return done("已恢复");
		case "jlyoa_innerMail.emptyTrash":
			for (JsonObject trashed : filter(mails, "box", "4")) {
				data.getAsJsonArray("mails").remove(trashed);
			}
			return done("已清空");
		case "jlyoa_innerMail.getList":
			return array(rows("groups", "owner", user));
		case "jlyoa_department.getRootDepartment":
			return array(rows("depts", "parentId", ""));
		case "jlyoa_department.getDepartmentTree":
			JsonObject dept = one(rows("depts", "id", p.get("deptId")), "部门不存在：" + p.get("deptId")).deepCopy();
			dept.add("children", array(rows("depts", "parentId", p.get("deptId"))));
			return dept;
		case "jlyoa_department.getUserByDepartment":
			return array(rows("persons", "deptId", p.get("deptId")));
		default:
			throw new IllegalArgumentException("未知的操作：" + call);
		}
	}

	private static String text(JsonObject row, String field) {
		return row.has(field) ? row.get(field).getAsString() : "";
	}

	private List<JsonObject> rows(String table, String field, String value) {
		List<JsonObject> all = new ArrayList<>();
		for (JsonElement row : data.getAsJsonArray(table)) {
			all.add(row.getAsJsonObject());
		}
		return filter(all, field, value);
	}

	private static List<JsonObject> filter(List<JsonObject> rows, String field, String value) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject row : rows) {
			if (text(row, field).equals(value)) {
				found.add(row);
			}
		}
		return found;
	}

	private static JsonObject one(List<JsonObject> rows, String missing) {
		if (rows.isEmpty()) {
			throw new IllegalArgumentException(missing);
		}
		return rows.get(0);
	}

	private static JsonArray array(List<JsonObject> rows) {
		JsonArray array = new JsonArray();
		rows.forEach(array::add);
		return array;
	}

	/** Page currentPage (from 1) of pageSize rows. */
	private static JsonArray page(List<JsonObject> rows, Map<String, String> p) {
		int size = Integer.parseInt(p.get("pageSize"));
		int from = Math.min(rows.size(), (Integer.parseInt(p.get("currentPage")) - 1) * size);
		return array(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	private static JsonObject list(List<JsonObject> rows, Map<String, String> p) {
		JsonObject list = new JsonObject();
		list.addProperty("total", String.valueOf(rows.size()));
		list.add("rows", page(rows, p));
		return list;
	}

	/** The user's messages of the ids "12,15"; one that is not there is an error. */
	private List<JsonObject> messagesOf(String user, String ids) {
		List<JsonObject> found = new ArrayList<>();
		for (String id : ids.split(",")) {
			found.add(one(filter(rows("messages", "receiver", user), "id", id), "消息不存在：" + id));
		}
		return found;
	}

	/** The user's mail of that id, in that box unless box is null. */
	private static JsonObject mail(List<JsonObject> mails, String id, String box) {
		List<JsonObject> found = filter(mails, "id", id);
		return one(box == null ? found : filter(found, "box", box), "邮件不存在：" + id);
	}

	private JsonObject store(String owner, String box, String sender, String receivers, String title, String content) {
		JsonObject mail = new JsonObject();
		mail.addProperty("id", "m" + nextId++);
		mail.addProperty("owner", owner);
		mail.addProperty("box", box);
		mail.addProperty("title", title);
		mail.addProperty("content", content);
		mail.addProperty("sender", sender);
		mail.addProperty("receivers", receivers);
		mail.addProperty("sendTime", String.format("%tF %<tR", System.currentTimeMillis()));
		mail.addProperty("isRead", box.equals("3") ? "0" : "1");
		data.getAsJsonArray("mails").add(mail);
		return mail;
	}

	/** Into each receiver's inbox and the sender's sent box; every receiver must exist. */
	private void deliver(String sender, String receivers, String title, String content) {
		List<String> to = Arrays.asList(receivers.split(","));
		for (String receiver : to) {
			one(rows("persons", "id", receiver), "收件人不存在：" + receiver);
		}
		for (String receiver : to) {
			store(receiver, "3", sender, receivers, title, content);
		}
		store(sender, "2", sender, receivers, title, content);
	}

	private static JsonObject done(String message) {
		JsonObject result = new JsonObject();
		result.addProperty("success", true);
		result.addProperty("message", message);
		return result;
	}
}
