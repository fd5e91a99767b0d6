package com.prisalin.ralvodex.function.mytools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.alibaba.fastjson.JSON;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.mine.activity.ImChatHtmlActivity;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * The shipment track detail's scans and tabs: a waybill signed with a photo shows a picture mark on
 * its sign scan; tapped, the photo is downloaded from the scan-image platform (its address and key
 * from C067) and shown in 图片 with the site it was taken at (C068); the scan's chat mark opens the
 * page to contact that site about the waybill (C472). A printed waybill's 底单信息 tab shows its
 * bottom sheet (C473).
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildGoodTrackActivityTest {
    private static final String MOBILE = "13800000093";
    private static final String MAIL_NO = "5390000000011";
    /** a quarter of an hour ago: the home's background upload sends scans older than its interval (10 minutes) */
    private static final String SCANNED = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 15 * 60 * 1000));
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CommonUtil.setSignScan(false);
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "pic123", "邵军", "210001", "1093");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signPhotoIsShownAndItsSiteContacted() throws Exception {
        server.addOrder("{\"empid\":\"1093\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + MAIL_NO + "\",\"receiver_name\":\"钱宁\"}");
        Intent home = CourierLogin.logIn(MOBILE, "pic123");
        // the home gets the scan-image platform's address and key (C067)
        Robolectric.buildActivity(RebuildHomeActivity.class, home).setup();
        CourierLogin.waitFor(() -> !SPController.getInstance().getValue("clientImagedownloadurl", "").isEmpty());
        // signed with a photo, as the sign scan keeps it: the scan marked TP and its photo (qstp)
        new ScanModelDao().createOrUpdate(signScan());
        new ImgStreamModelDao().createOrUpdate(photo());
        // the next start of the home sends them
        RebuildHomeActivity homeScreen = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        CourierLogin.waitFor(() -> server.uploadedScans("210001", "1093").contains(MAIL_NO) && !JSON.parseArray(server.uploadedPhotos()).isEmpty());

        homeScreen.findViewById(R.id.et_query_mailno).performClick();
        RebuildGoodTrackActivity track = track(Screens.started(homeScreen, ExpressInquiryActivity.class), MAIL_NO);
        Intent[] opened = new Intent[1];
        RecyclerView trace = Screens.laidOut(track).findViewById(R.id.rv_good_track);
        View mark = trace.getChildAt(0).findViewById(R.id.iv_icon);
        assertEquals(View.VISIBLE, mark.getVisibility());

        mark.performClick();
        // a second tap a moment later is taken for a double tap
        long tapped = System.currentTimeMillis();
        CourierLogin.waitFor(() -> System.currentTimeMillis() > tapped);
        mark.performClick();
        assertEquals(ToastTip.FAST_DOUBLE_CLICK, ShadowToast.getTextOfLatestToast());
        CourierLogin.waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && DownPictureActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        assertEquals(MAIL_NO, opened[0].getStringExtra("waybill"));

        DownPictureActivity pictures = Robolectric.buildActivity(DownPictureActivity.class, opened[0]).setup().get();
        RecyclerView list = pictures.findViewById(R.id.rv_picture);
        TextView site = pictures.findViewById(R.id.tv_cj_name);
        CourierLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && site.getText().length() > 0
                && !"Cj name".contentEquals(site.getText()));
        assertEquals("青浦一部", site.getText().toString());
        assertEquals("青浦一部1093", ((TextView) pictures.findViewById(R.id.tv_dev_name)).getText().toString());
        Screens.laidOut(pictures);
        assertEquals("1/1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_picture_position)).getText().toString());
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.zoo_iv_short)).getDrawable() != null);

        // the sign scan's chat mark: the page to contact the site that signed it
        Screens.laidOut(track);
        trace.getChildAt(0).findViewById(R.id.iv_message_icon).performClick();
        CourierLogin.waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ImChatHtmlActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("http://127.0.0.1:7196/im/waybill?mailNo=" + MAIL_NO + "&siteNo=210001&companyNo=210001&userNo=1093", opened[0].getStringExtra("H5Url"));
    }

    @Test
    public void printedWaybillsBottomSheetIsOnItsTab() throws Exception {
        String mailNo = "5390000000021";
        server.addOrder("{\"empid\":\"1093\",\"code\":\"210001\",\"kind\":\"pickup\",\"mailno\":\"" + mailNo + "\",\"isPrinted\":1,\"sender_name\":\"李红\"}");
        CourierLogin.logIn(MOBILE, "pic123");
        RebuildGoodTrackActivity track = track(new Intent(RuntimeEnvironment.getApplication(), ExpressInquiryActivity.class), mailNo);
        TabLayout tabs = track.findViewById(R.id.tab_layout);
        assertEquals("底单信息", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        ImageView sheet = Screens.laidOut(track).findViewById(R.id.mail_no_code);
        CourierLogin.waitFor(() -> sheet.getDrawable() != null);
        // the label drawn for the waybill's thirteen digits, not the failure picture
        assertEquals(318, sheet.getDrawable().getIntrinsicWidth());
    }

    /** The waybill typed on the express inquiry the intent opens, and the track detail its answer opens. */
    private static RebuildGoodTrackActivity track(Intent inquiryIntent, String mailNo) throws Exception {
        ExpressInquiryActivity inquiry = Robolectric.buildActivity(ExpressInquiryActivity.class, inquiryIntent).setup().get();
        ((EditText) inquiry.findViewById(R.id.et_waybill)).setText(mailNo);
        inquiry.findViewById(R.id.tv_query).performClick();
        Intent[] opened = new Intent[1];
        CourierLogin.waitFor(() -> (opened[0] = Screens.startedOrNull(inquiry, RebuildGoodTrackActivity.class)) != null);
        RebuildGoodTrackActivity track = Robolectric.buildActivity(RebuildGoodTrackActivity.class, opened[0]).setup().get();
        ShadowLooper.idleMainLooper();
        return track;
    }

    private static ScanModel signScan() {
        ScanModel m = new ScanModel();
        m.setShipID(MAIL_NO);
        m.setLoginAccount(MOBILE);
        m.setScanType(10);
        m.setScanSite("210001");
        m.setScanEmp("1093");
        m.setCustName("本人");
        m.setRmkID("1");
        m.setSealID("TP");
        m.setScanTime(SCANNED);
        m.setCreateTime(SCANNED);
        m.setIsUploaded(0);
        return m;
    }

    private static ImgStreamModel photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), MAIL_NO + "_1.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImgStreamModel m = new ImgStreamModel();
        m.setLoginAccount(MOBILE);
        m.setWaybill(MAIL_NO);
        m.setScanTime(SCANNED);
        m.setImageNumber("1");
        m.setUser("1093");
        m.setCompany("210001");
        m.setType("qstp");
        m.setIsUpload(0);
        m.setImageCode(file.getPath());
        m.setUpdateTime(SCANNED);
        return m;
    }
}
