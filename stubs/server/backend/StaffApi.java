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

/** Public/* (login, projects, version), Application/addapplication and Admin/* (staff, groups, map). */
final class StaffApi {
	private StaffApi() {
	}

	static void register(Backend b) {
		b.on("Public/login", TEXT, false, StaffApi::login);
		b.on("Public/logOut", TEXT, false, StaffApi::logOut);
		b.on("Public/buildList", LIST, false, StaffApi::buildList);
		b.on("Public/listVersion", LIST, false, StaffApi::listVersion);
		b.on("Application/addapplication", TEXT, false, StaffApi::addApplication);
		b.on("Admin/getInfo", OBJ, true, StaffApi::getInfo);
		b.on("Admin/getGroup", LIST, true, StaffApi::getGroup);
		b.on("Admin/getList", LIST, true, StaffApi::getList);
		b.on("Admin/getOrient", LIST, true, StaffApi::getOrient);
		b.on("Admin/addOrient", TEXT, true, StaffApi::addOrient);
		b.on("Admin/editImg", TEXT, true, StaffApi::editImg);
		b.on("Admin/editInfo", TEXT, true, StaffApi::editInfo);
		b.on("Admin/editPwd", TEXT, true, StaffApi::editPwd);
	}

	/** log_name + log_pwd + build_id (a project of that account) give a session for both. */
	static Reply login(Req r) {
		String name = r.need("log_name", "用户名不能为空！");
		Map<String, String> s = r.b.first("staff", "log_name", name);
		if (s == null || "1".equals(s.get("is_del")) || !r.p("log_pwd").equals(s.get("password")))
			throw new Fail("用户名或密码错误");
		String build = r.need("build_id", "请选择进入楼盘");
		boolean member = false;
		for (Map<String, String> p : r.b.projectsOf(s.get("id")))
			member |= p.get("id").equals(build);
		if (!member)
			throw new Fail("您无权进入该楼盘");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("sess_id", r.b.login(s.get("id"), build));
		return Reply.ok("登录成功", data);
	}

	static Reply logOut(Req r) {
		Map<String, String> s = r.b.first("session", "sess_id", r.p("sess_id"));
		if (s != null)
			r.b.all("session").remove(s);
		return Reply.ok("退出成功");
	}

	static Reply buildList(Req r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		Map<String, String> s = r.b.first("staff", "log_name", r.p("log_name"));
		if (s != null && !"1".equals(s.get("is_del")))
			for (Map<String, String> p : r.b.projectsOf(s.get("id")))
				out.add(project(p));
		return Reply.list(out);
	}

