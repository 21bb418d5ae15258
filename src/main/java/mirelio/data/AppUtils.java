/*
 * Static helpers used across the app. They cover a date-time picker dialog, which keeps its picker
 * in a static field for TimePickerConfirmListener to read on confirm. They also cover lenient
 * string-to-int and array-to-list conversion, same-day comparison, the home menu entries, status
 * code labels, network checks, and image loading that can skip pictures on 3G. compareVersion
 * turns the version check into the state codes that UpdateManager.checkUpdate acts on. Several
 * helpers return fallback values (0, an empty list, an empty string, state "4") instead of
 * throwing, while isSameDay, statusLabel and showTimePicker can throw on bad input.
 */
package mirelio.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.home.R;
import mirelio.model.MenuItem;
import mirelio.timeview.DateUtils2;
import mirelio.timeview.TimePicker;
import mirelio.timeview.TimePickerBuilder;

public class AppUtils {
	/**
	 * Numeric forms of the codes "1" to "3" that statusLabel accepts as strings.
	 */
	public static final int STATUS_FOR_SALE = 1;;
	public static final int STATUS_SIGNED = 2;
	public static final int STATUS_SUBSCRIBED = 3;

	/**
	 * Reassigned on every loadImage call, and each call hands its freshly built instance to the
	 * loader.
	 */
	static DisplayImageOptions imageOptions;
	static String TAG = "Utils";
	static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Picker of the most recently opened time dialog. TimePickerConfirmListener reads it on
	 * confirm, and the dismiss listener resets it to null.
	 */
	static TimePicker datePicker;

