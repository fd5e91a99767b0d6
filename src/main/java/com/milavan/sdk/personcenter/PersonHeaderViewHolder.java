/*
 * Binds the personal-center header from a PersonInfo: avatar, courier name, and four counts for
 * dispatches, users served, good remarks and bad remarks. View references are looked up once at
 * construction and are updated on each setObject call.
 */
package com.milavan.sdk.personcenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.ImageCacheManager;
import com.milavan.sdk.common.widget.CircleImageView;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.PersonInfo;

public class PersonHeaderViewHolder extends BaseViewHolder {

    private CircleImageView mPostManAvatar;
    private TextView mPostManName;
    private TextView mDeliveryCount;
    private TextView mServiceUserCount;
    private TextView mGoodCommentCount;
    private TextView mBadCommentCount;


    public PersonHeaderViewHolder(View itemView) {
        super(itemView);
        setupViews();
    }

    public PersonHeaderViewHolder(Context parent, ViewGroup viewType, int id) {
        super(parent, viewType, id);
        setupViews();
    }

    private void setupViews() {
        mPostManAvatar = (CircleImageView) findViewById(R.id.avatar);
        mPostManName = (TextView) findViewById(R.id.deliver_name);
        mDeliveryCount = (TextView) findViewById(R.id.tv_delivery_count);
        mServiceUserCount = (TextView) findViewById(R.id.tv_service_user_count);
        mGoodCommentCount = (TextView) findViewById(R.id.good_comment);
        mBadCommentCount = (TextView) findViewById(R.id.bad_comment);
    }

    @Override
    public void setObject(Object object) {
        super.setObject(object);
        // A null or non-PersonInfo object leaves the views unchanged, which is the case until the
        // adapter has parsed a response.
        if (object != null && object instanceof PersonInfo) {
            PersonInfo data = (PersonInfo) object;
            // With an empty avatar URL no load starts, so any image from an earlier bind stays
            // visible.
            if(!TextUtils.isEmpty(data.getAvatarUrl())){
                mPostManAvatar.setImageUrl(data.getAvatarUrl(), ImageCacheManager.getInstance().getImageLoader());
            }
            mPostManName.setText(data.getDeliverName());
            // Concatenating with "" turns each count into a string, so setText always receives
            // text to display.
            mDeliveryCount.setText(""+data.getDispatchCount());
            mServiceUserCount.setText(""+data.getServiceUserCount());
            mGoodCommentCount.setText(""+data.getGoodRemarkCount());
            mBadCommentCount.setText(""+data.getBadRemarkCount());
        }
    }
}
