/*
 * Binds a CpPersonInfoItem to one row of a profile info list, showing its title, an optional
 * value, optional tips, up to two action buttons, and either a gap or a divider. The row's child
 * views are looked up once in setupViews, and setObject then sets text and visibility from the
 * item's fields. One click listener, supplied through setOnActionClickListener before binding, is
 * attached to the value text and to both buttons. setPosition stores the row position as the value
 * view's tag, where the listener can read it back with getTag.
 */
package com.milavan.sdk.user.profile.viewmodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.user.R;

public class PersonInfoViewHolder extends BaseViewHolder {

    private View mContainer;
    private View mDivider;
    private View mGap;
    private TextView mTitle;
    private TextView mValue;
    private TextView mTips;
    /**
     * Wraps the value text together with its surroundings, so an empty value hides the whole block
     * rather than only the text.
     */
    private View valueLayout;
    private Button mExclusiveAction;
    private Button mAction;
    /**
     * Read only while setObject runs, so it must be set before binding; setting it later does not
     * reach views that are already bound.
     */
    private View.OnClickListener actionListener;

    public PersonInfoViewHolder(final Context context, final ViewGroup parent,
            final int layoutId) {
        super(context, parent, layoutId);
        setupViews();
    }

    /**
     * Wraps an already inflated view without calling setupViews, so every view field keeps its
     * default null value.
     */
    public PersonInfoViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Uses the fixed row layout returned by getLayoutId and then looks up the child views.
     */
    public PersonInfoViewHolder(Context context, ViewGroup root) {
        super(context, root, getLayoutId());
        setupViews();
    }

    private void setupViews() {
        mContainer = findViewById(R.id.cn_person_info_fragment_item_container);
        mDivider = findViewById(R.id.cn_person_info_fragment_item_divider);
        mGap = findViewById(R.id.cn_person_info_fragment_item_gap);
        mTitle = (TextView) findViewById(R.id.cn_person_info_fragment_item_title);
        valueLayout = findViewById(R.id.action_layout);
        mValue = (TextView) findViewById(R.id.cn_person_info_fragment_item_value);
        mTips = (TextView) findViewById(R.id.cn_persion_info_tips);
        mExclusiveAction = (Button) findViewById(R.id.exclusive_action);
        mAction = (Button) findViewById(R.id.action);
    }

    @Override
    public void setObject(Object object) {
        super.setObject(object);
        // A non-null object that is not a CpPersonInfoItem is still stored by super, but the views
        // keep whatever the previous binding set on them.
        if (object != null) {
            if (object instanceof CpPersonInfoItem) {
                CpPersonInfoItem item = (CpPersonInfoItem)object;
                mTitle.setText(item.getTitle());
                String value = item.getValue();
                if(StringUtil.isEmpty(value)){
                    valueLayout.setVisibility(View.GONE);
                }else{
                    valueLayout.setVisibility(View.VISIBLE);
                    mValue.setText(value);
                    mValue.setOnClickListener(actionListener);
                }
                // showGap selects exactly one of the two separators: true shows the gap and hides
                // the divider, false does the opposite.
                mGap.setVisibility(item.isShowGap() ? View.VISIBLE : View.GONE);
                mDivider.setVisibility(item.isShowGap() ? View.GONE : View.VISIBLE);
                if (StringUtil.isEmpty(item.getTips())) {
                    mTips.setVisibility(View.GONE);
                } else {
                    mTips.setVisibility(View.VISIBLE);
                    mTips.setText(item.getTips());
                }
                if (item.showAction) {
                    mAction.setVisibility(View.VISIBLE);
                    mAction.setText(item.actionName);
                    // The assert runs only when assertions are enabled; otherwise a null listener
                    // just leaves the button without a click handler.
                    assert actionListener != null;
                    mAction.setOnClickListener(actionListener);
                } else {
                    mAction.setVisibility(View.GONE);
                }
                if (item.showExclusiveAction) {
                    mExclusiveAction.setVisibility(View.VISIBLE);
                    mExclusiveAction.setText(item.exclusiveActionName);
                    assert actionListener != null;
                    mExclusiveAction.setOnClickListener(actionListener);
                } else {
                    mExclusiveAction.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setOnActionClickListener(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    private static int getLayoutId() {
        return R.layout.cn_person_info_fragment_item;
    }

    /**
     * The tag is set only on the value text view, so the listener can read the position only from
     * clicks on that view.
     */
    public void setPosition(int position) {
        mValue.setTag(position);
    }
}
