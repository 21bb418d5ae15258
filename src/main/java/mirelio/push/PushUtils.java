/*
 * Static helpers and constants for the push client. They read a manifest meta-data value, keep a
 * bind flag and a log text in the default shared preferences, and split comma-separated account
 * lists. The constants name intent actions and map keys. lastMessage is a mutable static field
 * that this class never reads or writes.
 */
package mirelio.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class PushUtils {
	
    // TAG to Log
    public static final String TAG = "PushDemoActivity";

    public static final String METHOD_KEY = "method";

    public static final String ERR_CODE_KEY = "errcode";

    public static final String CONTENT_KEY = "content";

    public static final String MESSAGE_KEY = "message";

    protected static final String ACCESS_TOKEN_KEY = "access_token";

    // intentAction,用于注册Receiver
    public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";

    // intentAction,用于注册Receiver
    public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";

    // intentAction,用于注册Receiver
    protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";

	public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";

	public static String lastMessage="";

    /**
     * Returns null when either argument is null, the package is not found, there is no meta-data
     * bundle, or the key is missing or not a string.
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return apiKey;
    }

    public static boolean hasBind(Context context) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        String flag = sp.getString("bind_flag", "");
        // Because the check ignores case, "OK" also counts as bound; a missing value or any other
        // value, such as "not", gives false.
        if ("ok".equalsIgnoreCase(flag)) {
            return true;
        }
        return false;
    }

    /**
     * Stores "ok" or "not". commit writes synchronously, so the calling thread waits for the disk
     * write.
     */
    public static void setBind(Context context, boolean flag) {
        String flagStr = "not";
        if (flag) {
            flagStr = "ok";
        }
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("bind_flag", flagStr);
        editor.commit();
    }

    public static List<String> splitComma(String account) {
        // Null or "" returns null, not an empty list, so callers must check for null.
        if (account == null || account.equals("")) {
            return null;
        }
        List<String> accounts = new ArrayList<String>();
        int index = account.indexOf(',');
        String tmp;
        // Cuts at each comma and keeps empty pieces and spaces. Example: "a,,b" gives
        // ["a","","b"], and "a," gives ["a",""].
        while (index != -1) {
            tmp = account.substring(0, index);
            accounts.add(tmp);
            account = account.substring(index + 1);
            index = account.indexOf(',');
        }
        accounts.add(account);
        return accounts;
    }

    /**
     * Returns "" when no log text was ever saved.
     */
    public static String getLogText(Context context) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        return sp.getString("log_text", "");
    }

    /**
     * Replaces the whole saved log text; it does not append.
     */
    public static void setLogText(Context context, String text) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("log_text", text);
        editor.commit();
    }
}
