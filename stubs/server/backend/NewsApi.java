package backend;

import static backend.Backend.LIST;
import static backend.Backend.TEXT;

import backend.Backend.Fail;
import backend.Backend.Reply;
import backend.Backend.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Messages and pushes, the address book, reports, business summaries (Areport/*) and feedback. */
final class NewsApi {
	private NewsApi() {
	}

	static void register(Backend b) {
		b.on("Other/listMess", LIST, true, NewsApi::listMess);
		b.on("Other/addMess", TEXT, true, NewsApi::addMess);
		b.on("PushMess/pushMess_and_all", TEXT, true, NewsApi::push);
		b.on("Other/listBooks", LIST, true, NewsApi::listBooks);
		b.on("Other/addBook", TEXT, true, NewsApi::addBook);
		b.on("Other/listReports", LIST, true, NewsApi::listReports);
		b.on("Other/addReports", TEXT, true, NewsApi::addReports);
		b.on("Areport/getRep", LIST, true, NewsApi::listSummaries);
		b.on("Areport/addRep", TEXT, true, NewsApi::addSummary);
		b.on("Other/addBack", TEXT, true, NewsApi::addFeedback);
	}

	/** Messages of type (4 公告, 3 喜报) with create_time within "start,end", newest first, paged. */
	static Reply listMess(Req r) {
		List<Map<String, String>> rows = r.b.scoped("mess", r.build);
		if (!r.p("type").isEmpty())
			rows.removeIf(m -> !m.get("type").equals(r.p("type")));
		if (!r.p("create_time").replace(",", "").trim().isEmpty())
			rows.removeIf(m -> !Backend.between(m.get("create_time"), r.p("create_time")));
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> m : Backend.page(rows, "", "create_time desc, id desc", r.p("limit"))) {
			Map<String, String> o = new LinkedHashMap<String, String>(m);
			o.put("admin_name", r.b.staffName(m.get("admin_id")));
			o.put("time", m.get("create_time"));
			out.add(o);
		}
		return Reply.list(out);
	}

	static Reply addMess(Req r) {
		String title = r.need("title", "请填写标题!"), contents = r.need("contents", "请填写内容!");
		r.b.insert("mess", "build_id", r.build, "admin_id", r.myId(), "title", title, "contents", contents, "type",
				r.p("type").isEmpty() ? "4" : r.p("type"), "create_time", Backend.now());
		return Reply.ok("发布成功");
	}

	/** One push row per receiver: the staff in user_id and the staff of the groups whose btar_name is in tag_name. */
	static Reply push(Req r) {
		String text = r.need("messages", "请填写内容!");
		List<String> users = Arrays.asList(r.p("user_id").split("\\s*,\\s*"));
		List<String> tags = Arrays.asList(r.p("tag_name").split("\\s*,\\s*"));
		Set<String> to = new LinkedHashSet<String>();
		for (Map<String, String> s : r.b.staffOf(r.build)) {
			Map<String, String> g = r.b.byId("dept", s.get("zu_id"));
			if (users.contains(s.get("id")) || g != null && !g.get("btar_name").isEmpty() && tags.contains(g.get("btar_name")))
				to.add(s.get("id"));
		}
		if (to.isEmpty())
			throw new Fail("请填写发送对象!");
		for (String id : to)
			r.b.insert("push", "build_id", r.build, "admin_id", r.myId(), "user_id", id, "tag_name", r.p("tag_name"),
					"title", r.p("title"), "messages", text, "mess_type", r.p("mess_type"), "push_type",
					r.p("push_type"), "time", Backend.now());
		return Reply.ok("消息发送成功");
	}

	/** The project's address book. */
	static Reply listBooks(Req r) {
		List<Map<String, String>> rows = r.b.filter(r.b.scoped("book", r.build), r.where());
		return Reply.list(Backend.page(rows, r.p("order"), "id desc", r.p("limit")));
	}

	static Reply addBook(Req r) {
		String name = r.need("user_name", "必须添加电话和名字"), phone = r.need("phone", "必须添加电话和名字");
		r.b.insert("book", "build_id", r.build, "admin_id", r.myId(), "user_name", name, "phone", phone, "remark",
				r.p("remark"), "time", Backend.now());
		return Reply.ok("添加成功");
	}

	/** Reports of the project; `time` is a where object on the time column. */
	static Reply listReports(Req r) {
		List<Map<String, String>> rows = r.b.filter(r.b.scoped("report", r.build), Json.object(r.p("time")));
		return Reply.list(Backend.page(rows, "", "time desc, id desc", r.p("limit")));
	}

	static Reply addReports(Req r) {
		String title = r.need("title", "请先输入标题"), contents = r.need("contents", "请先输入内容");
		r.b.insert("report", "build_id", r.build, "admin_id", r.myId(), "title", title, "contents", contents, "time",
				Backend.now());
		return Reply.ok("添加成功");
	}

	/** Summaries of the project by type, admin_id, zu_id and c_time within [start_time, end_time]. */
	static Reply listSummaries(Req r) {
		List<Map<String, String>> rows = r.b.scoped("summary", r.build);
		for (String k : new String[] { "type", "admin_id", "zu_id" })
			if (!r.p(k).isEmpty())
				rows.removeIf(x -> !x.get(k).equals(r.p(k)));
		String range = r.p("start_time") + "," + r.p("end_time");
		rows.removeIf(x -> !Backend.between(x.get("c_time"), range));
		return Reply.list(Backend.page(rows, "", "c_time desc, id desc", r.p("limit")));
	}

	static Reply addSummary(Req r) {
		String title = r.need("title", "报表标题不能为空"), contents = r.need("contents", "请填写完成情况");
		String target = r.need("target", "请填写目标");
		String start = Backend.date(r.need("start_time", "开始时间不能为空"), false);
		String end = Backend.date(r.need("end_time", "结束时间不能为空"), false);
		if (start == null || end == null)
			throw new Fail("时间格式不对");
		int done = Math.max(0, Math.min(100, Backend.num(r.p("comple_state"))));
		r.b.insert("summary", "build_id", r.build, "admin_id", r.myId(), "zu_id", r.me.get("zu_id"), "type",
				r.p("type").isEmpty() ? "1" : r.p("type"), "title", title, "contents", contents, "target", target,
				"comple_state", String.valueOf(done), "start_time", start.substring(0, 10), "end_time",
				end.substring(0, 10), "c_time", Backend.now());
		return Reply.ok("添加成功");
	}

	static Reply addFeedback(Req r) {
		String text = r.need("contents", "请检查您填写的信息是否正确！");
		r.b.insert("feedback", "build_id", r.build, "admin_id", r.myId(), "contents", text, "equip_name",
				r.p("equip_name"), "time", Backend.now());
		return Reply.ok("意见添加成功！");
	}
}
