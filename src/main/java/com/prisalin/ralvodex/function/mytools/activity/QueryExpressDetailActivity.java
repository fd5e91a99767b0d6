/*
 * Shows the tracking history of one shipment. initView reads the step list, the waybill number and
 * the sender and receiver cities from the launching Intent and fills the header. setupAdapter then
 * binds the same list to a ListView drawn as a vertical timeline. The first step is treated as the
 * latest one: it sets the header status and is highlighted in orange. setupAdapter runs after
 * super.onCreate and relies on resultListView and steps having already been assigned in initView.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.mytools.net.MailNoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class QueryExpressDetailActivity extends BaseActivity
{
    /** ListView的数据集合 */
    private List<MailNoInfoBean> steps = new ArrayList<MailNoInfoBean>();

    /** 结果列表 */
    private ListView resultListView;

    String waybill;// 运单号
    String senCityName;// 寄件城市
    String recCityName;// 收件城市

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_query_express_detail);

    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("物流详情");
    }

    @Override
    protected void initView() {
        super.initView();
        resultListView = (ListView)findViewById(R.id.id_result_list);
        TextView statusView = (TextView)findViewById(R.id.tv_status);
        TextView noTextView = (TextView)findViewById(R.id.tv_no);
        TextView cityTextView = (TextView)findViewById(R.id.tv_city);
        // Unchecked cast: the launching code must put a serializable List of MailNoInfoBean under
        // the key "QueryExpress". A missing extra leaves steps null.
        steps = (List<MailNoInfoBean>)getIntent().getSerializableExtra("QueryExpress");
        waybill = getIntent().getStringExtra("waybill");
        senCityName = getIntent().getStringExtra("senCityName");
        recCityName = getIntent().getStringExtra("recCityName");

        // Only the first step decides the header status. With a null or empty list the status view
        // keeps its layout text.
        if (steps != null && steps.size() > 0) {
            String staust = steps.get(0).getStatus();
            // A null status is mapped to "" because switching on a null String throws
            // NullPointerException. Any status other than the three cases leaves the status text
            // unchanged.
            switch (staust == null ? "" : staust) {
                case "signed":
                    statusView.setText("已签收");
                    break;
                case "got":
                    statusView.setText("正在揽件");
                    break;
                case "deliver":
                    statusView.setText("正在扫描");
                    break;
            }

        }
        noTextView.setText(CommonUtils2.notNull(waybill) ? waybill : "");
        // Missing cities become empty strings, so a sender city "A" with no receiver city shows
        // "A--".
        cityTextView.setText((CommonUtils2.notNull(senCityName) ? senCityName : "") + "--"
                + (CommonUtils2.notNull(recCityName) ? recCityName : ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupAdapter();
    }

    private void setupAdapter() {
        BaseListAdapter<MailNoInfoBean> mailListAdapter = new BaseListAdapter<MailNoInfoBean>(this) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_address_detail_list;
            }

            @Override
            protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 holder2) {

                // 时间
                TextView timeText = (TextView)holder2.findView(convertView, R.id.tv_logistics_time);
                // 详细信息
                TextView addtessText = (TextView)holder2.findView(convertView, R.id.tv_logistics_info);
                // 圆点图标
                ImageView imageView = (ImageView)holder2.findView(convertView, R.id.iv_address_detail_list);
                // 上连线
                View line_top = holder2.findView(convertView, R.id.line_top);
                // 下连线
                View line_bottom = holder2.findView(convertView, R.id.line_bottom);

                // The item comes from the adapter's data, but the connector checks below take the
                // list size from the activity's steps field.
                final MailNoInfoBean bean = this.getItem(position);

                timeText.setText(bean.getTime());
                addtessText.setText(bean.getAddress() + "  " + bean.getRemark());

                // Row 0 is the newest step and gets orange text and the highlighted dot. Every
                // other row is explicitly set to gray so that a reused row view does not keep the
                // highlight.
                if (position == 0) {
                    timeText.setTextColor(QueryExpressDetailActivity.this.getResources().getColor(R.color.prisalin_text_orange));
                    addtessText.setTextColor(QueryExpressDetailActivity.this.getResources().getColor(R.color.prisalin_text_orange));
                    imageView.setImageResource(R.drawable.line_point);
                }
                else {
                    timeText.setTextColor(QueryExpressDetailActivity.this.getResources().getColor(R.color.prisalin_text_gray));
                    addtessText.setTextColor(QueryExpressDetailActivity.this.getResources().getColor(R.color.prisalin_text_gray));
                    imageView.setImageResource(R.drawable.node_normal);
                }

                // Connector rule: no line above the first row and none below the last. For three
                // steps, row 0 shows only its bottom line, row 1 shows both lines and row 2 shows
                // only its top line. A single step shows neither.
                if (position == 0) {
                    line_top.setVisibility(View.INVISIBLE);
                    if (1 == steps.size()) {
                        line_bottom.setVisibility(View.INVISIBLE);
                    }
                    else {
                        line_bottom.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    line_top.setVisibility(View.VISIBLE);
                }

                // The position != 0 guards leave row 0's bottom line as it was set in the block
                // above.
                if (steps.size() - 1 == position && position != 0) {
                    line_bottom.setVisibility(View.INVISIBLE);
                }
                else if (position != 0) {
                    line_bottom.setVisibility(View.VISIBLE);
                }

                return convertView;
            }
        };
        mailListAdapter.setData(steps);
        resultListView.setAdapter(mailListAdapter);
        mailListAdapter.notifyDataSetChanged();

    }

}
