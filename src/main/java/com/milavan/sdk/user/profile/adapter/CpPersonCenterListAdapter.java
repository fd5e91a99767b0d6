/*
 * Adapter for the person-center list: a single header row shows a PostMan record, and the item
 * rows are those set by the owner, with item 0's info text mirroring the PostMan's total deposit.
 * Data arrives by two paths. displayCacheData reads a cached PostMan keyed by the session's user
 * id. The base class's request, using the method from getRequestParams and the key from
 * getResponseUrl, delivers JSON to parseJSONObject2ResultList, which parses it, caches it and
 * shows it. Both paths end in updateInfoData, which replaces mHeaderData and refreshes item 0.
 */
package com.milavan.sdk.user.profile.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.adapter.GroupRecyclerViewAdapter;
import com.milavan.sdk.common.helper.PersonInfoCacheHelper;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.PostMan;
import com.milavan.sdk.user.profile.viewmodel.CpPersonCenterItem;
import com.milavan.sdk.personcenter.PersonCenterViewHolder;
import com.milavan.sdk.user.profile.viewmodel.CpPersonHeaderViewHolder;

import java.util.TreeMap;

import org.json.JSONObject;

public class CpPersonCenterListAdapter extends GroupRecyclerViewAdapter<CpPersonCenterItem> {

    private PostMan mHeaderData;

    /**
     * Read once when the adapter is constructed, so a later change of session is not seen by this
     * adapter.
     */
    private String mUserId = CourierSDK.instance().accountService().session().getCnUserID();


    /**
     * On a cache miss it shows a new PostMan carrying only the account name. On a hit, the deposit
     * is replaced with "--.--" before display, so the cached amount itself is not shown.
     */
    public void displayCacheData() {
        PostMan postMan = PersonInfoCacheHelper.instance().getData(mUserId);
        if (postMan == null) {
            postMan = new PostMan();
            postMan.setName(CourierSDK.instance().accountService().userInfo().getName());
        } else {
            postMan.setTotalDeposit("--.--");
        }
        updateInfoData(postMan);
    }

    /**
     * A null PostMan is ignored and the previous header data stays. Item 0 is updated only when
     * the list already has rows, so the rows must be set before this is called.
     */
    public void updateInfoData(PostMan postMan) {
        if (postMan != null) {
            mHeaderData = postMan;
            if (getList() != null && getList().size() > 0) {
                CpPersonCenterItem item = getList().get(0);
                item.setTxtInfo(postMan.getTotalDeposit());
                updateItem(item, 0);
            }
        }
    }


    @Override
    protected ResultList<CpPersonCenterItem> parseJSONObject2ResultList(JSONObject jsonObject) {
        try {
            PostMan postMan = JSON.parseObject(jsonObject.toString(), PostMan.class);
            PersonInfoCacheHelper.instance().update(postMan);
            updateInfoData(postMan);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected TreeMap<String, String> getRequestParams() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("method", "milavan.guoguo.delivery.userinfo");
        return map;
    }

    @Override
    protected String getResponseUrl() {
        return "milavan_guoguo_delivery_userinfo_response";
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new PersonCenterViewHolder(context,parent);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.setObject(getList().get(position));
    }

    /**
     * Binds whatever updateInfoData last stored.
     */
    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
        holder.setObject(mHeaderData);
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new CpPersonHeaderViewHolder(parent.getContext(), parent, R.layout.cn_person_center_fragment_header);
    }

    /**
     * Exactly one header row, created by onCreateHeaderViewHolder and bound by
     * onBindHeaderViewHolder.
     */
    @Override
    protected int getHeaderViewCount() {
        return 1;
    }
}
