/*
 * Screen for adding a new SMS template or editing an existing one. The template list is a JSON
 * string cached in preferences and is fetched from the server only when that cache is empty.
 * setupView parses the cache, fills the spinner, picks the current template and builds rows for
 * its client-editable parameters. Each keystroke flows through onAttributeChanged into the
 * template's parameter objects and refreshes the rendered preview. Save checks every editable
 * value against its min and max, names the template after its title and first editable value,
 * stores it through the cache helper and closes the screen. In edit mode only the passed template
 * is shown, and spinner selection is ignored.
 */
package com.milavan.sdk.common.template;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.SmsTemplateCacheHelper;
import com.milavan.sdk.common.model.SmsTemplate;
import com.milavan.sdk.common.model.SmsTemplateAttribute;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.Keyboards;
import com.milavan.sdk.common.widget.RichTextView;
import com.milavan.sdk.common.widget.WrapContentListView;
import com.milavan.sdk.user.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建/编辑短信模板配置界面
 * <p/>
 */
public class EditTemplateActivity extends ToolbarActivity implements OnAttributeChangedListener {

	/**
	 * Intent extra keys: the template to show or edit, and whether to edit that template rather
	 * than create a new entry.
	 */
	public static String PARAMS_TEMPLATE = "template";
	public static String PARAMS_ISEDITMODE = "is_editmode";

	private Spinner mSpinner;
	private WrapContentListView mSmstemplateAttributesList;
	private Button mSaveBtn;

	private ChooseTemplateAdapter mChooseTemplateAdapter;

	private List<SmsTemplate> mSmsTemplates;

	private View mRetryLay;
	private View mEditTemplateInfoLay;

	private RichTextView mRichTextView;

	private boolean isEditMode;
	private SmsTemplate mSelectedTemplate;

	private JsonObjectRequest templateListRequest;

