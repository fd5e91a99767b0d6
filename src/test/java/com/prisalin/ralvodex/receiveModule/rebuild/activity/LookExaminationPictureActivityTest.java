package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.mytools.BigDataIntent;
import com.prisalin.ralvodex.function.mytools.net.LookExaminationRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

/** Inspection pictures: each picture is shown whole and zooms with two fingers. */
@RunWith(RobolectricTestRunner.class)
public class LookExaminationPictureActivityTest {

    @Test
    public void pictureIsFittedAndPinchZoomsUpToThreeTimes() {
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        LookExaminationRes.LookExaminationResponse.DataBean record = new LookExaminationRes.LookExaminationResponse.DataBean();
        record.setScanSite("上海浦东");
        record.setImageList(Collections.singletonList(Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT)));
        BigDataIntent.getInstance().setData("LookExaminationData", record);

        LookExaminationPictureActivity screen = Robolectric.buildActivity(LookExaminationPictureActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView strip = screen.findViewById(R.id.rv_picture);
        ImageView picture = strip.getChildAt(0).findViewById(R.id.zoo_iv_short);
        assertEquals("1/1", ((TextView) strip.getChildAt(0).findViewById(R.id.tv_picture_position)).getText().toString());

        // Fitted: the whole picture, as wide as the view, centred.
        RectF shown = shown(picture);
        assertEquals(picture.getWidth(), shown.width(), 1f);
        assertEquals(picture.getHeight() / 2f, shown.centerY(), 1f);

        // Spreading two fingers enlarges it, up to 3x; pinching them together brings it back to 1x, not below.
        pinch(picture, 200, 500);
        float zoomed = shown(picture).width();
        assertTrue(zoomed > 1.5f * picture.getWidth() && zoomed < 2.9f * picture.getWidth());
        pinch(picture, 200, 800);
        assertEquals(3 * picture.getWidth(), shown(picture).width(), 2f);
        pinch(picture, 800, 200);
        assertEquals(picture.getWidth(), shown(picture).width(), 1f);
        assertEquals(picture.getHeight() / 2f, shown(picture).centerY(), 1f);
    }

    private static RectF shown(ImageView view) {
        RectF rect = new RectF(0, 0, view.getDrawable().getIntrinsicWidth(), view.getDrawable().getIntrinsicHeight());
        new Matrix(view.getImageMatrix()).mapRect(rect);
        return rect;
    }

    /** Two fingers on the view's middle line, from {@code from} apart to {@code to} apart, in small steps. */
    private static void pinch(ImageView view, float from, float to) {
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 1, cx, from, cy));
        view.onTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, from, cy));
        for (int i = 1; i <= 10; i++) {
            view.onTouchEvent(event(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 2, cx, from + (to - from) * i / 10, cy));
        }
        view.onTouchEvent(event(t, t + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, to, cy));
        view.onTouchEvent(event(t, t + 310, MotionEvent.ACTION_UP, 1, cx, to, cy));
    }

    private static MotionEvent event(long down, long time, int action, int fingers, float cx, float span, float cy) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = cx + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
