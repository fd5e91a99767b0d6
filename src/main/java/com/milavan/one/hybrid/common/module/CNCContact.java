/*
 * Opens the system new-contact screen, prefilled with a phone number and an optional name. Weex
 * passes a URL-encoded JSON string to addContact, and H5 sends fields through onH5Event. Both
 * paths end in addContactImpl, which does nothing when there is no phone. Neither path reports a
 * result to the caller.
 */
package com.milavan.one.hybrid.common.module;

import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.taobao.weex.annotation.JSMethod;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@CNCHybridModule
@NBSInstrumented
public class CNCContact extends BaseCNCHybridModule {
    private static final String ACTION_ADD_CONTACT = "addContact";

    @JSMethod
    public void addContact(String info) {

        // Empty input ends the call silently. Bad encoding or bad JSON is only printed.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        try {
            org.json.JSONObject jsonObject = NBSJSONObjectInstrumentation.init(URLDecoder.decode(info, "utf-8"));
            // optString yields an empty string for a missing key, and addContactImpl then rejects
            // an empty phone.
            String phone = jsonObject.optString("phone");
            String name = jsonObject.optString("name");
            addContactImpl(phone, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actionList = new ArrayList<String>();
        actionList.add(ACTION_ADD_CONTACT);
        return actionList;
    }

    @Override
    protected boolean onH5Event(H5Event event, H5BridgeContext context) {
        String method = getH5Method(event);
        if (ACTION_ADD_CONTACT.equals(method)) {
            com.alibaba.fastjson.JSONObject jsonContact = getH5Data(event);
            if (jsonContact != null) {
                addContactImpl(jsonContact.getString("phone"), jsonContact.getString("name"));
            }
            // Returns true for every addContact event, even when no phone was given and nothing
            // opened.
            return true;
        }
        return false;
    }

    private void addContactImpl(String phone, String name) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT);
        // The raw_contact directory type, together with the ContactsContract Insert extras,
        // targets the contacts app's insert screen.
        intent.setType("vnd.android.cursor.dir/raw_contact");
        //添加电话号码
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        //添加姓名
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        }
        // The screen is started from the Weex instance's context on both the Weex and H5 paths.
        mWXSDKInstance.getContext().startActivity(intent);
    }

}
