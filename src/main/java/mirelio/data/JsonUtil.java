/*
 * Static helpers for an Android client: reading fields from parsed maps, date arithmetic and
 * formatting, Chinese uppercase money amounts, configuration flags, JSON request fragments,
 * pull-to-refresh labels, and loading department, group and user data into AppState. Configuration
 * lookups scan the GetConfigInfo list from AppState.getNewsList() by name.
 * parseDepartmentsAndGroups resets AppState and fills its department and group lists, and
 * parseUsers then reads those lists, attaches users to groups and groups to departments, and
 * stores the staff list, so it must run after the former. Date helpers that return strings format
 * through formatDate.
 */
package mirelio.data;

import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.model.ChatGroup;
import mirelio.model.Department;
import mirelio.model.GetConfigInfo;
import mirelio.model.User;

public class JsonUtil {
	public static final String LOG_TAG = "JsonUtil";
    // 汉语中数字大写   
    private static final String[] CN_UPPER_NUMBER = { "零", "壹", "贰", "叁", "肆", "伍",   
            "陆", "柒", "捌", "玖" };  
      
    // 汉语中货币单位，这样的设计类似于占位符   
    private static final String[] CN_UPPER_MONETRAY_UNIT = { "分", "角", "元",   
            "十", "百", "千", "万", "十", "百", "千", "亿" };   
      
    // 以分计的最大金额
    private static final double MAX_AMOUNT = 99999999999.0d;

	/**
	 * Only Integer and String values produce text: an Integer becomes its decimal form and a
	 * String is returned as is. Any other type, a missing key, or an exception from the map gives
	 * "".
	 */
	public static String getStringField(ParamMap map, String key) {
		String result = "";
		try {
			Object v = map.getObject(key);
			if (v instanceof Integer) {
				result = ((Integer) v).intValue() + "";
			} else if (v instanceof String) {
				result = ((String) v);
			}
		} catch (Exception e) {
		}
		return result;

	}

	/**
	 * Both strings must be yyyy-MM-dd. The count is inclusive and ignores order: the same day
	 * gives 1, and two consecutive days give 2 whichever comes first.
	 */
	public static int daysBetween(String smdate, String bdate)
			throws ParseException {
		final long MILLISECONDS_PER_DAY = 86400000l;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date st = sdf.parse(smdate);
		Date bt = sdf.parse(bdate);
		long time1 = st.getTime();
		long time2 = bt.getTime();
		long betwee_days = (time2 - time1) / MILLISECONDS_PER_DAY;
		return (int) Math.abs(betwee_days) + 1;// 把相差的毫秒数转换为天数

	}
 	  
    public static String toChineseAmount(String value) {   
        // The amount is converted to fen and rounded up to a whole fen, so "1.234" becomes 124.
        double amount = BigDecimal.valueOf(Double.parseDouble(value))
                .movePointRight(2).setScale(0, RoundingMode.CEILING).doubleValue();   
        // Amounts above the limit come back as the original input string, not converted.
        if (amount > MAX_AMOUNT) {   
            return value;   
        }   
        String valueAfterProcess = "";   
        List<String> listStr = new ArrayList<String>();   
        int startPosition = 0;   
        // 从分开始逐位取出数字
        while (amount >= 1) {   
            // Digits are read from the lowest unit upward. amount is divided as a double, so it
            // keeps a fraction, but amount % 10 truncated to int is still the current digit. The
            // loop stops once amount drops below 1, after at most 11 digits, which matches the 11
            // units. Example "105.5": 10550 gives 零 for 分, 伍角, 伍元, 零 for 十 and 壹百.
            int tmpInt = (int) (amount % 10);   
            // A zero digit is written as 零 without a unit, except at 元 and 万, where the unit alone
            // is kept so the magnitude still shows. For 10.00 (1000 fen) the parts are 零, 零, 元,
            // 壹十.
            if (tmpInt == 0  
                    && CN_UPPER_MONETRAY_UNIT[startPosition] != "万"  
                    && CN_UPPER_MONETRAY_UNIT[startPosition] != "元") {   
                listStr.add(CN_UPPER_NUMBER[tmpInt]);   
            } else if (tmpInt == 0  
                    && (CN_UPPER_MONETRAY_UNIT[startPosition] == "万" || CN_UPPER_MONETRAY_UNIT[startPosition] == "元")) {   
                listStr.add(CN_UPPER_MONETRAY_UNIT[startPosition]);   
            } else {   
                listStr.add(CN_UPPER_NUMBER[tmpInt]  
                        + CN_UPPER_MONETRAY_UNIT[startPosition]);   
            }   
            startPosition++;   
            amount = amount / 10;   
        }   
        // Parts were collected lowest first, so reversing puts the highest unit first. "105.5"
        // joins to 壹百零伍元伍角零, and tidying turns it into 壹百零伍元伍角整.
        Collections.reverse(listStr);   
        for (String s : listStr) {   
            valueAfterProcess += s;   
        }   
        return tidyChineseAmount(valueAfterProcess);   
  
    }   
  
