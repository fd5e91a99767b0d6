/*
 * Fills the header of the person-center screen from a PostMan object: avatar, name, pickup count,
 * weekly pickup rate and good-remarks rating. It also makes the weekly-rate area open the weekly
 * detail page. The (context, parent, layoutId) constructor finds the views. setObject then fills
 * them on each bind.
 */
package com.milavan.sdk.user.profile.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.ImageCacheManager;
import com.milavan.sdk.common.constants.CNUrls;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.PostMan;
import com.milavan.sdk.common.widget.CircleImageView;

public class CpPersonHeaderViewHolder  extends BaseViewHolder {

    private CircleImageView mPostManAvatar;
    private TextView mPostManName;
    private TextView mPickTimes;
    private TextView mWeekPickRate;
    private View mWeekPickContainer;
    private RatingBar mRatingbar;
    private TextView mRatingNumber;

    public CpPersonHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public CpPersonHeaderViewHolder(Context context, ViewGroup parent, int layoutId){
        super(context, parent, layoutId);
        setupViews();
    }

    private void setupViews(){
        mPostManAvatar = (CircleImageView)findViewById(R.id.cn_person_center_fragment_header_avatar);
        mPostManName = (TextView) findViewById((R.id.cn_person_center_fragment_header_name));
        mPickTimes = (TextView) findViewById(R.id.cn_person_center_fragment_header_on_time_rate);
        mWeekPickRate = (TextView) findViewById(R.id.cn_person_center_fragment_header_week_pick_rate);
        mRatingbar = (RatingBar) findViewById(R.id.cn_person_center_fragment_header_ratingbar);
        mRatingNumber = (TextView) findViewById(R.id.cn_person_center_fragment_header_rate);
        mWeekPickContainer = findViewById(R.id.cn_person_center_fragment_header_week_pick_rate_container);
    }

    @Override
    public void setObject(Object object) {
        super.setObject(object);
        // The base class stores any object first. Null or non-PostMan objects are then ignored and
        // the views keep what they showed before.
        if (object != null && object instanceof PostMan) {
            final PostMan postMan = (PostMan) object;
            // The avatar and name are only replaced when the new value is non-empty. An empty
            // value on a reused holder leaves the previous picture or name in place.
            if (!TextUtils.isEmpty(postMan.getAvatarUrl())) {
                mPostManAvatar.setImageUrl(postMan.getAvatarUrl(), ImageCacheManager.getInstance().getImageLoader());
            }
            if (!TextUtils.isEmpty(postMan.getName())) {
                mPostManName.setText(postMan.getName());
            }
            mPickTimes.setText(String.valueOf(postMan.getTimesOfTakePackage()));

            // The weekly rate is scaled to a percentage with two decimals, for example 0.8734
            // becomes "87.34". String.format uses the default locale, so the decimal separator can
            // be a comma.
            mWeekPickRate.setText(String.format("%.2f", postMan.getRateOfTakePackagePerWeak() * 100.0));

            try {
                // If converting the good-remarks value throws, the catch prints the trace. The
                // rating bar and the number then keep their previous values.
                Float rating = Float.valueOf(postMan.getRateOfGoodRemarks());
                mRatingbar.setRating(rating);
                // One decimal is shown, rounded half up, so a rating of 4.56 displays as "4.6"
                // while the bar uses the full value.
                mRatingNumber.setText(String.format("%.1f", rating));
            } catch (Exception e) {
                e.printStackTrace();
            }

            mWeekPickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CNUrls.nav2Page(getContext(), "cp://weekpickdetail");
                }
            });
        }
    }
}
