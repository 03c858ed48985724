// Stand-in for the engine's support library class RecyclingView: hands on to the framework's
// own RecyclerView, which it holds as its one child.
package com.dorrobex.support.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.internal.widget.DefaultItemAnimator;
import com.android.internal.widget.RecyclerView;

public class RecyclingView extends FrameLayout {

    /**
     * Null while View's constructor runs, which already calls some of the forwarding setters.
     */
    private final RecyclerView recycler;
    private Adapter adapter;
    private int itemSpacing;

    public RecyclingView(Context context) {
        super(context);
        recycler = new RecyclerView(context);
        addView(recycler, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // the gap goes before every item but the first
                if (parent.getChildAdapterPosition(view) > 0) {
                    if (parent.getLayoutManager().canScrollHorizontally()) {
                        outRect.left = itemSpacing;
                    } else {
                        outRect.top = itemSpacing;
                    }
                }
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        recycler.setAdapter(adapter.framework);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager manager) {
        manager.recycler = recycler;
        recycler.setLayoutManager(manager.framework);
    }

    public void setLayoutListener(LayoutListener listener) {
        recycler.setItemAnimator(listener);
    }

    public void addItemDecoration(ItemDecoration decor) {
        recycler.addItemDecoration(decor);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        recycler.addOnScrollListener(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        recycler.removeOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recycler.scrollToPosition(position);
    }

    public View findChildViewUnder(float x, float y) {
        return recycler.findChildViewUnder(x, y);
    }

    public void setItemSpacing(int spacing) {
        itemSpacing = spacing;
        recycler.invalidateItemDecorations();
    }

    @Override
    public int computeVerticalScrollRange() {
        return recycler.computeVerticalScrollRange();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return recycler.computeHorizontalScrollRange();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return recycler.canScrollVertically(direction);
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        if (null != recycler) {
            recycler.setOverScrollMode(mode);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (null != recycler) {
            recycler.setVerticalScrollBarEnabled(enabled);
        }
    }

    /**
     * The framework's Adapter has createViewHolder final, so this one is not a subclass: it owns a
     * framework adapter that forwards to it.
     */
    public abstract static class Adapter {

        final RecyclerView.Adapter<ViewHolder> framework = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return Adapter.this.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                Adapter.this.onBindViewHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                return Adapter.this.getItemCount();
            }

            @Override
            public int getItemViewType(int position) {
                return Adapter.this.getItemViewType(position);
            }

            @Override
            public long getItemId(int position) {
                return Adapter.this.getItemId(position);
            }

            @Override
            public void onViewRecycled(ViewHolder holder) {
                Adapter.this.onViewRecycled(holder);
            }
        };

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public abstract int getItemViewType(int position);

        public abstract long getItemId(int position);

        public void onViewRecycled(ViewHolder holder) {
        }

        public final void notifyDataSetChanged() {
            framework.notifyDataSetChanged();
        }

        public final void notifyItemChanged(int position) {
            framework.notifyItemChanged(position);
        }

        public final void notifyItemRangeChanged(int position, int count) {
            framework.notifyItemRangeChanged(position, count);
        }

        public final void notifyItemRangeInserted(int position, int count) {
            framework.notifyItemRangeInserted(position, count);
        }

        public final void notifyItemRemoved(int position) {
            framework.notifyItemRemoved(position);
        }

        public final void notifyItemRangeRemoved(int position, int count) {
            framework.notifyItemRangeRemoved(position, count);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public abstract static class ItemDecoration extends RecyclerView.ItemDecoration {
    }

    public abstract static class OnScrollListener extends RecyclerView.OnScrollListener {
    }

    /**
     * Animates the rows after a layout.
     */
    public abstract static class LayoutListener extends DefaultItemAnimator {
    }

    /**
     * Wraps a framework layout manager.
     */
    public static class LayoutManager {

        final RecyclerView.LayoutManager framework;
        RecyclerView recycler;

        public LayoutManager(RecyclerView.LayoutManager framework) {
            this.framework = framework;
        }

        public View findViewByPosition(int position) {
            return framework.findViewByPosition(position);
        }

        public int getPosition(View view) {
            return framework.getPosition(view);
        }
    }
}
