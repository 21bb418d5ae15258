package backend;

import static backend.Backend.LIST;
import static backend.Backend.TEXT;

import backend.Backend.Fail;
import backend.Backend.Reply;
import backend.Backend.Req;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** User/* (customers), their follow-up records (Other/listRecords, addRecords) and counts (rankList, userAchive). */
final class CustomerApi {
	private CustomerApi() {
	}

	static void register(Backend b) {
		b.on("User/listUser", LIST, true, CustomerApi::list);
		b.on("User/group_user", LIST, true, CustomerApi::list);
		b.on("User/get_user_num", LIST, true, CustomerApi::userNum);
		b.on("User/checkTel", TEXT, true, CustomerApi::checkTel);
		b.on("User/addUser", TEXT, true, CustomerApi::addUser);
		b.on("User/editUser", TEXT, true, CustomerApi::editUser);
		b.on("User/userStatus", TEXT, true, CustomerApi::userStatus);
		b.on("User/upUser", TEXT, true, r -> reReport(r, false));
		b.on("User/upOthUser", TEXT, true, r -> reReport(r, true));
		b.on("User/moveUser", TEXT, true, CustomerApi::moveUser);
		b.on("Other/listRecords", LIST, true, CustomerApi::listRecords);
		b.on("Other/addRecords", TEXT, true, CustomerApi::addRecords);
		b.on("Other/rankList", LIST, true, CustomerApi::rankList);
		b.on("Other/userAchive", LIST, true, CustomerApi::userAchive);
	}

	/**
	 * The session project's customers, after turning status 3 (有意向) into 2 (过期) once apptime
	 * plus config over_time days has passed.
	 */
	static List<Map<String, String>> customers(Req r) {
		int days = Backend.num(r.b.config(r.build, "over_time", "15"));
		LocalDateTime now = LocalDateTime.now();
		List<Map<String, String>> rows = r.b.scoped("customer", r.build);
		for (Map<String, String> c : rows) {
			LocalDateTime app = Backend.time(c.get("apptime"));
			if (c.get("status").equals("3") && app != null && app.plusDays(days).isBefore(now))
				c.put("status", "2");
		}
		return rows;
	}

	static Map<String, String> customer(Req r, String id) {
		for (Map<String, String> c : customers(r))
			if (c.get("id").equals(id))
				return c;
		throw new Fail("客户不存在");
	}

	/** Ids of the project's staff in group zu. */
	static Set<String> members(Req r, String zu) {
		Set<String> ids = new HashSet<String>();
		for (Map<String, String> s : r.b.staffOf(r.build))
			if (s.get("zu_id").equals(zu))
				ids.add(s.get("id"));
		return ids;
	}

	/** listUser / group_user: build_id, zu_id (the customers of that group's staff), where, order, limit. */
	static Reply list(Req r) {
		List<Map<String, String>> rows = customers(r);
		String zu = r.p("zu_id");
		if (!r.p("build_id").isEmpty())
			rows.removeIf(c -> !r.b.inBuild(c.get("build_id"), r.p("build_id")));
		rows = r.b.filter(rows, r.where());
		if (!zu.isEmpty()) {
			Set<String> ids = members(r, zu);
			rows.removeIf(c -> !ids.contains(c.get("bee_id")) && !ids.contains(c.get("manager_id")));
		}
		List<Map<String, String>> page = Backend.page(rows, r.p("order"), "id desc", r.p("limit"));
		return page.isEmpty() ? new Reply("200", "没有更多数据", page) : Reply.list(page);
	}

	/** {"status","num"} for status 1..7 over the customers matching build_id and where. */
	static Reply userNum(Req r) {
		List<Map<String, String>> rows = customers(r);
		if (!r.p("build_id").isEmpty())
			rows.removeIf(c -> !r.b.inBuild(c.get("build_id"), r.p("build_id")));
		return Reply.list(counts(r.b.filter(rows, r.where())));
	}