	private EditAttributesAdapter mEditAttributesAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);

		// The instanceof check leaves mSelectedTemplate null when the extra is absent or holds
		// another type.
		if (getIntent().hasExtra(PARAMS_TEMPLATE) && getIntent().getParcelableExtra(PARAMS_TEMPLATE) instanceof SmsTemplate) {
			mSelectedTemplate = getIntent().getParcelableExtra(PARAMS_TEMPLATE);
		}

		// Without the flag the screen stays in add mode.
		if (getIntent().hasExtra(PARAMS_ISEDITMODE)) {
			isEditMode = getIntent().getBooleanExtra(PARAMS_ISEDITMODE, false);
		}

		if (isEditMode) {
			setTitle("编辑短信模板");
		} else {
			setTitle("添加短信模板");
		}

		mRetryLay = findViewById(R.id.retry_lay);
		mEditTemplateInfoLay = findViewById(R.id.edit_template_info_lay);
		mSaveBtn = (Button) findViewById(R.id.save_btn);

		findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog("模板获取中");
				getTemplateList();
			}
		});

		// Any non-empty cached list skips the network fetch; the request runs only when nothing
		// has been cached yet.
		String cache = CourierSDK.instance().preferences().getString("template_list_info", "");

		if (TextUtils.isEmpty(cache)) {
			showProgressDialog("模板获取中");
			getTemplateList();
		} else {
			setupView();
		}
	}

	private void showRetryView() {
		mSaveBtn.setVisibility(View.GONE);
		mEditTemplateInfoLay.setVisibility(View.GONE);
		mRetryLay.setVisibility(View.VISIBLE);
	}

	private void setupView() {
		mRetryLay.setVisibility(View.GONE);
		mSaveBtn.setVisibility(View.VISIBLE);
		mEditTemplateInfoLay.setVisibility(View.VISIBLE);

		mSpinner = (Spinner) findViewById(R.id.cn_template_type);
		mSmstemplateAttributesList = (WrapContentListView) findViewById(R.id.smstemplate_attributes);

		mChooseTemplateAdapter = new ChooseTemplateAdapter();

		String strs = CourierSDK.instance().preferences().getString("template_list_info", "");

		// Parsed anew on each call, so the template objects edited on this screen are fresh copies
		// of the cached ones.
		mSmsTemplates = JSON.parseArray(strs, SmsTemplate.class);

		// Edit mode replaces the whole list with the passed template, so index 0 is that template;
		// this mode needs the template extra to have been supplied.
		if (isEditMode) {
			mSmsTemplates.clear();
			mSmsTemplates.add(mSelectedTemplate);
		}

		// With no templates there is nothing to edit, so the retry screen is shown instead and
		// setup stops here.
		if (mSmsTemplates.isEmpty()) {
			showRetryView();
			return;
		}

		mChooseTemplateAdapter.addTemplateList(mSmsTemplates);
		mSpinner.setAdapter(mChooseTemplateAdapter);

		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// In edit mode the spinner holds only one item and the editor works on
				// mSelectedTemplate, so selection events change nothing.
				if (isEditMode) {
					return;
				}

				ChooseTemplateAdapter adapter = (ChooseTemplateAdapter) mSpinner.getAdapter();
				// The position is stored before getSelectedTemplateNow is called below, because in
				// add mode that method reads it back to pick the template.
				adapter.setSelectedItemId(position);
				adapter.notifyDataSetChanged();

				// Only parameters of type CLIENT_EDITABLE_PARAMETER get an input row; the other
				// parameters stay in the template and are still passed to the preview.
				ArrayList<SmsTemplateAttribute> temp = new ArrayList<>();
				for (int i = 0; i < getSelectedTemplateNow().getParameters().getParameters().length; i++) {
					if ("CLIENT_EDITABLE_PARAMETER".equals(getSelectedTemplateNow().getParameters().getParameters()[i].getType())) {
						temp.add(getSelectedTemplateNow().getParameters().getParameters()[i]);
					}
				}

				mEditAttributesAdapter.resetAttributeList(temp);
				mEditAttributesAdapter.notifyDataSetChanged();

				mRichTextView.setRichText(getSelectedTemplateNow().getContent(), getSelectedTemplateNow().getParameters().getParameters());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Falls back to position 0 when no template was passed or its id is not in the list. An
		// empty list has already shown the retry view and returned above.
		if (null != mSelectedTemplate) {
			int selectedPosition = -1;
			for (int i = 0; i < mSmsTemplates.size(); i++) {
				if (mSelectedTemplate.getTemplateId().equals(mSmsTemplates.get(i).getTemplateId())) {
					selectedPosition = i;
					break;
				}
			}

			if (selectedPosition != -1) {
				mChooseTemplateAdapter.setSelectedItemId(selectedPosition);
			} else {
				mChooseTemplateAdapter.setSelectedItemId(0);
			}
		} else {
			mChooseTemplateAdapter.setSelectedItemId(0);
		}

		// The activity itself is the listener, so a keystroke in any row ends up in
		// onAttributeChanged.
		mEditAttributesAdapter = new EditAttributesAdapter(this);

		ArrayList<SmsTemplateAttribute> temp = new ArrayList<>();
		for (int i = 0; i < getSelectedTemplateNow().getParameters().getParameters().length; i++) {
			if ("CLIENT_EDITABLE_PARAMETER".equals(getSelectedTemplateNow().getParameters().getParameters()[i].getType())) {
				temp.add(getSelectedTemplateNow().getParameters().getParameters()[i]);
			}
		}

		mEditAttributesAdapter.addAttributeList(temp);
		mSmstemplateAttributesList.setAdapter(mEditAttributesAdapter);

		mRichTextView = (RichTextView) findViewById(R.id.template_content_tv);
		// The preview is drawn from the template content together with all its parameters,
		// editable or not.
		mRichTextView.setRichText(getSelectedTemplateNow().getContent(), getSelectedTemplateNow().getParameters().getParameters());

		mSaveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Holds the first editable attribute, whose value and suffix later become part of
				// the saved template's name.
				SmsTemplateAttribute templateAttribute = null;
				// Checks the selected template's own parameter objects, which onAttributeChanged
				// has already updated with the typed values; the first failing attribute shows a
				// toast and cancels the save. An empty editable value gets a "please enter"
				// message followed by its description.
				for (SmsTemplateAttribute attribute : getSelectedTemplateNow().getParameters().getParameters()) {
					if ("CLIENT_EDITABLE_PARAMETER".equals(attribute.getType())) {
						if (TextUtils.isEmpty(attribute.getValue())) {
							Toast.makeText(EditTemplateActivity.this, "请输入" + attribute.getDesp(), Toast.LENGTH_SHORT).show();
							return;
						}

						if (templateAttribute == null) {
							templateAttribute = attribute;
						}

						// Numbers are compared by value, with both limits inclusive: given min 1
						// and max 99, "100" is rejected as too large, "0" as too small, and "1"
						// and "99" pass.
						if (SmsTemplateAttribute.VALUETYPE_NUMBER.equals(attribute.getValueType())) {
							// Input that will not parse stops the save, for example digits that
							// overflow int.
							int value = 0;
							try {
								value = Integer.parseInt(attribute.getValue());
							} catch (Exception e) {
								Toast.makeText(EditTemplateActivity.this, "您输入的" + attribute.getDesp() + "超过最大限制", Toast.LENGTH_SHORT).show();
								return;
							}
							if (value > attribute.getMax()) {
								Toast.makeText(EditTemplateActivity.this, "您输入的" + attribute.getDesp() + "超过最大限制", Toast.LENGTH_SHORT).show();
								return;
							} else if (value < attribute.getMin()) {
								Toast.makeText(EditTemplateActivity.this, "您输入的" + attribute.getDesp() + "太小了", Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							// Text is compared by character count instead: given max 10, an
							// 11-character value is rejected, and a value shorter than min is
							// rejected as too short.
							if (attribute.getValue().length() > attribute.getMax()) {
								Toast.makeText(EditTemplateActivity.this, "您输入的" + attribute.getDesp() + "超过最大限制", Toast.LENGTH_SHORT).show();
								return;
							} else if (attribute.getValue().length() < attribute.getMin()) {
								Toast.makeText(EditTemplateActivity.this, "您输入的" + attribute.getDesp() + "太短了", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
				}

				// In add mode the chosen template gets a new random private id and the current
				// time as its creation time; edit mode keeps the passed template's id and time.
				if (!isEditMode) {
					mSelectedTemplate = mSmsTemplates.get(mChooseTemplateAdapter.getSelectItemId());
					mSelectedTemplate.setTemplatePrivateId(UUID.randomUUID().toString());
					mSelectedTemplate.setCreateTime(System.currentTimeMillis());
				}

				// Example: title "Pickup", first editable value "3" and suffix "days" give the
				// name "Pickup-3days"; with no editable attribute the name is just the title.
				String attributeStr = "";
				if (templateAttribute != null) {
					attributeStr = "-" + templateAttribute.getValue() + templateAttribute.getSuffix();
				}
				mSelectedTemplate.setTemplateName(mSelectedTemplate.getTitle() + attributeStr);

				SmsTemplateCacheHelper.instance().update(mSelectedTemplate);

				// Hides the soft keyboard before the screen closes.
				Keyboards.hide(mSmstemplateAttributesList);

				CNStatisticHelper.customHit("Page_CNDDeliverSDK_SMSEdit", "save");
				finish();
			}
		});
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.cn_edit_template_lay;
	}

	@Override
	public void onAttributeChanged(String attributeValue, String attributeTitle) {
		// Matches parameters by title and overwrites the value of every match, so the save checks
		// later see exactly what was typed.
		for (int i = 0; i < getSelectedTemplateNow().getParameters().getParameters().length; i++) {
			if (getSelectedTemplateNow().getParameters().getParameters()[i].getTitle().equals(attributeTitle)) {
				getSelectedTemplateNow().getParameters().getParameters()[i].setValue(attributeValue);
			}
		}
		mRichTextView.setRichText(getSelectedTemplateNow().getContent(), getSelectedTemplateNow().getParameters().getParameters());
	}

	/**
	 * In add mode the adapter's stored position picks the template, so that position must be set
	 * to a valid index before this is called.
	 */
	private SmsTemplate getSelectedTemplateNow() {

		if (isEditMode) {
			return mSelectedTemplate;
		}

		return mSmsTemplates.get(mChooseTemplateAdapter.getSelectItemId());
	}

	/**
	 * Request parameters are the API method name and the template version stored from the last
	 * response, or "0" if no version has been stored yet.
	 */
	private TreeMap<String, String> getTemplateListParams() {
		TreeMap<String, String> params = new TreeMap<>();
		params.put("method", "milavan.yima.sms.template.get");
		params.put("version", CourierSDK.instance().preferences().getString("template_version", "0"));
		return params;
	}

	private void getTemplateList() {
		templateListRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_sms_template_get_response", getTemplateListParams(),
				new CPJsonObjectRequest.RequestHandler() {
					@Override
					public void onResponseSuccess(JSONObject resJsonObject) {
						dismissProgressDialog();
						try {
							// Only a response that contains template_list.sms_template is cached
							// and shown; any other successful response just closes the progress
							// dialog.
							if (resJsonObject.has("template_list")
									&& resJsonObject.getJSONObject("template_list").has("sms_template")) {
								SharedPreferences.Editor editor = CourierSDK.instance().preferences().edit();
								JSONArray jsonArray = resJsonObject.getJSONObject("template_list").getJSONArray("sms_template");
								// commit writes synchronously, so the setupView call right after
								// it reads the new list from preferences.
								editor.putString("template_list_info", NBSJSONArrayInstrumentation.toString(jsonArray))
										.commit();
								setupView();
								// The version is stored after the list and is sent with the next
								// fetch.
								if (resJsonObject.has("version")) {
									CourierSDK.instance().preferences().edit()
											.putString("template_version", resJsonObject.getString("version"))
											.commit();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onResponseFailed(SimpleMsg msg) {
						dismissProgressDialog();
						// A failed fetch shows the retry screen, whose button runs getTemplateList
						// again.
						showRetryView();
					}
				});
		// Response caching is turned off so that every fetch goes to the server.
		templateListRequest.setShouldCache(false);
		CourierSDK.instance().requestQueue().add(templateListRequest);
	}

	@Override
	public String getPageName() {
		return "Page_CNDDeliverSDK_SMSEdit";
	}
}
