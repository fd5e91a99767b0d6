package com.prisalin.ralvodex.function.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
 * Tool centre (jobs §2, home menu 6666): a tool opens from it; in edit mode the courier takes a shortcut off the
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
