/*
 * Static helpers over the default SharedPreferences. The typed getters choose their overload by
 * the type of the default value. The single saver chooses its putter by the runtime type of the
 * value. ConfigData goes through the String path as Gson JSON and comes back through GsonUtil.
 * Every call fetches the preferences again from the context, and the class holds no state of its
 * own.
 */
package watch.richface.shared.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.GsonUtil;
import watch.richface.shared.settings.constants.CommonConstants;

/**
 * Reads and writes the app's default shared preferences; ConfigData is kept there as JSON under
 * KEY_CONFIG_DATA.
 */
public class PreferencesUtil {

    private PreferencesUtil() {
    }

    /**
     * All reads and writes in this class go through this one preferences file, so keys from
     * different callers share one namespace.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Android's getters throw ClassCastException when the key already holds a value of another
     * type. So each key must always be read with the same type it was saved with.
     */
    public static String getPrefs(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public static int getPrefs(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static boolean getPrefs(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static long getPrefs(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static float getPrefs(Context context, String key, float defaultValue) {
        return getSharedPreferences(context).getFloat(key, defaultValue);
    }

    /**
     * The value's own type picks the putter; a value of any other type (or null) is not saved.
     */
    public static void savePrefs(Context context, String key, Object value) {
        // The editor is opened before the type check, but the early return below means an
        // unsupported value never calls apply.
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate getPrefs sees the new value.
        editor.apply();
    }

    /**
     * Returns null when no config has been stored yet.
     */
    public static ConfigData getConfigData(Context context) {
        // The cast to String selects the String overload. A bare null would be ambiguous between
        // the overloads.
        String json = getPrefs(context, CommonConstants.KEY_CONFIG_DATA, (String) null);
        return (ConfigData) GsonUtil.getObject(json, ConfigData.class);
    }

    public static void storeConfigData(Context context, ConfigData configData) {
        // The JSON string goes through the String branch of savePrefs and replaces any earlier
        // config under the same key.
        savePrefs(context, CommonConstants.KEY_CONFIG_DATA, new Gson().toJson(configData));
    }
}
