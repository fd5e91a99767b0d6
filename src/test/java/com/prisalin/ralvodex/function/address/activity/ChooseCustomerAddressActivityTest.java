package com.prisalin.ralvodex.function.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Address book (选择寄件人/收件人): the customers kept on the phone are listed and searched when the
 * server cannot be reached, senders and receivers apart.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCustomerAddressActivityTest {

    @Before
    public void logInAndKeepCustomers() {
        UserInfo user = new UserInfo();
        user.setMobile("13800000001");
        user.setEmpid("1001");
        user.setCompany("210001");
        CommonUtil.saveCurrentUser(user);

        CustomerAddressService book = new CustomerAddressService(RuntimeEnvironment.getApplication());
        book.addAddressModel(customer("A1", "0", "李红", "13911110001", "上海市,上海市,青浦区", "华新镇华志路100号"), "2024-05-06 08:00:00");
        book.addAddressModel(customer("A2", "1", "陈刚", "13922220001", "浙江省,杭州市,西湖区", "文三路20号"), "2024-05-06 08:01:00");
        book.addAddressModel(customer("A3", "2", "赵文", "13911110002", "上海市,上海市,青浦区", "赵巷镇嘉松中路8号"), "2024-05-06 08:02:00");
    }

    private static CustomerAddressInfo customer(String id, String type, String name, String phone, String area, String detail) {
        CustomerAddressInfo info = new CustomerAddressInfo();
        info.setAddressId(id);
        info.setType(type);
        info.setName(name);
        info.setPhone(phone);
        info.setAddress(area);
        info.setDetailAddress(detail);
        info.setIsRecorded("1");
        return info;
    }

    private static List<String> names(ChooseCustomerAddressActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lv_address)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof CustomerAddressInfo) {
                names.add(((CustomerAddressInfo) item).getName());
            }
        }
        return names;
    }

    /** What the drawn rows show. */
    private static List<String> rowTexts(ChooseCustomerAddressActivity activity) {
        ListView list = activity.findViewById(R.id.lv_address);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> awaitNames(ChooseCustomerAddressActivity activity, List<String> expected) throws InterruptedException {
        for (int i = 0; i < 100 && !names(activity).equals(expected); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return names(activity);
    }

    private static ChooseCustomerAddressActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCustomerAddressActivity.class)
                .putExtra("extra_customer_type", type);
        return Robolectric.buildActivity(ChooseCustomerAddressActivity.class, intent).setup().get();
    }

    private static void search(ChooseCustomerAddressActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        activity.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void keptCustomersAreListedAndFoundOffline() throws Exception {
        ChooseCustomerAddressActivity senders = open("type_sender");
        List<String> all = awaitNames(senders, Arrays.asList("李红", "赵文"));
        assertEquals(Arrays.asList("李红", "赵文"), all);
        ShadowLooper.idleMainLooper();
        assertTrue(rowTexts(senders).containsAll(Arrays.asList("李红", "13911110001", "上海市 上海市 青浦区", "华新镇华志路100号")));

        search(senders, "华志路");
        assertEquals(Arrays.asList("李红"), awaitNames(senders, Arrays.asList("李红")));
        search(senders, "13911110002");
        assertEquals(Arrays.asList("赵文"), awaitNames(senders, Arrays.asList("赵文")));

        ChooseCustomerAddressActivity receivers = open("type_receiver");
        assertEquals(Arrays.asList("陈刚", "赵文"), awaitNames(receivers, Arrays.asList("陈刚", "赵文")));
        search(receivers, "李红");
        assertTrue(awaitNames(receivers, new ArrayList<>()).isEmpty());
    }
}
