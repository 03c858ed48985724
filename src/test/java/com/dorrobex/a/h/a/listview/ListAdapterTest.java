/*
 * Tests ListAdapter through the ListFixture list: how templates and cell types are chosen, the
 * reserved header and footer view types, and how insert, delete, update and refresh treat indices.
 * Each test defines templates or cell templates, inserts Options items, idles, and reads the rows
 * sorted by top. Bad indices are checked through the console messages they log.
 */
package com.dorrobex.a.h.a.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.android.internal.widget.RecyclerView;
import com.dorrobex.core.Options;
import com.dorrobex.core.runtime.TemplateBinder;
import com.dorrobex.core.widget.component.view.PositionAware;
import com.deepe.common.util.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest extends ListFixture {

    /**
     * A template instance: shows its text and keeps the data index it was told.
     */
    static class Row extends TextView implements PositionAware {

        /**
         * Holds the last data index it was given; it reads -1 after the row is recycled.
         */
        int position;

        Row(Context context) {
            super(context);
        }

        @Override
        public void setPosition(int position) {
            this.position = position;
        }
    }

    @Test
    public void templateKeyPicksEachItemsNamedTemplate() {
        // Each define gives a factory for new Rows and a binder that sets the Row's text from the
        // item.
        TemplateBinder binder = context.getViewManager().getTemplateBinder(list);
        binder.define("a", () -> new Row(context), (row, item) -> ((Row) row).setText(((Options) item).optString("title")));
        binder.define("b", () -> new Row(context), (row, item) -> ((Row) row).setText("b " + ((Options) item).optString("title")));
        // The "type" field picks the template. Item "z" names "none", for which no template
        // exists.
        list.setTemplateKey("type");
        list.addView(tagged(new HeaderView(context), "H"));
        List<Object> items = items("x", "y", "z");
        ((Options) items.get(0)).put("type", "a").put("itemHeight", 30);
        ((Options) items.get(1)).put("type", "b");
        ((Options) items.get(2)).put("type", "none");
        // Integer.MIN_VALUE appends, so the rows are header, x, y, z.
        adapter().insertItems(Integer.MIN_VALUE, items);
        idle();
        // "none" matches no template, so z gets a CellView that carries no item tag, which
        // titles() shows as "-".
        assertEquals(Arrays.asList("H", "x", "b y", "-"), titles());
        assertEquals(30, rows().get(1).getHeight());
        Row row = (Row) rows().get(2);
        // Item y sits at adapter position 2 behind the header, yet the Row is told its data index,
        // 1.
        assertEquals(1, row.position);
        assertTrue(rows().get(3) instanceof CellView);
        // Deleting y recycles its row, and ListViewHolder.recycle sets the position back to -1.
        adapter().removeItems(Arrays.asList(1));
        idle();
        assertEquals(-1, row.position);
        // a recycled row goes back to its template's height when the item gives none
        List<Object> plain = items("x");
        ((Options) plain.get(0)).put("type", "a");
        adapter().setItems(plain);
        idle();
        // -2 is WRAP_CONTENT. A Row is made without layout params, so its holder records
        // WRAP_CONTENT as the template height, and the row falls back to it once the item has no
        // itemHeight.
        assertEquals(-2, rows().get(1).getLayoutParams().height);
    }

    @Test
    public void cellTypeFollowsTheTemplateKey() {
        // The first cell keeps the default cellType; the second is given the hashed type "tall".
        cell(40);
        CellView tall = cell(60);
        tall.setType("tall");
        list.setTemplateKey("type");
        List<Object> items = items("a", "b");
        ((Options) items.get(0)).put("type", "tall");
        adapter().insertItems(Integer.MIN_VALUE, items);
        idle();
        // Item 0 names "tall" and gets the 60 px cell; item 1 has no type and gets the 40 px
        // default.
        assertEquals(60, rows().get(0).getHeight());
        assertEquals(40, rows().get(1).getHeight());
        assertEquals(Strings.hash("tall"), adapter().getItemViewType(0));
        // Without a template key, every item reports the default cellType.
        list.setTemplateKey(null);
        assertEquals(ListAdapter.cellType, adapter().getItemViewType(0));
    }

    @Test
    public void headersAndFootersGetFixedTypesThatDecodeToTheirPositions() {
        cell(40);
        list.addView(new HeaderView(context));
        list.addView(new FooterView(context));
        adapter().insertItems(Integer.MIN_VALUE, items("a"));
        assertEquals(0, FixedViewTypes.toPosition(adapter().getItemViewType(0)));
        assertEquals(2, FixedViewTypes.toPosition(adapter().getItemViewType(2)));
        assertFalse(FixedViewTypes.isFixed(adapter().getItemViewType(1)));
    }

    @Test
    public void insertAdoptsTheListAppendsAndScrollsPastABlockInsertedAtAnIndex() {
        cell(40);
        list.addView(tagged(new HeaderView(context), "H"));
        List<Object> items = items("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11");
        adapter().insertItems(Integer.MIN_VALUE, items);
        List<String> inserted = new ArrayList<String>();
        ((RecyclerView) recycler()).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int from, int count) {
                inserted.add(from + "+" + count);
            }
        });
        // This appends to the list the adapter adopted. Twelve items plus the header put "12" at
        // adapter position 13, and setItems with that same list inserts nothing more. Hence "13+1"
        // and a caller list of 13 items.
        adapter().insertItems(Integer.MIN_VALUE, items("12"));
        adapter().setItems(items);
        idle();
        assertEquals(Arrays.asList("13+1"), inserted);
        assertEquals(13, items.size());
        assertEquals("H", titles().get(0));
        // After inserting at data index 1, adapter positions are H 0, "0" 1, x 2, y 3 and "1" 4.
        // The list scrolls so y sits at the top and "1" sits one 40 px row below it.
        adapter().insertItems(1, items("x", "y"));
        idle();
        // the row after the block sits one row's height below the top
        assertEquals(40, list.findCellView(4).getTop());
        assertEquals(Arrays.asList("y", "1"), titles().subList(0, 2));
    }

    @Test
    public void deletesOneIndexSeveralIndicesAndARange() {
        cell(40);
        list.addView(tagged(new HeaderView(context), "H"));
        List<Object> items = items("a", "b", "c", "d", "e", "f", "g");
        // The same object now sits at index 2, so deleting by index must not delete it by
        // equality.
        items.add(2, items.get(0));
        adapter().insertItems(Integer.MIN_VALUE, items);
        idle();
        // removing several indices keeps an equal copy at an index that was not chosen
        adapter().removeItems(Arrays.asList(0, 1));
        adapter().removeItems(Arrays.asList(0));
        // the count is clamped to the data, and no count removes one item
        adapter().removeRange(2, 9);
        adapter().removeRange(0, 0);
        adapter().removeItems(Arrays.asList(99));
        adapter().removeRange(-1, 1);
        idle();
        assertEquals(Arrays.asList("H", "d"), titles());
        assertEquals(Arrays.asList("list-view.delete() aborted, invalid index 99, size is 1",
                "list-view.delete() aborted, invalid index -1, size is 1"), console());
    }

    @Test
    public void updatesAnItemAndRefreshesARange() {
        cell(40);
        list.addView(tagged(new HeaderView(context), "H"));
        list.addView(tagged(new FooterView(context), "F"));
        List<Object> items = items("a", "b", "c");
        adapter().insertItems(Integer.MIN_VALUE, items);
        idle();
        adapter().updateItem(1, items("B").get(0));
        items.set(2, items("C").get(0));
        adapter().refreshRange(2, 5);
        adapter().updateItem(3, items("D").get(0));
        adapter().refreshRange(-1, 1);
        idle();
        assertEquals(Arrays.asList("H", "a", "B", "C", "F"), titles());
        assertEquals(Arrays.asList("list-view.update() aborted, invalid index 3, size is 3",
                "list-view.refresh() aborted, invalid index -1, size is 3"), console());
    }
}
