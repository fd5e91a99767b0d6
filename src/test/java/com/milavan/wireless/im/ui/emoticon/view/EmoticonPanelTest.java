package com.milavan.wireless.im.ui.emoticon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.milavan.wireless.im.ui.R;
import com.milavan.wireless.im.ui.emoticon.Emoticon;
import com.milavan.wireless.im.ui.emoticon.EmoticonFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The IM emoticon panel: each page is a grid of the registered emoticons, its cells built by the
 * page's adapter as the grid asks for them.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonPanelTest {

    @Test
    public void aCellAskedForTwiceInARowIsBuiltEachTime() {
        EmoticonFactory.getInstance().register(new Emoticon("[微笑]", R.drawable.slide_dot_unselected));
        EmoticonFactory.getInstance().register(new Emoticon("[大笑]", R.drawable.slide_dot_selected));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new EmoticonPanel(activity).createPagerItemView(0);
        ListAdapter cells = grid.getAdapter();

        // The grid asks for the first cell during measure and again during layout.
        View first = cells.getView(0, null, grid);
        assertNotNull(cells.getView(0, null, grid));
        cells.getView(1, null, grid);
        // A recycled cell handed back for the same position shows that position's emoticon.
        View reused = cells.getView(1, first, grid);
        assertEquals(R.drawable.slide_dot_selected,
                shadowOf(((ImageView) reused).getDrawable()).getCreatedFromResId());
    }
}
