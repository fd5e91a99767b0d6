package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;
import com.prisalin.sms_sdk.msg.adapter.ChooseMsgAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * SMS templates: from the messaging home's template tile the courier adds a template of
 * his own, which the platform keeps and lists under 我的模板, and edits it; a second template of the
 * same name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMsgActivityTest {
    private AppServer server;
    private SmsPlatform platform;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        platform = new SmsPlatform(SmsCourier.PLATFORM_PORT);
        platform.start();
    }

    @After
    public void tearDown() {
        platform.stop();
        server.stop();
    }

    private static RecyclerView myTemplates(ChooseMsgActivity choose) {
        ViewPager pager = choose.findViewById(R.id.view_pager);
        return ((ChooseMsgAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rlv_all);
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Types a template on the add/edit screen and saves it; returns the screen. */
    private static AddMsgActivity save(Intent intent, String title, String text) {
        AddMsgActivity add = Robolectric.buildActivity(AddMsgActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.tv_msg_title)).setText(title);
        EditText content = add.findViewById(R.id.tv_msg_content);
        content.requestFocus();
        content.setText(text);
        content.setSelection(content.length());
        add.findViewById(R.id.btn_insert_mail).performClick();
        SmsCourier.laterTap();
        add.findViewById(R.id.btn_save).performClick();
        return add;
    }

    @Test
    public void aTemplateAddedAndEditedIsListedUnderMyTemplates() throws Exception {
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1002");
        MsgHomeActivity msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        msgHome.findViewById(R.id.ll_msg_template).performClick();
        ActivityController<ChooseMsgActivity> controller = Robolectric.buildActivity(ChooseMsgActivity.class,
                shadowOf(msgHome).getNextStartedActivity()).setup().visible();
        ChooseMsgActivity choose = controller.get();
        RecyclerView list = myTemplates(choose);

        choose.findViewById(R.id.tv_template_add).performClick();
        Intent addIntent = shadowOf(choose).getNextStartedActivityForResult().intent;
        AddMsgActivity add = save(addIntent, "到件通知", "【示例速运】您的快递已到驿站，");
        CourierLogin.waitFor(add::isFinishing);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        shadowOf(choose).receiveResult(addIntent, 102, null);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        View row = list.getChildAt(0);
        assertEquals("到件通知", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您的快递已到驿站，{运单号********}有问题请联系: 13800000001", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        // the same name again is refused by the platform
        AddMsgActivity again = save(addIntent, "到件通知", "【示例速运】另一条通知，");
        CourierLogin.waitFor(() -> "模板名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("模板名称已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(false, again.isFinishing());

        // editing it from its row
        row.findViewById(R.id.ll_edit).performClick();
        Intent editIntent = shadowOf(choose).getNextStartedActivityForResult().intent;
        AddMsgActivity edit = Robolectric.buildActivity(AddMsgActivity.class, editIntent).setup().get();
        EditText content = edit.findViewById(R.id.tv_msg_content);
        content.setText(content.getText().toString().replace("驿站", "门卫室"));
        SmsCourier.laterTap();
        edit.findViewById(R.id.btn_save).performClick();
        CourierLogin.waitFor(edit::isFinishing);
        assertEquals("编辑成功!", ShadowToast.getTextOfLatestToast());
        shadowOf(choose).receiveResult(editIntent, 102, null);
        CourierLogin.waitFor(() -> {
            layOut(list);
            return ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString().contains("门卫室");
        });
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("您的快递已到门卫室，{运单号********}有问题请联系: 13800000001",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
