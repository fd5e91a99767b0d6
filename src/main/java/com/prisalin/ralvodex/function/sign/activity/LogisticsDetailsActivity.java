/*
 * Shows the tracking history of one waybill as a vertical timeline, with the waybill number,
 * sending city and receiving city above it. initView reads every value from the intent, stores the
 * record list in the static mData and sets the status label from the first record. onCreate then
 * calls initData, which builds a MyBaseAdapter over the same list. Each row splits the record time
 * onto two lines, highlights the first row in orange and hides the connector lines at the ends.
 * initData relies on id_result_list and mData having been set by initView.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.mytools.net.MailNoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDetailsActivity extends BaseActivity {

    /**
     * This field is static, so every instance of this activity shares the list. The adapter reads
     * its size directly to decide which connector lines to hide, so it must stay the same list
     * that is passed to setData.
     */
    private static List<MailNoInfoBean> mData = new ArrayList<>();
    private ListView id_result_list;
    private String waybill;
    private String senCityName;
    private String recCityName;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_logistics_details);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("物流详情");
    }

    @Override
    protected void initView() {
        super.initView();
        id_result_list = findViewById(R.id.id_result_list);
        TextView tv_status = findViewById(R.id.tv_status);
        TextView tv_no = findViewById(R.id.tv_no);
        TextView tv_send_city = findViewById(R.id.tv_send_city);
        TextView tv_rec_city = findViewById(R.id.tv_rec_city);
        // Replaces the shared list; the result is null when the QueryExpress extra is missing.
        mData = (List<MailNoInfoBean>) getIntent().getSerializableExtra("QueryExpress");
        waybill = getIntent().getStringExtra("waybill");
        senCityName = getIntent().getStringExtra("senCityName");
        recCityName = getIntent().getStringExtra("recCityName");
        // Only the first record's status sets the label. signed, got and deliver each map to a
        // text, and any other status leaves tv_status as the layout defines it.
        if (null != mData && mData.size() > 0) {
            switch (mData.get(0).getStatus()) {
                case "signed":
                    tv_status.setText("已签收");
                    break;
                case "got":
                    tv_status.setText("正在揽件");
                    break;
                case "deliver":
                    tv_status.setText("正在扫描");
                    break;
            }
        }
        // Each of the three values falls back to an empty string when CommonUtil.notNull rejects
        // it.
        tv_no.setText(CommonUtil.notNull(waybill) ? waybill : "");
        String senCity = CommonUtil.notNull(senCityName) ? senCityName : "";
        String recCity = CommonUtil.notNull(recCityName) ? recCityName : "";
        tv_send_city.setText(senCity);
        tv_rec_city.setText(recCity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // initData runs after super.onCreate so that the list view and mData it uses are already
        // in place.
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData() {
        MyBaseAdapter<MailNoInfoBean> adapter = new MyBaseAdapter<MailNoInfoBean>(this) {

            @Override
            protected int setLayoutRes() {
                return R.layout.item_logistics_address_detail_list;
            }

            @Override
            protected View getView(int position, View convertview, ViewGroup viewgroup, ViewHolder viewHolder) {
                TextView tv_logistics_time = (TextView) viewHolder.findView(convertview, R.id.tv_logistics_time);//时间
                TextView tv_logistics_info = (TextView) viewHolder.findView(convertview, R.id.tv_logistics_info);//物流详情
                TextView iv_address_detail_list = (TextView) viewHolder.findView(convertview, R.id.iv_address_detail_list);//节点信息
                View line_top = viewHolder.findView(convertview, R.id.line_top);//上面的竖线
                View line_bottom = viewHolder.findView(convertview, R.id.line_bottom);//下面的竖线
                MailNoInfoBean t = getItem(position);
                // The time must contain a space between date and time. A value like D T splits
                // into D and T, and is shown as T on the first line with D below it. With no
                // space, arr has one element and arr[1] throws.
                String[] arr = t.getTime().split(" ");
                tv_logistics_time.setText(arr[1] + "\n" + arr[0]);
                tv_logistics_info.setText(t.getAddress() + "  " + t.getRemark());
                // The first row gets orange text and the line_point marker; every other row gets
                // gray text and the node_normal marker.
                if (position == 0) {
                    tv_logistics_time.setTextColor(getResources().getColor(R.color.prisalin_text_orange));
                    tv_logistics_info.setTextColor(getResources().getColor(R.color.prisalin_text_orange));
                    iv_address_detail_list.setBackgroundResource(R.drawable.line_point);
                } else {
                    tv_logistics_time.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                    tv_logistics_info.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                    iv_address_detail_list.setBackgroundResource(R.drawable.node_normal);
                }
                // With three rows, row 0 hides line_top, row 1 shows both lines, and row 2 shows
                // line_top while the check below hides its line_bottom.
                if (position == 0) {
                    line_top.setVisibility(View.INVISIBLE);
                    if (1 == LogisticsDetailsActivity.mData.size()) {
                        line_bottom.setVisibility(View.INVISIBLE);
                    } else {
                        line_bottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    line_top.setVisibility(View.VISIBLE);
                }
                // This check runs after the one above and decides line_bottom for every row. It
                // hides the line only on the last row.
                if (LogisticsDetailsActivity.mData.size() - 1 == position) {
                    line_bottom.setVisibility(View.INVISIBLE);
                } else {
                    line_bottom.setVisibility(View.VISIBLE);
                }
                return convertview;
            }
        };
        adapter.setData(mData);
        id_result_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
