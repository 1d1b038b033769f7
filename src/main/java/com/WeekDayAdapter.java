/*
 * Adapter that renders weekday column headers starting from a chosen first day. Each position is
 * shifted by firstDayOfWeek and wrapped into the calendar's day range. The shared calendar is then
 * set to that day, its name is shown in a short style, and the full name goes into the content
 * description.
 */
package com;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pellaza.pa.id.R;

import java.util.Calendar;
import java.util.Locale;

public final class WeekDayAdapter extends BaseAdapter {

    /**
     * Style 4 is Calendar.NARROW_FORMAT, available from API 26. Older versions use 1, which is
     * Calendar.SHORT.
     */
    public static final int dayNameStyle = Build.VERSION.SDK_INT >= 26 ? 4 : 1;
    @NonNull
    public final Calendar calendar = CalendarUtils.newCalendar(null);
    public final int firstDayOfWeek;
    /**
     * getMaximum(7) is the largest DAY_OF_WEEK value, 7 for the Gregorian calendar, giving one
     * item per weekday.
     */
    public final int maxDays = calendar.getMaximum(7);

    public WeekDayAdapter() {
        // Takes the calendar's own first day, such as 1 for Sunday or 2 for Monday.
        this.firstDayOfWeek = calendar.getFirstDayOfWeek();
    }

    public WeekDayAdapter(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    @Override
    public final int getCount() {
        return this.maxDays;
    }

    @Override
    public final Object getItem(int position) {

        // Positions past the last day give null instead of throwing.
        if (position >= this.maxDays) {
            return null;
        } else {
            // Wraps into 1 to maxDays. With firstDayOfWeek 2 and 7 days, position 0 gives 2,
            // position 5 gives 7, and position 6 gives 8, which wraps to 1.
            int internalPos = position + this.firstDayOfWeek;

            return internalPos > this.maxDays ? internalPos - this.maxDays : internalPos;
        }

    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        // A recycled view is reused as it is, and the header layout is inflated only when none is
        // passed in.
        if (view ==null)
            view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, parent, false);

        int columnIndex = position + this.firstDayOfWeek;
        int dayIndex = columnIndex > this.maxDays ? columnIndex - this.maxDays : columnIndex;
        // Each call rewrites the day of the single shared calendar before reading names from it.
        calendar.set(Calendar.DAY_OF_WEEK, dayIndex);

        // The visible name uses the view's configuration locale, while the description below uses
        // the default locale, so the two can differ.
        String weekdayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, dayNameStyle, view.getResources().getConfiguration().locale);
        ((TextView)view).setText(weekdayName);
        String fullDayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String descTemplate = parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header);
        ((TextView)view).setContentDescription(String.format(descTemplate, fullDayName));
        return view;
    }
}
