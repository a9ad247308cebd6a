/*
 * RecyclerView adapter for one day's heart-rate readings, showing each reading's clock time and
 * value with the bpm unit. The caller hands over the list with setList and can read it back with
 * getList.
 */
package com.brirolor.smartberry.function.home.fragment.newHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.databaseMoudle.hr.DayHrEntity;

import java.util.ArrayList;
import java.util.List;

/** The day's heart-rate readings: time and beats per minute. */
public class HrItmeAdapter extends RecyclerView.Adapter<HrItmeAdapter.Holder> {
    private final Context context;
    private List<DayHrEntity> list = new ArrayList<>();

    public HrItmeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<DayHrEntity> list) {
        // The caller's list object is kept itself, not copied, so getList returns that same
        // object.
        this.list = list;
        notifyDataSetChanged();
    }

    public List<DayHrEntity> getList() {
        return list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_hr_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DayHrEntity e = list.get(position);
        // Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" time string are "HH:mm", so the row shows
        // only hour and minute. A shorter string throws here.
        holder.time.setText(e.getTime().substring(11, 16));
        // No space is added between the number and the unit string.
        holder.value.setText(e.getCount() + context.getString(R.string.data_unit_bpm));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView value;

        Holder(View v) {
            super(v);
            time = v.findViewById(R.id.item_hr_time_tv);
            value = v.findViewById(R.id.item_hr_value_tv);
        }
    }
}
