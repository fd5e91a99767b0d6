package com.prisalin.ralvodex.function.sign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoDao;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoModel;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.fragment.CollectedFragment;
import com.prisalin.ralvodex.function.sign.rebuild.ui.BottomSheetSignScanFragment;
import com.prisalin.ralvodex.function.sign.rebuild.ui.NormalAndCollectSignScanRebuildFragment;
import com.prisalin.ralvodex.function.sign.rebuild.ui.RebuildSignScanActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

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
 * Collection points (代收点): from the sign scan's signer sheet the courier opens the point
 * picker, adds a point of his own (a name of digits only is refused first), finds it listed and picks
 * it, and the sign scan then signs to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCollectPointActivityTest {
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
    public void addedPointIsListedAndPickedForTheSignScan() throws Exception {
        RebuildSignScanActivity scan = Robolectric.buildActivity(RebuildSignScanActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment sheet = signerTab(scan);
        sheet.getView().findViewById(R.id.tv_choose_code).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        GetCollectCodeNewActivity picker = Robolectric.buildActivity(GetCollectCodeNewActivity.class, pick).setup().get();
        CollectedFragment mine = mine(picker);
        mine.getView().findViewById(R.id.tv_add_address).performClick();
        Intent add = shadowOf(picker).getNextStartedActivity();
        AddCollectPointActivity form = Robolectric.buildActivity(AddCollectPointActivity.class, add).setup().get();

        // the types come from the server on the first tap and are read on the next; the picker opens on the third
        form.findViewById(R.id.tv_collect_sign_type).performClick();
        CourierLogin.waitFor(() -> !new SignTypeListService().getSignTypeListByStatus(1).isEmpty());
        form.findViewById(R.id.tv_collect_sign_type).performClick();
        form.findViewById(R.id.tv_collect_sign_type).performClick();
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        withText(types, "驿站").performClick();
        types.findViewById(R.id.btn_ensure).performClick();
        assertEquals("驿站", ((TextView) form.findViewById(R.id.tv_collect_sign_type)).getText().toString());
        // the address from the map picker
        form.findViewById(R.id.et_collect_sign_street).performClick();
        Intent map = new Intent().putExtra("mProvinceName", "上海").putExtra("mCityName", "上海市").putExtra("mCountyName", "青浦区")
                .putExtra("snippet", "华新镇华志路188号");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 200, map);

        ((EditText) form.findViewById(R.id.et_collect_sign_name)).setText("1234");
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("代收点名称不能有数字", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_collect_sign_name)).setText("华志驿站");
        CommonUtil.setLastClickTime(); // a while later: not a double tap
        form.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(form::isFinishing);
        assertTrue(form.isFinishing());

        // the picker lists the new point; picking it returns it to the sign scan
        mine.doSearch("");
        RecyclerView list = mine.getView().findViewById(R.id.rv_collect_list);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("华志驿站", picked.getStringExtra("collectName"));
        assertEquals("2100010001", picked.getStringExtra("collectCode"));
        shadowOf(scan).receiveResult(pick, 19, picked);
        ShadowLooper.idleMainLooper();
        assertEquals("华志驿站地址：华新镇华志路188号", ((TextView) scan.findViewById(R.id.tv_top_content)).getText().toString());
    }

    @Test
    public void listedPointIsEditedOnceItsTypeIsChosenAgain() throws Exception {
        server.addCollectPoint("13800000001", "华志便利", "05", "华新镇华志路188号");
        GetCollectCodeNewActivity picker = Robolectric.buildActivity(GetCollectCodeNewActivity.class).setup().get();
        CollectedFragment mine = mine(picker);
        mine.doSearch("");
        RecyclerView list = mine.getView().findViewById(R.id.rv_collect_list);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.iv_modify).performClick();
        // the point's stored type "05" is no place in the type names: it is shown as it is
        AddCollectPointActivity form = Robolectric.buildActivity(AddCollectPointActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        assertEquals("05", ((TextView) form.findViewById(R.id.tv_collect_sign_type)).getText().toString());

        // a confirm fetches the types if none are stored, the next reads them; then the shown type is no type name
        form.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(() -> !new SignTypeListService().getSignTypeListByStatus(1).isEmpty());
        CommonUtil.setLastClickTime();
        form.findViewById(R.id.tv_right).performClick();
        CommonUtil.setLastClickTime();
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择待签收类型", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        form.findViewById(R.id.tv_collect_sign_type).performClick();
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        withText(types, "驿站").performClick();
        types.findViewById(R.id.btn_ensure).performClick();
        CommonUtil.setLastClickTime();
        form.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExactSearchByCodeShowsThePointAndKeepsTheStoredOnes() throws Exception {
        String code = server.addCollectPoint("13800000001", "华志驿站", "04", "华新镇华志路188号");
        server.addCollectPoint("13800000001", "华新超市", "04", "华新镇华新路1号");
        GetCollectCodeNewActivity picker = Robolectric.buildActivity(GetCollectCodeNewActivity.class).setup().get();
        CollectedFragment mine = mine(picker);
        mine.doSearch("");
        RecyclerView list = mine.getView().findViewById(R.id.rv_collect_list);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // a scanned point code looks the point up exactly; the points stored before stay stored
        picker.processScanResult(code, false);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(2, AllCollectionInfoDao.getInstance().findAllCollectionIsMineOrCompany(1).size());
    }

    @Test
    public void addedPointIsStoredAmongTheCouriersOwn() throws Exception {
        AddCollectPointActivity form = Robolectric.buildActivity(AddCollectPointActivity.class).setup().get();
        form.findViewById(R.id.tv_collect_sign_type).performClick();
        CourierLogin.waitFor(() -> !new SignTypeListService().getSignTypeListByStatus(1).isEmpty());
        form.findViewById(R.id.tv_collect_sign_type).performClick();
        form.findViewById(R.id.tv_collect_sign_type).performClick();
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        withText(types, "驿站").performClick();
        types.findViewById(R.id.btn_ensure).performClick();
        form.findViewById(R.id.et_collect_sign_street).performClick();
        Intent map = new Intent().putExtra("mProvinceName", "上海").putExtra("mCityName", "上海市").putExtra("mCountyName", "青浦区")
                .putExtra("snippet", "华新镇华志路188号");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 200, map);
        ((EditText) form.findViewById(R.id.et_collect_sign_name)).setText("明珠驿站");
        form.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(form::isFinishing);

        // the picker's list of his own points, read from the phone, holds the new one
        int own = 0;
        for (AllCollectionInfoModel point : AllCollectionInfoDao.getInstance().findAllCollectionIsMineOrCompany(1)) {
            own += "明珠驿站".equals(point.getCollectName()) ? 1 : 0;
        }
        assertEquals(1, own);
    }

    private static Fragment signerTab(RebuildSignScanActivity activity) {
        BottomSheetSignScanFragment sheet = (BottomSheetSignScanFragment) activity.getSupportFragmentManager().findFragmentByTag("SignScan");
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (f instanceof NormalAndCollectSignScanRebuildFragment) {
                return f;
            }
        }
        throw new AssertionError("signer tab not shown");
    }

    private static CollectedFragment mine(GetCollectCodeNewActivity picker) {
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectedFragment && f.getView() != null && f.getView().findViewById(R.id.tv_add_address).getVisibility() == View.VISIBLE) {
                return (CollectedFragment) f;
            }
        }
        throw new AssertionError("my points not shown");
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
