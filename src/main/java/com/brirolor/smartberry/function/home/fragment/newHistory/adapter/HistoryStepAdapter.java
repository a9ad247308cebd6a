/*
 * Lists a day's step entries in a ListView, one row per stored slot, showing the slot's clock time
 * and its step count. updateData swaps the whole content each time it is called.
 */
package com.brirolor.smartberry.function.home.fragment.newHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.databaseMoudle.step.DayMinuteStepEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The day's step entries: the slot's start time and its steps. */
public class HistoryStepAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A private copy: updateData copies the caller's entries into it, so later changes to the
     * caller's list do not reach the view.
     */
    private final List<DayMinuteStepEntity> list = new ArrayList<>();

    public HistoryStepAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<DayMinuteStepEntity> data) {
        // Clearing first makes updateData a full replace; calling it twice with the same data does
        // not double the rows.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; both text fields are set again on every call, so no
        // stale text is left from the earlier position.
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_history_step, parent, false);
        DayMinuteStepEntity e = list.get(position);
        ((TextView) v.findViewById(R.id.item_step_time_tv)).setText(
                String.format(Locale.US, "%02d:%02d", e.getTimeOffset() / 4, e.getTimeOffset() % 4 * 15));
        ((TextView) v.findViewById(R.id.item_step_value_tv)).setText(e.getSteps() + " " + context.getString(R.string.data_unit_step));
        return v;
    }
}
