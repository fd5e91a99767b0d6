/*
 * Screen that adds or edits an SMS template, previews it with one user-entered value, and then
 * either saves it to the server or sends it to a list of parcels. initData2 builds the views and
 * popups, then either fills the form from an edit extra or requests the template list. OnTrigger
 * receives every network response and tells them apart by the request id stored at call time.
 * onClick drives the popup, the save, the send-confirmation dialog and the send itself. Every
 * preview and send path reads shared state set by fillTemplate or fillEditTemplate: templateParts
 * (the text on either side of the slot), prefixText/suffixText and replacedContent.
 */
package com.prisalin.ralvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.network.message.ResponseWrapper;
import com.prisalin.ralvodex.base.network.net.RequestCaller;
import com.prisalin.ralvodex.base.util.ToastUtil;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.DateUtils;
import com.prisalin.ralvodex.io.send_sms.SendSmsReq;
import com.prisalin.ralvodex.io.send_sms.SendSmsRes;
import com.prisalin.ralvodex.io.sms.AddSmsTemplateReq;
import com.prisalin.ralvodex.io.sms.AddSmsTemplateRes;
import com.prisalin.ralvodex.io.sms.GetSmsTemplateReq;
import com.prisalin.ralvodex.io.sms.GetTemplateRes;
import com.prisalin.ralvodex.io.sms_getywy.GetYwySelfTemRes;
import com.prisalin.ralvodex.io.sms_modify_tem.ModifyTemReq;
import com.prisalin.ralvodex.io.sms_modify_tem.ModifyTemRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加/修改短信模板界面
 *
 */
public class AddTemplateActivity extends ActivityBase implements View.OnClickListener,AdapterView.OnItemClickListener {