    /**
     * Runs of 零 shrink to one, and a trailing 零 becomes 整. An empty string, as produced for an
     * amount of 0 or less, comes back empty.
     */
    public static String tidyChineseAmount(String prestring) {   
        // One replace pass can leave pairs behind, for example 零零零 becomes 零零, so the loop repeats
        // until no pair remains.
        while (prestring.indexOf("零零") != -1) {   
            prestring = prestring.replace("零零", "零");   
        }   
        if (prestring.endsWith("零")) {   
            prestring = prestring.substring(0, prestring.length() - 1) + "整";   
        }   
        return prestring;   
    }    

	/**
	 * The first three characters are kept, four asterisks replace characters 3 to 6, and the rest
	 * is kept, so "abcdefghijk" becomes "abc****hijk". Input shorter than 7 characters, or null,
	 * makes substring throw, and the input is returned unchanged.
	 */
	public static String maskPhone(String phone) {
		try {
			phone = phone.substring(0, 3) + "****"
					+ phone.substring(7, phone.length());
		} catch (Exception e) {
		}
		return phone;
	}

	/**
	 * 查询系统配置相关属性
	 */
	public static String getSettingValue(String key) {
		// The loop does not stop at a match, so when names repeat, the last matching entry's value
		// wins. With no match or no list, the result is "".
		String result = "";
		List<GetConfigInfo> list_config = AppState.getNewsList();
		if (list_config != null) {
			for (int i = 0; i < list_config.size(); i++) {
				GetConfigInfo info = list_config.get(i);
				if (!StringUtil.isEmpty(info.getName())) {
					if (info.getName().equals(key)) {
						result = info.getVal();
					}
				}
			}
		}

		return result;
	}

	/**
	 * 查询系统配置相关属性
	 */
	public static Boolean isSettingEnabled(String key) {
		// Only the first entry whose name matches decides the result. It is true only when that
		// entry's value is exactly "1".
		Boolean result = false;
		List<GetConfigInfo> list_config = AppState.getNewsList();
		if (list_config != null) {
			for (int i = 0; i < list_config.size(); i++) {
				GetConfigInfo info = list_config.get(i);
				if (!StringUtil.isEmpty(info.getName())) {
					if (info.getName().equals(key)) {
						if (!StringUtil.isEmpty(info.getVal())) {
							if (info.getVal().equals("1")) {
								result = true;
							} else {
								result = false;
							}
						}
						// Returning here means a matching entry with an empty value gives false,
						// and later entries with the same name are ignored.
						return result;
					}
				}
			}
		}

		return result;
	}

