package backend;

import static backend.Backend.LIST;
import static backend.Backend.OBJ;
import static backend.Backend.TEXT;

import backend.Backend.Fail;
import backend.Backend.Reply;
import backend.Backend.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The project: rooms (House/*), buildings (Build/getList, Other/getBuild), house types, config, ledgers (Statement/*). */
final class ProjectApi {
	private ProjectApi() {
	}

	static void register(Backend b) {
		b.on("House/listHouse", LIST, true, ProjectApi::listHouse);
		b.on("House/editHouse", TEXT, false, ProjectApi::editHouse);
		b.on("Build/getList", LIST, true, ProjectApi::buildList);
		b.on("Other/getBuild", OBJ, true, ProjectApi::getBuild);
		b.on("Other/getHtype", LIST, true, ProjectApi::houseTypes);
		b.on("Other/get_Config", LIST, true, ProjectApi::config);
		b.on("Statement/lock_qingK", LIST, true, r -> ledger(r, "ledger_qingk"));
		b.on("Statement/lock_chengJ", LIST, true, r -> ledger(r, "ledger_chengj"));
		b.on("Statement/lock_field", LIST, true, r -> ledger(r, "ledger_field"));
	}

	/** Rooms of the project (or of sub-building build_id), filtered by where, ordered, paged. */
	static Reply listHouse(Req r) {
		List<Map<String, String>> rows = r.b.scoped("house", r.build);
		if (!r.p("build_id").isEmpty())
			rows.removeIf(h -> !r.b.inBuild(h.get("build_id"), r.p("build_id")));
		List<Map<String, String>> page = Backend.page(r.b.filter(rows, r.where()), r.p("order"), "id desc",
				r.p("limit"));
		return page.isEmpty() ? new Reply("200", "没有更多数据", page) : Reply.list(page);
	}

	/** house_id gets the room status that a customer status implies (认筹 2, 认购 3, 成交 4, else 1 待售). */
	static Reply editHouse(Req r) {
		Map<String, String> h = r.b.byId("house", r.need("house_id", "房源不存在"));
		if (h == null)
			throw new Fail("房源不存在");
		int s = Backend.num(r.p("status")) - 3;
		h.put("status", String.valueOf(s >= 2 && s <= 4 ? s : 1));
		return Reply.ok("修改成功");
	}

	/** A build row with its pictures under "imgs". */
	static Map<String, Object> build(Backend b, Map<String, String> row) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(row);
		m.put("imgs", b.select("build_img", "build_id", row.get("id")));
		return m;
	}

	/** Sub-buildings (pid = build_id, default the session project) with descriptions and pictures. */
	static Reply buildList(Req r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, String> s : r.b.select("build", "pid", CustomerApi.build(r, r.p("build_id"))))
			out.add(build(r.b, s));
		return Reply.list(out);
	}

	/** The project (or a sub-building) build_id, default the session project. */
	static Reply getBuild(Req r) {
		return Reply.ok("ok", build(r.b, r.b.byId("build", CustomerApi.build(r, r.p("build_id")))));
	}

	/** House-type names of the project; none gives code 100. */
	static Reply houseTypes(Req r) {
		List<String> names = new ArrayList<String>();
		for (Map<String, String> t : r.b.select("htype", "build_id", r.build))
			names.add(t.get("name"));
		if (names.isEmpty())
			throw new Fail("暂无户型");
		return Reply.list(names);
	}

	static Reply config(Req r) {
		return Reply.list(r.b.select("config", "build_id", r.build));
	}

	/**
	 * A ledger of the project with time within [oper_time, end_time], newest first, paged; rows
	 * come with the message the records screen takes as success.
	 */
	static Reply ledger(Req r, String table) {
		List<Map<String, String>> rows = r.b.scoped(table, r.build);
		String range = r.p("oper_time") + "," + r.p("end_time");
		rows.removeIf(x -> !Backend.between(x.get("time"), range));
		List<Map<String, String>> page = Backend.page(rows, "", "time desc, id desc", r.p("limit"));
		return new Reply("200", page.isEmpty() ? "暂无数据" : "查询成功！", page);
	}
}
