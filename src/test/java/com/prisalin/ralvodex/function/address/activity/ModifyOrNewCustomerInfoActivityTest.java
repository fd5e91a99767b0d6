package com.prisalin.ralvodex.function.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.IntelligenceUtils;
import com.prisalin.ralvodex.function.address.bean.AddressBean;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Adding a customer: the form the address book opens checks the address and
 * saves the customer on the server, and the book lists it from there.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrNewCustomerInfoActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        CourierLogin.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<CustomerAddressInfo> rows(ChooseCustomerAddressActivity book) {
        ListAdapter adapter = ((ListView) book.findViewById(R.id.lv_address)).getAdapter();
        List<CustomerAddressInfo> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((CustomerAddressInfo) adapter.getItem(i));
        }
        return rows;
    }

    /** The add form as the sender book opens it, with the region picked as the area chooser returns it. */
    private static ModifyOrNewCustomerInfoActivity openForm(ChooseCustomerAddressActivity book) {
        book.findViewById(R.id.iv_right).performClick();
        Intent open = shadowOf(book).getNextStartedActivityForResult().intent;
        ModifyOrNewCustomerInfoActivity form = Robolectric.buildActivity(ModifyOrNewCustomerInfoActivity.class, open).setup().get();
        form.findViewById(R.id.et_address).performClick();
        Intent area = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ChooseAreaAddressActivity.class.getName(), area.getComponent().getClassName());
        shadowOf(form).receiveResult(area, 13, new Intent()
                .putExtra("province_name", "上海市").putExtra("city_name", "上海市").putExtra("county_name", "青浦区"));
        return form;
    }

    private static void fill(ModifyOrNewCustomerInfoActivity form, String name, String phone, String detail) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_detail_address)).setText(detail);
        form.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void newCustomerIsSavedOnTheServerAndListedInTheBook() throws Exception {
        ChooseCustomerAddressActivity book = openBook();
        ModifyOrNewCustomerInfoActivity form = openForm(book);
        fill(form, "孙悦", "13955550001", "华新镇华志路200号");
        CourierLogin.waitFor(form::isFinishing);

        assertEquals(14, shadowOf(form).getResultCode());
        shadowOf(book).receiveResult(form.getIntent(), 14, shadowOf(form).getResultIntent());
        CourierLogin.waitFor(() -> !rows(book).isEmpty());

        List<CustomerAddressInfo> rows = rows(book);
        assertEquals(1, rows.size());
        CustomerAddressInfo saved = rows.get(0);
        assertEquals("孙悦", saved.getName());
        assertEquals("13955550001", saved.getPhone());
        assertEquals("青浦区", saved.getCounty());
        assertEquals("华新镇华志路200号", saved.getDetailAddress());
        assertTrue(saved.getAddressId().startsWith("CU"));
    }

    @Test
    public void aRegionPickedForACustomerWithoutRegionPartsIsKeptOnSave() throws Exception {
        ChooseCustomerAddressActivity book = openBook();
        ModifyOrNewCustomerInfoActivity added = openForm(book);
        fill(added, "孙悦", "13955550001", "华新镇华志路200号");
        CourierLogin.waitFor(added::isFinishing);
        CustomerAddressInfo kept = new CustomerAddressInfo();
        kept.setAddressId(((CustomerAddressInfo) shadowOf(added).getResultIntent().getParcelableExtra("extra_customer_info")).getAddressId());
        kept.setType("0");
        kept.setName("孙悦");
        kept.setPhone("13955550001");
        kept.setAddress("上海市,上海市,青浦区");
        kept.setDetailAddress("华新镇华志路200号");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ModifyOrNewCustomerInfoActivity.class)
                .putExtra("extra_customer_info", kept).putExtra("extra_operation_flag", "flag_modify")
                .putExtra("extra_customer_type", "type_sender");
        ModifyOrNewCustomerInfoActivity form = Robolectric.buildActivity(ModifyOrNewCustomerInfoActivity.class, open).setup().get();
        form.findViewById(R.id.et_address).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 13, new Intent()
                .putExtra("province_name", "浙江省").putExtra("city_name", "杭州市").putExtra("county_name", "西湖区"));
        fill(form, "孙悦", "13955550001", "文三路20号");
        CourierLogin.waitFor(form::isFinishing);

        CustomerAddressInfo saved = shadowOf(form).getResultIntent().getParcelableExtra("extra_customer_info");
        assertEquals("浙江省", saved.getProvince());
        assertEquals("杭州市", saved.getCity());
        assertEquals("西湖区", saved.getCounty());
    }

    @Test
    public void theLocalParserSplitsAMunicipalAddressFollowedByPhoneAndName() {
        AddressBean parsed = new IntelligenceUtils(RuntimeEnvironment.getApplication())
                .analysis("上海市青浦区华志路200号13955550001孙悦");
        assertEquals("孙悦", parsed.getName());
        assertEquals("13955550001", parsed.getPhone());
        assertEquals("上海市", parsed.getCity());
        assertEquals("青浦区", parsed.getArea());
        assertEquals("华志路200号", parsed.getDetail());
    }

    @Test
    public void formRefusesMissingOrBadFieldsAndAsksAboutAnAddressWithoutNumber() throws Exception {
        ChooseCustomerAddressActivity book = openBook();
        ModifyOrNewCustomerInfoActivity form = openForm(book);
        ShadowDialog.reset(); // login's finished loading dialog
        String[][] cases = {
                {"", "13955550001", "华志路1号", "姓名不能为空"},
                {"孙悦", "", "华志路1号", "电话号码不能为空"},
                {"孙悦", "1395555000", "华志路1号", "电话号码不可用"},
                {"孙悦", "23955550001", "华志路1号", "电话号码不可用"},
                {"孙悦", "13955550001", "", "详细地址不能为空"},
                {"孙悦", "13955550001", "null号", "详细地址含有特殊字符,请重新输入"},
        };
        for (String[] c : cases) {
            ShadowToast.reset();
            fill(form, c[0], c[1], c[2]);
            ShadowLooper.idleMainLooper();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());

        // a landline passes; the server's check asks whether to use an address without a house number
        fill(form, "孙悦", "02155550001", "华志路");
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        List<TextView> texts = new ArrayList<>();
        collect(ask.getWindow().getDecorView(), texts);
        assertTrue(texts.stream().anyMatch(t -> t.getText().toString().equals("详细地址缺少门牌号，请确认是否使用")));
        assertFalse(form.isFinishing());
        texts.stream().filter(t -> t.getText().toString().equals("确认使用")).findFirst().get().performClick();
        CourierLogin.waitFor(form::isFinishing);
        CustomerAddressInfo saved = shadowOf(form).getResultIntent().getParcelableExtra("extra_customer_info");
        assertEquals("02155550001", saved.getPhone());
        assertTrue(saved.getAddressId().startsWith("CU")); // the id the server gave it
    }

    @Test
    public void pastedCustomerTextPastOneHundredCharactersKeepsItsLinesAndSpaces() throws Exception {
        ModifyOrNewCustomerInfoActivity form = openForm(openBook());
        EditText content = (EditText) form.findViewById(R.id.et_content);
        String pasted = "收件人：孙悦\n电话：13955550001\n地址：上海市上海市青浦区华新镇华志路200号  3幢1201室\n"
                + "备注：工作日白天家中无人，请放小区门口的快递柜，取件码发短信即可，周末可以直接送货上门，谢谢配合！如有问题请先打电话联系。";
        assertTrue(pasted.length() > 100);
        content.setText(pasted);
        assertEquals(pasted, content.getText().toString());
    }

    private static ChooseCustomerAddressActivity openBook() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseCustomerAddressActivity.class)
                .putExtra("extra_customer_type", "type_sender");
        return Robolectric.buildActivity(ChooseCustomerAddressActivity.class, open).setup().get();
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
