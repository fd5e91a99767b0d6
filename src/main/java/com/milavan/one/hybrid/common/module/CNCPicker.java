/*
 * Offers a single-choice list picker to Weex pages and H5 pages, and a date picker to Weex pages.
 * Both list entry points reduce their input models to a list of display names and pass it to the
 * private pickOneGroup. That method shows a SinglePickerView and reports the chosen row index
 * through an IHybridCallback. The caller's callback then replaces that index with the original
 * element at the same position before replying, so row order must match model order. pickDate
 * reads its settings from an options map with defaults and replies with a plain map.
 */
package com.milavan.one.hybrid.common.module;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.base.IHybridCallback;
import com.milavan.one.hybrid.common.model.CNPickModel;
import com.milavan.one.hybrid.common.view.DatePickerView;
import com.milavan.pickview.SinglePickerView;
import com.milavan.pickview.cp.SinglePicker;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CNCHybridModule
public class CNCPicker extends BaseCNCHybridModule {

    /**
     * Weex-side item: only name is shown in the picker, but the whole object, code included, is
     * what gets returned after a selection.
     */
    public static class PickerModel {
        public String code;
        public String name;
    }

    /**
     * Key in the H5 payload whose value is an array of objects, each read through its "name"
     * field.
     */
    private static final String KEY_MODELS="models";

    private static final String ACTION_PICKONEGROUP = "pickOneGroup";

    @JSMethod
    public void pickOneGroup(final List<PickerModel> models, final JSCallback callback) {
        try {
            pickOneGroup(toStringList(models), new IHybridCallback() {
                @Override
                public void onResult(HybridResponse response) {
                    // A successful pick carries the row index boxed as data; it is unboxed and
                    // swapped for the model at that position. For example, with models
                    // [{code:"a",name:"A"},{code:"b",name:"B"}], choosing the second row gives
                    // index 1 and returns the "b" model. Failure responses pass through unchanged.
                    if (response.success && response.data != null) {
                        response.data = models.get((int) response.data);
                    }
                    sendResultToWeex(callback, response);
                }
            });
        } catch (Exception e) {
            // Only exceptions raised while the picker is being set up land here with code 1006;
            // the selection callback runs later, outside this try.
            handleWeexException(e, callback, HybridResponse.newFailResponse(1006, "Native-Exception!"));
        }
    }

    /**
     * Keeps the list order, so a row index maps back to the same model. A null input gives null
     * and an empty input gives an empty list, and both end in the 1004 reply; a null name is added
     * as a null row.
     */
    private List<String> toStringList(List<PickerModel> models) {
        List<String> list = models == null ? null : new ArrayList<String>();
        if (list != null) {
            for (PickerModel item : models) {
                list.add(item.name);
            }
        }
        return list;
    }

    private void pickOneGroup(List<String> models, final IHybridCallback callback) {
        // Null and empty lists are rejected at once with 1004, so no picker is ever shown without
        // rows.
        if (models == null || models.size() <= 0) {
            callback.onResult(HybridResponse.newFailResponse(1004, "moduls is null!"));
        } else {
            SinglePickerView singlePickerView = new SinglePickerView(getActivity());
            singlePickerView.setSinglePickerListener(new SinglePicker.SinglePickerListener() {
                @Override
                public void selected(int index) {
                    // Fires once per selection with the zero-based row index; callers turn it back
                    // into their own element.
                    callback.onResult(HybridResponse.newSuccessResponse(index));
                }

                @Override
                public void onDrawFinish() {

                }
            });
            singlePickerView.setData(models, "", 0);
            singlePickerView.show();
        }
    }

    @JSMethod
    public void pickDate(Map<String, Object> options, final JSCallback callback) {
        // options must not be null, because getOption dereferences it; each absent key falls back
        // to an empty string.
        final String selectedDate = getOption(options, "selectedDate", "");
        final String endDate = getOption(options, "endDate", "");
        final String startDate = getOption(options, "startDate", "");
        final String dateFormat = getOption(options, "dateFormat", "");
        final String title = getOption(options, "title", "");
        // autohide defaults to true; a present value must be a Boolean, since unboxing here fails
        // on any other type.
        final boolean autohide = getOption(options, "autohide", true);
        DatePickerView.pickDate(mWXSDKInstance.getContext(),
                title,
                selectedDate,
                endDate,
                startDate,
                dateFormat, autohide, new DatePickerView.OnPickListener() {
                    @Override
                    public void onPick(boolean success, @Nullable String selectDate) {
                        // Both branches report success true; didFinish tells a picked date,
                        // wrapped in CNPickModel, apart from a pick that ended without one.
                        if (success) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("success", true);
                            result.put("didFinish", true);
                            result.put("data", new CNPickModel(selectDate));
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

    /**
     * Returns the stored value when the key maps to a non-null object, otherwise the default. The
     * cast is unchecked, so a value of another type is not converted and only fails where it is
     * used.
     */
    private <T> T getOption(Map<String, Object> option, String key, T defaultValue) {
        Object result = option.get(key);
        if (result != null) {
            return (T) result;
        }
        return defaultValue;
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actionList = new ArrayList<>();
        actionList.add(ACTION_PICKONEGROUP);
        return actionList;
    }

    /**
     * Each element must be a JSONObject; an element without "name" becomes a null row, and an
     * empty array leads to the 1004 reply.
     */
    private List<String> toStringList(JSONArray array) {
        List<String> list = new ArrayList<>();
        int count = array.size();
        for (int i = 0; i < count; i++) {
            list.add(((JSONObject) array.get(i)).getString("name"));
        }
        return list;
    }

    @Override
    public boolean onH5Event(H5Event event, final H5BridgeContext bridgeContext) {
        boolean result = false;
        JSONObject data = getH5Data(event);
        // Returns false when the payload is missing or has no models key, and true once the picker
        // has been started.
        if (data == null || !data.containsKey(KEY_MODELS)) {
            sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1004, "data is null or has no models!"));
        } else {
            result = true;
            final JSONArray models = data.getJSONArray(KEY_MODELS);
            pickOneGroup(toStringList(models), new IHybridCallback() {
                @Override
                public void onResult(HybridResponse response) {
                    if (response.success && response.data != null) {
                        // Unlike the Weex path, this returns the raw JSON element at the chosen
                        // index, with every field it came with.
                        response.data = models.get((int) response.data);
                    }
                    sendResultToH5(bridgeContext, response);
                }
            });
        }
        return result;
    }

}
