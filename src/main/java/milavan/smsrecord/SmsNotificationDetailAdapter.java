/*
 * Feeds a paged list of SMS notification entries for one send record into a recycler view, with
 * two header rows above the items. The overrides supply what the list base class needs:
 * getRequestParams and getResponseUrl describe the page request, parseJSONObject2ResultList turns
 * the reply into a ResultList, and the create and bind methods build the rows. Header type 0 shows
 * the record's status row, type 1 shows a failed/total count line, and items use
 * SmsNotificationInfoViewHolder. The SendRecord given to the constructor is the only state shared
 * by headers and requests.
 */
package milavan.smsrecord;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import milavan.base.BaseViewHolder;
import milavan.base.adapter.ListRecyclerViewAdapter;
import milavan.cpsdk.R;
import milavan.module.ResultList;
import milavan.module.SendRecord;
import milavan.module.SmsNotificationInfo;
import milavan.sendrecord.SendRecordStatusViewHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.TreeMap;

import org.json.JSONObject;

public class SmsNotificationDetailAdapter extends ListRecyclerViewAdapter<SmsNotificationInfo> {

    private SendRecord mSendRecord;

    public SmsNotificationDetailAdapter(SendRecord sendRecord) {
        mSendRecord = sendRecord;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new SmsNotificationInfoViewHolder(context, parent, R.layout.cn_sms_notification_info);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        SmsNotificationInfo notificationInfo = getList().get(position);
        if (holder instanceof SmsNotificationInfoViewHolder) {
            ((SmsNotificationInfoViewHolder)holder).setData(notificationInfo);
        }
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        BaseViewHolder viewHolder = null;
        // Only header types 0 and 1 get a holder; any other type returns null.
        if (0 == headerViewType) {
            viewHolder = new SendRecordStatusViewHolder(parent.getContext(), parent, R.layout.cn_sendrecord_item);
        } else if (1 == headerViewType) {
            viewHolder = new BaseViewHolder(parent.getContext(), parent, R.layout.cn_sms_notification_count);
        }

        return viewHolder;
    }

    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder holder, int headerViewType) {
        if (0 == headerViewType) {
            if (null != holder && holder instanceof SendRecordStatusViewHolder) {
                ((SendRecordStatusViewHolder)holder).setRecord(mSendRecord);
            }
        } else if (1 == headerViewType && null != holder) {
            // The count line is a TextView found inside the generic header holder.
            setNotifyCount((TextView) holder.findViewById(R.id.notify_count));
        }
    }

    private void setNotifyCount(TextView textNotifyCount) {
        if (null != textNotifyCount && null != mSendRecord) {
            // With 3 failed of 20 sent, the text is a red "3" followed by a dark "条发送失败/已发送20条".
            // Nothing is set when the record is null.
            textNotifyCount.setText(Html.fromHtml("<font color='#ff4c4a'>" + mSendRecord.getFailedNum() + "</font>" +
                                                "<font color='#001a33'>条发送失败/已发送" + mSendRecord.getTotalNum() + "条</font>"));
        }
    }

    @Override
    protected int getHeaderViewCount() {
        return 2;
    }

    @Override
    protected String getResponseUrl() {
        return "milavan_yima_sms_getsmsrecord_response";
    }

    @Override
    protected ResultList<SmsNotificationInfo> parseJSONObject2ResultList(JSONObject responseObject) {
        // The reply is parsed as a whole first. An empty ResultList is returned when the reply is
        // null, and any parse exception is only printed, leaving whatever was assigned before it.
        ResultList<SmsNotificationInfo> resultInfo = new ResultList<>();
        if (null != responseObject) {
            try {
                resultInfo = JSON.parseObject(responseObject.toString(), new TypeReference<ResultList<SmsNotificationInfo>>() {});
                // Items sit at the nested path list → yima_message_record_dto and replace the list
                // from the whole-object parse. If that path is absent, the whole-object result is
                // kept as is.
                if (responseObject.has("list") &&
                    responseObject.getJSONObject("list").has("yima_message_record_dto")) {
                    SmsNotificationInfo[] notificationInfos =
                            JSON.parseArray(responseObject.getJSONObject("list").getJSONArray("yima_message_record_dto").toString(),
                                            SmsNotificationInfo.class).toArray(new SmsNotificationInfo[0]);
                    resultInfo.setListData(notificationInfos);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return resultInfo;
    }

    @Override
    protected TreeMap<String, String> getRequestParams(long startIndex) {
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("method", "milavan.yima.sms.getsmsrecord");
        if (mSendRecord != null) {
            // send_id is left out when there is no record.
            requestParams.put("send_id", Long.toString(mSendRecord.getId()));
        }
        // The page cursor comes from getNextIndex(), not from the startIndex argument.
        requestParams.put("next_start_id", Long.toString(getNextIndex()));
        return requestParams;
    }
}
