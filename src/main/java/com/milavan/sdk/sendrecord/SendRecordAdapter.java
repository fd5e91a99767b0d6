/*
 * Loads the paged list of send records through the "milavan.yima.sms.getsendrecord" method and
 * binds each one into a SendRecordStatusViewHolder with its status block turned on. The network
 * loader builds each request from the adapter's next start index, then parses the response twice:
 * first into the ResultList wrapper, then the nested record array, which replaces the list data.
 * While parsing, a record is flagged as a section head when its time description differs from the
 * record before it. For the first record of a page, the record before it is the last item already
 * loaded, so grouping carries across pages.
 */
package com.milavan.sdk.sendrecord;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.adapter.ListRecyclerViewAdapter;
import com.milavan.sdk.common.base.adapter.VolleyLoader;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.SendRecord;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送记录adapter。
 */

public class SendRecordAdapter extends ListRecyclerViewAdapter<SendRecord> {

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new SendRecordStatusViewHolder(context, parent, R.layout.cn_sendrecord_item);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // needStatus has to come before setRecord, because setRecord reads the flag while binding
        // to choose whether the failed/total block is shown.
        if (holder instanceof SendRecordStatusViewHolder) {
            ((SendRecordStatusViewHolder) holder).needStatus(true);
            ((SendRecordStatusViewHolder) holder).setRecord(getList().get(position));
        }
    }

    @Override
    public VolleyLoader getNetworkLoader() {
        return new VolleyLoader() {
            @Override
            public String getRequestMethod() {
                return "milavan.yima.sms.getsendrecord";
            }

            @Override
            public TreeMap<String, String> getRequestParams(long lastIndex) {
                TreeMap<String, String> paramsMap = new TreeMap<>();
                // The lastIndex argument is not used here; the start id always comes from the
                // adapter's own getNextIndex().
                paramsMap.put("next_start_id", String.valueOf(SendRecordAdapter.this.getNextIndex()));
                return paramsMap;
            }


            @Override
            public ResultList parseJSONObject2ResultList(JSONObject jsonObject) {
                ResultList<SendRecord> resultList = null;
                if (jsonObject != null) {
                    try {
                        // The first parse fills the ResultList wrapper fields from the whole
                        // response. If it throws, or jsonObject is null, the method returns null.
                        resultList = JSON.parseObject(NBSJSONObjectInstrumentation.toString(jsonObject), new TypeReference<ResultList<SendRecord>>() {
                        });
                        if (jsonObject.has("send_record_list")) {
                            JSONObject sendRecordList = jsonObject.getJSONObject("send_record_list");
                            if (sendRecordList.has("yima_send_record_dto")) {
                                JSONArray jsonArray = sendRecordList.getJSONArray("yima_send_record_dto");
                                List<SendRecord> sendRecords = JSON.parseArray(NBSJSONArrayInstrumentation.toString(jsonArray), SendRecord.class);
                                // 与前一条时间描述不同的记录作为分组头
                                for (int i = 0; i < sendRecords.size(); i++) {
                                    if (i == 0) {
                                        // For the first record of a page, it compares against the
                                        // last record already in the adapter. For example, if the
                                        // list ends in a group whose description matches this
                                        // record's, no new header is shown; a different
                                        // description starts a new group.
                                        if (SendRecordAdapter.this.getList().size() != 0) {
                                            if (!sendRecords.get(0).getTimeDesc().equals(SendRecordAdapter.this.getList().get(SendRecordAdapter.this.getList().size() - 1).getTimeDesc())) {
                                                sendRecords.get(0).setIsSection(true);
                                            } else {
                                                sendRecords.get(0).setIsSection(false);
                                            }
                                        } else {
                                            // With nothing loaded yet, the first record always
                                            // opens a group.
                                            sendRecords.get(0).setIsSection(true);
                                        }

                                    } else {
                                        // Inside a page, each record is compared with its
                                        // predecessor, so equal consecutive descriptions share one
                                        // header.
                                        if (!sendRecords.get(i).getTimeDesc().equals(sendRecords.get(i - 1).getTimeDesc())) {
                                            sendRecords.get(i).setIsSection(true);
                                        } else {
                                            sendRecords.get(i).setIsSection(false);
                                        }
                                    }
                                }

                                // The nested array overrides whatever list data the first parse
                                // produced, so the section flags set above are what the rows see.
                                resultList.setListData(sendRecords.toArray(new SendRecord[]{}));

                            }
                        }
                        // The empty-list message is set only when parsing reaches this point
                        // without an exception.
                        SendRecordAdapter.this.setEmptyMsg("您还没有通知纪录～");
                    } catch (Exception e) {
                        // Any parse error, including a null time description in the loop above, is
                        // printed and swallowed, and resultList is returned as it stood.
                        e.printStackTrace();
                    }

                }

                return resultList;
            }
        };
    }

}
