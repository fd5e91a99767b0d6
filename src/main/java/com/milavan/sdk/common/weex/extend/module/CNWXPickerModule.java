/*
 * Opens native date and single-choice pickers for Weex and reports the choice through the
 * callback. Options arrive as a map and are read with typed defaults by getOption. pickDate and
 * selectDate share the same date view and differ only in how a picked value is returned. pick
 * shows a list after hiding the keyboard.
 */
package com.milavan.sdk.common.weex.extend.module;

import android.support.annotation.Nullable;

import com.milavan.pickview.SinglePickerView;
import com.milavan.pickview.cp.SinglePicker;
import com.milavan.sdk.common.util.CPUtil;
import com.milavan.sdk.common.weex.model.CNPickModel;
import com.milavan.sdk.common.widget.DatePickerView;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class CNWXPickerModule extends WXModule {

    private static final String KEY_ITEMS = "items";

    private int selected;

    @JSMethod
    public void pickDate(Map<String, Object> options, final JSCallback callback) {
        String selectedDate = getOption(options, "selectedDate", "");
        String endDate = getOption(options, "endDate", "");
        String startDate = getOption(options, "startDate", "");
        String format = getOption(options, "dateFormat", "");
        String title = getOption(options, "title", "");
        // autohide defaults to true when it is not given.
        boolean autoHide = getOption(options, "autohide", true);

        DatePickerView.pickDate(mWXSDKInstance.getContext(), title, selectedDate, endDate, startDate, format, autoHide, new DatePickerView.OnPickListener() {
            @Override
            public void onPick(boolean didFinish, @Nullable String data) {
                // Both outcomes report success true. didFinish tells a pick from a dismissal, and
                // only a pick carries data, wrapped here in a CNPickModel.
                if (didFinish) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("success", true);
                    result.put("didFinish", true);
                    CNPickModel model = new CNPickModel(data);
                    result.put("data", model);
                    callback.invoke(result);
                } else {
                    Map<String, Object> result = new HashMap<>();
                    result.put("success", true);
                    result.put("didFinish", false);
                    callback.invoke(result);
                }
            }
        });
    }

    @JSMethod
    public void selectDate(Map<String, Object> options, final JSCallback callback) {
        String selectedDate = getOption(options, "selectedDate", "");
        String endDate = getOption(options, "endDate", "");
        String startDate = getOption(options, "startDate", "");
        String format = getOption(options, "dateFormat", "");
        String title = getOption(options, "title", "");
        boolean autoHide = getOption(options, "autohide", true);

        DatePickerView.pickDate(mWXSDKInstance.getContext(), title, selectedDate, endDate, startDate, format, autoHide, new DatePickerView.OnPickListener() {
            @Override
            public void onPick(boolean didFinish, @Nullable String data) {
                if (didFinish) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("success", true);
                    result.put("didFinish", true);
                    // Unlike pickDate, the picked string is sent as data directly, without a model
                    // wrapper.
                    result.put("data", data);
                    callback.invoke(result);
                } else {
                    Map<String, Object> result = new HashMap<>();
                    result.put("success", true);
                    result.put("didFinish", false);
                    callback.invoke(result);
                }
            }
        });
    }

    @JSMethod
    public void pick(Map<String, Object> options, final JSCallback callback) {
        CPUtil.hideKeyboard(mWXSDKInstance.getContext(), mWXSDKInstance.getRootView());
        // Every item is turned into its string form; for example, numbers 1 and 2 become "1" and
        // "2".
        List<String> items = safeConvert(getOption(options, KEY_ITEMS, new ArrayList<String>()));
        int index = 0;
        // The index from JS may arrive as a BigDecimal or as an Integer. The first read handles
        // BigDecimal; if that cast fails, the second reads it as an int, and 0 is kept when both
        // fail.
        try {
            index = getOption(options, "index", new BigDecimal(0)).intValue();
        } catch (Exception e) {
            try {
                index = getOption(options, "index", 0);
            } catch (Exception e1) {
            }
        }
        final String title = getOption(options, "title", null);

        SinglePickerView singlePickerView = new SinglePickerView(mWXSDKInstance.getContext());
        singlePickerView.setSinglePickerListener(new SinglePicker.SinglePickerListener() {
            @Override
            public void selected(int index) {
                Map<String, Object> result = new HashMap<>();
                result.put("result", "success");
                result.put("data", index);
                callback.invoke(result);
            }

            @Override
            public void onDrawFinish() {

            }
        });
        singlePickerView.setData(items, title, index);
        singlePickerView.show();
    }

    /**
     * Builds a new list of the same size; a null element becomes the string "null".
     */
    private List<String> safeConvert(List list) {
        List<String> result = new ArrayList<>(list.size());
        for (Object object : list) {
            result.add(String.valueOf(object));
        }
        return result;
    }

    /**
     * Returns the default when the key is absent or mapped to null. The cast is unchecked, so a
     * type mismatch only shows up where the caller uses the value.
     */
    private <T> T getOption(Map<String, Object> options, String key, T defaultValue) {
        Object optionValue = options.get(key);
        return optionValue != null ? (T) optionValue : defaultValue;
    }

}
