/*
 * Pairs a build id with a title, and builds a list of these pairs from the data array of a server
 * JSON reply.
 */
package mirelio.model;

import java.util.ArrayList;
import java.util.List;

import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;

public class BuildInfo {

	private String buildId;
	private String title;

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public BuildInfo(String buildId, String title) {
		this.buildId = buildId;
		this.title = title;
	}

	@Override
	public String toString() {
		return "BuildInfo [build_id=" + this.buildId + ", title=" + this.title + "]";
	}

	/**
	 * Maps each data entry's build_id and title into a BuildInfo. There is no catch, so any parser
	 * exception reaches the caller. An empty data array gives an empty list rather than null.
	 */
	public static List<Object> parseList(String response) {
		List<Object> list = new ArrayList<Object>();
		List<ParamMap> maplist = JsonMapParser.parseJson(response).getMapList("data");
		for (int x = 0; x < maplist.size(); x++) {
			ParamMap map = maplist.get(x);
			String buildId = JsonUtil.getStringField(map, "build_id");
			String title = JsonUtil.getStringField(map, "title");
			BuildInfo bi = new BuildInfo(buildId, title);
			list.add(bi);
		}
		return list;
	}
}
