/*
 * Extends ListAdapter for lists that have no cell templates added as children: cells are then
 * built from templates found through the TemplateBinder and bound by template name. View types
 * come from hashing the item's template-key value, and each hash is stored with its name in
 * cellTypeNames so the name can be looked up at creation and bind time. When the host has cell
 * views, each overridden method defers to ListAdapter instead.
 */
package com.dorrobex.a.h.a.listview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.Options;
import com.dorrobex.core.RenderContext;
import com.dorrobex.core.widget.component.view.PositionAware;
import com.deepe.common.util.Strings;

class TypedListAdapter extends ListAdapter {

    /**
     * Maps view type to template name; starts with cellType mapped to "cell" and grows as
     * getCellType meets new type names.
     */
    private final SparseArray<String> cellTypeNames;

    public TypedListAdapter(RenderContext context, ListViewComponent host) {
        super(context, host);
        cellTypeNames = new SparseArray<String>();
        cellTypeNames.append(cellType, "cell");
    }

    private void bindTypedCell(ListViewHolder viewHolder, int viewType, int index) {
        // Options items go through Options.copy before binding, so the binder gets what that
        // returns rather than the list's own object.
        Object item = getItemCopy(index);
        String templateName = cellTypeNames.get(viewType);
        getBinder().bind(viewHolder.templateId, templateName, item, index);
        int size = getItemSize(item);
        if (size >= 0) {
            viewHolder.itemView.getLayoutParams().height = size;
        } else {
            viewHolder.itemView.getLayoutParams().height = viewHolder.templateHeight;
        }
        PositionAware cell = (PositionAware) viewHolder.itemView;
        cell.setPosition(index);
    }

    private ListViewHolder createCell(ViewGroup parent, int viewType) {
        // The template is resolved from the first data item with index -1, not from the item being
        // shown, so this needs at least one item, and every cell of one view type shares the
        // template picked for item 0.
        Object item = getItemCopy(0);
        String viewName = cellTypeNames.get(viewType);
        String templateId = getBinder().resolveTemplate(viewName, item, -1);
        if (null != templateId) {
            View view = findView(templateId);
            if (null != view) {
                // The view found under the template id becomes the holder's item view, and the id
                // is kept for bindTypedCell.
                ListViewHolder viewHolder = new ListViewHolder(view, templateId);
                attachListeners(viewHolder);
                return viewHolder;

            }
        }
        // if no templates set to empty container view
        return new ListViewHolder(new CellView(context), null);
    }

    private Object getItemCopy(int position) {
        Object item = getItem(position);
        if (item instanceof Options) {
            Options options = (Options) item;
            return Options.copy(options);
        }
        return item;
    }

    @Override
    public ListViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (hasCellViews()) {
            return super.createViewHolder(parent, viewType);
        }
        if (FixedViewTypes.isFixed(viewType)) {
            return createHeaderOrFooterView(viewType);
        }
        return createCell(parent, viewType);
    }

    @Override
    public void bindItemAt(ListViewHolder viewHolder, int position) {
        if (hasCellViews()) {
            super.bindItemAt(viewHolder, position);
            return;
        }
        int viewType = getItemViewType(position);
        if (FixedViewTypes.isFixed(viewType)) {
            return;
        }
        int index = position - getHeaderCount();
        bindTypedCell(viewHolder, viewType, index);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasCellViews()) {
            return super.getItemViewType(position);
        }
        // getViewTypeAt calls getCellType, which lands in the override below and records any new
        // type name.
        return getViewTypeAt(position);
    }

    @Override
    protected int getCellType(int position) {
        if (hasCellViews()) {
            return super.getCellType(position);
        }
        String key = getTemplateKey();
        if (Strings.isEmpty(key)) {
            return cellType;
        }
        Object item = getItem(position);
        if (item instanceof Options) {
            Options options = (Options) item;
            String typeName = options.optString(key);
            if (!Strings.isEmpty(typeName)) {
                int typeId = Strings.hash(typeName);
                // Recording the name when the type is first computed is what lets createCell and
                // bindTypedCell turn the view type back into a template name.
                cellTypeNames.append(typeId, typeName);
                return typeId;
            }
        }
        return cellType;
    }
}
