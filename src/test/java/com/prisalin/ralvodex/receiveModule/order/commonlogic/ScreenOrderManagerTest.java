package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.receiveModule.order.adapter.WaitHandleAdapter;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The order lists' filter popups: the wait-handle screen's type filter offers the abnormal types to tick.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenOrderManagerTest {

    @Test
    public void theWaitHandleTypeFilterListsTagsToTick() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(screen);
        TextView choose = new TextView(screen);
        TextView today = new TextView(screen);
        today.setText("今天");
        page.addView(choose);
        page.addView(today);
        screen.setContentView(page);

        new ScreenOrderManager(screen).waitHandleChoose(choose, today, new LoadingLayout(screen), new WaitHandleAdapter(screen), new RecyclerView(screen), false);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View popup = window.getContentView();
        RecyclerView tags = popup.findViewById(R.id.rv_tags);
        String shown = laidOut(tags);
        assertTrue(shown, shown.contains("客户主动取消") && shown.contains("违禁品"));

        Screens.tap(tags, "客户主动取消");
        laidOut(tags);
        for (TextView t : Screens.texts(tags)) {
            if ("客户主动取消".contentEquals(t.getText())) {
                assertTrue(t.isSelected());
            }
        }
        // confirm looks the ticked type up and closes the popup
        for (int i = 0; i < ((ViewGroup) popup).getChildCount(); i++) { // the grid's rows have a btn_ensure of their own
            if (((ViewGroup) popup).getChildAt(i).getId() == R.id.btn_ensure) {
                ((ViewGroup) popup).getChildAt(i).performClick();
            }
        }
        assertFalse(window.isShowing());
    }

    /** The texts of the grid, laid out. */
    private static String laidOut(RecyclerView tags) {
        tags.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 480, 4000);
        ShadowLooper.idleMainLooper();
        return Screens.shown(tags);
    }
}
