/*
 * Static helpers that decode drawables from a typed-array resource, key them by index in a
 * SparseArray, rescale or recycle that SparseArray in place, and wrap a bitmap as a circular
 * drawable. loadBitmaps feeds storeBitmapsInArray, whose SparseArray scaleBitmaps and
 * recycleBitmapsFromArray then change. A bitmap must not be used after one of these methods
 * recycles it.
 */
package watch.richface.shared.bitmap;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.SparseArray;

public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Decodes each drawable of the typed array, in array order.
     */
    public static Bitmap[] loadBitmaps(int arrayId, Resources resources) {
        TypedArray typedArray = resources.obtainTypedArray(arrayId);
        Bitmap[] bitmaps = new Bitmap[typedArray.length()];
        for (int i = 0; i < bitmaps.length; i++) {
            // getResourceId returns 0 for an entry that is not a resource reference.
            bitmaps[i] = BitmapFactory.decodeResource(resources, typedArray.getResourceId(i, 0));
        }
        // A TypedArray must be recycled once read, and nothing reads it after this.
        typedArray.recycle();
        return bitmaps;
    }

    /**
     * Each bitmap is stored under its index in the array.
     */
    public static SparseArray<Bitmap> storeBitmapsInArray(Bitmap[] bitmaps) {
        SparseArray<Bitmap> bitmapArray = new SparseArray<>(bitmaps.length);
        for (int i = 0; i < bitmaps.length; i++) {
            bitmapArray.put(i, bitmaps[i]);
        }
        return bitmapArray;
    }

    /**
     * Replaces each bitmap with a copy scaled by the factor and recycles the old one.
     */
    public static void scaleBitmaps(SparseArray<Bitmap> bitmapArray, float scale) {
        for (int i = 0; i < bitmapArray.size(); i++) {
            Bitmap bitmap = bitmapArray.valueAt(i);
            if (bitmap != null) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                // createScaledBitmap can hand back the same object when the size does not change,
                // as at scale 1; recycling it then would leave a dead bitmap in the array.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                // setValueAt keeps the key at position i, so the keys stay the indices
                // storeBitmapsInArray gave.
                bitmapArray.setValueAt(i, scaled);
            }
        }
    }

    public static void recycleBitmaps(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    public static void recycleBitmapsFromArray(SparseArray<Bitmap> bitmapArray) {
        for (int i = 0; i < bitmapArray.size(); i++) {
            recycleBitmaps(bitmapArray.valueAt(i));
        }
        // Clearing removes the recycled bitmaps so no later lookup returns them.
        bitmapArray.clear();
    }

    /**
     * The bitmap scaled to the given size and drawn clipped to a circle.
     */
    public static Drawable getCircleBitmapDrawable(Resources resources, Bitmap bitmap, int width, int height) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources,
                Bitmap.createScaledBitmap(bitmap, width, height, true));
        drawable.setCircular(true);
        return drawable;
    }
}
