package com.prisalin.ralvodex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.function.newsign.rebuild.db.DistributeModelNewDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The floating to-do reminder: its name opens the new to-do, filled from the courier's own delivery of that waybill. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void theNameOpensTheToDoWithTheReceiversPhone() throws Exception {
        UserInfo user = new UserInfo();
        user.setMobile("13800000022");
        user.setEmpid("1001");
        user.setCompany("210001");
        CommonUtil.saveCurrentUser(user);
        DistributeModel parcel = new DistributeModel();
        parcel.setMailNo("3120000000011");
        parcel.setRecName("王芳");
        parcel.setRecTel("13900000002");
        new DistributeModelNewDao().addOrUpdateList(List.of(parcel), "2024-05-06 10:00:00");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new ToastUtil(host, "王芳", "3120000000011").show();
        ShadowToast.getLatestToast().getView().findViewById(R.id.tv_name).performClick();
        Intent todo = shadowOf(host).getNextStartedActivity();
        assertEquals("王芳", todo.getStringExtra("Name"));
        assertEquals("13900000002", todo.getStringExtra("Phone"));
    }
}
