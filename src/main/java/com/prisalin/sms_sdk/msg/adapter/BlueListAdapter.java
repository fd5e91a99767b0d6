/*
 * Lists the template's tag slots as rows, each showing a tag name, a selectable content label and
 * an input box whose typed text is written back into the row's bean. The host must be a
 * TemplateEditActivity: the constructor casts the context to it, tapping the label opens its
 * bottom dialog for that row, and each text change calls its setButtonColor, which can then ask
 * getButtonClickable whether every bean has content.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.TemplateEditActivity;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;

/**
 * des:蓝色标签列表 adapter
 */

public class BlueListAdapter extends MyBaseAdapter<GetSmsTemplateRes.Response.DataBean.ResBean> {
    /**
     * Same object as the context passed to the constructor; the cast there throws a
     * ClassCastException for any other kind of context.
     */
    private TemplateEditActivity mActivity;

    public BlueListAdapter(Context mContext) {
        super(mContext);
        mActivity = (TemplateEditActivity) mContext;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_blue_list;
    }


    /**
     * 判断按钮是否可以点击
     *
     * @return 所有标签都已填写时为 true
     */
    public boolean getButtonClickable() {
        // Returns false at the first bean whose edit content is null or empty, so an empty list
        // yields true.
        for (GetSmsTemplateRes.Response.DataBean.ResBean resBean : mList) {
            if (TextUtils.isEmpty(resBean.getEditContent())) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, final ViewHolder holder) {
        final GetSmsTemplateRes.Response.DataBean.ResBean bean = mList.get(position);
        TextView tv_tab_name = (TextView) holder.findView(convertView, R.id.tv_tab_name);//标签名称
        EditText et_blue_input = (EditText) holder.findView(convertView, R.id.et_blue_input);//标签输入框
        TextView tv_tab_select = (TextView) holder.findView(convertView, R.id.tv_tab_select);//标签选择框
        String blueContentName = bean.getBlueContentName();
        String selfInput = bean.getSelfInput();
        // Only the exact string "1" allows typing; null or any other value sets TYPE_NULL, so the
        // box gets no text input type.
        if (TextUtils.equals(selfInput, "1")) {//能输入
            et_blue_input.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {//不能输入
            et_blue_input.setInputType(InputType.TYPE_NULL);
        }
        // The box is refilled from the bean on every bind, so a recycled row shows this position's
        // text and not the previous row's.
        Object previousWatcher = et_blue_input.getTag(R.id.et_blue_input);
        if (previousWatcher instanceof TextWatcher) {
            et_blue_input.removeTextChangedListener((TextWatcher) previousWatcher);
            et_blue_input.setTag(R.id.et_blue_input, null);
        }
        et_blue_input.setText(bean.getEditContent());
        tv_tab_name.setText(bean.getOptionalTag());
        tv_tab_select.setText(bean.getOptionalContent());
        tv_tab_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, BlueListAdapter.class);
                // Passes the row position so the activity's dialog can tell which bean the chosen
                // value belongs to.
                mActivity.showBottomDialog(position);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        et_blue_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    // Looks the bean up by the position captured at bind time, stores the whole
                    // current text in it, then lets the activity recolour its button from the
                    // updated data.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // 拿到当前 EditText 所在 position 的 model  然后将该 editText 中输入的文字保存到 model 中
                        GetSmsTemplateRes.Response.DataBean.ResBean model = mList.get(position);
                        model.setEditContent(s.toString());
                        // 设置按钮的颜色
                        mActivity.setButtonColor();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                // 给输入框添加监听
                Object oldWatcher = et_blue_input.getTag(R.id.et_blue_input);
                if (oldWatcher instanceof TextWatcher) {
                    et_blue_input.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                if (b) {
                    et_blue_input.addTextChangedListener(textWatcher);
                    et_blue_input.setTag(R.id.et_blue_input, textWatcher);
                } else {
                    et_blue_input.setTag(R.id.et_blue_input, null);
                }
            }
        });

        return convertView;
    }
}
