/*
 * Marks every calendar day in a given set with a dumbbell drawable span in a MaterialCalendarView.
 */
package com.dorrovik.crazytrain.trainingdiary2.decorators;

import android.content.Context;
import android.text.style.DrawableMarginSpan;

import com.dorrovik.crazytrain.trainingdiary2.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

public class DateDecorator implements DayViewDecorator {

    private final int color;
    private final HashSet<CalendarDay> dates;
    private Context context;

    public DateDecorator(int color, Collection<CalendarDay> dates, Context context) {
        this.color = color;
        // The dates are copied into a HashSet, so later changes to the caller's collection don't
        // change which days are marked, duplicates collapse, and shouldDecorate is a hash lookup.
        this.dates = new HashSet<>(dates);
        this.context = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The drawable is loaded from the context's resources each time a matching day is
        // decorated.
        view.addSpan(new DrawableMarginSpan(context.getResources().getDrawable(R.drawable.ic_dumbbell)));
    }
}
