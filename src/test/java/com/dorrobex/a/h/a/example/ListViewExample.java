/*
 * Drives a list-view and a checkable button the way the engine would, and prints the visible rows
 * after each change. Two templates, "news" and "ad", are defined on the list's TemplateBinder, and
 * the item field "kind" chooses between them. A header, a footer, a refresh header and listeners
 * are added next. Each step then changes the adapter or scrolls, idles the looper and prints every
 * row. At the end the whole window is drawn to target/list-view.png.
 */
package com.dorrobex.a.h.a.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrobex.a.h.a.checkable.CompoundButtonBinder;
import com.dorrobex.a.h.a.listview.CellView;
import com.dorrobex.a.h.a.listview.FooterView;
import com.dorrobex.a.h.a.listview.HeaderView;
import com.dorrobex.a.h.a.listview.ListAdapter;
import com.dorrobex.a.h.a.listview.ListItemListener;
import com.dorrobex.a.h.a.listview.ListViewComponent;
import com.dorrobex.core.Options;
import com.dorrobex.core.RenderContext;
import com.dorrobex.core.runtime.TemplateBinder;
import com.dorrobex.core.widget.component.refresh.RefreshStateListener;
import com.dorrobex.core.widget.component.scroll.RefreshHeader;
import com.dorrobex.core.widget.component.view.CheckableButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the engine's part: makes a list-view and a checkable button, feeds them options and items,
 * and prints what the list shows after each step. Run with mvn -q test -Dtest=ListViewExample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListViewExample {

    @Test
    public void run() throws Exception {
        // Sends Android log output, such as the list's console messages for bad indices, to
        // standard output so it appears among the printed steps.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.setupActivity(Activity.class);
        final RenderContext context = new RenderContext(activity);
        ListViewComponent list = new ListViewComponent(context);
        activity.setContentView(list);

        // The binder belongs to this list. define takes a factory that makes a CellView holding
        // one TextView, and a binder that writes the kind and the item's title into that TextView.
        TemplateBinder templates = context.getViewManager().getTemplateBinder(list);
        for (final String kind : Arrays.asList("news", "ad")) {
            templates.define(kind, () -> {
                CellView cell = new CellView(context);
                cell.addView(new TextView(context));
                return cell;
            }, (cell, item) -> ((TextView) ((ViewGroup) cell).getChildAt(0)).setText(kind + ": " + ((Options) item).optString("title")));
        }
        // Items whose "kind" is "ad" get the ad template and all others the news template, because
        // every item sets this field.
        list.setTemplateKey("kind");
        // The header and footer each hold one text line, which step reads as the row's first
        // child.
        list.addView(line(new HeaderView(context), "header: today's list"));
        list.addView(line(new FooterView(context), "footer: that is all"));
        list.addView(new RefreshHeader(context));
        list.setItemListener(new ListItemListener() {
            @Override
            public void onItemClick(View view, View child, int position) {
                System.out.println("item listener: click at position " + position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                System.out.println("item listener: long click at position " + position);
            }
        });
        list.setStateListener(new RefreshStateListener() {
            @Override
            public void onRefreshStarted() {
                System.out.println("state listener: refresh started");
            }

            @Override
            public void onRefreshFinished() {
                System.out.println("state listener: refresh finished");
            }

            @Override
            public void onLoadMoreStarted() {
                System.out.println("state listener: load more started");
            }

            @Override
            public void onLoadMoreFinished() {
                System.out.println("state listener: load more finished");
            }
        });

        ListAdapter adapter = list.getCellAdapter();
        List<Object> items = new ArrayList<Object>();
        // i % 3 == 2 makes items 2 and 5 ads and the other four news. Item 2 is then given its own
        // height of 60.
        for (int i = 0; i < 6; i++) {
            items.add(new Options().put("kind", i % 3 == 2 ? "ad" : "news").put("title", "item " + i));
        }
        ((Options) items.get(2)).put("itemHeight", 60);
        // Integer.MIN_VALUE as the index appends the items to the end.
        step("load six items", list, () -> adapter.insertItems(Integer.MIN_VALUE, items));
        // Index 1 is a data index, so "new A" and "new B" go between item 0 and item 1, below the
        // header.
        step("insert two at index 1", list, () -> adapter.insertItems(1, new ArrayList<Object>(Arrays.asList(
                new Options().put("kind", "news").put("title", "new A"), new Options().put("kind", "ad").put("title", "new B")))));
        // removeItems takes a list of data indices.
        step("delete index 0", list, () -> adapter.removeItems(Arrays.asList(0)));
        // Index 99 is out of range, so the delete is aborted with a console message and the rows
        // stay as they were.
        step("delete index 99", list, () -> adapter.removeItems(Arrays.asList(99)));
        // updateItem takes a data index, and the row below the header shows the new item
        step("update index 2", list, () -> adapter.updateItem(2, new Options().put("kind", "news").put("title", "updated")));
        // The recyclerView's first child is the inner recycler. Its second child is clicked, and
        // the item listener prints the adapter position it receives.
        step("click the second row", list, () -> ((ViewGroup) list.getRecyclerView().getChildAt(0)).getChildAt(1).performClick());
        // Start and finish run back to back, so the state listener prints both messages in that
        // order within one step.
        step("refresh", list, () -> { list.startRefresh(); list.finishRefresh(); });
        step("scroll to the last item", list, () -> list.scrollToLast(false));

        // Style 1 fills its checked layer with the colour, and "true" is given as a string.
        CheckableButton button = new CheckableButton(context, 1);
        CompoundButtonBinder<CheckableButton> binder = new CompoundButtonBinder<CheckableButton>(context);
        binder.applyOptions(button, new Options().put("checked", "true").put("value", "agree").put("color", "#4caf50"));
        System.out.println("checkable button: getValue = " + binder.getValue(button, "checked"));

        // The bitmap matches the decor view's size. Files.write fails if the target directory does
        // not exist, as it does under Maven.
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(Paths.get("target", "list-view.png"), png.toByteArray());
    }

    /**
     * Returns the holder, not the text, so the header or footer itself is what gets added to the
     * list.
     */
    private static View line(ViewGroup holder, String text) {
        TextView view = new TextView(holder.getContext());
        view.setText(text);
        holder.addView(view);
        return holder;
    }

    /**
     * The one-second idle lets pending layouts and row animations finish before printing. Rows
     * print in child order, not sorted by position on screen, and each must be a ViewGroup whose
     * first child, if it has one, is a TextView.
     */
    private static void step(String name, ListViewComponent list, Runnable action) {
        action.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== " + name);
        ViewGroup rows = (ViewGroup) list.getRecyclerView().getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            String kind = row instanceof HeaderView ? "header" : row instanceof FooterView ? "footer" : "cell";
            // A row with no children, such as a cell whose template added nothing, prints
            // "(empty)".
            CharSequence text = row.getChildCount() > 0 ? ((TextView) row.getChildAt(0)).getText() : "(empty)";
            System.out.println("  " + kind + " | " + text + " | height " + row.getHeight());
        }
    }
}
