/*
 * A scroll container that hosts a ListRecyclerView with a ListLayoutManager and a
 * TypedListAdapter, all built in init during construction. addView sorts children: cell templates
 * go into cellViews, header and footer views into the adapter, refresh indicators become the
 * refresh header or footer, and anything else is added normally. The adapter calls back here for
 * cell templates, the template key, the default height and scrolling after inserts, while scroll
 * and refresh events go out to the listeners set here. Scroll methods take adapter positions, so
 * scrollToItem adds the header count first.
 */
package com.dorrobex.a.h.a.listview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.api.view.ListViewInterface;
import com.dorrobex.core.RenderContext;
import com.dorrobex.core.unit.Dimensions;
import com.dorrobex.core.widget.component.refresh.RefreshStateListener;
import com.dorrobex.core.widget.component.scroll.RefreshHeader;
import com.dorrobex.core.widget.component.scroll.RefreshIndicator;
import com.dorrobex.core.widget.component.scroll.ScrollContainer;
import com.dorrobex.core.widget.component.scroll.ScrollFrame;
import com.dorrobex.support.widget.recycler.LinearListManager;
import com.dorrobex.support.widget.recycler.RecyclingView;

import java.util.ArrayList;
import java.util.List;

public class ListViewComponent extends ScrollContainer implements ListViewInterface {

    /**
     * Five units converted by Dimensions.toPx, used as the gap kept from the edge when aligning a
     * scrolled item.
     */
    final static int margin = Dimensions.toPx(5);

    /**
     * Cell templates in the order added; the first one is the fallback for any view type.
     */
    private List<CellView> cellViews;
    private ListRecyclerView recyclerView;
    private RecyclingView.LayoutManager layoutManager;
    private ListScrollListener scrollListener;
    private RefreshStateListener stateListener;
    private String templateKey;
    private boolean paused;

    public ListViewComponent(RenderContext context) {
        super(context);
        cellViews = new ArrayList<CellView>();
        paused = false;
        init(context);
    }

    private final int getVerticalScrollRange() {
        // Falls back to the view's own height when the recycler reports a range of zero or less.
        int range = recyclerView.computeVerticalScrollRange();
        return range > 0 ? range : getHeight();
    }

    private final int getHorizontalScrollRange() {
        int range = recyclerView.computeHorizontalScrollRange();
        return range > 0 ? range : getWidth();
    }

    private void addCell(CellView cell) {
        cellViews.add(cell);
    }

    private void addFooter(FooterView footer) {
        getCellAdapter().addFooter(footer);
    }

    private void addHeader(HeaderView header) {
        getCellAdapter().addHeader(header);
    }

    private void addSection(RefreshIndicator section) {
        // Any refresh indicator turns auto scroll on. Placement 0 makes it the header, which must
        // then be a RefreshHeader for the cast; any other placement makes it the footer.
        setAutoScroll(true);
        if (section.getPlacement() == 0) {
            setRefreshHeader((RefreshHeader) section);
        } else {
            setRefreshFooter(section);
        }
    }

    private CellView getCellAt(int type) {
        if (cellViews.isEmpty()) {
            return null;
        }
        // The default type, or a single template, always picks the first template; otherwise the
        // first template that supports the type wins, again falling back to the first.
        if (ListAdapter.cellType == type || 1 == cellViews.size()) {
            return cellViews.get(0);
        }
        for (CellView cell : cellViews) {
            if (cell.supportsType(type)) {
                return cell;
            }
        }
        return cellViews.get(0);
    }

    protected boolean isPaged() {
        return false;
    }

    protected int getSpanCount() {
        return 1;
    }

    public void scrollToCell(int index) {
        scrollToItem(index, Gravity.NO_GRAVITY, false);
    }

    @Override
    protected void onContentScrolled(int dx, int dy) {
        if (null == scrollListener) {
            return;
        }
        // In a horizontal list dy is reported as the first value, in a vertical one as the second.
        if (isHorizontal()) {
            scrollListener.onScroll(dy, 0);
        } else {
            scrollListener.onScroll(0, dy);
        }
    }

