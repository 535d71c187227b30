/*
 * Supplies the left-side geometry for a side sheet, reading the behavior's n, o, p, q and r fields
 * to compute offsets, edges, margins and release decisions. The hidden offset lies left of zero at
 * -o - r. The expanded offset is q + r, clamped to zero. Slide offset and the hide-on-release
 * check are both measured between those two offsets.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class LeftSheetEdge extends SideSheetEdge {

    public final SideSheetBehavior<? extends View> behavior;

    public LeftSheetEdge(SideSheetBehavior<? extends View> behavior) {
        this.behavior = behavior;
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getExpandedOffset() {
        return Math.max(0, this.behavior.q + this.behavior.r);
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getHiddenOffset() {
        return -this.behavior.o - this.behavior.r;
    }

    @Override // app.sidesheet.SideSheetEdge
    public float calculateSlideOffset(int i) {
        float hiddenOffset = getHiddenOffset();
        return (i - hiddenOffset) / (getExpandedOffset() - hiddenOffset);
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getInnerEdge() {
        return this.behavior.r;
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getOuterEdge() {
        return -this.behavior.o;
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getParentEdge(CoordinatorLayout coordinatorLayout) {
        return coordinatorLayout.getLeft();
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getEdgeSign() {
        return 1;
    }

    @Override // app.sidesheet.SideSheetEdge
    public boolean isFlingOutward(float f) {
        return f > 0.0f;
    }

    /**
     * Hides when the right edge is left of half the expanded-minus-hidden span, using integer
     * division. With the range -300 to 0 the cut is 150, so a right edge at 100 hides.
     */
    @Override // app.sidesheet.SideSheetEdge
    public boolean shouldHideOnRelease(View view) {
        return view.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
    }

    @Override // app.sidesheet.SideSheetEdge
    public boolean isHorizontalFling(float f, float f2) {
        return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500;
    }

    @Override // app.sidesheet.SideSheetEdge
    public boolean isPastSettleThreshold(View view, float f) {
        return Math.abs(view.getLeft() + (this.behavior.n * f)) > 0.5f;
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.leftMargin;
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getMarginAnchor(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.leftMargin;
    }

    @Override // app.sidesheet.SideSheetEdge
    public void setMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        marginLayoutParams.leftMargin = i;
    }

    @Override // app.sidesheet.SideSheetEdge
    public <V extends View> int getOffsetAfterSettle(V v) {
        return v.getRight() + this.behavior.r;
    }

    /**
     * When i is at most p, the margin becomes i2; otherwise the existing leftMargin is written
     * back unchanged.
     */
    @Override // app.sidesheet.SideSheetEdge
    public void updateMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
        if (!(i <= this.behavior.p)) {
            i2 = marginLayoutParams.leftMargin;
        }
        marginLayoutParams.leftMargin = i2;
    }
}
