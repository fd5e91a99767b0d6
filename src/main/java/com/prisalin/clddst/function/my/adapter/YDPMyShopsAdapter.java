/*
 * Fills list rows for nearby knight teams from YDPFindNearKnightRes.DataBean items. The base
 * ListView adapter is given the row layout through getLayoutRes. getView fills the convertView it
 * receives using the item at that position in mList.
 */
package com.prisalin.clddst.function.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.image.YDPImageManager;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseListViewAdapter;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.function.my.net.YDPFindNearKnightRes;
import com.calvorio.appset.util.StringUtils;

/**
 * <p>
 * 附近骑士团列表
 * </p>
 */
public class YDPMyShopsAdapter extends YDPBaseListViewAdapter<YDPFindNearKnightRes.DataBean> {

    /**
     * Kept for the image loader call in getView.
     */
    private Context mContext;

    /**
     * <p>Constructor for YDPMyShopsAdapter.</p>
     *
     * @param context a {@link android.content.Context} object.
     */
    public YDPMyShopsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    /** {@inheritDoc} */
    @Override
    protected int getLayoutRes() {
        return R.layout.ydp_list_item_my_shops;
    }

    /** {@inheritDoc} */
    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder mHolder) {
        // The views are looked up again on every getView call instead of being read from mHolder.
        ImageView mShopsPic = convertView.findViewById(R.id.iv_knight_head);
        TextView shopsName = convertView.findViewById(R.id.tv_knight_name);
        TextView shopsOrderNumber = convertView.findViewById(R.id.tv_order_count);
        TextView shopsDistance = convertView.findViewById(R.id.tv_distance);
        TextView knightWayStr = convertView.findViewById(R.id.tv_add_knight);
        YDPFindNearKnightRes.DataBean infoBean = mList.get(position);
        YDPImageManager.getInstance().createPicassoHelp().loadImage(mContext, infoBean.getDocUrl(), mShopsPic, R.drawable.ydp_personalcenter_team_button);
        shopsName.setText("骑士团名称:" + infoBean.getName());
        // An empty order count shows "0", as in "周抢单量:0单".
        shopsOrderNumber.setText("周抢单量:" + (StringUtils.isEmpty(infoBean.getTotalOrder()) ? "0" : infoBean.getTotalOrder()) + "单");
        shopsDistance.setText("距离:" + MapUIUtils.convertCountToText(infoBean.getDistance()));
        return convertView;
    }
}
