/*
 * Supplies the right-side geometry for a side sheet from the behavior's n, o, p and r fields. The
 * hidden offset is p, and the expanded offset is p - o - r, clamped to zero. Slide offset and the
 * hide-on-release check are measured between those two offsets, and margins go through
 * rightMargin.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class RightSheetEdge extends SideSheetEdge {

    public final SideSheetBehavior<? extends View> behavior;

    public RightSheetEdge(SideSheetBehavior<? extends View> behavior) {
        this.behavior = behavior;
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getExpandedOffset() {
        return Math.max(0, (this.behavior.p - this.behavior.o) - this.behavior.r);
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getHiddenOffset() {
        return this.behavior.p;
    }

    /**
     * Measures progress back from p: with p=1000, o=300 and r=0 the expanded offset is 700, so
     * i=850 gives (1000-850)/(1000-700) = 0.5.
     */
    @Override // app.sidesheet.SideSheetEdge
    public float calculateSlideOffset(int i) {
        float f = this.behavior.p;
        return (f - i) / (f - getExpandedOffset());
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getOuterEdge() {
        return getExpandedOffset();
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getInnerEdge() {
        return this.behavior.p;
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getParentEdge(CoordinatorLayout coordinatorLayout) {
        return coordinatorLayout.getRight();
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getEdgeSign() {
        return 0;
    }

    @Override // app.sidesheet.SideSheetEdge
    public boolean isFlingOutward(float f) {
        return f < 0.0f;
    }

    /**
     * Hides once the left edge passes the midpoint of the expanded offset and p. With 700 and 1000
     * the cut is 850, so a left edge at 900 hides.
     */
    @Override // app.sidesheet.SideSheetEdge
    public boolean shouldHideOnRelease(View view) {
        return view.getLeft() > (getExpandedOffset() + this.behavior.p) / 2;
    }

    @Override // app.sidesheet.SideSheetEdge
    public boolean isHorizontalFling(float f, float f2) {
        return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500;
    }

    @Override // app.sidesheet.SideSheetEdge
    public boolean isPastSettleThreshold(View view, float f) {
        return Math.abs(view.getRight() + (this.behavior.n * f)) > 0.5f;
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.rightMargin;
    }

    @Override // app.sidesheet.SideSheetEdge
    public int getMarginAnchor(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.rightMargin;
    }

    @Override // app.sidesheet.SideSheetEdge
    public void setMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        marginLayoutParams.rightMargin = i;
    }

    @Override // app.sidesheet.SideSheetEdge
    public <V extends View> int getOffsetAfterSettle(V v) {
        return v.getLeft() - this.behavior.r;
    }

    /**
     * rightMargin is set only when i is at most p, and it becomes the distance p - i, so p=1000
     * and i=900 give 100. i2 plays no part here.
     */
    @Override // app.sidesheet.SideSheetEdge
    public void updateMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
        if (i <= this.behavior.p) {
            marginLayoutParams.rightMargin = this.behavior.p - i;
        }
    }
}
