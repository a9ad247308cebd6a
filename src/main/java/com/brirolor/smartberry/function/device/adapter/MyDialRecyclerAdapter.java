/*
 * BaseQuickAdapter calls convert for each bound position, and convert fills the row and attaches
 * its tap handler. updateData replaces the rows all at once. LoadMoreModule adds the library's
 * load-more support to this adapter. The listener is read at tap time, so it can be set before or
 * after the data arrives.
 */
package com.brirolor.smartberry.function.device.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.network.bean.MyDialListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The user's dials in a row: picture and title; a tap hands the dial to the listener. */
public class MyDialRecyclerAdapter extends BaseQuickAdapter<MyDialListBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    public interface OnClickListener {
        void onItemClick(View view, MyDialListBean.DataBean dataBean);

        void onDeleteClick(View view, MyDialListBean.DataBean dataBean);
    }

    /**
     * This stays null until setOnClickListener is called, and row taps are ignored until then.
     */
    private OnClickListener listener;

    public MyDialRecyclerAdapter(int layoutResId, List<MyDialListBean.DataBean> data) {
        super(layoutResId, data);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void updateData(List<MyDialListBean.DataBean> data) {
        // setList replaces the current rows with data instead of appending to them.
        setList(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyDialListBean.DataBean item) {
        holder.setText(R.id.item_my_dial_title_tv, item.getTitle());
        // Glide ties the load to the adapter's context. Loading into a recycled ImageView replaces
        // that view's earlier request, so a reused row does not keep the previous dial's picture.
        Glide.with(getContext()).load(item.getThumb()).into((android.widget.ImageView) holder.getView(R.id.item_my_dial_img));
        // The handler is set again on each bind, so the lambda captures the item this row shows
        // now, not the one it showed before it was recycled.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, item);
            }
        });
    }
}
