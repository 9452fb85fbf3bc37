/*
 * Draws one watch-face complication slot, chosen by a ComplicationPosition whose ordinal is also
 * the complication id it answers to. When new data arrives, onComplicationUpdate prepares state:
 * it sizes the background rectangle when the type changes, loads and bounds the icon or image into
 * componentImage, and resets the text size. On every frame, the ambient and interactive draw hooks
 * read the current ComplicationData from ConfigData, draw a circle or pill background, and
 * dispatch by type to text, long text, ranged arc or image drawing. initComponent must run first,
 * since it creates the paints, background bitmaps and grayscale filter the other methods use. The
 * StringBuilder, cached DynamicLayout and text paint are shared by all paths and rewritten as they
 * draw.
 */
package watch.richface.androidwear.ntouch.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.VectorDrawable;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ColorUtil;
import watch.richface.androidwear.ntouch.util.ComplicationBgRender;
import watch.richface.androidwear.ntouch.util.CustomDynamicLayout;
import watch.richface.shared.bitmap.BitmapUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class ExternalComponent extends BaseComponent {

    private static final String TAG = "ExternalComponent";
    /**
     * Padding fractions handed to getPaddingFromBitmap. PADDING_ICON and PADDING_ICON_SMALL size
     * icons, while PADDING_IMAGE sizes photos, rounded images and the background rectangle.
     */
    private static final float PADDING_ICON = 0.25f;
    private static final float PADDING_ICON_SMALL = 0.35f;
    private static final float PADDING_IMAGE = 0.03f;
    /**
     * Layout codes: the first three come from getTextType for text complications, the last three
     * from getRangeType for ranged values.
     */
    private static final int SHOW_TEXT = 0;
    private static final int SHOW_TEXT_TITLE = 1;
    private static final int SHOW_TEXT_ICON = 2;
    private static final int SHOW_RANGE_VALUE = 3;
    private static final int SHOW_RANGE_TITLE_VALUE = 4;
    private static final int SHOW_RANGE_VALUE_ICON = 5;
    private final ComplicationPosition complicationPosition;
    private Paint circlePaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private Position componentPosition;
    private RectF complicationBgDimension = new RectF();
    private Rect complicationImageDimension = new Rect();
    /**
     * Type last drawn or updated; both drawExternalData and onComplicationUpdate write it, and
     * drawBackground reads it to choose the pill.
     */
    private int complicationTypeId;
    /**
     * Icon or image prepared by onComplicationUpdate for the current data; set to null when the
     * update carries none.
     */
    private Drawable componentImage;
    /**
     * Scratch rectangle that getTextHeight fills with the glyph bounds of the last measured
     * string.
     */
    private Rect longTextHeightDimension = new Rect();
    private Paint complicationBgPaint;
    private Bitmap circleComplicationBackground;
    private Bitmap pillComplicationBackground;
    /**
     * Layout for long text inside the pill; setTextOnLayout rebuilds it only when the text
     * changes.
     */
    private DynamicLayout dynamicLayoutLongText;
    /**
     * Reset to false on each long text update, so setTextSizeBasedOnWidth checks the line count
     * once per update.
     */
    private boolean hasTextSizeCalculated;
    /**
     * Reused buffer for the string being drawn; each path calls setLength(0) before appending.
     */
    private StringBuilder sbValue = new StringBuilder();
    /**
     * Text the current dynamicLayoutLongText was built from; hasRecalculated goes false when the
     * layout must be rebuilt.
     */
    private String oldValue;
    private boolean hasRecalculated;
    private boolean photoImageStyle;
    /**
     * Saturation-zero filter that turns the small image grey in ambient mode.
     */
    private ColorMatrixColorFilter filter;

    /**
     * The position's ordinal is compared with the complication id in onComplicationUpdate and used
     * to fetch data from ConfigData.
     */
    public ExternalComponent(Context context, ComplicationPosition thisComplicationPosition) {
        super(context);
        this.complicationPosition = thisComplicationPosition;
    }

    /**
     * Must run before any drawing. Text starts white at scaled size 24, and circlePaint becomes
     * the round-capped 5px stroke used for the range arc.
     */
    @Override
    public void initComponent(Position position) {
        Typeface boldTypeface = WatchModel.get().getPrimaryTypeface();
        componentPosition = position;
        textPaint.setTypeface(boldTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(24f));
        textPaint.setAntiAlias(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);
        // Both background bitmaps are fetched once here; their sizes later set the background and
        // image rectangles and the pill text width.
        circleComplicationBackground = ComplicationBgRender.get().getCircleComplicationImage(true);
        pillComplicationBackground = ComplicationBgRender.get().getPillComplicationImage(true);

        // Saturation 0 keeps only luminance, so a colour photo turns grey wherever this filter is
        // applied.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        filter = new ColorMatrixColorFilter(cm);

        // Applies the interactive colours as the starting state.
        onColorChange(false);
    }


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawExternalData(canvas, false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawExternalData(canvas, true);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Switches antialiasing on all three paints for the new mode, then recolours them.
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint, circlePaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        // Text stays white in both modes; only the arc paint switches between ConfigData's ambient
        // and normal text colours.
        if (isAmbientMode) {
            textPaint.setColor(Color.WHITE);
            circlePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            textPaint.setColor(Color.WHITE);
            circlePaint.setColor(ConfigData.get().textColor);
        }

    }


    /**
     * Data is looked up by the position's ordinal at draw time, not taken from the last update. A
     * null or inactive complication draws nothing, not even the background. Each handled type
     * draws the background first, then its content; unlisted types draw nothing.
     */
    private void drawExternalData(Canvas canvas, boolean isInteractive) {
        ComplicationData data = ConfigData.get().getComplicationData(complicationPosition.ordinal());
        long systemTime = System.currentTimeMillis();
        if (data != null && data.isActive(systemTime)) {
            // Records the type so drawBackground, called next, picks the pill or circle for this
            // type.
            complicationTypeId = data.getType();
            switch (data.getType()) {
                case ComplicationData.TYPE_SMALL_IMAGE:
                    drawBackground(canvas, isInteractive);
                    if (componentImage != null) {
                        // Ambient frames show the image grey; interactive frames clear any filter,
                        // including a tint left by another path.
                        makeImageBlackOrWhiteOrReset(isInteractive);
                        canvas.save();
                        // Image bounds lie in the background's coordinate space, so this shift
                        // moves the bounds' centre onto the watch centre plus the scaled slot
                        // offset. For example, centre 200, offset 0 and bounds centre 50 give a
                        // translate of 150, so the image is centred at 200.
                        canvas.translate(getScaledSize(componentPosition.getX()) + (WatchModel.get().getCenterX() - complicationImageDimension.centerX()),
                                getScaledSize(componentPosition.getY()) + (WatchModel.get().getCenterY() - complicationImageDimension.centerY()));
                        componentImage.draw(canvas);
                        canvas.restore();
                    }
                    break;
                case ComplicationData.TYPE_LONG_TEXT:
                    drawBackground(canvas, isInteractive);
                    drawLongTextComplication(canvas, data, isInteractive);
                    break;
                case ComplicationData.TYPE_SHORT_TEXT:
                // A no-permission complication uses the short text layout, and its short text may
                // be missing.
                case ComplicationData.TYPE_NO_PERMISSION:
                    drawBackground(canvas, isInteractive);
                    drawShortTextComplication(canvas, data, isInteractive);
                    break;
                case ComplicationData.TYPE_RANGED_VALUE:
                    drawBackground(canvas, isInteractive);
                    drawRangeComplication(canvas, data, isInteractive);
                    break;
                case ComplicationData.TYPE_ICON:
                    drawBackground(canvas, isInteractive);
                    // Icons are tinted with the current text colour and drawn centred in the
                    // background.
                    setColorOnDrawable(isInteractive);
                    drawImageToCenter(canvas, componentPosition, complicationBgDimension);
                    break;
            }
        }
    }

    /**
     * Tints the image with ConfigData's text colour, or with the ambient text colour when not
     * interactive; does nothing when there is no image.
     */
    private void setColorOnDrawable(boolean isInteractive) {
        if (componentImage != null) {
            if (isInteractive) {
                componentImage.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            } else {
                componentImage.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            }
        }
    }

    /**
     * The caller must ensure componentImage is non-null.
     */
    private void makeImageBlackOrWhiteOrReset(boolean isInteractive) {
        if (!isInteractive) {
            componentImage.setColorFilter(filter);
        } else {
            componentImage.clearColorFilter();
        }
    }


    /**
     * Chooses a layout through getRangeType and always draws the arc. The icon layout raises the
     * icon above centre with the short text below; the title-value layout puts the short text in
     * the middle and the short title under it.
     */
    private void drawRangeComplication(Canvas canvas, ComplicationData data, boolean isInteractive) {
        long currentTimeMillis = System.currentTimeMillis();
        ComplicationText mainText = data.getShortText();
        ComplicationText subText = data.getShortTitle();
        float valueF = data.getValue();
        float minValueF = data.getMinValue();
        float maxValueF = data.getMaxValue();

        sbValue.setLength(0);
        sbValue.append(valueF);
        // A missing text becomes a single space, which TextUtils.isEmpty does not treat as empty.
        // So without an icon, the title-value layout is chosen unless the text resolves to an
        // empty string.
        String mainTextStr = mainText != null ? mainText.getText(context, currentTimeMillis).toString() : " ";
        String subTextStr = subText != null ? subText.getText(context, currentTimeMillis).toString() : " ";

        int rangeType = getRangeType(data, mainTextStr);
        switch (rangeType) {
            case SHOW_RANGE_VALUE_ICON:
                drawArc(canvas, valueF, minValueF, maxValueF);
                setColorOnDrawable(isInteractive);
                drawImageToTop(canvas, componentPosition, complicationBgDimension, complicationImageDimension);
                showCenteredTextOnBottom(canvas, mainTextStr, componentPosition, textPaint);
                break;
            case SHOW_RANGE_TITLE_VALUE:
                drawArc(canvas, valueF, minValueF, maxValueF);
                showCenteredText(canvas, mainTextStr, componentPosition, textPaint);
                showCenteredTextOnBottom(canvas, subTextStr, componentPosition, textPaint);
                break;
            case SHOW_RANGE_VALUE:
                drawArc(canvas, valueF, minValueF, maxValueF);
                break;
        }
    }


    /**
     * Reads the long text without a null check, so this path expects it to be present. TOP and
     * BOTTOM slots draw inside the wide pill using the cached DynamicLayout; other slots draw
     * single lines like short text.
     */
    private void drawLongTextComplication(Canvas canvas, ComplicationData data, boolean isInteractive) {
        long currentTimeMillis = System.currentTimeMillis();
        ComplicationText mainText = data.getLongText();
        ComplicationText subText = data.getLongTitle();
        CharSequence message = mainText.getText(context, currentTimeMillis);

        int textType = getTextType(message, data, subText);

        // True for TOP and BOTTOM slots, where drawBackground draws the pill for long text.
        boolean showedPillBackground = isTopOrBottomPosition();

        sbValue.setLength(0);
        sbValue.append(message.toString());

        switch (textType) {
            case SHOW_TEXT:
                if (!showedPillBackground) {
                    showCenteredText(canvas, sbValue.toString(), componentPosition, textPaint);
                } else {
                    // Builds the layout at the pill bitmap's full width, then lowers the text size
                    // once if the text wraps to two lines.
                    setTextOnLayout(pillComplicationBackground.getWidth(), Layout.Alignment.ALIGN_CENTER);
                    setTextSizeBasedOnWidth(pillComplicationBackground.getWidth());
                    canvas.save();
                    float textRealSize = dynamicLayoutLongText.getHeight();
                    // The left edge is the pill's left edge around the slot centre. The top is the
                    // slot centre minus 0.6 of the layout height, so a 40px layout starts 24px
                    // above the centre.
                    canvas.translate(WatchModel.get().getCenterX() + getScaledSize(componentPosition.getX()) - (pillComplicationBackground.getWidth() / 2), (float) (((getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - (textRealSize))) + (textRealSize * 0.4)));
                    dynamicLayoutLongText.draw(canvas);
                    canvas.restore();
                }
                break;
            case SHOW_TEXT_TITLE:
                if (!showedPillBackground) {
                    // Main text goes above the centre and the title below it.
                    showCenteredTextOnTop(canvas, sbValue.toString(), componentPosition, textPaint);
                    sbValue.setLength(0);
                    sbValue.append(subText.getText(context, currentTimeMillis).toString());
                    showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                } else {
                    // In the pill only the title is laid out, because sbValue is replaced by the
                    // title before the layout is built.
                    sbValue.setLength(0);
                    sbValue.append(subText.getText(context, currentTimeMillis));
                    setTextOnLayout(pillComplicationBackground.getWidth(), Layout.Alignment.ALIGN_CENTER);
                    setTextSizeBasedOnWidth(pillComplicationBackground.getWidth());
                    canvas.save();
                    float textRealSize = dynamicLayoutLongText.getHeight();
                    canvas.translate(WatchModel.get().getCenterX() + getScaledSize(componentPosition.getX()) - (pillComplicationBackground.getWidth() / 2), (float) (((getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - (textRealSize))) + (textRealSize * 0.4)));
                    dynamicLayoutLongText.draw(canvas);
                    canvas.restore();
                }
                break;
            case SHOW_TEXT_ICON:
                if (componentImage != null) {
                    if (isTopOrBottomPosition()) {
                        // The icon goes at the pill's left edge, vertically centred on the slot;
                        // this x start uses only the watch centre, not the slot's x offset.
                        float leftStartPosition = WatchModel.get().getCenterX() - (pillComplicationBackground.getWidth() / 2);
                        canvas.save();
                        canvas.translate(leftStartPosition, getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - complicationImageDimension.centerY());
                        componentImage.draw(canvas);
                        canvas.restore();
                        // Text width is the pill width less the icon width and 10 scaled px; at
                        // scale 1, a 300px pill and a 60px icon leave a 230px layout.
                        setTextOnLayout(((int) (pillComplicationBackground.getWidth() - (complicationImageDimension.width() + getScaledSize(10)))), Layout.Alignment.ALIGN_NORMAL);
                        setTextSizeBasedOnWidth(dynamicLayoutLongText.getWidth());
                        float textRealSize = dynamicLayoutLongText.getHeight();
                        canvas.save();
                        // Text starts 17 scaled px right of the icon and uses the same 0.6-height
                        // vertical offset as the other pill layouts.
                        canvas.translate(complicationImageDimension.width() + leftStartPosition + (getScaledSize(17)), (float) (((getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - (textRealSize))) + (textRealSize * 0.4)));
                        dynamicLayoutLongText.draw(canvas);
                        canvas.restore();
                    } else {
                        // Circle slots show the tinted icon raised above centre, with the main
                        // text below it.
                        setColorOnDrawable(isInteractive);
                        drawImageToTop(canvas, componentPosition, complicationBgDimension, complicationImageDimension);
                        showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                    }
                }
                break;
        }
    }


    private void drawShortTextComplication(Canvas canvas, ComplicationData data, boolean isInteractive) {
        long currentTimeMillis = System.currentTimeMillis();
        ComplicationText mainText = data.getShortText();
        ComplicationText subText = data.getShortTitle();
        // Short text is optional for a no-permission complication, which is drawn here too.
        CharSequence message = mainText != null ? mainText.getText(context, currentTimeMillis) : "";

        // Checks for icon with text first, then text with a title, and otherwise plain text, as
        // decided by getTextType.
        int textType = getTextType(message, data, subText);
        sbValue.setLength(0);
        sbValue.append(message.toString());
        switch (textType) {
            case SHOW_TEXT:
                showCenteredText(canvas, sbValue.toString(), componentPosition, textPaint);
                break;
            case SHOW_TEXT_TITLE:
                showCenteredTextOnTop(canvas, sbValue.toString(), componentPosition, textPaint);
                sbValue.setLength(0);
                sbValue.append(subText.getText(context, currentTimeMillis).toString());
                showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                break;
            case SHOW_TEXT_ICON:
                // With no prepared image, this layout draws only the background.
                if (componentImage != null) {
                    setColorOnDrawable(isInteractive);
                    drawImageToTop(canvas, componentPosition, complicationBgDimension, complicationImageDimension);
                    showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                }
                break;
        }
    }

    /**
     * Returns SHOW_TEXT_ICON when the message is non-empty and the data has an icon or small
     * image, and SHOW_TEXT_TITLE when both message and title are non-empty; otherwise it returns
     * SHOW_TEXT. For example, message "12" with title "km" and no icon gives SHOW_TEXT_TITLE, and
     * an empty message always gives SHOW_TEXT.
     */
    private int getTextType(CharSequence message, ComplicationData data, ComplicationText subText) {
        if ((!TextUtils.isEmpty(message)) && (data.getIcon() != null || data.getSmallImage() != null)) {
            return SHOW_TEXT_ICON;
        } else if (!(TextUtils.isEmpty(message)) && subText != null && !TextUtils.isEmpty(subText.getText(context, System.currentTimeMillis()))) {
            return SHOW_TEXT_TITLE;
        }
        return SHOW_TEXT;
    }

    /**
     * An icon wins over text. Otherwise a non-empty text picks the title-value layout, and an
     * empty one draws the arc alone.
     */
    private int getRangeType(ComplicationData data, String mainTextStr) {
        if (data.getIcon() != null) {
            return SHOW_RANGE_VALUE_ICON;
        } else if (!TextUtils.isEmpty(mainTextStr)) {
            return SHOW_RANGE_TITLE_VALUE;
        } else {
            return SHOW_RANGE_VALUE;
        }
    }

    /**
     * Only long text in a TOP or BOTTOM slot gets the pill; every other case gets the circle-pill
     * background. The third argument is true when interactive or when ConfigData's fullAmbient
     * setting is on.
     */
    private void drawBackground(Canvas canvas, boolean isInteractive) {
        if (isTopOrBottomPosition()) {
            switch (complicationTypeId) {
                case ComplicationData.TYPE_LONG_TEXT:
                    ComplicationBgRender.get().drawPillBackground(canvas, componentPosition, ConfigData.get().fullAmbient || isInteractive, complicationPosition);
                    break;
                default:
                    ComplicationBgRender.get().drawCirclePillBackground(canvas, componentPosition, ConfigData.get().fullAmbient || isInteractive, complicationPosition);

            }
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, componentPosition, ConfigData.get().fullAmbient || isInteractive, complicationPosition);
        }
    }

    private boolean isTopOrBottomPosition() {
        return ComplicationPosition.BOTTOM.equals(complicationPosition) || ComplicationPosition.TOP.equals(complicationPosition);
    }

    /**
     * Updates for other ids are ignored, and so are null or inactive data, which leave the
     * previous image and sizes in place.
     */
    @Override
    public void onComplicationUpdate(int complicationId, ComplicationData complicationData) {
        super.onComplicationUpdate(complicationId, complicationData);
        if (complicationId == complicationPosition.ordinal()) {
            long currentTimeMillis = System.currentTimeMillis();
            if (complicationData != null && complicationData.isActive(currentTimeMillis)) {
                // Every update starts from the normal size; a two-line long text shrinks it again.
                textPaint.setTextSize(getScaledSize(24f));
                // Recalculate the background dimension only when the complication type changes
                if (complicationTypeId != complicationData.getType()) {
                    // Here isLargeText decides the pill, while drawBackground chooses the pill by
                    // type and slot alone.
                    boolean showedPillBackground = isTopOrBottomPosition() && isLargeText(complicationData);

                    if (showedPillBackground) {
                        // Both branches take the padding from the circle bitmap with
                        // PADDING_IMAGE; only the bitmap that sets the rectangle's size differs.
                        setPaddingAndDimensionF(complicationBgDimension, pillComplicationBackground, getPaddingFromBitmap(circleComplicationBackground, PADDING_IMAGE));
                    } else {
                        setPaddingAndDimensionF(complicationBgDimension, circleComplicationBackground, getPaddingFromBitmap(circleComplicationBackground, PADDING_IMAGE));
                    }
                    // Stored so the next update of the same type skips this sizing.
                    complicationTypeId = complicationData.getType();
                }

                photoImageStyle = false;

                switch (complicationData.getType()) {
                    case ComplicationData.TYPE_SHORT_TEXT:
                        Icon shortTextIcon = complicationData.getIcon();
                        if (shortTextIcon != null) {
                            componentImage = shortTextIcon.loadDrawable(context);
                            updateComponentImageBounds(componentImage, complicationImageDimension, circleComplicationBackground, PADDING_ICON_SMALL);
                        }
                        // Without an icon, clears componentImage so an image from an earlier
                        // update is not drawn.
                        clearImageDrawable(shortTextIcon);
                        break;
                    case ComplicationData.TYPE_RANGED_VALUE:
                        Icon rangeIcon = complicationData.getIcon();
                        if (rangeIcon != null) {
                            componentImage = rangeIcon.loadDrawable(context);
                            updateComponentImageBounds(componentImage, complicationImageDimension, circleComplicationBackground, PADDING_ICON_SMALL);
                        }
                        clearImageDrawable(rangeIcon);
                        break;
                    case ComplicationData.TYPE_LONG_TEXT:
                        // A new long text update lets the size check in setTextSizeBasedOnWidth
                        // run again.
                        hasTextSizeCalculated = false;
                        Icon mainTextIcon = complicationData.getIcon();
                        Icon smallImageIcon = complicationData.getSmallImage();
                        boolean showedPillBackgroundLongText = isTopOrBottomPosition();
                        // Pill slots size the image against the pill bitmap with PADDING_ICON or
                        // PADDING_IMAGE; circle slots size it against the circle bitmap with
                        // PADDING_ICON_SMALL.
                        Bitmap bgBtmLongText = showedPillBackgroundLongText ? pillComplicationBackground : circleComplicationBackground;
                        if (mainTextIcon != null) {
                            componentImage = mainTextIcon.loadDrawable(context);
                            updateComponentImageBounds(componentImage, complicationImageDimension, bgBtmLongText, showedPillBackgroundLongText ? PADDING_ICON : PADDING_ICON_SMALL);
                        }
                        // When both are present, the small image replaces the icon and is cropped
                        // round.
                        if (smallImageIcon != null) {
                            componentImage = smallImageIcon.loadDrawable(context);
                            updateComponentImageBounds(componentImage, complicationImageDimension, bgBtmLongText, showedPillBackgroundLongText ? PADDING_IMAGE : PADDING_ICON_SMALL);
                            componentImage = createRoundImage(complicationImageDimension);
                        }
                        // With neither present, clears the image so the icon-and-text drawing is
                        // skipped.
                        if (smallImageIcon == null && mainTextIcon == null) {
                            componentImage = null;
                        }
                        break;
                    case ComplicationData.TYPE_SMALL_IMAGE: {
                        Icon iconImageSmall = complicationData.getSmallImage();
                        int imageStyle = complicationData.getImageStyle();
                        // Photo-style images fill a square with only PADDING_IMAGE padding and are
                        // cropped to a circle; other images are sized like icons with
                        // PADDING_ICON.
                        photoImageStyle = imageStyle == ComplicationData.IMAGE_STYLE_PHOTO;
                        if (photoImageStyle) {
                            componentImage = iconImageSmall.loadDrawable(context);
                            setPaddingAndSquaredDimension(complicationImageDimension, circleComplicationBackground, getPaddingFromBitmap(circleComplicationBackground, PADDING_IMAGE));
                            componentImage = createRoundImage(complicationImageDimension);
                        } else {
                            componentImage = iconImageSmall.loadDrawable(context);
                            updateComponentImageBounds(componentImage, complicationImageDimension, circleComplicationBackground, PADDING_ICON);
                        }
                    }
                    break;
                    case ComplicationData.TYPE_ICON:
                        Icon iconImage = complicationData.getIcon();
                        // Icons get the same bounds as non-photo small images: the circle bitmap
                        // with PADDING_ICON.
                        componentImage = iconImage.loadDrawable(context);
                        updateComponentImageBounds(componentImage, complicationImageDimension, circleComplicationBackground, PADDING_ICON);
                        break;
                    default:
                        // Other types carry no drawable here, so any previous image is dropped.
                        clearImageDrawable(null);
                        break;
                }
            }
        }
    }

    /**
     * Nulls componentImage only when the given icon is null; a non-null icon leaves the image just
     * loaded in place.
     */
    private void clearImageDrawable(Icon icon) {
        if (icon == null) {
            componentImage = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * A BitmapDrawable is replaced by a circle-cropped copy scaled to the rectangle. A
     * VectorDrawable keeps its shape and is only re-bounded with PADDING_IMAGE against the circle
     * bitmap, which also rewrites the rectangle. Other drawables come back unchanged, and the
     * result is stored in componentImage too.
     */
    private Drawable createRoundImage(Rect complicationImageDimension) {
        if (componentImage instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) componentImage).getBitmap();
            componentImage = BitmapUtil.getCircleBitmapDrawable(context.getResources(), bitmap, complicationImageDimension.width(), complicationImageDimension.height());
            componentImage.setBounds(complicationImageDimension);
        } else if (componentImage instanceof VectorDrawable) {
            updateComponentImageBounds(componentImage, complicationImageDimension, circleComplicationBackground, PADDING_IMAGE);
        }
        return componentImage;
    }


    /**
     * Measures the glyph bounds of this exact string, so the height varies with content; letters
     * with ascenders or descenders make it taller.
     */
    private float getTextHeight(Paint paint, String message) {
        paint.getTextBounds(message, 0, message.length(), longTextHeightDimension);
        return longTextHeightDimension.height();
    }

    /**
     * Rebuilds the layout only when sbValue differs from the text it was last built from; a new
     * width or alignment with the same text reuses the old layout.
     */
    private void setTextOnLayout(int width, Layout.Alignment alignment) {
        if (!sbValue.toString().equals(oldValue)) {
            oldValue = sbValue.toString();
            hasRecalculated = false;
        }

        if (!hasRecalculated) {
            Log.d(TAG, "setTextOnLayout: " + width + " alignment: " + alignment.toString());
            dynamicLayoutLongText = new CustomDynamicLayout(sbValue.toString(), textPaint, width, alignment, 0.7f, 1, true);
            hasRecalculated = true;
        }
    }

    /**
     * Runs once per long text update, guarded by hasTextSizeCalculated. A two-line layout drops
     * the shared textPaint to 21 until the next update. The width argument is only logged.
     */
    public void setTextSizeBasedOnWidth(int width) {
        if (!hasTextSizeCalculated) {
            Log.d(TAG, "setTextSizeBasedOnWidth() called with: maxTextSizeWidth = [" + width + "]");
            // Only a count of exactly 2 changes the size; one line, or three or more, keep the
            // size already on textPaint, which onComplicationUpdate resets to scaled 24.
            switch (dynamicLayoutLongText.getLineCount()) {
                case 2:
                    textPaint.setTextSize(getScaledSize(21f));
                    break;
            }
            hasTextSizeCalculated = true;
        }
    }

    /**
     * Places the baseline one glyph height plus 1 scaled px below the slot centre, so the text
     * hangs just under it. Coordinates passed to drawText omit the watch centre, unlike image and
     * arc drawing, which add it in this class.
     */
    private void showCenteredTextOnBottom(Canvas canvas, String message, Position componentPosition, TextPaint textPaint) {
        float textHeight = getTextHeight(textPaint, message);
        drawText(canvas, textPaint, message, getScaledSize(componentPosition.getX()) - getHalfTextLength(textPaint, message), getScaledSize(componentPosition.getY()) + textHeight + getScaledSize(1));
    }


    private void showCenteredText(Canvas canvas, String message, Position componentPosition, TextPaint textPaint) {
        float textHeight = getTextHeight(textPaint, message);

        // A baseline half a glyph height below the slot centre centres a glyph box that sits on
        // the baseline; 20px-tall text gets its baseline 10px down.
        drawText(canvas, textPaint, message, getScaledSize(componentPosition.getX()) - getHalfTextLength(textPaint, message), getScaledSize(componentPosition.getY()) + (textHeight / 2));
    }

    private void showCenteredTextOnTop(Canvas canvas, String message, Position componentPosition, TextPaint textPaint) {
        float textHeight = getTextHeight(textPaint, message);
        // Places the baseline one glyph height plus 2 scaled px above the slot centre, so the text
        // sits over the middle.
        drawText(canvas, textPaint, message, getScaledSize(componentPosition.getX()) - getHalfTextLength(textPaint, message), getScaledSize(componentPosition.getY()) - textHeight - getScaledSize(2));
    }

    /**
     * Uses the same shift as drawImageToCenter but 20 scaled px higher, leaving room for text
     * below. A NullPointerException while drawing is logged and the frame continues.
     */
    private void drawImageToTop(Canvas canvas, Position componentPosition, RectF complicationBgDimension, Rect complicationImageDimension) {
        try {
            drawImage(canvas,
                    getScaledSize(componentPosition.getX()) + WatchModel.get().getCenterX() - complicationBgDimension.centerX(),
                    (getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - complicationBgDimension.centerY()) - getScaledSize(20),
                    componentImage, complicationImageDimension);
        } catch (NullPointerException e) {
            Log.e(TAG, "drawImageToTop: ", e);
        }
    }

    private void drawImageToCenter(Canvas canvas, Position componentPosition, RectF complicationBgDimension) {
        try {
            drawImage(canvas,
                    getScaledSize(componentPosition.getX()) + WatchModel.get().getCenterX() - complicationBgDimension.centerX(),
                    getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - complicationBgDimension.centerY(),
                    componentImage, complicationImageDimension);
        } catch (NullPointerException e) {
            Log.e(TAG, "drawImageToTop: ", e);
        }
    }

    /**
     * Overwrites the given shared rectangle with a square derived from the bitmap and padding
     * fraction, then sets the drawable's bounds to it; the drawable must be non-null.
     */
    protected void updateComponentImageBounds(Drawable drawable, Rect dimension, Bitmap backgroundBitmap, float padding) {
        setPaddingAndSquaredDimension(dimension, backgroundBitmap, getPaddingFromBitmap(backgroundBitmap, padding));
        drawable.setBounds(dimension);
    }


    /**
     * The sweep is the value's share of the range times 360, starting at -90 (12 o'clock) and
     * running clockwise; min 0, max 100 and value 25 give 90 degrees. A max not above min gives a
     * sweep of 0, and values outside the range are not clamped.
     */
    private void drawArc(Canvas canvas, float currentValue, float minValue, float maxValue) {
        float normalizeVal = maxValue - minValue;
        float sweepAngle = 360f * (normalizeVal > 0 ? (currentValue - minValue) / normalizeVal : 0);
        canvas.save();
        // Moves the origin to the top-left of a circle-bitmap-sized box centred on the slot; the
        // arc rectangle is drawn relative to that box.
        canvas.translate(getScaledSize(componentPosition.getX()) + WatchModel.get().getCenterX() - circleComplicationBackground.getWidth() * .5f,
                getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - circleComplicationBackground.getHeight() * .5f);
        canvas.drawArc(complicationBgDimension, -90, sweepAngle, false, circlePaint);
        canvas.restore();
    }

}
