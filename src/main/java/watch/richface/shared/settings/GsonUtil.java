/*
 * Parses a JSON string into a new instance of the given class using a default Gson.
 */
package watch.richface.shared.settings;

import com.google.gson.Gson;

public class GsonUtil {

    public static Object getObject(String jsonData,Class classOfObject){
        Gson gson = new Gson();
        return gson.fromJson(jsonData, classOfObject);
    }
}
