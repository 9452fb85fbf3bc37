/*
 * Deserializes a JSON string into an instance of the given class, using a new Gson each call.
 */
package watch.richface.shared.util;

import com.google.gson.Gson;

public class GsonUtil {

    public static Object getObject(String message,Class type) {
        Gson gson = new Gson();
        return gson.fromJson(message,type);
    }

}
