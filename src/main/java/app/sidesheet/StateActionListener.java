/*
 * Adapts a side sheet state change to a view predicate: each test call passes the stored target
 * state to the behavior's x method and returns true, whatever the view.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import viewactions.ViewPredicate;

public final class StateActionListener implements ViewPredicate {

    public final SideSheetBehavior behavior;
    public final int targetState;

    public StateActionListener(SideSheetBehavior behavior, int i) {
        this.behavior = behavior;
        this.targetState = i;
    }

    @Override // viewactions.ViewPredicate
    public final boolean test(View view) {
        this.behavior.x(this.targetState);
        return true;
    }
}
