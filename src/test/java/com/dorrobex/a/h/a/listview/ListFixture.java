package com.dorrobex.a.h.a.listview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrobex.core.Options;
import com.dorrobex.core.RenderContext;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A list-view laid out in an activity's window, created as the engine creates it.
 */
abstract class ListFixture {

    RenderContext context;
    ListViewComponent list;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        context = new RenderContext(activity);
        list = new ListViewComponent(context);
        // Set as the content view so the list gets a real size from the window.
        activity.setContentView(list);
    }

    /**
     * Runs the pending layouts and lets the row animations end.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    ListAdapter adapter() {
        return list.getCellAdapter();
    }

    ViewGroup recycler() {
        // Rows live in child 0 of getRecyclerView(); tests also cast that child to RecyclerView.
        return (ViewGroup) list.getRecyclerView().getChildAt(0);
    }

    /**
     * Adds a cell template with a fixed height.
     */
    CellView cell(int height) {
        CellView cell = new CellView(context);
        // Width -1 is MATCH_PARENT. Duplicates copy both width and height.
        cell.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
        // Added as a child, the cell becomes a template, not a row.
        list.addView(cell);
        return cell;
    }

    static <T extends View> T tagged(T view, String tag) {
        // The tag is what titles() shows for headers and footers.
        view.setTag(tag);
        return view;
    }

    static List<Object> items(String... titles) {
        List<Object> items = new ArrayList<Object>();
        for (String title : titles) {
            // Each item holds only a title; tests add type or itemHeight themselves.
            items.add(new Options().put("title", title));
        }
        return items;
    }

    /**
     * The rows from top to bottom.
     */
    List<View> rows() {
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < recycler().getChildCount(); i++) {
            rows.add(recycler().getChildAt(i));
        }
        // Sorted by top, because the recycler's child order need not match screen order.
        rows.sort(Comparator.comparingInt(View::getTop));
        return rows;
    }

    /**
     * What each row shows: a template's text, a cell's item title, a header's or footer's tag, or
     * "-" for an empty cell.
     */
    List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (View row : rows()) {
            Object tag = row.getTag();
            if (row instanceof TextView) {
                titles.add(((TextView) row).getText().toString());
            } else {
                // A cell's tag is its bound item, so the title comes from the item.
                titles.add(tag instanceof Options ? ((Options) tag).optString("title") : null != tag ? tag.toString() : "-");
            }
        }
        return titles;
    }

    static List<String> console() {
        List<String> messages = new ArrayList<String>();
        // Console messages are logged under the tag "console".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("console")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
