/*
 * A paged list adapter that shows weekly pick-rate records from the network and lifts the current
 * week's record into a single header row. The anonymous VolleyLoader supplies the request method
 * and page parameters, then parses each response into a ResultList. During parsing it scans the
 * grasp_info array, stores the current-week entry in mThisWeekPickRate and leaves only the other
 * weeks as list data. That field then decides whether getHeaderViewCount reports a header, and the
 * header holder binds it.
 */
package com.milavan.sdk.user.profile.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.adapter.ListRecyclerViewAdapter;
import com.milavan.sdk.common.base.adapter.VolleyLoader;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.PickRate;
import com.milavan.sdk.user.profile.viewmodel.PersonWeekPickRateHeaderViewHolder;
import com.milavan.sdk.user.profile.viewmodel.PersonWeekPickRateViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CpPersonWeekPickRateAdapter extends ListRecyclerViewAdapter<PickRate> {
    /**
     * Private and assigned only by the parser, so it keeps the last current-week record found even
     * when a later page contains none.
     */
    private PickRate mThisWeekPickRate;

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new PersonWeekPickRateViewHolder(context, parent, R.layout.cn_person_week_pick_rate_fragment_item);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int p) {
        // The position p is used directly as an index into getList().
        PickRate pickRate = getList().get(p);
        ((PersonWeekPickRateViewHolder) holder).setPickRate(pickRate);
    }

    @Override
    protected int getHeaderViewCount() {
        // A header row exists only after some response has supplied a current-week record.
        return this.mThisWeekPickRate != null ? 1 : 0;
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new PersonWeekPickRateHeaderViewHolder(parent.getContext(), parent, R.layout.cn_person_week_pick_rate_fragment_header_item);
    }

    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder holder, int p) {
        ((PersonWeekPickRateHeaderViewHolder) holder).setPickRate(mThisWeekPickRate);
    }

    @Override
    public void reset(boolean force) {
        super.reset(force);
    }

    @Override
    public boolean loadNext() {
        return super.loadNext();
    }

    @Override
    public VolleyLoader getNetworkLoader() {
        return new VolleyLoader() {
            @Override
            public String getRequestMethod() {
                return "milavan.guoguo.courier.queryweekgrasprecord";
            }

            @Override
            public TreeMap<String, String> getRequestParams(long nextIndex) {
                TreeMap<String, String> treeMap = new TreeMap<>();
                // The adapter's own getNextIndex() is used rather than the nextIndex argument, and
                // values of 0 or below become "1". For example, next index 3 sends "3" and next
                // index 0 sends "1".
                treeMap.put("pageindex", CpPersonWeekPickRateAdapter.this.getNextIndex() > 0
                        ? String.valueOf(CpPersonWeekPickRateAdapter.this.getNextIndex()) : "1");
                treeMap.put("pagesize", "10");
                treeMap.put("session_code", CourierSDK.instance().accountService().session().getSession());
                return treeMap;
            }

            @Override
            public ResultList<PickRate> parseJSONObject2ResultList(JSONObject jsonObject) {
                ResultList<PickRate> result = null;
                try {
                    // The whole object is parsed first so the ResultList gets its non-list fields;
                    // its list data is replaced further down when grasp_info is present.
                    result = JSON.parseObject(NBSJSONObjectInstrumentation.toString(jsonObject), new TypeReference<ResultList<PickRate>>() {
                    });
                    // Without list.grasp_info the result is returned as parsed and no header
                    // record is extracted.
                    if (jsonObject.has("list") && jsonObject.getJSONObject("list").has("grasp_info")) {
                        JSONArray array = jsonObject.getJSONObject("list").getJSONArray("grasp_info");
                        List<PickRate> data = JSON.parseArray(NBSJSONArrayInstrumentation.toString(array), PickRate.class);
                        int thisWeekIndex = -1;
                        for (int i = 0; i < data.size(); i++) {
                            // The loop keeps overwriting the index, so the last flagged entry
                            // wins. If entries 1 and 4 are both current-week, index 4 is used.
                            thisWeekIndex = data.get(i).isCurrentWeek() ? i : thisWeekIndex;
                        }
                        if (thisWeekIndex >= 0) {
                            mThisWeekPickRate = data.get(thisWeekIndex);
                            // The header record is taken out of the list so the same week is not
                            // also shown as an ordinary row.
                            data.remove(mThisWeekPickRate);
                        }
                        result.setListData(data.toArray(new PickRate[0]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        };
    }
}
