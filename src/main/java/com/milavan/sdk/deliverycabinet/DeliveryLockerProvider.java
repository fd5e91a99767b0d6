/*
 * Binds one locker row in the cn_list_item_delivery_cabinet layout: name, address, a distance text
 * worked out from the locker's latitude and longitude, and the large, middle and small counts
 * formatted into one HTML string.
 */
package com.milavan.sdk.deliverycabinet;

import android.content.Context;
import android.text.Html;

import com.milavan.sdk.common.base.MTSimpleAdapter.provider.ViewProvider;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;
import com.milavan.sdk.common.util.DistanceUtil;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.DeliveryLocker;

public class DeliveryLockerProvider implements ViewProvider<DeliveryLocker> {

    @Override
    public void bindView(Context context, ViewHolder holder, int position, DeliveryLocker data) {
        holder.setText(R.id.cabinet_name, data.getLockerName());

        holder.setText(R.id.address, data.getAddress());

        // The distance string comes from DistanceUtil using the locker's coordinates, and its
        // format is decided there.
        String distance = DistanceUtil.getDisntaceENByLatestLocation(data.getLatitude(), data.getLongitude());
        holder.setText(R.id.distance, distance);

        // All three counts go into the cabinet_big_count view through the cabinet_count resource,
        // whose placeholders must follow the large, middle, small order.
        holder.setText(R.id.cabinet_big_count, Html.fromHtml(String.format(context.getResources()
                                                                                      .getString(R.string.cabinet_count)
                , data.getLargeCount(), data.getMiddleCount(), data.getSmallCount())));
    }

    @Override
    public int getLayoutId() {
        return R.layout.cn_list_item_delivery_cabinet;
    }
}
