/*
 * Manages the callback phone numbers linked to the account, all through one SDK call,
 * callBackPhoneOperate, whose opeType string picks search, change, add or delete. initView wires
 * the views and ends by calling freshAdapter, which sends a search and loads the returned list and
 * current number into the adapter. Tapping a row sends change and marks that number selected only
 * once the server confirms. The add button reveals an edit area whose save button sends add and,
 * on success, resets the form and searches again. deleteItem sends delete for one position and
 * removes it from the adapter's list in place; every path treats isResult true with code "200" as
 * success.
 */
package com.prisalin.sms_sdk.call.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.adapter.RelationNumberAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.CallBackOperateReq;
import com.prisalin.yysmsnewsdk.bean.CallBackOperateRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.List;

public class RelationNumberActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_add_number;
    private ImageView iv_delete_input;
    private TextView tv_save;
    private EditText et_number;
    private TextView tv_concel;
    /**
     * Edit area shown in place of tv_add_number while a new number is being typed; the add, save
     * and cancel handlers toggle the two against each other.
     */
    private LinearLayout ll_add_edit;
    /**
     * Holds the number list and the selected number; the row-click and deleteItem paths read
     * numbers from it by position, so it must be loaded before they run.
     */
    private RelationNumberAdapter adapter;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("账户关联手机号");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_relation_number);
    }

    @Override
    protected void initView() {
        super.initView();
        ListView lv_number = (ListView) findViewById(R.id.lv_number);
        ll_add_edit = (LinearLayout)findViewById(R.id.ll_add_edit);
        tv_add_number = (TextView) findViewById(R.id.tv_add_number);
        tv_save = (TextView) findViewById(R.id.tv_save);
        et_number = (EditText) findViewById(R.id.et_number);
        iv_delete_input = (ImageView) findViewById(R.id.iv_delete_input);
        tv_concel = (TextView) findViewById(R.id.tv_concel);

        tv_concel.setOnClickListener(this);
        tv_add_number.setOnClickListener(this);
        iv_delete_input.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        adapter = new RelationNumberAdapter(mContext);
        lv_number.setAdapter(adapter);
        lv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // MethodInfo enter and end calls bracket the handler body for monitoring; the
                // async request below is only started between them, and its callbacks run later,
                // outside the bracket.
                MethodInfo.onItemClickEnter(view, position, RelationNumberActivity.class);
                // The row position indexes straight into the adapter's data list, so the list and
                // the visible rows must stay in step.
                String number = adapter.getData().get(position);
                //修改接口，刷新列表
                CallBackOperateReq.Request req = new CallBackOperateReq.Request();
                req.setOpeType("change");
                req.setCallBackPhone(number);
                YYSmsSdk.getInstance().callBackPhoneOperate(mContext, req, new YYSmsResultListener<CallBackOperateRes.Response>() {
                    @Override
                    public void onSuccess(CallBackOperateRes.Response response) {
                        if(response.isResult()){
                            if(TextUtils.equals(response.getCode(),"200")){
                                // The highlight moves only after the server accepts the change, so
                                // a failed request leaves the old current number selected.
                                adapter.setSelectNumber(number);
                                return;
                            }
                        }
                        // Any reply that is not result true with code "200" shows the server's
                        // remark instead.
                        UIUtils.showToastSafe(response.getRemark());
                    }

                    @Override
                    public void onFalse(CallBackOperateRes.Response response) {
                        UIUtils.showToastSafe("修改失败");
                    }

                    @Override
                    public void onError(String error) {
                        UIUtils.showToastSafe("网络异常");
                    }
                });
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Initial load runs once at view setup; after that the list is only reloaded by a
        // successful add.
        freshAdapter();
    }

    /**
     * Sends a search and, on success, replaces the adapter's list and current number in one
     * setData call; on any other reply only the remark is toasted and the list keeps its previous
     * contents.
     */
    private void freshAdapter() {
        CallBackOperateReq.Request req = new CallBackOperateReq.Request();
        req.setOpeType("search");
        YYSmsSdk.getInstance().callBackPhoneOperate(mContext, req, new YYSmsResultListener<CallBackOperateRes.Response>() {
            @Override
            public void onSuccess(CallBackOperateRes.Response response) {
                if(response.isResult()){
                    if(TextUtils.equals(response.getCode(),"200")){
                        CallBackOperateRes.Response.DataBean data = response.getData();
                        List<String> list = data.getCallBackPhoneList();
                        String currentCallBackPhone = data.getCurrentCallBackPhone();
                        adapter.setData(list,currentCallBackPhone);
                        return;
                    }
                }
                if(response != null){
                    UIUtils.showToastSafe(response.getRemark());
                }
            }

            @Override
            public void onFalse(CallBackOperateRes.Response response) {
                if(response != null){
                    UIUtils.showToastSafe(response.getRemark());
                }
            }

            @Override
            public void onError(String error) {
                UIUtils.showToastSafe("网络异常");
            }
        });
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, RelationNumberActivity.class);
        int id = v.getId();
        // Swaps the add button for the edit area and the save button.
        if(id == R.id.tv_add_number){
            tv_add_number.setVisibility(View.GONE);
            ll_add_edit.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.VISIBLE);
        }else if (id == R.id.tv_save){
            // Only whitespace is trimmed; no format or empty check happens here, so the text is
            // sent to the server as typed.
            String number = et_number.getText().toString().trim();
            //新增
            CallBackOperateReq.Request req = new CallBackOperateReq.Request();
            req.setOpeType("add");
            req.setCallBackPhone(number);
            YYSmsSdk.getInstance().callBackPhoneOperate(mContext, req, new YYSmsResultListener<CallBackOperateRes.Response>() {
                @Override
                public void onSuccess(CallBackOperateRes.Response response) {
                    if(response.isResult()){
                        if(TextUtils.equals(response.getCode(),"200")){
                            UIUtils.showToastSafe("添加成功");
                            // Resets the form to its idle state and then re-runs the search so the
                            // new number appears in the list as the server returns it.
                            et_number.setText("");
                            tv_add_number.setVisibility(View.VISIBLE);
                            ll_add_edit.setVisibility(View.GONE);
                            tv_save.setVisibility(View.GONE);
                            freshAdapter();
                            return;
                        }
                    }
                    // An empty remark shows no toast.
                    if(!TextUtils.isEmpty(response.getRemark())){
                        UIUtils.showToastSafe(response.getRemark());
                    }
                }

                @Override
                public void onFalse(CallBackOperateRes.Response response) {
                    UIUtils.showToastSafe("添加失败");
                }

                @Override
                public void onError(String error) {
                    UIUtils.showToastSafe("网络异常");
                }
            });

        }else if(id == R.id.iv_delete_input){
            et_number.setText("");
        }else if(id == R.id.tv_concel){
            // Cancel clears the input and hides the edit area, restoring the add button.
            et_number.setText("");
            tv_add_number.setVisibility(View.VISIBLE);
            ll_add_edit.setVisibility(View.GONE);
            tv_save.setVisibility(View.GONE);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Deletes the number at position: the number is read from the adapter when the request is
     * built, and that same number is removed from the local list in the callback instead of
     * searching again.
     */
    public void deleteItem(int position) {
        //删除
        CallBackOperateReq.Request req = new CallBackOperateReq.Request();
        req.setOpeType("delete");
        final String number = adapter.getItem(position);
        req.setCallBackPhone(number);
        YYSmsSdk.getInstance().callBackPhoneOperate(mContext, req, new YYSmsResultListener<CallBackOperateRes.Response>() {
            @Override
            public void onSuccess(CallBackOperateRes.Response response) {
                if(response.isResult()){
                    if(TextUtils.equals(response.getCode(),"200")){
                        List<String> data = adapter.getData();
                        data.remove(number);
                        // Re-binds the trimmed list through the one-argument setData, so the
                        // current number is left as it was.
                        adapter.setData(data);
                        return;
                    }
                }
                if(response != null){
                    UIUtils.showToastSafe(response.getRemark());
                }
            }

            @Override
            public void onFalse(CallBackOperateRes.Response response) {
                if(response != null){
                    UIUtils.showToastSafe(response.getRemark());
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