    @Bind(R.id.btn_save)Button btnSave;
    /**
     * createPopupWindow stores its window in templatePopup and also returns it into addPopup, so
     * after initData2 both fields name the same PopupWindow.
     */
    private  PopupWindow templatePopup,addPopup;
    private ListView templateList;
    private View popupView,inflatedView;
    private Button popupCancelButton,popupSureButton;
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_show)TextView tvShow;
    @Bind(R.id.im_show) ImageView imShow;
    @Bind(R.id.et_time)
    EditText etTime;
    @Bind(R.id.tv_shoud)TextView tvShoud;
    private  Button  sureButton,cancelButton;
    @Bind(R.id.btn_send)
    Button btnSend;
    private TextView dialogTitle,dialogSubTitle,dialogContent;
    private  MessageDialog sendDialog;
    private List<GetTemplateRes.GetTemplateResBean.DataBean> templateData =new ArrayList<>();
    private CommonAdapter<GetTemplateRes.GetTemplateResBean.DataBean> templateAdapter;
    /**
     * Because this field is static, it is shared by every instance of the activity, so a new
     * screen starts with the index chosen on an earlier one. Only the btn_sure handler checks it
     * against the adapter count.
     */
    public  static int selectedIndex = 0;//记录选择

    @Bind(R.id.tv_time_limit)
    TextView tvTimeLimi;
    @Bind(R.id.tv_tishi)
    TextView tvTishi;
    @Bind(R.id.tv_expand)
    TextView tvExpand;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_template_title)
    TextView tvTemplateTitle;
    @Bind(R.id.tv_content)
    TextView tvConents;
    @Bind(R.id.ll_dialog)
    LinearLayout ll_dialog;

    /**
     * Assigned only when the launch action is "edit"; the edit save branch of onClick reads its id
     * and type.
     */
    private GetYwySelfTemRes.GetYwySelfTemResBean.DataBean editTemplate;
    private UserInfo currentUser;
    private ArrayList<DistributeInfo> distributeList;
    /**
     * Each of these ids starts at 0 and is set when its request is sent; OnTrigger compares the
     * response's id against them to choose a branch.
     */
    private int templateReqId;
    private int addTemplateReqId;
    private int sendReqId;
    private int modifyReqId;
    private DistributeDao distributeDao;
    /**
     * Filled in the but_sure handler just before sendSms and passed straight through to it.
     */
    private String smsTypeCode,smsTypeName,smsTypeParam,content,mailNos,recTels;

    //预览用的示例数据，收派员姓名电话在initData中替换
    private String[] sendPlaceholderValues={
            "#############",    //运单号
            "${sendTime}",   //派送时间
            "王**",               //收派员姓名
            "158********"          //收派员号码
    };
    /**
     * Index i here replaces placeholder i in replaceString. Index 1 holds the same token as its
     * placeholder, so the slot survives replacement and fillTemplate can split on it.
     */
    private String[] pickPlaceholderValues={
            "#############",    //运单号
            "${receiptPlace}",   //收货地点
            "王**",               //收派员姓名
            "158********"          //收派员号码
    };
    private String[] problemPlaceholderValues={
            "#############",    //运单号
            "${failedReason}",  //失败原因
            "王**",               //收派员姓名
            "158********"          //收派员号码
    };
   /**
    * These three arrays run parallel to the value arrays above. Example: "No.${mailno}
    * ${sendTime}h" with the send arrays becomes the masked number followed by " ${sendTime}h",
    * which is then split at ${sendTime}.
    */
   private String[] sendPlaceholders={"${mailno}","${sendTime}","${postmanName}","${postmanPhone}"};
   private String[] pickPlaceholders={"${mailno}","${receiptPlace}","${postmanName}","${postmanPhone}"};
   private String[] problemPlaceholders={"${mailno}","${failedReason}","${postmanName}","${postmanPhone}"};

    /**
     * After a split, index 0 is the text before the slot and index 1 the text after it. Length is
     * 1 when the token is missing, and more than 2 when it occurs more than once; every preview
     * uses only parts 0 and 1.
     */
    String[] templateParts;
    String templateType;
    private String hintText;
    private String intentFlag;
    String  smsTypeExtra;
    private Intent resultIntent;
    /**
     * Set only by fillEditTemplate, and read only by the edit branch of the save handler.
     */
    String prefixText="",suffixText="";
    /**
     * Set by fillTemplate, and null until a template has been chosen. The add branch of save sends
     * this text as the template content.
     */
    String replacedContent=null;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_add_temlate);
        ButterKnife.bind(this);
        initData();
        popupView = inflateView(R.layout.pop_add_tem);
        addPopup=createPopupWindow(popupView);
        onPopMissListen( addPopup);
        initPopAddTemView(popupView);
        if("edit".equals(getIntent().getAction())){
            editTemplate=getIntent().getExtras().getParcelable("etit_tem");
            fillEditTemplate(editTemplate);
            Log.i("--","---etit_tem"+editTemplate);
            Log.i("--","---etit_tem.size"+editTemplate);
        }else{

            loadTemplates();
        }
        templateList.setOnItemClickListener(this);
        initSendDialog();
    }

    /**
     * The dialog's two buttons share this activity's onClick and are handled under the ids
     * but_sure and but_cancel. dialogContent later supplies the text that is sent.
     */
    private void initSendDialog(){
        sendDialog=new MessageDialog(this);
        View view =getLayoutInflater().inflate(R.layout.dialog_send_sms,null);
        sureButton=(Button)view.findViewById(R.id.but_sure);
        cancelButton=(Button)view.findViewById(R.id.but_cancel);
        dialogTitle=(TextView)view.findViewById(R.id.tv_title);
        dialogSubTitle=(TextView)view.findViewById(R.id.tv_sub_title);
        dialogContent=(TextView)view.findViewById(R.id.tv_content);
        sendDialog.setContentView(view);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    private void initTemplateAdapter(List<GetTemplateRes.GetTemplateResBean.DataBean> data)
    {
        // Each popup row shows only the template's type name; the row position becomes
        // selectedIndex in onItemClick.
        templateAdapter=new CommonAdapter<GetTemplateRes.GetTemplateResBean.DataBean>(this,data,R.layout.item_pop_addtem) {
            @Override
            public void convert(ViewHolder holder, GetTemplateRes.GetTemplateResBean.DataBean dataBean, int position) {
                holder.setText(R.id.but_tem_type,dataBean.getType_name());
            }
        };
    }

    /**
     * Chooses the limit from the displayed type name in tvShow, not from a type code. Delivery
     * allows digits only, at most 2 characters (so up to "99"); pick and problem allow text of up
     * to 10 characters. Any other name leaves the input as it was. setFilters replaces the
     * previous filter array instead of adding to it.
     */
    private void applyInputRestriction(EditText editText){
        switch (tvShow.getText().toString().trim()){
            case"派件预告":
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                break;
            case"取件通知":
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case"问题件提醒":
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
        }

    }

    /**
     * Splits the stored content at its one slot token into prefix and suffix, which the save path
     * joins back around the token. The split keeps trailing empty strings, so content ending
     * with the token yields an empty suffix. An
     * unknown type leaves templateParts and hintText as they were.
     */
    private void fillEditTemplate(GetYwySelfTemRes.GetYwySelfTemResBean.DataBean editTemplate) {
        String  smsType=editTemplate.getType();
        String content=this.editTemplate.getContent();
        switch (smsType){

            case"delivery":
                templateParts=content.split("\\$\\{sendTime\\}", -1);
                tvTimeLimi.setVisibility(View.VISIBLE);
                hintText="派件时间(小时):";
                break;
            case"pick":
                tvTimeLimi.setVisibility(View.GONE);
                templateParts=content.split("\\$\\{receiptPlace\\}", -1);
                hintText="收货地点:";
                break;
            case"problem":
                tvTimeLimi.setVisibility(View.GONE);
                templateParts=content.split("\\$\\{failedReason\\}", -1);
                hintText="派送失败原因:";
                break;
        }

        // Example: content "A${sendTime}B" splits into ["A","B"], giving prefix "A" and suffix
        // "B". Content without the token leaves prefix and suffix at their earlier values.
        if(templateParts!=null&&1<templateParts.length) {
            prefixText=templateParts[0];
            suffixText=templateParts[1];
        }
        //初始化界面，只在初始化界面赋值，后期根据控件值重新赋值
        etTime.setText(editTemplate.getExpand_field1());
        tvShow.setText(CommonUtils.getSmsType(smsType));
        tvTishi.setText(hintText);
        tvType.setText(CommonUtils.getSmsType(smsType));
        tvTemplateTitle.setText((CommonUtils.getSmsType(smsType)+"—"));
        tvExpand.setText(etTime.getText().toString());
        if(templateParts!=null&&1<templateParts.length) {
            // The preview places the entered value between the two parts in orange HTML; the text
            // after a second slot token is not shown.
            tvConents.setText(Html.fromHtml((templateParts[0]+"<font color=\"#e59009\">"+tvExpand.getText().toString()+"</font>"+templateParts[1])));
        }
    }

    /**
     * Replaces every placeholder except the slot with sample values, then splits the result at the
     * slot token. Example: "No.${mailno}, ${sendTime}h" becomes the masked number, then ", ", then
     * the slot, then "h", and splits into [masked number + ", ", "h"]. Only delivery shows the
     * time-limit label. An unknown type leaves replacedContent, templateParts and hintText
     * unchanged.
     */
    private void fillTemplate(GetTemplateRes.GetTemplateResBean.DataBean bean )
    {
         templateType=bean.getType();
        switch (templateType){
            case"delivery":
                replacedContent = replaceString(bean.getContent(), sendPlaceholders, sendPlaceholderValues);
                templateParts=replacedContent.split("\\$\\{sendTime\\}", -1);
                tvTimeLimi.setVisibility(View.VISIBLE);
                hintText="派件时间(小时):";
                break;
            case"pick":
                replacedContent = replaceString(bean.getContent(), pickPlaceholders, pickPlaceholderValues);
                templateParts=replacedContent.split("\\$\\{receiptPlace\\}", -1);
                tvTimeLimi.setVisibility(View.GONE);
                hintText="收货地点:";
                break;
                case"problem":
                replacedContent = replaceString(bean.getContent(), problemPlaceholders, problemPlaceholderValues);
                templateParts=replacedContent.split("\\$\\{failedReason\\}", -1);
                tvTimeLimi.setVisibility(View.GONE);
                hintText="派送失败原因:";
                break;
        }
        //初始化界面，只在初始化界面赋值，后期根据控件值重新赋值
        etTime.setText(bean.getExpand_field());
        tvShow.setText(CommonUtils.getSmsType(templateType));
        // Runs after tvShow has the new type name, so the input rules match the template just
        // loaded.
        applyInputRestriction(etTime);
        tvTishi.setText(hintText);
        tvType.setText(CommonUtils.getSmsType(templateType));
        tvTemplateTitle.setText((CommonUtils.getSmsType(templateType)+"—"));
        tvExpand.setText(etTime.getText().toString());
        if(templateParts!=null&&1<templateParts.length) {
            tvConents.setText(Html.fromHtml((templateParts[0]+"<font color=\"#e59009\">"+tvExpand.getText().toString()+"</font>"+templateParts[1])));
        }
    }

    /**
     * In edit mode the type row is made unclickable and its arrow hidden, so the type cannot
     * change; otherwise a tap on the row opens the popup. The cancel and confirm buttons and the
     * list all come from the popup view passed in.
     */
    private void initPopAddTemView(View popView)
    {
        btnSave.setOnClickListener(this);
        if("edit".equals(getIntent().getAction()))
        {
            ll_dialog.setClickable(false);
            imShow.setVisibility(View.INVISIBLE);
        }else{
            ll_dialog.setOnClickListener(this);
        }
        popupCancelButton=(Button)popView.findViewById(R.id.btn_cance);
        popupCancelButton.setOnClickListener(this);
        popupSureButton=(Button)popView.findViewById(R.id.btn_sure);
        popupSureButton.setOnClickListener(this);
        templateList=(ListView)popView.findViewById(R.id.lv_add_template);
    }

    /**
     * The send button is hidden when the intentflag extra or the action is "signfragment", or when
     * the action is "edit". The parcel list and the smstype extra are read only for the "add_tem"
     * action, and the send path relies on that list.
     */
    private void initData()
    {
        distributeDao=new DistributeDao(this);
        btnSend.setOnClickListener(this);
        if (getIntent().getExtras() != null) {
            intentFlag=getIntent().getExtras().getString("intentflag");
        }
        if(CommonUtils.notNull(intentFlag))
        {
            if("signfragment".equals(intentFlag))
            {
                //界面上只显示保存按钮
                btnSend.setVisibility(View.INVISIBLE);
            }else {
                btnSend.setVisibility(View.VISIBLE);
            }

        }
        if(CommonUtils.notNull(getIntent().getAction())){
            if("signfragment".equals(getIntent().getAction())|| "edit".equals(getIntent().getAction()))
            {
                //界面上只显示保存按钮
                btnSend.setVisibility(View.INVISIBLE);
            }
        }
        //判断从编辑模板进入还是从新建模板进入
        if("edit".equals(getIntent().getAction())){
            topbar.setTitle("修改模板");
        }else{
            topbar.setTitle("添加模板");
        }
        if("add_tem".equals(getIntent().getAction())) {
            distributeList = getIntent().getExtras().getParcelableArrayList("sms_list");
            smsTypeExtra=getIntent().getExtras().getString("smstype");

        }
        currentUser=CommonUtils.getCurrentUser();
        //收派员姓名电话
            sendPlaceholderValues[2]=currentUser.getName();
            sendPlaceholderValues[3]=currentUser.getMobile();
            pickPlaceholderValues[2]=currentUser.getName();
            pickPlaceholderValues[3]=currentUser.getMobile();
            problemPlaceholderValues[2]=currentUser.getName();
            problemPlaceholderValues[3]=currentUser.getMobile();

    //添加文本监听，输入时更新输入限制和模板预览
        etTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                applyInputRestriction(etTime);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String str=s.toString().trim();
                //派件预告中判断第一个字符输入是否是0，是的话自动清0
                switch ( tvShow.getText().toString().trim()){
                    case"派件预告":
                            int length=str.length();
                            // Only a single character can be a lone "0": typing "0" empties the
                            // field, while "10" is kept because it has length 2.
                            if(1==length){
                                if(str.equals("0")){
                                    // clear() edits the text again, so this watcher runs once more
                                    // with an empty string.
                                    s.clear();
                                }
                            }
                        break;
                    case"取件通知":
                        break;
                    case"问题件提醒":
                        break;
                    }

                // tvExpand mirrors the field, and the save, send and validate paths all read the
                // value from tvExpand.
                tvExpand.setText(etTime.getText().toString());
                //判断模板分割串长度
                if(templateParts!=null&&1<templateParts.length){
                    tvConents.setText(Html.fromHtml((templateParts[0]+"<font color=\"#e59009\">"+tvExpand.getText().toString()+"</font>"+templateParts[1])));
                }
            }
        });
    }

    /**
     * 发送短信
     * */
    private void sendSms(String smsTypeCode,String smsTypeName,String smsTypeParam,String content,String mailNos,String recTels,String extra)
    {
        // The returned request id is kept so OnTrigger can match the C135 response. The progress
        // dialog is hidden when that response arrives.
        SendSmsReq req = new SendSmsReq();
        SendSmsReq.SendSmsReqBean photoReqParam =new SendSmsReq.SendSmsReqBean("1.0",
                currentUser.getDev1(),
                currentUser.getCompany(),
                currentUser.getEmpid(),
                currentUser.getPass(),
                currentUser.getMobile(),
                smsTypeCode,
                smsTypeName,
                smsTypeParam,
                content,
                mailNos,
                recTels,
                extra);
        req.setData(photoReqParam);
        sendReqId = RequestCaller.getCaller().call("C135", req, true);
        showDialog("发送中");
    }