	private static Map<String, Object> project(Map<String, String> p) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("build_id", p.get("id"));
		m.put("title", p.get("title"));
		return m;
	}

	/** Versions of vtype (default 1 = Android), newest first. */
	static Reply listVersion(Req r) {
		String type = r.p("vtype").isEmpty() ? "1" : r.p("vtype");
		return Reply.list(Backend.page(r.b.select("version", "vtype", type), "", "id desc", ""));
	}

	static Reply addApplication(Req r) {
		String[] f = { "gs_name", "name", "tel_phone", "email" };
		for (String k : f)
			r.need(k, "请将信息填写完整后在提交！");
		r.b.insert("application", "gs_name", r.p("gs_name"), "name", r.p("name"), "tel_phone", r.p("tel_phone"),
				"email", r.p("email"), "time", Backend.now());
		return Reply.ok("申请已提交,我们会尽快与您联系");
	}

	/** A staff row as the client reads it, for the given project (never the password). */
	static Map<String, String> staffRow(Backend b, Map<String, String> s, String project) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String k : new String[] { "id", "log_name", "true_name", "tel_phone", "img_url", "sex", "place", "dep",
				"zu_id", "introduce", "buser_id", "is_del" })
			m.put(k, s.get(k));
		Map<String, String> group = b.byId("dept", s.get("zu_id"));
		Map<String, String> build = b.byId("build", project);
		m.put("btar_name", group == null ? "" : group.get("btar_name"));
		m.put("build_id", project);
		m.put("build_name", build == null ? "" : build.get("title"));
		return m;
	}

	/** The session's staff for the session's project, with build_list = every project of theirs. */
	static Reply getInfo(Req r) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(staffRow(r.b, r.me, r.build));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, String> p : r.b.projectsOf(r.myId()))
			list.add(project(p));
		m.put("build_list", list);
		return Reply.ok("ok", m);
	}

	/** Departments (id < 5, pid 0) and groups (id >= 5, pid = department) of the project. */
	static Reply getGroup(Req r) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> d : r.b.all("dept"))
			if (d.get("build_id").equals("0") || d.get("build_id").equals(r.build))
				out.add(d);
		return Reply.list(out);
	}

	/** Staff of the project, filtered by where (e.g. {"id":"5"}). */
	static Reply getList(Req r) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> s : r.b.staffOf(r.build))
			rows.add(staffRow(r.b, s, r.build));
		return Reply.list(r.b.filter(rows, r.where()));
	}

	/** The latest position of each staff member of group group_id (all of the project when empty). */
	static Reply getOrient(Req r) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		String group = r.p("group_id");
		for (Map<String, String> s : r.b.staffOf(r.build)) {
			if (!group.isEmpty() && !group.equals(s.get("zu_id")))
				continue;
			List<Map<String, String>> pos = Backend.page(r.b.select("orient", "admin_id", s.get("id")), "",
					"time desc, id desc", "0,1");
			if (pos.isEmpty())
				continue;
			Map<String, String> o = pos.get(0), m = new LinkedHashMap<String, String>();
			m.put("user_id", s.get("id"));
			m.put("true_name", s.get("true_name"));
			m.put("user_name", s.get("true_name"));
			for (String k : new String[] { "lat_x", "lng_y", "address", "remark", "time" })
				m.put(k, o.get(k));
			out.add(m);
		}
		return out.isEmpty() ? new Reply("200", "该组暂无定位信息", out) : Reply.list(out);
	}

	/** Stores my position; the time is the server's (the client sends the month's first day). */
	static Reply addOrient(Req r) {
		String lat = r.need("lat_x", "定位失败"), lng = r.need("lng_y", "定位失败");
		r.b.insert("orient", "admin_id", r.myId(), "lat_x", lat, "lng_y", lng, "city", r.p("city"), "address",
				r.p("address"), "remark", r.p("remark"), "time", Backend.now());
		return Reply.ok("提交成功");
	}

	/** Multipart file userImg: stored under /Uploads/avatar/, set as my img_url, path returned. */
	static Reply editImg(Req r) {
		byte[] img = r.files.get("userImg");
		if (img == null || img.length == 0)
			throw new Fail("请选择头像");
		String path = "/Uploads/avatar/" + r.myId() + "_" + System.currentTimeMillis() + ".jpg";
		r.b.upload(path, img);
		r.me.put("img_url", path);
		return Reply.ok("上传头像成功", path);
	}

	/** jsonStr holds the profile columns to change. */
	static Reply editInfo(Req r) {
		Map<String, Object> json = Json.object(r.p("jsonStr"));
		if (json == null)
			throw new Fail("参数错误");
		for (String k : new String[] { "true_name", "sex", "tel_phone", "introduce", "buser_id", "device_type" })
			if (json.containsKey(k))
				r.me.put(k, json.get(k) == null ? "" : String.valueOf(json.get(k)));
		return Reply.ok("修改成功！");
	}

	static Reply editPwd(Req r) {
		if (!r.p("oldPwd").equals(r.me.get("password")))
			throw new Fail("原密码错误");
		r.me.put("password", r.need("newPwd", "新密码不能为空"));
		return Reply.ok("修改成功");
	}
}
