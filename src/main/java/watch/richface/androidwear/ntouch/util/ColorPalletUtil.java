/*
 * Steps the shared ConfigData through six BgColor presets in a fixed cycle. Each call reads
 * colorPreset and copies that preset's background color id, text color id and enum ordinal into
 * ConfigData. It then advances colorPreset to the next index. Nothing is returned, so callers see
 * the new colors on their next read of ConfigData.
 */
package watch.richface.androidwear.ntouch.util;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgColor;

public class ColorPalletUtil {

    public static void setColorPallet() {
        // colorPreset holds the index of the preset to apply on this call. For example, a value of
        // 2 applies BG_COLOR_3 and leaves 3 behind for the next call.
        switch (ConfigData.get().colorPreset) {
            case 0:
                ConfigData.get().backgroundColor = BgColor.BG_COLOR_1.getColorId();
                ConfigData.get().textColor = BgColor.BG_COLOR_1.getTextColorId();
                // borderColor gets the preset's enum position rather than a color resource id,
                // unlike the two fields above it.
                ConfigData.get().borderColor = BgColor.BG_COLOR_1.ordinal();
                ConfigData.get().colorPreset = 1;
                break;
            case 1:
                ConfigData.get().backgroundColor = BgColor.BG_COLOR_2.getColorId();
                ConfigData.get().textColor = BgColor.BG_COLOR_2.getTextColorId();
                ConfigData.get().borderColor = BgColor.BG_COLOR_2.ordinal();
                ConfigData.get().colorPreset = 2;
                break;
            case 2:
                ConfigData.get().backgroundColor = BgColor.BG_COLOR_3.getColorId();
                ConfigData.get().textColor = BgColor.BG_COLOR_3.getTextColorId();
                ConfigData.get().borderColor = BgColor.BG_COLOR_3.ordinal();
                ConfigData.get().colorPreset = 3;
                break;
            case 3:
                ConfigData.get().backgroundColor = BgColor.BG_COLOR_4.getColorId();
                ConfigData.get().textColor = BgColor.BG_COLOR_4.getTextColorId();
                ConfigData.get().borderColor = BgColor.BG_COLOR_4.ordinal();
                ConfigData.get().colorPreset = 4;
                break;
            case 4:
                ConfigData.get().backgroundColor = BgColor.BG_COLOR_5.getColorId();
                ConfigData.get().textColor = BgColor.BG_COLOR_5.getTextColorId();
                ConfigData.get().borderColor = BgColor.BG_COLOR_5.ordinal();
                ConfigData.get().colorPreset = 5;
                break;
            case 5:
                ConfigData.get().backgroundColor = BgColor.BG_COLOR_6.getColorId();
                ConfigData.get().textColor = BgColor.BG_COLOR_6.getTextColorId();
                ConfigData.get().borderColor = BgColor.BG_COLOR_6.ordinal();
                // The sixth preset sets colorPreset back to 0, so the next call starts the cycle
                // again at BG_COLOR_1.
                ConfigData.get().colorPreset = 0;
                break;
            // A colorPreset outside 0 to 5 changes nothing, not even colorPreset itself. Every
            // later call then does nothing until something else resets the index.
            default:
                break;
        }
    }
}
