package com.prisalin.ralvodex.function.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * The site's daily quiz that the home opens: its page answers later (the quiz's floating
 * button stays), or asks for the answer record, which opens the college page the server names for the courier (C495,
 * through GetH5UrlManager) in place of the quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyAnswerActivityTest {
    private static final String QUIZ = "http://127.0.0.1:7196/h5/quiz?companyNo=210001";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theQuizPageAnswersLaterOrOpensTheAnswerRecord() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        SPController.getInstance().setBooleanValue("DisplayFloatButtom", false);
        DailyAnswerActivity quiz = Robolectric.buildActivity(DailyAnswerActivity.class, new Intent().putExtra("h5Url", QUIZ)).setup().get();
        assertEquals(QUIZ, shadowOf(webView(quiz.getWindow().getDecorView())).getLastLoadedUrl());
        call(shadowOf(webView(quiz.getWindow().getDecorView())).getJavascriptInterface("DailyAnswerJs"), "laterOnAnswer");
        assertTrue(quiz.isFinishing());
        assertTrue(SPController.getInstance().getBooleanValue("DisplayFloatButtom", false));

        DailyAnswerActivity again = Robolectric.buildActivity(DailyAnswerActivity.class, new Intent().putExtra("h5Url", QUIZ)).setup().get();
        call(shadowOf(webView(again.getWindow().getDecorView())).getJavascriptInterface("DailyAnswerJs"), "lookAccessRecord", "quiz");
        CourierLogin.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent college = shadowOf(again).getNextStartedActivity();
        assertEquals(RebuildPublicHtmlActivity.class.getName(), college.getComponent().getClassName());
        assertEquals("http://127.0.0.1:7196/h5/college?companyNo=210001&userNo=1001", college.getStringExtra("htmlUrl"));
        assertTrue(again.isFinishing());
        assertFalse(SPController.getInstance().getBooleanValue("DisplayFloatButtom", true));
    }

    @Test
    public void backOnTheFirstPageClosesTheQuiz() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        DailyAnswerActivity quiz = Robolectric.buildActivity(DailyAnswerActivity.class, new Intent().putExtra("h5Url", QUIZ)).setup().get();
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(quiz.isFinishing());
    }

    /** A page's call of a bridge method, by its name. */
    private static void call(Object bridge, String name, Object... args) throws Exception {
        for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                method.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
