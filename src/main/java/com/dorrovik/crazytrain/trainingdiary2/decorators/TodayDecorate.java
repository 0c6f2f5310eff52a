/*
 * Calendar decorator that marks the single day given at construction, matched by CalendarDay
 * equality, with a small red dot.
 */
package com.dorrovik.crazytrain.trainingdiary2.decorators;

import android.content.Context;
import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

public class TodayDecorate implements DayViewDecorator {
    /**
     * Fixed when the decorator is built, so a decorator kept past midnight still marks the earlier
     * day.
     */
    private final CalendarDay today;
    private final Context context;

    public TodayDecorate(CalendarDay today, Context context) {
        this.today = today;
        this.context = context;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(5, Color.RED));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Only today gets the red dot of radius 5.
        return today.equals(day);
    }
}
