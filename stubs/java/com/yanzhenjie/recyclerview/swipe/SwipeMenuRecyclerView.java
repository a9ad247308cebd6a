/* Stand-in for the swipe list com.yanzhenjie.recyclerview.swipe 1.x (its served artifacts are built on the old support library, not androidx), written from the app's calls. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows show their right menu (from the SwipeMenuCreator) when swiped to the
 * left; a tap on a menu item goes to the SwipeMenuItemClickListener. Without a creator rows don't swipe.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator creator;
    private SwipeMenuItemClickListener listener;
    private int openPosition = NO_POSITION;
    private float downX, downY;
    private View downChild;
    private final int slop;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The open menu disappears at once when its row is rebound, with no closing animation, unlike
     * the library, where this slides the menu shut.
     */
    public void smoothCloseMenu() {
        int open = openPosition;
        openPosition = NO_POSITION;
        if (open != NO_POSITION && getAdapter() != null) {
            getAdapter().notifyItemChanged(open);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        swipe(e);
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        swipe(e);
        return super.onTouchEvent(e);
    }

    private void swipe(MotionEvent e) {
        if (creator == null) {
            return;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            downChild = findChildViewUnder(downX, downY);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && downChild != null) {
            float dx = e.getX() - downX;
            // The menu opens only when the finger lifts, without following the drag, unlike the
            // library, where the row moves with the finger; a swipe to the right here only closes
            // the open menu.
            if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                int position = getChildAdapterPosition(downChild);
                smoothCloseMenu();
                if (dx < 0 && position != NO_POSITION) {
                    openPosition = position;
                    getAdapter().notifyItemChanged(position);
                }
            }
            downChild = null;
        }
    }

    private static class MenuHolder extends ViewHolder {
        final ViewHolder inner;
        final LinearLayout menu;

        MenuHolder(LinearLayout row, ViewHolder inner, LinearLayout menu) {
            super(row);
            this.inner = inner;
            this.menu = menu;
        }
    }

    /** Puts each row beside its right menu, shown only on the open row. */
    private class MenuAdapter extends Adapter<MenuHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        MenuAdapter(Adapter<?> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    openPosition = NO_POSITION;
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }
            });
        }

        @NonNull
        @Override
        public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.addView(holder.itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout menu = new LinearLayout(parent.getContext());
            // The menu sits beside the row's content in one LinearLayout, so an open menu narrows
            // the content instead of sliding it aside as the library does.
            row.addView(menu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
            if (creator != null) {
                creator.onCreateMenu(left, right, viewType);
            }
            MenuHolder menuHolder = new MenuHolder(row, holder, menu);
            // Only the right menu gets views; items added to the left menu are never shown, unlike
            // the library, which opens a left menu on a swipe to the right.
            for (int i = 0; i < right.items.size(); i++) {
                SwipeMenuItem item = right.items.get(i);
                TextView v = new TextView(parent.getContext());
                v.setGravity(Gravity.CENTER);
                v.setBackgroundColor(item.backgroundColor);
                v.setText(item.text);
                v.setTextColor(item.textColor);
                int menuPosition = i;
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onItemClick(new SwipeMenuBridge(menuHolder.getAdapterPosition(), menuPosition));
                    }
                });
                menu.addView(v, new LinearLayout.LayoutParams(item.width, item.height));
            }
            return menuHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
            inner.onBindViewHolder(holder.inner, position);
            holder.menu.setVisibility(position == openPosition ? VISIBLE : GONE);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }
    }
}
