/*
 * Shows a pending to-do reminder as a dialog-style window pinned to the top of the screen, filled
 * from intent extras. Close only dismisses it. Finish marks the task with status 1 through
 * WaitTodoManager and then dismisses. Detail opens AddAgentActivity for the same task and then
 * dismisses.
 */
package com.prisalin.ralvodex.function.getui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.main.activity.AddAgentActivity;
import com.prisalin.ralvodex.function.main.manager.WaitTodoManager;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;

/**
 * @包名 com.prisalin.ralvodex.function.getui
 */
public class CommonDialogActivity extends BaseActivity {
    private WaitTodoManager waitTodoManager;
    private String taskId;
    private String type;
    private String textContent;
    private String extend;
    @Override
    protected void init() {
        super.init();
        // The layout must be set before the window attributes are changed, so the top gravity
        // applies to the inflated content.
        setContentView(R.layout.activity_agent_remind);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        getWindow().setAttributes(params);
        initData();
    }
    @Override
    protected void initActionBar() {
        super.initActionBar();
    }
    private void initData() {
        // The manager is bound to the user logged in when the dialog opens. The finish button
        // later uses it to update the task.
        waitTodoManager = new WaitTodoManager(CommonUtil.getCurrentUser(),this);
        // The extras are strings. taskId and type must be numeric because the click handlers parse
        // them with Integer.parseInt, which throws on null or non-digits.
        taskId= getIntent().getStringExtra("taskId");
        type = getIntent().getStringExtra("type");
        textContent= getIntent().getStringExtra("textContent");
        extend = getIntent().getStringExtra("extend");
        RelativeLayout rl_task = (RelativeLayout)findViewById(R.id.rl_task);
        ImageView tv_close=(ImageView)findViewById(R.id.tv_close);
        TextView tv_content=(TextView)findViewById(R.id.tv_content);
        TextView tv_time=(TextView)findViewById(R.id.tv_time);
        TextView tv_finish = (TextView)findViewById(R.id.tv_finish);
        TextView tv_detail = (TextView)findViewById(R.id.tv_detail);

        tv_content.setText(textContent);
        // The time label comes from the extend extra, not from the task itself.
        tv_time.setText(DateFormatUtils.getTodoTimeInfo(extend));

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CommonDialogActivity.class);
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CommonDialogActivity.class);
                // Status 1 is sent for the parsed task id before the window closes. Example:
                // taskId "42" updates task 42.
                waitTodoManager.toModiyTodoTaskStatus(Integer.parseInt(taskId), 1);
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CommonDialogActivity.class);
                Intent intent = new Intent(CommonDialogActivity.this.getApplicationContext(), AddAgentActivity.class);
                // ComeFrom -1 matches the value that GeTuiOneActivity sends when it opens the same
                // screen from a push.
                intent.putExtra("ComeFrom", -1);
                intent.putExtra("taskId", Integer.parseInt(taskId));
                // The type extra is passed on as the integer status of the task.
                intent.putExtra("status", Integer.parseInt(type));
                intent.putExtra("content",textContent);
                startActivity(intent);
                // The reminder closes right after the detail screen is launched, so back does not
                // return to it.
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
