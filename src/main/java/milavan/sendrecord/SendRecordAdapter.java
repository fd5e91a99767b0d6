/*
 * Supplies the paged list of send records: it builds each page request, turns the response JSON
 * into a ResultList whose items are marked as date section starts, and binds each item through a
 * SendRecordStatusViewHolder with its status area shown. Section marks depend on the items already
 * loaded, so pages must be parsed in the order they are appended.
 */
package milavan.sendrecord;

import android.content.Context;
import android.view.ViewGroup;

import milavan.base.BaseViewHolder;
import milavan.base.adapter.ListRecyclerViewAdapter;
import milavan.cpsdk.R;
import milavan.module.ResultList;
import milavan.module.SendRecord;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 发送记录的adapter
 */
public class SendRecordAdapter extends ListRecyclerViewAdapter<SendRecord> {


    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new SendRecordStatusViewHolder(context,parent,R.layout.cn_sendrecord_item);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // needStatus must be set before setRecord, which reads the flag to decide whether the
        // status area is shown.
        if (holder instanceof SendRecordStatusViewHolder) {
            ((SendRecordStatusViewHolder) holder).needStatus(true);
            ((SendRecordStatusViewHolder) holder).setRecord(getList().get(position));
        }
    }

    @Override
    protected String getResponseUrl() {
        return "milavan_yima_sms_getsendrecord_response";
    }

    @Override
    protected ResultList<SendRecord> parseJSONObject2ResultList(JSONObject jsonData) {
        ResultList<SendRecord> result = null;
        if (jsonData != null) {
            try {
                // The whole payload is first mapped onto ResultList; its list data is then
                // replaced below with records parsed from the nested
                // send_record_list.yima_send_record_dto array.
                result = JSON.parseObject(jsonData.toString(),new TypeReference<ResultList<SendRecord>>(){});

                if (jsonData.has("send_record_list")) {
                    if (jsonData.getJSONObject("send_record_list").has("yima_send_record_dto")) {
                        List<SendRecord> sendRecords = JSON.parseArray(jsonData.getJSONObject("send_record_list").getJSONArray("yima_send_record_dto").toString(), SendRecord.class);
                        for (int i = 0; i < sendRecords.size(); i++) {
                            // A record starts a new section when its timeDesc differs from the
                            // record before it; for a page's first record that is the last item
                            // already loaded, and with nothing loaded it always starts one. With a
                            // loaded last item of "Today" and a page of Today, Today, Yesterday,
                            // the marks are false, false, true.
                            if (i == 0) {
                                if (getList().size() != 0) {
                                    if (!sendRecords.get(0).getTimeDesc().equals(getList().get(getList().size() -1).getTimeDesc())) {
                                        sendRecords.get(0).setIsSection(true);
                                    } else {
                                        sendRecords.get(0).setIsSection(false);
                                    }
                                } else {
                                    sendRecords.get(0).setIsSection(true);
                                }
                            } else {
                                if (!sendRecords.get(i).getTimeDesc().equals(sendRecords.get(i-1).getTimeDesc())) {
                                    sendRecords.get(i).setIsSection(true);
                                } else {
                                    sendRecords.get(i).setIsSection(false);
                                }
                            }
                        }
                        result.setListData(sendRecords.toArray(new SendRecord[0]));
                    }
                }
                setEmptyMsg("您还没有通知纪录～");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected TreeMap<String, String> getRequestParams(long nextIndex) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.yima.sms.getsendrecord");
        // The page cursor is taken from getNextIndex(), not from the nextIndex argument.
        params.put("next_start_id", String.valueOf(getNextIndex()));
        return params;
    }

}
