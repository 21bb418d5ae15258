/*
 * A listing record with its nested image entries, plus two static parsers that turn JSON response
 * text into instances. Both parsers run the text through JsonMapParser into a ParamMap and read
 * each field by its JSON key; youshi, jiqiao and youhui end up in advantages, tips and discount.
 * They then gather the entries under "imgs" into RealImg objects and call the full constructor.
 * parseRealEstateList expects "data" to be an array and checks "code" first, while parseRealEstate
 * expects "data" to be a single object and skips that check. On failure, each parser returns null
 * instead of throwing, apart from the cases noted below.
 */
package mirelio.model;

import cn.renmeto.util.Logger;
import java.util.ArrayList;
import java.util.List;
import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;

public class RealEstate {
	/**
	 * This is a mutable, non-final static, yet it serves as the log tag for every Logger call in
	 * both parsers.
	 */
	public static String TAG = "RealEstate";
	
	/**
	 * The string fields start as "", so the no-argument constructor yields empty strings rather
	 * than nulls; realImgs is the exception and stays null.
	 */
	String id = "";
	String title = "";
	String openTime = "";
	String description = "";
	String advantages = "";
	String tips = "";
	String comId = "";
	String type = "";
	String pid = "";
	String discount = "";
	String shareUrl = "";
	String title1 = "";
	String title2 = "";
	String title3 = "";
	String title4 = "";
	/**
	 * This is null after the no-argument constructor, but both parsers always pass a list here,
	 * possibly empty.
	 */
	List<RealImg> realImgs;

	@Override
	public String toString() {
		// The labels use the JSON key names (open_time, youshi, jiqiao, youhui, and so on) rather
		// than the field names, which makes it easy to compare log lines against the raw response;
		// the image list is printed through RealImg.toString.
		return "RealEstate [id=" + id + ", title=" + title + ", open_time="
				+ openTime + ", description=" + description + ", youshi="
				+ advantages + ", jiqiao=" + tips + ", com_id=" + comId
				+ ", type=" + type + ", pid=" + pid + ", youhui=" + discount
				+ ", share_url=" + shareUrl + ", title1=" + title1 + ", title2="
				+ title2 + ", title3=" + title3 + ", title4=" + title4
				+ ", listRealImg=" + realImgs + "]";
	}
	
	/**
	 * Besides plain construction, both parsers use this to obtain an enclosing instance, which
	 * Java requires before it can create the inner RealImg.
	 */
	public RealEstate(){}
	
	/**
	 * The parameter order places openTime before description, and the parsers pass open_time third
	 * to match. The list is stored by assignment, so a caller that later changes the list also
	 * changes this object.
	 */
	public RealEstate(String id, String title, String openTime,
			String description, String youshi, String jiqiao, String comId,
			String type, String pid, String youhui, String shareUrl,
			String title1, String title2, String title3, String title4,
			List<RealImg> listRealImg) {
		super();
		this.id = id;
		this.title = title;
		this.openTime = openTime;
		this.description = description;
		this.advantages = youshi;
		this.tips = jiqiao;
		this.comId = comId;
		this.type = type;
		this.pid = pid;
		this.discount = youhui;
		this.shareUrl = shareUrl;
		this.title1 = title1;
		this.title2 = title2;
		this.title3 = title3;
		this.title4 = title4;
		this.realImgs = listRealImg;
	}

	/**
	 * Returns the stored list itself, which is null for an object built with the no-argument
	 * constructor and never set.
	 */
	public List<RealImg> getRealImgs() {
		return realImgs;
	}

