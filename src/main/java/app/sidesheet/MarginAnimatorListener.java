/*
 * Animates a side sheet's margin back toward zero, writing it on every frame of a ValueAnimator
 * through the behavior's d member.
 */
package app.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

import math.MathUtils;

public final class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final SideSheetBehavior behavior;

    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;

    public final View view;

    public MarginAnimatorListener(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams marginLayoutParams, int i, View view) {
        this.behavior = behavior;
        this.params = marginLayoutParams;
        this.startMargin = i;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Interpolates the margin from startMargin toward 0 by the animated fraction.
        // requestLayout follows because changing layout params fields in place does not by itself
        // lay out the view again.
        this.behavior.d.setMargin(this.params, MathUtils.lerp(this.startMargin, 0, valueAnimator.getAnimatedFraction()));
        this.view.requestLayout();
    }
}
