/*
 * Stand-in for the Wear OS support library (not served): WearableRecyclerView, a RecyclerView for
 * watch screens. It lays items out in a vertical list unless given another layout manager, can pad
 * the list so its first and last items can scroll to the centre, and lets an offsetting helper
 * place every child after each layout and scroll.
 */
package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class WearableRecyclerView extends RecyclerView {

    private DefaultOffsettingHelper offsettingHelper;
    private boolean centerEdgeItems;

    public WearableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setCenterEdgeItems(boolean centerEdgeItems) {
        this.centerEdgeItems = centerEdgeItems;
        requestLayout();
    }

    public void setOffsettingHelper(DefaultOffsettingHelper offsettingHelper) {
        this.offsettingHelper = offsettingHelper;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (centerEdgeItems && getChildCount() > 0) {
            // Half the free height above and below, so the first and last items reach the centre.
            int edge = Math.max(0, (getHeight() - getChildAt(0).getHeight()) / 2);
            if (getPaddingTop() != edge || getPaddingBottom() != edge) {
                setClipToPadding(false);
                setPadding(getPaddingLeft(), edge, getPaddingRight(), edge);
            }
        }
        updateChildren();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        updateChildren();
    }

    private void updateChildren() {
        if (offsettingHelper == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            offsettingHelper.updateChild(child, this);
        }
    }
}
