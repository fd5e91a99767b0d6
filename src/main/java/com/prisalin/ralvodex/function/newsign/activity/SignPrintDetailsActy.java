/*
 * Shows one printed waybill from the SignPrintModel passed in the "data" extra. It fills in the
 * mail number, recipient name and phone, address and update time. A badge is chosen from the
 * record's flag. The reprint button asks PrintBackOrChangeManager to print that mail number again,
 * with a 2-second guard against repeat taps.
 */
package com.prisalin.ralvodex.function.newsign.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.model.SignPrintModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.newsign.mamager.PrintBackOrChangeManager;

/**
 * 功能描述:打印详情页面
 */
public class SignPrintDetailsActy extends BaseActivity implements View.OnClickListener {

    private TextView tv_mail_no, tv_receive_name, tv_receive_address, tv_distribute_time;
    private Button btn_reprint;
    private SignPrintModel data;//结果
    private ImageView iv_print_type;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_sign_print_details);
        // initView reads this object right after, so the caller must put a SignPrintModel under
        // the "data" key.
        data = (SignPrintModel) getIntent().getSerializableExtra("data");
        if (!CommonUtil.notNull(data)) {
            return;
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.mailno_detail));

    }

    @Override
    protected void initView() {
        super.initView();
        tv_mail_no = findViewById(R.id.tv_mail_no);
        tv_receive_name = findViewById(R.id.tv_receive_name);
        tv_receive_address = findViewById(R.id.tv_receive_address);
        tv_distribute_time = findViewById(R.id.tv_distribute_time);
        btn_reprint = findViewById(R.id.btn_reprint);
        iv_print_type = findViewById(R.id.iv_print_type);

        //信息赋值
        tv_mail_no.setText(data.getMailNo());
        // Name and phone share one line, separated by a single space.
        tv_receive_name.setText(data.getEnd_nm() + " " + data.getEnd_tel());
        tv_receive_address.setText(data.getEnd_address());
        tv_distribute_time.setText(data.getUpdateTime());

        btn_reprint.setOnClickListener(this);

        // "退" shows the return badge and "改" shows the change badge; any other flag, including
        // null, hides the image.
        if ("退".equals(data.getFlag())) {
            iv_print_type.setImageResource(R.drawable.print_back);
        } else if ("改".equals(data.getFlag())) {
            iv_print_type.setImageResource(R.drawable.print_change);
        } else {
            iv_print_type.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.btn_reprint) {
            // Taps within 2000 ms of the last one under the "btn_reprint" key are dropped; this
            // early return still closes the tracking pair opened above.
            if (CommonUtil.isFastDoubleClick(2000, "btn_reprint")) {
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            PrintBackOrChangeManager changeManager = new PrintBackOrChangeManager();
            // A new manager is made for each reprint, and only the mail number is passed on.
            changeManager.rePrint(mContext, data.getMailNo());
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
