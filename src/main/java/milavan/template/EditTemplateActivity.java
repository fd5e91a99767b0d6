/*
 * Creates a message template from a server-provided list, or edits one saved template. Templates
 * come from a JSON array cached in preferences under template_list_info; when that cache is empty
 * they are fetched first, and setupView runs once the response is stored. setupView fills the
 * template grid, the editable-attribute list and a rich-text preview, all read from the template
 * returned by getSelectedTemplateNow. Edits flow from attribute rows into onAttributeChanged,
 * which writes values into that template and refreshes the preview; the save button validates
 * those values, stamps name and time, and hands the template to SmsTemplateCacheHelper.
 */
package milavan.template;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import milavan.base.CPJsonObjectRequest;
import milavan.base.ToolbarActivity;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.helper.SmsTemplateCacheHelper;
import milavan.module.SimpleMsg;
import milavan.module.SmsTemplate;
import milavan.module.SmsTemplateAttribute;
import milavan.widget.RichTextView;
import milavan.widget.WrapContentGridView;
import milavan.widget.WrapContentListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:创建模板
 */
public class EditTemplateActivity extends ToolbarActivity implements OnAttributeChangedListener {

    /**
     * Intent extra keys: the template to preselect or edit, and a boolean for edit mode.
     */
    public static String PARAMS_TEMPLATE = "template";
    public static String PARAMS_ISEDITMODE = "is_editmode";//修改模板模式

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_edit_template_lay;
    }

    private WrapContentGridView mComplaintGV;
    private EditText mNameET;
    private ChooseTemplateAdapter mChooseTemplateAdapter;
    private WrapContentListView mSmstemplateAttributesList;
    private RichTextView mRichTextView;
    private List<SmsTemplate> mSmsTemplates;
    private View mRetryLay;
    private View mEditTemplateInfoLay;
    private Button mSaveBtn;

    private SmsTemplate mSelectedTemplate;
    /**
     * False unless the intent carries the edit-mode extra set to true; in edit mode the grid holds
     * only the passed template and item clicks are ignored.
     */
    private boolean isEditMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);

        // The extra is accepted only when it unparcels as a SmsTemplate; otherwise
        // mSelectedTemplate stays null.
        if (getIntent().hasExtra(PARAMS_TEMPLATE) && getIntent().getParcelableExtra(PARAMS_TEMPLATE) instanceof SmsTemplate) {
            mSelectedTemplate = getIntent().getParcelableExtra(PARAMS_TEMPLATE);
        }

        if (getIntent().hasExtra(PARAMS_ISEDITMODE)) {
            isEditMode = getIntent().getBooleanExtra(PARAMS_ISEDITMODE, false);
        }

        if (isEditMode) {
            setTitle("编辑模板");
        } else {
            setTitle("新建模板");
        }

        mRetryLay = findViewById(R.id.retry_lay);
        mEditTemplateInfoLay = findViewById(R.id.edit_template_info_lay);

        mSaveBtn = (Button) findViewById(R.id.save_btn);

        // Retry re-runs the fetch; on success setupView is called again from the response handler.
        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showProgressDialog("模板获取中");
                getTemplateList();
            }
        });

        // Any non-empty cached list is used directly, without a network request; an empty cache
        // triggers a fetch behind a progress dialog.
        if (!TextUtils.isEmpty(CNSDK.instance().preferences().getString("template_list_info", ""))) {
            setupView();
        } else {
            showProgressDialog("模板获取中");
            getTemplateList();
        }

    }

    /**
     * Hides the editor and save button so only the retry panel is visible; used when the list is
     * empty or the request fails.
     */
    private void showRetryView() {
        mSaveBtn.setVisibility(View.GONE);
        mEditTemplateInfoLay.setVisibility(View.GONE);
        mRetryLay.setVisibility(View.VISIBLE);
    }

    private void setupView() {
        mRetryLay.setVisibility(View.GONE);
        mSaveBtn.setVisibility(View.VISIBLE);
        mEditTemplateInfoLay.setVisibility(View.VISIBLE);

        //推荐模板列表
        mComplaintGV = (WrapContentGridView) findViewById(R.id.cn_template_gv);
        //模板属性选择
        mSmstemplateAttributesList = (WrapContentListView) findViewById(R.id.smstemplate_attributes);

        mChooseTemplateAdapter = new ChooseTemplateAdapter();
        //从本地缓存获取模板
        mSmsTemplates = JSON.parseArray(CNSDK.instance().preferences().getString("template_list_info", ""), SmsTemplate.class);
        // In edit mode the cached list is replaced by the single passed template, so index 0 is
        // the template being edited.
        if (isEditMode) {
            mSmsTemplates.clear();
            mSmsTemplates.add(mSelectedTemplate);
        }
        if (mSmsTemplates.isEmpty()) {
            showRetryView();
            return;
        }
        mChooseTemplateAdapter.addTemplateList(mSmsTemplates);
        int selectedIndex = -1;
        // Matching is by templateId. For example, if the passed template's id equals that of the
        // third cached entry, index 2 is highlighted; with no match or no passed template, index 0
        // is used. Either way a valid index is set before getSelectedTemplateNow is first called.
        if (mSelectedTemplate != null) {
            for (int i = 0; i < mSmsTemplates.size(); i++) {
                if (mSelectedTemplate.getTemplateId().equals(mSmsTemplates.get(i).getTemplateId())) {
                    selectedIndex = i;
                    break;
                }
            }
            if (selectedIndex != -1) {
                mChooseTemplateAdapter.setSelectedItemId(selectedIndex);
            } else {
                mChooseTemplateAdapter.setSelectedItemId(0);
            }
        } else {
            mChooseTemplateAdapter.setSelectedItemId(0);
        }

        mComplaintGV.setAdapter(mChooseTemplateAdapter);
        mComplaintGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEditMode) {
                    return;
                }
                // A click highlights the tapped cell, then rebuilds the attribute rows and preview
                // from the newly selected template.
                ChooseTemplateAdapter chooseTemplateAdapter = (ChooseTemplateAdapter) mComplaintGV.getAdapter();
                chooseTemplateAdapter.setSelectedItemId(position);
                chooseTemplateAdapter.notifyDataSetChanged();

                List<SmsTemplateAttribute> editableAttributes = new ArrayList<>();

                for (int i = 0; i < getSelectedTemplateNow().getParameters().getParameters().length; i++) {

                    // Only parameters typed CLIENT_EDITABLE_PARAMETER get an input row; the
                    // preview still receives all parameters.
                    if ("CLIENT_EDITABLE_PARAMETER".equals(getSelectedTemplateNow().getParameters().getParameters()[i].getType())) {
                        editableAttributes.add(getSelectedTemplateNow().getParameters().getParameters()[i]);
                    }
                }

                mEditAttributesAdapter.resetAttributeList(editableAttributes);
                mEditAttributesAdapter.notifyDataSetChanged();

                mRichTextView.setRichText(getSelectedTemplateNow().getContent(), getSelectedTemplateNow().getParameters().getParameters());
            }
        });

        // The activity itself is the listener, so every keystroke in an attribute row arrives at
        // onAttributeChanged.
        mEditAttributesAdapter = new EditAttributesAdapter(this);

        List<SmsTemplateAttribute> editableAttributes = new ArrayList<>();

        for (int i = 0; i < getSelectedTemplateNow().getParameters().getParameters().length; i++) {

            if ("CLIENT_EDITABLE_PARAMETER".equals(getSelectedTemplateNow().getParameters().getParameters()[i].getType())) {
                editableAttributes.add(getSelectedTemplateNow().getParameters().getParameters()[i]);
            }
        }
        mEditAttributesAdapter.addAttributeList(editableAttributes);
        mSmstemplateAttributesList.setAdapter(mEditAttributesAdapter);

        mRichTextView = (RichTextView) findViewById(R.id.template_content_tv);

        mRichTextView.setRichText(getSelectedTemplateNow().getContent(), getSelectedTemplateNow().getParameters().getParameters());

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation stops at the first failure with a toast: the name first, then each
                // editable parameter in array order.
                if (TextUtils.isEmpty(mNameET.getText().toString())) {
                    Toast.makeText(EditTemplateActivity.this, "请输入模板名称", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The values checked are those written by onAttributeChanged into the selected
                // template's parameters.
                for (SmsTemplateAttribute smsTemplateAttribute : getSelectedTemplateNow().getParameters().getParameters()) {
                    if ("CLIENT_EDITABLE_PARAMETER".equals(smsTemplateAttribute.getType())) {

                        if (TextUtils.isEmpty(smsTemplateAttribute.getValue())) {
                            Toast.makeText(EditTemplateActivity.this, "请输入" + smsTemplateAttribute.getDesp(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // For numbers, min and max bound the value. Text that cannot be parsed
                        // stops the save. With max 100, "150" is reported as too large.
                        if (SmsTemplateAttribute.VALUETYPE_NUMBER.equals(smsTemplateAttribute.getValueType())) {
                            int value = 0;
                            try {
                                value = Integer.parseInt(smsTemplateAttribute.getValue());
                            } catch (Exception e) {
                                Toast.makeText(EditTemplateActivity.this, "请输入" + smsTemplateAttribute.getDesp(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (value > smsTemplateAttribute.getMax()) {
                                Toast.makeText(EditTemplateActivity.this, "您输入的" + smsTemplateAttribute.getDesp() + "超过最大限制", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (value < smsTemplateAttribute.getMin()) {
                                Toast.makeText(EditTemplateActivity.this, "您输入的" + smsTemplateAttribute.getDesp() + "太小了", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            // For text, min and max limit the length in characters: with min 2 and
                            // max 10, "a" is too short and an 11-character value is too long.
                            if (smsTemplateAttribute.getValue().length() > smsTemplateAttribute.getMax()) {
                                Toast.makeText(EditTemplateActivity.this, "您输入的" + smsTemplateAttribute.getDesp() + "超过最大限制", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (smsTemplateAttribute.getValue().length() < smsTemplateAttribute.getMin()) {
                                Toast.makeText(EditTemplateActivity.this, "您输入的" + smsTemplateAttribute.getDesp() + "太短了", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                }
                // A new template takes the highlighted cached entry and a fresh random UUID as its
                // private id; in edit mode the existing private id is kept.
                if (!isEditMode) {
                    mSelectedTemplate = mSmsTemplates.get(mChooseTemplateAdapter.getSelectItemId());
                    mSelectedTemplate.setTemplatePrivateId(UUID.randomUUID().toString());
                }
                // The creation time is reset to now on every save, including edits.
                mSelectedTemplate.setCreateTime(System.currentTimeMillis());
                mSelectedTemplate.setTemplateName(mNameET.getText().toString());

                // The same object that holds the typed values is passed to the cache helper, then
                // the activity closes.
                SmsTemplateCacheHelper.instance().update(mSelectedTemplate);

                finish();
            }
        });

        // The name input is found after the save listener is set; the listener reads it only on
        // click, by which time this assignment has run.
        mNameET = (EditText) findViewById(R.id.attribute_info_et);
        mNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The title above the preview mirrors the name, falling back to a prompt when the
                // name is empty.
                if (s.length() > 0) {
                    ((TextView) findViewById(R.id.template_title_tv)).setText(s.toString());
                } else {
                    ((TextView) findViewById(R.id.template_title_tv)).setText("请输入模板名称");
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Setting the stored name here fires the watcher above, so the title shows it right away.
        if (isEditMode) {
            mNameET.setText(mSelectedTemplate.getTemplateName());
        }
    }

    private EditAttributesAdapter mEditAttributesAdapter;

    /**
     * Writes the new text into every parameter whose title matches, then redraws the preview.
     * Because the list objects are changed in place, values typed for one template stay on it when
     * another is selected and the first is picked again.
     */
    @Override
    public void onAttributeChanged(String value, String title) {
        for (int i = 0; i < getSelectedTemplateNow().getParameters().getParameters().length; i++) {
            if (getSelectedTemplateNow().getParameters().getParameters()[i].getTitle().equals(title)) {
                getSelectedTemplateNow().getParameters().getParameters()[i].setValue(value);
            }
        }
        mRichTextView.setRichText(getSelectedTemplateNow().getContent(), getSelectedTemplateNow().getParameters().getParameters());
    }


    /**
     * Assumes the adapter's selected index is valid, which setupView ensures before any use.
     */
    private SmsTemplate getSelectedTemplateNow() {
        //修改模式下只会显示自己，所以直接从自己获取
        return isEditMode ? mSelectedTemplate: mSmsTemplates.get(mChooseTemplateAdapter.getSelectItemId());
    }

    private JsonObjectRequest templateListRequest;

    /**
     * The version sent is the one last stored from a response, or "0" when none has been saved.
     */
    private TreeMap<String, String> getTemplateListParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.yima.sms.template.get");
        params.put("version", CNSDK.instance().preferences().getString("template_version", "0"));
        return params;
    }

    /**
     * Fetches the template list without the request cache and adds it to the shared queue; the
     * handler runs the view setup.
     */
    private void getTemplateList() {

        templateListRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_sms_template_get_response", getTemplateListParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject jsonResult) {
                dismissProgressDialog();

                try {
                    // A response without template_list.sms_template only dismisses the dialog;
                    // nothing else changes on screen.
                    if (jsonResult.has("template_list") && jsonResult.getJSONObject("template_list").has("sms_template")) {
                        // The array is stored before setupView because setupView reads it back
                        // from preferences; the version is saved only after the views are set up.
                        CNSDK.instance().preferences().edit().putString("template_list_info", jsonResult.getJSONObject("template_list").getJSONArray("sms_template").toString()).commit();
                        setupView();
                        if (jsonResult.has("version")) {
                            CNSDK.instance().preferences().edit().putString("template_version", jsonResult.getString("version")).commit();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onResponseFailed(SimpleMsg simpleMsg) {
                dismissProgressDialog();
                // Any failure switches to the retry panel.
                showRetryView();
            }
        });
        templateListRequest.setShouldCache(false);
        CNSDK.instance().requestQueue().add(templateListRequest);
    }

}
