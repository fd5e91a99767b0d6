package com.prisalin.sms_sdk.msg.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prisalin.sms_sdk.msg.base.SPController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The number rules of the SMS module: which typed text counts as a mobile or a waybill number
 * (the built-in rules, or the patterns the platform hands out, as RhApplication stores them), and
 * how a dialled number is cleaned.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void mobilesAndWaybillsFollowTheStoredPatternsOrTheBuiltInOnes() {
        assertTrue(CommonUtil.checkMsgMobile("13800138000"));
        assertTrue(CommonUtil.checkMsgMobile("138-0013-8000"));
        assertFalse(CommonUtil.checkMsgMobile("12800138000"));
        assertFalse(CommonUtil.checkMsgMobile("1380013800"));
        assertFalse(CommonUtil.checkMsgMobile(""));
        assertTrue(CommonUtil.checkMobile("010-12345678", true));
        assertTrue(CommonUtil.checkMobile("4001234567", true));
        assertFalse(CommonUtil.checkMobile("010-12345678", false));
        assertTrue(CommonUtil.checkIsOrder("4312345678901"));
        assertTrue(CommonUtil.checkIsOrder("431234567890123"));
        assertFalse(CommonUtil.checkIsOrder("43123456789012"));

        SPController.getInstance().setValue(SPController.PrefKeys.MOBILE_REGULAR, "^1[0-9]{10}$");
        SPController.getInstance().setValue(SPController.PrefKeys.EXPRESS_REGULAR, "^YD[0-9]{10}$");
        assertTrue(CommonUtil.checkMsgMobile("12800138000"));
        assertTrue(CommonUtil.checkIsOrder("YD1234567890"));
        assertFalse(CommonUtil.checkIsOrder("4312345678901"));
    }

    @Test
    public void dialledNumbersAreCleanedOfPrefixesAndSigns() {
        assertEquals("13800138000", CommonUtil.returnPhone("+86 138-0013-8000"));
        assertEquals("13800138000", CommonUtil.returnPhone("008613800138000"));
        assertEquals("13800138000", CommonUtil.returnPhone("013800138000"));
        assertEquals("01012345678", CommonUtil.returnPhone("010-12345678"));
        assertEquals("4001234567", CommonUtil.returnPhone("400-123-4567"));
        assertEquals("12345678", CommonUtil.returnPhone("1234 5678"));
        assertEquals("", CommonUtil.returnPhone("0123456"));
        assertEquals("", CommonUtil.returnPhone("12345"));
        assertEquals("", CommonUtil.returnPhone(null));
    }
}
