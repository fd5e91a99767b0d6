/*
 * Binds a CpPersonInfoItem to one row of the personal-info list: title, value, a gap or a divider,
 * and optional tips text. The constructors that take a Context find the views first. setObject
 * then fills them on each bind.
 */
package milavan.personcenter.viewmodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import milavan.base.BaseViewHolder;
import milavan.cpsdk.R;
import milavan.util.StringUtil;

public class PersonInfoViewHolder extends BaseViewHolder {

    private View mContainer;
    private View mDivider;
    private View mGap;
    private TextView mTitle;
    private TextView mValue;
    private TextView mTips;

    public PersonInfoViewHolder(View itemView) {
        super(itemView);
    }

    public PersonInfoViewHolder(Context context, ViewGroup parent, int layoutId){
        super(context, parent, layoutId);
        setupViews();
    }

    /**
     * Uses the fixed info-row layout from the static getLayoutId, which can be called before the
     * instance exists.
     */
    public PersonInfoViewHolder(Context context, ViewGroup parent){
        super(context, parent, getLayoutId());
        setupViews();
    }

    private void setupViews() {
        mContainer = findViewById(R.id.cn_person_info_fragment_item_container);
        mDivider = findViewById(R.id.cn_person_info_fragment_item_divider);
        mGap = findViewById(R.id.cn_person_info_fragment_item_gap);
        mTitle = (TextView)findViewById(R.id.cn_person_info_fragment_item_title);
        mValue = (TextView)findViewById(R.id.cn_person_info_fragment_item_value);
        mTips = (TextView) findViewById(R.id.cn_persion_info_tips);
    }

    @Override
    public void setObject(Object object) {
        super.setObject(object);
        // Null or other object types are ignored after the base class stores them, and the views
        // keep their old content.
        if (object != null && object instanceof CpPersonInfoItem) {
            CpPersonInfoItem item = (CpPersonInfoItem)object ;

            mTitle.setText(item.getTitle());
            // getValue never returns null, so an empty value shows as blank text.
            mValue.setText(item.getValue());
            // The gap and the divider are always opposite, so exactly one of the two is visible.
            mGap.setVisibility(item.isShowGap() ? View.VISIBLE : View.GONE);
            mDivider.setVisibility(item.isShowGap() ? View.GONE : View.VISIBLE);
            // Both branches set visibility. A reused row therefore never keeps the previous item's
            // tips.
            if (StringUtil.isEmpty(item.getTips())) {
                mTips.setVisibility(View.GONE);
            } else {
                mTips.setVisibility(View.VISIBLE);
                mTips.setText(item.getTips());
            }
        }
    }

    private static int getLayoutId() {
        return R.layout.cn_person_info_fragment_item;
    }
}
