/*
 * Builds the load-more footer in code: a FrameLayout stacking a spinner and three text cells for
 * complete, end and fail, each with a small fixed id. The four getters hand each state's view to
 * the adapter library's base class by looking that id up in the holder.
 */
package com.brirolor.smartberry.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The load-more cell at the end of a horizontal list: a spinner while loading, a dash at the end. */
public class LoadMoreHorizontalView extends BaseLoadMoreView {

    /**
     * These ids only need to be distinct inside this root, since holder.getView finds the children
     * by them.
     */
    private static final int LOADING = 1;
    private static final int COMPLETE = 2;
    private static final int END = 3;
    private static final int FAIL = 4;

    @Override
    public View getRootView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        // Wrap-content width with full height suits a horizontal list, where the footer sits after
        // the last item as a column.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar loading = new ProgressBar(parent.getContext());
        loading.setId(LOADING);
        root.addView(loading, new FrameLayout.LayoutParams(80, 80, Gravity.CENTER));
        // The complete cell holds empty text, so a finished page leaves a blank 80-pixel slot.
        root.addView(text(root, COMPLETE, ""));
        root.addView(text(root, END, "—"));
        root.addView(text(root, FAIL, "!"));
        return root;
    }

    private static TextView text(ViewGroup root, int id, String s) {
        TextView tv = new TextView(root.getContext());
        tv.setId(id);
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new FrameLayout.LayoutParams(80, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return tv;
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(LOADING);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(COMPLETE);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(END);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(FAIL);
    }
}
