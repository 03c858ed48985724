package com.dorrobex.a.h.a.listview;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrobex.core.RenderContext;
import com.dorrobex.core.widget.component.view.PositionAware;
import com.dorrobex.support.widget.recycler.RecyclingView;
import com.deepe.common.util.Strings;

/**
 * A cell template. The list shows duplicates of it, each bound to one item.
 */
public class CellView extends FrameLayout implements PositionAware {

    private final RenderContext context;
    private int type;
    private float itemSize;
    private int position;

    public CellView(RenderContext context) {
        super(context);
        this.context = context;
        // A cell with no setType keeps the adapter's default cell type, so items without a
        // template name still match it.
        type = ListAdapter.cellType;
        // -1 means no data index; recycling sets it back to -1 as well.
        position = -1;
        setLayoutParams(new RecyclingView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The item is kept as the view's tag.
     */
    public void bind(int position, Object item) {
        setPosition(position);
        setTag(item);
    }

    /**
     * Copies type, item size, width and height only. Children and tag are not copied, and position
     * starts at -1.
     */
    public CellView duplicate() {
        CellView cell = new CellView(context);
        cell.type = type;
        cell.itemSize = itemSize;
        // New params object, so resizing one duplicate leaves the template and the other
        // duplicates alone.
        cell.setLayoutParams(new RecyclingView.LayoutParams(getLayoutParams().width, getLayoutParams().height));
        return cell;
    }

    public void setType(String name) {
        type = Strings.hash(name);
    }

    public boolean supportsType(int type) {
        return this.type == type;
    }

    /**
     * A fixed size along the list, or ListViewComponent.getUnspecifiedValue() for none.
     */
    public void setItemSize(float size) {
        itemSize = size;
    }
}
