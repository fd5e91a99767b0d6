/*
 * Recycler adapter for the order detail screen: one header and one footer, both bound to the same
 * DeliveryOrder, with that order's SMS records as the items between them. Its network loader
 * queries the records by order id and parses them from a nested response. It keeps the parsed
 * result in msgList so getLastMsgStatus can report the first record's status.
 */
package com.milavan.sdk.deliveryorderdetail;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.adapter.ListRecyclerViewAdapter;
import com.milavan.sdk.common.base.adapter.VolleyLoader;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.module.ShortMessage;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryDetailAdapter extends ListRecyclerViewAdapter<ShortMessage> {

    private DeliveryOrder order;
    private ResultList<ShortMessage> msgList;

    public DeliveryDetailAdapter(DeliveryOrder order) {
        this.order = order;
    }

    /**
     * Reads the first entry of the most recently parsed list. Returns -1 when nothing has been
     * parsed yet, or when the list is missing or empty.
     */
    public int getLastMsgStatus(){
        return msgList != null && msgList.getListData() != null
                && msgList.getListData().length > 0 ? msgList.getListData()[0].getStatus() : -1;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new DeliveryViewHolder(parent);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder vh, int listIndex) {
        // The type checks skip any holder that is not the expected kind for this slot.
        if (vh instanceof DeliveryViewHolder) {
            ((DeliveryViewHolder)vh).setSMSMessage(listIndex, getList().get(listIndex));
        }
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType){
        return new DeliveryHeaderViewHolder(parent);
    }

    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder vh, int position){
        if (vh instanceof DeliveryHeaderViewHolder) {
            ((DeliveryHeaderViewHolder)vh).setOrderData(order);
        }
    }

    @Override
    protected BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType){
        return new DeliveryFooterViewHolder(parent);
    }

    @Override
    protected void onBindFooterViewHolder(BaseViewHolder vh, int position){
        if (vh instanceof DeliveryFooterViewHolder) {
            ((DeliveryFooterViewHolder)vh).setOrderData(order);
        }
    }

    /**
     * Both counts are fixed at one, matching the single header holder and single footer holder.
     */
    @Override
    protected int getHeaderViewCount(){
        return 1;
    }

    @Override
    protected int getFooterViewCount(){
        return 1;
    }


    @Override
    public VolleyLoader getNetworkLoader() {
        return new VolleyLoader() {

            @Override
            public String getRequestMethod() {
                return "milavan.yima.sms.record.single.query";
            }

            // startId is ignored, so every load sends the same query for this order.
            @Override
            public TreeMap<String, String> getRequestParams(long startId) {
                TreeMap<String,String> params = new TreeMap<>();
                params.put("order_id", order.getOrderId());
                return params;
            }

            @Override
            public ResultList parseJSONObject2ResultList(JSONObject jsonObj) {
                // msgList is replaced on every parse, so getLastMsgStatus always reflects the
                // latest response, including one that had no records.
                msgList = new ResultList<>();
                try {
                    if (null != jsonObj) {
                        // Records sit under message_record_list, then yima_message_record_dto. If
                        // either key is absent, the list data is never set.
                        if(jsonObj.has("message_record_list")){
                            JSONObject arraryObject = jsonObj.getJSONObject("message_record_list");
                            if(arraryObject.has("yima_message_record_dto")){
                                JSONArray array = arraryObject.getJSONArray("yima_message_record_dto");
                                // The JSON array is turned back into text and parsed again with
                                // fastjson into ShortMessage objects.
                                List<ShortMessage> list = JSON.parseArray(!(array instanceof JSONArray) ? array.toString() : NBSJSONArrayInstrumentation.toString( array ) ,ShortMessage.class);
                                msgList.setListData(list.toArray( new ShortMessage[list.size()] ));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, and the caller still gets a ResultList.
                    e.printStackTrace();
                }finally {
                    // Always marked as the end because the query has no paging.
                    msgList.setIsEnd(true);
                }
                return msgList;
            }
        };
    }
}
