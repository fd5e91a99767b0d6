/*
 * Loads orders page by page for the "querymyorders" request and marks two positions in the loaded
 * list: the row that gets the in-progress title and the first finished order.
 * parseJSONObject2ResultList turns each response's "list_result" into a ResultList and replaces
 * its items with the nested "order_info" array. While mFinishedIndex is still -1, it also scans
 * each new page for a finished order, adding the count already in getList() to get a whole-list
 * position. onBindItemViewHolder reads both indices to pick section titles and the wave divider.
 * reset clears them, so the scan runs again after a reload.
 */
package milavan.orderlist;

import android.content.Context;
import android.view.ViewGroup;

import milavan.base.BaseViewHolder;
import milavan.base.adapter.ListRecyclerViewAdapter;
import milavan.cpsdk.R;
import milavan.module.Order;
import milavan.module.ResultList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class OrderListAdapter extends ListRecyclerViewAdapter<Order> {

    /**
     * -1 means no finished order has been found yet. Positions are indices into the whole list
     * loaded so far.
     */
    private int mFinishedIndex = -1;
    /**
     * Position that gets the in-progress title. Once the scan has run it is 0, or -1 when the
     * order at position 0 is already finished.
     */
    private int mDoingIndex = -1;

    @Override
    protected ResultList<Order> parseJSONObject2ResultList(JSONObject jsonObject) {
        ResultList<Order> retList = null;
        if (jsonObject != null && jsonObject.has("list_result")) {
            try {
                retList = JSON.parseObject(jsonObject.getJSONObject("list_result")
                                .toString(),
                        new TypeReference<ResultList<Order>>() {});

                // The response is parsed twice: once for the whole list_result object, and once
                // for the nested list.order_info array. The items from the second parse replace
                // the list data set by the first.
                if (jsonObject.has("list_result") && jsonObject.getJSONObject("list_result").has("list")
                        && jsonObject.getJSONObject("list_result").getJSONObject("list").has("order_info")) {
                    List<Order> data = JSON.parseArray(
                                    jsonObject.getJSONObject("list_result").getJSONObject("list")
                                            .getJSONArray("order_info").toString()
                            , Order.class);

                    retList.setListData(data.toArray(new Order[0]));

                    // The scan runs only while no finished order is known, so later pages never
                    // move the boundary. The offset turns a page-relative i into a list position:
                    // with 10 items in getList() and a finished order at i = 3, mFinishedIndex
                    // becomes 13.
                    if (mFinishedIndex == -1) {
                        int offset = getList().size();
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getHasFinished()) {
                                mFinishedIndex = offset + i;
                                break;
                            }
                        }

                        // 第一项已完成时，没有进行中的订单
                        if (mFinishedIndex == 0) {
                            mDoingIndex = -1;
                        } else {
                            mDoingIndex = 0;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retList;
    }

    @Override
    protected TreeMap<String, String> getRequestParams(long nextIndex) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "milavan.guoguo.graborder.querymyorders");
        params.put("pagesize", "10");
        // pageindex is sent 1-based: a next index of 0 becomes 1, and any other value is sent as
        // is.
        params.put("pageindex", String
                .valueOf(getNextIndex() == 0 ? 1 : getNextIndex()));
        return params;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new OrderListViewHolder(context, parent, R.layout.cn_order_list_item);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder baseViewHolder, int position) {
        Order order = getList().get(position);
        if (baseViewHolder instanceof OrderListViewHolder) {
            // Each row gets at most one title flag set to true. The two indices never hold the
            // same position, because mDoingIndex is -1 whenever mFinishedIndex is 0.
            if (position == mDoingIndex) {
                ((OrderListViewHolder) baseViewHolder).setOrder(order, false, true);
            } else if (position == mFinishedIndex) {
                ((OrderListViewHolder) baseViewHolder).setOrder(order, true, false);
            } else {
                ((OrderListViewHolder) baseViewHolder).setOrder(order, false, false);
            }

            // The wave divider goes on the row just above the first finished order. With
            // mFinishedIndex 4, that is row 3. Index 0 means there is no row above. With -1, the
            // test looks for row -2, which never exists.
            if (mFinishedIndex != 0) {
                if (position == mFinishedIndex - 1) {
                    ((OrderListViewHolder) baseViewHolder).needWaveLine(true);
                } else {
                    ((OrderListViewHolder) baseViewHolder).needWaveLine(false);
                }
            } else {
                ((OrderListViewHolder) baseViewHolder).needWaveLine(false);
            }
        }
    }

    @Override
    protected String getResponseUrl() {
        return "milavan_guoguo_graborder_querymyorders_response";
    }

    @Override
    public void reset(boolean reload) {
        // The indices are cleared before the base reset, so the finished-order scan starts over on
        // the next loaded data.
        mFinishedIndex = -1;
        mDoingIndex = -1;
        super.reset(reload);
    }

    @Override
    public boolean loadNext() {
        return super.loadNext();
    }
}
