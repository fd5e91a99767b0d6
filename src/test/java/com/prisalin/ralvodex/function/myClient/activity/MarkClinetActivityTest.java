package com.prisalin.ralvodex.function.myClient.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.sign.activity.BaiduSelectLatLngActivity;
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
 * Customer tags from the Customers tab's 客户标签: a customer's phone, name, region (area picker) and
 * delivery labels are saved on the server and listed; the record shows them by name, is edited from its page
 * and deleted from the list. The region and address may instead be a place picked on the map near the phone's
 * position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class MarkClinetActivityTest {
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
    public void taggedCustomersAreSavedShownEditedAndDeleted() throws Exception {
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        home.findViewById(R.id.rl_client).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rl_label).performClick();
        MarkClinetActivity list = Robolectric.buildActivity(MarkClinetActivity.class, started(home, MarkClinetActivity.class)).setup().get();
        refreshed(list);
        assertEquals(0, rows(list).size());

        list.findViewById(R.id.tv_right).performClick(); // 添加客户
        ShadowActivity.IntentForResult addIntent = shadowOf(list).getNextStartedActivityForResult();
        AddOrEditMarkMemberActy add = Robolectric.buildActivity(AddOrEditMarkMemberActy.class, addIntent.intent).setup().get();
        ((EditText) add.findViewById(R.id.tv_dhh_num)).setText("1391234567");
        ShadowToast.reset();
        add.findViewById(R.id.tv_right).performClick(); // 保存 with a phone one digit short
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tv_dhh_num)).setText("13912345678"); // looked up: not tagged yet
        CourierLogin.waitFor(() -> "未获取到相关客户信息!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.tv_xm_info)).setText("王小明");
        add.findViewById(R.id.tv_szdu).performClick();
        pickArea(add, "浙江省", "杭州市", "西湖区");
        assertEquals("浙江省 杭州市 西湖区", ((TextView) add.findViewById(R.id.tv_szdu)).getText().toString());
        ((EditText) add.findViewById(R.id.tv_xxdz)).setText("文三路100号");
        tapTag(add, R.id.rl_one, "派前电联");
        tapTag(add, R.id.rl_two, "送货上门");
        tapTag(add, R.id.rl_three, "周末派送");
        CommonUtil.setLastClickTime(); // a while after the first tap: not within the save button's double-tap guard
        add.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(add::isFinishing);
        shadowOf(list).receiveResult(addIntent.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("[王小明 13912345678 派前电联 送货上门 周末派送]", rowsOnceShown(list, 1));

        // its page shows the region and labels by name; edited there: 自提柜 instead of 送货上门
        tapRow(list, 0, R.id.rl_item);
        ShadowActivity.IntentForResult seeIntent = shadowOf(list).getNextStartedActivityForResult();
        SeeMemberInfoActy see = Robolectric.buildActivity(SeeMemberInfoActy.class, seeIntent.intent).setup().get();
        assertEquals("浙江省 杭州市 西湖区", ((TextView) see.findViewById(R.id.tv_szdu)).getText().toString());
        assertEquals("派前电联 送货上门 周末派送 ", ((TextView) see.findViewById(R.id.tv_mark_info)).getText().toString());
        see.findViewById(R.id.tv_right).performClick(); // 编辑
        ShadowActivity.IntentForResult editIntent = shadowOf(see).getNextStartedActivityForResult();
        AddOrEditMarkMemberActy edit = Robolectric.buildActivity(AddOrEditMarkMemberActy.class, editIntent.intent).setup().get();
        assertEquals("13912345678", ((EditText) edit.findViewById(R.id.tv_dhh_num)).getText().toString());
        tapTag(edit, R.id.rl_two, "自提柜");
        CommonUtil.setLastClickTime();
        edit.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(edit::isFinishing);
        shadowOf(see).receiveResult(editIntent.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(list).receiveResult(seeIntent.intent, shadowOf(see).getResultCode(), shadowOf(see).getResultIntent());
        assertEquals("[王小明 13912345678 派前电联 自提柜 周末派送]", rowsOnceShown(list, "自提柜"));

        tapRow(list, 0, R.id.tv_delete);
        Screens.tap(Screens.dialog().getWindow().getDecorView(), "确定");
        CourierLogin.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", rowsOnceShown(list, 0));
    }

    @Test
    public void aTaggedCustomersPlaceIsPickedOnTheMap() throws Exception {
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        home.findViewById(R.id.rl_client).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rl_label).performClick();
        MarkClinetActivity list = Robolectric.buildActivity(MarkClinetActivity.class, started(home, MarkClinetActivity.class)).setup().get();
        refreshed(list);
        list.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult addIntent = shadowOf(list).getNextStartedActivityForResult();
        AddOrEditMarkMemberActy add = Robolectric.buildActivity(AddOrEditMarkMemberActy.class, addIntent.intent).setup().get();
        ((EditText) add.findViewById(R.id.tv_dhh_num)).setText("13912345671");
        CourierLogin.waitFor(() -> "未获取到相关客户信息!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.tv_xm_info)).setText("李雷");

        // the map knows no district code for the place: the courier is asked to pick again
        ShadowToast.reset();
        pickOnMap(add, 0);
        assertEquals("请重新选择位置", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) add.findViewById(R.id.tv_szdu)).getText().toString());
        pickOnMap(add, 330106);
        assertEquals("浙江省 杭州市 西湖区", ((TextView) add.findViewById(R.id.tv_szdu)).getText().toString());
        assertEquals("天目山路8号", ((TextView) add.findViewById(R.id.tv_xxdz)).getText().toString());
        tapTag(add, R.id.rl_one, "派前电联");
        CommonUtil.setLastClickTime();
        add.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(add::isFinishing);
        shadowOf(list).receiveResult(addIntent.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        rowsOnceShown(list, "李雷");

        tapRow(list, rows(list).indexOf("李雷 13912345671 派前电联"), R.id.rl_item);
        SeeMemberInfoActy see = Robolectric.buildActivity(SeeMemberInfoActy.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("浙江省 杭州市 西湖区", ((TextView) see.findViewById(R.id.tv_szdu)).getText().toString());
        assertEquals("天目山路8号", ((TextView) see.findViewById(R.id.tv_xxdz)).getText().toString());
    }

    /**
     * Taps the location button, waits for the places near the phone's position, chooses the second and confirms;
     * the device's geocoder gives this district code with its places (0: none).
     */
    private static void pickOnMap(AddOrEditMarkMemberActy add, int adcode) throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2800);
        here.setLongitude(120.1200);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        PlacesGeocoder.PLACES.clear();
        for (String[] place : new String[][]{{"黄龙时代广场", "天目山路8号"}, {"浙江大学玉泉校区", "浙大路38号"}}) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            address.setSubLocality("西湖区");
            address.setFeatureName(place[0]);
            address.setAddressLine(0, place[1]);
            if (adcode != 0) {
                Bundle extras = new Bundle();
                extras.putInt("adcode", adcode);
                address.setExtras(extras);
            }
            PlacesGeocoder.PLACES.add(address);
        }

        add.findViewById(R.id.iv_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        BaiduSelectLatLngActivity map = Robolectric.buildActivity(BaiduSelectLatLngActivity.class, pick.intent).setup().get();
        RecyclerView nearby = map.findViewById(R.id.recyclerview);
        CourierLogin.waitFor(() -> nearby.getAdapter().getItemCount() >= 2);
        layOut(nearby);
        Screens.tap(nearby, "浙江大学玉泉校区");
        ShadowLooper.idleMainLooper();
        map.findViewById(R.id.tv_right).performClick(); // 确定
        CourierLogin.waitFor(map::isFinishing);
        shadowOf(add).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    @Test
    public void backFromTheCitiesOfTheAreaPickerShowsTheProvincesUnderTheirTitle() throws Exception {
        ChooseAreaAddressActivity area = Robolectric.buildActivity(ChooseAreaAddressActivity.class).setup().get();
        ListView places = area.findViewById(R.id.lv_address);
        TextView title = area.findViewById(R.id.tv_title);
        String provinces = area.getString(R.string.title_choose_province);
        String cities = area.getString(R.string.title_choose_city);
        CourierLogin.waitFor(() -> position(places, "浙江省") >= 0);
        places.performItemClick(places.getChildAt(0), position(places, "浙江省"), 0);
        CourierLogin.waitFor(() -> cities.contentEquals(title.getText()) && position(places, "杭州市") >= 0);
        assertEquals(cities, title.getText().toString());
        area.onBackPressed();
        CourierLogin.waitFor(() -> provinces.contentEquals(title.getText()));
        assertEquals(provinces, title.getText().toString());
    }

    /** Picks province, city and county on the area picker the screen opened, and hands its answer back. */
    static void pickArea(Activity from, String... names) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        ChooseAreaAddressActivity area = Robolectric.buildActivity(ChooseAreaAddressActivity.class, pick.intent).setup().get();
        for (String name : names) {
            ListView places = area.findViewById(R.id.lv_address);
            CourierLogin.waitFor(() -> position(places, name) >= 0);
            places.performItemClick(places.getChildAt(0), position(places, name), 0);
        }
        shadowOf(from).receiveResult(pick.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
    }

    private static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_address)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static void tapTag(Activity screen, int group, String name) {
        RecyclerView tags = screen.findViewById(group);
        layOut(tags);
        Screens.tap(tags, name);
    }

    /** Waits until the pull-to-refresh the list started has its answer. */
    private static void refreshed(MarkClinetActivity list) throws Exception {
        SmartRefreshLayout refresh = list.findViewById(R.id.ref_view);
        CourierLogin.waitFor(() -> !refresh.isRefreshing());
    }

    /** The rows once the list's reload shows this many of them. */
    private static String rowsOnceShown(MarkClinetActivity list, int count) throws Exception {
        CourierLogin.waitFor(() -> rows(list).size() == count && !rows(list).contains(""));
        return rows(list).toString();
    }

    /** The rows once the list's reload shows this text. */
    private static String rowsOnceShown(MarkClinetActivity list, String text) throws Exception {
        CourierLogin.waitFor(() -> rows(list).toString().contains(text));
        return rows(list).toString();
    }

    /** Each row: name, phone and the labels it shows. */
    private static List<String> rows(MarkClinetActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv_member_info);
        layOut(rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder shown = new StringBuilder();
            for (int id : new int[]{R.id.tv_membername, R.id.tv_phonenumber, R.id.tv_mark_one, R.id.tv_mark_two, R.id.tv_mark_three}) {
                TextView text = row.findViewById(id);
                if (text.getVisibility() == View.VISIBLE) {
                    shown.append(shown.length() == 0 ? "" : " ").append(text.getText());
                }
            }
            rows.add(shown.toString());
        }
        return rows;
    }

    private static void tapRow(MarkClinetActivity list, int position, int view) {
        RecyclerView rv = list.findViewById(R.id.rv_member_info);
        layOut(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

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
