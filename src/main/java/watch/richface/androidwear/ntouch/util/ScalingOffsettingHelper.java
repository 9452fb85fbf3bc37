/*
 * After the default offsetting runs, shrinks each WearableRecyclerView child according to how far
 * its vertical center sits from the middle of the list.
 */
package watch.richface.androidwear.ntouch.util;

import android.support.wearable.view.DefaultOffsettingHelper;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;

public class ScalingOffsettingHelper extends DefaultOffsettingHelper {

    private static final float MAX_CHILD_SCALE = 0.65f;

    private float mProgressToCenter;

    @Override
    public void updateChild(View child, WearableRecyclerView parent) {
        super.updateChild(child, parent);

        // The child's center is measured as a fraction of the parent height. For example, a child
        // at y 50 with height 100 in a 400-high parent sits at 0.25, which is 0.25 from the
        // middle, so its scale is 0.75.
        float centerOffset = child.getHeight() / 2.0f / parent.getHeight();
        float yRelativeToCenterOffset = (child.getY() / parent.getHeight()) + centerOffset;

        mProgressToCenter = Math.abs(0.5f - yRelativeToCenterOffset);
        // Capping the distance at 0.65 keeps the scale at 0.35 or more.
        mProgressToCenter = Math.min(mProgressToCenter, MAX_CHILD_SCALE);

        child.setScaleX(1 - mProgressToCenter);
        child.setScaleY(1 - mProgressToCenter);
    }
}
