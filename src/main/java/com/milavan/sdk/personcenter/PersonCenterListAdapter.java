/*
 * Supplies the personal-center list: one header row showing a PersonInfo, followed by item rows
 * from the data the fragment sets. Its request asks for the courier's dispatch count, keyed by the
 * user ID fixed at construction. The response is parsed into PersonInfo, overlaid with the locally
 * stored avatar and name, and kept in mHeaderData for binding the header.
 */
package com.milavan.sdk.personcenter;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.PersonInfo;
import com.milavan.sdk.user.entity.UserInfo;
import com.milavan.sdk.user.profile.adapter.CpPersonCenterListAdapter;
import com.milavan.sdk.user.profile.viewmodel.CpPersonCenterItem;

import java.util.TreeMap;

import org.json.JSONObject;

public class PersonCenterListAdapter extends CpPersonCenterListAdapter {

    private String delivererId;

    private PersonInfo mHeaderData;

    public PersonCenterListAdapter() {
        super();
        // Read once from the current session, so every later request from this adapter uses this
        // ID even if the session changes.
        delivererId = CourierSDK.instance().accountService().session().getCnUserID();
    }

    @Override
    protected ResultList<CpPersonCenterItem> parseJSONObject2ResultList(JSONObject jsonObject) {
        try {
            PersonInfo info = JSON.parseObject(jsonObject.toString(), PersonInfo.class);
            UserInfo userInfo = CourierSDK.instance().accountService().userInfo();
            if(userInfo != null) {
                // Avatar and name come from the local user info and overwrite any values parsed
                // from the response.
                info.setAvatarUrl(userInfo.getAvatarUrl());
                info.setDeliverName(userInfo.getName());
            }
            // The response fills only the header and produces no row items. If parsing fails, the
            // previous header data stays in place.
            mHeaderData = info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected TreeMap<String, String> getRequestParams() {
        TreeMap<String, String> requestMap = new TreeMap<String, String>();
        requestMap.put("method", "milavan.yima.order.courier.dispatchcount");
        requestMap.put("user_id",delivererId);
        return requestMap;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context parent, ViewGroup viewType) {
        return new PersonCenterViewHolder(parent,viewType);
    }

    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder baseViewHolder, int position) {
        super.onBindHeaderViewHolder(baseViewHolder,position);
        // Binds the header data parsed most recently. It is null until a response arrives, and
        // PersonHeaderViewHolder ignores null.
        baseViewHolder.setObject(mHeaderData);
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new PersonHeaderViewHolder(parent.getContext(), parent, R.layout.cn_delivery_header_person_center);
    }

    @Override
    protected int getHeaderViewCount() {
        // Exactly one header row comes before the items.
        return 1;
    }

    @Override
    protected String getResponseUrl() {
        return "milavan_yima_order_courier_dispatchcount_response";
    }
}