	static List<Map<String, String>> counts(List<Map<String, String>> rows) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (int s = 1; s <= 7; s++) {
			int n = 0;
			for (Map<String, String> c : rows)
				n += c.get("status").equals(String.valueOf(s)) ? 1 : 0;
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("status", String.valueOf(s));
			m.put("num", String.valueOf(n));
			out.add(m);
		}
		return out;
	}

	/**
	 * 200 = the phone is free in the project; else the owning customer with 202 (it is mine),
	 * 203 (invalid or expired, may be reported again) or 201 (someone else's).
	 */
	static Reply checkTel(Req r) {
		String phone = r.need("phone", "联系电话不能为空！");
		for (Map<String, String> c : customers(r)) {
			if (!c.get("phone").equals(phone))
				continue;
			boolean mine = r.myId().equals(c.get("bee_id")) || r.myId().equals(c.get("manager_id"));
			String code = mine ? "202" : c.get("status").equals("1") || c.get("status").equals("2") ? "203" : "201";
			Map<String, String> m = new LinkedHashMap<String, String>();
			for (String k : new String[] { "bee_id", "id", "phone" })
				m.put(k, c.get(k));
			return new Reply(code, "号码已被报备", m);
		}
		return Reply.ok("号码可以使用！");
	}

	/** A build_id of the session project (default: the project itself). */
	static String build(Req r, String id) {
		if (id.isEmpty())
			return r.build;
		if (!r.b.inBuild(id, r.build))
			throw new Fail("没有当前指定楼盘");
		return id;
	}

	static void phoneFree(Req r, String phone, String except) {
		for (Map<String, String> c : customers(r))
			if (c.get("phone").equals(phone) && !c.get("id").equals(except))
				throw new Fail("号码已存在,已被报备");
	}

	/** Reports a customer; the caller becomes bee_id (渠道/直销) or manager_id (置业顾问). */
	static Reply addUser(Req r) {
		String name = r.need("name", "客户姓名不能为空！"), phone = r.need("phone", "客户电话号码不能为空！");
		String build = build(r, r.p("build_id")), status = r.p("status").isEmpty() ? "3" : r.p("status");
		phoneFree(r, phone, "");
		String key = Backend.ownerKey(r.me), now = Backend.now();
		r.b.insert("customer", "build_id", build, "bee_id", "bee_id".equals(key) ? r.myId() : "0", "manager_id",
				"manager_id".equals(key) ? r.myId() : "0", "name", name, "phone", phone, "sex",
				r.p("sex").isEmpty() ? "1" : r.p("sex"), "city", r.p("city"), "level",
				r.p("level").isEmpty() ? "1" : r.p("level"), "status", status, "apptime", r.p("apptime"),
				"create_time", now, "up_time", now, "is_up", "0", "house_id", r.p("house_id").isEmpty() ? "0"
						: r.p("house_id"), "htype", r.p("htype"), "deposit", "0", "totals", "", "remark",
				r.p("remark"), "b_num", "0");
		return Reply.ok("添加成功！");
	}

	/** user_id + jsonStr of the columns to change. */
	static Reply editUser(Req r) {
		Map<String, String> c = customer(r, r.need("user_id", "客户不存在"));
		Map<String, Object> json = Json.object(r.p("jsonStr"));
		if (json == null)
			throw new Fail("参数错误");
		Map<String, String> set = new LinkedHashMap<String, String>();
		for (String k : new String[] { "name", "sex", "phone", "deposit", "level", "house_id", "htype", "bee_id",
				"manager_id", "remark", "build_id" })
			if (json.containsKey(k))
				set.put(k, json.get(k) == null ? "" : String.valueOf(json.get(k)).trim());
		if (set.containsKey("phone")) {
			if (set.get("phone").isEmpty())
				throw new Fail("联系电话不能为空！");
			phoneFree(r, set.get("phone"), c.get("id"));
		}
		if (set.containsKey("build_id"))
			set.put("build_id", build(r, set.get("build_id")));
		c.putAll(set);
		c.put("up_time", Backend.now());
		return Reply.ok("修改成功！");
	}

	/** Status (and house, deal total); the house follows: 认筹 → 2, 认购 → 3, 成交 → 4; a deal adds a 喜报. */
	static Reply userStatus(Req r) {
		Map<String, String> c = customer(r, r.need("userId", "客户不存在"));
		String status = r.need("uStatus", "客户状态不对");
		c.put("status", status);
		if (!r.p("houseId").isEmpty())
			c.put("house_id", r.p("houseId"));
		if (!r.p("totals").isEmpty())
			c.put("totals", r.p("totals"));
		c.put("is_up", "1");
		c.put("up_time", Backend.now());
		Map<String, String> house = r.b.byId("house", c.get("house_id"));
		int hs = Backend.num(status) - 3;
		if (house != null && r.b.inBuild(house.get("build_id"), r.build) && hs >= 2)
			house.put("status", String.valueOf(hs));
		if (status.equals("7"))
			r.b.insert("mess", "build_id", r.build, "admin_id", r.myId(), "title", "成交喜报", "contents",
					"恭喜" + r.me.get("true_name") + "成交客户" + c.get("name")
							+ (c.get("htype").isEmpty() ? "" : ",房源:" + c.get("htype")),
					"type", "3", "create_time", Backend.now());
		return Reply.ok("修改成功！");
	}

	/** upUser: my invalid-or-expired/intention customer again 有意向 from apptime; upOthUser: take over an invalid one. */
	static Reply reReport(Req r, boolean other) {
		Map<String, String> c = customer(r, r.need("userId", "客户不存在"));
		String apptime = r.need("apptime", "预约时间不能为空");
		String s = c.get("status");
		if (other) {
			String key = Backend.ownerKey(r.me);
			if (!s.equals("1"))
				throw new Fail("只有无效客户可以报备");
			if (key == null)
				throw new Fail("您不能报备客户");
			c.put(key, r.myId());
		} else if (!s.equals("2") && !s.equals("3")) {
			throw new Fail("该客户不能重新报备");
		}
		c.put("status", "3");
		c.put("apptime", apptime);
		c.put("up_time", Backend.now());
		c.put("b_num", String.valueOf(Backend.num(c.get("b_num")) + 1));
		return Reply.ok(other ? "报备成功" : "重新报备成功");
	}

	/**
	 * managerId = the receiving staff member, getId = the source staff (comma-joined), userId =
	 * customer ids (comma-joined) or "0"/"" = all their customers. Deals (status 7) stay.
	 */
	static Reply moveUser(Req r) {
		Map<String, String> to = r.b.byId("staff", r.need("managerId", "请选择转被介对象!"));
		String key = Backend.ownerKey(to);
		if (key == null)
			throw new Fail("只有属于渠道 、直销、置业顾问,才能成为被转接人!");
		List<String> from = Arrays.asList(r.need("getId", "请选择转介对象!").split("\\s*,\\s*"));
		String ids = r.p("userId");
		List<String> only = ids.isEmpty() || ids.equals("0") ? null : Arrays.asList(ids.split("\\s*,\\s*"));
		int n = 0;
		for (Map<String, String> c : customers(r)) {
			if (!from.contains(c.get(key)) || c.get("status").equals("7") || only != null && !only.contains(c.get("id")))
				continue;
			r.b.insert("record", "user_id", c.get("id"), "admin_id", r.myId(), "content", "客户由"
					+ r.b.staffName(c.get(key)) + "转介给" + to.get("true_name"), "type", "3", "time", Backend.now());
			c.put(key, to.get("id"));
			c.put("up_time", Backend.now());
			n++;
		}
		if (n == 0)
			throw new Fail("没有可转介的客户");
		return Reply.ok("转介成功,共" + n + "个客户");
	}

	static Reply listRecords(Req r) {
		Map<String, String> c = customer(r, r.need("user_id", "客户不存在"));
		List<Map<String, String>> rows = r.b.select("record", "user_id", c.get("id"));
		if (!r.p("type").isEmpty())
			rows.removeIf(x -> !x.get("type").equals(r.p("type")));
		return Reply.list(Backend.page(rows, "", "time desc, id desc", ""));
	}

	static Reply addRecords(Req r) {
		Map<String, String> c = customer(r, r.need("user_id", "客户不存在"));
		String content = r.need("content", "请检查您填写的信息是否正确！");
		r.b.insert("record", "user_id", c.get("id"), "admin_id", r.myId(), "content", content, "type",
				r.p("type").isEmpty() ? "3" : r.p("type"), "time", Backend.now());
		return Reply.ok("添加成功！");
	}

	/**
	 * Ranks by the count of customers in `status` (up_time within "start,end"): type 3 = groups
	 * (not of department 1); type 1 = the consultants of group zuId (by manager_id); type 2 = the
	 * 渠道/直销 staff (by bee_id), of group zuId unless it is "0".
	 */
	static Reply rankList(Req r) {
		String status = r.p("status").isEmpty() ? "4" : r.p("status"), type = r.p("type"), zu = r.p("zuId");
		List<Map<String, String>> cs = customers(r);
		if (!r.p("up_time").replace(",", "").trim().isEmpty())
			cs.removeIf(c -> !Backend.between(c.get("up_time"), r.p("up_time")));
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		if (type.equals("3")) {
			for (Map<String, String> g : r.b.all("dept")) {
				if (Backend.num(g.get("id")) < 5 || g.get("pid").equals("1")
						|| !g.get("build_id").equals("0") && !g.get("build_id").equals(r.build))
					continue;
				Set<String> ids = members(r, g.get("id"));
				List<Map<String, String>> mine = new ArrayList<Map<String, String>>(cs);
				mine.removeIf(c -> !ids.contains(c.get("bee_id")) && !ids.contains(c.get("manager_id")));
				out.add(rankRow(g.get("name"), "", "", "", "", g.get("name"), mine));
			}
		} else {
			String key = type.equals("1") ? "manager_id" : "bee_id";
			for (Map<String, String> s : r.b.staffOf(r.build)) {
				boolean inGroup = zu.isEmpty() || zu.equals("0") ? !type.equals("1") && "bee_id".equals(Backend.ownerKey(s))
						: zu.equals(s.get("zu_id"));
				if (!inGroup)
					continue;
				List<Map<String, String>> mine = r.b.select("customer", key, s.get("id"));
				mine.retainAll(cs);
				out.add(rankRow(s.get("true_name"), key.equals("bee_id") ? s.get("id") : "",
						key.equals("manager_id") ? s.get("id") : "", s.get("img_url"), s.get("sex"), "", mine));
			}
		}
		out.sort((a, b) -> Backend.num(b.get(status)) - Backend.num(a.get(status)));
		return Reply.list(out);
	}

	private static Map<String, String> rankRow(String trueName, String bee, String manager, String img, String sex,
			String name, List<Map<String, String>> cs) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("true_name", trueName);
		m.put("bee_id", bee);
		m.put("manager_id", manager);
		m.put("img_url", img);
		m.put("sex", sex);
		m.put("name", name);
		for (Map<String, String> c : counts(cs))
			m.put(c.get("status"), c.get("num"));
		return m;
	}

	/**
	 * My customers per status; "code" carries my total commission: deal totals times the room's
	 * bee_rate (as 渠道/直销) or manager_rate (as 置业顾问), in percent.
	 */
	static Reply userAchive(Req r) {
		List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
		double sum = 0;
		for (Map<String, String> c : customers(r)) {
			boolean bee = r.myId().equals(c.get("bee_id"));
			if (!bee && !r.myId().equals(c.get("manager_id")))
				continue;
			mine.add(c);
			Map<String, String> house = r.b.byId("house", c.get("house_id"));
			if (c.get("status").equals("7") && house != null)
				sum += dbl(c.get("totals")) * dbl(house.get(bee ? "bee_rate" : "manager_rate")) / 100;
		}
		String code = sum == Math.rint(sum) ? String.valueOf((long) sum) : String.format(Locale.ROOT, "%.2f", sum);
		return new Reply(code, "ok", counts(mine));
	}

	private static double dbl(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
