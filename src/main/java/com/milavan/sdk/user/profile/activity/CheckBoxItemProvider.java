/*
 * Binds a checkbox row from a CheckBoxItem and turns each user toggle into a server request that
 * updates the courier's auto-online setting. On success the new value is saved in preferences
 * under "auto_work"; on failure the box is set back and the server message is shown as a toast.
 * The reverting flag is shared by the change listener and the failure callback, so the box being
 * set back does not count as a new toggle.
 */
package com.milavan.sdk.user.profile.activity;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.MTSimpleAdapter.provider.ViewProvider;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.MessageUtils;
import com.milavan.sdk.common.util.PreferencesUtils;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.User;

import java.util.TreeMap;

import org.json.JSONObject;

public class CheckBoxItemProvider implements ViewProvider<CheckBoxItem> {
    /**
     * Set only while the failure callback resets the box; one flag serves every row this provider
     * instance binds.
     */
    private boolean reverting;

    @Override
    public void bindView(final Context context, ViewHolder holder, int position, CheckBoxItem data) {
        holder.setText(R.id.title, data.getTitle());
        holder.setText(R.id.subTitle, data.getSubTitle());
        final CheckBox checkBox = (CheckBox) holder.findViewById(R.id.checkbox);
        checkBox.setChecked(data.isChecked());
        // Each bind attaches a new listener that captures this row's checkbox, replacing any
        // listener left on a recycled view.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change made during the revert skips both the statistics hit and a second
                // request.
                if (reverting) {
                    return;
                }
                CNStatisticHelper.customHit("Page_CNDTakingSDK_Me", isChecked ? "autoWorkOn" : "autoWorkOff");
                // Checked maps to status 1 and unchecked to 0; the same number is sent as
                // auto_online.
                updateAutoWorkStatus(checkBox, isChecked ? 1 : 0);
            }
        });
    }

    /**
     * The box already shows the new state when this runs, so success only writes the preference.
     * Example: unchecking sends status 0 with autoWork false; if the request fails, the box is set
     * back to checked.
     */
    private void updateAutoWorkStatus(final CheckBox checkBox, int status) {
        final boolean autoWork = status == 1;
        JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_courier_autoonline_update_response", getWorkStatusParams(status),
                new CPJsonObjectRequest.RequestHandler() {
                    @Override
                    public void onResponseSuccess(JSONObject responseData) {
                        PreferencesUtils.putBoolean("auto_work", autoWork);
                    }


                    @Override
                    public void onResponseFailed(SimpleMsg simpleMsg) {
                        // setChecked calls the listener synchronously, so the flag must be raised
                        // before the call and cleared after it.
                        reverting = true;
                        checkBox.setChecked(!autoWork);
                        reverting = false;
                        MessageUtils.showToast(simpleMsg.getMsg());
                    }
                });
        // The response is not kept in Volley's cache.
        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request);
    }


    /**
     * TreeMap keeps the keys sorted, e.g. auto_online, courier_id, method; courier_id is left out
     * when userInfo() returns null.
     */
    private TreeMap<String, String> getWorkStatusParams(int value) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("method", "milavan.guoguo.courier.autoonline.update");
        User user = CourierSDK.instance().accountService().userInfo();
        if (user != null) {
            treeMap.put("courier_id", user.getUserId());
        }
        treeMap.put("auto_online", String.valueOf(value));
        return treeMap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cn_setting_checkbox_list_item;
    }
}
