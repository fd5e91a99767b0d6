package com.prisalin.ralvodex.function.myClient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.distribution.Screens;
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
 * My customers from the Customers tab's 我的客户: customers added through the add form (the region from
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
        MyFansClientActivity list = openCustomerList();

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

    @Test
    public void aNameWithAnEmojiIsRefusedOnSave() throws Exception {
        MyFansClientActivity list = openCustomerList();

        addCustomer(list, "王小明\uD83D\uDE00", "13912345678", "文三路100号");
        assertEquals("姓名" + ToastTip.TIP_EMOJI, ShadowToast.getTextOfLatestToast());
        refresh(list);
        assertFalse(rows(list).contains("王小明\uD83D\uDE00   13912345678"));
    }

    /** Opens the customer list from the home's customer tab, logged in as courier 1001, once its first load is done. */
    private MyFansClientActivity openCustomerList() throws Exception {
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        home.findViewById(R.id.rl_client).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rl_customer_address).performClick();
        MyFansClientActivity list = Robolectric.buildActivity(MyFansClientActivity.class, started(home, MyFansClientActivity.class)).setup().get();
        CourierLogin.waitFor(() -> false == ((SmartRefreshLayout) list.findViewById(R.id.ref_view)).isRefreshing());
        return list;
    }

    @Test
    public void tagGroupsGatherCustomersAndTagThem() throws Exception {
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        new CustomerAddressService(RuntimeEnvironment.getApplication()).deleteAllAddressModel(); // the phone keeps no other test's customers, whose ids the server gives again
        home.findViewById(R.id.rl_client).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rl_customer_address).performClick();
        MyFansClientActivity list = Robolectric.buildActivity(MyFansClientActivity.class, started(home, MyFansClientActivity.class)).setup().get();
        addCustomer(list, "赵敏", "13912340001", "文一路1号");
        addCustomer(list, "钱进", "13912340002", "文二路2号");
        refresh(list); // the list keeps what the server gives on the phone, where the tag groups read it
        assertEquals(2, rows(list).size());

        list.findViewById(R.id.ll_click_label).performClick();
        LabelActivity labels = Robolectric.buildActivity(LabelActivity.class, started(list, LabelActivity.class)).setup().get();
        newTag(labels, "老客户", "赵敏", "钱进");
        labels = Robolectric.buildActivity(LabelActivity.class, new Intent(list, LabelActivity.class)).setup().get();
        assertEquals("[老客户\b\b(2): 赵敏,钱进]", tags(labels).toString());
        ShadowToast.reset();
        LabelDetialActivity again = newTag(labels, "老客户"); // a name the courier has: refused before it is sent
        assertEquals(ToastTip.MOIFY_TAG_HINT, ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        newTag(labels, "新客户");

        // 赵敏's edit form gives her the second tag through the label chooser
        refresh(list);
        tapRow(list, rows(list).indexOf("赵敏   13912340001"), R.id.ll);
        AddClientActivity edit = Robolectric.buildActivity(AddClientActivity.class, started(list, AddClientActivity.class)).setup().get();
        assertEquals("老客户", ((TextView) edit.findViewById(R.id.tv_label)).getText().toString());
        edit.findViewById(R.id.ll_label).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(edit).getNextStartedActivityForResult();
        ChooseLabelAcyivity chooser = Robolectric.buildActivity(ChooseLabelAcyivity.class, choose.intent).setup().get();
        Screens.tap(chooser.findViewById(R.id.bgag_list), "新客户");
        chooser.findViewById(R.id.tv_right).performClick();
        shadowOf(edit).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        edit.findViewById(R.id.btn_save).performClick();
        CourierLogin.waitFor(edit::isFinishing);
        labels = Robolectric.buildActivity(LabelActivity.class, new Intent(list, LabelActivity.class)).setup().get();
        assertEquals("[老客户\b\b(2): 赵敏,钱进, 新客户\b\b(1): 赵敏]", tags(labels).toString());

        // renamed, then deleted
        tapTagRow(labels, 1, R.id.ll_tag_item);
        LabelDetialActivity rename = Robolectric.buildActivity(LabelDetialActivity.class, started(labels, LabelDetialActivity.class)).setup().get();
        ((EditText) rename.findViewById(R.id.et_choose_label)).setText("常客");
        rename.findViewById(R.id.tv_right).performClick(); // 修改
        CourierLogin.waitFor(rename::isFinishing);
        labels = Robolectric.buildActivity(LabelActivity.class, new Intent(list, LabelActivity.class)).setup().get();
        assertEquals("[老客户\b\b(2): 赵敏,钱进, 常客\b\b(1): 赵敏]", tags(labels).toString());
        LabelActivity shown = labels;
        tapTagRow(shown, 1, R.id.tv_delete);
        CourierLogin.waitFor(() -> tags(shown).size() == 1);
        assertEquals("[老客户\b\b(2): 赵敏,钱进]", tags(shown).toString());
    }

    private static void tapTagRow(LabelActivity labels, int position, int view) {
        ListView list = labels.findViewById(R.id.lv_label_list);
        list.getAdapter().getView(position, null, list).findViewById(view).performClick();
    }

    /** Taps 新建标签 on the tag list, names the tag, adds these customers as members and saves it. */
    private static LabelDetialActivity newTag(LabelActivity labels, String name, String... members) throws Exception {
        labels.findViewById(R.id.ll_new_tab).performClick();
        LabelDetialActivity tag = Robolectric.buildActivity(LabelDetialActivity.class, started(labels, LabelDetialActivity.class)).setup().get();
        ((EditText) tag.findViewById(R.id.et_choose_label)).setText(name);
        if (members.length > 0) {
            tag.findViewById(R.id.tv_new_member).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(tag).getNextStartedActivityForResult();
            AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, pick.intent).setup().get();
            ListView customers = add.findViewById(R.id.rv_client_list);
            for (String member : members) {
                for (int i = 0; i < customers.getAdapter().getCount(); i++) {
                    View row = customers.getAdapter().getView(i, null, customers);
                    if (member.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                        row.findViewById(R.id.ll).performClick();
                        break;
                    }
                }
            }
            add.findViewById(R.id.tv_right).performClick();
            shadowOf(tag).receiveResult(pick.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        }
        tag.findViewById(R.id.tv_right).performClick(); // 保存
        CourierLogin.waitFor(() -> tag.isFinishing() || ShadowToast.getLatestToast() != null);
        return tag;
    }

    /** Each tag the list shows, with the names of its members. */
    private static List<String> tags(LabelActivity labels) {
        ListView list = labels.findViewById(R.id.lv_label_list);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            tags.add(((TextView) row.findViewById(R.id.tv_tag_name)).getText() + ": " + ((TextView) row.findViewById(R.id.tv_client_name)).getText());
        }
        return tags;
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
