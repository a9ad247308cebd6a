/*
 * Wraps a platform CalendarView in a FrameLayout that starts hidden. showView() caps the calendar
 * at the current moment and reveals it, and any tap on a day hides it again. The tapped day is
 * formatted with DateUtils.YYYY_MM_DD_SHOW and passed to the listener, unless it lies after now or
 * no listener is set.
 */
package com.brirolor.smartberry.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import com.ys.module.utils.DateUtils;

import java.util.Calendar;

/** A month calendar, hidden until showView(); a picked day (today at the latest) goes to the listener. */
public class MyCalendarView extends FrameLayout implements CalendarView.OnDateChangeListener {

    public interface OnDateSelectListener {
        void onDateSelect(String date);
    }

    private OnDateSelectListener listener;
    private final CalendarView calendar;

    public MyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendar = new CalendarView(context);
        calendar.setOnDateChangeListener(this);
        addView(calendar);
        setVisibility(GONE);
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void showView() {
        // The cap is set on each show, so it follows the clock rather than the time the view was
        // built.
        calendar.setMaxDate(System.currentTimeMillis());
        setVisibility(VISIBLE);
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // The view hides before the checks, so it also closes when the day is rejected or no
        // listener is set.
        setVisibility(GONE);
        Calendar c = Calendar.getInstance();
        c.set(year, month, dayOfMonth);
        if (listener != null && !c.after(Calendar.getInstance())) {
            listener.onDateSelect(DateUtils.YYYY_MM_DD_SHOW.format(c.getTime()));
        }
    }
}
