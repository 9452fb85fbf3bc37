/*
 * Stand-in for com.github.florent37:materialviewpager (not served): MaterialViewPagerHelper, which
 * ties a scroll view to its activity's MaterialViewPagerAnimator and still passes the scroll on to
 * the caller's own callbacks.
 */
package com.github.florent37.materialviewpager;

import android.app.Activity;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.Map;
import java.util.WeakHashMap;

public class MaterialViewPagerHelper {

    private static final Map<Activity, MaterialViewPagerAnimator> ANIMATORS = new WeakHashMap<>();

    public static void registerScrollView(Activity activity, final ObservableScrollView scrollView,
                                          final ObservableScrollViewCallbacks observableScrollViewCallbacks) {
        MaterialViewPagerAnimator registered = ANIMATORS.get(activity);
        // Unlike the library, where only a MaterialViewPager registers an animator for its
        // activity and other activities' scroll views are left alone, this stub makes one for any
        // activity.
        if (registered == null) {
            registered = new MaterialViewPagerAnimator();
            ANIMATORS.put(activity, registered);
        }
        final MaterialViewPagerAnimator animator = registered;

        scrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                animator.onMaterialScrolled(scrollView, scrollY);
                if (observableScrollViewCallbacks != null) {
                    observableScrollViewCallbacks.onScrollChanged(scrollY, firstScroll, dragging);
                }
            }

            @Override
            public void onDownMotionEvent() {
                if (observableScrollViewCallbacks != null) {
                    observableScrollViewCallbacks.onDownMotionEvent();
                }
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                if (observableScrollViewCallbacks != null) {
                    observableScrollViewCallbacks.onUpOrCancelMotionEvent(scrollState);
                }
            }
        });
    }
}
