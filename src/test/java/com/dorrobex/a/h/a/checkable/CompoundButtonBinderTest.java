/*
 * Robolectric tests of CompoundButtonBinder applied to a CheckableButton. Each test feeds options
 * through applyOptions or applyOption, then checks the checked state, the value kept as a tag and
 * the colours of the background's state layers. Icons are real one-colour PNG files written to a
 * temporary folder. The main looper is idled after an icon is set and before the layers are read.
 */
package com.dorrobex.a.h.a.checkable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.dorrobex.core.Options;
import com.dorrobex.core.RenderContext;
import com.dorrobex.core.widget.component.view.CheckableButton;
import com.dorrobex.core.widget.graphics.drawable.StateBackgroundDrawable;
import com.zhekouwu.okc.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * Native graphics mode makes Bitmap drawing and getPixel give real colours, and every pixel
 * assertion depends on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompoundButtonBinderTest {

    /**
     * Each test gets a fresh folder for its icon files, and JUnit removes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private CompoundButtonBinder<CheckableButton> binder;
    private RenderContext context;

    @Before
    public void setUp() {
        context = new RenderContext(Robolectric.setupActivity(Activity.class));
        binder = new CompoundButtonBinder<>(context);
    }

    /** The colour at (x, y) of the checked layer drawn at 100 x 100. */
    private static int pixel(CheckableButton button, int x, int y) {
        // Draws only the checked-state layer, not the whole button, at a fixed 100 x 100 size. The
        // pixel therefore shows that layer whatever state the button is in.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Drawable layer = ((StateBackgroundDrawable) button.getBackground()).getStateDrawable(android.R.attr.state_checked);
        layer.setBounds(0, 0, 100, 100);
        layer.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * Writes a 4 x 4 bitmap filled with one colour as a PNG file and returns its path, because the
     * icon options take file paths.
     */
    private String icon(int color) throws Exception {
        File file = folder.newFile();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(file.toPath(), png.toByteArray());
        return file.getPath();
    }

    @Test
    public void appliesOptions() throws Exception {
        CheckableButton button = new CheckableButton(context, 0);
        // Every value here is given as a string, including "true" for checked, so the test also
        // covers parsing.
        binder.applyOptions(button, new Options().put("checked", "true").put("value", "v").put("color", "#ff0000")
                .put("icon", icon(Color.BLUE)));
        // Lets work posted to the main looper run before the layers are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button.isChecked());
        // The key passed is arbitrary; the assertion expects the checked state as a Boolean
        // regardless of it.
        assertEquals(true, binder.getValue(button, "anything"));
        assertEquals("v", button.getTag(R.dimen.notification_action_icon_size));
        // For style 0, point (40, 70) takes the colour option while corner (2, 2) stays fully
        // transparent (0), so the colour marks only part of the layer instead of filling it.
        assertEquals(Color.RED, pixel(button, 40, 70));
        assertEquals(0, pixel(button, 2, 2));
        // The negated attribute selects the unchecked layer, which the icon option supplies as a
        // bitmap.
        BitmapDrawable unchecked = (BitmapDrawable) ((StateBackgroundDrawable) button.getBackground()).getStateDrawable(-android.R.attr.state_checked);
        assertEquals(Color.BLUE, unchecked.getBitmap().getPixel(0, 0));
    }

    @Test
    public void checkedIsAppliedAgainAfterTheUserUnchecksAndEmptyValueIsStoredAsEmpty() {
        CheckableButton button = new CheckableButton(context, 0);
        // Checked is given here as a boolean and below as the integer 1; both are expected to
        // leave the button checked.
        binder.applyOptions(button, new Options().put("checked", true).put("value", ""));
        button.setChecked(false);
        // Applying "checked" again must re-check the button even though the stored option did not
        // change after the user unchecked it.
        binder.applyOption("checked", new Options().put("checked", 1), button);
        assertTrue(button.isChecked());
        assertEquals("", button.getTag(R.dimen.notification_action_icon_size));
    }

    @Test
    public void colorFillsForStyleOneAndUnparsableColorChangesNothing() {
        // Style 1 fills its checked layer with the colour, while style 0 only marks it.
        CheckableButton filled = new CheckableButton(context, 1);
        CheckableButton marked = new CheckableButton(context, 0);
        binder.applyOption("color", new Options().put("color", "#00ff00"), filled);
        // "nope" cannot be parsed, so the earlier green must stay; on the untouched button the
        // mark keeps its default black.
        binder.applyOption("color", new Options().put("color", "nope"), filled);
        binder.applyOption("color", new Options().put("color", "nope"), marked);
        assertEquals(Color.GREEN, pixel(filled, 2, 2));
        assertEquals(Color.BLACK, pixel(marked, 40, 70));
    }

    @Test
    public void colorLeavesASelectedIcon() throws Exception {
        CheckableButton button = new CheckableButton(context, 0);
        // A selected icon set before the colour is expected to survive it: the pixel stays blue
        // instead of turning red.
        binder.applyOption("selectedIcon", new Options().put("selectedIcon", icon(Color.BLUE)), button);
        shadowOf(Looper.getMainLooper()).idle();
        binder.applyOption("color", new Options().put("color", "#ff0000"), button);
        assertEquals(Color.BLUE, pixel(button, 40, 70));
    }
}
