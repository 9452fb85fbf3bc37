/*
 * Acts as the central cache for the face's bitmap sets, keyed by the string constants below and
 * indexed by an int within each set. initImages must run with the app Resources before getBitmap
 * can return anything. Until then, and for any unknown key, getBitmap returns null. scaleImages
 * passes every loaded set to BitmapUtil with one factor. onDestroy recycles the sets and drops the
 * singleton.
 */
package watch.richface.androidwear.ntouch.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.bitmap.BitmapUtil;

public class ImageUtil {

    public static final String BACKGROUND_IMAGES = "background_images";

    public static final String COMPLICATION_IMAGES = "complication_images";

    public static final String WEATHER_IMAGES = "weather_images";

    public static final String ADDITIONAL_IMAGES = "additional_images";

    public static final String HOUR_IMAGES = "hour_images";

    public static final String MINUTES_IMAGES = "minutes_images";

    public static final String SECONDS_IMAGES = "seconds_images";

    public static final String PLACEHOLDER_IMAGES = "placeholder_images";

    public static final String PLACEHOLDER_SMALL_IMAGES = "placeholder_small_images";

    public static final String STOPWATCH_IMAGES = "stopwatch_images";

    public static final String MENU_EXIT_BACK_IMAGES = "menu_exit_back_images";

    public static final String PHONE_BATTERY_IMAGES = "phone_battery_images";

    public static final String BATTERY_IMAGES = "battery_images";

    public static final String LOCKER_IMAGES = "locker_images";

    public static final String FIT_STATISTIC_IMAGES = "fit_statistic_images";

    public static final String MUSIC_IMAGES = "music_images";

    /**
     * Created eagerly; get() rebuilds it only after onDestroy has set it to null.
     */
    private static ImageUtil ourInstance = new ImageUtil();

    /**
     * Each value is the SparseArray that BitmapUtil builds from one resource array of images, and
     * getBitmap looks entries up in it by int index.
     */
    private Map<String, SparseArray<Bitmap>> imagesMap = new HashMap<>();

    private ImageUtil() {
    }

    public static ImageUtil get() {
        if (ourInstance == null) {
            ourInstance = new ImageUtil();
        }
        return ourInstance;
    }

    /**
     * Loads one set per key, replacing any set already stored under that key. ComplicationBgRender
     * reads COMPLICATION_IMAGES when it is first built, so this must run before that renderer is
     * first used.
     */
    public void initImages(Resources resources) {
        imagesMap.put(BACKGROUND_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.bgImages, resources)));
        imagesMap.put(COMPLICATION_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.bgComplicationImages, resources)));
        imagesMap.put(WEATHER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.weatherIconIds, resources)));
        imagesMap.put(ADDITIONAL_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.additionalImages, resources)));
        imagesMap.put(HOUR_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.hourImages, resources)));
        imagesMap.put(MINUTES_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.minuteImages, resources)));
        imagesMap.put(SECONDS_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.secondsImages, resources)));
        imagesMap.put(PLACEHOLDER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.placeholderImages, resources)));
        imagesMap.put(PLACEHOLDER_SMALL_IMAGES, BitmapUtil
                .storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.placeholderSmallImages, resources)));
        imagesMap.put(STOPWATCH_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.stopwatchControlImages, resources)));
        imagesMap.put(MENU_EXIT_BACK_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.menuExitBackImages, resources)));
        imagesMap.put(BATTERY_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.batteryImages, resources)));
        imagesMap.put(LOCKER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.lockerImages, resources)));
        imagesMap.put(FIT_STATISTIC_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.statisticFitImages, resources)));
        imagesMap.put(PHONE_BATTERY_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.phoneBatteryImages, resources)));
    }

    /**
     * An unknown key gives null. For a known key, SparseArray.get also gives null for an index
     * that was not stored.
     */
    public Bitmap getBitmap(String key, int indexPosition) {
        return imagesMap.containsKey(key) ? imagesMap.get(key).get(indexPosition) : null;
    }

    /**
     * Every set currently in the map gets the same factor.
     */
    public void scaleImages(float scale) {
        for (SparseArray<Bitmap> bitmapArray : imagesMap.values()) {
            BitmapUtil.scaleBitmaps(bitmapArray, scale);
        }
    }

    /**
     * Recycles each set, then clears and nulls both the map and the singleton. Callers must go
     * back through get(), which returns a new, empty instance that needs initImages again.
     */
    public void onDestroy() {
        for (String key : imagesMap.keySet()) {
            BitmapUtil.recycleBitmapsFromArray(imagesMap.get(key));
        }
        imagesMap.clear();
        imagesMap = null;
        ourInstance = null;
    }
}
