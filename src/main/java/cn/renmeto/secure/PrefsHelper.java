/*
 * Wraps a SharedPreferences file with one editor that is created once, reused, and committed after
 * every write. getInstance caches a single helper for the "config" file, and getNamedInstance
 * caches one helper per file name, so the Context passed on the first call for a file is the one
 * kept. String values pass through CryptoUtils with the key field as seed: putEncryptedString
 * stores hex ciphertext and getDecryptedString reverses it.
 */
package cn.renmeto.secure;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences缓存
 *
 */
public class PrefsHelper {

    SharedPreferences preferences;

    SharedPreferences.Editor editor;

    private static PrefsHelper instance = null;

    /**
     * Keyed by preference-file name and accessed only inside the synchronized getNamedInstance.
     */
    private static final Map<String, PrefsHelper> namedInstances = new HashMap<String, PrefsHelper>();

    private final String key = "PREFS_ENCRYPTION_KEY";

    private final int mode = Context.MODE_PRIVATE;

    /**
     * 在第一次加载时创建实例
     */
    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }

        return instance;
    }

    public static synchronized PrefsHelper getNamedInstance(Context context, String key) {
        PrefsHelper named = namedInstances.get(key);
        if (named == null) {
            named = new PrefsHelper(context, key);
            namedInstances.put(key, named);
        }

        return named;
    }

    private PrefsHelper(Context context) {
        preferences = context.getSharedPreferences("config", mode);
        editor = preferences.edit();
    }

    private PrefsHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, mode);
        editor = preferences.edit();
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return preferences.getBoolean(name, defaultValue);
    }

    public int getInt(String name, int defaultValue) {
        return preferences.getInt(name, defaultValue);
    }

    public long getLong(String name, long defaultValue) {
        return preferences.getLong(name, defaultValue);
    }

    /**
     * A stored value and a non-empty default are both passed to decrypt. If decrypt throws, res
     * still holds the undecrypted string, and that string is returned.
     */
    public String getDecryptedString(String name, String defaultValue) {
        String res = null;
        try {
            res = preferences.getString(name, defaultValue);
            System.out.println("加密中：" + res);
            if (res != null && !"".equals(res)) {
                res = CryptoUtils.decrypt(key, res);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("报错拉！");
        }

        return res;
    }

    public float getFloat(String name, float defaultValue) {
        return preferences.getFloat(name, defaultValue);
    }

    public void putBoolean(String name, boolean value) {
        editor.putBoolean(name, value);
        editor.commit();
    }

    public void putLong(String name, long value) {
        editor.putLong(name, value);
        editor.commit();
    }

    public void putInt(String name, int value) {
        editor.putInt(name, value);
        editor.commit();
    }

    public void putFloat(String name, float value) {
        editor.putFloat(name, value);
        editor.commit();
    }

    /**
     * If encryption throws, the plain value is stored instead. A null value makes encrypt fail and
     * leads to putString(name, null), which SharedPreferences treats as removing the entry.
     */
    public void putEncryptedString(String name, String value) {
        try {
            String ecr = CryptoUtils.encrypt(key, value);
            editor.putString(name, ecr);
        } catch (Exception e) {
            editor.putString(name, value);
            e.printStackTrace();
        }

        editor.commit();
    }

    /**
     * The parameter shadows the seed field; here key is the name of the entry to delete, and the
     * result is commit's success flag.
     */
    public boolean remove(String key) {
        editor.remove(key);
        return editor.commit();
    }

    public boolean clear() {
        editor.clear();
        return editor.commit();
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }
}