	/**
	 * 弹出时间选择对话框，选定后写入textView
	 * 
	 * @param context
	 */
	public static String showTimePicker(Context context, TextView textView) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final View timepickerview = inflater.inflate(R.layout.custom_timepicker, null);
		// The context must be an Activity, or this cast throws ClassCastException.
		TimePickerBuilder tpb = new TimePickerBuilder((Activity) context);
		datePicker = new TimePicker(timepickerview, true);
		datePicker.screenHeight = tpb.getScreenHeight();
		String nowDate = new Date().toString();
		// Calendar.getInstance already holds the current time, so when the isValidDate check below
		// fails the picker still starts at now.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		if (DateUtils2.isValidDate(nowDate, "yyyy-MM-dd HH:mm")) {
			Date date;
			try {
				date = sDateFormat.parse(nowDate);
				calendar.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0) and is passed on unchanged to
		// initDateTimePicker.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int m = calendar.get(Calendar.MINUTE);
		datePicker.initDateTimePicker(year, month, day, h, m);
		// Captured so the dismiss listener can tell whether a later call has already replaced the
		// static picker.
		final TimePicker shownPicker = datePicker;
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("时间选择器").setView(timepickerview)
				.setPositiveButton("确定", new TimePickerConfirmListener(textView, context))
				.setNegativeButton("取消", new DismissListener()).show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Clears only if no newer dialog has replaced the picker, so closing an old dialog
				// cannot null the picker a newer dialog still needs on confirm.
				if (datePicker == shownPicker) {
					datePicker = null;
				}
			}
		});
		// The dialog does not block, so this returns the picker's starting value right after
		// showing it. The chosen time reaches the TextView only through TimePickerConfirmListener.
		return datePicker.getDateTime();
	}
 
	/**
	 * 将字符串转为Int 防止空指针异常
	 * 
	 * @param s
	 * @return
	 */
	public static int parseIntSafe(String s) {
		// Returns 0 for null, non-numeric or out-of-int-range input: "42" gives 42, "-7" gives -7,
		// and "12a" and "3000000000" give 0. A real "0" looks the same as a failure.
		int i = 0;
		try {
			i = Integer.valueOf(s);
		} catch (Exception e) {

		}
		return i;

	}

	/**
	 * 将数组转化成List
	 * 
	 * @param objects
	 * @return
	 */
	public static List<Object> toList(Object[] objects) {
		// Never returns null: a null array gives an empty list, and elements, null ones included,
		// are copied in order.
		List<Object> lis = new ArrayList<Object>();
		if (objects != null) {
			for (int i = 0; i < objects.length; i++) {
				lis.add(objects[i]);
			}
			return lis;
		}
		return lis;
	}

	/**
	 * 判断两个时间是否为同一天
	 * 
	 * @param oldTime
	 * @param newTime
	 * @return
	 * @throws ParseException
	 */
	public static Boolean isSameDay(String oldTime, String newTime) throws ParseException {
		// Each string is parsed by its leading yyyy-MM-dd part only, so trailing text such as a
		// time of day is ignored and two times on one date compare equal. Lenient parsing
		// normalizes out-of-range fields before the reformatted strings are compared. Unparseable
		// input throws ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date oldDate;
		oldDate = sdf.parse(oldTime);
		Date newDate = sdf.parse(newTime);
		String a = sdf.format(oldDate);
		String b = sdf.format(newDate);
		System.out.println("timeAA:" + a);
		System.out.println("timeBB:" + b);
		if (a.equals(b)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns twelve fresh entries, each a title plus a drawable, in the order added here.
	 */
	public static List<MenuItem> buildMenuItems(Context context) {
		List<MenuItem> menuItems = new ArrayList<MenuItem>();

		MenuItem item = new MenuItem();
		item.setTitle("添加客户");
		item.setIcon(context.getResources().getDrawable(R.drawable.addreported_event));
		menuItems.add(item);

		item = new MenuItem();
		item.setTitle("客户管理");
		item.setIcon(context.getResources().getDrawable(R.drawable.homeben_event));
		menuItems.add(item);

		item = new MenuItem();
		item.setTitle("过期客户");
		item.setIcon(context.getResources().getDrawable(R.drawable.overdue_event));
		menuItems.add(item);

		item = new MenuItem();
		item.setTitle("消息中心");
		item.setIcon(context.getResources().getDrawable(R.drawable.messagelist_event));
		menuItems.add(item);

		item = new MenuItem();
		item.setTitle("房源信息");
		item.setIcon(context.getResources().getDrawable(R.drawable.housinginfo_event));
		menuItems.add(item);

		item = new MenuItem();
		item.setTitle("个人业绩");
		item.setIcon(context.getResources().getDrawable(R.drawable.signini_event));
		menuItems.add(item);

		item = new MenuItem();
		item.setTitle("业务总结");
		item.setIcon(context.getResources().getDrawable(R.drawable.report_event));
		menuItems.add(item);

		item = new MenuItem();
		item.setTitle("客户转介");
		item.setIcon(context.getResources().getDrawable(R.drawable.referral_event));
		menuItems.add(item);

		item = new MenuItem();
		item.setTitle("地图定位");
		item.setIcon(context.getResources().getDrawable(R.drawable.positioning_event));
		menuItems.add(item);

		item = new MenuItem();
		item.setTitle("通讯录");
		item.setIcon(context.getResources().getDrawable(R.drawable.channel_event));
		menuItems.add(item);

		item = new MenuItem();
		item.setTitle("业务排行");
		item.setIcon(context.getResources().getDrawable(R.drawable.ranking_event));
		menuItems.add(item);

		item = new MenuItem();
		item.setTitle("楼盘记录");
		item.setIcon(context.getResources().getDrawable(R.drawable.setup_event));
		menuItems.add(item);

		return menuItems;
	}

	String[] menuLabels = { "增加报备", "客户管理", "逾期客户", "消息列表", "房源信息", "业务排行", "业务报表", "客户转介", "发送定位", "渠道",
			"签到", "设置" };

	/**
	 * 版本检测
	 * 
	 * @param context
	 * @param currVersion
	 * @return
	 */
	public static String compareVersion(Context context, String currVersion) {
		// Every path below reassigns this, so the initial "0" is never returned.
		String updateState = "0";// 1--有新版本 2--已是最新版本 3--本地版本名为空 4--出现异常
		try {
			PackageInfo packageInfo;
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String versionName = packageInfo.versionName;
			if (StringUtil.isEmpty(versionName)) {
				updateState = "3";
			} else {
				Logger.info("服务器版本:", currVersion);
				Logger.info("当前版本:", versionName);
				// Any difference counts as a new version, not only a higher one: local "2.1"
				// against server "2.0" also gives "1", and so does a null currVersion.
				if (!versionName.equals(currVersion)) {
					updateState = "1";// 有新版本
				} else {
					updateState = "2";// 已是最新版本
				}
			}
		} catch (Exception e) {
			updateState = "4";
			e.printStackTrace();
		}
		return updateState;
	}

	/**
	 * 状态编号转为状态名称
	 * 
	 * @param state
	 * @return
	 */
	public static String statusLabel(String state) {
		// A null state throws NullPointerException, codes outside "1" to "5" give an empty string,
		// and "4" and "5" map to the same label.
		String statusLabel = "";
		if (state.equals("1")) {
			statusLabel = "待售";
		} else if (state.equals("2")) {
			statusLabel = "认筹";
		} else if (state.equals("3")) {
			statusLabel = "认购";
		} else if (state.equals("4")) {
			statusLabel = "成交";
		} else if (state.equals("5")) {
			statusLabel = "成交";
		}
		return statusLabel;
	}

	/**
	 * 判断是否有网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as available; no active network gives false.
		if (network != null && network.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获得当前网络类型 0--无网络或未知 1--wifi 2--其他移动网络 3--CMNET
	 * 
	 * @param context
	 * @return
	 */
	public static int getNetworkType(Context context) {
		int type = 0;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			int nType = networkInfo.getType();
			// A mobile network with empty extra info stays 0, as do types other than mobile and
			// wifi. The CMNET check ignores case, so "CMNET" and "cmnet" both give 3.
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				String extraInfo = networkInfo.getExtraInfo();
				if (!StringUtil.isEmpty(extraInfo)) {
					if (extraInfo.toLowerCase().equals("cmnet")) {
						type = 3;
					} else {
						type = 2;
					}
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				type = 1;
			}
		}
		return type;
	}

	public static void loadImage(Context context, String url, ImageView imageView, int resId) {
		try {
			// Both values come from stored preferences (the isChoose flag and the label under WL),
			// not from a live network check.
			boolean isChoose = PrefsHelper.getInstance(context).getBoolean("isChoose", false);
			String netWorkType = PrefsHelper.getInstance(context).getDecryptedString("WL", "");
			// 图片显示选项
			imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(resId)
					.showImageForEmptyUri(resId)
					.showImageOnFail(resId)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.build();
			// Initializes the shared loader on each call, because displayImage needs an
			// initialized loader.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			if (!StringUtil.isEmpty(netWorkType) && netWorkType.equals("3G")) {
				Logger.debug(TAG, "现在是3G网");
				// On 3G with isChoose set, a null URI is passed, so the loader shows the resId
				// placeholder from showImageForEmptyUri instead of fetching the image.
				if (isChoose) {
					Logger.debug(TAG, "不加载图片");
					imageLoader.displayImage(null, imageView, imageOptions);
				} else {
					Logger.debug(TAG, "加载图片");
					imageLoader.displayImage(url, imageView, imageOptions);
				}
			} else {
				Logger.debug(TAG, "现在不是3G网");
				imageLoader.displayImage(url, imageView, imageOptions);
			}
		} catch (Exception e) {
			// Any failure above, including preference or loader errors, falls back to resId set as
			// the background.
			if (imageView != null) {
				imageView.setBackgroundResource(resId);
			}
		}

	}
}
