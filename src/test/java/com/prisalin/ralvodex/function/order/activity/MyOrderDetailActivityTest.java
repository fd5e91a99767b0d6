package com.prisalin.ralvodex.function.order.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * The order detail's inspection photo: the camera screen answers with its finished broadcast, which
 * the detail screen takes once for its latest photo, and no longer once it is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderDetailActivityTest {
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

    @Test
    public void theCameraAnswerReachesTheOpenScreenOnceAndAClosedOneNot() {
        ActivityController<MyOrderDetailActivity> detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                new Intent().putExtra("extra_order_info", order())).setup();
        detail.get().findViewById(R.id.iv_inspection_Internal_parts).performClick();
        detail.get().findViewById(R.id.iv_inspection_Internal_parts).performClick();

        ShadowToast.reset();
        cameraFinishedWithoutPhoto();
        assertEquals(1, ShadowToast.shownToastCount()); // the photo is asked for again, once

        detail.pause().stop().destroy();
        ShadowToast.reset();
        cameraFinishedWithoutPhoto();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** What the camera screen sends when no photo was kept. */
    private static void cameraFinishedWithoutPhoto() {
        Intent finished = new Intent("com.prisalin.IS_PHOTOGRAPH_FINISHED");
        finished.putExtra("is_photograph_finish", "FALSE");
        finished.putExtra("photoPathss", "");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(finished);
        ShadowLooper.idleMainLooper();
    }

    private static OrderInfo order() {
        OrderInfo order = new OrderInfo();
        order.orderID = "700000000001";
        order.mailNo = "";
        order.remark = "";
        order.senderAddressInfo = address("林静", "13966660011");
        order.receiverAddressInfo = address("王强", "13966660022");
        return order;
    }

    private static CustomerAddressInfo address(String name, String phone) {
        CustomerAddressInfo address = new CustomerAddressInfo();
        address.name = name;
        address.phone = phone;
        address.address = "浙江省杭州市西湖区";
        address.detailAddress = "文三路 1 号";
        return address;
    }
}
