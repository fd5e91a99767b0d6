package com.prisalin.ralvodex.function.sign.rebuild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Handwritten signature for signing one parcel: an empty pad is refused; a drawn signature is
 * saved as an image under the app's data folder and its path handed back with the waybill.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureActivityTest {

    /**
     * The screen writes to data/data/com.prisalin.ralvodex/app_img, which on a device is the app's
     * own folder (the process runs in /); here the relative path starts in the working directory.
     */
    private final File appData = new File("data/data/com.prisalin.ralvodex");
    private File createdRoot;

    @Before
    public void appFolder() {
        File root = new File("data");
        if (!root.exists()) {
            createdRoot = root;
        }
        appData.mkdirs();
    }

    @After
    public void removeAppFolder() {
        if (createdRoot != null) {
            delete(createdRoot);
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    private static void click(Activity activity, String text) {
        clickIn(activity.getWindow().getDecorView(), text);
    }

    private static boolean clickIn(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickIn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 120, 40, 0));
    }

    @Test
    public void drawnSignatureIsSavedAndReturned() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class)
                .putExtra("result", "3160000000017");
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class, start).setup().get();
        assertEquals("3160000000017", ((TextView) activity.findViewById(R.id.tv_signature_waybill)).getText().toString());
        View pad = activity.findViewById(R.id.sign_view);
        View hint = activity.findViewById(R.id.tv_text_signature);

        click(activity, "提交");
        assertEquals("请绘制签名！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        stroke(pad);
        assertEquals(View.GONE, hint.getVisibility());
        click(activity, "重写");
        assertEquals(View.VISIBLE, hint.getVisibility());

        stroke(pad);
        click(activity, "提交");
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("3160000000017", result.getStringExtra("result"));
        File image = new File(result.getStringExtra("filePath"));
        assertTrue(image.getPath(), image.isFile() && image.length() > 0);
        assertEquals(new File(appData, "app_img").getAbsoluteFile(), image.getAbsoluteFile().getParentFile());
    }
}
