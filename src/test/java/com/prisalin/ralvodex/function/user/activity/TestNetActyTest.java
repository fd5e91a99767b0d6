package com.prisalin.ralvodex.function.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Server line test: from the login screen the courier sees the candidate lines of the setting (both on
 * this machine); switching by hand is refused in the automatic mode and goes line by line once it is off.
 */
@RunWith(RobolectricTestRunner.class)
public class TestNetActyTest {

    @Test
    public void linesAreListedAndSwitchedByHandOnceAutomaticModeIsOff() throws Exception {
        CourierLogin.prepareDevice();
        SPController.getInstance().setValue("newSingle", "127.0.0.1");
        SPController.getInstance().setBooleanValue("autoPingIp", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_toTestNet).performClick();
        Intent toTest = shadowOf(login).getNextStartedActivity();
        assertEquals(TestNetActy.class.getName(), toTest.getComponent().getClassName());

        TestNetActy screen = Robolectric.buildActivity(TestNetActy.class, toTest).setup().get();
        RecyclerView lines = screen.findViewById(R.id.rv_linelist);
        CourierLogin.waitFor(() -> "当前网络: 线路1".equals(text(screen, R.id.tv_current_line)));
        assertEquals(2, lines.getAdapter().getItemCount());
        lines.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        lines.layout(0, 0, 800, 2000);
        assertEquals("127.0.0.2", ((TextView) lines.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_ip)).getText().toString());

        screen.findViewById(R.id.tv_change_line).performClick();
        assertEquals("当前为自动选择线路模式", ShadowToast.getTextOfLatestToast());
        assertEquals("127.0.0.1", SPController.getInstance().getValue("newSingle", ""));

        screen.findViewById(R.id.iv_auto_change).performClick();
        screen.findViewById(R.id.tv_change_line).performClick();
        assertEquals("已选择网络: 线路2", ShadowToast.getTextOfLatestToast());
        assertEquals("127.0.0.2", SPController.getInstance().getValue("newSingle", ""));
        screen.findViewById(R.id.tv_change_line).performClick(); // past the last line: back to the first
        assertEquals("当前网络: 线路1", text(screen, R.id.tv_current_line));
        assertEquals("127.0.0.1", SPController.getInstance().getValue("newSingle", ""));
        SPController.getInstance().setBooleanValue("autoPingIp", true);
    }

    private static String text(TestNetActy screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
