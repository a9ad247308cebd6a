/*
 * BaseAdapter for a paged points history: each row shows a record's title, its time and its signed
 * amount. updateData appends a page to the rows already shown, and clearData empties the list
 * before a fresh load. Without clearData, loading the first page again would repeat every row.
 */
package com.brirolor.smartberry.function.points.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.network.bean.PointsRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the points history: what the points were for, when, and the points (+ earned,
 * - spent). Pages are appended as they arrive.
 */
public class PointsRecordAdapter extends BaseAdapter {

    private final Context context;
    private final List<PointsRecordBean.DataBean> list = new ArrayList<>();

    public PointsRecordAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<PointsRecordBean.DataBean> data) {
        // Appends and never replaces, so the caller must call clearData before reloading from the
        // first page.
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PointsRecordBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated; a recycled row has all three texts set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_points_record, parent, false);
        }
        PointsRecordBean.DataBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_points_record_title_tv)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_points_record_time_tv)).setText(bean.getCreateTime());
        ((TextView) convertView.findViewById(R.id.item_points_record_points_tv))
                .setText((bean.getCashMoney() > 0 ? "+" : "") + bean.getCashMoney());
        return convertView;
    }
}
