package com.calvorio.waybillcenter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The waybill number rules every scan and input screen applies before taking a number. */
public class ShipIdRuleUtilTest {

    private static boolean valid(String shipId) {
        return ShipIdRuleUtil.validate(shipId).isValidate();
    }

    @Test
    public void fifteenDigitNumbersCarryTheCheckCodeOfTheirPrefixFamily() {
        // default family (52…): the last two digits are the weighted sum of the first 13
        assertTrue(valid("520000024014690"));
        assertFalse(valid("520000024014691"));
        assertTrue(valid("312000000000107"));
        // the platform family (43…) weighs each digit with the next one
        assertTrue(valid("430000000000104"));
        assertFalse(valid("430000000000107"));
        // the PDD family (46…) and the JD family (428…) use their own sums
        assertTrue(valid("460000000000143"));
        assertTrue(valid("428000000000185"));
        assertFalse(valid("428000000000107"));
        // a prefix in no family is never valid
        assertFalse(valid("990000000000000"));
        // a leading YD is dropped before the check
        assertTrue(valid("YD520000024014690"));
        assertEquals("90", ShipIdRuleUtil.getValidateNUm("5200000240146", ShipIdRuleType.DEFAULT));
    }

    @Test
    public void thirteenDigitNumbersPassOnTheirPrefixAloneAndOtherShapesFail() {
        assertTrue(valid("3160000000017"));
        assertTrue(valid("5300000000019"));
        assertTrue(valid("7746000000001"));
        assertFalse(valid("3120000000001"));
        assertFalse(valid("31600000000"));
        assertFalse(valid("31600000000171"));
        assertFalse(valid("316000000001A"));
        assertFalse(valid(""));
    }

    @Test
    public void freightNumbersAreKyPlusEighteenDigits() {
        ValidateRes ky = ShipIdRuleUtil.validate("KY123456789012345678");
        assertTrue(ky.isValidate());
        assertEquals("快运", ky.getBusMessage());
        assertFalse(valid("KY12345678901234567"));
        assertFalse(valid("ky123456789012345678"));

        ValidateRes kd = ShipIdRuleUtil.validate("3160000000017");
        assertEquals("快递", kd.getBusMessage());
        assertEquals("", ShipIdRuleUtil.validate("3120000000001").getBusMessage());
    }
}
