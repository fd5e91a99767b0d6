package com.calvorio.waybillcenter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The waybill number rule the scan screens check each scanned number with
 * ({@code ShipIdRuleUtil.validate(s).isValidate()}).
 */
public class ShipIdRuleUtilTest {

    private static boolean ok(String shipId) {
        return ShipIdRuleUtil.validate(shipId).isValidate();
    }

    @Test
    public void fifteenDigitNumbersCarryTheCheckCodeOfTheirPrefixRule() {
        // Check codes worked out by hand from each rule's weighting function.
        assertTrue(ok("520000024014690"));   // default rule (52)
        assertTrue(ok("312123456789063"));   // default rule (312)
        assertTrue(ok("431234567890107"));   // courier-platform rule (43)
        assertTrue(ok("461234567890158"));   // PDD rule (46)
        assertTrue(ok("428123456789029"));   // JD rule (428)
        assertTrue(ok("YD520000024014690")); // a YD prefix is dropped before the check

        assertFalse(ok("520000024014691"));  // wrong check code
        assertFalse(ok("431234567890158"));  // another rule's code
        assertFalse(ok("428123456789007"));  // JD number checked with the 43 rule's code
        assertFalse(ok("990000024014690"));  // prefix of no rule
        assertFalse(ok("52000002401469"));   // 14 digits
        assertFalse(ok("52000002401469A"));

        assertEquals("90", ShipIdRuleUtil.getValidateNUm("5200000240146", ShipIdRuleType.DEFAULT));
        assertEquals("快递", ShipIdRuleUtil.validate("520000024014690").getBusMessage());
        assertEquals("", ShipIdRuleUtil.validate("520000024014691").getBusMessage());
    }

    @Test
    public void thirteenDigitAndKyNumbers() {
        assertTrue(ok("1000000000000"));
        assertTrue(ok("7746000000000"));
        assertTrue(ok("YD5000000000000"));
        assertFalse(ok("7740000000000"));    // 774 is no 13-digit prefix, 7746 is
        assertFalse(ok("4300000000000"));

        ValidateRes ky = ShipIdRuleUtil.validate("KY123456789012345678");
        assertTrue(ky.isValidate());
        assertEquals("快运", ky.getBusMessage());
        assertFalse(ok("KY12345678901234567"));  // 17 digits
        assertFalse(ok("ky123456789012345678")); // lower case goes to the kd rule
    }
}
