/*
 * Stand-in for the Wear OS support library (not served): DefaultOffsettingHelper, which moves the
 * children of a WearableRecyclerView along the curve of a round screen.
 */
package android.support.wearable.view;

import android.view.View;

public class DefaultOffsettingHelper {

    /**
     * On a round screen the child is shifted right by how far the circle's edge lies inside the
     * list at the child's centre height; on a square screen it stays where it is.
     */
    public void updateChild(View child, WearableRecyclerView parent) {
        if (!parent.getResources().getConfiguration().isScreenRound()) {
            return;
        }
        float radius = parent.getHeight() / 2f;
        float fromCentre = child.getY() + child.getHeight() / 2f - radius;
        float halfChord = (float) Math.sqrt(Math.max(0f, radius * radius - fromCentre * fromCentre));
        child.setTranslationX(radius - halfChord);
    }
}
