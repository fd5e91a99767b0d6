package com.prisalin.ralvodex.function.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/**
 * The site's group chat, from home menu 4006 (交流群): the server gives the chat page of the courier's
 * site (C470), which opens in the IM web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatHtmlActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
        server.register("13900000081", "chat81", "高原", "210001", "1081");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void menu4006OpensTheSitesGroupChat() throws Exception {
        server.setImUnread("13900000081", 3);
        RebuildApplyTable chat = new RebuildApplyTable();
        chat.setId("4006");
        chat.setName("交流群");
        chat.setImgRes("menu_4006");
        // the courier has put the chat on his home grid in the tool centre; its badge shows his unread messages
        SPController.getInstance().setValue("moreIconData", new Gson().toJson(Collections.singletonList(chat)));
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13900000081", "chat81")).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv_home);
        CourierLogin.waitFor(() -> "3".equals(badge(grid)));
        SPController.getInstance().setValue("moreIconData", "");
        new ItemClickManager().itemClick(home, chat);
        CourierLogin.waitFor(() -> started() != null);
        Intent page = started();
        assertEquals("http://127.0.0.1:7196/im/groupchat?companyNo=210001&userNo=1081", page.getStringExtra("H5Url"));

        Activity im = Robolectric.buildActivity(ImChatHtmlActivity.class, page).setup().get();
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) ((FrameLayout) im.findViewById(R.id.webFrameLayout)).getChildAt(0);
        String loaded = shadowOf((WebView) web.getView()).getLastLoadedUrl();
        // the page gets the courier's identity and session with it
        assertTrue(loaded.startsWith(page.getStringExtra("H5Url") + "&params="));
        assertTrue(Uri.parse(loaded).getQueryParameter("params").contains("\"empMobile\":\"13900000081\""));
        assertTrue(CookieManager.getInstance().getCookie(page.getStringExtra("H5Url")).contains("appid=ralvodex"));
    }

    private static String badge(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 4000);
        TextView count = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static Intent started() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && !ImChatHtmlActivity.class.getName().equals(next.getComponent().getClassName())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }
}
