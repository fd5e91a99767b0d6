package com.prisalin.ralvodex.function.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.igexin.sdk.message.GTTransmitMessage;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.getui.CommonDialogActivity;
import com.prisalin.ralvodex.function.getui.DemoIntentService;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.TimeZone;

import appserver.AppServer;

/**
 * To-do items: from the home's 智能待办 the courier adds to-dos with a deadline and reminders, lists, searches
 * and batch-deletes them; a reminder that comes due arrives as a push and opens the reminder popup, whose "finish"
 * marks the to-do done.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAgentActivityTest {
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
    public void toDoWithReminderIsAddedListedRemindedAndFinished() throws Exception {
        // run at a local noon, so that the deadline half an hour away is still today
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        home.findViewById(R.id.rl_agency).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(MyAgentActivity.class.getName(), toList.getComponent().getClassName());
        ActivityController<MyAgentActivity> listController = Robolectric.buildActivity(MyAgentActivity.class, toList).setup();
        MyAgentActivity list = listController.get();
        CourierLogin.waitFor(() -> "+ 新建待办".equals(text(list, R.id.tv_wait_todo)));
        assertEquals("暂无待办事项，赶紧新建一个吧！", text(list, R.id.tv_wait_todo_des));

        // the first: no content yet is refused; then a deadline half an hour away with a reminder an hour before it
        list.findViewById(R.id.tv_wait_todo).performClick();
        AddAgentActivity add = Robolectric.buildActivity(AddAgentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowToast.reset();
        add.findViewById(R.id.btn_sure).performClick();
        assertEquals("请先输入待办内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_content)).setText("给李红回电话确认取件时间");
        click(add.findViewById(R.id.rv_time), 0, R.id.tv_tag_name); // 半小时后截止
        assertEquals("截止前15分钟 APP推送提醒", text(add, R.id.tv_app_push));
        add.findViewById(R.id.rl_app_push).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("getTodoPushTimeDialog")).getDialog();
        click(sheet.findViewById(R.id.rv_date), 3, R.id.rl_end_time); // 截止前1小时
        sheet.findViewById(R.id.tv_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // the one-time tip on push reminders
        assertEquals("截止前15分钟 截止前1小时 APP推送提醒", text(add, R.id.tv_app_push));
        add.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(add::isFinishing);
        assertEquals("保存待办成功", ShadowToast.getTextOfLatestToast());

        // the second, without a deadline
        list.findViewById(R.id.fab_todo).performClick();
        AddAgentActivity second = Robolectric.buildActivity(AddAgentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) second.findViewById(R.id.et_content)).setText("周五前交回签收底单");
        second.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(second::isFinishing);

        listController.pause().resume();
        CourierLogin.waitFor(() -> text(list, R.id.tv_to_day).startsWith("今天"));
        assertEquals("今天 (1)", text(list, R.id.tv_to_day));
        assertEquals("进行中(1)", text(list, R.id.tv_over_seven_day));

        // the reminder an hour before the deadline is due now; the push service hands it to the app
        JSONArray pushes = JSON.parseArray(server.todoPushes("210001", "1001"));
        assertEquals(1, pushes.size());
        GTTransmitMessage message = new GTTransmitMessage("appid", "task1", "msg1", pushes.getString(0).getBytes(), "com.prisalin.ralvodex", null);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(list, MyAgentActivity.class); // the app is in front
        shadowOf((ActivityManager) list.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Robolectric.buildService(DemoIntentService.class).create().get().onReceiveMessageData(RuntimeEnvironment.getApplication(), message);
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (popup != null && !CommonDialogActivity.class.getName().equals(popup.getComponent().getClassName())) {
            popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        CommonDialogActivity reminder = Robolectric.buildActivity(CommonDialogActivity.class, popup).setup().get();
        assertEquals("给李红回电话确认取件时间", text(reminder, R.id.tv_content));
        assertTrue(text(reminder, R.id.tv_time).startsWith("今天"));
        reminder.findViewById(R.id.tv_finish).performClick();
        int[] tries = {0};
        CourierLogin.waitFor(() -> { // back on the list, once the server has the status change the reminder sent as it closed
            if (tries[0]++ % 25 == 0) {
                listController.pause().resume();
            }
            return text(list, R.id.tv_done).startsWith("已完成");
        });
        assertEquals("已完成 (1)", text(list, R.id.tv_done));
        assertEquals(View.GONE, list.findViewById(R.id.tv_to_day).getVisibility());
        assertEquals("[]", server.todoPushes("210001", "1001"));
    }

    @Test
    public void toDosAreSearchedAndBatchDeleted() throws Exception {
        ActivityController<RebuildHomeActivity> home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup();
        for (String content : new String[]{"联系赵文改约取件", "联系陈刚补寄发票", "月底前整理工服"}) {
            AddAgentActivity add = Robolectric.buildActivity(AddAgentActivity.class).setup().get();
            ((EditText) add.findViewById(R.id.et_content)).setText(content);
            add.findViewById(R.id.btn_sure).performClick();
            CourierLogin.waitFor(add::isFinishing);
        }

        SearchAgentActivity search = Robolectric.buildActivity(SearchAgentActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("联系");
        search.findViewById(R.id.tv_to_search).performClick();
        RecyclerView found = search.findViewById(R.id.rv_search_data);
        CourierLogin.waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 2);
        assertEquals(2, found.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.et_search_content)).setText("发票单");
        search.findViewById(R.id.tv_to_search).performClick();
        CourierLogin.waitFor(() -> "无匹配待办内容".equals(text(search, R.id.tv_wait_todo_des)));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_empty_todo).getVisibility());

        BatchDelAgentActivity batch = Robolectric.buildActivity(BatchDelAgentActivity.class).setup().get();
        CourierLogin.waitFor(() -> "进行中(3)".equals(text(batch, R.id.tv_over_seven_day)));
        ShadowToast.reset();
        batch.findViewById(R.id.tv_del).performClick();
        assertEquals("请选择要删除的数据", ShadowToast.getTextOfLatestToast());
        click(batch.findViewById(R.id.rv_over_seven_day), 0, R.id.iv_single_check);
        click(batch.findViewById(R.id.rv_over_seven_day), 2, R.id.iv_single_check);
        batch.findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        CourierLogin.waitFor(() -> "进行中(1)".equals(text(batch, R.id.tv_over_seven_day)));
        assertEquals("进行中(1)", text(batch, R.id.tv_over_seven_day));

        // back on the home tab the to-do count follows
        home.pause().resume();
        CourierLogin.waitFor(() -> "智能待办(1)".equals(text(home.get(), R.id.tv_agency)));
        assertEquals("智能待办(1)", text(home.get(), R.id.tv_agency));
    }

    /** Lays the list out and clicks the view childId in its row at position. */
    private static void click(View view, int position, int childId) {
        RecyclerView list = (RecyclerView) view;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
