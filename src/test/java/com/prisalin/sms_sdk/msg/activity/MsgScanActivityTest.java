package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;

import com.prisalin.sms_sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * The scan screen asked for one receiver's mobile (mode 2): the mobile the courier types is handed
 * back once it is whole.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgScanActivityTest {

    @Test
    public void aTypedMobileIsHandedBackWhenWhole() {
        Camera.CameraInfo back = new Camera.CameraInfo(); // the device's camera
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MsgScanActivity scan = Robolectric.buildActivity(MsgScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgScanActivity.class).putExtra("scan_from", 2)).setup().get();
        EditText phone = scan.findViewById(R.id.et_phone_input);

        phone.setText("1");
        assertFalse(scan.isFinishing());
        phone.setText("13700137000");
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("13700137000", shadowOf(scan).getResultIntent().getStringExtra("scan_phone"));
    }
}
