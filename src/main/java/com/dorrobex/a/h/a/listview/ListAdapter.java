/*
 * Adapts a list of data items, plus fixed header and footer views, to a RecyclingView for a
 * ListViewComponent. Adapter positions run headers first, then data items, then footers, so every
 * data operation turns a data index into an adapter position by adding the header count before it
 * notifies. Cells are built from the host's cell templates by view type, sized from the item's
 * itemHeight or itemWidth option or from the template height, and wired to the item listener.
 * Update, refresh and delete check indices against the data list and report bad ones to the
 * console.
 */
package com.dorrobex.a.h.a.listview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.Options;
import com.dorrobex.core.RenderContext;
import com.dorrobex.core.runtime.LogMessage;
import com.dorrobex.core.runtime.TemplateBinder;
import com.dorrobex.core.style.node.NodeLookup;
import com.dorrobex.core.unit.Dimensions;
import com.dorrobex.support.layout.LayoutNode;
import com.dorrobex.support.widget.recycler.RecyclingView;
import com.deepe.common.util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ListAdapter extends RecyclingView.Adapter {

    /**
     * Default view type, used for every cell when no template key is set or an item gives no type
     * name.
     */
    final static int cellType = Strings.hash("cell");
    protected final RenderContext context;
    private final ListViewComponent host;
    private final List<FixedView> footers;
    private final List<FixedView> headers;
    /**
     * Backing data list; null until setItems or insertItems supplies one, and getDataCount treats
     * null as empty. A list handed in while none is held is kept by reference and later changed in
     * place.
     */
    private List items;
    /**
     * Fetched from the view manager on the first getBinder call and reused afterwards.
     */
    private TemplateBinder binder;
    private ListItemListener itemListener;

    public ListAdapter(RenderContext context, ListViewComponent component) {
        this.host = component;
        this.context = context;
        this.headers = new ArrayList<FixedView>();
        this.footers = new ArrayList<FixedView>();
    }

    private void reportInvalidIndex(String action, int index) {
        context.getConsole().report(LogMessage.error("list-view." + action + " aborted, invalid index " + index + ", size is " + getDataCount()));
    }

    /**
     * position here is a data index; bindItemAt has already removed the header count.
     */
    private void bindCell(ListViewHolder holder, int position) {
        Object item = getItem(position);
        CellView cell = (CellView) holder.itemView;
        cell.bind(position, item);
        int size = getItemSize(item);
        // A negative size means the item gave no itemWidth/itemHeight, so the template's own
        // height comes back, also on a cell recycled from an item that gave one.
        if (size >= 0) {
            cell.getLayoutParams().height = size;
        } else {
            cell.getLayoutParams().height = holder.templateHeight;
        }
    }

    private void removeIndices(List<Integer> indices) {
        // The indices are collected first and removed after, from the highest down, because
        // deleting by index inside the loop would shift the later indices. Equal items at other
        // indices stay.
        Set<Integer> removed = new TreeSet<Integer>(Collections.reverseOrder());
        // Null entries are skipped and out-of-range ones reported; the set keeps each index once,
        // so a repeated index removes only one item.
        for (Integer i : indices) {
            if (null == i) {
                continue;
            }
            int index = i;
            if (isValidIndex(index)) {
                removed.add(index);
            } else {
                reportInvalidIndex("delete()", index);
            }
        }
        for (int index : removed) {
            items.remove(index);
        }
    }

    /**
     * Cells are never focusable and always match the parent's width; their height comes from
     * measureHeight with the host default allowed. When the host has no cell view for the type, an
     * empty CellView is returned instead, with no listeners and no layout params set.
     */
    private ListViewHolder createCell(ViewGroup parent, int viewType) {
        CellView view = host.createCellView(viewType);
        if (view != null) {
            view.setFocusable(false);
            int height = measureHeight(view, true);
            ViewGroup.LayoutParams params = new RecyclingView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(params);
            ListViewHolder viewHolder = new ListViewHolder(view, null);
            attachListeners(viewHolder);
            return viewHolder;
        } else {
            return new ListViewHolder(new CellView(context), null);
        }
    }

    private boolean isHorizontal() {
        return host.isHorizontal();
    }

    private boolean removeItem(int index) {
        if (isValidIndex(index)) {
            items.remove(index);
            return true;
        } else {
            reportInvalidIndex("delete()", index);
            return false;
        }
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < getDataCount();
    }

    @Override
    public int getItemCount() {
        // The sum is the full count the RecyclingView sees, across headers, data and footers.
        return getDataCount() + getFooterCount() + getHeaderCount();
    }

    protected int measureHeight(View view, boolean allowOverflow) {
        LayoutNode layout = NodeLookup.findNode(view);
        // Any negative height means the size is not fixed. Cells (allowOverflow true) first try
        // the host default before falling back to wrap.
        int layoutHeight = null != layout ? layout.getLayoutHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Example: a cell template whose layout height is WRAP_CONTENT, on a host whose
        // getDefaultHeight is also WRAP_CONTENT, ends as WRAP_CONTENT; a header with a layout
        // height of 120 keeps 120.
        if (layoutHeight < 0 && allowOverflow) {
            layoutHeight = host.getDefaultHeight();
        }
        if (layoutHeight < 0) {
            layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return layoutHeight;
    }

    protected int getItemSize(Object object) {
        if (object instanceof Options) {
            String key = isHorizontal() ? "itemWidth" : "itemHeight";
            Options options = (Options) object;
            // Example: in a vertical list an item with itemHeight 44 returns 44 passed through
            // Dimensions.toPx; an item without the key gets null here and falls through.
            Float value = options.optFloat(key);
            if (null != value) {
                return Dimensions.toPx(value);
            }
        }
        // Returns WRAP_CONTENT (-2). Callers treat any negative value as "the template's own
        // height".
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public long getItemId(int index) {
        // Ids are just adapter positions, so an item's id changes whenever items are inserted or
        // removed before it.
        return index;
    }

    protected View findView(String viewName) {
        return context.getViewManager().findView(viewName, View.class);
    }

    public ListViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (FixedViewTypes.isFixed(viewType)) {
            return createHeaderOrFooterView(viewType);
        } else {
            return createCell(parent, viewType);
        }
    }

    /**
     * Deletes count items starting at data index fromIndex; a count of zero or less deletes one
     * item at fromIndex.
     */
    public void removeRange(int fromIndex, int count) {
        if (!isValidIndex(fromIndex)) {
            reportInvalidIndex("delete()", fromIndex);
            return;
        }

        int toIndex;
        if (count > 0) {
            int dataCount = getDataCount();
            List<Integer> indices = new ArrayList<Integer>();
            // The end is clamped to the data size. Example: with 10 items, removeRange(8, 5) gives
            // toIndex 10 and removes indices 8 and 9.
            if (fromIndex + count < dataCount) {
                toIndex = fromIndex + count;
            } else {
                toIndex = dataCount;
            }
            for (int i = fromIndex; i < toIndex; ++i) {
                indices.add(i);
            }
            removeIndices(indices);
        } else {
            if (!removeItem(fromIndex)) {
                return;
            }
            count = 1;
        }

        // Turned into an adapter position only after removal, because the removal itself works on
        // data indices.
        fromIndex += getHeaderCount();
        notifyItemRangeRemoved(fromIndex, count);
        notifyDataSetChanged();
    }

    public void updateItem(int index, Object value) {
        if (isValidIndex(index)) {
            items.set(index, value);
            // The header count is added because the notification takes an adapter position.
            notifyItemChanged(index + getHeaderCount());
        } else {
            reportInvalidIndex("update()", index);
        }
    }

    public void insertItems(int position, List values) {
        if (null == values || 0 == values.size()) {
            return;
        }

        int changeCount = values.size();
        int refreshFrom = Integer.MIN_VALUE;
        int scrollFrom = Integer.MIN_VALUE;
        int gravity = Gravity.NO_GRAVITY;
        int hint = Integer.MIN_VALUE;

        // With no list held, the given list becomes the data and the whole set is refreshed;
        // scrollFrom stays unset, so no scroll follows.
        if (null == items) {
            items = values;
            hint = Integer.MIN_VALUE;
        } else {
            int headerCount = getHeaderCount();
            // Integer.MIN_VALUE as position means append at the end; any other value must be a
            // valid insert index for addAll.
            if (position > Integer.MIN_VALUE) {
                items.addAll(position, values);
                // Example: with 2 headers, inserting 3 values at index 4 gives refreshFrom 6 and
                // scrollFrom 9, and hint is the height of the view at adapter position 5 if it is
                // laid out.
                refreshFrom = headerCount + position;
                scrollFrom = refreshFrom + changeCount;
                gravity = Gravity.TOP;
                View previous = host.findCellView(refreshFrom - 1);
                if (null != previous) {
                    hint = previous.getHeight();
                } else {
                    hint = Integer.MIN_VALUE;
                }
            } else {
                items.addAll(values);
                // getDataCount already includes the new values after addAll, so subtracting
                // changeCount finds the first new one. Example: 1 header, 5 items plus 2 new gives
                // 1 + 7 - 2 = 6.
                refreshFrom = headerCount + getDataCount() - changeCount;
                gravity = Gravity.BOTTOM;
            }
        }

        if (refreshFrom != Integer.MIN_VALUE) {
            notifyItemRangeInserted(refreshFrom, changeCount);
            if (host.isPaged()) {
                notifyItemRangeChanged(refreshFrom, changeCount);
            }
            if (gravity == Gravity.TOP) {
                notifyDataSetChanged();
            }
        } else {
            notifyDataSetChanged();
        }

        // Only inserts at a given index scroll, with TOP alignment to the first item after the
        // inserted block; appends leave scrollFrom unset, and paged hosts never scroll here.
        if (scrollFrom != Integer.MIN_VALUE && !host.isPaged()) {
            host.scrollToPosition(scrollFrom, gravity, hint, true);
        }
    }

    public void addFooter(FooterView footer) {
        footer.setFocusable(false);
        // Footers are measured without the host default, so a height that is not fixed ends as
        // WRAP_CONTENT; each new footer goes after the existing ones.
        int height = measureHeight(footer, false);
        ViewGroup.LayoutParams params = new RecyclingView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        footer.setLayoutParams(params);

        footers.add(new FixedView(footer));
    }

    public void addHeader(HeaderView header) {
        header.setFocusable(false);
        // Measured the same way as footers; each new header goes after the existing ones and
        // shifts every data position by one.
        int height = measureHeight(header, false);
        ViewGroup.LayoutParams params = new RecyclingView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        header.setLayoutParams(params);

        headers.add(new FixedView(header));
    }

    public void setItemListener(ListItemListener listener) {
        itemListener = listener;
    }

    public void onViewRecycled(ListViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        if (null != viewHolder) {
            // The base class runs first; the holder's own recycle step only runs when needsRecycle
            // reports it.
            if (viewHolder.needsRecycle()) {
                viewHolder.recycle();
            }
        }
    }

    public void bindItemAt(ListViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (FixedViewTypes.isFixed(viewType)) {
            return;
        }
        // Header and footer positions return above and are never rebound; only data positions
        // reach bindCell.
        int index = position - getHeaderCount();
        bindCell(viewHolder, index);
    }

    @Override
    public void onViewRecycled(RecyclingView.ViewHolder viewHolder) {
        onViewRecycled((ListViewHolder) viewHolder);
    }

    @Override
    public void onBindViewHolder(RecyclingView.ViewHolder viewHolder, int position) {
        bindItemAt((ListViewHolder) viewHolder, position);
    }

    public void setItems(List values) {
        // The list already held is kept as it is, since clearing it would also empty values.
        if (items != null && items != values) {
            // A different list has its contents copied into the held one, so later changes to
            // values do not reach the adapter; passing the held list itself, or having none,
            // stores values by reference.
            items.clear();
            items.addAll(values);
        } else {
            items = values;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeAt(position);
    }

    @Override
    public RecyclingView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    public void refreshRange(int fromIndex, int count) {
        // Example: with 10 items, refreshRange(8, 5) notifies 2 items starting at adapter position
        // 8 plus the header count.
        if (isValidIndex(fromIndex)) {
            // The count is clamped to the data, so the notice never reaches the footers.
            notifyItemRangeChanged(fromIndex + getHeaderCount(), Math.min(count, getDataCount() - fromIndex));
        } else {
            reportInvalidIndex("refresh()", fromIndex);
        }
    }

    /**
     * The listener is captured once, when the holder is created, so a later setItemListener does
     * not reach cells built before it. A view that already has a click listener or is already
     * long-clickable keeps its own handling.
     */
    protected void attachListeners(final ListViewHolder cell) {
        final View view = cell.itemView;
        final ListItemListener listener = itemListener;
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        // Read at click time, so the index is the current adapter position,
                        // headers included, not the data index.
                        int index = cell.getAdapterPosition();
                        listener.onItemClick(view, null, index);
                    }
                }
            });
        }
        if (!view.isLongClickable()) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != listener) {
                        int index = cell.getAdapterPosition();
                        listener.onItemLongClick(view, index);
                    }
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        }
    }

    public void removeItems(List<Integer> indices) {
        if (indices == null || indices.isEmpty()) {
            return;
        }
        // Several indices go through removeIndices and a full refresh; a single index also gets a
        // remove notice at its adapter position, and a single null entry does nothing.
        if (indices.size() > 1) {
            removeIndices(indices);
            notifyDataSetChanged();
        } else {
            Integer i = indices.get(0);
            if (null != i) {
                int index = i;
                if (!removeItem(index)) {
                    return;
                }
                index += getHeaderCount();
                notifyItemRemoved(index);
                notifyDataSetChanged();
            }
        }
    }

    protected boolean hasCellViews() {
        return host.hasCells();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    protected int getViewTypeAt(int position) {
        // headers and footers get reserved view types
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return FixedViewTypes.fromPosition(position);
        }
        int index = position - getHeaderCount();
        // Only positions between headers and footers reach getCellType, as data indices.
        return getCellType(index);
    }

    public int getDataCount() {
        return (null != items ? items.size() : 0);
    }

    protected int getCellType(int position) {
        String key = host.getTemplateKey();
        // With a template key set, an Options item's string under that key picks the type by its
        // hash; an empty or missing value, or an item that is not Options, falls back to cellType.
        if (Strings.isEmpty(key)) {
            return cellType;
        }
        Object item = getItem(position);
        if (item instanceof Options) {
            Options options = (Options) item;
            String typeName = options.optString(key);
            if (!Strings.isEmpty(typeName)) {
                return Strings.hash(typeName);
            }
        }
        return cellType;
    }

    public int getFooterCount() {
        return footers.size();
    }

    protected boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    protected TemplateBinder getBinder() {
        if (null == binder) {
            binder = context.getViewManager().getTemplateBinder(host);
        }
        return binder;
    }

    protected boolean isFooterPosition(int position) {
        // Any position past the last data item counts as a footer, so positions beyond
        // getItemCount also land here.
        return position >= getHeaderCount() + getDataCount();
    }

    protected ListViewHolder createHeaderOrFooterView(int type) {
        // The adapter position is read back from the fixed type, and the stored header or footer
        // view itself is wrapped in a new holder each time.
        int position = FixedViewTypes.toPosition(type);
        if (isHeaderPosition(position)) {
            return new ListViewHolder(headers.get(position).view, null);
        } else {
            // Example: with 1 header and 4 items, adapter position 6 maps to footer index 1.
            int index = position - (getHeaderCount() + getDataCount());
            return new ListViewHolder(footers.get(index).view, null);
        }
    }

    protected String getTemplateKey() {
        return host.getTemplateKey();
    }

    protected Object getItem(int position) {
        // Takes a data index and needs items to be non-null.
        return items.get(position);
    }
}
