/*
 * CoordinatorLayout behavior that slides a FloatingActionButton below the bottom edge while
 * content scrolls down and brings it back when content scrolls up. It joins only vertical nested
 * scrolls and reacts to the vertical distance consumed in each scroll step.
 */
package com.dorrovik.crazytrain.trainingdiary2.newadapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.logging.Handler;

public class FabBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    Handler mHandler;


    /**
     * The (Context, AttributeSet) constructor lets the behavior be attached from a layout XML
     * attribute. Both arguments are ignored.
     */
    public FabBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        if (dyConsumed > 0) {
            int margin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
            // Moving down by the button's height plus its bottom margin puts it fully below the
            // parent's edge. For example, a 56px button with a 16px margin moves 72px.
            child.animate().translationY(child.getHeight() + margin)
                    .setInterpolator(new LinearInterpolator()).start();
        } else if (dyConsumed < 0) {
            child.animate().translationY(0)
                    .setInterpolator(new LinearInterpolator()).start();
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Accepts only purely vertical scrolls. Returning false means onNestedScroll is not called
        // for that scroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
