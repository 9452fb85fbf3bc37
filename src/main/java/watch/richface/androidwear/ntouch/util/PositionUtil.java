/*
 * Looks up named layout positions that Gson parses from the JSON in the positions string resource.
 * initPositions fills the map. getPosition then returns the stored Position for a key, or a new
 * zero Position for an unknown key. main only prints a sample map as JSON.
 */
package watch.richface.androidwear.ntouch.util;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.model.Position;

public class PositionUtil {

    private static PositionUtil ourInstance = new PositionUtil();

    private Map<String, Position> positionMap = new HashMap<>();

    private PositionUtil() {
    }

    public static PositionUtil getInstance() {
        return ourInstance;
    }

    public void initPositions(Resources resources) {
        String gsonPositions = resources.getString(R.string.positions);

        Type t = new TypeToken<Map<String, Position>>() {
        }.getType();
        // Replaces the whole map, so any key missing from the JSON is absent afterwards.
        positionMap = new Gson().fromJson(gsonPositions, t);
    }

    public static void main(String[] args) {
        Map<String, Position> map = new HashMap<>();
        map.put("date", new Position(100, 100));

        String json = new Gson().toJson(map, HashMap.class);
        System.out.println(json);
    }

    public Position getPosition(String key) {
        // An unknown key gives a new Position(0, 0) on each call rather than null.
        return positionMap.containsKey(key) ? positionMap.get(key) : new Position(0f,0f);
    }
}
