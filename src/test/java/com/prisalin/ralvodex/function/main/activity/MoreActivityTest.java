package com.prisalin.ralvodex.function.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.mytools.activity.ExpressInquiryActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Tool centre (home menu 6666): a tool opens from it; in edit mode the courier takes a shortcut off the
 * home's at most 9 and puts another on, and the home grid and the next visit keep the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void toolCentreEditsTheHomeShortcutsAndKeepsThem() throws Exception {
        SPController.getInstance().setValue("moreIconData", ""); // a first visit: the default shortcuts
        SPController.getInstance().setBooleanValue("initAdapter", true);
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv_home);
        assertEquals(10, grid.getAdapter().getItemCount());
        click(grid, 9, 0); // 更多
        Intent toMore = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), toMore.getComponent().getClassName());

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, toMore).setup().get();
        RecyclerView head = more.findViewById(R.id.rv_head);
        RecyclerView other = more.findViewById(R.id.rv_other);
        assertEquals(9, head.getAdapter().getItemCount());
        click(head, 8, R.id.rl_add); // browsing: 快件查询 opens
        assertEquals(ExpressInquiryActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        more.findViewById(R.id.tv_right).performClick();
        assertEquals("完成", ((TextView) more.findViewById(R.id.tv_right)).getText().toString());
        int dailyTask = ids(other).indexOf("1006");
        ShadowToast.reset();
        click(other, dailyTask, R.id.rl_add); // the home already has 9
        assertEquals("首页工具最多允许添加9个工具", ShadowToast.getTextOfLatestToast());
        click(head, 8, R.id.rl_add); // off: 快件查询
        click(other, dailyTask, R.id.rl_add); // on: 每日任务
        assertEquals("1006", ids(head).get(8));
        assertEquals(9, head.getAdapter().getItemCount());
        more.findViewById(R.id.tv_right).performClick();
        assertEquals("编辑完成", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        // the home grid follows, and the next visit shows the same shortcuts
        List<String> homeIds = ids(home.findViewById(R.id.rv_home));
        assertEquals("1006", homeIds.get(8));
        assertEquals("6666", homeIds.get(9));
        assertEquals(false, homeIds.contains("1004"));
        MoreActivity again = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals(ids(head), ids(again.findViewById(R.id.rv_head)));
    }

    /** In edit mode a shortcut held and dragged over another takes its place; the order is kept for the home grid. */
    @Test
    public void dragReordersTheHomeShortcuts() throws Exception {
        SPController.getInstance().setValue("moreIconData", "");
        SPController.getInstance().setBooleanValue("initAdapter", true);
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        RecyclerView head = more.findViewById(R.id.rv_head);
        List<String> before = ids(head);
        drag(head, 0, 2); // not in edit mode: nothing moves
        assertEquals(before, ids(head));

        more.findViewById(R.id.tv_right).performClick();
        drag(head, 0, 2);
        List<String> moved = new ArrayList<>(before);
        moved.add(2, moved.remove(0));
        assertEquals(moved, ids(head));
        more.findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(moved, ids(home.findViewById(R.id.rv_home)).subList(0, moved.size()));
    }

    /** Cancel in edit mode brings back the saved shortcuts, and a section item taken off the home is shown as on it again. */
    @Test
    public void cancelRestoresTheShortcutsAndTheSectionItems() throws Exception {
        SPController.getInstance().setValue("moreIconData", "");
        SPController.getInstance().setBooleanValue("initAdapter", true);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        RecyclerView head = more.findViewById(R.id.rv_head);
        List<String> before = ids(head);
        String takenOff = before.get(8);
        more.findViewById(R.id.tv_right).performClick();
        click(head, 8, R.id.rl_add); // off
        more.findViewById(R.id.tv_left).performClick(); // 取消
        assertEquals(before, ids(head));
        for (int list : new int[]{R.id.rv_assist, R.id.rv_find, R.id.rv_other}) {
            for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) more.findViewById(list)).getAdapter()).getData()) {
                if (takenOff.equals(((RebuildApplyTable) item).getId())) {
                    assertEquals(1, ((RebuildApplyTable) item).getState()); // on the home, not addable
                }
            }
        }
    }

    /** Holds the row at from until the long press takes it, moves it over the row at to (past its middle) and lets go. */
    private static void drag(RecyclerView list, int from, int to) {
        ShadowLooper.idleMainLooper(); // laid out in the window
        View start = list.findViewHolderForAdapterPosition(from).itemView;
        View end = list.findViewHolderForAdapterPosition(to).itemView;
        float x = start.getLeft() + start.getWidth() / 2f;
        float y = start.getTop() + start.getHeight() / 2f;
        float toX = end.getLeft() + end.getWidth() * (to > from ? 0.8f : 0.2f);
        float toY = end.getTop() + end.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        for (int step = 1; step <= 8; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 8, y + (toY - y) * step / 8, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((RebuildApplyTable) item).getId());
        }
        return ids;
    }

    /** Lays the grid out and clicks the view childId (0: the row itself) in its row at position. */
    private static void click(RecyclerView list, int position, int childId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        ShadowLooper.idleMainLooper();
    }
}
