/*
 * Shows a dialog of the shortcut entries the user selected, always reusing one
 * FloatBallDialogFragment. show reads a JSON array from preferences under
 * ExclusiveAppShortcutHasSelectedData and turns it into RebuildApplyTable items through parseData.
 * It passes those items to the fragment as arguments under mSelectedWidget. Then it shows the
 * fragment on the main app's foreground activity, falling back to the SMS SDK's foreground
 * activity when the former is null. It logs an analytics event just before showing.
 */
package com.prisalin.ralvodex.function.main.service;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.main.activity.FloatBallDialogFragment;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatBallManager {

    /**
     * Created eagerly and reused on every show; each call gives this same instance fresh
     * arguments.
     */
    private FloatBallDialogFragment floatBallDialogFragment = new FloatBallDialogFragment();

    /**
     * 弹出框
     */
    public void show() {
        // Returns early while the fragment is added or its dialog is on screen, so repeated taps
        // don't show the same fragment a second time.
        if (null != floatBallDialogFragment && (floatBallDialogFragment.isAdded() || null != floatBallDialogFragment.getDialog() && floatBallDialogFragment.getDialog()
                .isShowing())) {//判断单例模式弹窗是否显示，如果显示了直接return，如果没显示就创建新的DialogFragment对象
            return;
        } else {
            if (!CommonUtil.notNull(floatBallDialogFragment)) {//判断单例模式弹窗显示对象创建是否为空
                floatBallDialogFragment = new FloatBallDialogFragment();
            }
            //筛选选中的数据
            String mData = SPController.getInstance().getValue("ExclusiveAppShortcutHasSelectedData", "");
            // When nothing usable is stored, or the text is not a JSON array, parseData yields an
            // empty list and the check below stops without showing anything.
            ArrayList<RebuildApplyTable> mSelectedWidget = parseData(mData);
            if (ListUtils.isEmpty(mSelectedWidget)) {//当筛选框里没有选中的不进行显示
                return;
            }

            Bundle args = new Bundle();
            args.putParcelableArrayList("mSelectedWidget", mSelectedWidget);
            // Arguments are replaced on every call so the dialog reflects the latest stored
            // selection, not the one from an earlier show.
            floatBallDialogFragment.setArguments(args);
            if (CommonUtil.notNull(BaseActivity.mForegroundActivity)) {
                FragmentManager fragmentManager = BaseActivity.mForegroundActivity.getSupportFragmentManager();
                if (CommonUtil.notNull(fragmentManager)) {
                    MobclickAgent.onEvent(BaseActivity.mForegroundActivity, "q-kjfs");
                    floatBallDialogFragment.showNow(fragmentManager, "");
                }
            } else {
                // Used only when the main app has no foreground activity; if the SMS SDK has none
                // either, nothing is shown and no event is logged.
                com.prisalin.sms_sdk.msg.base.view.BaseActivity mSmsForegroundActivity = com.prisalin.sms_sdk.msg.base.view.BaseActivity.mForegroundActivity;
                if (CommonUtil.notNull(mSmsForegroundActivity)) {
                    FragmentManager fragmentManager = mSmsForegroundActivity.getSupportFragmentManager();
                    if (CommonUtil.notNull(fragmentManager)) {
                        MobclickAgent.onEvent(mSmsForegroundActivity, "q-kjfs");
                        floatBallDialogFragment.showNow(fragmentManager, "");
                    }
                }
            }
        }
    }

    //解析json数据
    private ArrayList<RebuildApplyTable> parseData(String jsonString) {
        // Returned even when parsing fails, so callers get an empty or partial list but never
        // null.
        ArrayList<RebuildApplyTable> mData = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            Gson gson = new Gson();
            RebuildApplyTable rebuildApplyTable;
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object; the instanceof
                // test then takes the plain toString branch, that call throws, and the catch ends
                // parsing with the entries added so far.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String rebuildApplyTableJsonObject = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
                // Gson maps keys onto RebuildApplyTable fields by name; keys with no matching
                // field are ignored and missing ones keep their defaults.
                rebuildApplyTable = gson.fromJson(rebuildApplyTableJsonObject, RebuildApplyTable.class);
                mData.add(rebuildApplyTable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mData;
    }

}
