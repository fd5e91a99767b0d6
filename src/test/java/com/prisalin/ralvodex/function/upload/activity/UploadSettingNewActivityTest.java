package com.prisalin.ralvodex.function.upload.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.ui.view.wheelview.WheelView;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Upload interval (上传时间设置): chosen from the upload screen, kept, and shown back there. */
@RunWith(RobolectricTestRunner.class)
public class UploadSettingNewActivityTest {

    @Test
    public void chosenIntervalIsKeptAndShownOnTheUploadScreen() {
        UserInfo user = new UserInfo();
        user.setMobile("13800000001");
        user.setEmpid("1001");
        CommonUtil.saveCurrentUser(user);

        ActivityController<RebuildUploadDataActivity> uploadScreen = Robolectric.buildActivity(RebuildUploadDataActivity.class).setup();
        RebuildUploadDataActivity upload = uploadScreen.get();
        TextView every = upload.findViewById(R.id.tv_upload_time);
        assertEquals("每隔10分钟会上传一次", every.getText().toString());

        upload.findViewById(R.id.tv_set_time).performClick();
        Intent next = shadowOf(upload).getNextStartedActivity();
        assertEquals(UploadSettingNewActivity.class.getName(), next.getComponent().getClassName());

        UploadSettingNewActivity setting = Robolectric.buildActivity(UploadSettingNewActivity.class, next).setup().get();
        TextView label = setting.findViewById(R.id.tv_upload_time);
        assertEquals("10分钟", label.getText().toString());
        label.performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.type)).setCurrentItem(3);
        wheel.findViewById(R.id.btn_ok).performClick();
        assertEquals("20分钟", label.getText().toString());

        uploadScreen.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("每隔20分钟会上传一次", every.getText().toString());
    }
}
