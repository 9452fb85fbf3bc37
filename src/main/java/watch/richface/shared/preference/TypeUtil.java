package watch.richface.shared.preference;

import com.google.android.gms.wearable.DataMap;

/**
 * Puts a preference value into a DataMap with the putter of its type.
 */
public class TypeUtil {

    private TypeUtil() {
    }

    /**
     * A value of any other type (or null) leaves the map unchanged.
     */
    public static void saveObject(DataMap dataMap, String key, Object value) {
        if (value instanceof String) {
            dataMap.putString(key, (String) value);
        } else if (value instanceof Integer) {
            dataMap.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            dataMap.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            dataMap.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            dataMap.putFloat(key, (Float) value);
        }
    }
}
