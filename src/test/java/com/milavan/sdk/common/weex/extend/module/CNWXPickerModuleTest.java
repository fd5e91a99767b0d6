package com.milavan.sdk.common.weex.extend.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.pickview.R;
import com.milavan.sdk.common.weex.model.CNPickModel;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The weex "picker" module of the courier SDK: a page asks for a date or an item, the pickview
 * widget shows over the screen, and the choice goes back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CNWXPickerModuleTest {

    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    private final Map<String, Object>[] result = new Map[1];

    private CNWXPickerModule module() {
        CNWXPickerModule module = new CNWXPickerModule();
        module.mWXSDKInstance = new WXSDKInstance(page);
        return module;
    }

    private final JSCallback callback = new JSCallback() {
        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Object data) {
            result[0] = (Map<String, Object>) data;
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    };

    private static Map<String, Object> options(String selected, String start, String end) {
        Map<String, Object> options = new HashMap<>();
        options.put("selectedDate", selected);
        options.put("startDate", start);
        options.put("endDate", end);
        options.put("title", "选择日期");
        return options;
    }

    @Test
    public void pickDateShowsTheWheelsAndReturnsTheChosenDate() {
        module().pickDate(options("2021-03-07", "2020-01-01", "2022-12-31"), callback);
        ShadowLooper.idleMainLooper();
        TextView title = page.findViewById(R.id.tvTitle);
        assertEquals("选择日期", title.getText().toString());

        page.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(result[0]);
        assertEquals(true, result[0].get("success"));
        assertEquals(true, result[0].get("didFinish"));
        assertEquals("2021-03-07", ((CNPickModel) result[0].get("data")).result);
    }

    @Test
    public void yearMonthDatesAndSingleItems() {
        // A start date of two parts gives a year-month picker and a year-month answer.
        module().selectDate(options("2021-03", "2020-01", "2022-12"), callback);
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.btnSubmit).performClick();
        assertEquals("2021-03", result[0].get("data"));

        // A single-column pick answers with the chosen index (weex hands numbers as BigDecimal).
        result[0] = null;
        Map<String, Object> options = new HashMap<>();
        options.put("items", List.of("小件", "中件", "大件"));
        options.put("index", new BigDecimal(2));
        module().pick(options, callback);
        ShadowLooper.idleMainLooper();
        find(page.findViewById(android.R.id.content), "确定").performClick();
        assertEquals("success", result[0].get("result"));
        assertEquals(2, result[0].get("data"));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
