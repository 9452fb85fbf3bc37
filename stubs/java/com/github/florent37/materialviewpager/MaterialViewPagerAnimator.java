/*
 * Stand-in for com.github.florent37:materialviewpager (not served): MaterialViewPagerAnimator,
 * which follows the scroll of the views registered for one activity. The project shows no pager
 * header that would move with it, so the scroll is only logged, when ENABLE_LOG is set.
 */
package com.github.florent37.materialviewpager;

import android.util.Log;

public class MaterialViewPagerAnimator {

    private static final String TAG = "MaterialViewPager";

    public static boolean ENABLE_LOG = true;

    void onMaterialScrolled(Object source, float yOffset) {
        if (ENABLE_LOG) {
            Log.d(TAG, "onMaterialScrolled " + source + " yOffset " + yOffset);
        }
    }
}
