package com.prisalin.sms_sdk.msg.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SMS history's rows: a row that showed a message sent again automatically and is then
 * reused for a message sent again by hand shows that message's own tip.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgHistoryItemAdapterTest {

    private static SmsListRes.Response.DataBean message(String extra1, String extra2) {
        SmsListRes.Response.DataBean message = new SmsListRes.Response.DataBean();
        message.setSecretMobile("138****8000");
        message.setContent("您的快递已到门卫室");
        message.setSendTime("2024-05-01 10:00:00");
        message.setStatus(1);
        message.setExtra1(extra1);
        message.setExtra2(extra2);
        return message;
    }

    @Test
    public void aReusedRowShowsItsOwnMessagesTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsgHistoryItemAdapter adapter = new MsgHistoryItemAdapter(activity, (view, position) -> {
        }, 0, count -> {
        });
        List<SmsListRes.Response.DataBean> messages = new ArrayList<>();
        messages.add(message("", "1"));
        messages.add(message("2", ""));
        adapter.setData(messages);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));

        BaseViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        TextView tip = row.itemView.findViewById(R.id.tv_resend_tip);
        assertEquals("已自动补发短信", tip.getText().toString());
        adapter.onBindViewHolder(row, 1); // the same row, scrolled to the next message
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("已重发", tip.getText().toString());
    }
}