    public final void scrollToPosition(int position, int align, int offset, boolean smooth) {
        // NO_GRAVITY jumps straight to the position and ignores offset. For the other alignments a
        // negative offset is replaced by a computed one, and anything at or below zero becomes
        // Integer.MIN_VALUE before the scroll.
        if (align == Gravity.NO_GRAVITY) {
            smoothScrollTo(position, true);
            return;
        }
        // BOTTOM reinstalls the default layout listener and CENTER removes it; TOP leaves whatever
        // listener is set.
        switch (align) {
            case Gravity.TOP:
                if (offset < 0) {
                    offset = margin;
                }
                break;
            case Gravity.BOTTOM:
                if (offset < 0) {
                    // Example: a 100 px tall target in an 800 px list gives 800 - 100 - margin;
                    // when the target is not laid out, eight margins are used as its height.
                    View view = layoutManager.findViewByPosition(position);
                    int height = null != view ? view.getHeight() : margin * 8;
                    offset = getHeight() - height - margin;
                }
                installDefaultListener();
                break;
            case Gravity.CENTER:
                if (offset < 0) {
                    offset = getHeight() / 2;
                }
                clearLayoutListener();
                break;
        }
        if (offset <= 0) {
            offset = Integer.MIN_VALUE;
        }
        scrollToPositionWithOffset(position, offset);
    }

    public final void scrollToItem(int index, int align, boolean smooth) {
        ListAdapter adapter = getCellAdapter();
        // Data index to adapter position; the negative offset lets scrollToPosition compute one
        // for the alignment.
        int position = index + adapter.getHeaderCount();
        scrollToPosition(position, align, Integer.MIN_VALUE, smooth);
    }

    public void smoothScrollTo(int position, boolean smooth) {
        // The recycler's scrollToPosition is used whatever smooth says, so this always jumps.
        recyclerView.scrollToPosition(position);
    }

    protected void init(RenderContext context) {
        setEnabled(false);

        // The recycler is created first because the style setters, layout manager and adapter
        // below all act on it.
        recyclerView = new ListRecyclerView(getContext());
        ScrollFrame.LayoutParams layoutParams = new ScrollFrame.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        addView(recyclerView);

        int overScroll = getStyle().getOverScrollMode();
        setOverScroll(overScroll);
        int cellSpacing = getStyle().getItemSpacing();
        setCellSpacing(cellSpacing);

        setLayoutManager(new ListLayoutManager(getContext()));
        setListAdapter(new TypedListAdapter(context, this));
        installDefaultListener();
    }

    public final void setListAdapter(ListAdapter adapter) {
        getRecyclerView().setAdapter(adapter);
    }

    public void setScrollListener(ListScrollListener listener) {
        ListScrollListener old = scrollListener;
        // The old listener is detached before the new one is attached, so only one of these is on
        // the recycler; null just detaches.
        if (null != old) {
            recyclerView.removeOnScrollListener(old);
        }
        scrollListener = listener;
        if (null != listener) {
            recyclerView.addOnScrollListener(listener);
        }
    }

    public void setItemListener(ListItemListener listener) {
        getCellAdapter().setItemListener(listener);
    }

    public void setStateListener(RefreshStateListener listener) {
        stateListener = listener;
    }

