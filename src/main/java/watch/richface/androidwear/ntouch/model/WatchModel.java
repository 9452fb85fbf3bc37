/*
 * Holds shared drawing state for the watch face in one lazily created instance. That state is the
 * screen bounds and their center, three typefaces loaded from assets, shape flags, a scale, a
 * fixed text size, and one shared Calendar with a date formatter. Position and image lookups go to
 * PositionUtil and ImageUtil. The first get() needs the application context, because the
 * constructor reads fonts from its assets. onDestroy drops the instance, so the next get() loads
 * the fonts again; setInstance can swap in another one.
 */
package watch.richface.androidwear.ntouch.model;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import watch.richface.androidwear.ntouch.application.RichfaceApplication;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.androidwear.ntouch.util.PositionUtil;

public class WatchModel {

    private static WatchModel instance;
    /**
     * Empty until setWatchSize is called, so getCenterX and getCenterY return 0 before that.
     */
    private RectF sizeRect = new RectF();
    /**
     * Defaults that the constructor replaces with asset fonts; the setters can change them again
     * later.
     */
    private Typeface primaryTypeface = Typeface.DEFAULT;
    private Typeface secondaryTypeface = Typeface.DEFAULT_BOLD;
    private Typeface thirdTypeface = Typeface.DEFAULT;
    private boolean hasChin = false;
    private boolean roundWatch = true;
    private float scale = 1;
    /**
     * Day-month-year with dashes, using Locale.US so digits and separators do not follow the
     * device locale.
     */
    private SimpleDateFormat longDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * One Calendar shared by every caller; setNow moves it, and anyone holding getCalendar sees
     * the change.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Fixed at 26; there is no setter.
     */
    private int primaryTextSize = 26;

    public static final float DEFAULT_WIDTH = 480F;

    private WatchModel() {
        primaryTypeface = Typeface.createFromAsset(RichfaceApplication.getAppContext().getAssets(),
                "fonts/istok_regular.ttf");
        secondaryTypeface = Typeface.createFromAsset(RichfaceApplication.getAppContext().getAssets(),
                "fonts/istok_bold.ttf");
        thirdTypeface = Typeface.createFromAsset(RichfaceApplication.getAppContext().getAssets(),
                "fonts/blocks.ttf");
    }

    public static WatchModel get() {
        if (instance == null) {
            instance = new WatchModel();
        }
        return instance;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public Typeface getThirdTypeface() {
        return thirdTypeface;
    }

    public Position getPosition(String positionName) {
        return PositionUtil.getInstance().getPosition(positionName);
    }

    public Bitmap getImage(String imageName, int indexPosition) {
        return ImageUtil.get().getBitmap(imageName, indexPosition);
    }

    /**
     * Keeps the caller's RectF itself, so later edits to that object move the reported center too.
     */
    public void setWatchSize(RectF watchSize) {
        this.sizeRect = watchSize;
    }

    public RectF getWatchSize() {
        return sizeRect;
    }

    public void setPrimaryTypeface(Typeface primaryTypeface) {
        this.primaryTypeface = primaryTypeface;
    }

    public void setSecondaryTypeface(Typeface secondaryTypeface) {
        this.secondaryTypeface = secondaryTypeface;
    }

    public boolean isRoundWatch() {
        return roundWatch;
    }

    public void setRoundWatch(boolean roundWatch) {
        this.roundWatch = roundWatch;
    }

    public float getCenterX() {
        return sizeRect.centerX();
    }

    public float getCenterY() {
        return sizeRect.centerY();
    }

    /**
     * Replaces the shared instance outright, and get() returns it without running the constructor.
     */
    public static void setInstance(WatchModel instance) {
        WatchModel.instance = instance;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public SimpleDateFormat getLongDateFormat() {
        return longDateFormat;
    }


    public void setNow(long timeInMiliseconds) {
        calendar.setTimeInMillis(timeInMiliseconds);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void onDestroy() {
        instance = null;
    }

    public int getPrimaryTextSize() {
        return primaryTextSize;
    }

    public boolean isHasChin() {
        return hasChin;
    }

    public void setHasChin(boolean hasChin) {
        this.hasChin = hasChin;
    }
}
