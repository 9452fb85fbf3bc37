/*
 * Maps the four color preference keys to default color ids and copies stored choices into the
 * object returned by ConfigData.get(). The CommonConstants constructor calls loadValues to seed
 * the default map, and setConfigValue then reads one preference per call, falling back to that
 * map. A background key fills the background, text and border fields together from one BgColor,
 * while a text key fills only its text field. So applying a text key after its background key
 * keeps the chosen text color, and the reverse order replaces it with the background's paired text
 * color.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgColor;

public class ColorConstants extends CommonConstants {

    public static final String KEY_BG_INTERACTIVE_COLOR = "BG_INTERACTIVE_COLOR";
    public static final String KEY_BG_AMBIENT_COLOR = "BG_AMBIENT_COLOR";
    public static final String KEY_TEXT_INTERACTIVE_COLOR = "TEXT_INTERACTIVE_COLOR";
    public static final String KEY_TEXT_AMBIENT_COLOR = "TEXT_AMBIENT_COLOR";

    /**
     * Both modes start on the first BgColor, and the text defaults use that entry's paired text
     * color id.
     */
    private static final int DEFAULT_VALUE_BG_INTERACTIVE_COLOR = BgColor.BG_COLOR_1.getColorId();
    private static final int DEFAULT_VALUE_BG_AMBIENT_COLOR = BgColor.BG_COLOR_1.getColorId();
    private static final int DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR = BgColor.BG_COLOR_1.getTextColorId();
    private static final int DEFAULT_VALUE_TEXT_AMBIENT_COLOR = BgColor.BG_COLOR_1.getTextColorId();
    private static ColorConstants instance;

    protected ColorConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_BG_INTERACTIVE_COLOR,
                DEFAULT_VALUE_BG_INTERACTIVE_COLOR);

        putKeyValue(KEY_BG_AMBIENT_COLOR,
                DEFAULT_VALUE_BG_AMBIENT_COLOR);

        putKeyValue(KEY_TEXT_INTERACTIVE_COLOR,
                DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR);

        putKeyValue(KEY_TEXT_AMBIENT_COLOR,
                DEFAULT_VALUE_TEXT_AMBIENT_COLOR);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        final ConfigData configData = ConfigData.get();
        // Keys outside the four cases leave configData unchanged; a null key throws
        // NullPointerException from the string switch.
        switch (key) {
            case KEY_BG_INTERACTIVE_COLOR:
                final BgColor bgColor = getColorBgByKey(context, key);
                configData.backgroundColor = bgColor.getColorId();
                configData.textColor = bgColor.getTextColorId();
                // The border field holds the enum ordinal, not a color id, so reordering the
                // BgColor constants changes this value for the same stored color.
                configData.borderColor = bgColor.ordinal();
                break;
            case KEY_BG_AMBIENT_COLOR:
                final BgColor bgColorAmbient = getColorBgByKey(context, key);
                configData.backgroundAmbientColor = bgColorAmbient.getColorId();
                configData.textColorAmbient = bgColorAmbient.getTextColorId();
                configData.borderColorAmbient = bgColorAmbient.ordinal();
                break;
            case KEY_TEXT_INTERACTIVE_COLOR:
                // The default is read through the singleton rather than through this instance.
                configData.textColor = PreferencesUtil.getPrefs(context,
                        key,
                        (int) ColorConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_TEXT_AMBIENT_COLOR:
                configData.textColorAmbient = PreferencesUtil.getPrefs(context,
                        key,
                        (int) ColorConstants.getInstance().getDefaultValue(key));
                break;
        }
    }

    /**
     * Created on the first call and reused afterwards; the default map is filled during
     * construction.
     */
    public static ColorConstants getInstance() {
        if (instance == null) {
            instance = new ColorConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    public int getColorByKey(final Context context, final String key) {
        // The (int) cast unboxes the default, so a key with no default yields null here and throws
        // NullPointerException.
        return PreferencesUtil.getPrefs(context,
                key,
                (int) ColorConstants.getInstance().getDefaultValue(key));
    }

    public BgColor getColorBgByKey(final Context context, final String key) {
        // The stored int is a color id: with nothing saved it is BG_COLOR_1's id, which
        // getByIdColor maps back to BG_COLOR_1.
        final int colorId = getColorByKey(context, key);
        return BgColor.getByIdColor(colorId);
    }

}