    public void addItemDecoration(RecyclingView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public void setLayoutManager(RecyclingView.LayoutManager manager) {
        layoutManager = manager;
        recyclerView.setLayoutManager(manager);
    }

    public void setTemplateKey(String name) {
        templateKey = name;
    }

    public void setPaused(boolean value) {
        paused = value;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void addView(View child) {
        if (child instanceof CellView) {
            CellView cell = (CellView) child;
            addCell(cell);
        } else if (child instanceof HeaderView) {
            HeaderView header = (HeaderView) child;
            addHeader(header);
        } else if (child instanceof FooterView) {
            FooterView footer = (FooterView) child;
            addFooter(footer);
        } else if (child instanceof RefreshIndicator) {
            RefreshIndicator section = (RefreshIndicator) child;
            addSection(section);
        } else {
            super.addView(child);
        }
    }

    public float getUnspecifiedValue() {
        // Integer.MIN_VALUE as a float: no fixed size
        return Integer.MIN_VALUE;
    }

    public void setCellOffset(int offset) {
        setOffset(offset);
    }

    @Override
    protected void onContentOverScrolled(int dx, int dy) {
        if (null == scrollListener) {
            return;
        }
        if (isHorizontal()) {
            scrollListener.onScroll(dy, 0);
        } else {
            scrollListener.onScroll(0, dy);
        }
    }

    public void scrollToViewAt(int x, int y, boolean smooth) {
        // The child under the point gives the position to scroll to; no child, or position -1,
        // does nothing.
        View view = recyclerView.findChildViewUnder(x, y);
        if (null != view) {
            int position = layoutManager.getPosition(view);
            if (position != -1) {
                smoothScrollTo(position, smooth);
            }
        }
    }

    public void setNestedScroll(boolean enabled) {

    }

    public int getDefaultHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setLayoutOrientation(int orientation) {

    }

    protected void scrollToPositionWithOffset(int position, int offset) {
        // The layout manager must be a LinearListManager here, or the cast throws; the same holds
        // for both compute methods below.
        LinearListManager manager = (LinearListManager) layoutManager;
        manager.scrollToPositionWithOffset(position, offset);
    }

    public void setScrollBarVisible(boolean visible) {
        recyclerView.setVerticalScrollBarEnabled(visible);
    }

    public void setMinWidth(int minWidth) {

    }

    public void setAutoScroll(boolean enabled) {
        setAutoScrollEnabled(enabled);
    }

    @Override
    public boolean returnToTop() {
        // When the container allows it, the list goes to position 0 and the event counts as
        // handled.
        if (recyclerView != null && canReturnToTop()) {
            scrollToFirst(true);
            return true;
        }
        return false;
    }

    public final ListAdapter getCellAdapter() {
        RecyclingView.Adapter adapter = getRecyclerView().getAdapter();
        // Any adapter that is not a ListAdapter yields null.
        if (!(adapter instanceof ListAdapter)) {
            return null;
        }
        return (ListAdapter) adapter;
    }

    public void setCellSpacing(int spacing) {
        recyclerView.setItemSpacing(spacing);
    }

    public void setCellsEnabled(boolean enabled) {
        setChildrenEnabled(enabled);
    }

    public void setOverScroll(int mode) {
        recyclerView.setOverScrollMode(mode);
    }

    public void setSmoothScrollEnabled(boolean enabled) {
        setSmoothScrolling(enabled);
    }

    public final int[] getScrollOffset() {
        return computeScrollOffset();
    }

    protected CellView createCellView(int type) {
        CellView cell = getCellAt(type);
        // Each cell is a duplicate of the chosen template, not the template itself, and its item
        // size starts as the unspecified value.
        cell = null != cell ? cell.duplicate() : null;
        cell.setItemSize(getUnspecifiedValue());
        return cell;
    }

    public void scrollToLast(boolean smooth) {
        // getCellCount includes headers and footers, so this targets the last adapter position,
        // which is the last footer when one exists.
        int count = getCellCount();
        smoothScrollTo(count - 1, smooth);
    }

    public final int[] getScrollRange() {
        return computeScrollRange();
    }

    public int getContentHeight() {
        if (isHorizontal()) {
            return getHeight();
        } else {
            return getVerticalScrollRange();
        }
    }

    @Override
    public void onRefreshOffset(int offset) {

    }

    public void scrollToFirst(boolean smooth) {
        smoothScrollTo(0, smooth);
    }

    public int getContentWidth() {
        if (isHorizontal()) {
            return getHorizontalScrollRange();
        } else {
            return getWidth();
        }
    }

    protected View findCellView(int position) {
        // Returns null when the position is not currently laid out.
        return layoutManager.findViewByPosition(position);
    }

    public RecyclingView getRecyclerView() {
        if (null == recyclerView) {
            throw new IllegalArgumentException("mRecyclerView");
        }
        return recyclerView;
    }

    public RecyclingView.LayoutManager getLayoutManager() {
        if (null == layoutManager) {
            throw new IllegalArgumentException("mLayoutManager");
        }
        return layoutManager;
    }

    void clearLayoutListener() {
        recyclerView.setLayoutListener(null);
    }

    void installDefaultListener() {
        recyclerView.setLayoutListener(DefaultLayoutListener.getInstance());
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public int getCellCount() {
        // Counts every adapter position, headers and footers included.
        return recyclerView.getAdapter().getItemCount();
    }

    public ListScrollListener getScrollListener() {
        return scrollListener;
    }

    public RefreshStateListener getStateListener() {
        return stateListener;
    }

    protected boolean hasCells() {
        return (cellViews.size() > 0);
    }

    @Override
    protected boolean isAtTop() {
        // Only the vertical direction is tested, in horizontal lists too.
        return !recyclerView.canScrollVertically(-1);
    }

    @Override
    protected boolean isAtBottom() {
        return !recyclerView.canScrollVertically(1);
    }

    @Override
    public String toString() {
        return "[list-view]";
    }

    @Override
    protected void onRefreshStarted() {
        if (null != stateListener) {
            stateListener.onRefreshStarted();
        }
    }

    @Override
    protected void onRefreshFinished() {
        if (null != stateListener) {
            stateListener.onRefreshFinished();
        }
    }

    @Override
    protected void onLoadMoreStarted() {
        if (null != stateListener) {
            stateListener.onLoadMoreStarted();
        }
    }

    @Override
    protected void onLoadMoreFinished() {
        if (null != stateListener) {
            stateListener.onLoadMoreFinished();
        }
    }

    protected int[] computeScrollOffset() {
        LinearListManager manager = (LinearListManager) layoutManager;
        return new int[]{manager.getOffset()};
    }

    protected int[] computeScrollRange() {
        LinearListManager manager = (LinearListManager) layoutManager;
        return new int[]{manager.getRange()};
    }
}
