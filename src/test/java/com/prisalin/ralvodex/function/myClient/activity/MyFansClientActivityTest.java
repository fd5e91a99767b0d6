package com.prisalin.ralvodex.function.myClient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import appserver.AppServer;

/**
 * My customers (jobs §14) from the Customers tab's 我的客户: customers added through the add form (the region from
 * the area picker, or the place picked on the map near the phone's position) are saved in the courier's address
 * book on the server and listed from it by pinyin, searched, edited and deleted there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class MyFansClientActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void customersAreAddedListedSearchedEditedAndDeleted() throws Exception {
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        home.findViewById(R.id.rl_client).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rl_customer_address).performClick();
        MyFansClientActivity list = Robolectric.buildActivity(MyFansClientActivity.class, started(home, MyFansClientActivity.class)).setup().get();
        CourierLogin.waitFor(() -> false == ((SmartRefreshLayout) list.findViewById(R.id.ref_view)).isRefreshing());

        addCustomer(list, "王小明", "1391234567", "文三路100号");
        assertEquals("电话号码不可用", ShadowToast.getTextOfLatestToast());
        addCustomer(list, "王小明", "13912345678", "文三路100号");
        addCustomerAtMapPoint(list, "李华", "13912345679");

        refresh(list);
        assertEquals("[李华   13912345679, 王小明   13912345678]", rows(list).toString());

        ((EditText) list.findViewById(R.id.et_collect_sign_code)).setText("王");
        list.findViewById(R.id.btn_search).performClick();
        CourierLogin.waitFor(() -> rows(list).size() == 1);
        assertEquals("[王小明   13912345678]", rows(list).toString());

        tapRow(list, 0, R.id.ll); // edit: a new phone
        AddClientActivity edit = Robolectric.buildActivity(AddClientActivity.class, started(list, AddClientActivity.class)).setup().get();
        assertEquals("文三路100号", ((EditText) edit.findViewById(R.id.et_detail_address)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13912345670");
        edit.findViewById(R.id.btn_save).performClick();
        CourierLogin.waitFor(edit::isFinishing);

        refresh(list);
        assertEquals("[李华   13912345679, 王小明   13912345670]", rows(list).toString());
        ShadowToast.reset();
        tapRow(list, 0, R.id.tv_delete);
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("删除地址信息成功", ShadowToast.getTextOfLatestToast());
        refresh(list);
        assertEquals("[王小明   13912345670]", rows(list).toString());
    }

    /** Adds a customer whose address is the place picked on the map near the phone's position. */
    private static void addCustomerAtMapPoint(MyFansClientActivity list, String name, String phone) throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2800);
        here.setLongitude(120.1200);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        List<Address> places = new ArrayList<>();
        for (String[] place : new String[][]{{"黄龙时代广场", "天目山路8号"}, {"浙江大学玉泉校区", "浙大路38号"}}) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            address.setSubLocality("西湖区");
            address.setFeatureName(place[0]);
            address.setAddressLine(0, place[1]);
            places.add(address);
        }
        PlacesGeocoder.PLACES.clear();
        PlacesGeocoder.PLACES.addAll(places);

        list.findViewById(R.id.right).performClick();
        AddClientActivity add = Robolectric.buildActivity(AddClientActivity.class, started(list, AddClientActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        add.findViewById(R.id.iv_sel_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, pick.intent).setup().get();
        ListView nearby = map.findViewById(R.id.bmap_listview);
        CourierLogin.waitFor(() -> nearby.getAdapter().getCount() >= 2);
        map.findViewById(R.id.tv_right).performClick();
        shadowOf(add).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("浙江省 杭州市 西湖区", ((EditText) add.findViewById(R.id.et_address)).getText().toString());
        assertEquals("黄龙时代广场天目山路8号", ((EditText) add.findViewById(R.id.et_detail_address)).getText().toString());
        add.findViewById(R.id.btn_save).performClick();
        CourierLogin.waitFor(add::isFinishing);
    }

    /** Taps a view of a row of the list. */
    private static void tapRow(MyFansClientActivity list, int position, int view) {
        rows(list);
        RecyclerView rv = list.findViewById(R.id.rv_client_list);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    /** Taps the list's add icon, fills the form (region 浙江省 杭州市 西湖区 from the area picker) and saves. */
    private static void addCustomer(MyFansClientActivity list, String name, String phone, String detail) throws Exception {
        list.findViewById(R.id.right).performClick();
        AddClientActivity add = Robolectric.buildActivity(AddClientActivity.class, started(list, AddClientActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        add.findViewById(R.id.et_address).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        ChooseAreaAddressActivity area = Robolectric.buildActivity(ChooseAreaAddressActivity.class, pick.intent).setup().get();
        for (String place : new String[]{"浙江省", "杭州市", "西湖区"}) {
            ListView places = area.findViewById(R.id.lv_address);
            CourierLogin.waitFor(() -> position(places, place) >= 0);
            places.performItemClick(places.getChildAt(0), position(places, place), 0);
        }
        assertTrue(area.isFinishing());
        shadowOf(add).receiveResult(pick.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("浙江省 杭州市 西湖区", ((EditText) add.findViewById(R.id.et_address)).getText().toString());
        ((EditText) add.findViewById(R.id.et_detail_address)).setText(detail);
        ShadowToast.reset();
        add.findViewById(R.id.btn_save).performClick();
        CourierLogin.waitFor(() -> add.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    private static void refresh(MyFansClientActivity list) throws Exception {
        SmartRefreshLayout refresh = list.findViewById(R.id.ref_view);
        refresh.autoRefresh();
        CourierLogin.waitFor(() -> !refresh.isRefreshing());
    }

    /** The rows the list shows: each row's name and phone. */
    private static List<String> rows(MyFansClientActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv_client_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return rows;
    }

    /** The position of the row of an area list that shows this name, or -1. */
    private static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** The intent of the screen of this type that the activity started last. */
    private static Intent started(Activity from, Class<?> type) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started; " + ShadowToast.getTextOfLatestToast());
    }
}
