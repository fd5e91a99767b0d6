/*
 * Lists the per-recipient SMS results of one send record under two fixed header rows. Header 0
 * reuses SendRecordStatusViewHolder to show the record summary; header 1 shows a coloured
 * failed/total count line; item rows are SmsNotificationInfoViewHolder. The loader calls
 * "milavan.yima.sms.getsmsrecord" with the record id and the next start index, then takes the item
 * list from the nested "list" object. The record given to the constructor feeds both the headers
 * and the request.
 */
package com.milavan.sdk.smsrecord;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.adapter.ListRecyclerViewAdapter;
import com.milavan.sdk.common.base.adapter.VolleyLoader;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.SendRecord;
import com.milavan.sdk.module.SmsNotificationInfo;
import com.milavan.sdk.sendrecord.SendRecordStatusViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 短信通知的明细页面Adapter
 */

public class SmsNotificationDetailAdapter extends ListRecyclerViewAdapter<SmsNotificationInfo> {

    /**
     * May be null; in that case the request omits send_id and the count header is left unset.
     */
    private SendRecord mSendRecord;

    public SmsNotificationDetailAdapter(SendRecord sendRecord) {
        mSendRecord = sendRecord;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new SmsNotificationInfoViewHolder(context, parent, R.layout.cn_sms_notification_info);
    }

    @Override
    protected int getHeaderViewCount() {
        // Header index 0 maps to TYPE_HEADER and index 1 to TYPE_HEADER + 1, matching the two
        // types built in onCreateHeaderViewHolder.
        return 2;
    }

    @Override
    protected int getHeaderType(int position) {
        return TYPE_HEADER + position;
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // The view type is TYPE_HEADER plus the header index. Any other type gets null.
        if (viewType == TYPE_HEADER) {
            // needStatus is never called on this holder, so its flag stays false and setRecord
            // hides its status block, section header and split line; the counts appear in header 1
            // instead.
            SendRecordStatusViewHolder sendRecordStatusViewHolder = new SendRecordStatusViewHolder(parent.getContext(), parent, R.layout.cn_sendrecord_item);
            return sendRecordStatusViewHolder;
        } else if (viewType == TYPE_HEADER + 1) {
            BaseViewHolder baseViewHolder = new BaseViewHolder(parent.getContext(), parent, R.layout.cn_sms_notification_count);
            return baseViewHolder;
        }
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        // Header 0 binds the record summary; header 1 fills the count text.
        if (position == 0) {
            if (holder != null && holder instanceof  SendRecordStatusViewHolder) {
                ((SendRecordStatusViewHolder) holder).setRecord(mSendRecord);
            }
        } else if (position == 1) {
            if (holder != null) {
                setNotifyCount((TextView) holder.findViewById(R.id.notify_count));
            }
        }
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        SmsNotificationInfo notificationInfo = getList().get(position);
        if (holder instanceof SmsNotificationInfoViewHolder) {
            ((SmsNotificationInfoViewHolder) holder).setData(notificationInfo);
        }
    }

    private void setNotifyCount(TextView notifyCount) {
        if (notifyCount != null && mSendRecord != null) {
            // For example, failedNum 3 and totalNum 20 render a red "3" followed by dark
            // "条发送失败/已发送20条".
            notifyCount.setText(Html.fromHtml(
                    "<font color='#ff4c4a'>"
                            + mSendRecord.getFailedNum()
                            + "</font>"
                            + "<font color='#001a33'>条发送失败/已发送"
                            + mSendRecord.getTotalNum()
                            + "条</font>"
            ));
        }
    }

    @Override
    public VolleyLoader getNetworkLoader() {
        return new VolleyLoader() {
            @Override
            public String getRequestMethod() {
                return "milavan.yima.sms.getsmsrecord";
            }

            @Override
            public TreeMap<String, String> getRequestParams(long lastIndex) {
                TreeMap<String, String> paramsMap = new TreeMap<>();
                // send_id is added only when a record was supplied.
                if (null != mSendRecord) {
                    paramsMap.put("send_id", Long.toString(mSendRecord.getId()));
                }
                // As in the send-record list, lastIndex is ignored and the adapter's
                // getNextIndex() supplies the start id.
                paramsMap.put("next_start_id", Long.toString(SmsNotificationDetailAdapter.this.getNextIndex()));
                return paramsMap;
            }

            @Override
            public ResultList parseJSONObject2ResultList(JSONObject jsonObject) {
                // Starts as an empty result, so a null response still returns a non-null object.
                ResultList<SmsNotificationInfo> resultList = new ResultList<>();
                if (jsonObject != null) {
                    try {
                        resultList = JSON.parseObject(NBSJSONObjectInstrumentation.toString(jsonObject),
                                new TypeReference<ResultList<SmsNotificationInfo>>() {
                        });
                        if (jsonObject.has("list")) {
                            JSONObject jsonObjectList = jsonObject.getJSONObject("list");
                            if (jsonObjectList.has("yima_message_record_dto")) {
                                JSONArray jsonArrayList = jsonObjectList.getJSONArray("yima_message_record_dto");
                                List<SmsNotificationInfo> list = JSON.parseArray(NBSJSONArrayInstrumentation.toString(jsonArrayList), SmsNotificationInfo.class);
                                // The nested "yima_message_record_dto" array replaces any list
                                // data from the first parse.
                                resultList.setListData(list.toArray(new SmsNotificationInfo[]{}));
                            }

                        }
                    } catch (Exception e) {
                        // Parse errors are printed and swallowed; the result built so far is
                        // returned.
                        e.printStackTrace();
                    }

                }
                return resultList;
            }
        };
    }


}
