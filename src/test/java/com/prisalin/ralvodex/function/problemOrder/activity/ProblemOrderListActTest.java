package com.prisalin.ralvodex.function.problemOrder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.QesTypeDesModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.mytools.activity.ExpressInquiryActivity;
import com.prisalin.ralvodex.function.mytools.activity.RebuildGoodTrackActivity;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Problem parcels (问题件, home "问题件"): a courier reports a problem on a waybill (type, reason,
 * photo) to the site that delivers it; it is listed under 我发布的, waits under 待回复 at that site,
 * whose courier opens it with its photo and replies; a search by the waybill opens it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ProblemOrderListActTest {
    private static final String MAIL_NO = "5330000000001";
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
    public void reportedProblemIsAnsweredByTheDeliverySite() throws Exception {
        server.register("13800000003", "333333", "李娜", "220001", "2001");
        server.addOrder("{\"empid\":\"2001\",\"code\":\"220001\",\"kind\":\"delivery\",\"mailno\":\"" + MAIL_NO + "\",\"receiver_name\":\"孙莉\","
                + "\"receiver_mobile\":\"13922220002\",\"receiver_city\":\"浙江省杭州市\",\"receiver_address\":\"西湖区文三路66号\","
                + "\"sender_name\":\"赵文\",\"sender_mobile\":\"13911110002\",\"sender_city\":\"上海市青浦区\",\"sender_address\":\"赵巷镇嘉松中路8号\"}");
        server.addProblemType("11", "地址错误", "收件地址不详", "收件人电话错误");
        server.addProblemType("12", "外包装破损", "外包装破损");

        ProblemOrderListAct list = openFromHome(CourierLogin.logIn("13800000001", "123456"));
        Screens.tap(list.getWindow().getDecorView(), "发布问题件");
        Intent publish = Screens.started(list, ProblemEditOrderActy.class);
        ProblemEditOrderActy form = Robolectric.buildActivity(ProblemEditOrderActy.class, publish).setup().get();

        // the waybill, once mistyped
        typeWaybill(form, "53300");
        assertEquals("不是有效运单号", ShadowToast.getTextOfLatestToast());
        typeWaybill(form, MAIL_NO);
        TextView station = form.findViewById(R.id.tv_receive_point_des);
        CourierLogin.waitFor(() -> "220001".contentEquals(station.getText()));
        assertEquals("220001", station.getText().toString());

        // type and reason
        form.findViewById(R.id.ll_ques_type).performClick();
        Intent chooseType = Screens.started(form, ProblemTypeActivity.class);
        ProblemTypeActivity types = Robolectric.buildActivity(ProblemTypeActivity.class, chooseType).setup().get();
        ((ViewPager) types.findViewById(R.id.view_pager)).setCurrentItem(1);
        CourierLogin.waitFor(() -> Screens.shown(Screens.laidOut(types)).contains("地址错误"));
        Screens.tap(types.getWindow().getDecorView(), "地址错误");
        Intent chooseReason = Screens.started(types, ProblemTypeDesActivity.class);
        ProblemTypeDesActivity reasons = Robolectric.buildActivity(ProblemTypeDesActivity.class, chooseReason).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.tap(Screens.laidOut(reasons), "收件人电话错误");
        shadowOf(types).receiveResult(chooseReason, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        shadowOf(form).receiveResult(chooseType, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("地址错误", ((TextView) form.findViewById(R.id.tv_ques_type_des)).getText().toString());
        assertEquals("收件人电话错误", ((TextView) form.findViewById(R.id.tv_forwhat_des)).getText().toString());

        // a photo taken for it
        form.findViewById(R.id.iv_pic).performClick();
        ShadowLooper.idleMainLooper();
        Screens.dialog().findViewById(R.id.tv_photograph).performClick();
        Intent camera = Screens.started(form, PhotographForSignActivity.class);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("photoPathss", photo()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_delete_pic).getVisibility());

        // the receiver's phone corrected: the contact form opens with the receiver the lookup found
        form.findViewById(R.id.ll_receive_info).performClick();
        Intent contact = Screens.started(form, ProblemAddressEditAct.class);
        ProblemAddressEditAct receiver = Robolectric.buildActivity(ProblemAddressEditAct.class, contact).setup().get();
        assertEquals("孙莉", ((EditText) receiver.findViewById(R.id.ed_name)).getText().toString());
        ((EditText) receiver.findViewById(R.id.ed_phone)).setText("13922220009");
        ((EditText) receiver.findViewById(R.id.ed_detail_address)).setText("西湖区文三路66号2幢");
        receiver.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        receiver.findViewById(R.id.tv_address).performClick();
        pickArea(receiver, "浙江省", "杭州市", "西湖区");
        receiver.findViewById(R.id.btn_save).performClick();
        shadowOf(form).receiveResult(contact, shadowOf(receiver).getResultCode(), shadowOf(receiver).getResultIntent());
        assertEquals("浙江省 杭州市 西湖区西湖区文三路66号2幢", ((TextView) form.findViewById(R.id.tv_receive_address)).getText().toString());

        form.findViewById(R.id.btn_submit).performClick();
        CourierLogin.waitFor(form::isFinishing);
        assertEquals("问题件发布成功！", ShadowToast.getTextOfLatestToast());
        JSONObject reported = JSON.parseArray(server.problems(MAIL_NO)).getJSONObject(0);
        assertEquals("孙莉/13922220009/330106/西湖区文三路66号2幢", reported.getString("receName") + "/" + reported.getString("recePhone") + "/"
                + reported.getString("receArea") + "/" + reported.getString("receDetail"));
        // the province and city codes as the picker has them: its own table's, or the downloaded regions' (C008) once fetched
        assertTrue(reported.getString("receProv").startsWith("33") && reported.getString("receCity").startsWith("3301"));
        shadowOf(list).receiveResult(publish, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        CourierLogin.waitFor(() -> Screens.shown(Screens.laidOut(list)).contains("运单号：" + MAIL_NO));
        assertTrue(Screens.shown(Screens.laidOut(list)).contains("待回复"));

        // the delivery site's courier finds it waiting for his reply and answers
        ProblemOrderListAct theirs = openFromHome(CourierLogin.logIn("13800000003", "333333"));
        CourierLogin.waitFor(() -> Screens.shown(Screens.laidOut(theirs)).contains("运单号：" + MAIL_NO));
        Screens.tap(theirs.getWindow().getDecorView(), "运单号：" + MAIL_NO);
        Intent open = Screens.started(theirs, ProblemOrderInfoActy.class);
        ProblemOrderInfoActy detail = Robolectric.buildActivity(ProblemOrderInfoActy.class, open).setup().get();
        CourierLogin.waitFor(() -> MAIL_NO.contentEquals(((TextView) detail.findViewById(R.id.tv_yd_num)).getText()));
        assertEquals("收件人电话错误", ((TextView) detail.findViewById(R.id.tv_forwhat_des)).getText().toString());
        assertEquals("青浦一部", ((TextView) detail.findViewById(R.id.tv_send_point_des)).getText().toString());
        ImageView photo = detail.findViewById(R.id.iv_pic);
        assertTrue(photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
        detail.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_review)).setText("已联系收件人，明日派送");
        detail.findViewById(R.id.btn_send).performClick();
        CourierLogin.waitFor(detail::isFinishing);
        assertEquals("消息回复成功!", ShadowToast.getTextOfLatestToast());

        // searched by its waybill, it opens with both messages and no longer waits for him
        theirs.findViewById(R.id.tv_search).performClick();
        ProblemSearchAct search = Robolectric.buildActivity(ProblemSearchAct.class, Screens.started(theirs, ProblemSearchAct.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_mailNo)).setText(MAIL_NO);
        search.findViewById(R.id.tv_search).performClick();
        Intent[] opened = new Intent[1];
        CourierLogin.waitFor(() -> (opened[0] = Screens.startedOrNull(search, ProblemOrderInfoActy.class)) != null);
        ProblemOrderInfoActy again = Robolectric.buildActivity(ProblemOrderInfoActy.class, opened[0]).setup().get();
        TextView replies = again.findViewById(R.id.tv_review_count);
        CourierLogin.waitFor(() -> replies.getText().toString().startsWith("回复记录"));
        assertEquals("回复记录 2", replies.getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.ll_bottom).getVisibility());

        // the waybill's track detail lists the problem with its reply under 留言问题
        ExpressInquiryActivity inquiry = Robolectric.buildActivity(ExpressInquiryActivity.class).setup().get();
        ((EditText) inquiry.findViewById(R.id.et_waybill)).setText(MAIL_NO);
        inquiry.findViewById(R.id.tv_query).performClick();
        Intent[] tracked = new Intent[1];
        CourierLogin.waitFor(() -> (tracked[0] = Screens.startedOrNull(inquiry, RebuildGoodTrackActivity.class)) != null);
        RebuildGoodTrackActivity track = Robolectric.buildActivity(RebuildGoodTrackActivity.class, tracked[0]).setup().get();
        ((ViewPager) track.findViewById(R.id.view_pager)).setCurrentItem(2);
        CourierLogin.waitFor(() -> Screens.shown(Screens.laidOut(track)).contains("已联系收件人，明日派送"));
        String messages = Screens.shown(Screens.laidOut(track));
        assertTrue(messages, messages.contains("已联系收件人，明日派送") && messages.contains("收件人电话错误"));
    }

    @Test
    public void aWaybillNotFoundIsNotPublishedToTheSiteOfTheOneBefore() throws Exception {
        server.register("13800000003", "333333", "李娜", "220001", "2001");
        server.addOrder("{\"empid\":\"2001\",\"code\":\"220001\",\"kind\":\"delivery\",\"mailno\":\"" + MAIL_NO + "\",\"receiver_name\":\"孙莉\","
                + "\"receiver_mobile\":\"13922220002\",\"receiver_city\":\"浙江省杭州市\",\"receiver_address\":\"西湖区文三路66号\"}");
        server.addProblemType("11", "地址错误", "收件地址不详");
        CourierLogin.logIn("13800000001", "123456");
        ProblemEditOrderActy form = Robolectric.buildActivity(ProblemEditOrderActy.class).setup().get();
        typeWaybill(form, MAIL_NO);
        TextView station = form.findViewById(R.id.tv_receive_point_des);
        CourierLogin.waitFor(() -> "220001".contentEquals(station.getText()));

        ShadowToast.reset();
        typeWaybill(form, "5330000000099");
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未查询到该运单号的信息!", ShadowToast.getTextOfLatestToast());
        form.onActivityResult(114, Activity.RESULT_OK, new Intent().putExtra("name", "地址错误")
                .putExtra("dec", new QesTypeDesModel("11", "收件地址不详")));
        form.findViewById(R.id.btn_submit).performClick(); // refused on the spot, nothing sent with the earlier waybill's site
        assertEquals("该单不能发布，请交给客服人员处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void problemTypesAreFetchedAgainOnceTheCachedOnesAreHalfADayOld() throws Exception {
        server.addProblemType("11", "地址错误", "收件地址不详");
        CourierLogin.logIn("13800000001", "123456");
        ActivityController<ProblemTypeActivity> first = Robolectric.buildActivity(ProblemTypeActivity.class).setup();
        ((ViewPager) first.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        CourierLogin.waitFor(() -> Screens.shown(Screens.laidOut(first.get())).contains("地址错误"));
        first.pause().stop().destroy();

        server.addProblemType("12", "外包装破损", "外包装破损");
        SPController.getInstance().setValue("problem_type_time", String.valueOf(System.currentTimeMillis() / 1000 - 13 * 60 * 60));
        ProblemTypeActivity again = Robolectric.buildActivity(ProblemTypeActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.view_pager)).setCurrentItem(1);
        CourierLogin.waitFor(() -> Screens.shown(Screens.laidOut(again)).contains("外包装破损"));
        assertTrue(Screens.shown(Screens.laidOut(again)).contains("外包装破损"));
    }

    @Test
    public void aSmallPictureFromTheGalleryIsRefusedAndKept() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        ProblemEditOrderActy form = Robolectric.buildActivity(ProblemEditOrderActy.class).setup().get();
        form.findViewById(R.id.iv_pic).performClick();
        ShadowLooper.idleMainLooper();
        Screens.dialog().findViewById(R.id.tv_select_from_album).performClick();
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        File picture = new File(photo());
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("图片不可用,请重新选择!", ShadowToast.getTextOfLatestToast());
        assertTrue(picture.exists());
    }

    /** Picks province, city and county on the area picker the screen opened, and hands its answer back. */
    private static void pickArea(Activity from, String... names) throws Exception {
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

    /** Logs in, taps 问题件 on the home screen and opens the problem list it starts. */
    private static ProblemOrderListAct openFromHome(Intent home) {
        RebuildHomeActivity homeScreen = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        homeScreen.findViewById(R.id.ll_problem).performClick();
        Intent entry = Screens.started(homeScreen, ProblemOrderListAct.class);
        return Robolectric.buildActivity(ProblemOrderListAct.class, entry).setup().get();
    }

    private static void typeWaybill(ProblemEditOrderActy form, String mailNo) {
        form.findViewById(R.id.ed_yd_num).performClick();
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.et_input_distribute)).setText(mailNo);
        input.getContentView().findViewById(R.id.tv_true).performClick();
    }

    /** A photo as the camera screen leaves it. */
    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "problem_photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
