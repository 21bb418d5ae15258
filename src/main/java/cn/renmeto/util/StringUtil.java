package cn.renmeto.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mirelio.data.JsonUtil;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 服务器时间 yyyy-MM-dd HH:mm:ss 转为 Date，格式不对时返回 null */
	public static Date toDate(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (ParseException e) {
			return null;
		}
	}

	/** 服务器时间的显示形式 yyyy-MM-dd HH:mm，格式不对时原样返回 */
	public static String formatTime(String time) {
		return JsonUtil.reformatDate(time, "yyyy-MM-dd HH:mm");
	}
}