	public String getTitle1() {
		return title1;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getTitle3() {
		return title3;
	}

	public void setTitle3(String title3) {
		this.title3 = title3;
	}

	public String getTitle4() {
		return title4;
	}

	public void setTitle4(String title4) {
		this.title4 = title4;
	}

	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAdvantages() {
		return advantages;
	}

	public void setAdvantages(String advantages) {
		this.advantages = advantages;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public void setRealImgs(List<RealImg> realImgs) {
		this.realImgs = realImgs;
	}

	/**
	 * A non-static inner class, so every instance needs an enclosing RealEstate; that is why the
	 * parsers write realEstateTemp.new RealImg(...). isFace is kept as the raw string from the
	 * response.
	 */
	public class RealImg {
		public String imgUrl = "";
		public String buildId = "";
		public String title = "";
		public String isFace = "";

		public RealImg(String imgUrl, String buildId, String title,
				String isFace) {
			this.imgUrl = imgUrl;
			this.buildId = buildId;
			this.title = title;
			this.isFace = isFace;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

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

		public String getIsFace() {
			return isFace;
		}

		public void setIsFace(String isFace) {
			this.isFace = isFace;
		}

		@Override
		public String toString() {
			return "RealImg [img_url=" + imgUrl + ", build_id=" + buildId
					+ ", title=" + title + ", is_face=" + isFace + "]";
		}
	}


	/**
	 * Returns a List<Object> whose elements are all RealEstate instances. Example: if "data" holds
	 * two entries, the first with three maps under "imgs" and the second with no "imgs" key, the
	 * result is two objects, the first with three RealImg and the second with an empty list.
	 */
	public static List<Object> parseRealEstateList(String rawJSON) {
		List<Object> listRealEstate = null;

		ParamMap resultObjMap = JsonMapParser.parseJson(rawJSON);

		String code = JsonUtil.getStringField(resultObjMap, "code");
		// A missing code, or the value "100", yields null. Any other code value, including one the
		// server uses for errors, goes on to be parsed.
		if (code == null || code.equals("100")) {
			Logger.log(TAG, "没有数据");
			return null;
		}else{
			listRealEstate = new ArrayList<Object>();
		}
		Logger.log(TAG, rawJSON);

		// This call sits outside the try block, so an exception thrown here reaches the caller. If
		// it returns null, the size() call below throws inside the try and the method returns null
		// instead.
		List<ParamMap> resultList = resultObjMap.getMapList("data");
		// This is all-or-nothing: an exception while reading any one entry discards the entries
		// already built and returns null.
		try {
			for (int index = 0; index < resultList.size(); index++) {
				ParamMap map = resultList.get(index);

				String id = JsonUtil.getStringField(map, "id");
				String title = JsonUtil.getStringField(map, "title");
				String description = JsonUtil.getStringField(map, "description");
				String open_time = JsonUtil.getStringField(map, "open_time");
				String youshi = JsonUtil.getStringField(map, "youshi");
				String jiqiao = JsonUtil.getStringField(map, "jiqiao");
				String youhui = JsonUtil.getStringField(map, "youhui");
				String share_url = JsonUtil.getStringField(map, "share_url");
				String com_id = JsonUtil.getStringField(map, "com_id");
				String pid = JsonUtil.getStringField(map, "pid");
				String type = JsonUtil.getStringField(map, "type");
				String title1 = JsonUtil.getStringField(map, "title1");
				String title2 = JsonUtil.getStringField(map, "title2");
				String title3 = JsonUtil.getStringField(map, "title3");
				String title4 = JsonUtil.getStringField(map, "title4");

				Logger.log(TAG, "id: " + id);
				Logger.log(TAG, "title: " + title);
				Logger.log(TAG, "description: " + description);
				Logger.log(TAG, "open_time: " + open_time);
				Logger.log(TAG, "youshi: " + youshi);
				Logger.log(TAG, "jiqiao: " + jiqiao);
				Logger.log(TAG, "youhui: " + youhui);
				Logger.log(TAG, "share_url: " + share_url);
				Logger.log(TAG, "com_id: " + com_id);
				Logger.log(TAG, "pid: " + pid);
				Logger.log(TAG, "type: " + type);
				Logger.log(TAG, "title1: " + title1);
				Logger.log(TAG, "title2: " + title2);
				Logger.log(TAG, "title3: " + title3);
				Logger.log(TAG, "title4: " + title4);

				List<ParamMap> imgsFun = null;
				// An image failure is contained here. If "imgs" is absent or getMapList returns
				// null, the exception is logged, imgsFun stays null, and the record still gets
				// built with an empty image list.
				try {
					imgsFun = map.getMapList("imgs");
					Logger.log(TAG, "imgsFun.size():" + imgsFun.size());
				} catch (Exception e) {
					Logger.log(TAG, "报错: imgs");
				}
				// Always a fresh non-null list, so parsed records never carry a null realImgs.
				List<RealEstate.RealImg> listImg = new ArrayList<RealEstate.RealImg>();
				if (imgsFun != null && imgsFun.size() != 0) {
					for (int i = 0; i < imgsFun.size(); i++) {
						ParamMap imgMap = imgsFun.get(i);

						String imgUrl = JsonUtil
								.getStringField(imgMap, "img_url");
						String buildId = JsonUtil.getStringField(imgMap,
								"build_id");
						String title2_1 = JsonUtil.getStringField(imgMap,
								"title");
						String isFace = JsonUtil
								.getStringField(imgMap, "is_face");
						// A throwaway outer instance that exists only to satisfy the inner-class
						// syntax; the image is attached to the record built below, not to this
						// object.
						RealEstate realEstateTemp = new RealEstate();
						RealImg realImg = realEstateTemp.new RealImg(imgUrl,
								buildId, title2_1, isFace);
						listImg.add(realImg);
					}
				}

				Logger.log(TAG, "listImg：" + listImg.size());
				RealEstate realEstate = new RealEstate(id, title,open_time,description,
						youshi, jiqiao, com_id, type, pid,  youhui, share_url,
						title1, title2, title3, title4, listImg);
				Logger.log(TAG, "realEstate：" + realEstate.toString());
				listRealEstate.add(realEstate);
			}
		} catch (Exception e) {
			Logger.log(TAG, "报错!");
			return null;
		}
		return listRealEstate;
	}
	
	/**
	 * Unlike the list parser, this one ignores "code" and wraps everything, including JSON
	 * parsing, in a single try. Any exception prints a stack trace and returns null, so callers
	 * must check for null.
	 */
	public static RealEstate parseRealEstate(String rawJSON) {
		RealEstate resultRealEstate = null;
		try {
			ParamMap resultObjMap = JsonMapParser.parseJson(rawJSON);
			RealEstate realEstate = new RealEstate();
			Logger.log(TAG, rawJSON);
			
			// Here "data" is read as a single object, so a response whose "data" is an array fails
			// in this method and it returns null.
			ParamMap map = resultObjMap.getMap("data");
			String id = JsonUtil.getStringField(map, "id");
			String title = JsonUtil.getStringField(map, "title");
			String description = JsonUtil.getStringField(map, "description");
			String open_time = JsonUtil.getStringField(map, "open_time");
			String youshi = JsonUtil.getStringField(map, "youshi");
			String jiqiao = JsonUtil.getStringField(map, "jiqiao");
			String youhui = JsonUtil.getStringField(map, "youhui");
			String share_url = JsonUtil.getStringField(map, "share_url");
			String com_id = JsonUtil.getStringField(map, "com_id");
			String pid = JsonUtil.getStringField(map, "pid");
			String type = JsonUtil.getStringField(map, "type");
			String title1 = JsonUtil.getStringField(map, "title1");
			String title2 = JsonUtil.getStringField(map, "title2");
			String title3 = JsonUtil.getStringField(map, "title3");
			String title4 = JsonUtil.getStringField(map, "title4");

			Logger.log(TAG, "id: " + id);
			Logger.log(TAG, "title: " + title);
			Logger.log(TAG, "description: " + description);
			Logger.log(TAG, "open_time: " + open_time);
			Logger.log(TAG, "youshi: " + youshi);
			Logger.log(TAG, "jiqiao: " + jiqiao);
			Logger.log(TAG, "youhui: " + youhui);
			Logger.log(TAG, "share_url: " + share_url);
			Logger.log(TAG, "com_id: " + com_id);
			Logger.log(TAG, "pid: " + pid);
			Logger.log(TAG, "type: " + type);
			Logger.log(TAG, "title1: " + title1);
			Logger.log(TAG, "title2: " + title2);
			Logger.log(TAG, "title3: " + title3);
			Logger.log(TAG, "title4: " + title4);

			List<ParamMap> imgsFun = null;
			// Same isolation as in the list parser: a missing or null "imgs" produces an empty
			// image list, not a failure of the whole record.
			try {
				imgsFun = map.getMapList("imgs");
				Logger.log(TAG, "imgsFun.size():" + imgsFun.size());
			} catch (Exception e) {
				Logger.log(TAG, "报错: imgs");
			}
			List<RealEstate.RealImg> listImg = new ArrayList<RealEstate.RealImg>();
			if (imgsFun != null && imgsFun.size() != 0) {
				for (int i = 0; i < imgsFun.size(); i++) {
					ParamMap imgMap = imgsFun.get(i);

					String imgUrl = JsonUtil.getStringField(imgMap, "img_url");
					String buildId = JsonUtil.getStringField(imgMap, "build_id");
					String title2_1 = JsonUtil.getStringField(imgMap, "title");
					String isFace = JsonUtil.getStringField(imgMap, "is_face");
					RealEstate realEstateTemp = new RealEstate();
					RealImg realImg = realEstateTemp.new RealImg(imgUrl,
							buildId, title2_1, isFace);
					listImg.add(realImg);
				}
			}

			Logger.log(TAG, "listImg：" + listImg.size());
			// The result is assigned only at this final step, so an exception anywhere earlier
			// leaves it null.
			resultRealEstate = new RealEstate(id, title,open_time,description,
					youshi, jiqiao, com_id, type, pid, youhui, share_url,
					title1, title2, title3, title4, listImg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultRealEstate;
	}
}
