/*
 * Pages through weekly pickup-fee records with method milavan.guoguo.courier.queryweekgrasprecord,
 * ten per page. Each response is parsed into a ResultList, then its grasp_info array is split. The
 * entry marked as the current week becomes the header, kept in mThisWeekPickRate, and the other
 * entries become the list rows. The header is shown only while the list has rows.
 */
package milavan.personcenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import milavan.base.BaseViewHolder;
import milavan.base.adapter.ListRecyclerViewAdapter;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.module.PickRate;
import milavan.module.ResultList;
import milavan.personcenter.viewmodel.PersonWeekPickRateHeaderViewHolder;
import milavan.personcenter.viewmodel.PersonWeekPickRateViewHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * SDK 个人周取件费
 */
public class CpPersonWeekPickRateAdapter extends ListRecyclerViewAdapter<PickRate> {

    /**
     * Header record; it is replaced only when a parsed page contains a current-week entry and
     * otherwise keeps its earlier value, which is null at first.
     */
    private PickRate mThisWeekPickRate;

    @Override
    protected String getResponseUrl() {
        return "milavan_guoguo_courier_queryweekgrasprecord_response";
    }

    @Override
    protected ResultList<PickRate> parseJSONObject2ResultList(JSONObject json) {
        ResultList<PickRate> list = null;
        try {
            // Paging fields come from this generic parse. The list data is replaced below only
            // when list.grasp_info exists. An exception after this line still returns whatever was
            // assigned here.
            list = JSON.parseObject(json.toString(), new TypeReference<ResultList<PickRate>>() {
            });

            if (json.has("list") &&
                    json.getJSONObject("list").has("grasp_info")) {
                String grasp_info = json.getJSONObject("list").getJSONArray("grasp_info").toString();
                List<PickRate> temp = JSON.parseArray(grasp_info, PickRate.class);
                // the current week goes to the header, the rest to the list
                int index = -1;
                // Keeps the last current-week index. Example: entries A, B (current) and C give
                // index 1, so B goes to the header and A and C stay as rows. With no current
                // entry, index stays -1 and all entries are rows.
                for (int i = 0; i < temp.size(); i++) {
                    index = temp.get(i).isCurrentWeek() ? i : index;
                }
                if (index >= 0) {
                    mThisWeekPickRate = temp.get(index);
                    temp.remove(mThisWeekPickRate);
                }
                list.setListData(temp.toArray(new PickRate[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected TreeMap<String, String> getRequestParams(long index) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("method", "milavan.guoguo.courier.queryweekgrasprecord");
        // The index argument is not used; the page comes from getNextIndex(), falling back to 1
        // when that is 0 or negative.
        treeMap.put("pageindex", getNextIndex() > 0 ? String.valueOf(getNextIndex()) : "1");
        treeMap.put("pagesize", "10");
        treeMap.put("session_code", CNSDK.instance().accountService().session().getSession());
        return treeMap;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new PersonWeekPickRateViewHolder(context, parent, R.layout.cn_person_week_pick_rate_fragment_item);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        PickRate pickRate = getList().get(position);
        ((PersonWeekPickRateViewHolder) holder).setPickRate(pickRate);
    }

    @Override
    protected int getHeaderViewCount() {
        // The header count depends only on the rows, not on whether mThisWeekPickRate is set.
        return getList().size() > 0 ? 1 : 0;
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new PersonWeekPickRateHeaderViewHolder(parent.getContext(), parent,
                R.layout.cn_person_week_pick_rate_fragment_header_item);
    }

    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        ((PersonWeekPickRateHeaderViewHolder) holder).setPickRate(mThisWeekPickRate);
    }

    @Override
    public void reset(boolean hasFooter) {
        super.reset(hasFooter);
    }

    @Override
    public boolean loadNext() {
        return super.loadNext();
    }
}
