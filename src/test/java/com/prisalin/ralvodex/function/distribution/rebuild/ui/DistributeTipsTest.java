package com.prisalin.ralvodex.function.distribution.rebuild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * The distribution choice's guides: the deliverer's and the delivery code's tips (派件员, 派送码) and
 * the distribution methods' page (分发功能), whose tabs pick the method shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributeTipsTest {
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
    public void theChoicesTipsAndTheMethodsPageShowWhatWasAskedFor() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        SelectFuncActivity select = Robolectric.buildActivity(SelectFuncActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectFuncActivity.class)).setup().get();

        select.findViewById(R.id.iv_psm_tip).performClick();
        ShadowLooper.idleMainLooper();
        TipsDialogment tip = (TipsDialogment) select.getSupportFragmentManager().findFragmentByTag("psy");
        assertEquals("派送码", ((TextView) tip.getView().findViewById(R.id.tv_tip_titles)).getText().toString());
        tip.getView().findViewById(R.id.tv_single_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(select.getSupportFragmentManager().findFragmentByTag("psy"));
        select.findViewById(R.id.tv_psy).performClick();
        ShadowLooper.idleMainLooper();
        tip = (TipsDialogment) select.getSupportFragmentManager().findFragmentByTag("psy");
        assertEquals("派件员", ((TextView) tip.getView().findViewById(R.id.tv_tip_titles)).getText().toString());
        tip.getView().findViewById(R.id.tv_single_btn).performClick();
        ShadowLooper.idleMainLooper();

        select.findViewById(R.id.tv_fffs_sm).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(DistributeWayTipsActivity.class.getName(), next.getComponent().getClassName());
        DistributeWayTipsActivity tips = Robolectric.buildActivity(DistributeWayTipsActivity.class, next).setup().get();
        RecyclerView pictures = tips.findViewById(R.id.rv_img_list);
        assertEquals(4, pictures.getAdapter().getItemCount());
        assertTrue(tips.findViewById(R.id.tv_fzff).isSelected());
        tips.findViewById(R.id.tv_bfbs).performClick(); // the fourth method
        assertTrue(tips.findViewById(R.id.tv_bfbs).isSelected());
        assertFalse(tips.findViewById(R.id.tv_fzff).isSelected());
        assertFalse(tips.findViewById(R.id.tv_jbff).isSelected());
    }
}
