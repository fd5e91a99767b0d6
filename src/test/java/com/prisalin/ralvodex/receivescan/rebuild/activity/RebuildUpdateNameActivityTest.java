package com.prisalin.ralvodex.receivescan.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Update a customer's real-name record (更新客户实名信息): the certificate type is picked in a bottom
 * sheet whose view comes from its generated data binding; it marks the current type, and the
 * picked type comes back to the form's label.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildUpdateNameActivityTest {

    @Test
    public void picksTheCertificateTypeInTheBoundSheet() {
        UserInfo user = new UserInfo();
        user.setMobile("13800000001");
        user.setEmpid("1001");
        user.setCompany("210001");
        CommonUtil.saveCurrentUser(user);
        RebuildUpdateNameActivity screen = Robolectric.buildActivity(RebuildUpdateNameActivity.class).setup().get();
        TextView type = screen.findViewById(R.id.tv_card_type);
        assertEquals("大陆居民身份证", type.getText().toString());

        Dialog sheet = openSheet(type);
        assertTrue(sheet.findViewById(R.id.cb_certificate_id_card).isSelected());
        assertFalse(sheet.findViewById(R.id.cb_certificate_hk_id_card).isSelected());
        sheet.findViewById(R.id.rl_certificate_hk_id_card).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
        assertEquals("港澳台身份证", type.getText().toString());

        // Opened again, the sheet marks the type picked last; cancel keeps it.
        sheet = openSheet(type);
        assertTrue(sheet.findViewById(R.id.cb_certificate_hk_id_card).isSelected());
        assertFalse(sheet.findViewById(R.id.cb_certificate_id_card).isSelected());
        sheet.findViewById(R.id.rl_certificate_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("港澳台身份证", type.getText().toString());
    }

    private static Dialog openSheet(TextView type) {
        type.performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }
}
