package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;
import com.prisalin.sms_sdk.msg.view.TableView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * Month bill: the messaging home's 月度账单 opens on last month, the latest month the
 * courier may pick, and tables the platform's charges of that month by mode with their total;
 * what is sent today is not in it. A later month can't be picked; an earlier one with nothing
 * sent shows zeros.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgMothBillActivityTest {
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

    private static String month(int back) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -back);
        return String.format(Locale.ROOT, "%tY-%<tm", calendar);
    }

    /** The rows under the header, each as its cells joined by "|". */
    private static List<String> rows(TableView table) {
        List<String> rows = new ArrayList<>();
        for (int r = 1; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                text.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Opens the month picker, turns the year and month wheels to the month so many months back as a finger would, and confirms. */
    private static void pickMonth(MsgMothBillActivity bill, int back) {
        Calendar target = Calendar.getInstance();
        target.add(Calendar.MONTH, -back);
        int shownYear = Integer.parseInt(((TextView) bill.findViewById(R.id.tv_date)).getText().toString().substring(0, 4));
        bill.findViewById(R.id.tv_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        NumberPicker year = (NumberPicker) wheels.get(0);
        turn(year, year.getValue() + target.get(Calendar.YEAR) - shownYear);
        turn((NumberPicker) wheels.get(1), target.get(Calendar.MONTH));
        picker.findViewById(R.id.tv_finish).performClick();
    }

    private static void turn(NumberPicker wheel, int value) {
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal", ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    @Test
    public void lastMonthsChargesAreBilledByModeAndOtherMonthsPicked() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        // last month: an SMS to two receivers, a long one in two parts, a voice notice
        SmsCourier.send("0", null, "您的快递已到门卫室", "13800138000", "13700137000");
        SmsCourier.send("0", null, "您的快递已到小区东门快递柜，取件码请查看柜机短信，如有疑问请致电快递员，超过四十八小时未取将收取保管费，感谢您的支持与理解，祝您生活愉快", "13600136000");
        SmsCourier.send("1", null, "您的快递已到门卫室", "13500135000");
        platform.monthEarlier(SmsCourier.COMPANY, SmsCourier.USER);
        // today
        SmsCourier.send("0", null, "今天的快递已送达", "13800138000");

        SmsCourier.tapMenu(home, "1002");
        MsgHomeActivity msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        msgHome.findViewById(R.id.ll_monthbill).performClick();
        MsgMothBillActivity bill = Robolectric.buildActivity(MsgMothBillActivity.class, shadowOf(msgHome).getNextStartedActivity()).setup().get();
        TableView table = bill.findViewById(R.id.tv_table);
        TextView date = bill.findViewById(R.id.tv_date);
        assertEquals(month(1), date.getText().toString());
        CourierLogin.waitFor(() -> table.getChildCount() == 5);
        assertEquals(List.of("短信|0.20元|0.00元|0.20元", "语音|0.08元|0.00元|0.08元", "电话|0.0元|0.0元|0.0元", "合计|0.28元|0.00元|0.28元"), rows(table));

        // the month before: nothing sent then
        pickMonth(bill, 2);
        assertEquals(month(2), date.getText().toString());
        CourierLogin.waitFor(() -> rows(table).get(3).equals("合计|0.00元|0.00元|0.00元"));
        assertEquals("短信|0.0元|0.0元|0.0元", rows(table).get(0));
        assertEquals("合计|0.00元|0.00元|0.00元", rows(table).get(3));

        // this month is not offered: the wheel turned on stays at the latest month offered
        pickMonth(bill, 0);
        assertEquals(month(1), date.getText().toString());
    }
}