	/**
	 * 判断是否需要显示电话号码
	 */
	public static Boolean isPhoneUser(String sid) {
		Boolean result = false;
		User user = AppState.findStaffById(sid);
		if (user != null) {
			if (user.getPosition() != null) {
				// A staff member whose position is "1" or "2" gets true without any configuration
				// lookup. Everyone else falls through to the "is_phone" setting.
				if (user.getPosition().equals("2")
						|| user.getPosition().equals("1")) {
					return true;
				}
			}
		}

		// The same first-match rule as isSettingEnabled applies, with the key fixed to "is_phone".
		List<GetConfigInfo> list_config = AppState.getNewsList();
		if (list_config != null) {
			for (int i = 0; i < list_config.size(); i++) {
				GetConfigInfo info = list_config.get(i);
				if (!StringUtil.isEmpty(info.getName())) {
					if (info.getName().equals("is_phone")) {
						if (!StringUtil.isEmpty(info.getVal())) {
							if (info.getVal().equals("1")) {
								result = true;
							} else {
								result = false;
							}
						}
						return result;

					}
				}
			}
		}

		return result;
	}

	/**
	 * 字符串转成 json
	 */
	public static String buildJsonObject(String[] fileds, String[] values,
			String[] needFiledss) {
		// fileds and values are parallel arrays, and values must be at least as long as fileds.
		// Only JSONException is caught, so an index error leaves the method. A pair is skipped
		// when its name or value is null or empty.
		try {
			boolean flag = false;
			JSONObject obj = new JSONObject();
			for (int i = 0; i < fileds.length; i++) {

				if (fileds[i] != null && fileds[i].length() > 0) {
					if (values[i] != null && values[i].length() > 0) {
						boolean specialCase = false;
						for (int j = 0; j < needFiledss.length; j++) {
							if (needFiledss[j] != null
									&& needFiledss[j].length() > 0) {
								if (needFiledss[j].equals(fileds[i])) {
									// 判断是否为特殊情况,是的话直接保存数组
									specialCase = true;
									// A field listed in needFiledss must hold JSON array text. If
									// that text fails to parse, the whole call returns "", even
									// when other fields were already added.
									JSONArray array = new JSONArray(values[i]);
									obj.put(fileds[i], array);
									Log.i(LOG_TAG, "特殊成功添加");
									flag = true;
									break;
								}
							}
						}
						if (!specialCase) {
							// 普通情况，直接保存
							obj.put(fileds[i], values[i]);
							Log.i(LOG_TAG, "普通添加成功");
							flag = true;
						}

					}
				}
			}
			// flag is set only when at least one pair was stored, so input with no usable pair
			// gives "" rather than "{}".
			if (flag) {
				return obj.toString();
			} else {
				return "";
			}
		} catch (JSONException e) {
			Log.i("StateMentActivity", "JisonString报错");
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The input is parsed and formatted with the same pattern, which rewrites it into the
	 * pattern's canonical form. Empty input, or input that fails to parse, is returned unchanged.
	 */
	public static String reformatDate(String input, String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		String dateStr = input;
		if (!StringUtil.isEmpty(dateStr)) {
			Date date;
			try {
				date = simpleDateFormat.parse(dateStr);
				dateStr = formatDate(format, date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return dateStr;
	}

	/**
	 * The flags passed to getLoadingLayoutProxy pick the pull-down header with (true, false) and
	 * the pull-up footer with (false, true). Each group of three labels applies only to that end.
	 */
	public static void setupRefreshLabels(PullToRefreshListView list) {
		// 下拉刷新的提示文字
		ILoadingLayout pullDownProxy = list
				.getLoadingLayoutProxy(true, false);
		pullDownProxy.setPullLabel("下拉刷新...");
		pullDownProxy.setRefreshingLabel("正在刷新...");
		pullDownProxy.setReleaseLabel("放开刷新...");

		// 上拉加载的提示文字
		ILoadingLayout pullUpProxy = list
				.getLoadingLayoutProxy(false, true);

		pullUpProxy.setPullLabel("上拉加载更多...");
		pullUpProxy.setRefreshingLabel("正在加载...");
		pullUpProxy.setReleaseLabel("放开加载...");
	}

	/**
	 * 列表为空时显示“没有更多数据”的图标和文字（有数据时列表自己把它隐藏）
	 */
	public static void showNoMore(PullToRefreshListView list, int iconRes, String text) {
		TextView empty = new TextView(list.getContext());
		empty.setText(text);
		empty.setGravity(Gravity.CENTER);
		// The second position is the top drawable, so the icon sits above the text.
		empty.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
		list.setEmptyView(empty);
	}

	/**
	 * Types 1 to 4 give ["GT", value], ["LT", value], ["LIKE", value + "%"] and ["BETWEEN",
	 * "value,value2"]. Any other type gives "[]". value2 is read only for type 4.
	 */
	public static String buildFilterJson(int type, String value, String value2) {
		JSONArray array = new JSONArray();
		try {
			switch (type) {
			case 1:
				array.put("GT");
				array.put(value);
				break;
			case 2:
				array.put("LT");
				array.put(value);
				break;
			case 3:
				array.put("LIKE");
				// The percent sign is added only at the end, so this builds a prefix match.
				array.put(value + "%");
				break;
			case 4:
				array.put("BETWEEN");
				// Both bounds go into a single comma-joined string, not two array elements.
				array.put(value + "," + value2);
			}

			Log.i(LOG_TAG, "array:" + array.toString());

			return array.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";

	}

	public static String getToday() {
		return formatDate("yyyy-MM-dd", new Date());
	}

	public static String getNow() {
		return formatDate("yyyy-MM-dd HH:mm:ss", new Date());
	}

	public static String getWeekStart() {
		Calendar cal = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting 1 and mapping Sunday's 0
		// to 7 numbers Monday as 1. On a Wednesday, day is 3 and the calendar moves back 2 days to
		// Monday. On a Sunday, it moves back 6 days.
		int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
		day = (day == 0 ? 7 : day);
		cal.add(Calendar.DATE, -day + 1);
		return formatDate("yyyy-MM-dd", cal.getTime());

	}

	public static String getWeekEnd() {
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
		day = (day == 0 ? 7 : day);
		// Using the same Monday-first numbering, moving 7 minus day days forward lands on Sunday.
		// A Wednesday moves forward 4 days.
		cal.add(Calendar.DATE, -day + 7);
		return formatDate("yyyy-MM-dd", cal.getTime());

	}

	public static String getMonthStartDate() {

		Calendar cal = Calendar.getInstance();
		// Only the day of the month changes, and the time of day stays at the current time. The
		// pattern drops the time anyway.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DATE));
		return formatDate("yyyy-MM-dd", cal.getTime());

	}

	public static String getMonthStartTime() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.HOUR_OF_DAY, 00);
		cal.set(Calendar.MINUTE, 00);
		cal.set(Calendar.SECOND, 00);
		cal.set(Calendar.MILLISECOND, 0);
		// This getTime result is discarded. The call only makes the calendar recompute its fields.
		cal.getTime();
		return formatDate("yyyy-MM-dd HH:mm:ss", cal.getTime());
	}

	public static String getMonthEndDate() {

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
		return formatDate("yyyy-MM-dd", cal.getTime());

	}

	public static String getMonthEndTime() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.HOUR_OF_DAY, 00);
		cal.set(Calendar.MINUTE, 00);
		cal.set(Calendar.SECOND, 00);
		cal.set(Calendar.MILLISECOND, 0);
		// Starting from 00:00:00.000 on the 1st, one month forward and then one minute back gives
		// the last day of this month at 23:59:00. The seconds are 00, not 59.
		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.MINUTE, -1);
		cal.getTime();
		return formatDate("yyyy-MM-dd HH:mm:ss", cal.getTime());
	}

	public static String daysAgo(int days) {
		String result = "";

		try {
			Date date = new Date();
			java.util.Calendar c = java.util.Calendar.getInstance();
			c.setTime(date);
			// Calendar is lenient by default, so a DAY_OF_YEAR below 1 or past the year's end
			// rolls into the adjacent year. Asking for 5 days before day 3 lands in the previous
			// year.
			c.set(java.util.Calendar.DAY_OF_YEAR, c
					.get(java.util.Calendar.DAY_OF_YEAR) - days);
			result = formatDate("yyyy-MM-dd", c.getTime());
		} catch (Exception s) {
		}

		return result;
	}

	public static String daysFromNow(int days) {
		String result = "";
		try {
			Date date = new Date();
			java.util.Calendar c = java.util.Calendar.getInstance();
			c.setTime(date);
			c.set(java.util.Calendar.DAY_OF_YEAR, c
					.get(java.util.Calendar.DAY_OF_YEAR) + days);
			result = formatDate("yyyy-MM-dd", c.getTime());
		} catch (Exception s) {
		}

		return result;
	}

	public static String addDays(String date, int days) {
		String result = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date daate = sdf.parse(date);
			java.util.Calendar c = java.util.Calendar.getInstance();
			c.setTime(daate);
			// The date must be yyyy-MM-dd. Overflowing DAY_OF_MONTH rolls into later months, and a
			// negative days value moves back. Unparseable input gives "".
			c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + days);
			result = formatDate("yyyy-MM-dd", c.getTime());
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean isAfterNow(String date2) {

		Boolean result = false;

		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date now = new Date(System.currentTimeMillis());
			// Formatting and re-parsing "now" drops seconds and milliseconds. date2 must be
			// yyyy-MM-dd HH:mm, and a time within the current minute does not count as after now.
			Date date = format.parse(format.format(now));
			Date d2 = format.parse(date2);
			System.out.println("date1:" + date.getTime());
			System.out.println("date2:" + d2.getTime());
			long diff = d2.getTime() - date.getTime();
			// Only a strictly later time gives true. A parse failure also gives false.
			if (diff > 0) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;

	}

	/**
	 * 比较日期大小
	 * 
	 * @return boolean true:date2在date1之后;false:date2不在date1之后
	 */
	public static boolean isDateAfter(String date1, String date2) {
		Boolean result = false;

		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date d1 = format.parse(date1);
			Date d2 = format.parse(date2);
			Logger.info(LOG_TAG, "date1:" + d1.getTime());
			Logger.info(LOG_TAG, "date2:" + d2.getTime());
			long diff = d2.getTime() - d1.getTime();
			// Only a strictly later day gives true, so equal dates give false.
			if (diff > 0) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	/**
	 * 日期格式化
	 */
	private static String formatDate(String pattern, Date dateInput) {
		// Each call creates its own SimpleDateFormat, so no formatter instance is shared between
		// callers.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		return simpleDateFormat.format(dateInput);
	}

	/**
	 * 获取指定月的最大天数
	 */
	private int maxDayOfMonth(int year, int month) {
		// month is the zero-based Calendar.MONTH value. All other fields, including the day of
		// month, come from the current time.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取指定月的最小天数
	 */
	private int minDayOfMonth(int year, int month) {
		// month is zero-based here as well. The minimum day is taken from a calendar set to the
		// current day and time.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		return calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
	}

	// 解析数据
	public static boolean parseDepartmentsAndGroups(String message) {
		try {
			// AppState is cleared and all three lists are set to null before anything is parsed.
			// An empty "data" list therefore returns false and leaves those lists null.
			AppState.clearLists();
			List<ParamMap> list = JsonMapParser.parseJson(message).getMapList("data");
			AppState.setTeamList(null);
			AppState.setGroupList(null);
			AppState.setStaffList(null);
			List<ChatGroup> listGroup = new ArrayList<ChatGroup>();
			List<Department> listDepartment = new ArrayList<Department>();

			if (list.size() != 0) {

				for (int i = 0; i < list.size(); i++) {
					ParamMap map = list.get(i);
					String id = getStringField(map, "id");
					String name = getStringField(map, "name");
					String build_id = getStringField(map, "build_id");
					String pid = getStringField(map, "pid");
					String btar_name = getStringField(map, "btar_name");
					try {
						// An entry whose id is not an integer throws here and is skipped. The
						// remaining entries are still processed.
						int id_int = Integer.valueOf(id).intValue();
						if (id_int < 5) {// 4 为部门个数
							Department department = new Department(id, name,
									btar_name, build_id);
							listDepartment.add(department);
						} else {
							ChatGroup group = new ChatGroup(id, name, btar_name,
									build_id, pid);
							Logger.debug(LOG_TAG, group.toString());
							listGroup.add(group);
						}
					} catch (Exception e) {
						Logger.debug(LOG_TAG, "报错");
					}

				}

				// Both lists are stored only when "data" is non-empty. parseUsers reads them back
				// afterwards.
				AppState.setTeamList(listDepartment);// 设置顶级
				AppState.setGroupList(listGroup);
				Logger.debug(LOG_TAG, "listDepartment:" + listDepartment.toString());
				Logger.debug(LOG_TAG, "listGroup:" + listGroup.toString());

				Log.i(LOG_TAG, "成功");
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.i(LOG_TAG, "报错");
			return false;
		}
		return false;
	}

	public static boolean parseUsers(String message) {
		try {

			// An empty "data" list returns false without touching AppState. A parse error or a
			// null list from AppState is caught and also gives false.
			List<ParamMap> list = JsonMapParser.parseJson(message).getMapList("data");

			if (list.size() != 0) {
				Log.i(LOG_TAG, "Myjson:" + message);
				// These lists come from parseDepartmentsAndGroups, so that method must have run
				// first and filled them.
				List<ChatGroup> listGroup = AppState.getGroupList();
				Logger.debug(LOG_TAG, "listGroup:" + listGroup.toString() + "/n");
				List<Department> listDepartment = AppState.getTeamList();
				Logger.debug(LOG_TAG,
						"listDepatment:" + listDepartment.toString() + "/n");
				List<User> listUser = AppState.getStaffList();

				for (int i = 0; i < list.size(); i++) {
					ParamMap map = list.get(i);
					String id = getStringField(map, "id");
					String account = getStringField(map, "log_name");
					String name = getStringField(map, "true_name");
					String phone = getStringField(map, "tel_phone");
					String img_url = getStringField(map, "img_url");
					String sex = getStringField(map, "sex");

					// The JSON "dep" value goes into place and the JSON "place" value into
					// position. position is the value that isPhoneUser checks.
					String place = getStringField(map, "dep");
					String position = getStringField(map, "place");
					String build_id = getStringField(map, "build_id");
					String is_del = getStringField(map, "is_del");
					String bUser_id = getStringField(map, "buser_id");
					String belong_dept = getStringField(map, "btar_name");
					String zu_id = getStringField(map, "zu_id");

					User user = new User(id, account, "", name, phone,
							img_url, sex, position, place, build_id, zu_id,
							false, false, is_del, bUser_id, false);
					Log.i(LOG_TAG, "User:" + user.toString());

					// New users are appended to the list that AppState.getStaffList() returns, and
					// that list is then stored back.
					listUser.add(user);
				}

				// 增加用户到组中
				for (int i = 0; i < listUser.size(); i++) {
					User user = listUser.get(i);
					for (int j = 0; j < listGroup.size(); j++) {
						// Each user joins only the first group whose id matches the user's group
						// id. A user with no matching group stays only in the staff list.
						if (listGroup.get(j).getGroupId().equals(user.getGroupId())) {
							listGroup.get(j).addUser(user);
							break;
						}
					}
				}
				AppState.setGroupList(listGroup);
				// 增加组到部门中
				for (int i = 0; i < listDepartment.size(); i++) {
					// There is no break here, so a group is added to every department whose id
					// matches its department id.
					for (int j = 0; j < listGroup.size(); j++) {
						if (listDepartment.get(i).getDepartmentId().equals(
								listGroup.get(j).getDepartmentId())) {
							listDepartment.get(i).addGroup(listGroup.get(j));
						}
					}

				}

				AppState.setStaffList(listUser);
				// The sync time is recorded only after a successful, non-empty load.
				AppState.lastSyncTime = System.currentTimeMillis();
				Logger.debug(LOG_TAG, "listUser:" + listUser.toString() + "/t/n");
				Logger.debug(LOG_TAG, "listGroup:" + listGroup.toString() + "/t/n");

				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			Log.i(LOG_TAG, "报错");
			e.printStackTrace();
			return false;
		}
	}

}
