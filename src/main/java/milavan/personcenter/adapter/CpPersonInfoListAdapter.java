/*
 * Shows a fixed set of profile rows, each bound to a PersonInfoViewHolder, with no header. The
 * network hooks return empty values (blank URL, null params, null parse result) and getData
 * reports false. The rows are the ones the fragment hands to setData.
 */
package milavan.personcenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import milavan.base.BaseViewHolder;
import milavan.base.adapter.GroupRecyclerViewAdapter;
import milavan.module.ResultList;
import milavan.personcenter.viewmodel.CpPersonInfoItem;
import milavan.personcenter.viewmodel.PersonInfoViewHolder;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * SDK 个人信息
 */
public class CpPersonInfoListAdapter extends GroupRecyclerViewAdapter<CpPersonInfoItem> {

    @Override
    protected String getResponseUrl() {
        return "";
    }

    @Override
    public boolean getData() {
        return false;
    }

    @Override
    protected ResultList<CpPersonInfoItem> parseJSONObject2ResultList(JSONObject json) {
        return null;
    }

    @Override
    protected TreeMap<String, String> getRequestParams() {
        return null;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new PersonInfoViewHolder(context, parent);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.setObject(getList().get(position));
    }
}
