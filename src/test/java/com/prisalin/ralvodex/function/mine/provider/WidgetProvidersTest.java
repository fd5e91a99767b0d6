package com.prisalin.ralvodex.function.mine.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.prisalin.hybrid.WebActivity;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.RebuildDistributeActy;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.mine.activity.TransparentAppActivity;
import com.prisalin.ralvodex.function.mytools.activity.ExpressInquiryActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.sms_sdk.msg.activity.TransparentActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import appserver.AppServer;

/**
 * The home-screen widgets: an update lays out each widget, and a tap opens its screen, or login while
 * nobody is logged in; the two list widgets list their shortcuts, and a tapped row opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {
    private AppServer server;
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Places the widget (the launcher's update lays it out) and taps it; returns the screen that opens. */
    private String tap(Class<? extends AppWidgetProvider> provider, int layout) {
        int id = widgets.createWidget(provider, layout);
        View view = widgets.getViewFor(id);
        shadowOf(app).clearNextStartedActivities();
        view.findViewById(R.id.rl_appwidget).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(provider.getSimpleName(), next);
        return next.getComponent().getClassName();
    }

    /** The intent a row puts into the list's click template (what the launcher merges in on a tap). */
    private static Intent fillInIntent(RemoteViews views) throws Exception {
        Field actions = RemoteViews.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        for (Object action : (List<?>) actions.get(views)) {
            for (Field field : action.getClass().getDeclaredFields()) {
                if (field.getType() == RemoteViews.RemoteResponse.class) {
                    field.setAccessible(true);
                    Field fill = RemoteViews.RemoteResponse.class.getDeclaredField("mFillIntent");
                    fill.setAccessible(true);
                    return (Intent) fill.get(field.get(action));
                }
            }
        }
        return null;
    }

    @Test
    public void eachWidgetOpensItsScreenOrLoginWhenLoggedOut() throws Exception {
        assertEquals(LoginActivity.class.getName(), tap(ScanWidgetProvider.class, R.layout.scan_widget_provider));
        assertEquals(LoginActivity.class.getName(), tap(RobotWidgetProvider.class, R.layout.robot_widget_provider));

        CourierLogin.logIn("13800000001", "123456");
        assertEquals(ScanForHomeActivity.class.getName(), tap(ScanWidgetProvider.class, R.layout.scan_widget_provider));
        assertEquals(RebuildDistributeActy.class.getName(), tap(DistributeScanWidgetProvider.class, R.layout.distribute_scan_widget_provider));
        assertEquals(TransparentActivity.class.getName(), tap(SendSmsWidgetProvider.class, R.layout.send_sms_widget_provider));
        assertEquals(TransparentAppActivity.class.getName(), tap(MailnoWidgetProvider.class, R.layout.mailno_widget_provider));
        assertEquals(WebActivity.class.getName(), tap(RobotWidgetProvider.class, R.layout.robot_widget_provider));
    }

    @Test
    public void aScanWidgetPlacedFirstStillOpensTheScanOnceASecondCopyIsPlaced() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        int first = widgets.createWidget(ScanWidgetProvider.class, R.layout.scan_widget_provider);
        widgets.createWidget(ScanWidgetProvider.class, R.layout.scan_widget_provider);
        shadowOf(app).clearNextStartedActivities();
        widgets.getViewFor(first).findViewById(R.id.rl_appwidget).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ScanForHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theListWidgetsListTheirShortcutsAndATappedRowOpensItsScreen() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        int id = widgets.createWidget(CommTwoWidgetProvider.class, R.layout.comm_two_widget_provider);
        assertNotNull(widgets.getViewFor(id));

        // the launcher asks the widget's service for its rows
        Intent rowsFor = new Intent(app, WidgetOneService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("ComeFrom", "CommTwoWidgetProvider");
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(WidgetOneService.class).onGetViewFactory(rowsFor);
        rows.onCreate();
        assertEquals(4, rows.getCount());
        RemoteViews rowViews = rows.getViewAt(3);
        View row = rowViews.apply(app, null);
        assertEquals("快件查询", ((TextView) row.findViewById(R.id.tv_home_text)).getText().toString());

        // a tapped row: the row's values in the widget's broadcast
        Intent fillIn = fillInIntent(rowViews);
        Intent tap = new Intent(app, CommTwoWidgetProvider.class).setAction("COMM_ONE_WIDGET_PROVIDER");
        tap.fillIn(fillIn, 0);
        shadowOf(app).clearNextStartedActivities();
        new CommTwoWidgetProvider().onReceive(app, tap);
        assertEquals(ExpressInquiryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
