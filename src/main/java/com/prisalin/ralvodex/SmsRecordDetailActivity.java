/*
 * Shows a detail list for an SMS send record, with a back button that closes the screen. The
 * layout comes from @ContentView, and x.view().inject(this) fills the @ViewInject fields. That
 * call must run before initList touches backButton and listView.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.ActivityBase;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_sms_record_detail)
public class SmsRecordDetailActivity extends ActivityBase implements View.OnClickListener {

    Context context;
    @ViewInject(R.id.lv_sms_record)
    private ListView listView;

    @ViewInject(R.id.btn_back)
    private ImageView backButton;

    private CommonAdapter<String> adapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        x.view().inject(this);
        // Kept so that the anonymous adapter can load its drawable through context.
        this.context = this;
        initList();
    }

    private void initList() {
        backButton.setOnClickListener(this);
        List<String> list = new ArrayList<>();
        list.add("扫描单号并打印");
        list.add("false");
        list.add("拍照并上传");
        // The adapter gets three strings, so the list has three rows. convert reads neither item
        // nor position, so every row shows the same icon, waybill number and address text.
        adapter = new CommonAdapter<String>(this, list, R.layout.item_sms_record_detail_list) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setImageDrawable(R.id.iv_sms_send_state, SmsRecordDetailActivity.this.context.getResources().getDrawable(R.drawable.icon_ok));
                helper.setText(R.id.tv_waybill_no, "1234567890123");
                helper.setText(R.id.tv_address, "地宝国际大厦");
            }
        };

        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
