package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.ralvodex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.RebuildAbnormalOrderFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.RebuildHasReceiveFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.RebuildHasTakeFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.RebuildWaitTakeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Pending pickup orders: the 已取件, 已揽件 and 异常单 tabs of the
 * pickup screen, each with the orders of its state from the server, the 已取件 status filter and
 * the 已揽件 date range, also as picked in the calendar; on the 待取件 tab, one sender's orders grouped
 * in one row and the sort by order time.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildReceiveTabsTest {
    private AppServer server;
    private ActivityController<RebuildReceiveActivity> controller;
    private RebuildReceiveActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // taken (the take code checked), one of them printed; collected today and long ago; abnormal
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"钱多\",\"sender_mobile\":\"13911110011\","
                + "\"hdcode\":\"6612\",\"hdcodeCheckedTime\":\"" + now + "\",\"status\":30}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"孔亮\",\"sender_mobile\":\"13911110012\","
                + "\"hdcode\":\"7723\",\"hdcodeCheckedTime\":\"" + now + "\",\"status\":40,\"mailno\":\"3100000000017\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"卫东\",\"sender_mobile\":\"13911110013\","
                + "\"mailno\":\"3100000000018\",\"collectTime\":\"" + now + "\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"郑南\",\"sender_mobile\":\"13911110007\","
                + "\"mailno\":\"3100000000009\",\"collectTime\":\"2024-05-06 10:00:00\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"沈青\",\"sender_mobile\":\"13911110014\","
                + "\"status\":60,\"exceptionType\":\"4\",\"exceptionTime\":\"" + now + "\"}");
        // two waiting orders of one sender, placed before the seed's
        for (String placed : new String[]{"07:00", "07:10"}) {
            server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"韩梅\",\"sender_mobile\":\"13911110020\","
                    + "\"modified_time\":\"2024-05-06 " + placed + ":00\",\"sendendtime\":\"2024-05-06 10:00:00\"}");
        }
        CourierLogin.logIn("13800000001", "123456");
        controller = Robolectric.buildActivity(RebuildReceiveActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void eachTabListsTheOrdersOfItsStateAndTheFilterNarrowsThem() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tl_order_rebuild);
        // the waiting list leaves out the taken orders; the badges count each state
        CourierLogin.waitFor(() -> "2".equals(badge(tabs, 1)));
        assertEquals("4", badge(tabs, 0));
        assertEquals("2", badge(tabs, 1));
        assertEquals("2", badge(tabs, 2)); // all collected, whatever the date
        assertEquals("1", badge(tabs, 3));

        tabs.getTabAt(1).select();
        View taken = view(RebuildHasTakeFragment.class);
        assertEquals(Arrays.asList("孔亮", "钱多"), listed(taken, R.id.tv_nick_name));
        assertEquals("查询结果:  2条", ((TextView) taken.findViewById(R.id.tv_filter_result)).getText().toString());

        // the filter: status 已打印
        taken.findViewById(R.id.rl_choose).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        RecyclerView groups = content.findViewById(R.id.rv_list);
        View statusGroup = row(groups, 1);
        assertEquals("状态", ((TextView) statusGroup.findViewById(R.id.tv_type)).getText().toString());
        RecyclerView statuses = statusGroup.findViewById(R.id.rv_list_content);
        row(statuses, 2).performClick();
        assertEquals("已打印", ((TextView) row(statuses, 2).findViewById(R.id.tv_content)).getText().toString());
        content.findViewById(R.id.btn_ensure).performClick();
        TextView result = taken.findViewById(R.id.tv_filter_result);
        CourierLogin.waitFor(() -> "查询结果:  1条".equals(result.getText().toString()));
        assertEquals(Arrays.asList("孔亮"), listed(taken, R.id.tv_nick_name));
        assertEquals("已筛选    全部/全部/已打印", ((TextView) taken.findViewById(R.id.tv_filter_content)).getText().toString());

        // 已揽件: the last 30 days by default, so the order collected in 2024 is not among them
        tabs.getTabAt(2).select();
        View got = view(RebuildHasReceiveFragment.class);
        CourierLogin.waitFor(() -> !names(got, R.id.tv_send_name).isEmpty());
        assertEquals(Arrays.asList("卫东"), listed(got, R.id.tv_send_name));

        tabs.getTabAt(3).select();
        View abnormal = view(RebuildAbnormalOrderFragment.class);
        CourierLogin.waitFor(() -> !names(abnormal, R.id.tv_send_name).isEmpty());
        assertEquals(Arrays.asList("沈青"), listed(abnormal, R.id.tv_send_name));
        RecyclerView rows = abnormal.findViewById(R.id.rv_not_receive_rebuild);
        assertEquals("运费无法达成一致", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_order_abnormal_cause)).getText().toString());
    }

    @Test
    public void waitingOrdersOfOneSenderShowAsOneRowThatOpensToThemAndSortByOrderTime() throws Exception {
        View waiting = view(RebuildWaitTakeFragment.class);
        CourierLogin.waitFor(() -> !names(waiting, R.id.tv_nick_name).isEmpty());
        // by the pickup deadline: 韩梅's two orders first, as one row
        assertEquals(Arrays.asList("韩梅", "李红", "赵文"), inOrder(waiting));
        RecyclerView rows = waiting.findViewById(R.id.rv_not_receive_rebuild);
        assertEquals("一人多单(2单)", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());

        // 客户下单时间, tapped twice: the latest placed first
        waiting.findViewById(R.id.rl_time).performClick();
        CourierLogin.waitFor(() -> !((SmartRefreshLayout) waiting.findViewById(R.id.sr_not_receive_order_fragment_rebuild)).isRefreshing());
        waiting.findViewById(R.id.rl_time).performClick();
        CourierLogin.waitFor(() -> Arrays.asList("赵文", "李红", "韩梅").equals(inOrder(waiting)));
        assertEquals(Arrays.asList("赵文", "李红", "韩梅"), inOrder(waiting));

        // opening the row lists the sender's orders one by one
        layOut(rows);
        rows.getChildAt(2).findViewById(R.id.tv_up_down).performClick();
        CourierLogin.waitFor(() -> Arrays.asList("韩梅", "韩梅").equals(inOrder(waiting)));
        assertEquals(Arrays.asList("韩梅", "韩梅"), inOrder(waiting));
    }

    @Test
    public void theCalendarNarrowsTheCollectedOrdersToTheDaysPicked() throws Exception {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DATE, -2);
        String twoDaysAgo = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"冯远\",\"sender_mobile\":\"13911110015\","
                + "\"mailno\":\"3100000000025\",\"collectTime\":\"" + twoDaysAgo + " 09:30:00\"}");
        TabLayout tabs = activity.findViewById(R.id.tl_order_rebuild);
        tabs.getTabAt(2).select();
        View got = view(RebuildHasReceiveFragment.class);
        CourierLogin.waitFor(() -> names(got, R.id.tv_send_name).size() == 2);
        assertEquals(Arrays.asList("冯远", "卫东"), listed(got, R.id.tv_send_name));

        // the day two days ago as the start, confirmed before an end is picked, then as the end too
        got.findViewById(R.id.ll_date_select).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment calendar = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("calendar");
        View picker = calendar.getDialog().findViewById(R.id.custom_calendar);
        dayCell(picker, day.getTime()).performClick();
        calendar.getDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals("请选择有效时间", ShadowToast.getTextOfLatestToast());
        dayCell(picker, day.getTime()).performClick();
        calendar.getDialog().findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> names(got, R.id.tv_send_name).size() == 1);
        assertEquals(Arrays.asList("冯远"), listed(got, R.id.tv_send_name));
        assertEquals(twoDaysAgo, ((TextView) got.findViewById(R.id.tv_start_time)).getText().toString().trim());
        assertEquals(twoDaysAgo, ((TextView) got.findViewById(R.id.tv_end_time)).getText().toString().trim());
    }

    @Test
    public void aClosedScreensCollectedAndAbnormalTabsNoLongerTakeEvents() {
        ActivityController<RebuildReceiveActivity> other = Robolectric.buildActivity(RebuildReceiveActivity.class).setup();
        List<Fragment> lists = new ArrayList<>();
        for (Fragment fragment : other.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RebuildHasReceiveFragment || fragment instanceof RebuildAbnormalOrderFragment) {
                lists.add(fragment);
            }
        }
        assertEquals(2, lists.size());
        other.pause().stop().destroy();
        for (Fragment fragment : lists) {
            assertFalse(EventBus.getDefault().isRegistered(fragment));
        }
    }

    /** The calendar's cell of the day, in the month page that holds it. */
    private static View dayCell(View picker, Date date) {
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTime(date);
        at.set(java.util.Calendar.HOUR_OF_DAY, 0);
        at.set(java.util.Calendar.MINUTE, 0);
        at.set(java.util.Calendar.SECOND, 0);
        at.set(java.util.Calendar.MILLISECOND, 0);
        RecyclerView months = picker.findViewById(R.id.calendar_rv);
        for (int page = 0; page < months.getAdapter().getItemCount(); page++) {
            RecyclerView grid = row(months, page).findViewById(R.id.appoint_calendarview_item_rv);
            layOut(grid);
            List<?> cells = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
            int index = cells.indexOf(at.getTime());
            if (index >= 0 && ((Date) cells.get(20)).getMonth() == at.getTime().getMonth()) {
                return row(grid, index);
            }
        }
        throw new AssertionError(date);
    }

    /** The names in the list of the tab as it shows them. */
    private static List<String> inOrder(View tab) {
        RecyclerView list = tab.findViewById(R.id.rv_not_receive_rebuild);
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_nick_name)).getText().toString());
        }
        return names;
    }

    private static String badge(TabLayout tabs, int index) {
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tv_count)).getText().toString();
    }

    private View view(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getName());
    }

    /** The names in the list of the tab, sorted, after its answer came in. */
    private static List<String> listed(View tab, int nameId) throws Exception {
        CourierLogin.waitFor(() -> !((SmartRefreshLayout) tab.findViewById(R.id.sr_not_receive_order_fragment_rebuild)).isRefreshing());
        return names(tab, nameId);
    }

    private static List<String> names(View tab, int nameId) {
        RecyclerView list = tab.findViewById(R.id.rv_not_receive_rebuild);
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        Collections.sort(names);
        return names;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The view of the list's row at the position, scrolled into sight. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
