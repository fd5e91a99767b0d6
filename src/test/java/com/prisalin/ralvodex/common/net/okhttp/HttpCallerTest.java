package com.prisalin.ralvodex.common.net.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.prisalin.ralvodex.common.net.RequestPackage;
import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How a request is signed: the key=value form of the older actions and the JSON form.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCallerTest {

    @Test
    public void signedFormsKeepTheirFieldOrderAndSignWhatIsSent() {
        String data = "{\"orderid\":\"OD1\",\"note\":\"a&b\"}";
        String signed = HttpCaller.securityOldPlafrom(pack(bean("tk", "")), data);
        String unsigned = "sign_method=md5&req_time=1000&data=" + data + "&action=C026&appver=8.18.10&version=1.0&token=tk";
        assertTrue(signed, signed.startsWith(unsigned + "&sign="));
        assertTrue(signed.substring(unsigned.length() + 6).matches("[0-9a-f]{32}"));
        String otherToken = HttpCaller.securityOldPlafrom(pack(bean("tk2", "")), data);
        assertNotEquals(signed.substring(signed.length() - 32), otherToken.substring(otherToken.length() - 32));
        String noToken = HttpCaller.securityOldPlafrom(pack(bean("", "true")), data);
        assertTrue(noToken, noToken.contains("&version=1.0&option=true&sign="));
        assertEquals("", HttpCaller.securityOldPlafrom(pack(bean("tk", "")), ""));

        RequestBean<Object> json = bean("", "true");
        json.setReservedField("ralvodex-login");
        json.setData(Collections.singletonMap("mobile", "13800000001"));
        HttpCaller.securityNewPlafrom(pack(json), json);
        assertEquals("ralvodex", json.getReservedField());
        assertEquals(Collections.singletonMap("mobile", "13800000001"), json.getData());
        String sign = json.getSign();
        assertTrue(sign.matches("[0-9a-f]{32}"));
        RequestBean<Object> changed = bean("", "true");
        changed.setReservedField("ralvodex-login");
        changed.setData(Collections.singletonMap("mobile", "13800000002"));
        HttpCaller.securityNewPlafrom(pack(changed), changed);
        assertFalse(sign.equals(changed.getSign()));
    }

    private static RequestBean<Object> bean(String token, String option) {
        RequestBean<Object> bean = new RequestBean<>();
        bean.setAction("C026");
        bean.setAppver("8.18.10");
        bean.setVersion("1.0");
        bean.setSign_method("md5");
        bean.setReq_time(1000L);
        bean.setToken(token);
        bean.setOption(option);
        return bean;
    }

    private static RequestPackage pack(RequestBean<?> bean) {
        return new RequestPackage("http://127.0.0.1:7196/appserver/interface.do", bean.getAction(), 1, 1000L, null, bean, false);
    }
}
