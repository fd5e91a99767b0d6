package com.prisalin.ralvodex.function.namecard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.mine.activity.TransparentAppActivity;
import com.prisalin.ralvodex.function.mine.provider.MailnoWidgetProvider;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.weixin.activity.WechatOrderShareActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * The courier's name card, from the Mine tab's 名片签名档: the card shows the courier and his service
 * range, and the server keeps it as the card the customers see; it carries the mini-program code the server makes
 * for it (C291), is shared to WeChat if the device has it, and 保存到名片夹 previews it. The service range typed on the
 * card is checked against the app's shield words before it is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBusiCardSharpActivityTest {
    private static final String MOBILE = "13900000091";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "card91", "宋杰", "210001", "1091");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServiceRangeTypedIsKeptOnTheCardAndByTheServer() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "card91")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.tv_business_card_sharp).performClick();
        Intent entry = shadowOf(home).getNextStartedActivity();
        assertEquals(MyBusiCardSharpActivity.class.getName(), entry.getComponent().getClassName());
        MyBusiCardSharpActivity card = Robolectric.buildActivity(MyBusiCardSharpActivity.class, entry).setup().get();
        assertEquals("宋杰", text(card, R.id.tv_user_name));
        assertEquals(MOBILE, text(card, R.id.tv_phone));
        CourierLogin.waitFor(() -> server.nameCard(MOBILE) != null); // the card as the courier opens it
        assertEquals("宋杰", JSON.parseObject(server.nameCard(MOBILE)).getString("name"));


        // the service range kept on this device is shown on the card and sent with it
        PreferenceUtils.writeShaPre(MOBILE, "service_range", "青浦区华新镇全境");
        MyBusiCardSharpActivity again = Robolectric.buildActivity(MyBusiCardSharpActivity.class).setup().get();
        assertEquals("青浦区华新镇全境", text(again, R.id.tv_service_range));
        CourierLogin.waitFor(() -> server.nameCard(MOBILE).contains("华新镇"));
        JSONObject kept = JSON.parseObject(server.nameCard(MOBILE));
        assertEquals("青浦区华新镇全境", kept.getString("service_area"));
        assertEquals(MOBILE, kept.getString("mobile"));
    }

    @Test
    public void theCardWidgetOpensTheCardPageOnceTheCardIsMade() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "card91")).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widget = shadowOf(widgets).createWidget(MailnoWidgetProvider.class, R.layout.mailno_widget_provider);

        // before the courier has made his card
        ShadowToast.reset();
        TransparentAppActivity tap = Robolectric.buildActivity(TransparentAppActivity.class, tapWidget(widgets, widget)).setup().get();
        CourierLogin.waitFor(tap::isFinishing);
        assertEquals("获取链接失败.", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.tv_business_card_sharp).performClick();
        Robolectric.buildActivity(MyBusiCardSharpActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CourierLogin.waitFor(() -> server.nameCard(MOBILE) != null);

        CommonUtil.setLastClickTime(); // a while after the first tap on the widget
        TransparentAppActivity again = Robolectric.buildActivity(TransparentAppActivity.class, tapWidget(widgets, widget)).setup().get();
        CourierLogin.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent page = shadowOf(again).getNextStartedActivity();
        assertEquals(MyBusiCardSharpH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:7196/h5/namecard?companyNo=210001&userNo=1091", page.getStringExtra("url"));
        MyBusiCardSharpH5Activity card = Robolectric.buildActivity(MyBusiCardSharpH5Activity.class, page).setup().get();
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) ((FrameLayout) card.findViewById(R.id.webFrameLayout)).getChildAt(0);
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) web.getView()).getLastLoadedUrl());

        // the card page's banner opens in the share page, without its bar as the banner asks
        card.new JavaScript().kdyBanner("http://127.0.0.1:7196/h5/banner/card,false");
        Intent banner = shadowOf(card).getNextStartedActivity();
        WechatOrderShareActivity share = Robolectric.buildActivity(WechatOrderShareActivity.class, banner).setup().get();
        com.tencent.smtt.sdk.WebView shown = (com.tencent.smtt.sdk.WebView) ((FrameLayout) share.findViewById(R.id.webFrameLayout)).getChildAt(0);
        assertEquals("http://127.0.0.1:7196/h5/banner/card", shadowOf((WebView) shown.getView()).getLastLoadedUrl());
    }

    @Test
    public void theCardShowsItsMiniProgramCodeAndItsPreview() throws Exception {
        server.register("13900000092", "card92", "钟敏", "210001", "1092");
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13900000092", "card92")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.tv_business_card_sharp).performClick();
        MyBusiCardSharpActivity card = Robolectric.buildActivity(MyBusiCardSharpActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the code the server makes for the courier's card page (C291)
        ImageView code = card.findViewById(R.id.iv_qr_code);
        CourierLogin.waitFor(() -> {
            System.gc(); // a collection while the code loads must not lose it (the loader holds its target weakly)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the image loader hands its results over in batches
            return code.getDrawable() != null;
        });
        assertEquals(200, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());

        // shared to WeChat: the device has none, and then WeChat's share service is not here
        card.findViewById(R.id.share2WeChat).performClick();
        assertEquals("请先安装微信!", ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(card.getPackageManager()).installPackage(wechat);
        card.findViewById(R.id.share2Zone).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.btn_save).performClick();
        Intent preview = shadowOf(card).getNextStartedActivity();
        assertEquals(MyBusiCardPreActivity.class.getName(), preview.getComponent().getClassName());
        MyBusiCardPreActivity pre = Robolectric.buildActivity(MyBusiCardPreActivity.class, preview).setup().get();
        assertEquals("钟敏", text(pre, R.id.tv_user_name));
        assertEquals("13900000092", text(pre, R.id.tv_phone));
        assertEquals("快递员还未填写", text(pre, R.id.tv_service_range)); // no range given yet
        assertEquals(MyBusiCardSharpActivity.qrCodeBitmap, ((BitmapDrawable) ((ImageView) pre.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap());

    }

    @Test
    public void aServiceRangeWithAShieldWordIsRefusedAndACleanOneKept() throws Exception {
        server.register("13900000093", "card93", "江涛", "210001", "1093");
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13900000093", "card93")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.tv_business_card_sharp).performClick();
        MyBusiCardSharpActivity card = Robolectric.buildActivity(MyBusiCardSharpActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        CourierLogin.waitFor(() -> server.nameCard("13900000093") != null);
        card.findViewById(R.id.tv_service_range).performClick();
        ShadowActivity.IntentForResult entry = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(InputServiceRangeActivity.class.getName(), entry.intent.getComponent().getClassName());
        InputServiceRangeActivity input = Robolectric.buildActivity(InputServiceRangeActivity.class, entry.intent).setup().get();
        EditText range = input.findViewById(R.id.et_context);

        // a shield word of the app's word list is refused and nothing is sent
        ShadowToast.reset();
        range.setText("青浦区全境，代开发票");
        assertEquals("10/168", text(input, R.id.tv_tip));
        input.findViewById(R.id.btn_submit).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("含有敏感内容", ShadowToast.getTextOfLatestToast());
        ForegroundColorSpan[] marked = range.getText().getSpans(0, range.length(), ForegroundColorSpan.class);
        assertEquals(1, marked.length);
        assertEquals("代开发票", range.getText().subSequence(range.getText().getSpanStart(marked[0]), range.getText().getSpanEnd(marked[0])).toString());
        assertFalse(input.isFinishing());
        assertEquals("", JSON.parseObject(server.nameCard("13900000093")).getString("service_area"));

        range.setText("青浦区华新镇、徐泾镇");
        input.findViewById(R.id.btn_submit).performClick();
        CourierLogin.waitFor(() -> server.nameCard("13900000093").contains("徐泾镇"));
        assertTrue(ShadowToast.showedToast("修改成功"));
        assertTrue(input.isFinishing());
        assertEquals("青浦区华新镇、徐泾镇", JSON.parseObject(server.nameCard("13900000093")).getString("service_area"));
        shadowOf(card).receiveResult(entry.intent, shadowOf(input).getResultCode(), null);
        assertEquals("青浦区华新镇、徐泾镇", text(card, R.id.tv_service_range));
    }

    /** Taps the widget on the home screen; returns the intent it starts. */
    private static Intent tapWidget(AppWidgetManager widgets, int widget) {
        shadowOf(widgets).getViewFor(widget).findViewById(R.id.rl_appwidget).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransparentAppActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
