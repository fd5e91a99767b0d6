/*
 * Opens the system calendar's insert-event screen, prefilled from caller data, for both Weex and
 * H5. On the Weex path a URL-encoded JSON string is decoded. When the host context is an Activity,
 * the screen is started for result and the callback waits in mPendingCallback until
 * onActivityResult answers; other contexts get a plain start and never get a reply. The H5 path
 * reads fastjson fields and starts the screen without replying to the page.
 */
package com.milavan.one.hybrid.common.module;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@CNCHybridModule
@NBSInstrumented
public class CNCCalendar extends BaseCNCHybridModule {

    private final String ACTION_ADD_EVENT = "addEvent";

    /**
     * 0x200 | 0x001 is 0x201 (513). onActivityResult matches this code to pick out this module's
     * result.
     */
    private final int REQUEST_ADD_EVENT = 0x200 | 0x001;

    /**
     * Only one callback is kept. A second addCalendarEvent call before the result arrives replaces
     * the first, which then never fires.
     */
    JSCallback mPendingCallback = null;

    @JSMethod
    public void addCalendarEvent(String info,final JSCallback callback) {
        // Empty info returns without ever invoking the callback.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(URLDecoder.decode(info, "utf-8"));
            // A missing or zero start means no intent is built and the callback is never called.
            // The end time and title are optional.
            long start= json.optLong("start", 0);
            long end= json.optLong("end", 0);
            String title = json.optString("title", "");

            if (start != 0) {
                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setData(Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
                        .putExtra(Events.ALL_DAY, false)
                        .putExtra(Events.HAS_ALARM, 1);
                if (end != 0) {
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
                }
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra(Events.TITLE, title);
                }
                // Starting an activity for result needs an Activity, so the callback is stored
                // only on that branch.
                if (mWXSDKInstance.getContext() instanceof Activity) {
                    mPendingCallback = callback;
                    ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_ADD_EVENT);
                } else {
                    mWXSDKInstance.getContext().startActivity(intent);
                }

            }
        } catch (Exception e) {

            // Decoding, JSON and start-up errors are only printed. The callback gets no failure
            // response.
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // OK and CANCELED both report success, so the page learns that the screen closed but not
        // whether an event was saved.
        if (requestCode == REQUEST_ADD_EVENT && (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)) {
            if (mPendingCallback != null) {
                sendResultToWeex(mPendingCallback, HybridResponse.newSuccessResponse());
                // Clearing the field stops a later matching result from firing the same callback
                // again.
                mPendingCallback = null;
            }
        }
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actionList = new ArrayList<String>();
        actionList.add(ACTION_ADD_EVENT);
        return actionList;
    }

    @Override
    protected boolean onH5Event(H5Event event, H5BridgeContext context) {
        String method = getH5Method(event);
        if (ACTION_ADD_EVENT.equals(method)) {
            com.alibaba.fastjson.JSONObject jsonObject = getH5Data(event);
            if (jsonObject != null) {
                Long start = jsonObject.getLong("start");
                Long end = jsonObject.getLong("end");
                String title = jsonObject.getString("title");
                // Unlike the Weex path, a start of 0 is accepted here and ALL_DAY is not set. Only
                // a missing start skips the intent.
                if (start != null ) {
                    Intent intent = new Intent(Intent.ACTION_INSERT)
                            .setData(Events.CONTENT_URI)
                            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
                            .putExtra(Events.HAS_ALARM, 1);
                    if (end != null) {
                        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
                    }
                    if (!TextUtils.isEmpty(title)) {
                        intent.putExtra(Events.TITLE, title);
                    }
                    // Without an activity nothing is started. If no calendar app can handle the
                    // intent, the exception is swallowed.
                    if (getActivity() != null) {
                        try {
                            getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //未找到符合的activity
                        }
                    }
                }
            }
            // Returns true for every addEvent, even when nothing was started, and no result is
            // sent to the page.
            return true;
        }
        return false;
    }


}
