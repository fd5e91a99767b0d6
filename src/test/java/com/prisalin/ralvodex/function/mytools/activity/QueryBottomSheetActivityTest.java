package com.prisalin.ralvodex.function.mytools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Bottom-sheet lookup (底单查询, home menu 4004): the bottom sheet of a waybill whose label was
 * printed is fetched, kept in the lookup history and shown; an unprinted waybill has none.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryBottomSheetActivityTest {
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
    public void printedWaybillsBottomSheetIsShown() throws Exception {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"mailno\":\"5380000000001\",\"isPrinted\":1,\"sender_name\":\"李红\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"5380000000002\",\"receiver_name\":\"冯雪\"}");
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        RebuildApplyTable menu = new RebuildApplyTable();
        menu.setId("4004");
        new ItemClickManager().itemClick(home, menu);
        QueryBottomSheetActivity query = Robolectric.buildActivity(QueryBottomSheetActivity.class, Screens.started(home, QueryBottomSheetActivity.class)).setup().get();
        EditText waybill = query.findViewById(R.id.et_waybill);

        waybill.setText("5380000000002");
        ShadowToast.reset();
        query.findViewById(R.id.btn_search).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该运单暂无底单", ShadowToast.getTextOfLatestToast());

        waybill.setText("5380000000001");
        query.findViewById(R.id.btn_search).performClick();
        ListView history = query.findViewById(R.id.listView);
        CourierLogin.waitFor(() -> history.getAdapter().getCount() > 0);
        Screens.laidOut(query);
        assertEquals(1, history.getAdapter().getCount());
        history.getChildAt(0).findViewById(R.id.tv_bottom_sheet).performClick();
        QueryBottomSheetDetailActivity sheet = Robolectric.buildActivity(QueryBottomSheetDetailActivity.class,
                Screens.started(query, QueryBottomSheetDetailActivity.class)).setup().get();
        ImageView image = sheet.findViewById(R.id.imageview);
        assertTrue(image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);
    }
}
