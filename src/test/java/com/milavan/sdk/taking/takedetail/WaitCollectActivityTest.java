package com.milavan.sdk.taking.takedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.CourierSDKTest;
import com.milavan.sdk.common.weex.base.WXContainerActivity;
import com.milavan.sdk.common.weex.extend.module.CNWXUrlRouterModule;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.orderdetail.OrderDetailActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.taobao.weex.WXSDKInstance;

import appserver.AppServer;
import sdkgateway.SdkGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Taking an order: from the taking home (a weex page, driven through its url router
 * module as the page would) the courier opens an order waiting to be taken, takes the package
 * with the code the sender gives, and sends back its waybill number; the gateway stand-in keeps
 * the order's state.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitCollectActivityTest {

    private AppServer server;
    private SdkGateway gateway;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        gateway = new SdkGateway(7197);
        gateway.start();
    }

    @After
    public void tearDown() {
        CourierSDK.instance().logout();
        gateway.stop();
        server.stop();
    }

    private static Intent next(Activity activity) throws InterruptedException {
        CourierLogin.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = findButton(((ViewGroup) view).getChildAt(i), text);
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void takesThePackageWithTheSendersCodeAndSendsBackTheWaybillNumber() throws Exception {
        String me = gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        String orderId = gateway.addTakingOrder("{\"courier\":\"" + me + "\",\"pickup_code\":\"6621\","
                + "\"sender\":{\"name\":\"李红\",\"phone\":\"13911110001\",\"address\":\"华新镇华志路100号\"},"
                + "\"receiver\":{\"name\":\"陈刚\",\"phone\":\"13922220001\",\"prov_name\":\"浙江省\",\"address\":\"西湖区文三路20号\"}}");
        Activity home = CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());

        CourierSDK.instance().navigateToTakingOrder(home);
        Intent taking = next(home);
        WXContainerActivity page = Robolectric.buildActivity(WXContainerActivity.class, taking).setup().get();
        CNWXUrlRouterModule router = new CNWXUrlRouterModule();
        router.mWXSDKInstance = new WXSDKInstance(page);
        router.openURL("taking_wait_collect?order_id=" + orderId);

        WaitCollectActivity collect = Robolectric.buildActivity(WaitCollectActivity.class, next(page)).setup().get();
        CourierLogin.waitFor(() -> "李红".contentEquals(((TextView) collect.findViewById(R.id.cn_wait_collect_activity_header_name)).getText()));
        EditText code = (EditText) collect.findViewById(R.id.cn_wait_collect_activity_pickcode_input);

        // A wrong code: the gateway refuses and the order stays to be taken.
        code.setText("1234");
        collect.findViewById(R.id.cn_wait_collect_activity_confirm_button).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("取件码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(20, JSON.parseObject(gateway.takingOrder(orderId)).getIntValue("order_status"));

        ShadowToast.reset();
        code.setText("6621");
        collect.findViewById(R.id.cn_wait_collect_activity_confirm_button).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("取件成功", ShadowToast.getTextOfLatestToast());
        assertEquals(30, JSON.parseObject(gateway.takingOrder(orderId)).getIntValue("order_status"));

        // Taken, the same button goes on to the waybill number.
        collect.findViewById(R.id.cn_wait_collect_activity_confirm_button).performClick();
        Intent submitIntent = next(collect);
        SubmitMailNumberActivity submit = Robolectric.buildActivity(SubmitMailNumberActivity.class, submitIntent).setup().get();
        ((EditText) submit.findViewById(R.id.submit_mailno_activity_mailno_input)).setText("3100000000099");
        submit.findViewById(R.id.submit_mailno_activity_submit_button).performClick();
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        CourierLogin.waitFor(() -> JSON.parseObject(gateway.takingOrder(orderId)).getIntValue("order_status") == 40);
        JSONObject sent = JSON.parseObject(gateway.takingOrder(orderId));
        assertEquals(40, sent.getIntValue("order_status"));
        assertEquals("3100000000099", sent.getString("package_mail_no"));

        // The order's detail, as the taking home's list opens it, shows the number sent.
        router.openURL("taking_order_detail?order_id=" + orderId);
        OrderDetailActivity detail = Robolectric.buildActivity(
                OrderDetailActivity.class, next(page)).setup().get();
        CourierLogin.waitFor(() -> detail.findViewById(R.id.cn_order_detail_fragment_cp_and_mailno) != null
                && ((TextView) detail.findViewById(R.id.cn_order_detail_fragment_cp_and_mailno)).getText().toString().contains("3100000000099"));
        assertEquals("K_PRISALIN：3100000000099", ((TextView) detail.findViewById(R.id.cn_order_detail_fragment_cp_and_mailno)).getText().toString());
        assertEquals("订单编号：" + orderId, ((TextView) detail.findViewById(R.id.cn_order_detail_fragment_id)).getText().toString());
    }

    @Test
    public void sendsTheWaybillNumberAsConfirmedWithoutTheSpacesAround() throws Exception {
        String me = gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        String taken = gateway.addTakingOrder("{\"courier\":\"" + me + "\",\"pickup_code\":\"3377\",\"order_status\":30,"
                + "\"sender\":{\"name\":\"孙莉\",\"phone\":\"13911110004\",\"address\":\"朱家角镇课植园路2号\"}}");
        Activity home = CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());

        CourierSDK.instance().navigateToPage(home, "taking_wait_collect?order_id=" + taken);
        WaitCollectActivity collect = Robolectric.buildActivity(WaitCollectActivity.class, next(home)).setup().get();
        CourierLogin.waitFor(() -> "孙莉".contentEquals(((TextView) collect.findViewById(R.id.cn_wait_collect_activity_header_name)).getText()));
        collect.findViewById(R.id.cn_wait_collect_activity_confirm_button).performClick();
        SubmitMailNumberActivity submit = Robolectric.buildActivity(SubmitMailNumberActivity.class, next(collect)).setup().get();
        ((EditText) submit.findViewById(R.id.submit_mailno_activity_mailno_input)).setText("3100000000077 ");
        submit.findViewById(R.id.submit_mailno_activity_submit_button).performClick();
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        CourierLogin.waitFor(() -> JSON.parseObject(gateway.takingOrder(taken)).getIntValue("order_status") == 40);
        assertEquals("3100000000077", JSON.parseObject(gateway.takingOrder(taken)).getString("package_mail_no"));
    }

    @Test
    public void cancelsAnOrderNotYetTakenButNotOneTaken() throws Exception {
        String me = gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        String open = gateway.addTakingOrder("{\"courier\":\"" + me + "\",\"pickup_code\":\"1188\","
                + "\"sender\":{\"name\":\"赵文\",\"phone\":\"13911110002\",\"address\":\"赵巷镇嘉松中路8号\"}}");
        String taken = gateway.addTakingOrder("{\"courier\":\"" + me + "\",\"pickup_code\":\"2299\",\"order_status\":30,"
                + "\"sender\":{\"name\":\"周平\",\"phone\":\"13911110003\",\"address\":\"徐泾镇诸光路1号\"}}");
        Activity home = CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());

        CourierSDK.instance().navigateToPage(home, "taking_wait_collect?order_id=" + taken);
        WaitCollectActivity takenPage = Robolectric.buildActivity(WaitCollectActivity.class, next(home)).setup().get();
        CourierLogin.waitFor(() -> "周平".contentEquals(((TextView) takenPage.findViewById(R.id.cn_wait_collect_activity_header_name)).getText()));
        assertEquals(View.GONE, takenPage.findViewById(R.id.cn_tv_order_cancel).getVisibility());

        CourierSDK.instance().navigateToPage(home, "taking_wait_collect?order_id=" + open);
        WaitCollectActivity openPage = Robolectric.buildActivity(WaitCollectActivity.class, next(home)).setup().get();
        View cancel = openPage.findViewById(R.id.cn_tv_order_cancel);
        CourierLogin.waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        cancel.performClick();
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), openPage.getString(R.string.order_cancel_sure)).performClick();
        CourierLogin.waitFor(() -> JSON.parseObject(gateway.takingOrder(open)).getIntValue("order_status") == -1);
        assertEquals(-1, JSON.parseObject(gateway.takingOrder(open)).getIntValue("order_status"));
        assertEquals(30, JSON.parseObject(gateway.takingOrder(taken)).getIntValue("order_status"));
        CourierLogin.waitFor(() -> shadowOf(openPage).peekNextStartedActivity() != null);
        assertEquals("cp://orderdetail", shadowOf(openPage).getNextStartedActivity().getDataString());
    }
}
