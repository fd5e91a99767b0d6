package com.prisalin.ralvodex.function.distribution.rebuild.utils;

import static org.junit.Assert.assertEquals;

import com.prisalin.ralvodex.function.distribution.net.CheckUserMarkInfoRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the courier is shown of a waybill at distribution: the service instruction of its marks and
 * its number grouped by fours.
 */
@RunWith(RobolectricTestRunner.class)
public class SignCheckHelperTest {

    @Test
    public void theDialogGivesTheInstructionTheVoiceGives() {
        CheckUserMarkInfoRes.Response.DataBean premium = new CheckUserMarkInfoRes.Response.DataBean();
        premium.setYdd("2");
        CheckUserMarkInfoRes.Response.DataBean callFirst = new CheckUserMarkInfoRes.Response.DataBean();
        callFirst.setYdd("0");
        assertEquals("优递达+派前电联", SignCheckHelper.dealUserMarkDialogStr(premium, ""));
        assertEquals("派前电联", SignCheckHelper.dealUserMarkDialogStr(callFirst, ""));
    }

    @Test
    public void aWaybillNumberIsGroupedByFours() {
        assertEquals("1234-5678-9012", SignCheckHelper.formatMailno("123456789012"));
    }
}
