package com.prisalin.ralvodex.function.mine.walletfunc.activity.bank.china;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.prisalin.ralvodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Bank of China wallet page, opened as the wallet H5 page's "BOC" jump opens it: the bank's bridge,
 * which hands the page the courier's name, ID card, card and phone, is there only on the bank's own
 * site; a link to another site loads without it, and it comes back on the way back to the bank.
 */
@RunWith(RobolectricTestRunner.class)
public class ChinaBankWebActivityTest {

    @Test
    public void theBridgeStaysOnTheBanksSiteOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChinaBankWebActivity.class);
        intent.putExtra("jump_url", "https://wallet.bank.example/open");
        intent.putExtra("user_name", "钱敏");
        intent.putExtra("id_card", "110101199001011234");
        intent.putExtra("credit_no", "6217000000000000");
        intent.putExtra("phoneNumber", "13900000091");
        ChinaBankWebActivity bank = Robolectric.buildActivity(ChinaBankWebActivity.class, intent).setup().get();
        WebView web = bank.findViewById(R.id.web_view);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://wallet.bank.example/open/step2");
        assertNotNull(shadowOf(web).getJavascriptInterface("BocBridge"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/help");
        assertNull(shadowOf(web).getJavascriptInterface("BocBridge"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://wallet.bank.example/open/step3");
        assertNotNull(shadowOf(web).getJavascriptInterface("BocBridge"));
    }
}
