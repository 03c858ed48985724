/*
 * Tests ListViewComponent as the container around its recycler: cells shown as duplicates of
 * templates, headers and footers, click forwarding, scrolling by item, point and end, scroll
 * deltas, refresh and load-more states, and settings passed on to rows. Listener events are
 * collected in the shared heard list, in the order they arrive. thirtyRows builds a 40 px cell, a
 * 20 px header and thirty items, which gives a list taller than the window.
 */
package com.dorrobex.a.h.a.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.widget.RecyclerView;
import com.dorrobex.core.Options;
import com.dorrobex.core.widget.component.refresh.RefreshStateListener;
import com.dorrobex.core.widget.component.scroll.RefreshHeader;
import com.dorrobex.core.widget.component.scroll.RefreshIndicator;
import com.dorrobex.support.widget.recycler.RecyclingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListViewComponentTest extends ListFixture {

    private final List<String> heard = new ArrayList<String>();

    /**
     * The content is 20 + 30 × 40 = 1220 px, and adapter position n shows data index n - 1.
     */
    private void thirtyRows() {
        cell(40);
        HeaderView header = new HeaderView(context);
        header.setLayoutParams(new ViewGroup.LayoutParams(-1, 20));
        list.addView(header);
        String[] titles = new String[30];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = "" + i;
        }
        adapter().insertItems(Integer.MIN_VALUE, items(titles));
        idle();
    }

    @Test
    public void cellTemplateShowsADuplicatePerItem() {
        // The template itself is never shown; each item gets a duplicate. Item b has its own
        // height of 25.
        CellView template = cell(40);
        List<Object> items = items("a", "b");
        ((Options) items.get(1)).put("itemHeight", 25);
        adapter().insertItems(Integer.MIN_VALUE, items);
        idle();
        assertEquals(Arrays.asList("a", "b"), titles());
        assertTrue(rows().get(0) instanceof CellView);
        assertNotSame(template, rows().get(0));
        assertEquals(40, rows().get(0).getHeight());
        assertEquals(25, rows().get(1).getHeight());
        // rebound to items without a height, the rows go back to the template's
        adapter().setItems(items("c", "d"));
        idle();
        assertEquals(40, rows().get(0).getHeight());
        assertEquals(40, rows().get(1).getHeight());
    }

    @Test
    public void headersAndFootersFrameTheItems() {
        cell(40);
        list.addView(tagged(new HeaderView(context), "H"));
        list.addView(tagged(new FooterView(context), "F"));
        adapter().insertItems(Integer.MIN_VALUE, items("a", "b"));
        idle();
        assertEquals(Arrays.asList("H", "a", "b", "F"), titles());
        // The cell count includes the header and footer: 2 items + 2 = 4.
        assertEquals(4, list.getCellCount());
    }

    @Test
    public void clicksReachTheItemListenerWithTheAdapterPosition() {
        list.setItemListener(new ListItemListener() {
            @Override
            public void onItemClick(View view, View child, int position) {
                heard.add("click " + position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                heard.add("long " + position);
            }
        });
        thirtyRows();
        // Sorted by top, row 2 is data item "1" at adapter position 2, and row 1 is item "0" at
        // position 1.
        rows().get(2).performClick();
        rows().get(1).performLongClick();
        assertEquals(Arrays.asList("click 2", "long 1"), heard);
    }

    @Test
    public void scrollsToAnItemByAlignment() {
        thirtyRows();
        int height = list.getHeight();
        // The data index is 10, which is adapter position 11 because of the header. With TOP, the
        // row's top lands on the margin.
        list.scrollToItem(10, Gravity.TOP, false);
        idle();
        assertEquals(ListViewComponent.margin, list.findCellView(11).getTop());
        list.scrollToItem(10, Gravity.BOTTOM, false);
        idle();
        assertEquals(height - ListViewComponent.margin, list.findCellView(11).getBottom());
        // CENTER puts the row's top, not its middle, at half the list height.
        list.scrollToItem(10, Gravity.CENTER, false);
        idle();
        assertEquals(height / 2, list.findCellView(11).getTop());
        // NO_GRAVITY near the end brings the row just into view, with its bottom flush on the
        // list's edge and no margin.
        list.scrollToItem(25, Gravity.NO_GRAVITY, false);
        idle();
        assertEquals(height, list.findCellView(26).getBottom());
    }

    @Test
    public void scrollsToTheEndsAndToTheRowUnderAPoint() {
        thirtyRows();
        int height = list.getHeight();
        // the row under the bottom edge is cut off until the list scrolls to it
        list.scrollToViewAt(10, height - 1, false);
        idle();
        assertEquals(height, rows().get(rows().size() - 1).getBottom());
        assertTrue(list.getScrollOffset()[0] > 0);
        // Adapter position 30 is the last data item, 29, behind the header.
        list.scrollToLast(false);
        idle();
        assertEquals(height, list.findCellView(30).getBottom());
        assertEquals(list.getScrollRange()[0], list.getContentHeight());
        assertTrue(list.getContentHeight() > height);
        assertEquals(list.getWidth(), list.getContentWidth());
        // returnToTop reports true when it had to scroll and false when the list was already at
        // the top.
        assertTrue(list.returnToTop());
        idle();
        assertEquals(0, list.getScrollOffset()[0]);
        assertFalse(list.returnToTop());
    }

    @Test
    public void recyclerAndContainerScrollsReachTheScrollListener() {
        thirtyRows();
        list.setScrollListener(new ListScrollListener() {
            @Override
            public void onScroll(int dx, int dy) {
                heard.add(dx + "," + dy);
            }
        });
        // The recycler's scrollBy(0, 50) is heard as 0,50. The container's scrollTo calls are
        // heard as deltas: 30 - 0 = 30, then -10 - 30 = -40.
        recycler().scrollBy(0, 50);
        list.scrollTo(0, 30);
        list.scrollTo(0, -10);
        assertEquals(Arrays.asList("0,50", "0,30", "0,-40"), heard);
    }

    @Test
    public void refreshHeaderAndLoadMoreFooterReachTheStateListener() {
        RefreshHeader header = new RefreshHeader(context);
        // Style 1 serves here as the load-more footer.
        RefreshIndicator footer = new RefreshIndicator(context, 1);
        list.addView(header);
        list.addView(footer);
        list.setStateListener(new RefreshStateListener() {
            @Override
            public void onRefreshStarted() {
                heard.add("refresh");
            }

            @Override
            public void onRefreshFinished() {
                heard.add("refreshed");
            }

            @Override
            public void onLoadMoreStarted() {
                heard.add("load");
            }

            @Override
            public void onLoadMoreFinished() {
                heard.add("loaded");
            }
        });
        list.startRefresh();
        list.finishRefresh();
        list.startLoadMore();
        list.finishLoadMore();
        // The refresh header sits first among the container's children and the load-more footer
        // last.
        assertEquals(0, list.indexOfChild(header));
        assertEquals(list.getChildCount() - 1, list.indexOfChild(footer));
        assertEquals(Arrays.asList("refresh", "refreshed", "load", "loaded"), heard);
    }

    @Test
    public void settingsReachTheRows() {
        // These settings are made before any cell or item exists, so they must reach rows created
        // later. A spacing of 10 gives the gap between rows, and the decoration gives a left
        // offset of 7.
        list.setCellSpacing(10);
        list.setOverScroll(View.OVER_SCROLL_NEVER);
        list.setScrollBarVisible(false);
        list.addItemDecoration(new RecyclingView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = 7;
            }
        });
        list.setPaused(true);
        cell(40);
        adapter().insertItems(Integer.MIN_VALUE, items("a", "b"));
        idle();
        // Called after layout, so rows that already exist are disabled too.
        list.setCellsEnabled(false);
        assertEquals(10, rows().get(1).getTop() - rows().get(0).getBottom());
        assertEquals(7, rows().get(0).getLeft());
        assertEquals(View.OVER_SCROLL_NEVER, recycler().getOverScrollMode());
        assertFalse(recycler().isVerticalScrollBarEnabled());
        assertFalse(rows().get(0).isEnabled());
        assertTrue(list.isPaused());
    }
}
