/*
 * Adapter for a fixed list of person-info rows supplied through setData. Its request hooks return
 * null or an empty string, and getData returns false. Every item holder receives the action
 * listener, so clicks from all rows go to a single owner. The listener must be set before holders
 * are created, because onCreateItemViewHolder passes on the field's value at that moment.
 */
package com.milavan.sdk.user.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.adapter.GroupRecyclerViewAdapter;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.user.profile.viewmodel.CpPersonInfoItem;
import com.milavan.sdk.user.profile.viewmodel.PersonInfoViewHolder;

import java.util.TreeMap;

import org.json.JSONObject;

public class CpPersonInfoListAdapter extends GroupRecyclerViewAdapter<CpPersonInfoItem>{

    private View.OnClickListener actionListener;

    @Override
    protected ResultList<CpPersonInfoItem> parseJSONObject2ResultList(JSONObject jsonObject) {
        return null;
    }

    @Override
    protected TreeMap<String, String> getRequestParams() {
        return null;
    }

    @Override
    protected String getResponseUrl() {
        return "";
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        PersonInfoViewHolder personInfoViewHolder = new PersonInfoViewHolder(context,parent);
        personInfoViewHolder.setOnActionClickListener(actionListener);
        return personInfoViewHolder;
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder only creates PersonInfoViewHolder
        // instances.
        holder.setObject(getList().get(position));
        ((PersonInfoViewHolder)holder).setPosition(position);
    }
    public void setOnActionClickListener(View.OnClickListener listener) {
        this.actionListener = listener;
    }

    @Override
    public boolean getData() {
        return false;
    }
}