/**
 * 获取模板
 * */
    private void loadTemplates()
    {
        GetSmsTemplateReq req = new GetSmsTemplateReq();
        GetSmsTemplateReq.GetSendReqRequest photoReqParam =new GetSmsTemplateReq.GetSendReqRequest(currentUser.getMobile(),currentUser.getCompany(),currentUser.getEmpid());
        req.setData(photoReqParam);
        templateReqId = RequestCaller.getCaller().call("C126", req, true);
    }
/**
 * 修改模板
 * */
    private void modifyTemplate(String smsTemplateId,String smsTypeCode,String smsTypeParam,String content,String expField1,String expField2,String expField3)
    {
        ModifyTemReq req = new ModifyTemReq();
        ModifyTemReq.ModifyTemReqBean photoReqParam =new ModifyTemReq.ModifyTemReqBean(smsTemplateId,
                currentUser.getMobile(),
                currentUser.getCompany(),
                currentUser.getEmpid(),
                smsTypeCode,
                smsTypeParam,
                content,
                expField1,expField2,expField3);
        req.setData(photoReqParam);
        modifyReqId = RequestCaller.getCaller().call("C129", req, true);
    }

    @Override
    public void OnTrigger(int eventType, TriggerEvent triggerEvent) {
        super.OnTrigger(eventType, triggerEvent);
        ResponseWrapper response = (ResponseWrapper) triggerEvent.getObjParam();
        if(templateReqId==response.getReqID())
        {
            // On failure it shows a toast and nothing more; the form stays empty until the user
            // opens the popup, which then has no items.
            if(response.getParam()==null|| !response.getParam().isSuccess()) {
                Toast.makeText(this, "服务器故障", Toast.LENGTH_LONG).show();
                return;
            }
            GetTemplateRes.GetTemplateResBean getTemplateResBean=  (GetTemplateRes.GetTemplateResBean) response.getParam().getBody();
            List<GetTemplateRes.GetTemplateResBean.DataBean> dataBeans =getTemplateResBean.getData();
            if(CommonUtils.notNull(dataBeans)&& dataBeans.size()>0) {
                initTemplateAdapter(dataBeans);
                templateList.setAdapter(templateAdapter);
                // Fills the form from the first item without resetting selectedIndex.
                fillTemplate((GetTemplateRes.GetTemplateResBean.DataBean)templateAdapter.getItem(0));
            }else{
                Toast.makeText(this, "没有数据", Toast.LENGTH_LONG).show();
            }
        }else if(addTemplateReqId==response.getReqID()){
            if(response.getParam()==null|| !response.getParam().isSuccess()) {
                return;
            }
            AddSmsTemplateRes.AddSmsTemplateResBean addSmsTemplateRes=(AddSmsTemplateRes.AddSmsTemplateResBean)response.getParam().getBody();
            if(addSmsTemplateRes.isResult()){
                // Result code 1 marks an added template, and 2 (in the modify branch) an edited
                // one.
                setResult(1);
                finish();
            }else{
                Toast.makeText(this,addSmsTemplateRes.getRemark(),Toast.LENGTH_LONG).show();
            }

        }
        else if(modifyReqId==response.getReqID()){
            if(response.getParam()==null|| !response.getParam().isSuccess()) {
                return;
            }
            ModifyTemRes.ModifyTemResBean modifyTemRes=(ModifyTemRes.ModifyTemResBean)response.getParam().getBody();
            if(modifyTemRes.isResult()){
                setResult(2,resultIntent);
               finish();
            }else{
                Toast.makeText(this,modifyTemRes.getRemark(),Toast.LENGTH_LONG).show();
            }

        }else if(sendReqId==response.getReqID()){
            // finish() only schedules the close, so on success the loop below still runs. The
            // failure paths return first, so local send counts grow only after a successful send.
            if(response.getParam()==null|| !response.getParam().isSuccess()) {
                hideDialog();
                return;
            }
            SendSmsRes.SendSmsResBean sendSmsResBean=(SendSmsRes.SendSmsResBean)response.getParam().getBody();
            if(sendSmsResBean.isResult()){
                hideDialog();
                finish();
            }else{
                hideDialog();
                Toast.makeText(this,sendSmsResBean.getRemark(),Toast.LENGTH_LONG).show();
                return;
            }
            //更新已发短信次数
            for(DistributeInfo info:distributeList){
               DistributeInfo distributeInfo=distributeDao.queryDistributeInfoByMailNo(info.getMailNo());
                if(null!=distributeInfo) {
                    int smsCount = distributeInfo.getSendFrequency() + 1;
                    distributeDao.updateSmsCount(info.getMailNo(), smsCount);
                }
            }

        }
    }


    /**
     * Inflates with no parent, so the root's layout params are not resolved; the PopupWindow sets
     * the size instead.
     */
    private View inflateView(int resourceId){
        LayoutInflater mLayoutInflater;
        mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflatedView = mLayoutInflater.inflate(resourceId, null);
        return inflatedView;
    }

    private  PopupWindow  createPopupWindow(View view) {
        // Uses full width and content height. setFocusable lets the popup take key and touch
        // input.
        templatePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        templatePopup.setFocusable(true);

        //设置软键盘弹出时，Popuwindow不被覆盖
        templatePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        templatePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Translucent black given in ARGB form.
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        templatePopup.setBackgroundDrawable(colorDrawable);
        templatePopup.setAnimationStyle(R.style.mypopwindow_anim_style);

        return templatePopup;
    }

    /**
     * popwindow显示时的背景透明度
     */
    public void backgroundAlpha( float bgAlpha )  {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    public  void onPopMissListen(PopupWindow pop) {
        // popwindow消失时恢复背景透明度
        pop.setOnDismissListener( new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha( 1f );
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_save:
                // The edited content is rebuilt as prefix + slot token + suffix; for example, a
                // delivery template with prefix "A" and suffix "B" becomes "A${sendTime}B". The
                // entered value is passed both as the type parameter and as the first extra field.
                if("edit".equals(getIntent().getAction())){
                    //修改模板
                    String content=prefixText;
                    String string="";
                    switch (editTemplate.getType()){
                        case"delivery":
                            string="${sendTime}";
                            break;
                        case"pick":
                            string="${receiptPlace}";
                            break;
                        case "problem":
                            string="${failedReason}";
                            break;
                    }
                    content=content+string+suffixText;
                    if(validateInput()) {
                        modifyTemplate(editTemplate.getId(), editTemplate.getType(), tvExpand.getText().toString(), content, tvExpand.getText().toString(),"","");
                    }
                }else{
                    // The new template id is the current time in 14 digits (yyyyMMddHHmmss)
                    // followed by the user's mobile.
                    String smsId=DateUtils.getStringByFormat(System.currentTimeMillis(),"yyyyMMddHHmmss");
                    if(validateInput()) {
                        // The content sent is replacedContent: the template with sample values
                        // filled in and the slot token kept.
                        addTemplate(smsId + currentUser.getMobile(),CommonUtils.getSmsTypeEnglish(tvType.getText().toString()),tvExpand.getText().toString(),replacedContent ,tvExpand.getText().toString());
                    }
                }
                break;
            case R.id.ll_dialog:
                // The popup opens at the bottom, anchored to the view with id start, and dims the
                // screen behind it.
                addPopup.showAtLocation(findViewById(R.id.start), Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.3f);
                break;
            case R.id.btn_send:
                //发送短信
                String smsType=CommonUtils.getSmsTypeEnglish(tvShow.getText().toString());
                if(CommonUtils.notNull(tvExpand.getText().toString())){

                        // The delivery value must lie between 1 and 12: "13" and "0" are rejected,
                        // "5" passes.
                        if(smsType.equals("delivery")) {
                            if(12<Integer.parseInt(tvExpand.getText().toString())){
                                ToastUtil.showToastSafe("时间不能超过12小时");
                                return;
                            }
                            if(Integer.parseInt(tvExpand.getText().toString())==0){
                                ToastUtil.showToastSafe("时间不能为0");
                                return;
                            }
                        }

                    dialogTitle.setText("你确定要发送这"+distributeList.size()+"条短信吗?");
                    dialogSubTitle.setText(tvShow.getText().toString()+"—"+ tvExpand.getText().toString());
                    if(templateParts!=null&&1<templateParts.length) {
                        // Concatenating the String with the Spanned turns it into plain text, so
                        // the color is lost. This plain text is what but_sure sends as content.
                        dialogContent.setText((templateParts[0]+ Html.fromHtml( "<font color=\"#e59009\">"+tvExpand.getText().toString()+"</font>"+templateParts[1])));
                    }
                    sendDialog.show();
                }else{
                    switch (smsType) {
                        case "delivery":
                            ToastUtil.showToastSafe("时间不能为空");
                            break;
                        case "pick":
                            ToastUtil.showToastSafe("收货地点不能为空");
                            break;
                        case "problem":
                            ToastUtil.showToastSafe("失败原因不能为空");
                            break;

                    }
              }
                break;
            case R.id.but_sure:
                //短信对话框，确定发送
              sendDialog.dismiss();
                // Several parcels are joined with "|" and the trailing pipe is cut: mail numbers A
                // and B give "A|B". An empty list leaves mailNos and recTels at their previous
                // values.
                if (distributeList.size() == 1) {
                    mailNos = distributeList.get(0).getMailNo();
                    recTels = distributeList.get(0).getRecTel();
                } else if (distributeList.size() > 1) {
                    StringBuffer mailnoStr = new StringBuffer();
                    StringBuffer recTel = new StringBuffer();
                    for (int i = 0; i < distributeList.size(); i++) {
                        mailnoStr.append(distributeList.get(i).getMailNo()).append("|");
                        recTel.append(distributeList.get(i).getRecTel()).append("|");
                    }
                    String mailnos = mailnoStr.toString();
                    String recTelsStr = recTel.toString();
                    mailNos = mailnos.substring(0, mailnos.length() - 1);
                    recTels = recTelsStr.substring(0, recTelsStr.length() - 1);
                }
                // The code comes from the displayed type name, and the name is derived back from
                // that code. The parameter is the smstype extra, not the value typed in.
                smsTypeCode=CommonUtils.getSmsTypeEnglish(tvShow.getText().toString());
                smsTypeName= CommonUtils.getSmsType(smsTypeCode);
                smsTypeParam=smsTypeExtra;
                content=dialogContent.getText().toString();
                sendSms(smsTypeCode,smsTypeName, smsTypeParam,content, mailNos,recTels,"");
                break;
            case R.id.but_cancel:
                //取消对话框
                sendDialog.dismiss();
                break;
            case R.id.btn_cance:
                //放弃pop弹窗
                if(templatePopup.isShowing()){
                    templatePopup.dismiss();
                }
                break;
            case R.id.btn_sure:
                //选择模板
                if(templateAdapter!=null&&selectedIndex<templateAdapter.getCount()) {
                    fillTemplate((GetTemplateRes.GetTemplateResBean.DataBean)templateAdapter.getItem(selectedIndex) );
                }
                if(templatePopup.isShowing()){
                  templatePopup.dismiss();
                }
                break;

        }
    }

    /**
     * 判断是否输入文本内容
     * */

    private Boolean validateInput() {
        String smsType=CommonUtils.getSmsTypeEnglish(tvShow.getText().toString());
        if("delivery".equalsIgnoreCase(smsType)){
            if(!CommonUtils.notNull(tvExpand.getText().toString())){
                if(!CommonUtils.notNull(tvExpand.getText().toString())){
                    Toast.makeText(this, "时间不能为空", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }else{
                if(12<Float.parseFloat(tvExpand.getText().toString())){
                    Toast.makeText(this, "不能超过12小时", Toast.LENGTH_LONG).show();
                    return false;
                }
                if(0>=Float.parseFloat(tvExpand.getText().toString())){
                    Toast.makeText(this, "时间不能小于等于0", Toast.LENGTH_LONG).show();
                    return false;
                }

            }


        }else  if("pick".equals(smsType)){
            if(!CommonUtils.notNull(tvExpand.getText().toString())){
                ToastUtil.showToastSafe("收货地点不能为空");
                return false;
            }else{
                return true;
            }
        }else if("problem".equals(smsType)){
            if(!CommonUtils.notNull(tvExpand.getText().toString())){
                ToastUtil.showToastSafe("失败原因不能为空");
                return false;
            }else{
                return true;
            }
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex=position;
        fillTemplate((GetTemplateRes.GetTemplateResBean.DataBean)templateAdapter.getItem(selectedIndex) );
        if(templatePopup.isShowing()){
            templatePopup.dismiss();
        }
    }

    /**
     * 添加模板
     * */
    private void addTemplate(String smsTemplateId,String smsTypeCode,String smsTypeParam,String content,String expField1)
    {
        AddSmsTemplateReq req = new AddSmsTemplateReq();
        AddSmsTemplateReq.AddSmsTemplateReqBean photoReqParam =new AddSmsTemplateReq.AddSmsTemplateReqBean(smsTemplateId,
                currentUser.getMobile(),
                currentUser.getCompany(),
                currentUser.getEmpid(),
                smsTypeCode,
                smsTypeParam,
                content,
                expField1,"","");
        req.setData(photoReqParam);
        addTemplateReqId = RequestCaller.getCaller().call("C127", req, true);
    }

    /**
     * Replaces every occurrence of each placeholder in turn, with the loop bounded by the length
     * of data. A replacement value that contains a later placeholder is replaced again. Example:
     * "${mailno}-${postmanName}" becomes the mail value, then "-", then the name value.
     */
    public String replaceString(String templete,String[] placeholder,String[] data){
        for (int i=0;i<data.length;i++){
            String target=placeholder[i];
            String replacement=data[i];
            templete=templete.replace(target,replacement);
        }
        return templete;
    }

}
